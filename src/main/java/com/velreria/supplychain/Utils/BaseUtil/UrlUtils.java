package com.velreria.supplychain.Utils.BaseUtil;

/**
 * All getters are static, so getInstance is not needed to read the URLs. baseUrl must keep its
 * trailing "/" to be a valid Retrofit base URL. The system property "supplychain.url" (e.g.
 * http://127.0.0.1:8080/) points the app at another server, such as the local backend stand-in.
 */
public class UrlUtils {

    private static UrlUtils INSTANCE;

    private static final String Url = System.getProperty("supplychain.url", "https://app.example/");
    private static final String baseUrl = Url + "api/";
    private static final String imgUrl = Url + "storage/";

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
