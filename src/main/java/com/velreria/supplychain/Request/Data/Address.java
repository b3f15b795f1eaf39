/*
 * Models a two-level tree of regions. The outer list holds entries with an id, a name and their
 * own list of child entries, and each child carries only an id and a name.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//省市列表(registration/province)
public class Address {

    /**
     * Null until set; the getter hands back this same list, not a copy.
     */
    private List<AddressListBean> addressList;

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressListBean> addressList) {
        this.addressList = addressList;
    }

    public static class AddressListBean {

        private int id;
        private String name;
        /**
         * The child list for this entry is kept by reference and stays null unless it is set.
         */
        private List<CityBean> city;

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

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        /**
         * Nested inside AddressListBean, so outside code names it
         * Address.AddressListBean.CityBean.
         */
        public static class CityBean {

            private int id;
            private String name;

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
        }
    }
}
