/*
 * Animator callbacks for closing a folder. The start hides the content and title bar and sets
 * folder.state to 1. The end finishes the close, sets state to 0, refreshes the folder icon and
 * drops the folder's layer type.
 */
package com.tencent.qlauncher.folder;

import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.qlauncher.compatibility.view.ViewHelper;

final class FolderCloseAnimationListener extends AnimatorListenerAdapter {

    final Folder folder;

    FolderCloseAnimationListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // finishClose runs while state is still 1; state returns to 0 only afterwards.
        folder.finishClose();

        folder.state = 0;

        // The icon is refreshed only when itemType is not 8 and the folder info is not deleted.
        if (folder.folderInfo.itemType != 8 && !folder.folderInfo.isDeleted()) {
            folder.folderIcon.refreshPreview();
            folder.folderIcon.refreshLayout();
            folder.folderIcon.invalidate();
        }

        // Skipped when sLessHoneycomb is set, or when the workspace does not use a hardware layer.
        if (!LauncherApp.sLessHoneycomb && folder.launcher.getWorkspace().useHardwareLayer()) {
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        ViewHelper.removeAnim(folder.contentView);
        ViewHelper.removeAnim(folder.titleBar);
        folder.contentView.setVisibility(View.INVISIBLE);
        folder.titleBar.setVisibility(View.INVISIBLE);
        folder.state = 1;
    }

}
