/*
 * Plain stand-in for the JPush SDK (cn.jpush.android), which no registry serves. There is no push
 * server: init makes a registration id for this install, and the alias is kept in memory. Results
 * reach the app the way the SDK hands them over, as a broadcast (ACTION_RECEIVE_MESSAGE, limited
 * to the app's package) that JPushMessageReceiver turns into its callbacks.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Which callback a broadcast is for: one of the KIND_ values. */
    public static final String EXTRA_KIND = "cn.jpush.android.KIND";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_CONNECTED = "connected";
    public static final String KIND_ALIAS = "alias";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_OPENED = "notification_opened";
    public static final String KIND_NOTIFICATION_DISMISSED = "notification_dismissed";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;
    private static String registrationId;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Makes the registration id once and tells the app's receiver it is registered and connected. */
    public static synchronized void init(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
        log("init, registration id " + registrationId);
        Intent register = broadcast(context, KIND_REGISTER);
        register.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(register);
        Intent connected = broadcast(context, KIND_CONNECTED);
        connected.putExtra(EXTRA_CONNECTION_CHANGE, true);
        context.sendBroadcast(connected);
    }

    /** The id init made, or "" before init. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        synchronized (JPushInterface.class) {
            alias = newAlias;
        }
        log("setAlias " + sequence + " " + newAlias);
        sendAliasResult(context, sequence, newAlias);
    }

    public static void deleteAlias(Context context, int sequence) {
        String old;
        synchronized (JPushInterface.class) {
            old = alias;
            alias = null;
        }
        log("deleteAlias " + sequence + " (was " + old + ")");
        sendAliasResult(context, sequence, old);
    }

    private static void sendAliasResult(Context context, int sequence, String value) {
        Intent intent = broadcast(context, KIND_ALIAS);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ALIAS, value);
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }

    private static Intent broadcast(Context context, String kind) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        return intent;
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }
}
