/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: the event that
 * hands a received message to registered receivers (onEventMainThread / onEvent).
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
