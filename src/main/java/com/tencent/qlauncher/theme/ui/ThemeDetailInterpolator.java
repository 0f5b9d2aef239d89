package com.tencent.qlauncher.theme.ui;

import android.view.animation.Interpolator;

/**
 * The settle of the preview pager: (t-1)^5 + 1, fast at first and slow at the end.
 */
final class ThemeDetailInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        input -= 1.0F;
        return input * input * input * input * input + 1.0F;
    }
}
