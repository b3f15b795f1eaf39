/*
 * Crops a Glide picture to the target size and rounds its corners, with the radius turned into
 * pixels once when built. transform draws the crop through a shader into a pooled bitmap. equals,
 * hashCode and updateDiskCacheKey all derive from ID and the radius, so Glide's caches treat
 * instances of equal radius as one transformation.
 */
package com.velreria.supplychain.Utils.GlideUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the picture to the target size (centre crop) and rounds its
 * corners; the radius is given in dp.
 */
public class GlideRound1Transform extends BitmapTransformation {

    private static final String ID = "com.velreria.supplychain.Utils.GlideUtil.GlideRound1Transform";
    private final float radius;

    public GlideRound1Transform(int dp) {
        // This uses the system display density: 8 dp on a 3.0-density screen gives a 24-pixel
        // radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Set as the only transformation it replaces centerCrop, so it crops first itself.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // The corners outside the round rectangle are left undrawn, so the bitmap needs alpha for
        // them to stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRound1Transform && ((GlideRound1Transform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // A different radius gives a different disk key, so cached copies made with another radius
        // are never reused.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
