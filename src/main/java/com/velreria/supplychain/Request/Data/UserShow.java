/*
 * Carries the current user's profile in a nested UserBean alongside five int counters:
 * customerService, order, quotationquantity, inquiry and inquiryFinish. Each counter is a
 * primitive int, so a missing count reads 0 and cannot be told apart from a real zero. UserBean
 * repeats name, avatar, type, individual_enterprise and supplier, and adds demand_active and
 * viracct_book as strings. No method checks or derives anything.
 */
package com.velreria.supplychain.Request.Data;

//当前用户信息的返回体
public class UserShow {

    /**
     * Null until set, while the counters below can still be read even then.
     */
    private UserBean user;
    private int customerService;
    private int order;
    private int quotationquantity;
    private int inquiry;
    private int inquiryFinish;

    public int getCustomerService() {
        return customerService;
    }

    public void setCustomerService(int customerService) {
        this.customerService = customerService;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getQuotationquantity() {
        return quotationquantity;
    }

    public void setQuotationquantity(int quotationquantity) {
        this.quotationquantity = quotationquantity;
    }

    public int getInquiry() {
        return inquiry;
    }

    public void setInquiry(int inquiry) {
        this.inquiry = inquiry;
    }

    public int getInquiryFinish() {
        return inquiryFinish;
    }

    public void setInquiryFinish(int inquiryFinish) {
        this.inquiryFinish = inquiryFinish;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {
        private String name;
        private String avatar;
        private String type;
        private String individual_enterprise;
        /**
         * The only int in UserBean, so an absent value reads 0 instead of null.
         */
        private int supplier;
        /**
         * Kept as a String, not a boolean, and nothing here converts it, so compare its text with
         * equals.
         */
        private String demand_active;
        /**
         * A String that is null when absent, like the other text fields.
         */
        private String viracct_book;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIndividual_enterprise() {
            return individual_enterprise;
        }

        public void setIndividual_enterprise(String individual_enterprise) {
            this.individual_enterprise = individual_enterprise;
        }

        public int getSupplier() {
            return supplier;
        }

        public void setSupplier(int supplier) {
            this.supplier = supplier;
        }

        public String getDemand_active() {
            return demand_active;
        }

        public void setDemand_active(String demand_active) {
            this.demand_active = demand_active;
        }

        public String getViracct_book() {
            return viracct_book;
        }

        public void setViracct_book(String viracct_book) {
            this.viracct_book = viracct_book;
        }
    }
}
