package com.tencent.qlauncher.home;

import android.view.animation.Interpolator;

/**
 * Eases a page's zoom while it scrolls: a cubic that starts slow and, with positive tension,
 * overshoots a little before it settles at 1.
 */
final class TensionInterpolator implements Interpolator {
    private final float tension;

    TensionInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public final float getInterpolation(float t) {
        t -= 1.0F;
        return t * t * ((this.tension + 1.0F) * t + this.tension) + 1.0F;
    }
}
