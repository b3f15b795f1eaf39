/*
 * Wraps a list of bank entries, each holding an int id, a name and a code, in plain mutable
 * holders that do no validation of any value.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//开户行列表(center/corporate/account)
public class Account {

    /**
     * Null until setBank runs; getBank then returns the stored list itself, not a copy, so edits
     * made through it show up in this object.
     */
    private List<BankBeanX> bank;

    public List<BankBeanX> getBank() {
        return bank;
    }

    public void setBank(List<BankBeanX> bank) {
        this.bank = bank;
    }

    public static class BankBeanX {

        private int id;
        private String bankName;
        private String bankCode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }
    }
}
