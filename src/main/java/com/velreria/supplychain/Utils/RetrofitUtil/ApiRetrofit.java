/*
 * Builds one ApiService per process for the RxJava calls, over the authenticated Retrofit set-up
 * and a TokenManager on the "prefs" preferences. getInstance creates it on first use, and
 * getApiService then hands out that same service each time.
 */
package com.velreria.supplychain.Utils.RetrofitUtil;

import android.content.Context;

import com.velreria.supplychain.Utils.BaseUtil.RetrofitBuilder;
import com.velreria.supplychain.Utils.BaseUtil.TokenManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Singleton that gives the RxJava ApiService over the authenticated client, so its calls carry
 * the stored token.
 */
public class ApiRetrofit {

    private static ApiRetrofit INSTANCE;
    private final ApiService apiService;

    private ApiRetrofit(Context context) {
        TokenManager tokenManager = TokenManager.getInstance(
                context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE));
        Retrofit retrofit = RetrofitBuilder.retrofitWithAuth(tokenManager).newBuilder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Synchronized so two first callers cannot build two instances. Only the first call's context
     * is read; later callers' contexts are ignored.
     */
    public static synchronized ApiRetrofit getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ApiRetrofit(context);
        }
        return INSTANCE;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
