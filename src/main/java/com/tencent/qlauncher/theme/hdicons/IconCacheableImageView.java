/*
 * Draws the icon as the base image view does, then, while iconSelected is set, strokes a white
 * frame just inside the view's edges. setIconSelected keeps the flag and the view's selected state
 * together and redraws only on a change.
 */
package com.tencent.qlauncher.theme.hdicons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tencent.qube.memory.CacheableImageView;

/**
 * An icon of the icon-compare list; the one the app uses (original or HD) is framed.
 */
public class IconCacheableImageView extends CacheableImageView {
    private boolean iconSelected;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconCacheableImageView(Context context) {
        this(context, null);
    }

    public IconCacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        // 2 dp in pixels, e.g. 6 px at density 3.
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    public final void setIconSelected(boolean selected) {
        if (iconSelected != selected) {
            iconSelected = selected;
            setSelected(selected);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (iconSelected) {
            // The stroke is centred on the rectangle's edge, so an inset of half its width keeps
            // the whole frame inside the view instead of half clipped.
            float inset = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, framePaint);
        }
    }
}
