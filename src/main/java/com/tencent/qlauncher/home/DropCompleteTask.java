/*
 * Finishes a drop on DeleteDropTarget. It clears the background, resets cancelAnimator when one
 * exists, then calls completeDrop with the stored drag object.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.drag.DragObject;

final class DropCompleteTask implements Runnable {
    final DeleteDropTarget target;
    final DragObject dragInfo;

    DropCompleteTask(DeleteDropTarget aFilterImpl, DragObject dragObject) {
        this.target = aFilterImpl;
        this.dragInfo = dragObject;
    }

    @Override
    public final void run() {
        // A resource id of 0 removes the view's background.
        target.setBackgroundResource(0);
        if (target.cancelAnimator != null) {
            target.cancelAnimator.reset();
        }
        target.completeDrop(dragInfo);
    }
}
