/*
 * Animator callbacks for opening a folder. At start it sets folder.state to 1, hides the content
 * and title bar and takes focus. At end it sets state to 2, shows both views, drops the folder's
 * layer type and, when the parent is a DragLayer, turns off the launcher's translucent navigation
 * bar.
 */
package com.tencent.qlauncher.folder;

import android.view.View;
import android.view.ViewParent;

import com.tencent.qlauncher.LauncherApp;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.qlauncher.compatibility.view.ViewHelper;
import com.tencent.qlauncher.home.DragLayer;
import com.tencent.qube.display.DisplayHelper;

final class FolderOpenAnimationListener extends AnimatorListenerAdapter {

    final ViewParent parent;
    final Folder folder;

    FolderOpenAnimationListener(Folder folder, ViewParent parent) {
        this.folder = folder;
        this.parent = parent;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        folder.state = 1;

        // Any animation still running on these views is removed before they are hidden, so it
        // cannot overwrite the hidden state.
        ViewHelper.removeAnim(folder.contentView);
        ViewHelper.removeAnim(folder.titleBar);
        folder.contentView.setVisibility(View.INVISIBLE);
        folder.titleBar.setVisibility(View.INVISIBLE);
        folder.requestFocus();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        folder.state = 2;
        folder.contentView.setVisibility(View.VISIBLE);
        folder.titleBar.setVisibility(View.VISIBLE);

        // The same guard as in FolderCloseAnimationListener: skipped when sLessHoneycomb is set or
        // the workspace does not use a hardware layer.
        if (!LauncherApp.sLessHoneycomb && folder.launcher.getWorkspace().useHardwareLayer()) {
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if ( parent instanceof DragLayer) {
            DisplayHelper.getInstance();
            // FolderStatsRunnable turns the translucent navigation bar back on.
            DisplayHelper.setTranslucentNavigationBar(folder.launcher, false);
        }
    }

}
