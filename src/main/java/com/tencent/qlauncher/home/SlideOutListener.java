package com.tencent.qlauncher.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The indicator has slid out of sight (the hub shows): it stops drawing the launcher's marks.
 */
final class SlideOutListener extends AnimatorListenerAdapter {
    final HomeIndicator indicator;

    SlideOutListener(HomeIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        indicator.isLauncherHidden = true;
        indicator.invalidate();
    }
}
