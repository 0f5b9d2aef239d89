package com.tencent.yiya.view;

import TIRI.TrainBetweenTwoStationInfoNode;
import TIRI.YiyaTermGetTrainDetailReq;
import TIRI.YiyaTrainSearchRsp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.RequestFactory;

/**
 * The trains of a train answer: the two cities and the day, then one row a train (TrainListAdapter),
 * scrolled to the first train leaving in the time of day asked for. A tap on a train asks for its stops.
 */
public class YiyaTrainViewGroup extends LinearLayout implements AdapterView.OnItemClickListener
{
    final YiyaManager manager;
    final YiyaTrainSearchRsp trainQuery;
    final ListView listView;

    public YiyaTrainViewGroup(YiyaManager manager, YiyaTrainSearchRsp trainQuery)
    {
        super(manager.context);
        this.manager = manager;
        this.trainQuery = trainQuery;
        setOrientation(VERTICAL);
        TextView title = new TextView(manager.context);
        title.setText(trainQuery.sFromCity + " - " + trainQuery.sToCity + "  " + trainQuery.sTimeStr);
        addView(title);
        listView = new ListView(manager.context);
        TrainListAdapter adapter = new TrainListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // the conversation scrolls, not the list: it is as high as three rows
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * 72 * getResources().getDisplayMetrics().density)));
        adapter.setItems(trainQuery.vecTrainInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        TrainBetweenTwoStationInfoNode train = (TrainBetweenTwoStationInfoNode) parent.getItemAtPosition(position);
        manager.setBusy(true);
        manager.sendRequest(2, RequestFactory.createTrainDetailRequest(manager.getGuid(), new YiyaTermGetTrainDetailReq(
                train.sTrainName, trainQuery.sFromCity, trainQuery.sToCity, trainQuery.sTimeStr, 1)), 0L);
    }

    /**
     * The time of day of a departure "HH:mm", as the answer's iSpecifiedTimePeroid counts them:
     * 1 morning (before 12), 2 afternoon (before 18), 3 evening; 0 for a time that can't be read.
     */
    static int getTimePeriod(String departTime)
    {
        try
        {
            int hour = Integer.parseInt(departTime.substring(0, departTime.indexOf(':')).trim());
            return hour < 12 ? 1 : hour < 18 ? 2 : 3;
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }
}
