/*
 * Measures a vertically scrolling grid. The available width sets the column count, the column
 * width and the horizontal gap. The row height is either the requested one or probed from an item.
 * The results go into the grid's measured fields, and the lane and line getters below pass them to
 * GridLayoutHelper, with columns as lanes and rows as lines.
 */
package com.tencent.qlauncher.edit.gridview;

import android.view.View;

/**
 * Grid scrolling up and down: items fill rows of columnsCount columns.
 */
final class VerticalGridLayoutHelper extends GridLayoutHelper {

    VerticalGridLayoutHelper(TwoWayGridView grid) {
        super(grid, true);
    }

    @Override
    void measureGrid(int widthMeasureSpec, int heightMeasureSpec) {
        TwoWayGridView g = grid;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int horizontalPadding = g.getPaddingLeft() + g.getPaddingRight();
        int verticalPadding = g.getPaddingTop() + g.getPaddingBottom();
        // With no width limit the grid asks for exactly one column. A negative columnWidth counts
        // as 0, so the width is then only the padding.
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            widthSize = Math.max(0, g.columnWidth) + horizontalPadding;
        }
        // The returned array is read as column count, column width and horizontal spacing, in that
        // order.
        int[] lanes = determineLanes(widthSize - horizontalPadding, g.columnWidth, g.numColumns, g.horizontalSpacing);
        g.columnsCount = lanes[0];
        g.measuredColumnWidth = lanes[1];
        g.measuredHorizontalSpacing = lanes[2];
        g.measuredVerticalSpacing = g.verticalSpacing;
        g.itemCount = g.listAdapter == null ? 0 : g.listAdapter.getCount();
        // An exact height keeps the requested rowHeight. Otherwise one row height is probed: an
        // unbounded height fits one row plus padding, and an AT_MOST height is capped by the
        // content size for the column count.
        if (heightMode != View.MeasureSpec.EXACTLY) {
            int rowHeight = probeLineSize();
            g.measuredRowHeight = rowHeight;
            if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                heightSize = verticalPadding + rowHeight;
            } else {
                heightSize = Math.min(heightSize, contentSize(g.columnsCount, rowHeight, verticalPadding));
            }
        } else {
            g.measuredRowHeight = g.rowHeight;
        }
        g.setMeasuredSize(widthSize, heightSize);
    }

    @Override
    int lanes() {
        return grid.columnsCount;
    }

    @Override
    int laneSize() {
        return grid.measuredColumnWidth;
    }

    @Override
    int laneSpacing() {
        return grid.measuredHorizontalSpacing;
    }

    @Override
    int lanePadding() {
        return grid.getPaddingLeft();
    }

    @Override
    int requestedLineSize() {
        return grid.rowHeight;
    }

    @Override
    int lineSpacing() {
        return grid.measuredVerticalSpacing;
    }
}
