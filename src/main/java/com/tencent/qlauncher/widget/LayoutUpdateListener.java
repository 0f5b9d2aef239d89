/*
 * Requests a new layout of the IpConfigHolder on every animation frame, so measure and layout run
 * again as the animated values change.
 */
package com.tencent.qlauncher.widget;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class LayoutUpdateListener implements AnimatorUpdateListener {
    final IpConfigHolder view;

    LayoutUpdateListener(IpConfigHolder view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.requestLayout();
    }
}
