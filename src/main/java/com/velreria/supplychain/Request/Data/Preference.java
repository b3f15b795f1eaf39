/*
 * Maps the user's preference reply into one PreferenceBean made of int codes plus one text flag.
 * Every int starts at 0 in a new object, which the class rule reads as not chosen, so a setting
 * missing from the reply cannot be told apart from one that was never set. Fields are private and
 * are read and written one at a time through their accessors. Nothing here checks ranges or links
 * one setting to another.
 */
package com.velreria.supplychain.Request.Data;

//偏好设置
public class Preference {

    private PreferenceBean preference;

    public PreferenceBean getPreference() {
        return preference;
    }

    public void setPreference(PreferenceBean preference) {
        this.preference = preference;
    }

    //0 means not chosen yet
    public static class PreferenceBean {

        /**
         * An int, not a boolean: its values are codes, and 0 carries the meaning given on the
         * class.
         */
        private int is_anonymous;
        //"true" or "false"
        private String is_email;
        /**
         * language and currency are numeric codes that are stored unchecked, so any int, including
         * a negative one, is kept exactly as given.
         */
        private int language;
        private int currency;
        /**
         * The fields from here down to summary are ints that are stored and returned unchanged;
         * adding a setting means adding the field and its pair of accessors, since the fields are
         * private.
         */
        private int transaction_agreement;
        private int news;
        private int new_offer;
        private int accepting_offer;
        private int offer_rejection;
        private int agreement;
        private int production_schedule;
        private int evaluate;
        private int inquiry_discussion;
        private int summary;

        public int getIs_anonymous() {
            return is_anonymous;
        }

        public void setIs_anonymous(int is_anonymous) {
            this.is_anonymous = is_anonymous;
        }

        /**
         * Returns the String, not a boolean. Test it with "true".equals(...), because
         * Boolean.parseBoolean would turn null and any other text into false without telling them
         * apart.
         */
        public String isIs_email() {
            return is_email;
        }

        public void setIs_email(String is_email) {
            this.is_email = is_email;
        }

        public int getLanguage() {
            return language;
        }

        public void setLanguage(int language) {
            this.language = language;
        }

        public int getCurrency() {
            return currency;
        }

        public void setCurrency(int currency) {
            this.currency = currency;
        }

        public int getTransaction_agreement() {
            return transaction_agreement;
        }

        public void setTransaction_agreement(int transaction_agreement) {
            this.transaction_agreement = transaction_agreement;
        }

        public int getNews() {
            return news;
        }

        public void setNews(int news) {
            this.news = news;
        }

        public int getNew_offer() {
            return new_offer;
        }

        public void setNew_offer(int new_offer) {
            this.new_offer = new_offer;
        }

        public int getAccepting_offer() {
            return accepting_offer;
        }

        public void setAccepting_offer(int accepting_offer) {
            this.accepting_offer = accepting_offer;
        }

        public int getOffer_rejection() {
            return offer_rejection;
        }

        public void setOffer_rejection(int offer_rejection) {
            this.offer_rejection = offer_rejection;
        }

        public int getAgreement() {
            return agreement;
        }

        public void setAgreement(int agreement) {
            this.agreement = agreement;
        }

        public int getProduction_schedule() {
            return production_schedule;
        }

        public void setProduction_schedule(int production_schedule) {
            this.production_schedule = production_schedule;
        }

        public int getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(int evaluate) {
            this.evaluate = evaluate;
        }

        public int getInquiry_discussion() {
            return inquiry_discussion;
        }

        public void setInquiry_discussion(int inquiry_discussion) {
            this.inquiry_discussion = inquiry_discussion;
        }

        public int getSummary() {
            return summary;
        }

        public void setSummary(int summary) {
            this.summary = summary;
        }
    }
}
