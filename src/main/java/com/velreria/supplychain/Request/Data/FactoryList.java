/*
 * Holds one page of factory search results under a field named date, then data, then a list of
 * entries with name, avatar and an examine object carrying an id. Reaching the i-th factory's id
 * takes getDate().getData().get(i).getExamine().getId().
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//工厂搜索结果(product/list/getfactory, 分页)
public class FactoryList {

    /**
     * The outer field is date, so getDate() is the entry point, and any level below it can be
     * null.
     */
    private DateBean date;

    public DateBean getDate() {
        return date;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public static class DateBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String name;
            private String avatar;
            /**
             * The id lives inside examine, not on the entry itself; an entry with no examine
             * yields null before getId() can be called.
             */
            private ExamineBean examine;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public ExamineBean getExamine() {
                return examine;
            }

            public void setExamine(ExamineBean examine) {
                this.examine = examine;
            }

            public static class ExamineBean {

                private int id;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }
        }
    }
}
