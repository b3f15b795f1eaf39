/*
 * Stand-in for the youth Banner 1.4 library (com.youth.banner), which no registry serves in its
 * 1.4 form: the image loader a Banner uses for its pages. A subclass says how a path or url is
 * shown in an ImageView (e.g. with Glide); the banner creates the ImageView through
 * createImageView and then calls displayImage.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image at path (a url, file path or resource, as the banner's images hold) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view one banner page shows its image in. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
