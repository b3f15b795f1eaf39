/*
 * Holds an int offer_state and three Strings (demand_state, cancel_reason and mes) with plain
 * getters and setters.
 */
package com.velreria.supplychain.Request.Data;

//询价信息体
public class endInquiryOffer {

    /**
     * offer_state is an int while demand_state is a String, so the two states are compared
     * differently; offer_state reads 0 when unset.
     */
    private int offer_state;
    private String demand_state;
    private String cancel_reason;
    private String mes;

    public int getOffer_state() {
        return offer_state;
    }

    public void setOffer_state(int offer_state) {
        this.offer_state = offer_state;
    }

    public String getDemand_state() {
        return demand_state;
    }

    public void setDemand_state(String demand_state) {
        this.demand_state = demand_state;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }
}
