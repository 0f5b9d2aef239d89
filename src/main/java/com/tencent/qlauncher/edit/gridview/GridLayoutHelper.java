package com.tencent.qlauncher.edit.gridview;

import android.view.View;

/**
 * Places a TwoWayGridView's items in lines along its scroll axis. A line holds lanes() items
 * side by side across the axis (the columns of a row when scrolling vertically, the rows of a
 * column when scrolling sideways). The subclass measures the grid for its axis and names the lane
 * and line sizes.
 */
abstract class GridLayoutHelper {
    final TwoWayGridView grid;
    /** Scroll axis this helper lays out for. */
    private final boolean vertical;

    GridLayoutHelper(TwoWayGridView grid, boolean vertical) {
        this.grid = grid;
        this.vertical = vertical;
    }

    abstract void measureGrid(int widthMeasureSpec, int heightMeasureSpec);

    /** Items per line. */
    abstract int lanes();

    /** Size of a lane across the scroll axis. */
    abstract int laneSize();

    /** Gap between lanes. */
    abstract int laneSpacing();

    /** Padding before the first lane. */
    abstract int lanePadding();

    /** Requested line size along the scroll axis, 0 or less to let the items choose. */
    abstract int requestedLineSize();

    /** Gap between lines. */
    abstract int lineSpacing();

    /**
     * Works out how many lanes fit in available and how wide each is and how far apart, as the
     * requested size, count (0 or less: as many as fit) and the stretch mode say: 0 none,
     * 1 stretch the spacing, 2 stretch the lanes, 3 spread the spacing evenly, edges included.
     *
     * @return {count, size, spacing}
     */
    final int[] determineLanes(int available, int requestedSize, int requestedCount, int requestedSpacing) {
        int spacing = requestedSpacing;
        int count = requestedCount;
        if (count <= 0) {
            count = requestedSize > 0 ? (available + spacing) / (requestedSize + spacing) : 2;
        }
        if (count <= 0) {
            count = 1;
        }
        int size = requestedSize > 0 ? requestedSize : (available - (count - 1) * spacing) / count;
        int left = available - count * size - (count - 1) * spacing;
        switch (grid.stretchMode) {
            case 1:
                if (count > 1) {
                    spacing += left / (count - 1);
                }
                break;
            case 2:
                size += left / count;
                break;
            case 3:
                spacing += left / (count + 1);
                break;
            default:
                break;
        }
        return new int[] {count, Math.max(0, size), spacing};
    }

    /** Size along the scroll axis of the grid holding all items in lines of lanes, paddings included. */
    final int contentSize(int lanes, int lineSize, int padding) {
        int lines = (grid.itemCount + lanes - 1) / lanes;
        return padding + lines * lineSize + Math.max(0, lines - 1) * lineSpacing();
    }

    /** Line size to measure with: the requested one, else that of the first item. */
    final int probeLineSize() {
        int lineSize = requestedLineSize();
        if (lineSize <= 0 && grid.itemCount > 0 && grid.listAdapter != null) {
            View child = grid.measureScrapChild(0, laneSize(), 0);
            lineSize = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
        }
        return Math.max(0, lineSize);
    }

    /** Lays the children out again from the first shown line, or around the line to select. */
    final void layoutGrid() {
        TwoWayGridView g = grid;
        if (g.itemCount == 0) {
            g.resetList();
            g.invokeOnItemScrollListener();
            return;
        }
        int lanes = Math.max(1, lanes());
        int start = g.getChildCount() > 0 && !g.dataChanged ? g.childStart(g.getChildAt(0)) : g.listStart();
        int first = Math.max(0, Math.min(g.firstPosition, g.itemCount - 1));
        first -= first % lanes;
        int target = g.layoutMode == 2 ? Math.min(g.nextSelectedPosition, g.itemCount - 1) : -1;
        if (target >= 0 && target < first) {
            first = target - target % lanes;
            start = g.listStart();
        }
        g.detachChildrenForLayout();
        g.firstPosition = first;
        fillForward(first, start);
        if (target >= 0) {
            View child = g.getChildAt(target - g.firstPosition);
            if (child == null || g.childEnd(child) > g.listEnd()) {
                // The line to select ends the shown part.
                g.finishLayoutChildren();
                g.detachChildrenForLayout();
                int line = target - target % lanes;
                g.firstPosition = line;
                makeLine(line, g.listEnd(), false);
                fillBackward(line - lanes, g.childStart(g.getChildAt(0)) - lineSpacing());
                View last = g.getChildAt(g.getChildCount() - 1);
                fillForward(line + lanes, g.childEnd(last) + lineSpacing());
            }
        }
        correctGaps(lanes);
        g.finishLayoutChildren();
        g.layoutMode = 0;
        g.dataChanged = false;
        if (target >= 0) {
            g.setSelectedPositionInt(target);
            g.setNextSelectedPositionInt(target);
        } else if (g.selectedPosition >= g.itemCount) {
            g.setSelectedPositionInt(-1);
            g.setNextSelectedPositionInt(-1);
        }
        g.checkSelectionChanged();
        g.invokeOnItemScrollListener();
    }

    /** Adds lines after a scroll: at the end (down) or before the first line. */
    final void fillGridGap(boolean down) {
        TwoWayGridView g = grid;
        int lanes = Math.max(1, lanes());
        int count = g.getChildCount();
        if (down) {
            int start = count > 0 ? g.childEnd(g.getChildAt(count - 1)) + lineSpacing() : g.listStart();
            fillForward(g.firstPosition + count, start);
        } else {
            int end = count > 0 ? g.childStart(g.getChildAt(0)) - lineSpacing() : g.listEnd();
            fillBackward(g.firstPosition - lanes, end);
        }
        g.finishLayoutChildren();
    }

    /** Selects position and brings it into view. */
    final void selectPosition(int position) {
        TwoWayGridView g = grid;
        g.setNextSelectedPositionInt(position);
        g.layoutMode = 2;
        if (g.getWidth() > 0 && g.getHeight() > 0) {
            g.layoutItems();
        } else {
            g.requestLayout();
        }
    }

    /** Moves the selection one item in direction; false when it cannot move. */
    final boolean arrowScroll(int direction) {
        TwoWayGridView g = grid;
        int selected = g.selectedPosition;
        if (selected < 0 || g.itemCount == 0) {
            return false;
        }
        int lanes = Math.max(1, lanes());
        int lane = selected % lanes;
        int next = selected;
        if (direction == (vertical ? View.FOCUS_DOWN : View.FOCUS_RIGHT)) {
            int lineStart = selected - lane + lanes;
            if (lineStart < g.itemCount) {
                next = Math.min(selected + lanes, g.itemCount - 1);
            }
        } else if (direction == (vertical ? View.FOCUS_UP : View.FOCUS_LEFT)) {
            if (selected - lanes >= 0) {
                next = selected - lanes;
            }
        } else if (direction == (vertical ? View.FOCUS_RIGHT : View.FOCUS_DOWN)) {
            if (lane < lanes - 1 && selected + 1 < g.itemCount) {
                next = selected + 1;
            }
        } else if (lane > 0) {
            next = selected - 1;
        }
        if (next == selected) {
            return false;
        }
        selectPosition(next);
        g.invokeOnItemScrollListener();
        return true;
    }

    /**
     * Whether the child may take the focus coming from direction: the first shown line when
     * moving forward along the axis, the last when moving back, and the first or last lane when
     * coming across.
     */
    final boolean isCandidateSelection(int childIndex, int direction) {
        TwoWayGridView g = grid;
        int count = g.getChildCount();
        int lanes = Math.max(1, lanes());
        int lineStart = childIndex - childIndex % lanes;
        int lineEnd = Math.min(lineStart + lanes - 1, count - 1);
        if (direction == (vertical ? View.FOCUS_DOWN : View.FOCUS_RIGHT)) {
            return lineStart == 0;
        } else if (direction == (vertical ? View.FOCUS_UP : View.FOCUS_LEFT)) {
            return lineEnd == count - 1;
        } else if (direction == (vertical ? View.FOCUS_RIGHT : View.FOCUS_DOWN)) {
            return childIndex == lineStart;
        } else if (direction == (vertical ? View.FOCUS_LEFT : View.FOCUS_UP)) {
            return childIndex == lineEnd;
        }
        throw new IllegalArgumentException("direction must be one of "
                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /** Adds lines from position (a line start) at start towards the end until the list is full. */
    private void fillForward(int position, int start) {
        TwoWayGridView g = grid;
        int lanes = Math.max(1, lanes());
        int end = g.listEnd();
        while (start < end && position < g.itemCount) {
            start += makeLine(position, start, true) + lineSpacing();
            position += lanes;
        }
    }

    /** Adds lines before the first, the line of position ending at end, until the start is full. */
    private void fillBackward(int position, int end) {
        TwoWayGridView g = grid;
        int lanes = Math.max(1, lanes());
        int limit = g.listStart();
        while (end > limit && position >= 0) {
            end -= makeLine(position, end, false) + lineSpacing();
            g.firstPosition = position;
            position -= lanes;
        }
    }

    /**
     * Adds the line starting at position: from edge on when forward, else ending at edge.
     *
     * @return the line size along the scroll axis
     */
    private int makeLine(int position, int edge, boolean forward) {
        TwoWayGridView g = grid;
        int lanes = Math.max(1, lanes());
        int last = Math.min(position + lanes, g.itemCount);
        View[] views = new View[last - position];
        int laneSize = laneSize();
        int lineSize = requestedLineSize();
        if (forward) {
            for (int p = position; p < last; p++) {
                views[p - position] = g.addChildView(p, true, laneSize, lineSize);
            }
        } else {
            for (int p = last - 1; p >= position; p--) {
                views[p - position] = g.addChildView(p, false, laneSize, lineSize);
            }
        }
        int size = 0;
        for (View child : views) {
            size = Math.max(size, vertical ? child.getMeasuredHeight() : child.getMeasuredWidth());
        }
        int lineStart = forward ? edge : edge - size;
        int laneStart = lanePadding() + (grid.stretchMode == 3 ? laneSpacing() : 0);
        for (int i = 0; i < views.length; i++) {
            View child = views[i];
            int across = laneStart + i * (laneSize + laneSpacing());
            if (vertical) {
                child.layout(across, lineStart, across + child.getMeasuredWidth(), lineStart + child.getMeasuredHeight());
            } else {
                child.layout(lineStart, across, lineStart + child.getMeasuredWidth(), across + child.getMeasuredHeight());
            }
        }
        return size;
    }

    /** Closes a gap left before the first item or after the last one. */
    private void correctGaps(int lanes) {
        TwoWayGridView g = grid;
        int count = g.getChildCount();
        if (count == 0) {
            return;
        }
        if (g.firstPosition + count >= g.itemCount) {
            int gap = g.listEnd() - g.childEnd(g.getChildAt(count - 1));
            if (gap > 0 && g.firstPosition == 0) {
                gap = Math.min(gap, g.listStart() - g.childStart(g.getChildAt(0)));
            }
            if (gap > 0) {
                g.offsetChildren(gap);
                fillBackward(g.firstPosition - lanes, g.childStart(g.getChildAt(0)) - lineSpacing());
            }
        }
        if (g.firstPosition == 0) {
            int gap = g.childStart(g.getChildAt(0)) - g.listStart();
            if (gap > 0) {
                g.offsetChildren(-gap);
                fillForward(g.firstPosition + g.getChildCount(),
                        g.childEnd(g.getChildAt(g.getChildCount() - 1)) + lineSpacing());
            }
        }
    }
}
