package com.velreria.supplychain.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velreria.supplychain.Request.Data.JGUser;
import com.velreria.supplychain.Utils.BaseUtil.RetrofitManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 初始化极光: sets up push and chat for the user who has just logged in. It runs after the token
 * and the "login" prefs are saved. The push alias is the user's phone from the "login" prefs, set
 * with sequence 1 (the sequence deleteAlias uses at logout). The chat account comes from the
 * backend (user/chat/init) and is logged in to JMessage.
 */
public class InitialJG {

    private static final String TAG = "InitialJG";

    public static void InitialJG() {
        Activity activity = MyApp.getActivity();
        if (activity == null) {
            Log.d(TAG, "InitialJG: no activity");
            return;
        }
        final Context context = activity.getApplicationContext();
        String phone = context.getSharedPreferences("login", 0).getString("phone", null);
        if (phone != null) {
            JPushInterface.setAlias(context, 1, phone);
        }
        RetrofitManager.getApi(context).getInitialJG().enqueue(new Callback<JGUser>() {
            @Override
            public void onResponse(Call<JGUser> call, Response<JGUser> response) {
                JGUser user = response.body();
                if (!response.isSuccessful() || user == null || user.getUsername() == null) {
                    Log.d(TAG, "getInitialJG: ++++++" + response.code());
                    return;
                }
                JMessageClient.login(user.getUsername(), user.getPassword(), new BasicCallback() {
                    @Override
                    public void gotResult(int code, String desc) {
                        Log.d(TAG, "JMessage login: ++++++" + code + " " + desc);
                    }
                });
            }

            @Override
            public void onFailure(Call<JGUser> call, Throwable t) {
                Log.d(TAG, "getInitialJG onFailure: ++++++" + t);
            }
        });
    }
}
