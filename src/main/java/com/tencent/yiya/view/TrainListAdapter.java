/*
 * Lists train results between two stations for the train view group and scrolls to the first train
 * whose departure falls in the query's requested time period. setItems replaces the list, picks
 * the start row, notifies the list and sets its selection. Rows are bound with the group's manager
 * and query, and show the rob-ticket text when that is enabled and the query has a URL.
 */
package com.tencent.yiya.view;

import TIRI.TrainBetweenTwoStationInfoNode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.asset.StringUtils;
import com.tencent.yiya.manager.YiyaManager;

import java.util.List;

final class TrainListAdapter
  extends BaseAdapter
{
  private List items;
  final YiyaTrainViewGroup group;
  
  TrainListAdapter(YiyaTrainViewGroup trainViewGroup)
  {
    group = trainViewGroup;
  }
  
  public final Object getItem(int position)
  {
    return getNode(position);
  }
  
  /**
   * Identity check, so the same list is skipped. trainList must not be null because size() is
   * called on it.
   */
  public final void setItems(List trainList)
  {
    if (items != trainList)
    {
      // Example: departure periods [2, 3, 3] with requested period 3 select index 1; with
      // requested period 4 no train matches, and the loop resets i to 0.
      int i = 0;
      int trainCount = trainList.size();
      // Selects the first train departing in the requested time period, else the first one.
      for (;;)
      {
        if (i >= trainCount) {
          i = 0;
          break;
        }
        TrainBetweenTwoStationInfoNode train = (TrainBetweenTwoStationInfoNode)trainList.get(i);
        if (YiyaTrainViewGroup.getTimePeriod(train.sDepartTime) == group.trainQuery.iSpecifiedTimePeroid) {
            break;
        }
        i++;
      }
      // items is assigned before notifying, so getCount and getView see the new list.
      items = trainList;
      // An empty list invalidates the adapter instead of selecting a row.
      if (trainList.size() > 0)
      {
        notifyDataSetChanged();
        group.listView.setSelection(i);
      }
      else
      {
        notifyDataSetInvalidated();
      }
    }
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = View.inflate(group.getContext(), R.layout.yiya_train_info_item, null);
    }
    YiyaTrainListItem listItem = (YiyaTrainListItem)convertView.findViewById(R.id.yiya_train_info_item_root);
    listItem.bind((TrainBetweenTwoStationInfoNode)items.get(position), group.manager, group.trainQuery);
    TextView arrowView = (TextView)convertView.findViewById(R.id.yiya_train_arrow);
    arrowView.setTypeface(group.manager.getViewController().getTypeface(group.manager.context));
    arrowView.setText("U");
    TextView chargeView = (TextView)convertView.findViewById(R.id.yiya_train_info_item_charge);
    if ((YiyaManager.isRobEnabled()) && (!StringUtils.isEmpty(group.trainQuery.sQiangPiaoUrl))) {
      chargeView.setText(convertView.getResources().getString(R.string.yiya_train_item_rob_ticket));
    }
    // Clicks on the charge text are handled by the row item itself.
    chargeView.setOnClickListener(listItem);
    listItem.invalidate();
    return convertView;
  }
  
  public final int getCount()
  {
    return items != null ? items.size() : 0;
  }
  
  private TrainBetweenTwoStationInfoNode getNode(int position)
  {
    return items != null ? (TrainBetweenTwoStationInfoNode)items.get(position) : null;
  }
}
