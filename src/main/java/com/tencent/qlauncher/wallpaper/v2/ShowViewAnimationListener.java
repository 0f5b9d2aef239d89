/*
 * Only the start callback acts. End, cancel and repeat are empty, so once shown the bottom bar
 * stays visible, even after a cancel, unless other code hides it.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.view.View;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.Animator;

/**
 * Makes the bottom bar visible as the animation starts, so it is shown
 * throughout the animation.
 */
final class ShowViewAnimationListener implements AnimatorListener {
    final WallpaperDetailActivity activity;

    ShowViewAnimationListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        activity.bottomBar.setVisibility(View.VISIBLE);
    }
}
