/*
 * Tracks the wallpaper-swap hint animation through two controller flags: both can be raised at
 * start, the hint view redraws on each drawable update, and at the end the view is hidden after
 * 200 ms while swapHintBusy drops only 3000 ms later.
 */
package com.tencent.qlauncher.home;

import android.graphics.drawable.Drawable;

import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.widget.v2.WallpaperAnimationListener;
import com.tencent.qube.display.DisplayHelper;

final class HintAnimationCallback implements WallpaperAnimationListener {
    final HomeScreenController host;

    HintAnimationCallback(HomeScreenController homeScreenController) {
        this.host = homeScreenController;
    }

    @Override
    public final void onAnimationStart() {
        // swapHintVisible is set only when LauncherUtils.supportsAnimation() holds, while swapHintBusy
        // is always set.
        if (LauncherUtils.supportsAnimation()) {
            this.host.swapHintVisible = true;
        }
        this.host.swapHintBusy = true;
    }

    @Override
    public final void onDrawableUpdate(Drawable drawable) {
        if (this.host.swapWallpaperAnimView != null) {
            // The new drawable is not stored; the view is only asked to redraw.
            this.host.swapWallpaperAnimView.invalidate();
        }
    }

    @Override
    public final void onAnimationEnd() {
        // The navigation bar goes translucent only when the workspace exists, is not in edit mode
        // and has no open folder.
        if (!(this.host.workspace == null || this.host.workspace.isInEditMode() || this.host.workspace.getOpenFolder() != null)) {
            DisplayHelper.getInstance();
            DisplayHelper.setTranslucentNavigationBar(this.host.launcher, true);
        }
        this.host.dragLayer.postDelayed(new HideHintViewRunnable(this), 200);
        if (this.host.swapWallpaperAnimView != null) {
            // With a null hint view nothing is posted, so swapHintBusy stays true.
            this.host.swapWallpaperAnimView.postDelayed(new ResetHintFlagRunnable(this), 3000);
        }
    }
}
