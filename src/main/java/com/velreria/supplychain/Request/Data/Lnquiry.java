/*
 * Nests its rows three levels deep as plain beans: the outer object holds a DataBeanX, whose list
 * holds DataBean rows, and each row points to an InquiryBean with a title and an image list.
 * Reading one row's title takes getData().getData().get(i).getInquiry().getTitle(), and every link
 * in that chain is null until its setter runs. No class here checks, converts or derives any
 * value; each only stores what its setter is given.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//订单列表(finish/lnquiry, 分页)
public class Lnquiry {

    /**
     * Null until setData runs, so a caller must check it before reaching into the row list.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The wrapper's own field is also named data, so getData().getData() goes down one level to
     * the row list rather than returning the same object twice.
     */
    public static class DataBeanX {

        /**
         * The getter returns the same list the setter received, so a change made through either
         * reference is seen by both.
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
            private String no;
            /**
             * price and day are text, so any sum or comparison must parse them first.
             */
            private String price;
            private String day;
            /**
             * An int here, while the state in LnquiryShow's DataBean is a String, so the two
             * cannot be compared without converting one of them.
             */
            private int state;
            private String created_at;
            private InquiryBean inquiry;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public InquiryBean getInquiry() {
                return inquiry;
            }

            public void setInquiry(InquiryBean inquiry) {
                this.inquiry = inquiry;
            }

            /**
             * A separate type from LnquiryShow's InquiryBean despite the same simple name; it
             * carries only a title and images.
             */
            public static class InquiryBean {

                private String title;
                /**
                 * May be null or empty, so a caller showing the first image must check the size
                 * before calling get(0).
                 */
                private List<String> image;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<String> getImage() {
                    return image;
                }

                public void setImage(List<String> image) {
                    this.image = image;
                }
            }
        }
    }
}
