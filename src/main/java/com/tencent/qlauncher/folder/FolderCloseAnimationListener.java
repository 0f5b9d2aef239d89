package com.tencent.qlauncher.folder;

import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.compat.animation.Animation2;
import com.tencent.qlauncher.compat.animation.AnimationListenerAdapter;
import com.tencent.qlauncher.compat.util.AnimationUtil;

final class FolderCloseAnimationListener extends AnimationListenerAdapter {

    final Folder folder;

    FolderCloseAnimationListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationEnd(Animation2 animation) {
        // finishClose() runs before the state returns to 0.
        folder.finishClose();

        folder.state = 0;

        // The icon preview is refreshed unless itemType is 8 or the folder is deleted.
        if (folder.folderInfo.itemType != 8 && !folder.folderInfo.isDeleted()) {
            folder.folderIcon.refreshPreview();
            folder.folderIcon.refreshLayout();
            folder.folderIcon.invalidate();
        }

        // The layer is dropped under the same condition as at the end of the open animation.
        if (!LauncherApp.sLessHoneycomb && folder.launcher.getWorkspace().useHardwareLayer()) {
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public final void onAnimationStart(Animation2 animation) {
        // Same hiding as at open start. Content and title are not made visible again here.
        AnimationUtil.stopAnimation(folder.contentView);
        AnimationUtil.stopAnimation(folder.titleBar);
        folder.contentView.setVisibility(View.INVISIBLE);
        folder.titleBar.setVisibility(View.INVISIBLE);
        folder.state = 1;
    }

}
