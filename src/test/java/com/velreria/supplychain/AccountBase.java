package com.velreria.supplychain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import backend.Store;

import com.velreria.supplychain.Utils.BaseUtil.RetrofitBuilder;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests: users in the stand-in, a login on this phone, the SMS a phone got. */
public abstract class AccountBase extends BackendTest {

    protected static final String PASSWORD = "abc12345";
    private static int phones;

    /** A phone number no one has used yet. */
    protected static String newPhone() {
        return String.format("1390%07d", ++phones);
    }

    /** A registered buyer (a person) with PASSWORD. */
    protected static Store.User user() {
        Store.User user = backend.store.addUser(newPhone(), PASSWORD);
        user.type = "2";
        user.individual_enterprise = "2";
        user.name = "用户" + user.id;
        return user;
    }

    /** Logs the user in on this phone as the login screen leaves it: token and role in "prefs", phone in "login". */
    protected static String logIn(Store.User user) {
        String token = backend.store.issueToken(user);
        prefs("prefs").edit().putString("ACCESS_TOKEN", token).putString("USER_TYPE", user.type)
                .putString("ENTERPRISE", user.individual_enterprise).putString("SUPPLIER", "" + user.supplier).commit();
        prefs("login").edit().putString("phone", user.phone).commit();
        return token;
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The token kept on this phone. */
    protected static String token() {
        return prefs("prefs").getString("ACCESS_TOKEN", null);
    }

    /** The SMS code the phone got last. */
    protected static String sms(String phone) {
        return backend.store.lastCode(phone).code;
    }

    /** Another code of the same length. */
    protected static String wrong(String code) {
        char last = code.charAt(code.length() - 1);
        return code.substring(0, code.length() - 1) + (last == '9' ? '0' : (char) (last + 1));
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The class name of the screen this one opened last, or null. */
    protected static String opened(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Waits until the app's calls have all been answered and their replies handled. */
    protected static void awaitReplies() throws Exception {
        Field client = RetrofitBuilder.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        await(() -> calls.runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the screen's toast. */
    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
