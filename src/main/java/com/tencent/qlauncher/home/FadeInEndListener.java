package com.tencent.qlauncher.home;

import com.tencent.qlauncher.animation.core.Animation2;
import com.tencent.qlauncher.animation.core.AnimationListenerAdapter;

/**
 * Runs the owning runnable's end action after the fade-in; a null action does nothing.
 */
final class FadeInEndListener extends AnimationListenerAdapter
{
	@Override
	public final void onAnimationEnd(Animation2 paramAnimation2)
	{
		if (runnable.endAction != null)
		{
			runnable.endAction.run();
		}
	}

	final ShowViewRunnable runnable;

	FadeInEndListener(ShowViewRunnable paramShowViewRunnable)
	{
		runnable = paramShowViewRunnable;
	}
}
