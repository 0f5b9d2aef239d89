package com.tencent.qlauncher.thumbnail;

import com.tencent.qlauncher.anim.core.Animation2;
import com.tencent.qlauncher.anim.core.AnimationListenerAdapter;

/**
 * Brackets the zoom animation. The animating flag is set only after the zoom is prepared, and
 * cleared only after finishZoom.
 */
final class ThumbnailAnimationListener extends AnimationListenerAdapter {

	final ThumbnailManageView manageView;
	final Thumbnail thumbnail;

	ThumbnailAnimationListener(
			final ThumbnailManageView manageView, final Thumbnail thumbnail) {
		this.manageView = manageView;
		this.thumbnail = thumbnail;
	}

	@Override
	public void onAnimationStart(final Animation2 animation) {
		this.manageView.setBackgroundColor(0);
		this.manageView.prepareZoom(this.thumbnail);
		this.manageView.launcher.getLauncherUI().onManageViewZoom(this.manageView);
		this.manageView.animating = true;
	}

	@Override
	public void onAnimationEnd(final Animation2 animation) {
		this.manageView.finishZoom();
		// After this the indicator bitmaps are recycled, so it draws neither arrow.
		this.manageView.indicator.recycle();
		this.manageView.animating = false;
	}
}
