package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qlauncher.compat.animation.AnimatorListener;
import com.tencent.qlauncher.compat.animation.Animation2;

/**
 * Restores the controls on both end and cancel, so an interrupted animation leaves the same state
 * as a finished one.
 */
final class HideOnAnimationEndListener implements AnimatorListener {
    final WallpaperDetailActivity activity;

    HideOnAnimationEndListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animation2 animation) {
        activity.setControlsVisible(true);
    }

    @Override
    public final void onAnimationEnd(Animation2 animation) {
        activity.setControlsVisible(true);
    }

    @Override
    public final void onAnimationRepeat(Animation2 animation) {
    }

    @Override
    public final void onAnimationStart(Animation2 animation) {
    }
}
