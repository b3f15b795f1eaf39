/*
 * Stores the login session in SharedPreferences under fixed keys: access token, user type,
 * enterprise flag, avatar and supplier flag, plus a notice string. One instance, built with the
 * preferences from the first getInstance call, keeps a single Editor, and each write is committed
 * at once. getType turns the stored values into a role name.
 */
package com.velreria.supplychain.Utils.BaseUtil;

import android.content.SharedPreferences;

import com.velreria.supplychain.Request.Data.User;

public class TokenManager {
    private static TokenManager INSTANCE;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private TokenManager(SharedPreferences prefs) {
        this.prefs = prefs;
        // The same Editor serves every write; each commit writes synchronously.
        this.editor = prefs.edit();
    }

    public static synchronized TokenManager getInstance(SharedPreferences prefs) {
        if (INSTANCE == null) {
            INSTANCE = new TokenManager(prefs);
        }
        return INSTANCE;
    }

    public void saveToken(User response) {
        editor.putString("ACCESS_TOKEN", response.getAccess_token())
                .commit();

        // When the type is null, USER_TYPE is not written, so any value saved earlier stays.
        if (response.getUser()
                .getType()
                != null) {
            editor.putString("USER_TYPE", response.getUser()
                    .getType())
                    .commit();
        }
        editor.putString("ENTERPRISE", response.getUser()
                .getIndividual_enterprise())
                .commit();

        editor.putString("AVATAR", response.getUser()
                .getAvatar())
                .commit();

        editor.putString("SUPPLIER", "" + response.getUser()
                .getSupplier())
                .commit();
    }

    public void deleteToken() {
        // Each key is removed and committed separately, five synchronous writes in all.
        editor.remove("ACCESS_TOKEN").commit();
        editor.remove("USER_TYPE").commit();
        editor.remove("ENTERPRISE").commit();

        editor.remove("AVATAR").commit();
        editor.remove("SUPPLIER").commit();

    }

    public void saveToken(String token) {
        editor.putString("ACCESS_TOKEN", token).commit();
    }

    public void saveNotice(String notice) {
        editor.putString("Notice", notice).commit();
    }

    public String getNotice() {
        return prefs.getString("Notice", null);
    }

    public User getToken() {
        // Only the access token is set on the returned User. A new object is built on each call,
        // so getToken never returns null, and its token is null when none is stored.
        User user = new User();
        User.UserBean userBean = new User.UserBean();
        user.setAccess_token(prefs.getString("ACCESS_TOKEN", null));
        userBean.setAvatar(prefs.getString("AVATAR", null));
        return user;
    }

    public String getAvatar() {
        return prefs.getString("AVATAR", null);
    }

    /**
     * The supplier flag is stored as its decimal string and is read back by getType as SUPPLIER.
     */
    public void saveType(String type, String enterprise, String avatar, int supplier) {
        editor.putString("USER_TYPE", type)
                .commit();
        editor.putString("ENTERPRISE", enterprise)
                .commit();
        editor.putString("AVATAR", avatar)
                .commit();

        editor.putString("SUPPLIER", "" + supplier)
                .commit();
    }

    public String getType() {
        String type = null;
        String enterprise = prefs.getString("ENTERPRISE", null);
        String utype = prefs.getString("USER_TYPE", null);
        String s = prefs.getString("SUPPLIER", null);
        // A missing USER_TYPE gives "tourist". Type "1" gives "supplier" when SUPPLIER is "1",
        // otherwise "archives". Type "2" gives "personal" or "enterprise" for ENTERPRISE "2" or
        // "1". Other combinations, such as type "2" with ENTERPRISE "3", return null.
        if (utype == null) {
            type = "tourist";
        }
        else if (utype.equals("1")) {
            if (s != null && s.equals("1")) {
                type = "supplier";
            }
            else {
                type = "archives";
            }
        }
        else if (utype.equals("2")) {
            if (enterprise != null) {
                if (enterprise.equals("2")) {
                    type = "personal";
                }
                if (enterprise.equals("1")) {
                    type = "enterprise";
                }
            }
        }
        return type;
    }
}
