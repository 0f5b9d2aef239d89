package com.tencent.qlauncher.widget;

import com.tencent.qlauncher.animation.core.AnimationUpdateListener;
import com.tencent.qlauncher.animation.core.ValueAnimation;

/**
 * Re-lays out the held view on every animation update, so layout follows the animated values frame
 * by frame.
 */
final class LayoutUpdateListener implements AnimationUpdateListener {
    final IpConfigHolder view;

    LayoutUpdateListener(IpConfigHolder view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimation animation) {
        this.view.requestLayout();
    }
}
