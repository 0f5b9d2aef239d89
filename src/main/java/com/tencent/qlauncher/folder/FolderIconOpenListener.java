package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.compat.animation.Animation2;
import com.tencent.qlauncher.compat.animation.AnimationListenerAdapter;
import com.tencent.qlauncher.widget.v2.LauncherFolderView;

final class FolderIconOpenListener extends AnimationListenerAdapter {

    final FolderIconAnimator icon;

    FolderIconOpenListener(FolderIconAnimator icon) {
        this.icon = icon;
    }

    @Override
    public final void onAnimationStart(Animation2 animation) {
        // The preview is hidden only for folder views, and is shown again when the close animation
        // ends.
        if (icon.itemView instanceof LauncherFolderView) {
            icon.itemView.setPreviewVisible(false);
        }
    }

}
