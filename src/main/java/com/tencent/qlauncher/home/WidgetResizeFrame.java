/*
 * A touch on a handle picks a side, and each move sets delta along that side's axis and redraws.
 * In onDraw the frame is rebuilt every time from the widget's current rectangle plus delta. On
 * release, applyResize turns delta into whole cells, checks the cells, then updates the layout
 * params, the cell layout and the stored item in that order.
 */
package com.tencent.qlauncher.home;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.widget.LauncherAppWidgetHostView;

/**
 * A frame over a dropped app widget with a handle on each side its provider lets it resize along.
 * Dragging a handle moves that side; on release the widget takes the whole cells the frame covers
 * when they are free, and its new place and span are stored. A touch away from the handles closes
 * the frame.
 */
final class WidgetResizeFrame extends View {
    private final ItemInfo item;
    private final LauncherAppWidgetHostView hostView;
    private final CellLayout layout;
    private final DragLayer dragLayer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    /**
     * Twelve dp. It sets the handle dot size (half of it), the stroke width (a quarter) and the
     * touch slop (twice it).
     */
    private final int handleRadius;
    /**
     * With no provider info this is 0, so no side can resize and every touch closes the frame.
     */
    private final int resizeMode;
    /** The side being dragged: 0 left, 1 top, 2 right, 3 bottom; -1 none. */
    private int side = -1;
    private float downX;
    private float downY;
    /**
     * Distance in pixels the dragged side has moved since the touch went down, along that side's
     * axis only.
     */
    private int delta;

    WidgetResizeFrame(Context context, ItemInfo item, LauncherAppWidgetHostView hostView, CellLayout layout, DragLayer dragLayer) {
        super(context);
        this.item = item;
        this.hostView = hostView;
        this.layout = layout;
        this.dragLayer = dragLayer;
        AppWidgetProviderInfo info = hostView.getAppWidgetInfo();
        this.resizeMode = info == null ? 0 : info.resizeMode;
        this.handleRadius = (int) (12 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF33B5E5);
        paint.setStrokeWidth(handleRadius / 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is re-read from the host view in drag-layer coordinates on every draw, so
        // the frame follows the widget once it has been relaid out.
        dragLayer.getDescendantRectRelativeToSelf(hostView, frame);
        // When side is -1 the frame is left unchanged.
        moveSide(frame, side, delta);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int handle = 0; handle < 4; handle++) {
            if (canResize(handle)) {
                canvas.drawCircle(handleX(handle), handleY(handle), handleRadius / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                side = -1;
                // A hit is within 2×handleRadius of a handle on each axis (±48 px at density 2).
                // If two boxes overlap, the later handle in the loop wins.
                for (int handle = 0; handle < 4; handle++) {
                    if (canResize(handle) && Math.abs(event.getX() - handleX(handle)) <= handleRadius * 2
                            && Math.abs(event.getY() - handleY(handle)) <= handleRadius * 2) {
                        side = handle;
                    }
                }
                if (side < 0) {
                    // The frame removes itself and returns false, so the touch is not consumed by
                    // it.
                    dragLayer.removeView(this);
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                delta = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Horizontal sides follow x and vertical sides follow y. The other axis is
                // ignored.
                delta = (int) (side == 0 || side == 2 ? event.getX() - downX : event.getY() - downY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is applied like a release, so a partly dragged side still snaps to
                // whole cells.
                applyResize();
                side = -1;
                delta = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private boolean canResize(int handle) {
        return (handle == 0 || handle == 2) ? (resizeMode & AppWidgetProviderInfo.RESIZE_HORIZONTAL) != 0
                : (resizeMode & AppWidgetProviderInfo.RESIZE_VERTICAL) != 0;
    }

    private int handleX(int handle) {
        return handle == 0 ? frame.left : handle == 2 ? frame.right : frame.centerX();
    }

    private int handleY(int handle) {
        return handle == 1 ? frame.top : handle == 3 ? frame.bottom : frame.centerY();
    }

    /**
     * Each side is clamped at its opposite side, so the drawn rectangle can shrink to zero but
     * never turn inside out.
     */
    private static void moveSide(Rect rect, int handle, int offset) {
        if (handle == 0) {
            rect.left = Math.min(rect.left + offset, rect.right);
        } else if (handle == 1) {
            rect.top = Math.min(rect.top + offset, rect.bottom);
        } else if (handle == 2) {
            rect.right = Math.max(rect.right + offset, rect.left);
        } else if (handle == 3) {
            rect.bottom = Math.max(rect.bottom + offset, rect.top);
        }
    }

    /** Whole cells moved by the dragged side; the widget keeps at least one cell each way. */
    private void applyResize() {
        if (side < 0) {
            return;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) hostView.getLayoutParams();
        int cellSize = (side == 0 || side == 2) ? layout.cellWidth : layout.cellHeight;
        // The drag is rounded to the nearest cell: 130 px with 100 px cells is 1 cell and 40 px is
        // 0. A cell size of 0 or less gives no change.
        int cells = cellSize <= 0 ? 0 : Math.round(delta / (float) cellSize);
        int cellX = lp.cellX;
        int cellY = lp.cellY;
        int spanX = lp.cellHSpan;
        int spanY = lp.cellVSpan;
        if (side == 0) {
            // Left side: it can move no further left than column 0 (-cellX) and no further right
            // than leaving one column (spanX-1). For example, cellX=2, span 3, a drag of -3 cells
            // clamps to -2, giving cellX 0 and span 5.
            cells = Math.max(-cellX, Math.min(cells, spanX - 1));
            cellX += cells;
            spanX -= cells;
        } else if (side == 1) {
            cells = Math.max(-cellY, Math.min(cells, spanY - 1));
            cellY += cells;
            spanY -= cells;
        } else if (side == 2) {
            // Right side: the span stays between 1 and the columns left from cellX to the grid's
            // edge. cellX does not move.
            spanX = Math.max(1, Math.min(spanX + cells, layout.getCountX() - cellX));
        } else {
            spanY = Math.max(1, Math.min(spanY + cells, layout.getCountY() - cellY));
        }
        // When the drag rounds to no change, the layout and the database are not touched.
        if (cells == 0 && spanX == lp.cellHSpan && spanY == lp.cellVSpan) {
            return;
        }
        // If any cell in the new area holds a different view, the whole resize is dropped and the
        // widget keeps its old place and size.
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                View child = layout.getChildAtCell(x, y);
                if (child != null && child != hostView) {
                    return;
                }
            }
        }
        // The temporary cell position is set too, so it agrees with the committed one.
        lp.cellX = lp.tmpCellX = cellX;
        lp.cellY = lp.tmpCellY = cellY;
        lp.cellHSpan = spanX;
        lp.cellVSpan = spanY;
        // The cell layout is refreshed before the new place and span are stored through the
        // launcher manager.
        layout.updateChildCell(hostView);
        LauncherApp.getInstance().getLauncherManager().resizeItemInfo(item, cellX, cellY, spanX, spanY);
    }
}
