/*
 * When the icon's grow animation starts, hides the title if the item view is a LauncherFolderView;
 * other item views are left as they are.
 */
package com.tencent.qlauncher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.qlauncher.widget.v2.LauncherFolderView;

/**
 * FolderIconAnimator放大动画监听器
 */
final class FolderScaleStartListener extends AnimatorListenerAdapter {

    final FolderIconAnimator owner;

    FolderScaleStartListener(FolderIconAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if ((owner.itemView instanceof LauncherFolderView))
            owner.itemView.setTitleVisible(false);
    }
}
