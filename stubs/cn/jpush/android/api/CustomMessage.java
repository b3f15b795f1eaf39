/*
 * Plain stand-in for the JPush SDK (cn.jpush.android), which no registry serves: a custom
 * (pass-through) message as JPushMessageReceiver.onMessage hands it over.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String contentType;
    /** JSON text of the extras sent with the message, or null. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
