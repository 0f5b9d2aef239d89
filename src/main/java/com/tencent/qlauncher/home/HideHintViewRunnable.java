package com.tencent.qlauncher.home;

import android.view.View;

final class HideHintViewRunnable implements Runnable {
    final HintAnimationCallback host;

    HideHintViewRunnable(HintAnimationCallback hintAnimationCallback) {
        this.host = hintAnimationCallback;
    }

    /**
     * Hides the hint view. The visible flag is cleared even when the view is
     * null.
     */
    public final void run() {
        if (this.host.host.swapWallpaperAnimView != null) {
            this.host.host.swapWallpaperAnimView.setVisibility(View.GONE);
        }
        this.host.host.swapHintVisible = false;
    }
}
