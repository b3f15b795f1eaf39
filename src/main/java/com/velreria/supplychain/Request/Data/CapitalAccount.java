/*
 * Combines two separate results into one object: queryBookcount carries the list of virtual
 * accounts with their bound bank accounts, and queryBalancecount carries the balance figures. Each
 * side is wrapped in its own data layers, so a reader walks
 * getQueryBookcount().getData().getData().getVirAcctBookInfoList() for accounts and
 * getQueryBalancecount().getData().getData() for balances. Nested classes named DataBeanX and
 * DataBean exist under both sides but are distinct types, so code must qualify them by their outer
 * class. Every link in these chains can be null if its part was not filled.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//资金账户: 虚账户信息与余额(bank/getall)
public class CapitalAccount {

    /**
     * Independent of queryBalancecount: either one can be set without the other.
     */
    private QueryBookcountBean queryBookcount;
    private QueryBalancecountBean queryBalancecount;

    public QueryBookcountBean getQueryBookcount() {
        return queryBookcount;
    }

    public void setQueryBookcount(QueryBookcountBean queryBookcount) {
        this.queryBookcount = queryBookcount;
    }

    public QueryBalancecountBean getQueryBalancecount() {
        return queryBalancecount;
    }

    public void setQueryBalancecount(QueryBalancecountBean queryBalancecount) {
        this.queryBalancecount = queryBalancecount;
    }

    /**
     * Three layers lie between this bean and the account list: this class, DataBeanX with the
     * result code, and DataBean with the list itself.
     */
    public static class QueryBookcountBean {

        private DataBeanX data;

        public DataBeanX getData() {
            return data;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        public static class DataBeanX {

            /**
             * Status of the account query; the balance side's DataBeanX has no matching field, so
             * its outcome cannot be read the same way.
             */
            private String resultCode;
            private DataBean data;

            public String getResultCode() {
                return resultCode;
            }

            public void setResultCode(String resultCode) {
                this.resultCode = resultCode;
            }

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            public static class DataBean {

                /**
                 * Each entry is one virtual account; the list may be empty or null.
                 */
                private List<VirAcctBookInfoListBean> virAcctBookInfoList;

                public List<VirAcctBookInfoListBean> getVirAcctBookInfoList() {
                    return virAcctBookInfoList;
                }

                public void setVirAcctBookInfoList(List<VirAcctBookInfoListBean> virAcctBookInfoList) {
                    this.virAcctBookInfoList = virAcctBookInfoList;
                }

                public static class VirAcctBookInfoListBean {

                    private String virAcctName;
                    private String virAcctNo;
                    private String subBranchName;
                    /**
                     * An int status whose values are not defined here; 0 is also what it reads
                     * when it is never set.
                     */
                    private int virAcctStat;
                    /**
                     * Bank accounts bound to this virtual account, each carrying its own status
                     * and isPrimary value.
                     */
                    private List<VirBindAcctInfoBean> virBindAcctInfo;

                    public String getVirAcctName() {
                        return virAcctName;
                    }

                    public void setVirAcctName(String virAcctName) {
                        this.virAcctName = virAcctName;
                    }

                    public String getVirAcctNo() {
                        return virAcctNo;
                    }

                    public void setVirAcctNo(String virAcctNo) {
                        this.virAcctNo = virAcctNo;
                    }

                    public String getSubBranchName() {
                        return subBranchName;
                    }

                    public void setSubBranchName(String subBranchName) {
                        this.subBranchName = subBranchName;
                    }

                    public int getVirAcctStat() {
                        return virAcctStat;
                    }

                    public void setVirAcctStat(int virAcctStat) {
                        this.virAcctStat = virAcctStat;
                    }

                    public List<VirBindAcctInfoBean> getVirBindAcctInfo() {
                        return virBindAcctInfo;
                    }

                    public void setVirBindAcctInfo(List<VirBindAcctInfoBean> virBindAcctInfo) {
                        this.virBindAcctInfo = virBindAcctInfo;
                    }

                    public static class VirBindAcctInfoBean {

                        private String account;
                        private String accountName;
                        /**
                         * Primitive int, so an unset status reads 0.
                         */
                        private int accountStat;
                        private String acctBank;
                        /**
                         * Stored as an int, not a boolean, so a test for the primary account
                         * compares a number, and an entry with no value reads 0.
                         */
                        private int isPrimary;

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

                        public int getIsPrimary() {
                            return isPrimary;
                        }

                        public void setIsPrimary(int isPrimary) {
                            this.isPrimary = isPrimary;
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors the account side's wrapping, but its DataBeanX holds only data, so
     * getData().getData() is needed to reach the figures.
     */
    public static class QueryBalancecountBean {

        private DataBeanX data;

        public DataBeanX getData() {
            return data;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        public static class DataBeanX {

            private DataBean data;

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            /**
             * All seven amounts are double, so decimal money values are held approximately; adding
             * 0.1 and 0.2 gives 0.30000000000000004 unless the result is rounded. Missing amounts
             * read 0.0 and cannot be told from a true zero.
             */
            public static class DataBean {

                /**
                 * How totalBal relates to the other six amounts is not computed here; each value
                 * is stored only as received.
                 */
                private double totalBal;
                private double availBal;
                private double lockedBalOne;
                private double lockedBalTwo;
                private double lawLockedAmt;
                private double unBindAmt;
                /**
                 * Like the other amounts, has only plain accessors with no rounding or sign check,
                 * so a negative value is kept as given.
                 */
                private double transitAmt;

                public double getTotalBal() {
                    return totalBal;
                }

                public void setTotalBal(double totalBal) {
                    this.totalBal = totalBal;
                }

                public double getAvailBal() {
                    return availBal;
                }

                public void setAvailBal(double availBal) {
                    this.availBal = availBal;
                }

                public double getLockedBalOne() {
                    return lockedBalOne;
                }

                public void setLockedBalOne(double lockedBalOne) {
                    this.lockedBalOne = lockedBalOne;
                }

                public double getLockedBalTwo() {
                    return lockedBalTwo;
                }

                public void setLockedBalTwo(double lockedBalTwo) {
                    this.lockedBalTwo = lockedBalTwo;
                }

                public double getLawLockedAmt() {
                    return lawLockedAmt;
                }

                public void setLawLockedAmt(double lawLockedAmt) {
                    this.lawLockedAmt = lawLockedAmt;
                }

                public double getUnBindAmt() {
                    return unBindAmt;
                }

                public void setUnBindAmt(double unBindAmt) {
                    this.unBindAmt = unBindAmt;
                }

                public double getTransitAmt() {
                    return transitAmt;
                }

                public void setTransitAmt(double transitAmt) {
                    this.transitAmt = transitAmt;
                }
            }
        }
    }
}
