/*
 * A view that draws a horizontal band of a snapshot bitmap. setClipBounds sets the band's top and
 * bottom across the full width set by setSize. The same region of the bitmap is copied pixel for
 * pixel, or filled with the background colour when there is no bitmap or it has been recycled.
 */
package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class WebFullScreenView extends View {
	private Bitmap snapshot;
	private int width;
	private int height;
	private int top;
	private int bottom;
	private android.graphics.Rect srcRect = new Rect();
	private Rect dstRect = new Rect();
	private Paint paint;
	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
	}
	public WebFullScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	public WebFullScreenView(Context context) {
		super(context);
		initPaint();
	}
	public final void setSize(int w, int h) {
		width = w;
		height = h;
	}
	public final void setSnapshot(Bitmap snapshot, int bgcolor) {
		paint.setColor(bgcolor);
		this.snapshot = snapshot;
	}
	public final void setClipBounds(float[] bounds) {
		top = (int) bounds[0];
		bottom = (int) bounds[1];
		// Only the band is invalidated, so each step redraws just that strip.
		dstRect.set(0, top, width, bottom);
		invalidate(dstRect);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The source copies the destination, so bitmap pixels map one to one onto view coordinates
		// with no scaling.
		srcRect.set(dstRect);
		if (snapshot == null || snapshot.isRecycled()) {
			canvas.drawRect(dstRect, paint);
		} else if (snapshot != null) {
			canvas.drawBitmap(snapshot, srcRect, dstRect, paint);
		}
	}
	/**
	 * Recycles the bitmap, so callers must not use it afterwards; with an empty band onDraw then
	 * draws nothing.
	 */
	public final void clearSnapshot() {
		top = 0;
		bottom = 0;
		dstRect.setEmpty();
		srcRect.setEmpty();
		if (snapshot != null) {
			snapshot.recycle();
			snapshot = null;
		}
	}
	public final void setColorFilter(ColorMatrixColorFilter filter) {
		paint.setColorFilter(filter);
	}
}
