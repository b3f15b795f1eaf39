/*
 * Models a list of virtual-account transaction records nested two levels deep: the outer object
 * holds a DataBean, and that holds the list of VirAccTranDetailQryRecListBean rows. A caller walks
 * getData().getVirAccTranDetailQryRecList() and reads each row's fields, and any level may be null
 * when it was never filled.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//虚账户交易明细(query/bill)
public class Billlist {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * May be null or empty, and a caller looping over it must tell these two states apart.
         */
        private List<VirAccTranDetailQryRecListBean> virAccTranDetailQryRecList;

        public List<VirAccTranDetailQryRecListBean> getVirAccTranDetailQryRecList() {
            return virAccTranDetailQryRecList;
        }

        public void setVirAccTranDetailQryRecList(List<VirAccTranDetailQryRecListBean> virAccTranDetailQryRecList) {
            this.virAccTranDetailQryRecList = virAccTranDetailQryRecList;
        }

        public static class VirAccTranDetailQryRecListBean {

            /**
             * The only numeric field in a row; as a primitive it reads 0 when never set, so 0
             * cannot be told apart from a missing value.
             */
            private int tranDirection;
            /**
             * Kept as text rather than a number, so sums or comparisons need parsing first; a
             * value such as "12.50" must go through a decimal parse before it can be added.
             */
            private String amt;
            private String memo;
            private String purpose;
            private String tranStat;
            private String otherAccName;
            /**
             * A time stored as an unparsed string, so sorting rows by it is lexical unless it is
             * converted first.
             */
            private String tranTime;
            private String tranSeqNo;

            public int getTranDirection() {
                return tranDirection;
            }

            public void setTranDirection(int tranDirection) {
                this.tranDirection = tranDirection;
            }

            public String getAmt() {
                return amt;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getPurpose() {
                return purpose;
            }

            public void setPurpose(String purpose) {
                this.purpose = purpose;
            }

            public String getTranStat() {
                return tranStat;
            }

            public void setTranStat(String tranStat) {
                this.tranStat = tranStat;
            }

            public String getOtherAccName() {
                return otherAccName;
            }

            public void setOtherAccName(String otherAccName) {
                this.otherAccName = otherAccName;
            }

            public String getTranTime() {
                return tranTime;
            }

            public void setTranTime(String tranTime) {
                this.tranTime = tranTime;
            }

            public String getTranSeqNo() {
                return tranSeqNo;
            }
        }
    }
}
