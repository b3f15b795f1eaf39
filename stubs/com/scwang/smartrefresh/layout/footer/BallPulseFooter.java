/*
 * Stand-in for the SmartRefreshLayout 1.x names (com.scwang.smartrefresh.layout), which no
 * registry serves: the ball-pulse load-more footer is the served 2.x BallPulseFooter, with its
 * setters taking and returning the 1.x types.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends com.scwang.smart.refresh.footer.BallPulseFooter {

    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BallPulseFooter setAnimatingColor(int color) {
        super.setAnimatingColor(color);
        return this;
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle spinnerStyle) {
        super.setSpinnerStyle(spinnerStyle.style);
        return this;
    }
}
