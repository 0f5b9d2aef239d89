package com.tencent.yiya.view;

import TIRI.TrainBetweenTwoStationInfoNode;
import TIRI.YiyaTrainSearchRsp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qube.asset.StringUtils;
import com.tencent.yiya.manager.YiyaManager;

/**
 * One train of the train list: its name, when and where it leaves and arrives, how long it takes and
 * its price. A tap on the row's price opens the answer's ticket page (the grab-ticket page where it
 * is offered).
 */
public class YiyaTrainListItem extends LinearLayout implements View.OnClickListener
{
    private final TextView nameView;
    private final TextView journeyView;
    private final TextView priceView;
    private YiyaManager manager;
    private YiyaTrainSearchRsp trainQuery;

    public YiyaTrainListItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        addView(nameView);
        journeyView = new TextView(context);
        addView(journeyView);
        priceView = new TextView(context);
        priceView.setOnClickListener(this);
        addView(priceView);
    }

    final void bind(TrainBetweenTwoStationInfoNode node, YiyaManager manager, YiyaTrainSearchRsp trainQuery)
    {
        this.manager = manager;
        this.trainQuery = trainQuery;
        nameView.setText(node.sTrainName);
        journeyView.setText(node.sDepartTime + " " + node.sFromStation + " - " + node.sArriveTime + " "
                + node.sToStation + "  " + node.iJourneyTime / 60 + ":" + String.format("%02d", node.iJourneyTime % 60));
        priceView.setText(node.sPrice);
    }

    @Override
    public void onClick(View v)
    {
        String url = YiyaManager.isRobEnabled() && !StringUtils.isEmpty(trainQuery.sQiangPiaoUrl)
                ? trainQuery.sQiangPiaoUrl : trainQuery.sBuyTicketUrl;
        if (!StringUtils.isEmpty(url))
        {
            manager.openUrl(url);
        }
    }
}
