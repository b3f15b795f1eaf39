/*
 * Wraps a list of transaction detail records, each a DataBean of mutable fields with plain getters
 * and setters. The outer object adds nothing but the list: it is null until setData is called, and
 * getData hands back that same list, so adding or removing entries through it changes this object.
 * Fields typed as Object accept any value, so code reading them must check the runtime type before
 * casting.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//交易明细的信息体
public class OrderPayInfo {
    /**
     * No empty-list default: a fresh instance returns null, so iterate only after a null check.
     */
    private List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list rather than copying it, so later changes to that list are visible
     * here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so records can be built without an OrderPayInfo. Its fields mix String,
     * int and Object types as declared, with no conversion between them.
     */
    public static class DataBean {

        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int id;
        /**
         * Declared as Object, so getNoticeId returns whatever was stored; for example, a stored
         * Integer 5 must be cast back to Integer, and casting it to String throws
         * ClassCastException.
         */
        private Object noticeId;
        private String virAccNo;
        private String virAccName;
        private String detailId;
        /**
         * The amount is a String, so sums and comparisons need parsing first; compared as text,
         * "10.00" sorts before "9.00".
         */
        private String amt;
        /**
         * Times here are Strings with no format enforced, so ordering records by them as text
         * works only if all values share one fixed-width format.
         */
        private String tranTime1;
        private String channelId;
        /**
         * Underscored names such as created_at keep their underscores in the accessors
         * (getCreated_at), so renaming a field also means renaming its getter and setter to keep
         * them paired.
         */
        private String created_at;
        private String updated_at;
        /**
         * balanceAfter is an Object while amt is a String, so the two cannot be combined without
         * converting each to a number first.
         */
        private Object balanceAfter;
        private Object memo;
        private Object purpose;
        private Object remark;
        private String party;
        /**
         * Primitive int, so an absent value and 0 read the same.
         */
        private int use;
        /**
         * business_id is an Object while id is an int, so the two identifiers are not
         * interchangeable without conversion.
         */
        private Object business_id;
        private String otherAccNo;
        private String otherAccName;
        private String otherAcctBank;
        private Object tranDirection;
        private Object bankNoticeTime;
        private Object channelNoticeTime;
        private Object noticeStatus;
        private Object noticeCounts;
        private Object nextNoticeTime;
        private Object tranDtlId;
        private Object noticeType;
        private Object tranType;
        private Object refund;
        private Object refund_no;
        private Object refund_state;
        /**
         * refund_count is typed int while noticeCounts is an Object, so the two counts need
         * different handling when read.
         */
        private int refund_count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(Object noticeId) {
            this.noticeId = noticeId;
        }

        public String getVirAccNo() {
            return virAccNo;
        }

        public void setVirAccNo(String virAccNo) {
            this.virAccNo = virAccNo;
        }

        public String getVirAccName() {
            return virAccName;
        }

        public void setVirAccName(String virAccName) {
            this.virAccName = virAccName;
        }

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getOtherAccNo() {
            return otherAccNo;
        }

        public void setOtherAccNo(String otherAccNo) {
            this.otherAccNo = otherAccNo;
        }

        public String getOtherAccName() {
            return otherAccName;
        }

        public void setOtherAccName(String otherAccName) {
            this.otherAccName = otherAccName;
        }

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        /**
         * tranDirection is an Object, so a direction check has to test the stored type before
         * comparing values.
         */
        public Object getTranDirection() {
            return tranDirection;
        }

        public void setTranDirection(Object tranDirection) {
            this.tranDirection = tranDirection;
        }

        public String getTranTime1() {
            return tranTime1;
        }

        public void setTranTime1(String tranTime1) {
            this.tranTime1 = tranTime1;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public Object getBalanceAfter() {
            return balanceAfter;
        }

        public void setBalanceAfter(Object balanceAfter) {
            this.balanceAfter = balanceAfter;
        }

        public Object getMemo() {
            return memo;
        }

        public void setMemo(Object memo) {
            this.memo = memo;
        }

        public Object getPurpose() {
            return purpose;
        }

        public void setPurpose(Object purpose) {
            this.purpose = purpose;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Object getBankNoticeTime() {
            return bankNoticeTime;
        }

        public void setBankNoticeTime(Object bankNoticeTime) {
            this.bankNoticeTime = bankNoticeTime;
        }

        public Object getChannelNoticeTime() {
            return channelNoticeTime;
        }

        public void setChannelNoticeTime(Object channelNoticeTime) {
            this.channelNoticeTime = channelNoticeTime;
        }

        public Object getNoticeStatus() {
            return noticeStatus;
        }

        public void setNoticeStatus(Object noticeStatus) {
            this.noticeStatus = noticeStatus;
        }

        public Object getNoticeCounts() {
            return noticeCounts;
        }

        public void setNoticeCounts(Object noticeCounts) {
            this.noticeCounts = noticeCounts;
        }

        public Object getNextNoticeTime() {
            return nextNoticeTime;
        }

        public void setNextNoticeTime(Object nextNoticeTime) {
            this.nextNoticeTime = nextNoticeTime;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public Object getTranDtlId() {
            return tranDtlId;
        }

        public void setTranDtlId(Object tranDtlId) {
            this.tranDtlId = tranDtlId;
        }

        public Object getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(Object noticeType) {
            this.noticeType = noticeType;
        }

        public Object getTranType() {
            return tranType;
        }

        public void setTranType(Object tranType) {
            this.tranType = tranType;
        }

        public String getOtherAcctBank() {
            return otherAcctBank;
        }

        public void setOtherAcctBank(String otherAcctBank) {
            this.otherAcctBank = otherAcctBank;
        }

        public Object getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(Object business_id) {
            this.business_id = business_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public int getUse() {
            return use;
        }

        public void setUse(int use) {
            this.use = use;
        }

        public String getParty() {
            return party;
        }

        public void setParty(String party) {
            this.party = party;
        }

        /**
         * refund, refund_no and refund_state are Objects that stay null until set, while
         * refund_count defaults to 0, so a fresh record shows zero refunds and no refund number.
         */
        public Object getRefund() {
            return refund;
        }

        public void setRefund(Object refund) {
            this.refund = refund;
        }

        public Object getRefund_no() {
            return refund_no;
        }

        public void setRefund_no(Object refund_no) {
            this.refund_no = refund_no;
        }

        public Object getRefund_state() {
            return refund_state;
        }

        public void setRefund_state(Object refund_state) {
            this.refund_state = refund_state;
        }

        public int getRefund_count() {
            return refund_count;
        }

        public void setRefund_count(int refund_count) {
            this.refund_count = refund_count;
        }
    }
}
