/*
 * Brackets the manage view's zoom animation. At start it clears the background, prepares the zoom
 * for the chosen thumbnail and notifies the launcher UI. At end it finishes the zoom and recycles
 * the indicator's bitmaps.
 */
package com.tencent.qlauncher.thumbnail;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ThumbnailAnimationListener extends AnimatorListenerAdapter {

	final ThumbnailManageView manageView;
	final Thumbnail thumbnail;

	ThumbnailAnimationListener(
			final ThumbnailManageView manageView, final Thumbnail thumbnail) {
		this.manageView = manageView;
		this.thumbnail = thumbnail;
	}

	@Override
	public void onAnimationStart(final Animator animation) {
		this.manageView.setBackgroundColor(0);
		this.manageView.prepareZoom(this.thumbnail);
		this.manageView.launcher.getLauncherUI().onManageViewZoom(this.manageView);
		// The animating flag is true only between the start and end callbacks.
		this.manageView.animating = true;
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		this.manageView.finishZoom();
		this.manageView.indicator.recycle();
		this.manageView.animating = false;
	}
}
