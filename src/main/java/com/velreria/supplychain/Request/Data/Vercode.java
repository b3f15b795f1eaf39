/*
 * Wraps the CodeBean that holds the key for a sent code; getCode() is null when absent, so check
 * it before calling getKey().
 */
package com.velreria.supplychain.Request.Data;

//注册短信验证码
public class Vercode {

    private CodeBean code;

    public CodeBean getCode() {
        return code;
    }

    public void setCode(CodeBean code) {
        this.code = code;
    }

    public static class CodeBean {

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
