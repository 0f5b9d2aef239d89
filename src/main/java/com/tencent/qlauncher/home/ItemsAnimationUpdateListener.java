/*
 * On each frame, moves every animating item of the drag layer from the rect's top-left toward its
 * own target. Its scale blends from 1 to its target scale and its draw scale from 1 to the shared
 * scale, then the whole layer is redrawn.
 */
package com.tencent.qlauncher.home;

import android.graphics.Rect;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class ItemsAnimationUpdateListener implements AnimatorUpdateListener
{
	@Override
	public final void onAnimationUpdate(ValueAnimator animation)
	{
		float progress = ((Float) animation.getAnimatedValue()).floatValue();
		// With a null or empty list, nothing is updated or redrawn.
		if ((layer.animatingItems != null) && (!layer.animatingItems.isEmpty()))
		{
			for (AnimatedItem item : layer.animatingItems)
			{
				// Example: rect.left 0, targetX 100 and progress 0.3 give 30.
				item.currentX = (rect.left + Math.round(progress * (item.targetX - rect.left)));
				item.currentY = (rect.top + Math.round(progress * (item.targetY - rect.top)));
				item.scale = (progress * item.targetScale + (1.0F - progress) * 1.0F);
				item.drawScale = (progress * scale + (1 - progress) * 1.0F);
			}
			layer.invalidate();
		}
	}

	final Rect rect;

	final float scale;

	final DragLayer layer;

	ItemsAnimationUpdateListener(DragLayer layer, Rect rect, float scale)
	{
		this.layer = layer;
		this.rect = rect;
		this.scale = scale;
	}
}
