/*
 * Holds one page of inquiry rows in the same two-level data wrapping as Inquiry, reached as
 * getData().getData().get(i). Beside the usual list fields each row adds a navigation title, an
 * offer state next to the demand state, a step text and an inquiryFinish_id kept as text.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//我发布的询盘(center/release, 分页)
public class InquiryOffer {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * This DataBean is a separate class from Inquiry's row of the same name, so the two cannot
         * be passed for one another even where their fields match.
         */
        public static class DataBean {

            private int id;
            private String no;
            private String title;
            private String nav_title;
            private String created_at;
            private List<String> image;
            /**
             * demand_state and offer_state are ints and default to 0 when missing, so 0 cannot be
             * told apart from absence; step and inquiryFinish_id are strings and stay null
             * instead.
             */
            private int demand_state;
            private int offer_state;
            private String step;
            /**
             * inquiryFinish_id is text even though id is an int; code that compares the two must
             * convert one of them first.
             */
            private String inquiryFinish_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNo() {
                return no;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getNav_title() {
                return nav_title;
            }

            public void setNav_title(String nav_title) {
                this.nav_title = nav_title;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public List<String> getImage() {
                return image;
            }

            public void setImage(List<String> image) {
                this.image = image;
            }

            public int getDemand_state() {
                return demand_state;
            }

            public void setDemand_state(int demand_state) {
                this.demand_state = demand_state;
            }

            public int getOffer_state() {
                return offer_state;
            }

            public void setOffer_state(int offer_state) {
                this.offer_state = offer_state;
            }

            public String getStep() {
                return step;
            }

            public void setStep(String step) {
                this.step = step;
            }

            public String getInquiryFinish_id() {
                return inquiryFinish_id;
            }

            public void setInquiryFinish_id(String inquiryFinish_id) {
                this.inquiryFinish_id = inquiryFinish_id;
            }
        }
    }
}
