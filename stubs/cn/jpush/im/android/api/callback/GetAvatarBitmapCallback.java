/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: hands over a
 * user's avatar bitmap, null when the user has none.
 */
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {

    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);
}
