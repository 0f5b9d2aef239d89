/*
 * Runs when the icon's shrink animation ends, including after a cancel. It tells the cell layout,
 * if one is set, that this animator finished, and shows the title again on folder views.
 */
package com.tencent.qlauncher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.qlauncher.widget.v2.LauncherFolderView;

/**
 * FolderIconAnimator缩小还原动画结束监听器
 */
final class FolderScaleEndListener extends AnimatorListenerAdapter {

    final FolderIconAnimator owner;

    FolderScaleEndListener(FolderIconAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        if (owner.cellLayout != null)
            owner.cellLayout.onFolderIconAnimatorEnd(owner);

        if ((owner.itemView instanceof LauncherFolderView))
            owner.itemView.setTitleVisible(true);
    }
}
