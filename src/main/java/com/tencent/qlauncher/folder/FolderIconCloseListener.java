package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.compat.animation.Animation2;
import com.tencent.qlauncher.compat.animation.AnimationListenerAdapter;
import com.tencent.qlauncher.widget.v2.LauncherFolderView;

final class FolderIconCloseListener extends AnimationListenerAdapter {

    final FolderIconAnimator icon;

    FolderIconCloseListener(FolderIconAnimator icon) {
        this.icon = icon;
    }

    @Override
    public final void onAnimationEnd(Animation2 animation) {
        // The animator removes itself from the layout when it finishes.
        if (icon.cellLayout != null) {
            icon.cellLayout.removeFolderIconAnimator(icon);
        }
        // Restores the preview hidden at open start.
        if (icon.itemView instanceof LauncherFolderView) {
            icon.itemView.setPreviewVisible(true);
        }
    }

}
