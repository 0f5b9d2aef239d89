/*
 * Frame layout base class that turns on anti-aliasing and bitmap filtering for everything it
 * draws, and gives subclasses an onDrawOverlay hook. The hook paints straight onto the canvas
 * before the child views, so the children are drawn on top of it. Each constructor also creates a
 * DrawHelper for subclasses to use.
 */
package com.tencent.qlauncher.search.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.yiya.view.DrawHelper;

public abstract class YiyaCustomFrameLayout extends FrameLayout {
    protected DrawHelper yiyaView = null;

    public YiyaCustomFrameLayout(Context context) {
	super(context);
	yiyaView = new DrawHelper();
    }

    public YiyaCustomFrameLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
	yiyaView = new DrawHelper();
    }

    /**
     * Clears no paint flags and adds ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG to every draw made
     * through the canvas.
     */
    private final DrawFilter drawFilter = new PaintFlagsDrawFilter(
	    0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Draws the overlay entries. <br>
     * Called before the children are drawn.
     * 
     * @param canvas
     */
    protected abstract void onDrawOverlay(Canvas canvas);

    @Override
    protected void dispatchDraw(Canvas canvas) {
	// The filter is set first so both the overlay and the children are drawn with it.
	canvas.setDrawFilter(drawFilter);
	onDrawOverlay(canvas);
	super.dispatchDraw(canvas);
    }
}
