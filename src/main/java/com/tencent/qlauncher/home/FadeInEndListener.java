/*
 * When the fade-in started by ShowViewRunnable ends, runs that runnable's end action if one was
 * given.
 */
package com.tencent.qlauncher.home;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FadeInEndListener extends AnimatorListenerAdapter
{
	@Override
	public final void onAnimationEnd(Animator animation)
	{
		if (runnable.endAction != null)
		{
			runnable.endAction.run();
		}
	}

	final ShowViewRunnable runnable;

	FadeInEndListener(ShowViewRunnable runnable)
	{
		this.runnable = runnable;
	}
}
