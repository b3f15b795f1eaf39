/*
 * Holds a member's name and avatar address one level down under data, which is null if the reply
 * carries none, so callers check getData() before reading either.
 */
package com.velreria.supplychain.Request.Data;

//会员资料(member/information; change/avatar; simple/registration)
public class Information {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
