package com.tencent.qlauncher.widget.v2;

import com.tencent.qlauncher.anim.core.AnimationListenerAdapter;
import com.tencent.qlauncher.anim.core.BaseAnimation;

/**
 * Keeps folderView.animating true from start to end of the animation. If the end callback never
 * arrives, the flag stays true.
 */
final class FolderAnimatorAdapter extends AnimationListenerAdapter {
    final LauncherFolderView folderView;

    FolderAnimatorAdapter(LauncherFolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public final void onAnimationStart(BaseAnimation animation) {
        folderView.animating = true;
    }

    @Override
    public final void onAnimationEnd(BaseAnimation animation) {
        folderView.animating = false;
    }
}
