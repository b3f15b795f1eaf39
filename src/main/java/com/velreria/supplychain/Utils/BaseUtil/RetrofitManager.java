/*
 * Hands out Api services. getRetrofit returns one Retrofit built once in the static block with the
 * UrlUtils base URL and Gson conversion, while getApi and getNormalApi build services through
 * RetrofitBuilder with and without the stored TokenManager.
 */
package com.velreria.supplychain.Utils.BaseUtil;

import android.content.Context;
import android.content.SharedPreferences;

import com.velreria.supplychain.Request.Api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static Retrofit retrofit;
    private static TokenManager tokenManager;

    static {
        retrofit = new Retrofit.Builder()   //创建Retrofit对象
                .baseUrl(UrlUtils.getInstance().getHttpUrl())
                .addConverterFactory(GsonConverterFactory.create())            // 支持json解析
                .build();   //构建，返回Retrofit
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    public static Api getApi(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        if (TokenManager.getInstance(prefs)
                .getToken() != null) {
            // The TokenManager singleton is kept in a static field and passed to
            // createServiceWithAuth below.
            tokenManager = TokenManager.getInstance(prefs);
        }
        Api api = RetrofitBuilder.createServiceWithAuth(Api.class, tokenManager);
        return api;
    }


    public static Api getNormalApi() {

        Api api = RetrofitBuilder.createService(Api.class);
        return api;
    }
}
