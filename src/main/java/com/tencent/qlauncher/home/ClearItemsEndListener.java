package com.tencent.qlauncher.home;

import com.tencent.qlauncher.animation.core.Animation2;
import com.tencent.qlauncher.animation.core.AnimationListenerAdapter;

/**
 * The end action runs before the list is cleared, so it still sees the animated items.
 */
final class ClearItemsEndListener extends AnimationListenerAdapter
{
	@Override
	public final void onAnimationEnd(Animation2 paramAnimation2)
	{
		if (endAction != null)
		{
			endAction.run();
		}
		if ((layer.animatingItems != null) && (!layer.animatingItems.isEmpty()))
		{
			layer.animatingItems.clear();
		}
	}

	final DragLayer layer;

	final Runnable endAction;

	ClearItemsEndListener(DragLayer paramDragLayer, Runnable paramRunnable)
	{
		layer = paramDragLayer;
		endAction = paramRunnable;
	}
}
