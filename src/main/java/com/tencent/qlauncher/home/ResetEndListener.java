package com.tencent.qlauncher.home;

import com.tencent.qlauncher.animation.core.Animation2;
import com.tencent.qlauncher.animation.core.AnimationListenerAdapter;

/**
 * When the reset animation ends, detaches the drop view from the layer.
 */
final class ResetEndListener extends AnimationListenerAdapter {
  @Override
  public final void onAnimationEnd(Animation2 paramAnimation2) {
    this.layer.setDropView(null);
  }

  ResetEndListener(DragLayer paramDragLayer) {
    this.layer = paramDragLayer;
  }

  final DragLayer layer;

}
