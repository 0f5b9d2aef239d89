package com.tencent.qlauncher.home;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Despite the name, this drives dropViewScale from 1 down to 0 as progress goes from 0 to 1.
 */
final class AlphaUpdateListener implements AnimatorUpdateListener {
  @Override
  public final void onAnimationUpdate(ValueAnimator paramAnimation3) {
    float f = ((Float)paramAnimation3.getAnimatedValue()).floatValue();
    this.layer.dropViewScale = (1.0F - f);
    // Reads dropView, so it must stay non-null while the animation runs. The redraw area is the
    // view's full measured size.
    int i = this.layer.dropView.getMeasuredWidth();
	int j = this.layer.dropView.getMeasuredHeight();
	this.layer.invalidate(this.layer.dropViewPosition[0], this.layer.dropViewPosition[1], i + this.layer.dropViewPosition[0], j + this.layer.dropViewPosition[1]);
  }
  
  final DragLayer layer;
  AlphaUpdateListener(DragLayer paramDragLayer) {
    this.layer = paramDragLayer;
  }
}
