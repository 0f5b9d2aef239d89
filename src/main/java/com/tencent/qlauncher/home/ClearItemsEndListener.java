/*
 * When an animation ends, runs the optional end action and then empties the drag layer's list of
 * animating items.
 */
package com.tencent.qlauncher.home;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ClearItemsEndListener extends AnimatorListenerAdapter
{
	@Override
	public final void onAnimationEnd(Animator animation)
	{
		if (endAction != null)
		{
			// The action runs before the list is cleared, so it can still see the items.
			endAction.run();
		}
		if ((layer.animatingItems != null) && (!layer.animatingItems.isEmpty()))
		{
			layer.animatingItems.clear();
		}
	}

	final DragLayer layer;

	final Runnable endAction;

	ClearItemsEndListener(DragLayer layer, Runnable endAction)
	{
		this.layer = layer;
		this.endAction = endAction;
	}
}
