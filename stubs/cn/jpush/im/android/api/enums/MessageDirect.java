/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: whether a
 * message was sent from this device or received by it.
 */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
