/*
 * Holds a data string beside recognised business-licence fields nested under business.result. The
 * registration number, name, term, registered capital, address and scope are all read from that
 * inner ResultBean, so each read walks getBusiness().getResult() and must allow for either being
 * null.
 */
package com.velreria.supplychain.Request.Data;

//营业执照照片上传与识别结果(center/archives/business)
public class License {

    /**
     * data is a plain string here, while Idcard keeps its image address under url, so code
     * handling both reads different getters.
     */
    private String data;
    private BusinessBean business;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public BusinessBean getBusiness() {
        return business;
    }

    public void setBusiness(BusinessBean business) {
        this.business = business;
    }

    public static class BusinessBean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {

            private String registration_number;
            private String name;
            private String business_term;
            /**
             * registered_capital and business_term stay as recognised text; no amount or date is
             * parsed from them, so a blank or odd value passes through unchanged.
             */
            private String registered_capital;
            private String address;
            private String business_scope;

            public String getRegistration_number() {
                return registration_number;
            }

            public void setRegistration_number(String registration_number) {
                this.registration_number = registration_number;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBusiness_term() {
                return business_term;
            }

            public void setBusiness_term(String business_term) {
                this.business_term = business_term;
            }

            public String getRegistered_capital() {
                return registered_capital;
            }

            public void setRegistered_capital(String registered_capital) {
                this.registered_capital = registered_capital;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getBusiness_scope() {
                return business_scope;
            }

            public void setBusiness_scope(String business_scope) {
                this.business_scope = business_scope;
            }
        }
    }
}
