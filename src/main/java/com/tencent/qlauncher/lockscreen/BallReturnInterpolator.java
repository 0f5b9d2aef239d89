package com.tencent.qlauncher.lockscreen;

import android.view.animation.Interpolator;

/**
 * The ball let go short of the ring slides back fast at first and settles gently (cubic ease
 * out).
 */
final class BallReturnInterpolator implements Interpolator {

    final UnlockRingLayout layout;

    BallReturnInterpolator(UnlockRingLayout layout) {
        this.layout = layout;
    }

    @Override
    public float getInterpolation(float t) {
        float remaining = 1f - t;
        return 1f - remaining * remaining * remaining;
    }
}
