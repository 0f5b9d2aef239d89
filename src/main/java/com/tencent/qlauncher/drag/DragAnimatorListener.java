/*
 * Drives a drag animation frame by frame. Each update moves the launcher's offset and its folder
 * layout cell by the step that brings them to the interpolated target, then asks the container to
 * lay out again; the animation is cancelled once the launcher has no parent.
 */
package com.tencent.qlauncher.drag;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.tencent.qlauncher.home.FolderLayoutParams;
import com.tencent.qlauncher.home.Launcher;

//State holding helper class for the animation
final class DragAnimatorListener implements AnimatorUpdateListener
{
	final Launcher launcher;
	final int endX;
	final float pivot;
	final int width;
	final int endY;

	DragAnimatorListener(Launcher launcher, int endX, float pivot,
			int width, int endY)
	{
		this.launcher = launcher;
		this.endX = endX;
		this.pivot = pivot;
		this.width = width;
		this.endY = endY;
	}
	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		// The animated value is expected to be a Float, and it scales endX and endY to give the
		// target for this frame.
		float ratio = ((Float) animation.getAnimatedValue()).floatValue();

		// dx is the gap between the target and the current offset, so adding it puts offsetX
		// exactly on the target; e.g. ratio 0.5, endX 200, pivot 0.5, width 40 and offsetX 80 give
		// 100 - 10 - 80 = 10.
		int dx = (int) ((ratio * endX) - ((1 - pivot) * width / 2) - launcher.offsetX);
		int dy = (int) ((ratio * endY) - ((1 - pivot) * width / 2) - launcher.offsetY);

		launcher.offsetX += dx;
		launcher.offsetY += dy;

		// Once the launcher is detached there is nothing to lay out, so the animation is cancelled
		// instead.
		if (launcher.getParent() == null)
		{
			animation.cancel();
		} else
		{
			FolderLayoutParams lp = launcher.layoutParams;
			lp.cellX += dx;
			lp.cellY += dy;
			launcher.container.requestLayout();
		}
	}
}
