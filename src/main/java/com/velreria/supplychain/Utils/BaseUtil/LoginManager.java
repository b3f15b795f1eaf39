/*
 * Reports whether an access token is stored in the "prefs" preferences; check also opens
 * SessionActivity when no token is stored. mIndex, which is -1 unless given, reaches that screen
 * as the "index" extra.
 */
package com.velreria.supplychain.Utils.BaseUtil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velreria.supplychain.Request.Data.User;
import com.velreria.supplychain.UI.Activity.SessionActivity;

public class LoginManager {
    private static final String TAG = "LoginManager";
    private int mIndex = -1;
    private Context mContext;


    public LoginManager(Context context) {
        mContext = context;
    }

    public LoginManager(Context context, int index) {
        mContext = context;
        mIndex = index;
    }

    public boolean check() {
        SharedPreferences prefs = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // TokenManager is a singleton, so the preferences passed here only take effect if this
        // call creates it.
        User user = TokenManager.getInstance(prefs)
                .getToken();
        if (user.getAccess_token()
                == null) {
            Intent intent = new Intent();
            intent.putExtra("index", mIndex);
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing SessionActivity in
            // the task instead of stacking another copy on top.
            intent.setClass(mContext, SessionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    public boolean isLogin() {
        SharedPreferences prefs = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        User user = TokenManager.getInstance(prefs)
                .getToken();
        if (user.getAccess_token()
                == null) {
            return false;
        } else {
            return true;
        }
    }


}
