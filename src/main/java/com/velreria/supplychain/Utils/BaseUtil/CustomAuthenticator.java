/*
 * Answers OkHttp authentication challenges by refreshing the access token through the Api refresh
 * call, storing the new token and resending the rejected request with it. It returns null to give
 * up. One shared instance keeps the TokenManager passed to the first getInstance call.
 */
package com.velreria.supplychain.Utils.BaseUtil;

import android.util.Log;

import com.velreria.supplychain.Request.Api;
import com.velreria.supplychain.Request.Data.User;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class CustomAuthenticator implements Authenticator {

    private static final String TAG = "CustomAuthenticator";
    private static CustomAuthenticator INSTANCE;
    private TokenManager tokenManager;

    private CustomAuthenticator(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    public static synchronized CustomAuthenticator getInstance(TokenManager tokenManager) {
        if (INSTANCE == null) {
            INSTANCE = new CustomAuthenticator(tokenManager);
        }
        return INSTANCE;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Refresh your access_token using a synchronous api request
        if (responseCount(response) >= 3) {
            return null; // If we've failed 3 times, give up.
        }

        User user = tokenManager.getToken();

        retrofit2.Response<User> execute = RetrofitBuilder.createService(Api.class)
                .refresh(user.getAccess_token())
                .execute();
        Log.i(TAG, execute.code() + "");
        // A 500 from the refresh call clears all stored login data before giving up.
        if (execute.code() == 500) {
            tokenManager.deleteToken();
            return null;
        }

        if (execute.isSuccessful()) {
            User rs = execute.body();
            if (rs != null) {
                // The String overload rewrites only ACCESS_TOKEN. The resent request then carries
                // the new token, and header() replaces any earlier Authorization value.
                tokenManager.saveToken(rs.getAccess_token());
                // Add new header to rejected request and retry it
                return response.request().newBuilder()
                        .header("Authorization", rs.getAccess_token())
                        .build();
            }
        }

        return null;
    }

    /**
     * The count starts at 1 for this response and adds one per priorResponse link. So the first
     * rejection counts 1, and the third rejection in a row reaches the limit of 3 and stops
     * refreshing.
     */
    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }
}
