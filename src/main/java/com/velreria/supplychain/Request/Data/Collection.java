/*
 * Holds one page of collected factories, wrapped in two data levels before each collection entry.
 * The id, name and logo of the i-th item are reached through
 * getData().getData().get(i).getCollection(), and both wrapper levels and each collection entry
 * can be null.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//收藏的工厂(collection/getdata, 分页)
public class Collection {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * Only the items of the page are modelled; no page number or total is kept in this class.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private CollectionBean collection;

            public CollectionBean getCollection() {
                return collection;
            }

            public void setCollection(CollectionBean collection) {
                this.collection = collection;
            }

            public static class CollectionBean {

                /**
                 * Primitive int, so a missing id reads 0.
                 */
                private int id;
                private String name;
                private String logo;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }
            }
        }
    }
}
