/*
 * Part of the plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves.
 * This class is the stand-in's own memory, not an SDK class: the logged-in IM user and, per user,
 * their single conversations with the messages sent in them. There is no IM server: a message
 * sent is also put, as received and unread, in the other side's conversation with the sender, so
 * that the other side sees it once logged in here; everything lasts as long as the process.
 * JMessageClient and Conversation call it.
 */
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public final class ImStore {
    private static UserInfo me;
    /** Owner user name to (target user name to conversation). */
    private static final Map<String, LinkedHashMap<String, Conversation>> conversations = new HashMap<>();

    private ImStore() {
    }

    public static synchronized void login(UserInfo user) {
        me = user;
    }

    public static synchronized void logout() {
        me = null;
    }

    /** Null when no user is logged in. */
    public static synchronized UserInfo getMyInfo() {
        return me;
    }

    static synchronized Conversation singleConversation(String target, String appKey) {
        if (me == null) {
            return null;
        }
        return conversationOf(me.getUserName(), target, appKey);
    }

    private static Conversation conversationOf(String owner, String target, String appKey) {
        LinkedHashMap<String, Conversation> mine = conversations.get(owner);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(owner, mine);
        }
        Conversation conversation = mine.get(target);
        if (conversation == null) {
            conversation = new Conversation(new UserInfo(target, appKey));
            mine.put(target, conversation);
        }
        return conversation;
    }

    /** The logged-in user's conversations, latest message first; null when nobody is logged in. */
    public static synchronized List<Conversation> conversationList() {
        if (me == null) {
            return null;
        }
        LinkedHashMap<String, Conversation> mine = conversations.get(me.getUserName());
        List<Conversation> list = mine == null ? new ArrayList<>() : new ArrayList<>(mine.values());
        Collections.sort(list, (a, b) -> Long.compare(time(b), time(a)));
        return list;
    }

    private static long time(Conversation conversation) {
        Message latest = conversation.getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    public static synchronized int allUnreadCount() {
        List<Conversation> list = conversationList();
        int count = 0;
        if (list != null) {
            for (Conversation conversation : list) {
                count += conversation.getUnReadMsgCnt();
            }
        }
        return count;
    }

    /** A message from the logged-in user to target; null when nobody is logged in. */
    public static synchronized Message newMessage(String target, String appKey, MessageContent content) {
        if (me == null) {
            return null;
        }
        return new Message(target, appKey, me, MessageDirect.send, content);
    }

    /**
     * Stores the message in its conversation (of the user who wrote it) and, as received, in the
     * other side's conversation with the writer, and reports success to its send-complete
     * callback on the main thread.
     */
    public static void send(Message message) {
        synchronized (ImStore.class) {
            UserInfo from = message.getFromUser();
            conversationOf(from.getUserName(), message.getTargetID(), message.getTargetAppKey())
                    .add(message);
            conversationOf(message.getTargetID(), from.getUserName(), from.getAppKey())
                    .add(new Message(from.getUserName(), from.getAppKey(), from, MessageDirect.receive, message.getContent()));
        }
        final BasicCallback callback = message.getOnSendCompleteCallback();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, "Success"));
        }
    }
}
