package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One stop of a train's detail: station, arrival, departure and stay in a row, in the colour that
 * marks the trip's own stations.
 */
public class YiyaTrainDetailItem extends LinearLayout
{
    private final TextView[] columns = new TextView[4];

    public YiyaTrainDetailItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        for (int i = 0; i < columns.length; i++)
        {
            columns[i] = new TextView(context);
            addView(columns[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    final void bind(String station, String arrive, String depart, String stay, int color, float textSize)
    {
        String[] texts = { station, arrive, depart, stay };
        for (int i = 0; i < columns.length; i++)
        {
            columns[i].setText(texts[i]);
            columns[i].setTextColor(color);
            columns[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
