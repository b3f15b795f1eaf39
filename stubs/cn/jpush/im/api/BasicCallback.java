/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: the callback
 * that reports the outcome of an IM operation (0 means success).
 */
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
