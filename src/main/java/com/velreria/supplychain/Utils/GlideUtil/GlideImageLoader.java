package com.velreria.supplychain.Utils.GlideUtil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rain.crow.impl.ImageLoader;
import com.velreria.supplychain.R;

/**
 * Image loader handed to the photo picker (PhotoPickConfig.Builder.imageLoader): Glide draws a
 * picture (a file path or address) centre-cropped, with the load picture while it comes.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .centerCrop()
                .placeholder(R.mipmap.load)
                .error(R.mipmap.logo)
                .into(imageView);
    }
}
