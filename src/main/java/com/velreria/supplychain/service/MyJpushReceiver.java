/*
 * Receives JPush callbacks and, when a notification is opened, sends the user to a detail screen
 * chosen from the notification's extras. The extras arrive as a JSON string that Gson maps to
 * Notification.NotificationExtrasBean. Its type selects the activity to open, and its id is passed
 * on as an intent extra. Custom messages are parsed the same way but lead to no further action.
 * Clicks on notification buttons are only logged, and the remaining callbacks either log their
 * arguments or hand off to the JPushMessageReceiver base class.
 */
package com.velreria.supplychain.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.velreria.supplychain.Request.Data.Notification;
import com.velreria.supplychain.UI.Activity.InquiryShowActivity;
import com.velreria.supplychain.UI.Activity.MyInquiryShowActivity;
import com.velreria.supplychain.UI.Activity.OrderShowActivity;
import com.velreria.supplychain.UI.Activity.SupplierOfferShowActivity;

public class MyJpushReceiver  extends JPushMessageReceiver{
	
    private static final String TAG = "MyJpushReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage]------ " + customMessage);
        String extra = customMessage.extra;
        // A null or empty extra skips parsing. Malformed JSON throws inside the try and is only
        // printed, so a bad payload does not escape the callback.
        if (!TextUtils.isEmpty(extra)){
            try {
                Gson gson = new Gson();
                Notification.NotificationExtrasBean bean=gson.fromJson(extra,Notification.NotificationExtrasBean.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.d(TAG, "[onNotifyMessageOpened]------" + message);
        
        String title = message.notificationTitle;
        String notificationContent = message.notificationContent;
        String extras = message.notificationExtras;
        Log.d(TAG, "[extras]------"+extras);
        // Without extras there is nothing to route on, so nothing is opened here.
        if (!TextUtils.isEmpty(extras)){
            try {
                Gson gson = new Gson();
                Notification.NotificationExtrasBean bean=gson.fromJson(extras,Notification.NotificationExtrasBean.class);
                // If the parsed bean or its type is null, the equals call below throws a
                // NullPointerException. The catch absorbs it, and no activity is started.
                Log.e(TAG, "[msg] -------"+bean.getType());
                // The type is matched exactly and case-sensitively. Any value other than order,
                // inquiry, invite_inquiry or offer starts no activity.
                if(bean.getType().equals("order")){
                    Intent intent = new Intent(context, OrderShowActivity.class);
                    Bundle bundle = new Bundle();
                    // The notification content travels in a Bundle under the JPush alert key,
                    // alongside the id extra.
                    bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                    intent.putExtras(bundle);
                    // Order and offer screens receive the id under "id", while both inquiry
                    // screens receive it under "inquiry_id".
                    intent.putExtra("id", bean.getId());

                    // NEW_TASK allows startActivity to be called from a context that is not an
                    // activity. CLEAR_TOP removes any activities above an existing instance of the
                    // target in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }else if (bean.getType().equals("inquiry")){
                    Intent intent = new Intent(context, MyInquiryShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                    intent.putExtras(bundle);
                    intent.putExtra("inquiry_id", bean.getId());

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                else if (bean.getType().equals("invite_inquiry")){
                    // invite_inquiry opens a different screen from inquiry but passes the id under
                    // the same inquiry_id key.
                    Intent intent = new Intent(context, InquiryShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                    intent.putExtras(bundle);
                    intent.putExtra("inquiry_id", bean.getId());

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }else if (bean.getType().equals("offer")){
                    Intent intent = new Intent(context, SupplierOfferShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                    intent.putExtras(bundle);
                    intent.putExtra("id", bean.getId());

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.d(TAG, "[onMultiActionClicked]------ 用户点击了通知栏按钮");
        // The action extra tells which notification button was pressed. my_extra1 to my_extra3
        // correspond to buttons one to three, any other value is logged as undefined, and every
        // path only logs.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived]------ " + message);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected]------ "+b);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.d(TAG, "[onNotifyMessageDismiss]------ "+message);
    }

    @Override
    public void onRegister(Context context, String s) {
        Log.d(TAG, "[onRegister]------+ "+s);
    }
    

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.d(TAG, "[onCommandResult]------" + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Tag, alias and mobile-number results are passed straight to the base class and get no
        // handling here.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // The base handler runs first, and then the notification-permission state and its source
        // are logged.
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.d(TAG, "[onNotificationSettingsCheck] isOn:"+isOn+",source:"+source);
    }

    private void processCustomMessage(Context context, CustomMessage customMessage) {
    }
}
