package com.tencent.qlauncher.home;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * When the reset animation ends, detaches the drop view from the layer.
 */
final class ResetEndListener extends AnimatorListenerAdapter {
  @Override
  public final void onAnimationEnd(Animator paramAnimation2) {
    this.layer.setDropView(null);
  }

  ResetEndListener(DragLayer paramDragLayer) {
    this.layer = paramDragLayer;
  }

  final DragLayer layer;

}
