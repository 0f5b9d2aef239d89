/*
 * Closes a gap on the current thumbnail page by pulling thumbnails backward. For each page from
 * the target page on, the thumbnail at cell (0, 0) of the next page moves onto the page before it,
 * and its screen number drops by one. The loop stops as soon as a source page is left empty, and
 * empty pages are then removed. At the end the manage view is told the shift is finished for the
 * thumbnail given at construction.
 */
package com.tencent.qlauncher.thumbnail;

import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.model.ProgressShortcutInfo;

final class ShiftThumbnailsRunnable implements Runnable {

	final ThumbnailManageView manageView;
	final Thumbnail thumbnail;

	ShiftThumbnailsRunnable(ThumbnailManageView manageView,
			final Thumbnail thumbnail) {
		this.manageView = manageView;
		this.thumbnail = thumbnail;
	}

	@Override
	public void run() {
		CellLayout cellLayout = this.manageView.pagedView.getCurrentCellLayout();

		// 把后续每页的第一个缩略图移到前一页的最后一格
		for (int i = this.manageView.pagedView.getTargetPage(); 
		        i < this.manageView.pagedView.getChildCount(); i++) {
			int newX;
			int newY;
			// On the last pass i + 1 is past the final child, so getChildAt returns null and that
			// pass does nothing.
			CellLayout cellLayout2 = (CellLayout) this.manageView.pagedView.getChildAt(i + 1);
			if (cellLayout2 != null) {
				Thumbnail thumbnail = (Thumbnail) cellLayout2
						.getChildAtCell(0, 0);
				if (thumbnail != null) {
					cellLayout2.removeView(thumbnail);
					newX = 2;
					newY = 0;
					ProgressShortcutInfo thumbnailInfo = 
					        thumbnail.getInfo();
					// The info object is changed in place, so the thumbnail's screen follows its
					// new page; for example, screen 3 becomes 2.
					thumbnailInfo.screen--;
					this.manageView.placeThumbnail(
					        cellLayout, thumbnail,
							newX, newY, thumbnailInfo.screen);
					// Only visible thumbnails are animated. The X set just before the animation is
					// the manage view's width minus the right-edge margin, so the thumbnail slides
					// in from the right edge.
					if (thumbnail.getVisibility() == View.VISIBLE) {
						CellLayout.LayoutParams layoutParams = 
							    (CellLayout.LayoutParams) thumbnail.getLayoutParams();
						layoutParams.setX(this.manageView.getWidth()
								- this.manageView.launcher.getResources()
										.getDimensionPixelSize(R.dimen.screenManageRightEdge));
						cellLayout.animateChildToPosition(thumbnail,
								2, 
								2,
								230, 0, true, true);
					}
					// An emptied source page has nothing left to pull forward. Empty pages are
					// dropped and the loop ends without running the layout animations.
					if (cellLayout2.isEmptyLayout()) {
						this.manageView.pagedView.removeEmptyPages();
						break;
					}
					this.manageView.runLayoutAnimation(
					        this.manageView.createAnimator(false, cellLayout2), cellLayout2);
					this.manageView.runLayoutAnimation(
					        this.manageView.createAnimator(false, cellLayout), cellLayout);
					// The page just taken from becomes the destination for the following page's
					// first thumbnail.
					cellLayout = cellLayout2;
				}
			}
		}
		// Called even when the loop moved nothing.
		this.manageView.onShiftFinished(this.thumbnail);
	}
}
