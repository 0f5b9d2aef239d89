/*
 * When the animation ends, clears the drag layer's drop view by setting it to null.
 */
package com.tencent.qlauncher.home;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ResetEndListener extends AnimatorListenerAdapter {
  @Override
  public final void onAnimationEnd(Animator animation) {
    this.layer.setDropView(null);
  }

  ResetEndListener(DragLayer layer) {
    this.layer = layer;
  }

  final DragLayer layer;

}
