package com.tencent.yiya.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

/**
 * The TV programmes of a TV answer, one row a programme (TrailerListAdapter).
 */
public class YiyaTvViewGroup extends LinearLayout
{
    final List trailers;

    public YiyaTvViewGroup(Context context, List trailers)
    {
        super(context);
        this.trailers = trailers;
        setOrientation(VERTICAL);
        ListView listView = new ListView(context);
        listView.setAdapter(new TrailerListAdapter(this));
        // the conversation scrolls, not the list: it is as high as five rows
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (5 * 40 * getResources().getDisplayMetrics().density)));
    }
}
