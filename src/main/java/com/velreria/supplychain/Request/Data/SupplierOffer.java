/*
 * Holds one page of a supplier's offers as nested plain objects: SupplierOffer wraps an OfferBean,
 * whose data list has one DataBean per offer. Each DataBean carries the first-round price and day
 * as strings, the OrderBean of the inquiry it answers, and an optional Second_priceXBean with the
 * final-round figures. No method checks or converts anything, so unset objects read as null and
 * unset ints as 0. A reader walks offer, then data, then each item, and has to allow null at each
 * level.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//我的报价列表
public class SupplierOffer {

    /**
     * Null until set, and getOffer returns it as is, so check it before reading the data list.
     */
    private OfferBean offer;

    public OfferBean getOffer() {
        return offer;
    }

    public void setOffer(OfferBean offer) {
        this.offer = offer;
    }

    //分页的报价
    public static class OfferBean {

        /**
         * Stored and returned by reference, not copied; it is null, not empty, when never set, so
         * loop over it only after a null check.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * An int that reads 0 when unset, while inquiryFinish_id beside it is a String, so
             * comparing the two ids needs a conversion.
             */
            private int inquiry_order_id;
            private String inquiryFinish_id;
            /**
             * Price and day stay strings, so arithmetic on them needs parsing that handles text
             * that is not a number.
             */
            private String price;
            private String day;
            private OrderBean order;
            //终轮报价, null when there was none
            private Second_priceXBean second_priceX;

            public int getInquiry_order_id() {
                return inquiry_order_id;
            }

            public void setInquiry_order_id(int inquiry_order_id) {
                this.inquiry_order_id = inquiry_order_id;
            }

            public String getInquiryFinish_id() {
                return inquiryFinish_id;
            }

            public void setInquiryFinish_id(String inquiryFinish_id) {
                this.inquiryFinish_id = inquiryFinish_id;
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

            public OrderBean getOrder() {
                return order;
            }

            public void setOrder(OrderBean order) {
                this.order = order;
            }

            public Second_priceXBean getSecond_priceX() {
                return second_priceX;
            }

            public void setSecond_priceX(Second_priceXBean second_priceX) {
                this.second_priceX = second_priceX;
            }

            public static class OrderBean {

                private int id;
                private String title;
                /**
                 * Null when absent and possibly empty, so check the size before get(0).
                 */
                private List<String> image;
                //1 正在询价, 2 询价结束, 3 询价成功, 4 询价取消/失败
                private int demand_state;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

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

                public int getDemand_state() {
                    return demand_state;
                }

                public void setDemand_state(int demand_state) {
                    this.demand_state = demand_state;
                }
            }

            public static class Second_priceXBean {

                private String priceX;
                private String dayX;
                //1 中标
                private int successfulX;

                public String getPriceX() {
                    return priceX;
                }

                public void setPriceX(String priceX) {
                    this.priceX = priceX;
                }

                public String getDayX() {
                    return dayX;
                }

                public void setDayX(String dayX) {
                    this.dayX = dayX;
                }

                public int getSuccessfulX() {
                    return successfulX;
                }

                public void setSuccessfulX(int successfulX) {
                    this.successfulX = successfulX;
                }
            }
        }
    }
}
