/*
 * When the refresh animation ends, the fragment's animated view is reset but its visibility is
 * left alone, unlike the hide listener; the start callback does nothing.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qlauncher.animation.listener.AnimationListener;

final class WallPaperListRefreshAnimListener implements AnimationListener {

	final WallPaperListFragment fragment;

	WallPaperListRefreshAnimListener(WallPaperListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationEnd() {
		fragment.animatedView.reset();
	}

	@Override
	public final void onAnimationStart() {
	}
}
