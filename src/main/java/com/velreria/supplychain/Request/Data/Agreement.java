/*
 * Holds one text value, agree, which stays null until setAgree runs.
 */
package com.velreria.supplychain.Request.Data;

//协议内容(with/out/agree)
public class Agreement {

    private String agree;

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }
}
