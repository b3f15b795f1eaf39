/*
 * Holds a username and password pair as plain text strings; either stays null when not set.
 */
package com.velreria.supplychain.Request.Data;

//极光IM账号初始化(user/chat/init)
public class JGUser {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
