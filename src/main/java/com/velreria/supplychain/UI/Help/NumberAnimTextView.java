package com.velreria.supplychain.UI.Help;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counter text that counts up from 0 to the number it is given. A text that is not a number
 * (such as "--") is shown as it is, without counting.
 */
public class NumberAnimTextView extends AppCompatTextView {

    private long mDuration = 1000;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts counting to number, e.g. "1280" or "35.50"; the shown value keeps the number's own
     * count of decimal places. A count still running is replaced.
     */
    public void setNumberString(String number) {
        if (animator != null) {
            animator.cancel();
        }
        final BigDecimal end;
        try {
            end = new BigDecimal(number.trim());
        } catch (NumberFormatException | NullPointerException e) {
            setText(number);
            return;
        }
        final int scale = Math.max(end.scale(), 0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            BigDecimal value = end.multiply(BigDecimal.valueOf(fraction))
                    .setScale(scale, RoundingMode.HALF_UP);
            setText(fraction >= 1f ? end.toPlainString() : value.toPlainString());
        });
        animator.start();
    }

    /**
     * Length of the count in milliseconds (1000 unless set); it also applies to a count already
     * running.
     */
    public void setDuration(int duration) {
        mDuration = duration;
        if (animator != null && animator.isRunning()) {
            animator.setDuration(duration);
        }
    }
}
