/*
 * Wraps a drawable from resources and passes bounds, alpha and color filter straight through to
 * it. When mirrored, draw flips the canvas left to right about the centre of the bounds, so the
 * mirrored art fills the same rectangle.
 */
package com.tencent.qlauncher.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A ring image of the unlock ring. The art is drawn for the left side; on the right side (side 1)
 * it is mirrored.
 */
final class RingDrawable extends Drawable {

    private final Drawable art;

    private final boolean mirrored;

    RingDrawable(Context context, int side, int resId) {
        this.art = context.getResources().getDrawable(resId);
        // Only side 1 is mirrored. Any other value draws the art as it is.
        this.mirrored = side == 1;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The art always takes this drawable's bounds, so draw never has to set them itself.
        art.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mirrored) {
            Rect bounds = getBounds();
            canvas.save();
            // Because the flip is about the exact centre, the image lands back inside its own
            // bounds instead of moving off to the left.
            canvas.scale(-1f, 1f, bounds.exactCenterX(), bounds.exactCenterY());
            art.draw(canvas);
            canvas.restore();
        } else {
            art.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return art.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return art.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        art.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        art.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the art's own opacity is.
        return PixelFormat.TRANSLUCENT;
    }
}
