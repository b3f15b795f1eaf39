/*
 * Maps one page of a supplier's product list: data wraps the page, and each DataBean gives a
 * product's name, technology, material id and cover, all as text.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//供应商产品中心
public class SupplierGood {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    //分页的产品
    public static class DataBeanX {

        /**
         * Null until set, so getData().getData() needs both levels checked before it is iterated.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String name;
            private String technology;
            /**
             * An id kept as text, not a name; showing a material name takes a lookup that this
             * class does not do.
             */
            private String material_id;
            /**
             * Raw text from the reply; nothing here checks that it forms a loadable address.
             */
            private String cover;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTechnology() {
                return technology;
            }

            public void setTechnology(String technology) {
                this.technology = technology;
            }

            public String getMaterial_id() {
                return material_id;
            }

            public void setMaterial_id(String material_id) {
                this.material_id = material_id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }
}
