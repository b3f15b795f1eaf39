package com.velreria.supplychain.Utils.BaseUtil;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version code and version name, read from the package manager.
 */
public class APKVersionCodeUtils {

    /**
     * versionCode of this app, 0 if it cannot be read. The update check compares the server's
     * version code with this.
     */
    public static int getVersionCode(Context mContext) {
        int versionCode = 0;
        try {
            versionCode = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * versionName of this app, such as "1.0.3"; "" if it cannot be read.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName == null ? "" : verName;
    }
}
