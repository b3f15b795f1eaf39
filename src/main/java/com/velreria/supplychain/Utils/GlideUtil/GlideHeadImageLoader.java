package com.velreria.supplychain.Utils.GlideUtil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velreria.supplychain.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: Glide puts each banner picture (an address) into its page, with the load
 * picture while it comes and the logo if it fails.
 */
public class GlideHeadImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.load)
                .error(R.mipmap.logo)
                .into(imageView);
    }
}
