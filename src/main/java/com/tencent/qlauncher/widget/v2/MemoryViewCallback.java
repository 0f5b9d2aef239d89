/*
 * Level listener for the memory view: each level change redraws the view. When the level animation
 * ends, cleaning is marked done and, if the view still has a parent, DelayedRefreshRunnable runs
 * 500 ms later.
 */
package com.tencent.qlauncher.widget.v2;

import android.graphics.drawable.Drawable;

final class MemoryViewCallback implements LevelListener {
    final LauncherMemoryView memoryView;

    MemoryViewCallback(LauncherMemoryView memoryView2) {
        this.memoryView = memoryView2;
    }

    @Override
    public final void onLevelAnimationEnd() {
        this.memoryView.setCleaning(false);
        if (this.memoryView.getParent() != null) {
            this.memoryView.postDelayed(new DelayedRefreshRunnable(this), 500);
        }
    }

    @Override
    public final void onLevelChanged(MemoryCircleDrawable icon) {
        this.memoryView.invalidate();
    }
}
