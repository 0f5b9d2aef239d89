/*
 * Completes a drag reorder. After the thumbnail layout and pages are rebuilt, it moves the
 * workspace screen at index targetInfo.progress to the dragged thumbnail's index in the list. It
 * then clears the drag, hover and drop state, restores the selected thumbnail and ends editing.
 */
package com.tencent.qlauncher.thumbnail;

import android.view.View;

import com.tencent.qlauncher.compatibility.view.ViewHelper;
import com.tencent.qlauncher.home.Workspace;

final class ReorderRunnable implements Runnable
{
    final ThumbnailManageView manageView;

    ReorderRunnable(final ThumbnailManageView thumbnailManageView)
    {
        super();
        this.manageView = thumbnailManageView;
    }

    @Override
    public final void run()
    {
        final ThumbnailManageView thumbnailManageView = this.manageView;
        thumbnailManageView.resetLayout();
        thumbnailManageView.updatePages();
        // The index is read only after the two rebuild calls above.
        final int indexOfThumbnail = thumbnailManageView.indexOfThumbnail((Thumbnail) thumbnailManageView.dragView);
        final int progress = thumbnailManageView.targetInfo.progress;
        final Workspace workspace = thumbnailManageView.getWorkspace();
        final View child = workspace.getChildAt(progress);
        // If no screen exists at that index, the workspace is not reordered, but it is still laid
        // out again and the drag state is still cleared.
        if (child != null) {
            ViewHelper.removeAnim(child);
            workspace.removeView(child);
            workspace.addView(child, indexOfThumbnail);
        }
        workspace.requestLayout();
        thumbnailManageView.clearState();
        thumbnailManageView.dragView.clearAnimation();
        thumbnailManageView.setHoverThumbnail(null);
        thumbnailManageView.setDropTarget(null);
        thumbnailManageView.restoreThumbnail(thumbnailManageView.getSelectedThumbnail());
        thumbnailManageView.refreshState();
        thumbnailManageView.setEditing(false);
    }
}
