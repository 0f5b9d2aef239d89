/*
 * Animation callback for the fragment's animated view: when the hide animation ends, the view is
 * made invisible and reset; the start callback does nothing.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.view.View;

import com.tencent.qlauncher.animation.listener.AnimationListener;

final class WallPaperListHideAnimListener implements AnimationListener {

	final WallPaperListFragment fragment;

	WallPaperListHideAnimListener(WallPaperListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationEnd() {
		// INVISIBLE keeps the view's layout space, unlike GONE.
		fragment.animatedView.setVisibility(View.INVISIBLE);
		fragment.animatedView.reset();
	}

	@Override
	public final void onAnimationStart() {
	}
}
