/*
 * Runs one delayed edge-scroll page for DragController, paging the target left for direction 0 and
 * right otherwise. It then resets the controller's scroll state and cancels paging. While the drag
 * lasts, it reruns the zone check at the last pointer position, so a finger held at the edge
 * schedules the next page.
 */
package com.tencent.qlauncher.drag;

final class ScrollRunnable
        implements Runnable {

	final DragController owner;
    private int scrollDirection;
    private ScrollableDropTarget scrollTarget;

    ScrollRunnable(DragController controller) {
        this.owner = controller;
    }

    public final void run() {
        if (this.scrollTarget != null) {
            if (this.scrollDirection == 0) {
                this.scrollTarget.dragScrollLeft();
            } else {
                this.scrollTarget.dragScrollRight();
            }
            this.owner.scrollState = 0;
            this.scrollTarget.cancelPagingForDrag();
            if (this.owner.isDragging()) {
                this.owner.checkScrollZone(this.owner.lastMotion[0], this.owner.lastMotion[1]);
            }
        }
    }

    final void setScroll(int direction, ScrollableDropTarget target) {
        this.scrollDirection = direction;
        this.scrollTarget = target;
    }
}
