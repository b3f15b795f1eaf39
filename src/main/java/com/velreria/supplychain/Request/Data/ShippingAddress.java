/*
 * Maps the list of saved shipping addresses. Each DataBean keeps the location both as numeric
 * province and city ids and as nested beans carrying their names, plus the contact name, phone,
 * postcode and street text. The ids and the names are separate fields and nothing here keeps them
 * in step, so changing one leaves the other as it was.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//收货地址列表
public class ShippingAddress {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        /**
         * phone and postcode are text, which keeps leading zeros and separators that an int would
         * drop.
         */
        private String phone;
        private String postcode;
        /**
         * An id left unset reads as 0, not null, so 0 is the only sign of a missing id.
         */
        private int province_id;
        private int city_id;
        /**
         * Can be null even when province_id is set, since the two are filled separately; guard it
         * before calling getName().
         */
        private ProvinceBean province;
        private CityBean city;
        private String address;
        //1 为默认地址
        private int is_check;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public int getProvince_id() {
            return province_id;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public ProvinceBean getProvince() {
            return province;
        }

        public void setProvince(ProvinceBean province) {
            this.province = province;
        }

        public CityBean getCity() {
            return city;
        }

        public void setCity(CityBean city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Any value other than 1 means not the default; nothing here stops several entries in one
         * list from all holding 1.
         */
        public int getIs_check() {
            return is_check;
        }

        public void setIs_check(int is_check) {
            this.is_check = is_check;
        }

        public static class ProvinceBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class CityBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
