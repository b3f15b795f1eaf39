/*
 * Maps the reply to an SMS code request, with the verification key nested one level down;
 * getKey().getKey() throws NullPointerException if the outer key object is null.
 */
package com.velreria.supplychain.Request.Data;

//短信验证码(登录, 忘记密码, 报价)
public class PassCode {

    private KeyBean key;

    public KeyBean getKey() {
        return key;
    }

    public void setKey(KeyBean key) {
        this.key = key;
    }

    public static class KeyBean {

        //verification_key of the code just sent
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
