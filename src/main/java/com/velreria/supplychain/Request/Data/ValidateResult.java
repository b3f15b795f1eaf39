package com.velreria.supplychain.Request.Data;

//校验/提交结果, the outcome itself is the HTTP status
public class ValidateResult {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
