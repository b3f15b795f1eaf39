/*
 * Pairs an access token string with a UserBean describing the signed-in account: phone, type,
 * individual_enterprise, avatar and supplier. The fields are plain, with getters and setters and
 * no checks.
 */
package com.velreria.supplychain.Request.Data;

//登录、刷新令牌的返回体
public class User {

    /**
     * Stored exactly as given and null when absent, so check it before saving or sending it.
     */
    private String access_token;
    private UserBean user;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {
        private String phone;
        private String type;
        private String individual_enterprise;
        private String avatar;
        /**
         * An int, unlike the string fields around it, so an absent value reads 0.
         */
        private int supplier;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSupplier() {
            return supplier;
        }

        public void setSupplier(int supplier) {
            this.supplier = supplier;
        }
    }
}
