package com.velreria.supplychain.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velreria.supplychain.R;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.LoadCallback;

/**
 * Picture loader for the full-screen preview (previewlibrary), set in BaseActivity through
 * ZoomMediaLoader. Loads an address or file path with Glide, shows the logo when the load fails,
 * and reports the outcome to the preview.
 */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView, final LoadCallback callback) {
        Glide.with(context)
                .load(path)
                .error(R.mipmap.logo)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        callback.onFailed();
                        // false lets Glide go on to show the error image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        callback.onLoaded();
                        return false;
                    }
                })
                .into(imageView);
    }
}
