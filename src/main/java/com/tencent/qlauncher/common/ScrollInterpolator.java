package com.tencent.qlauncher.common;

import android.view.animation.Interpolator;

/**
 * The page snap of a WorkspaceView: it runs a little past the page and settles back. reset()
 * restores the usual overshoot before each snap.
 */
final class ScrollInterpolator implements Interpolator {

    private static final float DEFAULT_TENSION = 1.3f;

    private float tension = DEFAULT_TENSION;

    void reset() {
        tension = DEFAULT_TENSION;
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * ((tension + 1.0f) * t + tension) + 1.0f;
    }
}
