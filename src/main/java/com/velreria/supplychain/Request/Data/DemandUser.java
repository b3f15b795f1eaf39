/*
 * Nests nine string fields under a single field named date, read through getDate(). Every field is
 * a string and stays null when not supplied, so code that displays them must guard against null.
 */
package com.velreria.supplychain.Request.Data;

//需求方已填的企业认证资料(sel/user/get)
public class DemandUser {

    /**
     * The wrapper field is date, not data, so code written against the getData() pattern of the
     * other beans needs getDate() here.
     */
    private DateBean date;

    public DateBean getDate() {
        return date;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public static class DateBean {

        private String name;
        /**
         * license_no and idcard are strings, so leading zeros and any letters are kept exactly.
         */
        private String license_no;
        private String license_business;
        private String legalper;
        private String idcard;
        private String personal_documents;
        /**
         * bus is used as it stands: a plain string with accessors of the same name and no format
         * check.
         */
        private String bus;
        /**
         * id_f and id_b are likewise plain strings with matching snake_case accessors and no
         * format check.
         */
        private String id_f;
        private String id_b;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLicense_no() {
            return license_no;
        }

        public void setLicense_no(String license_no) {
            this.license_no = license_no;
        }

        public String getLicense_business() {
            return license_business;
        }

        public void setLicense_business(String license_business) {
            this.license_business = license_business;
        }

        public String getLegalper() {
            return legalper;
        }

        public void setLegalper(String legalper) {
            this.legalper = legalper;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getPersonal_documents() {
            return personal_documents;
        }

        public void setPersonal_documents(String personal_documents) {
            this.personal_documents = personal_documents;
        }

        public String getBus() {
            return bus;
        }

        public void setBus(String bus) {
            this.bus = bus;
        }

        public String getId_f() {
            return id_f;
        }

        public void setId_f(String id_f) {
            this.id_f = id_f;
        }

        public String getId_b() {
            return id_b;
        }

        public void setId_b(String id_b) {
            this.id_b = id_b;
        }
    }
}
