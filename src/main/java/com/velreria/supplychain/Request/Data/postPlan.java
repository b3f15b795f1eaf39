package com.velreria.supplychain.Request.Data;

import com.velreria.supplychain.Utils.BaseUtil.StringUtil;

//一条待提交的生产计划
public class postPlan {
    //工序名称
    private String title;
    //生产开始和结束时间
    private String start;
    private String end;
    //序号, "1" for the first plan
    private String id;
    //颜色, e.g. "#RRGGBB"
    private String color;

    public postPlan(String title, String start, String end, String id, String color) {
        this.title = title;
        this.start = start;
        this.end = end;
        this.id = id;
        this.color = color;
    }

    @Override
    public String toString() {
        // The plan list is sent as its toString(), so a list of these reads as a JSON array, e.g.
        // [{"title":"开模", "start":"2020-05-01", "end":"2020-05-10", "id":"1",
        // "color":"#1296db"}]. A null value appears as the quoted text "null"; double quotes and
        // backslashes in values are escaped.
        return "{" +
                "\"title\":\"" + StringUtil.jsonEscape(title) + '\"' +
                ", \"start\":\"" + StringUtil.jsonEscape(start) + '\"' +
                ", \"end\":\"" + StringUtil.jsonEscape(end) + '\"' +
                ", \"id\":\"" + StringUtil.jsonEscape(id) + '\"' +
                ", \"color\":\"" + StringUtil.jsonEscape(color) + '\"' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
