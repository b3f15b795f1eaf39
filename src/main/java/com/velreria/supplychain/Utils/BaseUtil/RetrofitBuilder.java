package com.velreria.supplychain.Utils.BaseUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. createService gives a client without a token; createServiceWithAuth
 * adds the stored token to each request (TokenInterceptor) and refreshes it once a call answers 401
 * (CustomAuthenticator).
 */
public class RetrofitBuilder {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static Retrofit build(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(UrlUtils.getHttpUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static <T> T createService(Class<T> service) {
        return build(client).create(service);
    }

    public static <T> T createServiceWithAuth(Class<T> service, TokenManager tokenManager) {
        return retrofitWithAuth(tokenManager).create(service);
    }

    public static Retrofit retrofitWithAuth(TokenManager tokenManager) {
        return build(client.newBuilder()
                .addInterceptor(new TokenInterceptor())
                .authenticator(CustomAuthenticator.getInstance(tokenManager))
                .build());
    }
}
