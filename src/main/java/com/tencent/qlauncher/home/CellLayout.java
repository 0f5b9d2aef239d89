package com.tencent.qlauncher.home;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.folder.FolderIconAnimator;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.LauncherWidgetInfo;
import com.tencent.qlauncher.model.UriWidgetInfo;

import java.util.ArrayList;

/**
 * A grid of countX by countY cells. Every child sits at a cell with a span; the occupancy grid
 * records which child holds each cell. Used by the workspace pages (mode 0: the cells fill the
 * view), the dock bar (mode 2: cell width is a share of the width, the used columns are centred)
 * and folders (mode 4: the cell size is given and the view is as large as its rows).
 *
 * While an item is dragged over it, other children may be pushed to temporary cells
 * (tmpCellX/tmpCellY) that a drop commits and revertTempState undoes.
 */
public class CellLayout extends ViewGroup {

    private static final int MODE_HOTSEAT = 2;
    private static final int MODE_FOLDER = 4;

    // performReorder modes: 0 shows a temporary reorder, 3 only checks, others commit it.
    private static final int REORDER_TEMP = 0;
    private static final int REORDER_CHECK = 3;

    public int cellWidth;
    public int cellHeight;

    private int countX;
    private int countY;
    private int gridMode;
    private boolean fixedCellSize;
    private boolean measured;
    private float cellScale;

    /** The child holding each cell, indexed [x][y]. */
    private View[][] occupied;

    private boolean dragOverlapping;
    private boolean lastDownOccupied;

    private Bitmap dragOutline;
    private int outlineLeft = -1;
    private int outlineTop = -1;
    private final Paint outlinePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private View highlightedIcon;
    private View pressedIcon;
    private final ArrayList<FolderIconAnimator> folderIconAnimators = new ArrayList<FolderIconAnimator>();

    private final Rect tmpRect = new Rect();
    private final int[] tmpXY = new int[2];

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        outlinePaint.setAlpha(160);
        highlightPaint.setColor(0x40FFFFFF);
        setGridSize(LauncherManagerRefined.getWorkspaceXCount(), LauncherManagerRefined.getWorkspaceYCount());
    }

    // ---------------------------------------------------------------- grid size and metrics

    public final void setGridMode(int mode) {
        gridMode = mode;
        requestLayout();
    }

    public final boolean isHotseat() {
        return gridMode == MODE_HOTSEAT;
    }

    /** Sets the number of columns and rows; the children mark their cells again afterwards. */
    public final void setGridSize(int x, int y) {
        countX = Math.max(0, x);
        countY = Math.max(0, y);
        occupied = new View[countX][countY];
        requestLayout();
    }

    /** Changes the number of columns and rows, keeping the children's marks. */
    public final void setCellCounts(int x, int y) {
        setGridSize(x, y);
        for (int i = 0; i < getChildCount(); i++) {
            markCellsAsOccupiedForView(getChildAt(i));
        }
    }

    public final int getCountX() {
        return countX;
    }

    public final int getCountY() {
        return countY;
    }

    public final int getCellWidth() {
        return cellWidth;
    }

    /** Fixed cell size, e.g. for folders; it is kept over later measures. */
    public final void setCellSize(float w, float h) {
        cellWidth = (int) w;
        cellHeight = (int) h;
        fixedCellSize = true;
        requestLayout();
    }

    /** Share of the screen width one cell takes when a row holds count cells. */
    public static float getCellScale(int count) {
        return count > 0 ? 1.0F / count : 1.0F;
    }

    /** Dock bar metrics: each cell is scale times the width wide and height high. */
    public final void setCellMetrics(float scale, int height) {
        cellScale = scale;
        cellHeight = height;
        requestLayout();
    }

    /**
     * Cells a widget of the given minimum size needs on a countX by countY screen. The cell size is
     * the display size divided by the counts.
     */
    public static int[] computeSpan(int minWidth, int minHeight, int[] result, int countX, int countY) {
        if (result == null) {
            result = new int[2];
        }
        DisplayMetrics dm = LauncherApp.getInstance().getResources().getDisplayMetrics();
        int cw = dm.widthPixels / Math.max(1, countX);
        int ch = dm.heightPixels / Math.max(1, countY);
        result[0] = Math.max(1, Math.min(countX, (minWidth + cw - 1) / Math.max(1, cw)));
        result[1] = Math.max(1, Math.min(countY, (minHeight + ch - 1) / Math.max(1, ch)));
        return result;
    }

    public final int getContentWidth() {
        return countX * cellWidth;
    }

    public final int getContentHeight() {
        return countY * cellHeight;
    }

    public final int getDesiredWidth() {
        return getPaddingLeft() + getPaddingRight() + getContentWidth();
    }

    public final int getDesiredHeight() {
        return getPaddingTop() + getPaddingBottom() + getContentHeight();
    }

    /** Left edge of column 0; dock bar columns are centred. */
    private int contentLeft() {
        if (gridMode == MODE_HOTSEAT) {
            int free = getWidth() - getPaddingLeft() - getPaddingRight() - getContentWidth();
            return getPaddingLeft() + Math.max(0, free / 2);
        }
        return getPaddingLeft();
    }

    public final int getCellIndexX(float x) {
        if (cellWidth <= 0) {
            return 0;
        }
        int index = (int) ((x - contentLeft()) / cellWidth);
        return Math.max(0, Math.min(index, countX));
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (!measured) {
            // A cell size set before the first measure (e.g. by a subclass) stays fixed.
            measured = true;
            fixedCellSize |= cellWidth > 0 && cellHeight > 0;
        }
        int innerW = width - getPaddingLeft() - getPaddingRight();
        int innerH = height - getPaddingTop() - getPaddingBottom();
        if (gridMode == MODE_HOTSEAT) {
            cellWidth = (int) (innerW * (cellScale > 0 ? cellScale : getCellScale(Math.max(1, countX))));
            if (cellHeight <= 0) {
                cellHeight = innerH;
            }
        } else if (gridMode == MODE_FOLDER || fixedCellSize) {
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = getDesiredHeight();
            }
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = getDesiredWidth();
            }
        } else {
            cellWidth = countX > 0 ? innerW / countX : 0;
            cellHeight = countY > 0 ? innerH / countY : 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.setup(cellWidth, cellHeight, contentLeftFor(width), getPaddingTop());
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    private int contentLeftFor(int width) {
        if (gridMode == MODE_HOTSEAT) {
            int free = width - getPaddingLeft() - getPaddingRight() - getContentWidth();
            return getPaddingLeft() + Math.max(0, free / 2);
        }
        return getPaddingLeft();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 1, 1);
    }

    // ---------------------------------------------------------------- children and occupancy

    /**
     * Adds a child at its layout params' cell. Returns false, adding nothing, when that cell lies
     * outside the grid.
     */
    public final boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        if (params.cellX < 0 || params.cellY < 0 || params.cellX >= countX || params.cellY >= countY) {
            return false;
        }
        if (params.cellHSpan < 0) {
            params.cellHSpan = countX;
        }
        if (params.cellVSpan < 0) {
            params.cellVSpan = countY;
        }
        child.setId(childId);
        if (child.getParent() == this) {
            child.setLayoutParams(params);
        } else {
            addView(child, index, params);
        }
        if (markCells) {
            markCellsAsOccupiedForView(child);
        }
        return true;
    }

    public final void removeCellView(View view) {
        removeView(view);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        clearCellsOf(child);
        if (child == pressedIcon) {
            pressedIcon = null;
        }
        if (child == highlightedIcon) {
            highlightedIcon = null;
        }
    }

    private void clearCellsOf(View view) {
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                if (occupied[x][y] == view) {
                    occupied[x][y] = null;
                }
            }
        }
    }

    private void markCells(View view, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX && x < countX; x++) {
            for (int y = cellY; y < cellY + spanY && y < countY; y++) {
                if (x >= 0 && y >= 0) {
                    occupied[x][y] = view;
                }
            }
        }
    }

    /** Marks the cells of the child's current (temporary) place, clearing its old marks. */
    public final void markCellsAsOccupiedForView(View view) {
        if (view == null || view.getParent() != this) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        clearCellsOf(view);
        markCells(view, lp.tmpCellX, lp.tmpCellY, lp.cellHSpan, lp.cellVSpan);
    }

    public final void clearOccupiedCells() {
        occupied = new View[countX][countY];
    }

    /** Marks the child's cells again and moves it there. */
    public final void updateChildCell(View view) {
        markCellsAsOccupiedForView(view);
        updateChildPosition(view);
    }

    public final void updateChildPosition(View view) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.setup(cellWidth, cellHeight, contentLeft(), getPaddingTop());
        view.requestLayout();
        requestLayout();
    }

    /** The child covering the cell, or null; found through the children, not the marks. */
    public final View getChildAtCell(int cellX, int cellY) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (cellX >= lp.tmpCellX && cellX < lp.tmpCellX + lp.cellHSpan && cellY >= lp.tmpCellY
                    && cellY < lp.tmpCellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    public final boolean isEmptyLayout() {
        return getChildCount() == 0;
    }

    public final int getVacantCellCount() {
        int count = 0;
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                if (occupied[x][y] == null) {
                    count++;
                }
            }
        }
        return count;
    }

    public final boolean isFull() {
        return getVacantCellCount() == 0;
    }

    private boolean isVacant(View[][] grid, int cellX, int cellY, int spanX, int spanY, View ignore) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (grid[x][y] != null && grid[x][y] != ignore) {
                    return false;
                }
            }
        }
        return true;
    }

    /** First vacant place in reading order that fits the span; cell gets -1 when there is none. */
    public final boolean findVacantCell(int[] cell, int spanX, int spanY) {
        return findFirstVacant(occupied, cell, spanX, spanY, 0, null);
    }

    public final boolean findCellForSpan(int[] cell, int spanX, int spanY) {
        return findVacantCell(cell, spanX, spanY);
    }

    private boolean findFirstVacant(View[][] grid, int[] cell, int spanX, int spanY, int from, View ignore) {
        for (int i = Math.max(0, from); i < countX * countY; i++) {
            int x = i % countX;
            int y = i / countX;
            if (isVacant(grid, x, y, spanX, spanY, ignore)) {
                cell[0] = x;
                cell[1] = y;
                return true;
            }
        }
        cell[0] = -1;
        cell[1] = -1;
        return false;
    }

    /** A place after the last occupied cell (in reading order) that fits the span. */
    public final boolean findCellAfterLastItem(int[] cell, int spanX, int spanY) {
        int last = -1;
        for (int i = 0; i < countX * countY; i++) {
            if (occupied[i % countX][i / countX] != null) {
                last = i;
            }
        }
        return findFirstVacant(occupied, cell, spanX, spanY, last + 1, null);
    }

    /** The first vacant cell at or after cell in reading order, else the first one before it. */
    public final void findNextVacantCell(int[] cell) {
        int start = cell[0] >= 0 && cell[1] >= 0 ? cell[1] * countX + cell[0] : 0;
        if (!findFirstVacant(occupied, cell, 1, 1, start, null)) {
            findFirstVacant(occupied, cell, 1, 1, 0, null);
        }
    }

    /**
     * The vacant place for the span nearest the given cell. With direction 1 places after it in
     * reading order are preferred, then the ones before it. result is -1 when none is found.
     */
    public final int[] findVacantCellNear(int cellX, int cellY, int spanX, int spanY, int[] result, int direction) {
        if (result == null) {
            result = new int[2];
        }
        int start = Math.max(0, cellY * countX + cellX);
        if (direction == 1 && findFirstVacant(occupied, result, spanX, spanY, start, null)) {
            return result;
        }
        double best = Double.MAX_VALUE;
        result[0] = -1;
        result[1] = -1;
        for (int y = 0; y <= countY - spanY; y++) {
            for (int x = 0; x <= countX - spanX; x++) {
                if (isVacant(occupied, x, y, spanX, spanY, null)) {
                    double d = Math.hypot(x - cellX, y - cellY);
                    if (d < best) {
                        best = d;
                        result[0] = x;
                        result[1] = y;
                    }
                }
            }
        }
        return result;
    }

    /** Top-left cell of the span placement whose centre is nearest the pixel, ignoring occupancy. */
    public final int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearest(pixelX, pixelY, spanX, spanY, result, false, null);
    }

    /** As findNearestArea, but only vacant places; the dragged item's own cells count as vacant. */
    public final int[] findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY, int[] result, ItemInfo dragItem) {
        return findNearest(pixelX, pixelY, spanX, spanY, result, true, viewFor(dragItem));
    }

    public final boolean isNearestDropLocationOccupied(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        int[] cell = findNearestArea(pixelX, pixelY, spanX, spanY, result);
        if (cell[0] < 0 || cell[1] < 0) {
            return true;
        }
        for (int x = cell[0]; x < cell[0] + spanX && x < countX; x++) {
            for (int y = cell[1]; y < cell[1] + spanY && y < countY; y++) {
                if (occupied[x][y] != null) {
                    return true;
                }
            }
        }
        return false;
    }

    private int[] findNearest(int pixelX, int pixelY, int spanX, int spanY, int[] result, boolean vacantOnly, View ignore) {
        if (result == null) {
            result = new int[2];
        }
        result[0] = -1;
        result[1] = -1;
        if (cellWidth <= 0 || cellHeight <= 0) {
            return result;
        }
        int left = contentLeft();
        int top = getPaddingTop();
        double best = Double.MAX_VALUE;
        for (int y = 0; y <= countY - spanY; y++) {
            for (int x = 0; x <= countX - spanX; x++) {
                if (vacantOnly && !isVacant(occupied, x, y, spanX, spanY, ignore)) {
                    continue;
                }
                float cx = left + (x + spanX / 2.0F) * cellWidth;
                float cy = top + (y + spanY / 2.0F) * cellHeight;
                double d = Math.hypot(cx - pixelX, cy - pixelY);
                if (d < best) {
                    best = d;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        return result;
    }

    private View viewFor(ItemInfo item) {
        if (item == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() == item) {
                return getChildAt(i);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- reorder

    /**
     * Finds the cell for dropping the span at the pixel. When that place is taken, the children on
     * it are pushed to the nearest vacant cells. With arrange (an auto-arranged page) the drop
     * takes the first vacant place in reading order. Mode 0 shows the pushed children at their
     * temporary cells, mode 3 only computes, any other mode commits and stores the new cells.
     * The result is -1 when the span fits nowhere.
     */
    public final int[] performReorder(int pixelX, int pixelY, int spanX, int spanY, ItemInfo dragItem, int[] result,
            int[] resultSpan, int mode, boolean arrange) {
        if (result == null) {
            result = new int[2];
        }
        if (resultSpan != null) {
            resultSpan[0] = spanX;
            resultSpan[1] = spanY;
        }
        View dragView = viewFor(dragItem);
        // the children's real cells, not a hover's temporary ones: a drop then pushes them for good
        View[][] grid = new View[countX][countY];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child != dragView) {
                markGrid(grid, child, lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan);
            }
        }
        if (arrange) {
            findFirstVacant(grid, result, spanX, spanY, 0, null);
            return result;
        }
        findNearest(pixelX, pixelY, spanX, spanY, result, false, null);
        if (result[0] < 0) {
            return result;
        }
        ArrayList<View> displaced = new ArrayList<View>();
        for (int x = result[0]; x < result[0] + spanX; x++) {
            for (int y = result[1]; y < result[1] + spanY; y++) {
                View v = grid[x][y];
                if (v != null && !displaced.contains(v)) {
                    displaced.add(v);
                }
            }
        }
        if (!displaced.isEmpty()) {
            for (View v : displaced) {
                removeMarks(grid, v);
            }
            markGrid(grid, this, result[0], result[1], spanX, spanY);
            int[][] moves = new int[displaced.size()][];
            for (int i = 0; i < displaced.size(); i++) {
                View v = displaced.get(i);
                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                int[] cell = nearestVacantIn(grid, lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan);
                if (cell == null) {
                    // No room to push: take the nearest vacant place instead, if there is one.
                    return findNearest(pixelX, pixelY, spanX, spanY, result, true, dragView);
                }
                markGrid(grid, v, cell[0], cell[1], lp.cellHSpan, lp.cellVSpan);
                moves[i] = cell;
            }
            if (mode != REORDER_CHECK) {
                for (int i = 0; i < displaced.size(); i++) {
                    View v = displaced.get(i);
                    animateChildToPosition(v, moves[i][0], moves[i][1], 150, 0, mode != REORDER_TEMP, true);
                    if (mode != REORDER_TEMP && v.getTag() instanceof ItemInfo) {
                        ItemInfo info = (ItemInfo) v.getTag();
                        LauncherApp.getInstance().getLauncherManager().moveItemInfo(info, info.container, info.screen,
                                moves[i][0], moves[i][1]);
                    }
                }
            }
        }
        return result;
    }

    private void removeMarks(View[][] grid, View v) {
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                if (grid[x][y] == v) {
                    grid[x][y] = null;
                }
            }
        }
    }

    private void markGrid(View[][] grid, View v, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX && x < countX; x++) {
            for (int y = cellY; y < cellY + spanY && y < countY; y++) {
                grid[x][y] = v;
            }
        }
    }

    private int[] nearestVacantIn(View[][] grid, int cellX, int cellY, int spanX, int spanY) {
        int[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int y = 0; y <= countY - spanY; y++) {
            for (int x = 0; x <= countX - spanX; x++) {
                if (isVacant(grid, x, y, spanX, spanY, null)) {
                    double d = Math.hypot(x - cellX, y - cellY);
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = new int[] { x, y };
                    }
                }
            }
        }
        return best;
    }

    /** Moves every child back from its temporary cell to its real one. */
    public final void revertTempState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.tmpCellX != lp.cellX || lp.tmpCellY != lp.cellY) {
                animateChildToPosition(child, lp.cellX, lp.cellY, 150, 0, false, false);
            }
        }
        clearOccupiedCells();
        for (int i = 0; i < getChildCount(); i++) {
            markCellsAsOccupiedForView(getChildAt(i));
        }
    }

    /**
     * Packs the children into the first cells in reading order, keeping their order, and stores the
     * new cells. leftByDrag is true for the page a drag has just left (Workspace.setDropLayout), false
     * where auto-arrange packs the other pages or a page an app left; all are kept and stored alike, so
     * an item put back or dropped there takes a cell that is free in the stored rows too.
     */
    public final void arrangeItems(boolean leftByDrag, boolean animate) {
        ArrayList<View> views = new ArrayList<View>();
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                View v = getChildAtCell(x, y);
                if (v != null && !views.contains(v)) {
                    views.add(v);
                }
            }
        }
        clearOccupiedCells();
        for (View v : views) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            if (!findFirstVacant(occupied, tmpXY, lp.cellHSpan, lp.cellVSpan, 0, null)) {
                markCellsAsOccupiedForView(v);
                continue;
            }
            boolean moved = tmpXY[0] != lp.cellX || tmpXY[1] != lp.cellY;
            if (animate) {
                animateChildToPosition(v, tmpXY[0], tmpXY[1], 230, 0, true, true);
            } else {
                lp.cellX = lp.tmpCellX = tmpXY[0];
                lp.cellY = lp.tmpCellY = tmpXY[1];
                markCellsAsOccupiedForView(v);
                updateChildPosition(v);
            }
            if (moved && v.getTag() instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) v.getTag();
                LauncherApp.getInstance().getLauncherManager().moveItemInfo(info, info.container, info.screen, lp.cellX, lp.cellY);
            }
        }
    }

    /** Moves children up to fill the holes, in reading order (folders). */
    public final void compactItems() {
        arrangeItems(false, false);
    }

    /**
     * Lays the children out again on the current grid in the reading order they had on a grid of
     * oldCountX by oldCountY.
     */
    public final void relayoutItems(int oldCountX, int oldCountY) {
        View[] order = new View[Math.max(0, oldCountX * oldCountY)];
        ArrayList<View> rest = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int index = lp.cellY * oldCountX + lp.cellX;
            if (lp.cellX < oldCountX && index >= 0 && index < order.length && order[index] == null) {
                order[index] = v;
            } else {
                rest.add(v);
            }
        }
        ArrayList<View> views = new ArrayList<View>();
        for (View v : order) {
            if (v != null) {
                views.add(v);
            }
        }
        views.addAll(rest);
        clearOccupiedCells();
        int n = 0;
        for (View v : views) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            lp.cellX = lp.tmpCellX = countX > 0 ? n % countX : 0;
            lp.cellY = lp.tmpCellY = countX > 0 ? n / countX : 0;
            n++;
            if (v.getTag() instanceof ItemInfo) {
                ((ItemInfo) v.getTag()).cellX = lp.cellX;
                ((ItemInfo) v.getTag()).cellY = lp.cellY;
            }
            markCellsAsOccupiedForView(v);
            updateChildPosition(v);
        }
    }

    /**
     * Slides a child to another cell. permanent moves its real cell (and item) too, otherwise only
     * its temporary cell. Returns false when the view is not a child here.
     */
    public final boolean animateChildToPosition(View child, int cellX, int cellY, int duration, int delay, boolean permanent,
            boolean adjustOccupied) {
        if (child == null || child.getParent() != this) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // lp.x may have been set by the caller as the start of the slide.
        int oldX = lp.x;
        int oldY = lp.y;
        if (adjustOccupied) {
            clearCellsOf(child);
            markCells(child, cellX, cellY, lp.cellHSpan, lp.cellVSpan);
        }
        lp.tmpCellX = cellX;
        lp.tmpCellY = cellY;
        if (permanent) {
            lp.cellX = cellX;
            lp.cellY = cellY;
            if (child.getTag() instanceof ItemInfo) {
                ((ItemInfo) child.getTag()).cellX = cellX;
                ((ItemInfo) child.getTag()).cellY = cellY;
            }
        }
        lp.setup(cellWidth, cellHeight, contentLeft(), getPaddingTop());
        child.requestLayout();
        if (duration > 0 && (oldX != lp.x || oldY != lp.y)) {
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(child,
                    PropertyValuesHolder.ofFloat("translationX", oldX - lp.x, 0.0F),
                    PropertyValuesHolder.ofFloat("translationY", oldY - lp.y, 0.0F));
            anim.setDuration(duration);
            anim.setStartDelay(delay);
            anim.start();
        }
        return true;
    }

    /** A dropped child becomes visible at its cell. */
    public final void onDropChild(View child) {
        if (child != null) {
            child.setVisibility(VISIBLE);
            child.requestLayout();
        }
    }

    // ---------------------------------------------------------------- drag feedback

    public final void onDragEnter() {
        dragOutline = null;
    }

    public final void onDragExit() {
        clearDragOutlines();
        setIsDragOverlapping(false);
    }

    public final void setIsDragOverlapping(boolean overlapping) {
        dragOverlapping = overlapping;
        invalidate();
    }

    public final boolean isDragOverlapping() {
        return dragOverlapping;
    }

    /** Shows the item's outline at the cell it would drop on, shifted by the offsets. */
    public final void visualizeDropLocation(ItemInfo item, Bitmap outline, int cellX, int cellY, int spanX, int spanY, int offsetX,
            int offsetY) {
        if (outline == null || cellX < 0 || cellY < 0) {
            clearDragOutlines();
            return;
        }
        dragOutline = outline;
        outlineLeft = contentLeft() + cellX * cellWidth + offsetX;
        outlineTop = getPaddingTop() + cellY * cellHeight + offsetY;
        invalidate();
    }

    public final void clearDragOutlines() {
        dragOutline = null;
        outlineLeft = -1;
        outlineTop = -1;
        invalidate();
    }

    public final void showFolderAccept(FolderIconAnimator animator) {
        if (!folderIconAnimators.contains(animator)) {
            folderIconAnimators.add(animator);
        }
        invalidate();
    }

    public final void onFolderIconAnimatorEnd(FolderIconAnimator animator) {
        folderIconAnimators.remove(animator);
        invalidate();
    }

    public final void setHighlightedIcon(BubbleTextView icon) {
        highlightedIcon = icon;
        invalidate();
    }

    public final void setPressedOrFocusedIcon(View icon) {
        pressedIcon = icon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dragOverlapping) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), highlightPaint);
        }
        View icon = pressedIcon != null ? pressedIcon : highlightedIcon;
        if (icon != null && icon.getParent() == this) {
            if (icon instanceof BubbleTextView && ((BubbleTextView) icon).getCachedBitmap() != null) {
                canvas.drawBitmap(((BubbleTextView) icon).getCachedBitmap(), icon.getLeft(), icon.getTop(), outlinePaint);
            } else {
                canvas.drawRect(icon.getLeft(), icon.getTop(), icon.getRight(), icon.getBottom(), highlightPaint);
            }
        }
        if (dragOutline != null && outlineLeft >= 0) {
            canvas.drawBitmap(dragOutline, outlineLeft, outlineTop, outlinePaint);
        }
        for (FolderIconAnimator animator : folderIconAnimators) {
            Drawable d = animator.icon;
            if (d == null || !animator.visible) {
                continue;
            }
            float scale = animator.getScale() > 0 ? animator.getScale() : 1.0F;
            int size = (int) (Math.min(cellWidth, cellHeight) * scale);
            int cx = contentLeft() + animator.column * cellWidth + cellWidth / 2;
            int cy = getPaddingTop() + animator.row * cellHeight + cellHeight / 2;
            d.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            d.draw(canvas);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastDownOccupied = false;
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    child.getHitRect(tmpRect);
                    if (tmpRect.contains(x, y)) {
                        lastDownOccupied = true;
                        break;
                    }
                }
            }
        }
        return false;
    }

    public final boolean lastDownOnOccupiedCell() {
        return lastDownOccupied;
    }

    /** Whether the screen point lies on a widget child. */
    public final boolean isTouchOnWidget(int rawX, int rawY) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (child instanceof AppWidgetHostView || tag instanceof LauncherWidgetInfo || tag instanceof UriWidgetInfo) {
                child.getLocationOnScreen(tmpXY);
                if (rawX >= tmpXY[0] && rawX < tmpXY[0] + child.getWidth() && rawY >= tmpXY[1]
                        && rawY < tmpXY[1] + child.getHeight()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Cell position, span and pixel frame of one child. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        /** Where the child shows during a temporary reorder; equals cellX/cellY otherwise. */
        public int tmpCellX;
        public int tmpCellY;
        public int cellHSpan;
        public int cellVSpan;
        /** False: the child fills one cell whatever its spans. */
        public boolean useSpan = true;
        public int x;
        public int y;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = this.tmpCellX = cellX;
            this.cellY = this.tmpCellY = cellY;
            this.cellHSpan = spanX;
            this.cellVSpan = spanY;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        /** Start x of the next slide to a cell. */
        public final void setX(int x) {
            this.x = x;
        }

        final void setup(int cellWidth, int cellHeight, int left, int top) {
            int spanX = useSpan ? cellHSpan : 1;
            int spanY = useSpan ? cellVSpan : 1;
            width = spanX * cellWidth - leftMargin - rightMargin;
            height = spanY * cellHeight - topMargin - bottomMargin;
            x = left + tmpCellX * cellWidth + leftMargin;
            y = top + tmpCellY * cellHeight + topMargin;
        }
    }
}
