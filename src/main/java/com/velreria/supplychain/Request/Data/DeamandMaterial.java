/*
 * Holds one brand, name and remarks row and renders it as a JSON object string in toString,
 * escaping each value with StringUtil.jsonEscape.
 */
package com.velreria.supplychain.Request.Data;

import com.velreria.supplychain.Utils.BaseUtil.StringUtil;

//需求表中的一条材料/设备/配件(品牌、名称、备注),列表随需求表一起提交
public class DeamandMaterial {

    private String brand;
    private String name;
    private String remarks;

    /**
     * Stores the three values as given with no null or blank check; what toString emits for a null
     * value depends on jsonEscape.
     */
    public DeamandMaterial(String brand, String name, String remarks) {
        this.brand = brand;
        this.name = name;
        this.remarks = remarks;
    }

    @Override
    public String toString() {
        // Sent as a query value, so the list of rows reads as a JSON array, e.g.
        // [{"brand":"B", "name":"N", "remarks":""}].
        return "{" +
                "\"brand\":\"" + StringUtil.jsonEscape(brand) + '\"' +
                ", \"name\":\"" + StringUtil.jsonEscape(name) + '\"' +
                ", \"remarks\":\"" + StringUtil.jsonEscape(remarks) + '\"' +
                '}';
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Setters change the row in place, so the next toString reflects the new value.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
