package com.tencent.qlauncher.webhub;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The snapshot has shrunk onto its hub thumbnail: as on the path without hub bounds, the snapshot
 * is dropped, the hub is shown, the transition ends and the browser lets go of its snapshot.
 */
final class TransitionEndListener extends AnimatorListenerAdapter {
	private final BrowserToHubBridge bridge;

	TransitionEndListener(BrowserToHubBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (bridge.fullScreenView != null) {
			bridge.fullScreenView.clearSnapshot();
		}
		bridge.showHub();
		bridge.transitioning = false;
		if (bridge.webContainer != null) {
			bridge.webContainer.releaseSnapshotAndFinish();
		}
	}
}
