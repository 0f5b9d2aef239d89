package com.tencent.qlauncher.home;

import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Time-based value of the page scale while the workspace enters or leaves the overview. The
 * workspace's handler asks it for the current scale on each frame (message 100).
 */
final class OverviewAnimator {
    private final Interpolator interpolator = new DecelerateInterpolator();
    private long duration = 300L;
    private long startTime = -1L;
    private float fromScale = 1.0F;
    private float toScale = 1.0F;

    final void setDuration(long duration) {
        this.duration = duration;
    }

    final void setScaleRange(float from, float to) {
        this.fromScale = from;
        this.toScale = to;
    }

    final void start() {
        this.startTime = SystemClock.uptimeMillis();
    }

    final void cancel() {
        this.startTime = -1L;
    }

    final boolean isRunning() {
        return this.startTime >= 0L;
    }

    /** The scale for now; reaching the end stops the animator. */
    final float currentScale() {
        if (!isRunning()) {
            return this.toScale;
        }
        float t = this.duration > 0L ? (SystemClock.uptimeMillis() - this.startTime) / (float) this.duration : 1.0F;
        if (t >= 1.0F) {
            this.startTime = -1L;
            return this.toScale;
        }
        return this.fromScale + (this.toScale - this.fromScale) * this.interpolator.getInterpolation(t);
    }
}
