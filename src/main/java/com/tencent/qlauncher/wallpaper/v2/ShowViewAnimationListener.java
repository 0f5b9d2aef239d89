package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qlauncher.compat.animation.AnimatorListener;
import com.tencent.qlauncher.compat.animation.Animation2;

/**
 * Makes the bottom bar visible (0 is View.VISIBLE) as the animation starts, so it is shown
 * throughout the animation.
 */
final class ShowViewAnimationListener implements AnimatorListener {
    final WallpaperDetailActivity activity;

    ShowViewAnimationListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animation2 animation) {
    }

    @Override
    public final void onAnimationEnd(Animation2 animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation2 animation) {
    }

    @Override
    public final void onAnimationStart(Animation2 animation) {
        activity.bottomBar.setVisibility(0);
    }
}
