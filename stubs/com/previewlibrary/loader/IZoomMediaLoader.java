/*
 * Stand-in for the previewlibrary (com.previewlibrary), which no registry serves: how the preview
 * screen loads a picture into a view. The app gives its loader to ZoomMediaLoader.init
 * (Utils/TestImageLoader, with Glide).
 */
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {

    /** Loads path into imageView and tells callback how it went. */
    void displayImage(Context context, String path, ImageView imageView, LoadCallback callback);
}
