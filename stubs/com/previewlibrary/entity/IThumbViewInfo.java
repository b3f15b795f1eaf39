/*
 * Stand-in for the previewlibrary (com.previewlibrary), which no registry serves: one picture
 * handed to GPreviewBuilder.setData (the app's Utils/UserViewInfo implements it).
 */
package com.previewlibrary.entity;

public interface IThumbViewInfo {

    /** Address or file path of the picture. */
    String getUrl();
}
