package com.tencent.yiya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text box of the SMS and teach views: a line is drawn under each line of text, as on note paper.
 */
public class EditTextWithLine extends EditText
{
    private final Paint linePaint = new Paint();

    public EditTextWithLine(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        linePaint.setColor(0x33000000);
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int lines = Math.max(getLineCount(), getHeight() / Math.max(1, getLineHeight()));
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        for (int i = 0; i < lines; i++)
        {
            int y = getPaddingTop() + (i + 1) * getLineHeight();
            canvas.drawLine(left, y, right, y, linePaint);
        }
        super.onDraw(canvas);
    }
}
