package com.tencent.qlauncher.home;

final class HideHintViewRunnable implements Runnable {
    final HintAnimationCallback host;

    HideHintViewRunnable(HintAnimationCallback hintAnimationCallback) {
        this.host = hintAnimationCallback;
    }

    /**
     * Hides the hint view (8 is View.GONE). The visible flag is cleared even when the view is
     * null.
     */
    public final void run() {
        if (this.host.host.swapWallpaperAnimView != null) {
            this.host.host.swapWallpaperAnimView.setVisibility(8);
        }
        this.host.host.swapHintVisible = false;
    }
}
