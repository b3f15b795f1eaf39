/*
 * Holds an identity-card image address beside recognised name, number and valid_to text nested
 * under bus.result. Reading the card number means walking getBus().getResult().getNumber(), and
 * either nested level is null when it is not set, so each step needs a check.
 */
package com.velreria.supplychain.Request.Data;

//身份证照片上传与识别结果(center/archives/idcard)
public class Idcard {

    private String url;
    private BusBean bus;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BusBean getBus() {
        return bus;
    }

    public void setBus(BusBean bus) {
        this.bus = bus;
    }

    public static class BusBean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {

            private String name;
            private String number;
            /**
             * valid_to is kept as raw text; nothing here parses or checks it as a date.
             */
            private String valid_to;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getValid_to() {
                return valid_to;
            }

            public void setValid_to(String valid_to) {
                this.valid_to = valid_to;
            }
        }
    }
}
