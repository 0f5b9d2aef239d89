/*
 * Draws the view's text, then one full-width horizontal rule per text line in a resource color.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.qlauncher.R;

public class YiyaMovieIntroDetailTxtView extends TextView {
    private TextPaint textPaint;

    public YiyaMovieIntroDetailTxtView(Context context) {
        super(context);
        initPaint();
    }

    public YiyaMovieIntroDetailTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public YiyaMovieIntroDetailTxtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        this.textPaint = new TextPaint();
        this.textPaint.setColor(getResources().getColor(R.color.yiya_line_color));
    }

    @Override // android.widget.TextView, android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Synced on each draw so the descent used below matches the current text size.
        this.textPaint.setTextSize(getTextSize());
        // The first line's baseline plus the font descent, which is the bottom of its glyphs.
        int top = getLineBounds(0, null) + this.textPaint.getFontMetricsInt().descent;
        int lineHeight = getLineHeight();
        int width = getWidth();
        int lines = getLineCount();
        // Draw one horizontal rule per text line, spaced by the line height.
        int startY = ((getPaddingTop() + lineHeight) + top) / 2;
        // With paddingTop 10, lineHeight 40 and top 50, the first rule sits at (10+40+50)/2 = 50,
        // and later ones at 90 and 130.
        for (int i = 0; i < lines; i++) {
            // Rules span the whole width from x = 0, ignoring horizontal padding.
            canvas.drawLine(0.0f, startY, width, startY, this.textPaint);
            startY += lineHeight;
        }
    }
}
