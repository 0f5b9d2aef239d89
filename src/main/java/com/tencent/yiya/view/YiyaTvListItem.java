/*
 * Shows one TV programme as a single line of text: date, week day and time, then channel and
 * programme name, with two spaces between each of these three groups.
 */
package com.tencent.yiya.view;

import TIRI.YiyaTrailerInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One TV programme: its day and time, channel and name.
 */
public class YiyaTvListItem extends TextView
{
    public YiyaTvListItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    final void bind(YiyaTrailerInfo trailer)
    {
        setText(trailer.sDate + " " + trailer.sWeekPrint + " " + trailer.sTime + "  " + trailer.sChannel + "  " + trailer.sTVName);
    }
}
