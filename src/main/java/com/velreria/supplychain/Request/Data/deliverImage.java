/*
 * Holds two strings from the plate photo call, path and res, each null when unset, with plain
 * getters and setters.
 */
package com.velreria.supplychain.Request.Data;

//车牌照片上传与识别结果(plate/number/ocr)
public class deliverImage {

    private String path;
    private String res;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
