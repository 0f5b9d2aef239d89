/*
 * Keeps a target and a current wallpaper offset. setFinalX starts a 250 ms eased move from the
 * current x, and computeCurrentOffset is called each frame to advance it and report whether
 * anything changed. The y offset never animates: it is fixed at 0.5 and copied straight over.
 */
package com.tencent.qlauncher.home;

import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;

/**
 * Moves the wallpaper offset smoothly towards the one the workspace scroll asks for: each frame
 * computeCurrentOffset() takes the current offset a step closer to the final one.
 */
final class WallpaperOffsetter {
    /**
     * Length of one move, in milliseconds.
     */
    private static final int DURATION = 250;

    final Workspace workspace;
    private final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5F);
    private float finalX;
    private float finalY = 0.5F;
    private float currentX;
    private float currentY = 0.5F;
    private float startX;
    private long startTime;

    WallpaperOffsetter(Workspace workspace) {
        this.workspace = workspace;
    }

    /** True when the current offset changed. */
    final boolean computeCurrentOffset() {
        float oldX = this.currentX;
        float oldY = this.currentY;
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        // Once 250 ms have passed, the offset snaps exactly to the target, so later frames report
        // no change.
        if (elapsed >= DURATION) {
            this.currentX = this.finalX;
        } else {
            // With a factor of 1.5 the curve is 1-(1-t)^3: at 125 ms t=0.5 gives 0.875, so a move
            // from 0 to 1 is already at 0.875.
            float fraction = this.interpolator.getInterpolation(elapsed / (float) DURATION);
            this.currentX = this.startX + (this.finalX - this.startX) * fraction;
        }
        this.currentY = this.finalY;
        return Float.compare(oldX, this.currentX) != 0 || Float.compare(oldY, this.currentY) != 0;
    }

    final float getCurrentX() {
        return this.currentX;
    }

    final float getCurrentY() {
        return this.currentY;
    }

    final void setFinalX(float x) {
        // A new move starts only when the target changes. It starts from the current offset, so a
        // retarget mid-move does not jump. The stored target is clamped to 0..1.
        if (Float.compare(x, this.finalX) != 0) {
            this.startX = this.currentX;
            this.startTime = SystemClock.uptimeMillis();
            this.finalX = Math.max(0.0F, Math.min(x, 1.0F));
        }
    }

    /**
     * Ends any move at once. startTime is left as it is, so a later computeCurrentOffset keeps the
     * final values.
     */
    final void jumpToFinal() {
        this.currentX = this.finalX;
        this.currentY = this.finalY;
    }
}
