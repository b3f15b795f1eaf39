/*
 * Wraps a list of negotiation records under data, reached by getData().getOrder_apply_record(),
 * with the snake_case names kept in both the field and its accessors.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//订单售后协商记录(order/apply/lookup)
public class Consult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<OrderApplyRecordBean> order_apply_record;

        public List<OrderApplyRecordBean> getOrder_apply_record() {
            return order_apply_record;
        }

        public void setOrder_apply_record(List<OrderApplyRecordBean> order_apply_record) {
            this.order_apply_record = order_apply_record;
        }

        //一条售后协商:内容、金额、处理状态和时间
        public static class OrderApplyRecordBean {

            /**
             * The record class has getters only, so code can read these four values but cannot
             * build or edit a record through it.
             */
            private String content;
            /**
             * price and created_at stay strings, so numeric or time comparisons need parsing
             * first.
             */
            private String price;
            private String state;
            private String created_at;

            public String getContent() {
                return content;
            }

            public String getPrice() {
                return price;
            }

            public String getState() {
                return state;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
