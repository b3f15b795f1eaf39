package com.velreria.supplychain.Request.Data;

//刷新后的令牌 (Api.getCurrent; no caller reads it, the refresh flow uses User)
public class Token {
}
