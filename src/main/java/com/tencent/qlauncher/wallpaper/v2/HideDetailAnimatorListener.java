/*
 * Ends the hide-detail animation by clearing the activity's hiding flag and showing its controls
 * again.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.animation.Animator;

final class HideDetailAnimatorListener implements Animator.AnimatorListener {
	final WallpaperDetailActivity activity;

	HideDetailAnimatorListener(WallpaperDetailActivity activity) {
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
		activity.setHidingDetail(false);
		activity.setControlsVisible(true);
	}

	/**
	 * A cancelled animation is handled the same as a finished one, so the hiding flag is cleared
	 * and the controls come back.
	 */
	@Override
	public void onAnimationCancel(Animator animator) {
		activity.setHidingDetail(false);
		activity.setControlsVisible(true);
	}
}
