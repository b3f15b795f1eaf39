/*
 * Stand-in for the com.rain.crow photo-picker library, which no registry serves: holds the
 * app-wide settings (PhotoPickOptions) that PhotoPickConfig.Builder's pickers use.
 */
package com.rain.crow;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PhotoPick {
    private static Context appContext;
    private static PhotoPickOptions options = new PhotoPickOptions();

    public static void init(Context context, PhotoPickOptions pickOptions) {
        appContext = context.getApplicationContext();
        options = pickOptions;
    }

    public static PhotoPickOptions getOptions() {
        return options;
    }

    /**
     * The folder for pictures: options.imagePath when it can be made, else the app's own pictures
     * folder, else its cache.
     */
    public static File getImageDir(Context context) {
        if (options.imagePath != null) {
            File dir = new File(options.imagePath);
            if (dir.isDirectory() || dir.mkdirs()) {
                return dir;
            }
        }
        Context base = appContext != null ? appContext : context.getApplicationContext();
        File dir = base.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
            return dir;
        }
        dir = new File(base.getCacheDir(), "photopick");
        dir.mkdirs();
        return dir;
    }
}
