/*
 * Runs after the delay that initCover2 posts. While the cover flag is still set, it resets alpha,
 * adds the cover view, starts the 1002 fade-in and adds the hand guide view.
 */
package com.tencent.qlauncher.resolver;

final class CoverRefreshTask implements Runnable {
	final ResolverWindowManager owner;

	CoverRefreshTask(ResolverWindowManager resolverWindowManager) {
		owner = resolverWindowManager;
	}

	@Override
	public final void run() {
		
		if (owner.isCover()) {

			owner.alpha = 0.1F;
			
			owner.setCover(owner.addCoverView(owner.windowManager));
			owner.handler.sendEmptyMessageDelayed(
					1002,
					200L);
			
			ResolverWindowManager resolverWindowManager = owner;
			resolverWindowManager
					.setHandViewCover(ResolverWindowManager
							.addHandGuideView(owner.windowManager));

		}
	}
}
