package com.velreria.supplychain.Utils;

import com.previewlibrary.entity.IThumbViewInfo;

/**
 * One picture for the full-screen preview (GPreviewBuilder.setData): its address.
 */
public class UserViewInfo implements IThumbViewInfo {

    private String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
