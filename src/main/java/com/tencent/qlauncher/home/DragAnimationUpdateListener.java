package com.tencent.qlauncher.home;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * A callback that updates the icon as it changes in size and position during the drop
 * animation.
 * 
 */
final class DragAnimationUpdateListener implements AnimatorUpdateListener
{
	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		// Raw progress, used unchanged for alpha.
		float progress = ((Float) animation.getAnimatedValue()).floatValue();
		// Invalidates the old bounds before moving; the last call invalidates the new ones, so
		// both areas are redrawn.
		layer.invalidate(layer.dropViewPosition[0], layer.dropViewPosition[1], width + layer.dropViewPosition[0], height + layer.dropViewPosition[1]);
		float scaleProgress;
		// A null interpolator means linear progress.
		if (xInterpolator == null)
		{
			scaleProgress = progress;
		}
		else
		{
			scaleProgress = xInterpolator.getInterpolation(progress);
		}
		float motionProgress;
		if (yInterpolator == null)
		{
			motionProgress = progress;
		}
		else
		{
			motionProgress = yInterpolator.getInterpolation(progress);
		}
		// Both x and y use motionProgress and are rounded to whole pixels. Example: left 0
		// to 200 at motionProgress 0.5 gives 100.
		this.layer.dropViewPosition[0] = (this.startRect.left + Math.round(motionProgress * (this.endRect.left - this.startRect.left)));
		this.layer.dropViewPosition[1] = (this.startRect.top + Math.round(motionProgress * (this.endRect.top - this.startRect.top)));
		// Alpha always starts at 1 and ignores both interpolators. Example: endAlpha 0 at progress
		// 0.25 gives 0.75.
		this.layer.dropViewAlpha = (1.0F - progress + this.endAlpha * progress);
		// Example: startScale 1, endScale 0.5, scaleProgress 0.5 gives 0.75.
		this.layer.dropViewScale = (this.endScale * scaleProgress + (1.0F - scaleProgress) * this.startScale);
		this.layer.invalidate(this.layer.dropViewPosition[0], this.layer.dropViewPosition[1], width + this.layer.dropViewPosition[0], height + this.layer.dropViewPosition[1]);
	}

	/**
	 * The drag layer containing the animation.
	 */
	final DragLayer layer;

	/**
	 * The width of the icon.
	 */
	final int width;

	/**
	 * The height of the icon.
	 */
	final int height;

	/**
	 * The interpolator applied to the scale progress, or null for linear.
	 */
	final Interpolator xInterpolator;

	/**
	 * The interpolator applied to the x and y motion, or null for linear.
	 */
	final Interpolator yInterpolator;

	/**
	 * The rect containing the start bounds of the icon being dragged.
	 */
	final Rect startRect;

	/**
	 * The rect containing the end bounds of the icon being dragged.
	 */
	final Rect endRect;

	/**
	 * The final alpha value of the icon that is being dragged.
	 */
	final float endAlpha;

	/**
	 * The final scale value of the icon that is being dragged.
	 */
	final float endScale;

	/**
	 * The initial scale value of the icon that is being dragged.
	 */
	final float startScale;

	/**
	 * Creates a new {@link DragAnimationUpdateListener} that updates the icon as it is changing in size,
	 * alpha, and position.
	 * 
	 * @param layer
	 *            The drag layer containing the animation.
	 * @param width
	 *            The width of the icon.
	 * @param height
	 *            The height of the icon.
	 * @param xInterpolator
	 *            The interpolator applied to the scale progress.
	 * @param yInterpolator
	 *            The interpolator applied to the x and y motion.
	 * @param startRect
	 *            The rect containing the start bounds of the icon being dragged.
	 * @param endRect
	 *            The rect containing the end bounds of the icon being dragged.
	 * @param endAlpha
	 *            The final alpha value of the icon that is being dragged.
	 * @param endScale
	 *            The final scale value of the icon that is being dragged.
	 * @param startScale
	 *            The initial scale value of the icon that is being dragged.
	 */
	DragAnimationUpdateListener(DragLayer layer, int width, int height, Interpolator xInterpolator, Interpolator yInterpolator, Rect startRect, Rect endRect, float endAlpha, float endScale, float startScale)
	{
		this.layer = layer;
		this.width = width;
		this.height = height;
		this.xInterpolator = xInterpolator;
		this.yInterpolator = yInterpolator;
		this.startRect = startRect;
		this.endRect = endRect;
		this.endAlpha = endAlpha;
		this.endScale = endScale;
		this.startScale = startScale;
	}
}
