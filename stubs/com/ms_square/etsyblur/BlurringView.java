/*
 * Stand-in for the etsyblur library (com.ms_square.etsyblur), which no registry serves: the view
 * laid over content that is to be seen blurred. It frosts what lies under it with a pale
 * translucent veil rather than blurring it.
 */
package com.ms_square.etsyblur;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class BlurringView extends View {
    private static final int VEIL = 0xCCF5F5F5;

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(VEIL);
    }
}
