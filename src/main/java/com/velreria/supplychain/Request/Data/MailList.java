/*
 * Holds a list of messages as plain beans: notifications wraps a list of DataBeanX entries, each
 * with a creation time, a title and content DataBean, and three int routing fields, jump, jump_id
 * and xunpan. The beans only store values and apply no rule between the three ints, so checking
 * that they fit together is left to the reader.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//站内信列表
public class MailList {

    /**
     * Null until set; the entry list sits under it as getNotifications().getData().
     */
    private NotificationsBean notifications;

    public NotificationsBean getNotifications() {
        return notifications;
    }

    public void setNotifications(NotificationsBean notifications) {
        this.notifications = notifications;
    }

    //分页的站内信
    public static class NotificationsBean {

        /**
         * Returned by reference and may be null or empty before it is set.
         */
        private List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        public static class DataBeanX {

            private String created_at;
            /**
             * Named data inside an entry, holding the title and content; a different type from the
             * list-level data field above.
             */
            private DataBean data;
            //1: no screen to open; 2..: the screen that jump_id belongs to
            private int jump;
            /**
             * Defaults to 0 when unset; no code here checks it against jump or xunpan.
             */
            private int jump_id;
            //1: the jump_id is an inquiry, else a supplier offer
            private int xunpan;

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            /**
             * When never set, jump reads 0, which is outside the values described on the field.
             */
            public int getJump() {
                return jump;
            }

            public void setJump(int jump) {
                this.jump = jump;
            }

            public int getJump_id() {
                return jump_id;
            }

            public void setJump_id(int jump_id) {
                this.jump_id = jump_id;
            }

            public int getXunpan() {
                return xunpan;
            }

            public void setXunpan(int xunpan) {
                this.xunpan = xunpan;
            }

            public static class DataBean {

                private String title;
                private String content;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
