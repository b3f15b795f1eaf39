/*
 * Holds a company's equipment as a list of ModelBean entries under model; each entry has an int id
 * and five string fields describing the device.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//企业设备列表(acquisition/device; add/device; remove/device)
public class Device {

    private List<ModelBean> model;

    public List<ModelBean> getModel() {
        return model;
    }

    public void setModel(List<ModelBean> model) {
        this.model = model;
    }

    public static class ModelBean {

        /**
         * The only numeric field; an entry without it reads 0.
         */
        private int id;
        private String name;
        /**
         * number and model_number are separate strings, and neither is parsed.
         */
        private String number;
        private String model_number;
        private String manufacturer;
        /**
         * A date kept as unparsed text, so sorting entries by it compares characters and gives the
         * right order only for a fixed-width, zero-padded year-month-day form.
         */
        private String acquired_date;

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

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getModel_number() {
            return model_number;
        }

        public void setModel_number(String model_number) {
            this.model_number = model_number;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getAcquired_date() {
            return acquired_date;
        }

        public void setAcquired_date(String acquired_date) {
            this.acquired_date = acquired_date;
        }
    }
}
