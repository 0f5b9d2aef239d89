package com.tencent.qlauncher.widget.v2;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves the liquid surface of the memory icon between two offsets from the top of its area; the
 * drawable reads the current offset on each frame through advance and getOffset.
 */
final class WaterLevelAnimation extends Animation {

    private final int startValue;

    private int endValue;

    private float offset;

    private final Transformation transformation = new Transformation();

    WaterLevelAnimation(int startValue, int endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.offset = startValue;
    }

    /** Where the next runs of the animation end. */
    void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    /** Brings the animation to the given time; false once it has ended. */
    boolean advance(long currentTime) {
        return getTransformation(currentTime, transformation);
    }

    float getOffset() {
        return offset;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        offset = startValue + (endValue - startValue) * interpolatedTime;
    }
}
