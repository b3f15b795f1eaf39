package com.velreria.supplychain.Utils.GlideUtil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;

/**
 * Loads a picture address into an ImageView with Glide: the load picture while it comes, the
 * logo when the address is empty or the load fails.
 */
public class ImageUitls {

    /**
     * For plain image views, with Glide's fade-in.
     */
    public static void setImage(ImageView imageView, String url, Context context) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.load)
                .error(R.mipmap.logo)
                .fallback(R.mipmap.logo)
                .into(imageView);
    }

    /**
     * For round and rounded-corner views (CircleImageView, RoundImageView), which cannot draw
     * Glide's fade-in: the picture is set at once.
     */
    public static void setImages(ImageView imageView, String url, Context context) {
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(R.mipmap.load)
                .error(R.mipmap.logo)
                .fallback(R.mipmap.logo)
                .into(imageView);
    }
}
