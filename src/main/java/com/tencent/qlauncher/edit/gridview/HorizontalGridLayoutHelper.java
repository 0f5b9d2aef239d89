/*
 * Measures the sideways-scrolling form of the grid, where each column holds rowsCount items
 * stacked top to bottom. measureGrid reads the height spec to set rows count, row height and
 * vertical spacing, and the width spec to set column width and measured width, storing each on the
 * grid. The accessors then hand those stored values back as lane metrics (rows) and line metrics
 * (columns).
 */
package com.tencent.qlauncher.edit.gridview;

import android.view.View;

/**
 * Grid scrolling sideways: items fill columns of rowsCount rows.
 */
final class HorizontalGridLayoutHelper extends GridLayoutHelper {

    HorizontalGridLayoutHelper(TwoWayGridView grid) {
        super(grid, false);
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
        // With no height limit the grid is sized for one row plus padding, and a negative
        // rowHeight counts as 0.
        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            heightSize = Math.max(0, g.rowHeight) + verticalPadding;
        }
        // lanes[0], lanes[1] and lanes[2] become rows count, row height and vertical spacing.
        int[] lanes = determineLanes(heightSize - verticalPadding, g.rowHeight, g.numRows, g.verticalSpacing);
        g.rowsCount = lanes[0];
        g.measuredRowHeight = lanes[1];
        g.measuredVerticalSpacing = lanes[2];
        g.measuredHorizontalSpacing = g.horizontalSpacing;
        g.itemCount = g.listAdapter == null ? 0 : g.listAdapter.getCount();
        // Without an exact width the column width comes from probing, and UNSPECIFIED sizes the
        // view to that one column plus padding.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            int columnWidth = probeLineSize();
            g.measuredColumnWidth = columnWidth;
            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                widthSize = horizontalPadding + columnWidth;
            } else {
                // AT_MOST: the width given by contentSize, capped by the parent's limit.
                widthSize = Math.min(widthSize, contentSize(g.rowsCount, columnWidth, horizontalPadding));
            }
        } else {
            // With an exact width the requested column width is kept as it is.
            g.measuredColumnWidth = g.columnWidth;
        }
        g.setMeasuredSize(widthSize, heightSize);
    }

    @Override
    int lanes() {
        return grid.rowsCount;
    }

    @Override
    int laneSize() {
        return grid.measuredRowHeight;
    }

    @Override
    int laneSpacing() {
        return grid.measuredVerticalSpacing;
    }

    @Override
    int lanePadding() {
        return grid.getPaddingTop();
    }

    @Override
    int requestedLineSize() {
        return grid.columnWidth;
    }

    @Override
    int lineSpacing() {
        return grid.measuredHorizontalSpacing;
    }
}
