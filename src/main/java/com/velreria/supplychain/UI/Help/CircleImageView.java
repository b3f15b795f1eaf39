package com.velreria.supplychain.UI.Help;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar view. The circular crop, border and scaling come from the served
 * de.hdodenhof.circleimageview.CircleImageView; this class gives it the project's package so the
 * layouts and screens can name it here.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
