/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: one chat
 * message. Messages are made by JMessageClient.createSingle*Message (through ImStore) and come
 * from the logged-in user.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final String targetId;
    private final String targetAppKey;
    private final UserInfo fromUser;
    private final MessageDirect direct;
    private final MessageContent content;
    private final long createTime;
    private BasicCallback onSendComplete;

    Message(String targetId, String targetAppKey, UserInfo fromUser, MessageDirect direct, MessageContent content) {
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
        this.fromUser = fromUser;
        this.direct = direct;
        this.content = content;
        this.createTime = System.currentTimeMillis();
    }

    /** The user name of the other side of the single conversation. */
    public String getTargetID() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    /** Milliseconds since the epoch. */
    public long getCreateTime() {
        return createTime;
    }

    /** Called once JMessageClient.sendMessage has stored the message. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendComplete = callback;
    }

    BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }
}
