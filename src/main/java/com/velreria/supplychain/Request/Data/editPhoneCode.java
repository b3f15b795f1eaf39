/*
 * Holds the reply to sending a phone-change code in three nested levels: DataBeanX has key, code
 * and an inner DataBean, whose ResBean carries data, resultCode and resultDesc, all strings. Every
 * member is a plain field with a getter and a setter, so any level left unset reads null. Reading
 * the result code goes through getData().getData().getRes().getResultCode(), with a null check at
 * each step.
 */
package com.velreria.supplychain.Request.Data;

//更换手机号验证码发送结果(old/phone/send/code; new/phone/send/code)
public class editPhoneCode {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * key and code sit beside the nested result, and both are null when absent.
         */
        private String key;
        private String code;
        private DataBean data;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private ResBean res;

            public ResBean getRes() {
                return res;
            }

            public void setRes(ResBean res) {
                this.res = res;
            }

            public static class ResBean {

                private String data;
                /**
                 * resultCode is text, so compare it with equals, not ==.
                 */
                private String resultCode;
                private String resultDesc;

                public String getData() {
                    return data;
                }

                public void setData(String data) {
                    this.data = data;
                }

                public String getResultCode() {
                    return resultCode;
                }

                public void setResultCode(String resultCode) {
                    this.resultCode = resultCode;
                }

                public String getResultDesc() {
                    return resultDesc;
                }

                public void setResultDesc(String resultDesc) {
                    this.resultDesc = resultDesc;
                }
            }
        }
    }
}
