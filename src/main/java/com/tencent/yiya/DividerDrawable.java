/*
 * Paints a two-tone divider for the launcher's dialogs. The constructor reads both colours and the
 * upper line's height from the app resources once. draw splits the bounds at that height and fills
 * the two parts with one shared Paint, so alpha and colour filter set on the drawable apply to
 * both.
 */
package com.tencent.yiya;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

/**
 * The dialog's two-tone divider: an upper line in the top colour, the rest of the bounds below it
 * in the bottom colour.
 */
final class DividerDrawable extends Drawable {
    private final Paint paint = new Paint();
    private final int topColor;
    private final int bottomColor;
    private final int uplineHeight;

    DividerDrawable() {
        Resources resources = LauncherApp.getInstance().getResources();
        topColor = resources.getColor(R.color.launcher_default_dialog_color_divider_top);
        bottomColor = resources.getColor(R.color.launcher_default_dialog_color_divider_bottom);
        // The cast truncates, so a 1.5 px dimension gives a 1 px line.
        uplineHeight = (int) resources.getDimension(R.dimen.alertdialog_v2_divider_upline);
    }

    @Override
    public void draw(Canvas canvas) {
        int top = getBounds().top;
        // Clamped to the bottom: with bounds from 0 to 1 and a 2 px line, split is 1 and the lower
        // rectangle is empty.
        int split = Math.min(top + uplineHeight, getBounds().bottom);
        paint.setColor(topColor);
        canvas.drawRect(getBounds().left, top, getBounds().right, split, paint);
        paint.setColor(bottomColor);
        canvas.drawRect(getBounds().left, split, getBounds().right, getBounds().bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colours, so the view behind the drawable is always
        // drawn.
        return PixelFormat.TRANSLUCENT;
    }
}
