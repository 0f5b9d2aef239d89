/*
 * Supplies rows for YiyaAlarmListView from that view's alarms list, which is read directly on
 * every call, and a null list gives zero rows. Each row's tag holds its YiyaAlarm and its click
 * listener is the list view's itemClickListener, so that listener can get the alarm from the
 * tapped view.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.yiya.provider.AlarmUtils;
import com.tencent.yiya.provider.YiyaAlarm;

/**
 * 处理列表roll
 * 
 *
 */
final class YiyaAlarmListAdapter extends BaseAdapter {
	final YiyaAlarmListView listView;
	
	YiyaAlarmListAdapter(YiyaAlarmListView main){
		listView = main;
	}
	@Override
    public final long getItemId(int position) {
        return position;
    }

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		Context context=parent.getContext();
        View root = convertView;
		if(root==null){
			root=View.inflate(context, R.layout.yiya_alarm_list_item,null);
		}
		YiyaAlarm an = (YiyaAlarm)listView.alarms.get(position);
		// Listener and tag are set on every bind because a recycled row may still carry another
		// alarm.
		root.setOnClickListener(listView.itemClickListener);
		root.setTag(an);
		TextView label = (TextView)root.findViewById(R.id.yiya_alarm_label);
		// The label reads as the formatted time, three spaces, then the alarm label; 64 is only
		// the builder's starting capacity.
		label.setText(new StringBuilder(64).append(AlarmUtils.formatTime(an.hour,an.minutes)).append("   ").append(an.label));
		TextView timeRemain = (TextView)root.findViewById(R.id.yiya_alarm_time);
		// The repeat icon is cleared with zeros for non-repeating alarms so a recycled row does
		// not keep it.
		if(an.daysOfWeek.isRepeatSet()){
			timeRemain.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yiya_current_alarm_repeat, 0, 0, 0);
		}else{
			timeRemain.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		timeRemain.setText(AlarmUtils.getAlarmTimeText(listView.getContext(),an));
		return root;
    }

	@Override
	public final int getCount() {
		// The null check keeps the list empty until the view's alarms list is set.
		return listView.alarms != null ? listView.alarms.size() : 0;
	}

    private YiyaAlarm getAlarm(int position){
        return listView.alarms != null ? (YiyaAlarm)listView.alarms.get(position) : null;
    }

	@Override
    public final Object getItem(int position) {
        return getAlarm(position);
    }

}
