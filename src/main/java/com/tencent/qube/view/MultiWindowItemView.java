/*
 * Draws one window's thumbnail in the multi-window row. When a live bitmap is set, it is stretched
 * to fill the view with bitmap filtering; when the bitmap is missing or recycled, a background
 * colour and a default icon are drawn instead. windowId stays -1 until setWindow is called, and
 * the scroll view finds items by matching this id.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qlauncher.R;

public class MultiWindowItemView extends View {

    private Bitmap bitmap;
    private int windowId = -1;
    private Paint paint = new Paint();
    private Bitmap defaultIcon;
    /**
     * Adds anti-aliasing and bitmap filtering to every draw so that a scaled-down thumbnail looks
     * smooth.
     */
    private final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MultiWindowItemView(Context context) {
        this(context, null);
    }

    public MultiWindowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    public final int getWindowId() {
        return windowId;
    }

    /**
     * Does not invalidate the view; callers call invalidate after setting the window.
     */
    public final void setWindow(int windowId, Bitmap bitmap) {
        this.windowId = windowId;
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // The isRecycled check makes a bitmap freed elsewhere fall back to the placeholder instead
        // of being drawn.
        if (bitmap == null || bitmap.isRecycled()) {
            canvas.drawColor(getResources().getColor(R.color.browser_window_default_bgcolor));
            if (defaultIcon == null) {
                // Decoded on first use and then kept for the lifetime of the view.
                defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.browser_multiwindows_thumbnail_icon);
            }
            // The icon is centred horizontally and placed at a fixed top offset from dimension
            // resources.
            float x = (getWidth() - defaultIcon.getWidth())/2.0f;
            float y = (getResources().getDimensionPixelSize(R.dimen.mutiwidows_default_thumbnail_icon_offsetTop));
            canvas.drawBitmap(defaultIcon, x, y, paint);
            canvas.save();
            canvas.restore();
        } else {
            canvas.setDrawFilter(drawFilter);
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect dest = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, src, dest, paint);
        }
    }
}
