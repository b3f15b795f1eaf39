/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves. There is no IM
 * server: login and register succeed locally and remember the user; conversations and the
 * messages sent in them are kept in memory (model/ImStore), and sendMessage stores the message in
 * its conversation and, as received, in the other side's, and reports success to its callback.
 * Only one user is logged in at a time here, so no message arrives while a screen is open and no
 * event is posted; event receivers are kept all the same.
 */
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final String TAG = "JMessageClient";

    /** Largest file a file message may carry, in bytes (this stand-in's cap: 100 MiB). */
    public static final long MAX_FILE_SIZE = 100L * 1024 * 1024;

    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    /** User name to password of the users registered through this client. */
    private static final Map<String, String> registered = new HashMap<>();

    public static void init(Context context, boolean msgRoaming) {
        Log.d(TAG, "init, roaming " + msgRoaming);
    }

    /** receiver gets onEventMainThread(event) / onEvent(event) calls; registering twice keeps one. */
    public static void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    public static void register(String userName, String password, BasicCallback callback) {
        synchronized (registered) {
            registered.put(userName, password);
        }
        answer(callback, 0, "Success");
    }

    /**
     * Logs userName in. There is no server to ask, so only a user registered through this client
     * has a password to check; any other user name is taken as it is.
     */
    public static void login(String userName, String password, BasicCallback callback) {
        String known;
        synchronized (registered) {
            known = registered.get(userName);
        }
        if (known != null && !known.equals(password)) {
            answer(callback, 1, "wrong password for " + userName);
            return;
        }
        ImStore.login(new UserInfo(userName, null));
        Log.d(TAG, "login " + userName);
        answer(callback, 0, "Success");
    }

    public static void logout() {
        ImStore.logout();
    }

    /** Null when no user is logged in. */
    public static UserInfo getMyInfo() {
        return ImStore.getMyInfo();
    }

    /**
     * Tells the SDK which conversation is on screen, so its arrivals would not raise notices.
     * Nothing arrives in this stand-in, so there is nothing to hold back.
     */
    public static void enterSingleConversation(String userName) {
        Log.d(TAG, "enter conversation " + userName);
    }

    public static void exitConversation() {
        Log.d(TAG, "exit conversation");
    }

    public static List<Conversation> getConversationList() {
        return ImStore.conversationList();
    }

    public static int getAllUnReadMsgCount() {
        return ImStore.allUnreadCount();
    }

    /** Null when no user is logged in. */
    public static Message createSingleTextMessage(String userName, String appKey, String text) {
        return ImStore.newMessage(userName, appKey, new TextContent(text));
    }

    public static Message createSingleImageMessage(String userName, String appKey, File imageFile)
            throws FileNotFoundException {
        if (imageFile == null || !imageFile.isFile()) {
            throw new FileNotFoundException(String.valueOf(imageFile));
        }
        return ImStore.newMessage(userName, appKey, new ImageContent(imageFile));
    }

    /** fileName null means the file's own name. */
    public static Message createSingleFileMessage(String userName, String appKey, File file, String fileName)
            throws FileNotFoundException, JMFileSizeExceedException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        if (file.length() > MAX_FILE_SIZE) {
            throw new JMFileSizeExceedException(file.getName() + " is " + file.length() + " bytes, more than " + MAX_FILE_SIZE);
        }
        return ImStore.newMessage(userName, appKey, new FileContent(file, fileName));
    }

    /** Stores the message in its conversation; its send-complete callback then gets 0. */
    public static void sendMessage(Message message) {
        ImStore.send(message);
    }

    private static void answer(final BasicCallback callback, final int code, final String text) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(code, text));
        }
    }
}
