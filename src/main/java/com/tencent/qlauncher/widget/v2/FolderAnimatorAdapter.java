/*
 * Animator listener that sets the folder view's animating flag to true when an animation starts
 * and back to false when it ends.
 */
package com.tencent.qlauncher.widget.v2;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.Animator;

final class FolderAnimatorAdapter extends AnimatorListenerAdapter {
    final LauncherFolderView folderView;

    FolderAnimatorAdapter(LauncherFolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        folderView.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        folderView.animating = false;
    }
}
