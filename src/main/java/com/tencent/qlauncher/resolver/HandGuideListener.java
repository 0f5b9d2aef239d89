/*
 * Forwards the guide animation's finish event to its owner, which removes the hand guide overlay.
 */
package com.tencent.qlauncher.resolver;

final class HandGuideListener implements GuideAnimationListener {
	
	final ResolverWindowManager owner;

	HandGuideListener(ResolverWindowManager resolverWindowManager) {
		owner = resolverWindowManager;
	}

	@Override
	public final void onFinished() {
		
		owner.removeHandGuideView2();
	}
}
