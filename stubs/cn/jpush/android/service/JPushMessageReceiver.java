/*
 * Plain stand-in for the JPush SDK (cn.jpush.android), which no registry serves: the receiver the
 * app subclasses (service/MyJpushReceiver). It turns the broadcasts that JPushInterface sends
 * (ACTION_RECEIVE_MESSAGE, EXTRA_KIND telling which callback) into the callbacks below, which do
 * nothing unless overridden.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(JPushInterface.EXTRA_KIND);
        if (kind == null) {
            return;
        }
        switch (kind) {
            case JPushInterface.KIND_REGISTER:
                onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
                break;
            case JPushInterface.KIND_CONNECTED:
                onConnected(context, intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
                break;
            case JPushInterface.KIND_ALIAS:
                onAliasOperatorResult(context, new JPushMessage(
                        intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0),
                        intent.getStringExtra(JPushInterface.EXTRA_ALIAS),
                        intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0)));
                break;
            case JPushInterface.KIND_MESSAGE:
                CustomMessage customMessage = new CustomMessage();
                customMessage.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
                customMessage.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
                customMessage.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                // contentType of the CustomMessage is left null in this stub, because the
                // broadcast carries no extra for it. The JPush SDK fills it from the message it
                // received.
                customMessage.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
                onMessage(context, customMessage);
                break;
            case JPushInterface.KIND_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, notification(intent));
                break;
            case JPushInterface.KIND_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notification(intent));
                break;
            case JPushInterface.KIND_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notification(intent));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    /**
     * This stub's onReceive never calls onCommandResult, the tag, check-tag and mobile-number
     * result callbacks, onNotificationSettingsCheck or onMultiActionClicked, so overrides of them
     * never run here. The JPush SDK calls them when those results or actions reach the app.
     */
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
