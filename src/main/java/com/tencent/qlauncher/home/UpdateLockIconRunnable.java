/*
 * Finishes a drop on the private target: it picks the header-bar icon by drag source, clears the
 * background, tells any listener the animation has ended and then calls onDropFinished with the
 * drag object.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.folder.Folder;

final class UpdateLockIconRunnable implements Runnable {
    final PrivateDropTarget target;
    final DragObject itemInfo;

    UpdateLockIconRunnable(PrivateDropTarget privateDropTarget, DragObject dragObject) {
        this.target = privateDropTarget;
        this.itemInfo = dragObject;
    }

    public final void run() {
        if (this.itemInfo.dragSource instanceof Folder) {
            // Only a Folder source whose folderInfo.itemType is 8 gets the unlock icon; any other
            // folder, and any non-folder source, gets the lock icon.
            if (((Folder) this.itemInfo.dragSource).folderInfo.itemType == 8) {
                this.target.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_private_target_unlock_icon, 0, 0, 0);
            } else {
                this.target.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_private_target_lock_icon, 0, 0, 0);
            }
        } else {
            this.target.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_private_target_lock_icon, 0, 0, 0);
        }
        // Resource id 0 removes the background drawable.
        this.target.setBackgroundResource(0);
        if (this.target.listener != null) {
            this.target.listener.onAnimationEnd();
        }

        // Called last, after the icon change and the listener callback.
        this.target.onDropFinished(this.itemInfo);
    }
}
