/*
 * Maps the announcement-list reply: res wraps a list of entries, each holding only an id, a title
 * and a creation time, with no body text in this object.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//平台公告列表
public class Notice {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean {

        /**
         * Null until set, so check it before iterating; an empty list and a missing list are
         * different cases here.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private int id;
            private String title;
            /**
             * Kept as the server's text; nothing here parses or formats it.
             */
            private String created_at;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
