/*
 * Animates a SlideHolder's integer offset from a start value to an end value with deceleration,
 * and requests a redraw after each frame.
 */
package com.calsania.ui.activities;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

class SlideAnimation extends Animation {

    final SlideHolder holder;
    private float startValue;

    private float endValue;

    public SlideAnimation(SlideHolder holder, float startValue, float endValue) {
        super();
        this.holder = holder;
        this.startValue = startValue;
        this.endValue = endValue;

        setInterpolator(new DecelerateInterpolator());
        // The duration in milliseconds is the distance divided by 0.6, so a 300-unit slide in
        // either direction takes 500 ms.
        setDuration((long) (Math.abs((this.endValue - this.startValue) / 0.6f)));
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);

        float value = (endValue - startValue) * interpolatedTime + startValue;

        holder.offset = (int) value;

        holder.postInvalidate();
    }
}
