/*
 * Finishes a delete drop by clearing the target's background, notifying the optional drop
 * callback, then completing deletion of the dragged object.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.drag.DragObject;

final class DeleteCompleteRunnable implements Runnable {
  @Override
  public final void run() {
    // Resource id 0 removes the background.
    this.target.setBackgroundResource(0);
    if (this.target.dropCallback != null) {
      this.target.dropCallback.onDropFinished();
    }
    this.target.completeDelete(this.dragInfo);
  }
  
  final DeleteDropTarget target;
  final DragObject dragInfo;
  
  DeleteCompleteRunnable(DeleteDropTarget paramDeleteDropTarget, DragObject paramDragObject) {
    target = paramDeleteDropTarget;
    dragInfo = paramDragObject;
  }
}
