/*
 * Draws a list of help entries straight onto a canvas, each a title followed by wrapped content
 * text, with a solid rule on top and dotted lines between entries. It uses the drawHelper from
 * YiyaCustomView. Sizes and colours are read once in the constructor. setHelpItems supplies
 * parallel title and content arrays. onMeasure and drawContent then walk those arrays with the
 * same spacing steps to size and paint the view.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.qlauncher.R;

public class YiyaHelpChildView extends YiyaCustomView {
    private int lineSize;
    private int lineSpace;
    private int padding;
    private int textSpace;
    private float textSize;
    private int textHeight;
    private int textColor;
    private String[] titles = null;
    private String[] contents = null;

    public YiyaHelpChildView(Context context) {
        super(context);
        Resources resources = this.getResources();
        lineSpace = resources.getDimensionPixelSize(R.dimen.yiya_help_child_linespace);
        padding = resources.getDimensionPixelSize(R.dimen.yiya_help_child_padding);
        lineSize = resources.getDimensionPixelSize(R.dimen.yiya_line_size);
        textSpace = resources.getDimensionPixelSize(R.dimen.yiya_help_child_text_space);
        textSize = resources.getDimensionPixelSize(R.dimen.yiya_txt_size_14);
        textColor = resources.getColor(R.color.yiya_sub_title_color);
        // textHeight is the height of one line at the 14 text size; both passes add it once per
        // title line.
        textHeight = drawHelper.getTextHeight(resources.getDimensionPixelSize(R.dimen.yiya_txt_size_14), null);
    }

    @Override
    protected final void drawContent(Canvas canvas) {
        // With no items, nothing is drawn, not even the top rule.
        if (this.titles == null || titles.length == 0) return;
        Resources resources = this.getResources();
        int titleColor = resources.getColor(R.color.yiya_message_text_color);
        int currentTop = 0;
        this.drawHelper.drawRect(canvas, 0, currentTop, getWidth(), currentTop + lineSize,
                resources.getColor(R.color.yiya_line_color));
        currentTop += lineSize;
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            String content = contents[i];
            // currentTop moves down one gap and one line height, and the title and the first
            // content line are both drawn at it.
            currentTop += lineSpace;
            currentTop += textHeight;
            int titleWidth = this.drawHelper.measureText(title, textSize, null);
            this.drawHelper.drawText(canvas, title, padding, currentTop, titleColor, textSize, null, Paint.Align.LEFT);
            // The content is given the left padding and an x just past the title plus textSpace,
            // and it wraps within the width minus both paddings; for a width of 400 and a padding
            // of 20, that is 360.
            this.drawHelper.drawMultilineText(canvas, content, padding, padding + titleWidth + textSpace, currentTop,
                    lineSpace, getWidth() - padding * 2, textColor, textSize, -1, null);
            // The returned content height already includes the first line's height, which was
            // added before the title, so textHeight is subtracted to avoid counting it twice.
            currentTop = drawHelper.getMultilineTextHeight(content, padding, padding + titleWidth + textSpace,
                    currentTop, lineSpace, getWidth() - padding * 2, textSize, -1, null)
                    - this.textHeight + currentTop;
            currentTop += lineSpace;
            // Only entries before the last get a dotted separator below them.
            if (i != titles.length - 1) {
                Rect rect = new Rect(padding, currentTop, getWidth() - padding, currentTop + lineSize);
                DrawHelper.drawDrawable(canvas, resources.getDrawable(R.drawable.yiya_dotted_line_bg), rect);
                currentTop += lineSize;
            }
        }
    }

    /**
     * The arrays are stored as given, and nothing is redrawn or remeasured here; contents needs an
     * entry for every index of titles.
     */
    public final void setHelpItems(String[] titles, String[] contents) {
        this.titles = titles;
        this.contents = contents;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // onMeasure starts from the top rule and reads titles without a null check, so
        // setHelpItems must come before the first measure.
        int heightSpecSize = lineSize;
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            String content = contents[i];
            heightSpecSize += lineSpace;
            heightSpecSize += textHeight;
            int titleWidth = this.drawHelper.measureText(title, textSize, null);
            int contentHeight = drawHelper.getMultilineTextHeight(content, padding, padding + titleWidth + textSpace,
                    0, lineSpace, widthSpecSize - padding * 2, textSize, -1, null);
            // Each entry adds its content height minus the line already counted, a separator's
            // lineSize and a closing gap; this includes a lineSize after the last entry, which
            // drawContent does not paint.
            heightSpecSize += contentHeight - this.textHeight + lineSize + lineSpace;

        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }
}
