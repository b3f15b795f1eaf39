/*
 * Holds the reply to a bank verification-code send as a wrapper whose single data field carries a
 * result code and a result description, both kept as plain strings.
 */
package com.velreria.supplychain.Request.Data;

//银行验证码发送结果(bank/send/code)
public class BankCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both strings stay null until set, so any check on resultCode needs a null guard first.
     */
    public static class DataBean {

        private String resultCode;
        private String resultDesc;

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
