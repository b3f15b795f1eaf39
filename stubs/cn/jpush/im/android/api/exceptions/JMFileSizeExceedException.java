/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: thrown when a
 * file is too large to send (JMessageClient.MAX_FILE_SIZE).
 */
package cn.jpush.im.android.api.exceptions;

public class JMFileSizeExceedException extends Exception {

    public JMFileSizeExceedException(String message) {
        super(message);
    }
}
