/*
 * Stand-in for the Gson copy bundled in the JMessage SDK (cn.jmessage.support.google.gson),
 * which no registry serves: hands every call on to the served com.google.gson.Gson.
 */
package cn.jmessage.support.google.gson;

import java.lang.reflect.Type;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
