package com.tencent.qlauncher.home;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Runs the end action, if any, when the drop animation ends, then either clears the
 * animated view or resets the drop view of the drag layer.
 * 
 */
final class DragEndListener extends AnimatorListenerAdapter
{
	@Override
	public final void onAnimationEnd(Animator animation)
	{
		// The end action runs while the drop view is still in place.
		if (endAction != null)
		{
			endAction.run();
		}
		// True clears the animated view; false only detaches the drop view.
		if (refreshAfter)
		{
			layer.clearAnimatedView();
		}
		else
		{
			layer.setDropView(null);
		}
	}

	final DragLayer layer;

	final Runnable endAction;

	final boolean refreshAfter;

	DragEndListener(DragLayer layer, Runnable endAction, boolean refreshAfter)
	{
		this.layer = layer;
		this.endAction = endAction;
		this.refreshAfter = refreshAfter;
	}
}
