/*
 * Animation callback that shrinks the drag layer's drop view by writing one minus the animated
 * value into its scale, then redraws only the view's area.
 */
package com.tencent.qlauncher.home;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class AlphaUpdateListener implements AnimatorUpdateListener {
  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    float progress = ((Float)animation.getAnimatedValue()).floatValue();
    // Example: progress 0.25 gives scale 0.75.
    this.layer.dropViewScale = (1.0F - progress);
    int width = this.layer.dropView.getMeasuredWidth();
	int height = this.layer.dropView.getMeasuredHeight();
	// The redraw box is the measured size placed at dropViewPosition, not the whole layer.
	this.layer.invalidate(this.layer.dropViewPosition[0], this.layer.dropViewPosition[1], width + this.layer.dropViewPosition[0], height + this.layer.dropViewPosition[1]);
  }
  
  final DragLayer layer;
  AlphaUpdateListener(DragLayer layer) {
    this.layer = layer;
  }
}
