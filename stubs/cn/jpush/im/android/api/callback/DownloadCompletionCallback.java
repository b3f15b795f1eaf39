/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: reports the
 * file of an image or file message once it is on this device (code 0, file set), or the failure
 * (nonzero code, file null).
 */
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {

    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
