/*
 * Paints the dialog's two-band horizontal divider from the top of its bounds: dividerTopHeight
 * one-pixel lines in the top color, then dividerBottomHeight lines in the bottom color. The colors
 * are fixed once in the constructor, from dialog resources for the default theme or from the
 * current theme otherwise, and later calls only redraw with them.
 */
package com.tencent.qlauncher.widget.v2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;

final class DividerDrawable extends Drawable {
    private int topColor;
    private int bottomColor;
    private Paint paint;
    final QubeAlertDialogV2 alertDialog;

    public DividerDrawable(QubeAlertDialogV2 dialog) {
        dialog = this.alertDialog = dialog;
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        // The theme resources are fetched before the branch, although only the non-default path
        // reads them.
        ThemeResources theme = ThemeLoader.getInstance().getThemeResources(alertDialog.context);
        // The default theme takes both colors through getResColor. Any other theme looks them up
        // by name in the current theme, passing the matching R.color id.
        if (alertDialog.useDefaultTheme) {
            topColor = alertDialog.getResColor(R.color.launcher_default_dialog_color_divider_top);
            bottomColor = alertDialog.getResColor(R.color.launcher_default_dialog_color_divider_bottom);
            return;
        }
        topColor = theme.getColor2("launcher_theme_dialog_color_divider_top", R.color.launcher_theme_dialog_color_divider_top, true);
        bottomColor = theme.getColor2("launcher_theme_dialog_color_divider_bottom", R.color.launcher_theme_dialog_color_divider_bottom, true);
    }


    @Override
    public final void draw(Canvas canvas) {
        // One pass draws one 1-px line and advances i, so the band height comes only from the two
        // dialog fields, not from the bounds. Example: top 10 and heights 1 and 2 give row 10 in
        // topColor, then rows 11 and 12 in bottomColor.
        int i = getBounds().top;
        int topEnd = i + alertDialog.dividerTopHeight;
        int bottomEnd = topEnd + alertDialog.dividerBottomHeight;
        paint.setColor(topColor);
        while (i < topEnd) {
            canvas.drawLine(getBounds().left, i, getBounds().right, i, paint);
            i++;
        }
        paint.setColor(bottomColor);
        while (i < bottomEnd) {
            canvas.drawLine(getBounds().left, i, getBounds().right, i, paint);
            i++;
        }
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha is set on the single shared paint, so it affects both bands on the next draw.
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }
}
