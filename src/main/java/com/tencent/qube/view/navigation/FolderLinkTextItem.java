/*
 * Draws a link title with an icon next to it: either a drawable or a single letter on a filled
 * square. setIcon stores one icon kind, clears the other, and records a mode and four numbers
 * whose meaning depends on that mode. drawText works out the icon's size, places it above the
 * title for top gravity and before it otherwise, paints it through drawIcon, and hands the
 * remaining area to the parent's drawText. Without a usable icon the parent draws the title alone.
 */
package com.tencent.qube.view.navigation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.tencent.smtt.navigation.LinkItem;

/**
 * A link with an icon before (or, at top gravity, above) its title: a drawable (mode 1: left, top,
 * width, height) or a letter on a square (mode 0: text size, colour, padding x, padding y).
 */
public class FolderLinkTextItem extends FolderLinkItem {
    private Drawable iconDrawable;
    private String iconText;
    private int iconMode;
    /**
     * Their meaning follows iconMode. In mode 1 they are left offset, top offset, width and
     * height; in mode 0 they are text size, text colour, horizontal padding and vertical padding.
     */
    private int iconA, iconB, iconC, iconD;
    private int iconPadding;

    public FolderLinkTextItem(LinkItem data) {
        super(data);
    }

    public void setIcon(Drawable icon, int mode, int left, int top, int width, int height) {
        iconDrawable = icon;
        // Clearing the other kind leaves one icon kind set. A drawable given with mode 0, or a
        // letter with mode 1, therefore draws no icon.
        iconText = null;
        setIconValues(mode, left, top, width, height);
    }

    public void setIcon(String letter, int mode, int textSize, int textColor, int paddingX, int paddingY) {
        iconText = letter;
        iconDrawable = null;
        setIconValues(mode, textSize, textColor, paddingX, paddingY);
    }

    private void setIconValues(int mode, int a, int b, int c, int d) {
        iconMode = mode;
        iconA = a;
        iconB = b;
        iconC = c;
        iconD = d;
    }

    public void setIconPadding(int padding) {
        this.iconPadding = padding;
    }

    @Override
    protected void drawText(Canvas canvas, Paint paint, int left, int top, int right, int bottom) {
        int iconWidth = 0;
        int iconHeight = 0;
        if (iconMode == 1 && iconDrawable != null) {
            iconWidth = iconC;
            iconHeight = iconD;
        } else if (iconMode == 0 && iconText != null) {
            paint.setTextSize(iconA);
            // A mode-0 square is one "M" wide plus both side paddings. If "M" measures 14 at size
            // 20, with padding 5 and 6, the square is 14 + 10 = 24 wide and 20 + 12 = 32 tall.
            iconWidth = (int) (paint.measureText("M") + 2 * iconC);
            iconHeight = iconA + 2 * iconD;
        }
        // A zero width covers no icon, an icon kind that does not match the mode, and a mode-1
        // width of 0.
        if (iconWidth == 0) {
            super.drawText(canvas, paint, left, top, right, bottom);
            return;
        }
        if (verticalGravity == Gravity.TOP) {
            // icon centred above the title
            int x = left + (right - left - iconWidth) / 2;
            drawIcon(canvas, paint, x, top, iconWidth, iconHeight);
            super.drawText(canvas, paint, left, top + iconHeight + iconPadding, right, bottom);
        } else {
            // icon at the left, centred in the height, the title after it
            int x = left + indent + (iconMode == 1 ? iconA : 0);
            int y = top + (bottom - top - iconHeight) / 2 + (iconMode == 1 ? iconB : 0);
            drawIcon(canvas, paint, x, y, iconWidth, iconHeight);
            // x already includes indent, so indent is taken out again from the title's left. With
            // left 0, indent 10, a 24-wide icon and padding 8, the icon sits at 10 and the title
            // gets left 32.
            super.drawText(canvas, paint, x + iconWidth + iconPadding - indent, top, right, bottom);
        }
    }

    private void drawIcon(Canvas canvas, Paint paint, int x, int y, int w, int h) {
        if (iconMode == 1) {
            iconDrawable.setBounds(x, y, x + w, y + h);
            iconDrawable.draw(canvas);
            return;
        }
        paint.setColor(textColor);
        canvas.drawRect(x, y, x + w, y + h, paint);
        paint.setTextSize(iconA);
        paint.setColor(iconB);
        float textWidth = paint.measureText(iconText);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so subtracting it moves from the top of the centred text box down to
        // the baseline. With h 32, ascent -16 and descent 4, the baseline is y + 6 + 16 = y + 22.
        canvas.drawText(iconText, x + (w - textWidth) / 2, y + (h - (fm.descent - fm.ascent)) / 2 - fm.ascent, paint);
    }
}
