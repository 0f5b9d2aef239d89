package com.tencent.yiya.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title bar of an answer card: an optional number before the title, in the card's colour and
 * background.
 */
public class YiyaTitleTextView extends TextView
{
    public YiyaTitleTextView(Context context)
    {
        super(context);
    }

    public YiyaTitleTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setTitle(Typeface typeface, String number, int titleId, int colorId, int backgroundId)
    {
        if (typeface != null)
        {
            setTypeface(typeface);
        }
        String title = getResources().getString(titleId);
        setText(TextUtils.isEmpty(number) ? title : number + " " + title);
        setTextColor(getResources().getColor(colorId));
        setBackgroundResource(backgroundId);
    }
}
