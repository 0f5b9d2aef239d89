/*
 * Animator listener that turns fullscreen off and then makes the preview visible again on the
 * detail activity, when the animation ends or is cancelled. Start and repeat are ignored.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.Animator;

final class ResetOnAnimationEndListener implements AnimatorListener {
    final WallpaperDetailActivity activity;

    ResetOnAnimationEndListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        activity.setFullscreen(false);
        activity.setPreviewVisible(true);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.setFullscreen(false);
        activity.setPreviewVisible(true);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
