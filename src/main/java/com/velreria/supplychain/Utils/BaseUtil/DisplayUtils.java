package com.velreria.supplychain.Utils.BaseUtil;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and the screen width, from the context's display metrics.
 */
public class DisplayUtils {

    /**
     * dp to px, rounded: at density 3, 4.5dp gives 14px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Width of the screen in pixels.
     */
    public static int getWindowWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
