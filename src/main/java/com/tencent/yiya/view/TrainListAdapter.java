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
  
  TrainListAdapter(YiyaTrainViewGroup paramYiyaTrainViewGroup)
  {
    group = paramYiyaTrainViewGroup;
  }
  
  public final Object getItem(int paramInt)
  {
    return getNode(paramInt);
  }
  
  /**
   * Identity check, so the same list is skipped. paramList must not be null because size() is
   * called on it.
   */
  public final void setItems(List paramList)
  {
    if (items != paramList)
    {
      int i = 0;
      int k = paramList.size();
      // Selects the first train departing in the requested time period, else the first one.
      for (;;)
      {
        // Running off the end resets i to 0, so with no match or an empty list the first row is
        // chosen.
        if (i >= k) {
          i = 0;
          break;
        }
        TrainBetweenTwoStationInfoNode localTrainBetweenTwoStationInfoNode = (TrainBetweenTwoStationInfoNode)paramList.get(i);
        if (YiyaTrainViewGroup.getTimePeriod(localTrainBetweenTwoStationInfoNode.sDepartTime) == group.trainQuery.iSpecifiedTimePeroid) {
            break;
        }
        i++;
      }
      items = paramList;
      // An empty list invalidates the data and skips setSelection.
      if (paramList.size() > 0)
      {
        // Notified before setSelection so that the ListView knows the new item count.
        notifyDataSetChanged();
        group.listView.setSelection(i);
      }
      else
      {
        notifyDataSetInvalidated();
      }
    }
  }
  
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null) {
      paramView = View.inflate(group.getContext(), R.layout.yiya_train_info_item, null);
    }
    YiyaTrainListItem listItem = (YiyaTrainListItem)paramView.findViewById(R.id.yiya_train_info_item_root);
    listItem.bind((TrainBetweenTwoStationInfoNode)items.get(paramInt), group.manager, group.trainQuery);
    TextView arrowView = (TextView)paramView.findViewById(R.id.yiya_train_arrow);
    arrowView.setTypeface(group.manager.getViewController().getTypeface(group.manager.context));
    arrowView.setText("U");
    TextView chargeView = (TextView)paramView.findViewById(R.id.yiya_train_info_item_charge);
    if ((YiyaManager.isRobEnabled()) && (!StringUtils.isEmpty(group.trainQuery.sQiangPiaoUrl))) {
      chargeView.setText(paramView.getResources().getString(R.string.yiya_train_item_rob_ticket));
    }
    // Clicks on the charge view are handled by the row item itself.
    chargeView.setOnClickListener(listItem);
    listItem.invalidate();
    return paramView;
  }
  
  public final int getCount()
  {
    return items != null ? items.size() : 0;
  }
  
  private TrainBetweenTwoStationInfoNode getNode(int paramInt)
  {
    return items != null ? (TrainBetweenTwoStationInfoNode)items.get(paramInt) : null;
  }
}
