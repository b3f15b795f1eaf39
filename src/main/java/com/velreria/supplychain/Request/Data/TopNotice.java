package com.velreria.supplychain.Request.Data;

//置顶消息 (Api.getTopNotice; no caller reads it)
public class TopNotice {
}
