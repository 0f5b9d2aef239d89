package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qlauncher.compat.animation.AnimatorListener;
import com.tencent.qlauncher.compat.animation.Animation2;

/**
 * Leaves fullscreen and shows the preview on both end and cancel, so an interrupted animation
 * cannot leave the view hidden.
 */
final class ResetOnAnimationEndListener implements AnimatorListener {
    final WallpaperDetailActivity activity;

    ResetOnAnimationEndListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animation2 animation) {
        activity.setFullscreen(false);
        activity.setPreviewVisible(true);
    }

    @Override
    public final void onAnimationEnd(Animation2 animation) {
        activity.setFullscreen(false);
        activity.setPreviewVisible(true);
    }

    @Override
    public final void onAnimationRepeat(Animation2 animation) {
    }

    @Override
    public final void onAnimationStart(Animation2 animation) {
    }
}
