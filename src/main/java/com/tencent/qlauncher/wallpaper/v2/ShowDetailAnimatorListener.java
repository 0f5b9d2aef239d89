/*
 * Marks the wallpaper detail as visible when the show-detail animation ends or is cancelled.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.animation.Animator;

final class ShowDetailAnimatorListener implements Animator.AnimatorListener {
	final WallpaperDetailActivity activity;

	ShowDetailAnimatorListener(WallpaperDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		activity.setDetailVisible(true);
	}

	/**
	 * A cancelled animation still marks the detail visible, so the state matches the end of the
	 * animation.
	 */
	@Override
	public void onAnimationCancel(Animator animator) {
		activity.setDetailVisible(true);
	}
}
