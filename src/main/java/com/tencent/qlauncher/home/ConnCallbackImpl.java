package com.tencent.qlauncher.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The indicator slides back in (the hub closes): it draws the launcher's marks again from the start.
 */
final class ConnCallbackImpl extends AnimatorListenerAdapter {
    final HomeIndicator indicator;

    ConnCallbackImpl(HomeIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        indicator.isLauncherHidden = false;
        indicator.invalidate();
    }
}
