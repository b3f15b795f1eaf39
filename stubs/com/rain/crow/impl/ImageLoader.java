/*
 * Stand-in for the com.rain.crow photo-picker library, which no registry serves: how a picker
 * grid would draw its thumbnails (the app's Utils/GlideUtil/GlideImageLoader implements it). The
 * system picker that this stand-in opens draws its own, so it does not call the loader.
 */
package com.rain.crow.impl;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
