/*
 * Quintic ease-out curve f(t) = (t-1)^5 + 1. It maps 0 to 0 and 1 to 1, and 0.5 gives 0.96875.
 */
package com.tencent.qlauncher.widget.v2;

import android.view.animation.Interpolator;

final class OutQuintInterpolator implements Interpolator {
    OutQuintInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        input -= 1.0F;
        return (input * (input * input * input * input) + 1.0F);
    }
}
