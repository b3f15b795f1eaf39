/*
 * Holds four String values describing a virtual account (state, viracct, account_open,
 * account_name) with plain getters and setters; each stays null until set, and no format is
 * checked.
 */
package com.velreria.supplychain.Request.Data;

//交易明细的虚拟账户的体
public class OrderPayShow {

    private String state;
    private String viracct;
    private String account_open;
    private String account_name;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getViracct() {
        return viracct;
    }

    public void setViracct(String viracct) {
        this.viracct = viracct;
    }

    public String getAccount_open() {
        return account_open;
    }

    public void setAccount_open(String account_open) {
        this.account_open = account_open;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }
}
