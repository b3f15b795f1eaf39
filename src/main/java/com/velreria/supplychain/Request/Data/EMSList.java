/*
 * Holds a list of production systems that can be connected, plus the current connection state:
 * code, a cut flag and a mes record naming the connected system. A reader lists data for the
 * choices and checks mes for the one in use; mes and its nested third may be null if they were
 * never filled.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//可接入的生产管理系统及当前接入情况(mes/list)
public class EMSList {

    private List<DataBean> data;
    /**
     * A string rather than an int, so any comparison must be against text.
     */
    private String code;
    /**
     * Primitive boolean read through isCut; when unset it is false.
     */
    private boolean cut;
    /**
     * Unlike data, a single object; the name of the system it refers to sits one level down in
     * third.
     */
    private MesBean mes;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public MesBean getMes() {
        return mes;
    }

    public void setMes(MesBean mes) {
        this.mes = mes;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String logo;
        private String synopsis;
        private String phone;
        /**
         * Stored separately from synopsis; both are kept as received without trimming.
         */
        private String context;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }

    public static class MesBean {

        /**
         * A time kept as unparsed text.
         */
        private String created_at;
        private ThirdBean third;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public ThirdBean getThird() {
            return third;
        }

        public void setThird(ThirdBean third) {
            this.third = third;
        }

        public static class ThirdBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
