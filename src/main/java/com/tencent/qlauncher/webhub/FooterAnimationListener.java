package com.tencent.qlauncher.webhub;

import android.view.View;
import android.view.animation.Animation;

/**
 * The browser footer has slid out of view during the move to the hub: it stays hidden.
 */
final class FooterAnimationListener implements Animation.AnimationListener {
	private final BrowserToHubBridge bridge;

	FooterAnimationListener(BrowserToHubBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (bridge.webContainer != null && bridge.webContainer.browserFooter != null) {
			bridge.webContainer.browserFooter.setVisibility(View.INVISIBLE);
		}
	}
}
