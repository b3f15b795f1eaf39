/*
 * Holds one tracking result as plain beans: a DataBean with an odd string, an ExpressCodeBean
 * naming a company, and a list of time/context entries. Every level is null until set, so reading
 * the company takes getData().getExpress_code().getCompany() with a null check at each step.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//快递物流轨迹(logistics/info)
public class LogisticsDate {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored as given, with no format check.
         */
        private String odd;
        private ExpressCodeBean express_code;
        /**
         * Entries stay in the order the setter received; nothing here sorts them by their time
         * text.
         */
        private List<LogisticsBean> logistics;

        public String getOdd() {
            return odd;
        }

        public void setOdd(String odd) {
            this.odd = odd;
        }

        public ExpressCodeBean getExpress_code() {
            return express_code;
        }

        public void setExpress_code(ExpressCodeBean express_code) {
            this.express_code = express_code;
        }

        public List<LogisticsBean> getLogistics() {
            return logistics;
        }

        public void setLogistics(List<LogisticsBean> logistics) {
            this.logistics = logistics;
        }

        /**
         * A one-field wrapper, so the company name sits one level below express_code.
         */
        public static class ExpressCodeBean {

            private String company;

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }
        }

        public static class LogisticsBean {

            private String time;
            /**
             * time and context are independent and either may be null.
             */
            private String context;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
