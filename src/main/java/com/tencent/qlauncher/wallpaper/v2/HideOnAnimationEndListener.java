/*
 * Animator listener that calls setControlsVisible(true) on the detail activity when the animation
 * ends or is cancelled. The controls come back whichever way the animation stops, while start and
 * repeat do nothing.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.Animator;

final class HideOnAnimationEndListener implements AnimatorListener {
    final WallpaperDetailActivity activity;

    HideOnAnimationEndListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        activity.setControlsVisible(true);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.setControlsVisible(true);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
