/*
 * Dialog title layout that paints a two-band divider flush with its own bottom edge. The
 * constructor decides once whether the divider shows and picks its colors, from default resources
 * or from the theme, using the same color keys as DividerDrawable. onDraw stacks dividerTopHeight
 * lines of the top color over dividerBottomHeight lines of the bottom color, and the children are
 * drawn over them afterwards.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.ThemeLoader;

final class TitleDividerLayout extends LinearLayout {
    private boolean showDivider = true;
    private Rect drawingRect;
    private int topColor;
    private int bottomColor;
    private Paint paint;
    final QubeAlertDialogV2 alertDialog;

    public TitleDividerLayout(QubeAlertDialogV2 alertDialogV2, Context context) {
        super(context);
        drawingRect = new Rect();
        this.alertDialog = alertDialogV2;
        ThemeLoader.getInstance().getThemeResources(context);
        if (alertDialog.useDefaultTheme) {
            showDivider = alertDialog.getResBoolean(
                    R.bool.launcher_default_dialog_bool_title_divider_shown);
        } else {
            showDivider = alertDialog.getThemeBoolean("launcher_theme_dialog_bool_title_divider_shown",
                    R.bool.launcher_theme_dialog_bool_title_divider_shown);
        }
        // Colors are read only when the divider shows; otherwise they stay 0 and onDraw skips
        // them.
        if (showDivider) {
            if (alertDialog.useDefaultTheme) {
                topColor = alertDialog.getResColor(
                        R.color.launcher_default_dialog_color_divider_top);
                bottomColor = alertDialog.getResColor(
                        R.color.launcher_default_dialog_color_divider_bottom);
            } else {
                topColor = alertDialog.getThemeColor("launcher_theme_dialog_color_divider_top",
                        R.color.launcher_theme_dialog_color_divider_top);
                bottomColor = alertDialog.getThemeColor("launcher_theme_dialog_color_divider_bottom",
                        R.color.launcher_theme_dialog_color_divider_bottom);
            }
        }
        paint = new Paint();
        // ViewGroups skip onDraw by default, so this call is needed for the divider to be painted.
        setWillNotDraw(false);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDivider) {
            // getDrawingRect includes the scroll offset, so the divider follows the visible bottom
            // edge.
            getDrawingRect(drawingRect);
            // Example: bottom 100 and heights 1 and 2 start at row 97. Row 97 gets topColor, and
            // rows 98 and 99 get bottomColor, so the last line sits just inside the edge.
            int i = drawingRect.bottom - alertDialog.dividerTopHeight - alertDialog.dividerBottomHeight;
            int j = i + alertDialog.dividerTopHeight;
            int k = j + alertDialog.dividerBottomHeight;
            paint.setColor(topColor);
            while (i < j) {
                canvas.drawLine(drawingRect.left, i, drawingRect.right, i, paint);
                i++;
            }
            paint.setColor(bottomColor);
            while (i < k) {
                canvas.drawLine(drawingRect.left, i, drawingRect.right, i, paint);
                i++;
            }
        }
    }
}
