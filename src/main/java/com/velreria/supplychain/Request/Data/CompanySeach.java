/*
 * Holds company matches from a name search as a list of name and credit-code pairs, reached
 * through getData().getResult().
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//企业名称模糊搜索(get/company/seach)
public class CompanySeach {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * May be null or empty when nothing matches; entries keep the order they were added in,
         * with no sorting here.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean {

            private String name;
            /**
             * Kept as a string, so leading zeros or letters in the code survive unchanged.
             */
            private String creditCode;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCreditCode() {
                return creditCode;
            }

            public void setCreditCode(String creditCode) {
                this.creditCode = creditCode;
            }
        }
    }
}
