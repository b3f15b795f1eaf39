/*
 * Plain stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: an IM user,
 * known here by user name and app key only. Users of this stand-in have no avatar.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    private final String userName;
    private final String appKey;

    public UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    /** Answers at once with a null bitmap: no avatar is stored for anyone. */
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        callback.gotResult(0, "no avatar", null);
    }
}
