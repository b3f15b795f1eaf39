package com.velreria.supplychain.Request.Data;

import com.velreria.supplychain.Utils.BaseUtil.StringUtil;

//企业档案里的一项资质
public class QualificaList {
    //资质种类id
    private String section;
    //附件地址和文件名
    private String url;
    private String urlName;
    //有效期
    private String validity;
    //资质种类名称
    private String name;

    public QualificaList(String section, String url, String urlName, String validity, String name) {
        this.section = section;
        this.url = url;
        this.urlName = urlName;
        this.validity = validity;
        this.name = name;
    }

    @Override
    public String toString() {
        // The list of these goes through @QueryMap, which sends toString(): a list of them then
        // reads as a JSON array, e.g. [{"section":"3", "url":"https://...", "urlName":"a.png",
        // "validity":"2099-12-01", "name":"ISO9001"}]. A null value appears as the quoted text
        // "null"; double quotes and backslashes in values are escaped.
        return "{" +
                "\"section\":\"" + StringUtil.jsonEscape(section) + '\"' +
                ", \"url\":\"" + StringUtil.jsonEscape(url) + '\"' +
                ", \"urlName\":\"" + StringUtil.jsonEscape(urlName) + '\"' +
                ", \"validity\":\"" + StringUtil.jsonEscape(validity) + '\"' +
                ", \"name\":\"" + StringUtil.jsonEscape(name) + '\"' +
                '}';
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
