/*
 * End callback for a folder icon animation. It pairs with FolderIconOpenListener: it notifies the
 * cell layout, if one is set, and shows the preview again.
 */
package com.tencent.qlauncher.folder;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.qlauncher.widget.v2.LauncherFolderView;

final class FolderIconCloseListener extends AnimatorListenerAdapter {

    final FolderIconAnimator icon;

    FolderIconCloseListener(FolderIconAnimator icon) {
        this.icon = icon;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (icon.cellLayout != null) {
            icon.cellLayout.onFolderIconAnimatorEnd(icon);
        }
        // This undoes the setPreviewVisible(false) made by FolderIconOpenListener at animation
        // start.
        if (icon.itemView instanceof LauncherFolderView) {
            ((LauncherFolderView) icon.itemView).setPreviewVisible(true);
        }
    }

}
