package com.tencent.qlauncher.drag;

/**
 * A drop target that pages when the drag rests at its left or right edge.
 */
public interface ScrollableDropTarget {
    /** Direction 0 is left, 1 right. Returns whether paging is possible. */
    boolean onEnterScrollArea(int x, int y, int direction);

    void dragScrollLeft();

    void dragScrollRight();

    /** Returns whether paging for the drag was active. */
    boolean cancelPagingForDrag();
}
