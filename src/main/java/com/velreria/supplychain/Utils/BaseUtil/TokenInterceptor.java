/*
 * Adds an "Authorization: Bearer <token>" header to each outgoing request when an access token is
 * stored, then passes the request down the chain. The token is read through the TokenManager
 * singleton using the preferences of MyApp.getActivity().
 */
package com.velreria.supplychain.Utils.BaseUtil;

import android.content.Context;
import android.content.SharedPreferences;

import com.velreria.supplychain.Utils.MyApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        SharedPreferences prefs = MyApp.getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        TokenManager tokenManager = TokenManager.getInstance(prefs);
        String token = tokenManager.getToken().getAccess_token();
        // 如果本地没有token值，那么就不添加，防止空指针异常
        Request originalRequest = chain.request();

        Request newRequest;
        Request.Builder requestBuilder = originalRequest.newBuilder();
        //Bearer
        if (tokenManager.getToken()
                .getAccess_token()
                != null) {
            // addHeader appends a value rather than replacing one, so an Authorization header
            // already on the request is kept alongside this one.
            requestBuilder.addHeader("Authorization",  "Bearer " + token);
        }
        newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }

}
