package com.velreria.supplychain.Request.Data;

import com.velreria.supplychain.Utils.BaseUtil.StringUtil;

//自行运输发货的信息:装车照片、车牌照片和车牌号,整体作为 data 提交
public class DeliverDate {

    private String imageUrl;
    private String plateUrl;
    private String plate;

    /**
     * imageUrl is the loading photo and plateUrl the licence-plate photo, the names under which
     * the order page reads them back (logistics_myself_info).
     */
    public DeliverDate(String imageUrl, String plateUrl, String plate) {
        this.imageUrl = imageUrl;
        this.plateUrl = plateUrl;
        this.plate = plate;
    }

    @Override
    public String toString() {
        return "{" +
                "\"imageUrl\":\"" + StringUtil.jsonEscape(imageUrl) + '\"' +
                ", \"plateUrl\":\"" + StringUtil.jsonEscape(plateUrl) + '\"' +
                ", \"plate\":\"" + StringUtil.jsonEscape(plate) + '\"' +
                '}';
    }
}
