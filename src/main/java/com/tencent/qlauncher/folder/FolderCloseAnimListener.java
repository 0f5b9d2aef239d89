/*
 * Listens to the folder's close animation. At start it cancels any animation on the line view and
 * name editor, hides both and sets openState to 1. At end it calls closeFolder, sets openState to
 * 0, refreshes the folder view's preview and clears the folder's layer type when the workspace
 * uses hardware layers.
 */
package com.tencent.qlauncher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.compatibility.view.ViewHelper;

/**
 * 文件夹关闭动画监听器
 */
final class FolderCloseAnimListener extends AnimatorListenerAdapter {

    final Folder folder;

    FolderCloseAnimListener(Folder folder) {
        this.folder = folder;
    }

    /**
     * 动画结束是回调
     */
    @Override
    public final void onAnimationEnd(Animator animation) {

        folder.closeFolder();
        folder.openState = 0;

        // The preview is refreshed only for item types other than 8, and only while the folder
        // view still has a parent.
        if ((folder.folderInfo.itemType != 8) && folder.folderView != null && folder.folderView.getParent() != null) {
            folder.folderView.resetPreview();
            folder.folderView.updatePreview();
            folder.folderView.invalidate();
        }

        if (!LauncherApp.sLessHoneycomb
                && folder.launcher.getWorkspace().isHardwareLayerEnabled()) {
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * 动画开始时回调
     */
    @Override
    public final void onAnimationStart(Animator animation) {

        ViewHelper.removeAnim(folder.lineView);
        ViewHelper.removeAnim(folder.nameEditor);

        folder.lineView.setVisibility(View.INVISIBLE);
        folder.nameEditor.setVisibility(View.INVISIBLE);

        folder.openState = 1;
    }
}
