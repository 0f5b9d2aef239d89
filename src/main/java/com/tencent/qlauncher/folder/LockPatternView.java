/*
 * Each touch point goes through detect, which maps it to a dot with hitCell and lets addCell
 * append that dot, and any dot jumped over, to pattern while marking it in selected. These two
 * structures stay in step and drive onDraw, which strokes a path through the chosen dots' centres
 * and enlarges them. A touch down starts a fresh pattern and tells the listener. Lifting the
 * finger hands the listener a copy of the cells. displayMode only picks the colour of the path and
 * the chosen dots.
 */
package com.tencent.qlauncher.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots the user connects with one stroke. The cells touched are reported to the
 * {@link LockPatternListener} when the finger lifts (private folder password).
 */
public class LockPatternView extends View {
    private static final int SIZE = 3;
    /**
     * Unselected dots always use COLOR_NORMAL; the path and the chosen dots use COLOR_CORRECT in
     * Correct mode, COLOR_DRAWING otherwise.
     */
    private static final int COLOR_NORMAL = 0xFFBBBBBB;
    private static final int COLOR_DRAWING = 0xFF2FA8E1;
    private static final int COLOR_CORRECT = 0xFF3CB371;

    /** One dot of the grid. */
    public static final class Cell {
        public final int row;
        public final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Built once in the constructor, so every report hands out the same Cell instances for a given
     * dot.
     */
    private final Cell[][] cells = new Cell[SIZE][SIZE];
    /**
     * True for exactly the cells in pattern, so a dot can be taken at most once per stroke.
     */
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(SIZE * SIZE);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LockPatternListener listener;
    private PatternStatus displayMode = PatternStatus.Drawing;
    private boolean inProgress;
    /**
     * Last finger position; while a stroke is in progress the path's loose end runs to it.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                cells[r][c] = new Cell(r, c);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    public void setOnPatternListener(LockPatternListener l) {
        listener = l;
    }

    /**
     * Only the colour changes; the cells stay until clearPattern or the next touch down.
     */
    public void setDisplayMode(PatternStatus mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Besides emptying the pattern, this resets the mode to Drawing and ends any stroke, so MOVE
     * and UP events are ignored until the next DOWN.
     */
    public void clearPattern() {
        pattern.clear();
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                selected[r][c] = false;
            }
        }
        displayMode = PatternStatus.Drawing;
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square unless the layout fixes the height.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : w;
        setMeasuredDimension(w, h);
    }

    private float cellWidth() {
        // For example, a width of 300 with no padding gives cells 100 wide.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The cell whose dot area (a third of the cell around the centre) holds the point, or null. */
    private Cell hitCell(float x, float y) {
        // With 100 by 100 cells, the point (150, 50) falls in column 1, row 0, at distance 0 from
        // that centre, so it hits (0, 1). The point (110, 50) is 40 from the centre, beyond the
        // radius of 33.3, and hits nothing.
        float cw = cellWidth();
        float ch = cellHeight();
        // A view not yet laid out has zero-sized cells and accepts no touch.
        if (cw <= 0 || ch <= 0) {
            return null;
        }
        int column = (int) ((x - getPaddingLeft()) / cw);
        int row = (int) ((y - getPaddingTop()) / ch);
        if (column < 0 || column >= SIZE || row < 0 || row >= SIZE) {
            return null;
        }
        float radius = Math.min(cw, ch) / 3f;
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        if (dx * dx + dy * dy > radius * radius) {
            return null;
        }
        return cells[row][column];
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            // A cell lying straight between the last one and this one is taken on the way.
            Cell last = pattern.get(pattern.size() - 1);
            int dr = cell.row - last.row;
            int dc = cell.column - last.column;
            // Only jumps of two rows, two columns or both have a middle dot. From (0, 0) to (2,
            // 2), dr = dc = 2 adds (1, 1) first; from (0, 0) to (1, 2) nothing is added.
            if ((Math.abs(dr) == 2 || dr == 0) && (Math.abs(dc) == 2 || dc == 0)) {
                int mr = last.row + dr / 2;
                int mc = last.column + dc / 2;
                // A middle dot already in the pattern is passed over, not repeated.
                if (!selected[mr][mc]) {
                    selected[mr][mc] = true;
                    pattern.add(cells[mr][mc]);
                }
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    private void detect(float x, float y) {
        Cell cell = hitCell(x, y);
        // Dots already taken are ignored, so passing back over them adds nothing.
        if (cell != null && !selected[cell.row][cell.column]) {
            addCell(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled lets the touch go to other views.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke always starts from an empty pattern in Drawing mode.
                clearPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                detect(x, y);
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    // Move events batch several samples; checking each one keeps a fast swipe from
                    // skipping dots between two reported positions.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        detect(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    detect(x, y);
                    touchX = x;
                    touchY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Guards against an UP arriving after a cancel or clearPattern.
                if (inProgress) {
                    detect(x, y);
                    inProgress = false;
                    invalidate();
                    if (!pattern.isEmpty() && listener != null) {
                        // A copy, so the listener keeps its list after the view is cleared; a
                        // stroke that touched no dot reports nothing.
                        listener.onPatternDetected(new ArrayList<Cell>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped without telling the listener.
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = cellWidth();
        float ch = cellHeight();
        // The dot radius is an eighth of the smaller cell side; chosen dots get 1.5 times that,
        // and the line is half of it wide.
        float radius = Math.min(cw, ch) / 8f;
        int color = displayMode == PatternStatus.Correct ? COLOR_CORRECT : COLOR_DRAWING;
        if (!pattern.isEmpty()) {
            // rewind reuses the same Path for each frame.
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            if (inProgress) {
                path.lineTo(touchX, touchY);
            }
            linePaint.setColor(color);
            linePaint.setStrokeWidth(radius / 2f);
            canvas.drawPath(path, linePaint);
        }
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                dotPaint.setColor(selected[r][c] ? color : COLOR_NORMAL);
                canvas.drawCircle(centerX(c), centerY(r), selected[r][c] ? radius * 1.5f : radius, dotPaint);
            }
        }
    }
}
