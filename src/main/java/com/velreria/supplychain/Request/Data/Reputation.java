/*
 * Maps the credit-score reply. user is the current total, and data wraps one page of score
 * records, each with a time and a nested reason, detail text and int score. The total and the
 * records are independent; nothing here sums the records or checks them against user.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//信誉分
public class Reputation {

    //当前信誉分
    private int user;
    private DataBeanX data;

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    //分页的信誉记录
    public static class DataBeanX {

        /**
         * One page only; this class holds no page number or total count.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String created_at;
            private ReputationBean reputation;

            /**
             * Raw server text; records keep the order of the list, and nothing here sorts them by
             * this time.
             */
            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public ReputationBean getReputation() {
                return reputation;
            }

            public void setReputation(ReputationBean reputation) {
                this.reputation = reputation;
            }

            public static class ReputationBean {

                private String details;
                //"扣分" or another reason
                private String reason;
                /**
                 * Stored as given, with no sign rule enforced here, so any plus or minus shown
                 * with it has to come from reason or from the value itself.
                 */
                private int score;

                public String getDetails() {
                    return details;
                }

                public void setDetails(String details) {
                    this.details = details;
                }

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }
            }
        }
    }
}
