/*
 * Carries one inquiry eligibility result: a message string plus five boolean flags, each with a
 * plain getter and setter. The booleans default to false and msg to null, so a fresh instance
 * reports every check as false.
 */
package com.velreria.supplychain.Request.Data;

//判断是否可以询价的信息体
public class QueryInquiry {
    //错误信息
    private String msg;
    //有无询价的单子
    private boolean state;
    //询价的用户认证
    private boolean userState;
    //目前是否可以询该工号
    private boolean repeat;
    //违约是否可以询价
    private boolean viracct;
    //工艺量是否足够
    private boolean craftsmanship;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Boolean getters use the is prefix; when renaming a field, keep its isX and setX names
     * paired.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isUserState() {
        return userState;
    }

    public void setUserState(boolean userState) {
        this.userState = userState;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isViracct() {
        return viracct;
    }

    public void setViracct(boolean viracct) {
        this.viracct = viracct;
    }

    public boolean isCraftsmanship() {
        return craftsmanship;
    }

    public void setCraftsmanship(boolean craftsmanship) {
        this.craftsmanship = craftsmanship;
    }
}
