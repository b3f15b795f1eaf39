/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: a single
 * (one-to-one) conversation of the logged-in user, kept in memory by ImStore with the messages
 * sent and received in it.
 */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Conversation {
    private final UserInfo targetInfo;
    private final List<Message> messages = new ArrayList<>();
    private int unreadCount;

    Conversation(UserInfo targetInfo) {
        this.targetInfo = targetInfo;
    }

    /**
     * The logged-in user's conversation with targetUserName, made on first use. Null when no
     * user is logged in to IM.
     */
    public static Conversation createSingleConversation(String targetUserName, String appKey) {
        return ImStore.singleConversation(targetUserName, appKey);
    }

    public String getTargetId() {
        return targetInfo.getUserName();
    }

    /** A UserInfo: the other side of the conversation. */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTitle() {
        return targetInfo.getUserName();
    }

    /** A copy, oldest first; later messages do not change it. */
    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    /** Null when nothing was sent yet. */
    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The type of the latest message; text for an empty conversation. */
    public synchronized ContentType getLatestType() {
        Message latest = getLatestMessage();
        return latest == null ? ContentType.text : latest.getContentType();
    }

    /** The text of the latest message when it is a text message, else "". */
    public synchronized String getLatestText() {
        Message latest = getLatestMessage();
        if (latest != null && latest.getContent() instanceof TextContent) {
            return ((TextContent) latest.getContent()).getText();
        }
        return "";
    }

    public synchronized int getUnReadMsgCnt() {
        return unreadCount;
    }

    public synchronized boolean resetUnreadCount() {
        unreadCount = 0;
        return true;
    }

    /** A received message counts as unread until resetUnreadCount. */
    synchronized void add(Message message) {
        messages.add(message);
        if (message.getDirect() == MessageDirect.receive) {
            unreadCount++;
        }
    }
}
