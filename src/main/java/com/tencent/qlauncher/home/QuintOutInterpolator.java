/*
 * Quintic ease-out interpolator: the output rises fast near 0 and flattens as the input nears 1.
 */
package com.tencent.qlauncher.home;

import android.view.animation.Interpolator;

final class QuintOutInterpolator implements Interpolator {
    public QuintOutInterpolator() {
    }

    /**
     * Computes (input - 1)^5 + 1. For example, 0 gives 0, 1 gives 1 and 0.5 gives 0.96875.
     */
    public final float getInterpolation(float input) {
        return ((input - 1.0f) * (((input - 1.0f) * (input - 1.0f)) * ((input - 1.0f) * (input - 1.0f)))) + 1.0f;
    }
}
