/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: the kinds of
 * message content this stand-in can send.
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, file
}
