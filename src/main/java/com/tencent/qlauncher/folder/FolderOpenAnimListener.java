/*
 * Listens to the folder's open animation. At start it sets openState to 1, cancels and hides the
 * line view and name editor, and requests focus. At end it sets openState to 2, shows both views
 * again and clears the layer type when the workspace uses hardware layers. With the close
 * listener, openState is 1 while either animation runs, 2 after opening and 0 after closing.
 */
package com.tencent.qlauncher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewParent;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.compatibility.view.ViewHelper;
import com.tencent.qlauncher.home.DragLayer;
import com.tencent.qube.display.DisplayHelper;

/**
 * 文件夹打开动画监听器
 */
final class FolderOpenAnimListener extends AnimatorListenerAdapter {

    final Folder folder;
    final ViewParent parent;

    FolderOpenAnimListener(Folder folder, ViewParent parent) {
        this.folder = folder;
        this.parent = parent;
    }

    /**
     * 动画开始时回调
     */
    @Override
    public final void onAnimationStart(Animator animation) {

        folder.openState = 1;
        ViewHelper.removeAnim(folder.lineView);
        ViewHelper.removeAnim(folder.nameEditor);
        folder.lineView.setVisibility(View.INVISIBLE);
        folder.nameEditor.setVisibility(View.INVISIBLE);
        folder.requestFocus();
    }

    /**
     * 动画结束时回调
     */
    @Override
    public final void onAnimationEnd(Animator animation) {

        folder.openState = 2;
        folder.lineView.setVisibility(View.VISIBLE);
        folder.nameEditor.setVisibility(View.VISIBLE);

        if (!LauncherApp.sLessHoneycomb
                && folder.launcher.getWorkspace().isHardwareLayerEnabled()) {
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // Only when the folder's parent is a DragLayer is the translucent navigation bar turned
        // off at the end of opening.
        if (parent instanceof DragLayer) {
            DisplayHelper.getInstance();
            DisplayHelper.setTranslucentNavigationBar(folder.launcher, false);
        }
    }
}
