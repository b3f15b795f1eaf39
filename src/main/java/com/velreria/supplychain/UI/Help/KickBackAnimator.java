/*
 * TypeEvaluator easing from the start value to the end value with an overshoot beyond the end,
 * whose size the 1.70158 constant sets.
 */
package com.velreria.supplychain.UI.Help;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {

    private final float overshoot = 1.70158f;
    float mDuration = 0;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = fraction * mDuration;
        float b = startValue;
        float a = endValue - startValue;
        float d = mDuration;
        return calculate(t, b, a, d);
    }

    public Float calculate(float t, float b, float a, float d) {
        float s = overshoot;
        // With u = fraction - 1: fraction 0 gives b, fraction 1 gives a + b, and 0.8 gives b +
        // 1.046a.
        return (a * (((t = t / d - 1) * t * ((s + 1) * t + s) + 1) + b));
    }
}
