/*
 * Start callback for a folder icon animation. It hides the preview of a LauncherFolderView; other
 * item views are left alone.
 */
package com.tencent.qlauncher.folder;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.qlauncher.widget.v2.LauncherFolderView;

final class FolderIconOpenListener extends AnimatorListenerAdapter {

    final FolderIconAnimator icon;

    FolderIconOpenListener(FolderIconAnimator icon) {
        this.icon = icon;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // FolderIconCloseListener turns the preview back on when the close animation ends.
        if (icon.itemView instanceof LauncherFolderView) {
            ((LauncherFolderView) icon.itemView).setPreviewVisible(false);
        }
    }

}
