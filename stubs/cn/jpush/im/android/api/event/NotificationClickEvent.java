/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: the event that
 * tells registered receivers the notification of a received message was tapped.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {
    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
