package com.velreria.supplychain.Request.Data;

import com.velreria.supplychain.Utils.BaseUtil.StringUtil;

//上传后的文件:文件名和地址
public class FileUrl {

    private String urlName;
    private String url;

    public FileUrl(String urlName, String url) {
        this.urlName = urlName;
        this.url = url;
    }

    @Override
    public String toString() {
        // Sent as a query value in the same shape the backend answers files with, e.g.
        // {"name":"a.pdf", "url":"https://..."}.
        return "{" +
                "\"name\":\"" + StringUtil.jsonEscape(urlName) + '\"' +
                ", \"url\":\"" + StringUtil.jsonEscape(url) + '\"' +
                '}';
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
