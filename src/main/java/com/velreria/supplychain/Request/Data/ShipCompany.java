/*
 * Wraps a list of courier company entries, each holding three Strings: expName, comCode and
 * simpleName. The list is null until setData is called.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//获取快递公司公司信息体
public class ShipCompany {

    /**
     * getData and setData pass the list reference through without copying, so the caller's edits
     * show up here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String expName;
        private String comCode;
        private String simpleName;

        public String getExpName() {
            return expName;
        }

        public void setExpName(String expName) {
            this.expName = expName;
        }

        public String getComCode() {
            return comCode;
        }

        public void setComCode(String comCode) {
            this.comCode = comCode;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public void setSimpleName(String simpleName) {
            this.simpleName = simpleName;
        }
    }
}
