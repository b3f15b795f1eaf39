/*
 * Holds one named account with its bank details and a list of sub-account entries. The outer
 * fields and the DataBean list are set and read independently, and nothing here checks that they
 * agree.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//对公账户列表及其虚账户(bank/account/list)
public class AccountList {

    /**
     * name, bankName, bankOpen and viracctNo are stored exactly as given, and each is null until
     * its setter runs.
     */
    private String name;
    private String bankName;
    private String bankOpen;
    private String viracctNo;
    /**
     * Kept as the same list reference that was passed in, so the caller and this object share one
     * list.
     */
    private List<DataBean> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankOpen() {
        return bankOpen;
    }

    public void setBankOpen(String bankOpen) {
        this.bankOpen = bankOpen;
    }

    public String getViracctNo() {
        return viracctNo;
    }

    public void setViracctNo(String viracctNo) {
        this.viracctNo = viracctNo;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry can be created without an AccountList instance.
     */
    public static class DataBean {

        private String account;
        private String accountName;
        /**
         * accountStat and isPrimary are ints that start at 0, so an entry that never had them set
         * reads the same as one set to 0.
         */
        private int accountStat;
        private String acctBank;
        /**
         * amount is a binary double, so decimal sums can be inexact: 0.1 + 0.2 yields
         * 0.30000000000000004.
         */
        private double amount;
        private int isPrimary;
        /**
         * actiDeadline is kept as text with no parsing and is returned exactly as stored.
         */
        private String actiDeadline;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public int getAccountStat() {
            return accountStat;
        }

        public void setAccountStat(int accountStat) {
            this.accountStat = accountStat;
        }

        public String getAcctBank() {
            return acctBank;
        }

        public void setAcctBank(String acctBank) {
            this.acctBank = acctBank;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getIsPrimary() {
            return isPrimary;
        }

        public void setIsPrimary(int isPrimary) {
            this.isPrimary = isPrimary;
        }

        public String getActiDeadline() {
            return actiDeadline;
        }

        public void setActiDeadline(String actiDeadline) {
            this.actiDeadline = actiDeadline;
        }
    }
}
