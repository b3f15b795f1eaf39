package com.velreria.supplychain.Utils.BaseUtil;

/**
 * All getters are static, so getInstance is not needed to read the URLs. baseUrl must keep its
 * trailing "/" to be a valid Retrofit base URL.
 */
public class UrlUtils {

    private static UrlUtils INSTANCE;

    private static final String baseUrl = "https://app.example/api/";
    private static final String imgUrl = "https://app.example/storage/";
    private static final String Url = "https://app.example/";

    public static synchronized UrlUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UrlUtils();
        }
        return INSTANCE;
    }

    public static String getHttpUrl() {
        return baseUrl;
    }

    public static String getImgUrl() {
        return imgUrl;
    }

    public static String getUrl() {
        return Url;
    }
}
