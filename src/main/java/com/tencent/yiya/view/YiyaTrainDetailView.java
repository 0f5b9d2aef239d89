package com.tencent.yiya.view;

import TIRI.YiyaTrainQueryRsp;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The stops of one train (TrainDetailAdapter): its name, then each station with its times and stay;
 * the stations the trip starts and ends at ("from-to" in the brief's sDepartureAndDestination) are
 * marked.
 */
public class YiyaTrainDetailView extends LinearLayout
{
    final List nodes;
    final String highlightA;
    final String highlightB;

    public YiyaTrainDetailView(Context context, YiyaTrainQueryRsp detail)
    {
        super(context);
        nodes = detail.vecCheciNode;
        String trip = detail.stBriefInfo != null ? detail.stBriefInfo.sDepartureAndDestination : "";
        int dash = trip.indexOf('-');
        highlightA = dash < 0 ? trip : trip.substring(0, dash);
        highlightB = dash < 0 ? null : trip.substring(dash + 1);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(detail.stBriefInfo != null ? detail.stBriefInfo.sName : "");
        addView(title);
        ListView listView = new ListView(context);
        listView.setAdapter(new TrainDetailAdapter(this));
        // the conversation scrolls, not the list: it is as high as five rows
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (5 * 40 * getResources().getDisplayMetrics().density)));
    }
}
