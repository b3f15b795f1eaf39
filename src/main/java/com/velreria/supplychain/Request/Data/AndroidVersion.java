/*
 * Wraps a single ResBean holding a numeric version code, a version name and a description text.
 */
package com.velreria.supplychain.Request.Data;

//最新版本信息(test/version)
public class AndroidVersion {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean {

        /**
         * versioncode is an int and compares numerically (12 > 9), whereas versionname as text
         * sorts "1.10" before "1.9". It reads 0 if never set.
         */
        private int versioncode;
        private String versionname;
        private String des;

        public int getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(int versioncode) {
            this.versioncode = versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public void setVersionname(String versionname) {
            this.versionname = versionname;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
