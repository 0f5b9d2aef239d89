/*
 * Makes the view visible and fades its alpha from 0 to 1 over 60 ms. FadeInEndListener then runs
 * the end action, if any.
 */
package com.tencent.qlauncher.home;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

final class ShowViewRunnable implements Runnable
{
	@Override
	public final void run()
	{
		view.setVisibility(View.VISIBLE);
		ObjectAnimator animation = ObjectAnimator.ofFloat(view, "alpha", new float[]
		{ 0.0F, 1.0F } );
		animation.setDuration(60L);
		animation.addListener(new FadeInEndListener(this));
		animation.start();
	}

	final DragLayer layer;

	final View view;

	final Runnable endAction;

	ShowViewRunnable(DragLayer layer, View view, Runnable endAction)
	{
		this.layer = layer;
		this.view = view;
		this.endAction = endAction;
	}
}
