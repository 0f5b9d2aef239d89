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
	public final void onAnimationUpdate(ValueAnimator paramAnimation)
	{
		// Raw progress, used unchanged for alpha.
		float f1 = ((Float) paramAnimation.getAnimatedValue()).floatValue();
		// Invalidates the old bounds before moving; 755 invalidates the new ones, so both areas
		// are redrawn.
		layer.invalidate(layer.dropViewPosition[0], layer.dropViewPosition[1], width + layer.dropViewPosition[0], height + layer.dropViewPosition[1]);
		float f2;
		// A null interpolator means linear progress.
		if (xInterpolator == null)
		{
			f2 = f1;
		}
		else
		{
			f2 = xInterpolator.getInterpolation(f1);
		}
		float f3;
		if (yInterpolator == null)
		{
			f3 = f1;
		}
		else
		{
			f3 = yInterpolator.getInterpolation(f1);
		}
		// Both x and y use the motion progress f3 and are rounded to whole pixels. Example: left 0
		// to 200 at f3 0.5 gives 100.
		this.layer.dropViewPosition[0] = (this.startRect.left + Math.round(f3 * (this.endRect.left - this.startRect.left)));
		this.layer.dropViewPosition[1] = (this.startRect.top + Math.round(f3 * (this.endRect.top - this.startRect.top)));
		// Alpha always starts at 1 and ignores both interpolators. Example: endAlpha 0 at progress
		// 0.25 gives 0.75.
		this.layer.dropViewAlpha = (1.0F - f1 + this.endAlpha * f1);
		// Example: startScale 1, endScale 0.5, f2 0.5 gives 0.75.
		this.layer.dropViewScale = (this.endScale * f2 + (1.0F - f2) * this.startScale);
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
	 * @param paramDragLayer
	 *            The drag layer containing the animation.
	 * @param paramInt1
	 *            The width of the icon.
	 * @param paramInt2
	 *            The height of the icon.
	 * @param paramInterpolator1
	 *            The interpolator applied to the scale progress.
	 * @param paramInterpolator2
	 *            The interpolator applied to the x and y motion.
	 * @param paramRect1
	 *            The rect containing the start bounds of the icon being dragged.
	 * @param paramRect2
	 *            The rect containing the end bounds of the icon being dragged.
	 * @param paramFloat1
	 *            The final alpha value of the icon that is being dragged.
	 * @param paramFloat2
	 *            The final scale value of the icon that is being dragged.
	 * @param paramFloat3
	 *            The initial scale value of the icon that is being dragged.
	 */
	DragAnimationUpdateListener(DragLayer paramDragLayer, int paramInt1, int paramInt2, Interpolator paramInterpolator1, Interpolator paramInterpolator2, Rect paramRect1, Rect paramRect2, float paramFloat1, float paramFloat2, float paramFloat3)
	{
		layer = paramDragLayer;
		width = paramInt1;
		height = paramInt2;
		xInterpolator = paramInterpolator1;
		yInterpolator = paramInterpolator2;
		startRect = paramRect1;
		endRect = paramRect2;
		endAlpha = paramFloat1;
		endScale = paramFloat2;
		startScale = paramFloat3;
	}
}
