/*
 * Plain stand-in for the JVerification one-key login SDK (cn.jiguang.verifysdk), which no
 * registry serves. There is no operator to ask for the SIM's number and no authorization page:
 * the device's number is the system property "jverify.phone" (13800138000 when unset, "" turns
 * one-key login off), and a login token names that number, "jv:<phone>:<random hex>", for the
 * backend's quicklylogin endpoint to read. Results reach the listeners on the main thread.
 * Codes: getToken 2000 token / 2001 failed; loginAuth 6000 token / 6001 failed;
 * preLogin 7000 ready / 7001 failed.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class JVerificationInterface {
    private static final String TAG = "JVerificationInterface";
    /** The SIM's operator as the SDK names it (China Mobile). */
    private static final String OPERATOR = "CM";

    private static boolean debugMode;
    private static boolean initialized;
    private static boolean preLoginCached;
    private static JVerifyUIConfig uiConfig;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        log("init, phone " + phoneNumber());
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    /** Whether one-key login can be offered: the SDK is initialised and the device has a number. */
    public static boolean checkVerifyEnable(Context context) {
        return initialized && !phoneNumber().isEmpty();
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        final boolean enabled = checkVerifyEnable(context);
        preLoginCached = enabled;
        post(() -> listener.onResult(enabled ? 7000 : 7001,
                enabled ? "preLogin success" : "one-key login not available"));
    }

    public static void clearPreLoginCache() {
        preLoginCached = false;
    }

    public static void getToken(Context context, int timeout, final VerifyListener listener) {
        final boolean enabled = checkVerifyEnable(context);
        final String token = enabled ? newToken() : "one-key login not available";
        post(() -> listener.onResult(enabled ? 2000 : 2001, token, OPERATOR));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /**
     * Logs in with the device's number: the listener gets 6000 and a login token, as if the user
     * had pressed the page's login button. The pre-login is used up.
     */
    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        final boolean enabled = checkVerifyEnable(context);
        final String token = enabled ? newToken() : "one-key login not available";
        preLoginCached = false;
        log("loginAuth, custom page set: " + (uiConfig != null) + ", timeout " + settings.getTimeout());
        post(() -> listener.onResult(enabled ? 6000 : 6001, token, OPERATOR));
    }

    /** Closes the authorization page; the stand-in never opens one. */
    public static void dismissLoginAuthActivity() {
        log("dismissLoginAuthActivity, pre-login cached: " + preLoginCached);
    }

    private static String phoneNumber() {
        return System.getProperty("jverify.phone", "13800138000").trim();
    }

    private static String newToken() {
        return "jv:" + phoneNumber() + ":" + UUID.randomUUID().toString().replace("-", "");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }
}
