/*
 * Finishes a thumbnail drag in the manage view. It rebuilds the pages and drops empty ones, then
 * moves the dragged workspace screen to the index its thumbnail now holds. Last, it clears the
 * drag state and saves the new screen order.
 */
package com.tencent.qlauncher.thumbnail;

import android.view.View;

import com.tencent.qlauncher.compatibility.view.ViewHelper;
import com.tencent.qlauncher.home.Workspace;

final class RemoveThumbnailRunnable implements Runnable {

	final ThumbnailManageView manageView;

	RemoveThumbnailRunnable(final ThumbnailManageView manageView) {
		this.manageView = manageView;
	}

	@Override
	public void run() {
		this.manageView.updatePages();
		this.manageView.pagedView.removeEmptyPages();
		int thumbnailIndex = this.manageView.indexOfThumbnail(
				(Thumbnail) this.manageView.dragView);
		// The drag info's progress field is used here as the workspace child index of the screen
		// being dragged.
		int workspaceIndex = this.manageView.dragInfo.progress;
		Workspace workspace = this.manageView.getWorkspace();
		View cell = workspace.getChildAt(workspaceIndex);
		if (cell != null) {
			ViewHelper.removeAnim(cell);
			workspace.removeView(cell);
			// Re-adding the cell at the thumbnail's index keeps workspace order matching thumbnail
			// order. When no child exists at that index, the workspace is left as it was.
			workspace.addView(cell, thumbnailIndex);
		}
		workspace.requestLayout();
		this.manageView.refreshWorkspace();
		this.manageView.dragView.clearAnimation();
		this.manageView.setDragView(null);
		this.manageView.setDragInfo(null);
		this.manageView.updateCurrentThumbnail(
				this.manageView.getCurrentThumbnail());
		// The order is saved only after the workspace children have been reordered, so the saved
		// order reflects the move.
		this.manageView.saveScreenOrder();
		this.manageView.setDragging(false);
	}
}
