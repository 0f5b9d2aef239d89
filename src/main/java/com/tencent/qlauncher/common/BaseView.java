package com.tencent.qlauncher.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the page indicators (home, folder, screen manager): keeps the page count and the
 * current page that the paged view reports through updatePages, and draws through
 * drawIndicator.
 */
public abstract class BaseView extends View {

    protected int pageCount;

    protected int currentIndex;

    /** Gap between two page marks, 6 dp. */
    protected int itemSpacing;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private final float density;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        itemSpacing = (int) (6 * density);
        onInitialize();
    }

    /** Hook for subclasses, called at the end of construction. */
    public void onInitialize() {
    }

    public void updatePages(int current, int count) {
        if (current != currentIndex || count != pageCount) {
            currentIndex = current;
            pageCount = count;
            invalidate();
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentIndex;
    }

    /** Width of one page mark, 10 dp. */
    public int getIndicatorWidth() {
        return (int) (10 * density);
    }

    /** Height of one page mark, 3 dp. */
    public int getIndicatorHeight() {
        return (int) (3 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawIndicator(canvas);
    }

    public abstract void drawIndicator(Canvas canvas);

    /** Told when a drag starts on the desktop; nothing to do by default. */
    public void onDragStart() {
    }

    /** Frees the bitmaps the indicator holds. */
    public void recycle() {
    }
}
