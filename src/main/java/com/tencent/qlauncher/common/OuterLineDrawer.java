package com.tencent.qlauncher.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Draws the glow and the outline around an icon's shape, as shown on a pressed or dragged icon.
 * The shape is the bitmap's alpha; the result replaces the bitmap's pixels (applyOutline) or is
 * laid behind them (applyOuterGlow).
 */
public final class OuterLineDrawer {

    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    private static final int OUTER_BLUR_RADIUS = (int) (6 * DENSITY);

    private static final int INNER_BLUR_RADIUS = Math.max(1, (int) DENSITY);

    /** Room a caller leaves around the content for the glow: the blur radius on each side. */
    public static final int padding = 2 * OUTER_BLUR_RADIUS;

    private final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private final Paint outerBlurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private final Paint innerBlurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public OuterLineDrawer() {
        outerBlurPaint.setMaskFilter(new BlurMaskFilter(OUTER_BLUR_RADIUS, BlurMaskFilter.Blur.OUTER));
        innerBlurPaint.setMaskFilter(new BlurMaskFilter(INNER_BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL));
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /**
     * Replaces the content of srcDst (drawn through canvas) by a glow in glowColor around its
     * shape and a thin line in outlineColor along the shape's edge.
     */
    public void applyOutline(Bitmap srcDst, Canvas canvas, int outlineColor, int glowColor) {
        Bitmap shape = srcDst.extractAlpha();
        int[] outerOffset = new int[2];
        Bitmap outer = shape.extractAlpha(outerBlurPaint, outerOffset);
        int[] innerOffset = new int[2];
        Bitmap inner = shape.extractAlpha(innerBlurPaint, innerOffset);

        // The line is the slightly blurred shape less the shape itself: a thin edge just outside.
        Canvas innerCanvas = new Canvas(inner);
        innerCanvas.drawBitmap(shape, -innerOffset[0], -innerOffset[1], erasePaint);

        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        drawPaint.setColor(glowColor);
        canvas.drawBitmap(outer, outerOffset[0], outerOffset[1], drawPaint);
        drawPaint.setColor(outlineColor);
        canvas.drawBitmap(inner, innerOffset[0], innerOffset[1], drawPaint);

        shape.recycle();
        outer.recycle();
        inner.recycle();
    }

    /** Lays a glow in color around the shape of srcDst, behind its content. */
    public void applyOuterGlow(Bitmap srcDst, Canvas canvas, int color) {
        int[] offset = new int[2];
        Bitmap outer = srcDst.extractAlpha(outerBlurPaint, offset);
        drawPaint.setColor(color);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        canvas.drawBitmap(outer, offset[0], offset[1], drawPaint);
        drawPaint.setXfermode(null);
        outer.recycle();
    }
}
