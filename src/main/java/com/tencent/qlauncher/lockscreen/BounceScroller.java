package com.tencent.qlauncher.lockscreen;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a scroll position from one point to another along the animation's interpolator; the
 * layout reads each frame's position with computeOffset.
 */
final class BounceScroller extends Animation {

    private final int fromX;

    private final int toX;

    private final int fromY;

    private final int toY;

    private final Transformation transformation = new Transformation();

    private final int[] current = new int[2];

    BounceScroller(int fromX, int toX, int fromY, int toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        current[0] = fromX;
        current[1] = fromY;
    }

    /** Writes the position at the given time into out; false once the animation has ended. */
    boolean computeOffset(long currentTime, int[] out) {
        boolean more = getTransformation(currentTime, transformation);
        out[0] = current[0];
        out[1] = current[1];
        return more;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        current[0] = (int) (fromX + (toX - fromX) * interpolatedTime);
        current[1] = (int) (fromY + (toY - fromY) * interpolatedTime);
    }
}
