/*
 * Holds a list of carousel image entries and three int counters, settlein, transaction and
 * inquiry, for the home page.
 */
package com.velreria.supplychain.Request.Data;

import java.util.List;

//首页轮播图及平台数据(carousel)
public class Carousel {

    /**
     * Each ImageBean wraps one image string, so the list must be unwrapped with getImage() per
     * entry to reach the values.
     */
    private List<ImageBean> image;
    /**
     * All three counters are primitives and read 0 when unset, so a zero count and a missing one
     * look the same.
     */
    private int settlein;
    private int transaction;
    private int inquiry;

    public List<ImageBean> getImage() {
        return image;
    }

    public void setImage(List<ImageBean> image) {
        this.image = image;
    }

    public int getSettlein() {
        return settlein;
    }

    public void setSettlein(int settlein) {
        this.settlein = settlein;
    }

    public int getTransaction() {
        return transaction;
    }

    public void setTransaction(int transaction) {
        this.transaction = transaction;
    }

    public int getInquiry() {
        return inquiry;
    }

    public void setInquiry(int inquiry) {
        this.inquiry = inquiry;
    }

    public static class ImageBean {

        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
