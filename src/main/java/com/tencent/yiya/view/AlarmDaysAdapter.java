/*
 * Lists the names from the week_days string array as checkable rows and keeps each row's checked
 * state in the edited alarm's daysOfWeek. A row's position in the array is the day index passed to
 * isSet in getView and to set in onItemClick.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.qlauncher.R;

/**
 * 设置闹钟重复逻辑
 * 
 */
final class AlarmDaysAdapter extends BaseAdapter implements OnItemClickListener {
	
	private final String[] weekDays;
	final AlarmEditFragment fragment;

	public AlarmDaysAdapter(AlarmEditFragment alarmEditFragment) {
		this.fragment = alarmEditFragment;
		// Read once here, so the fragment must already be attached to a context when the adapter
		// is built.
		weekDays = fragment.getResources().getStringArray(R.array.week_days);
	}

	@Override
	public final int getCount() {
		return weekDays.length;
	}

	@Override
    public final Object getItem(int position) {
        return getWeekDay(position);
    }
	
	private String getWeekDay(int position) {
        return weekDays[position];
    }

	@Override
    public final long getItemId(int position) {
        return position;
    }

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View checkedView = convertView;
        if (convertView == null) {
        	checkedView = View.inflate(parent.getContext(), R.layout.yiya_days_of_week_item, null);
        }
        CheckedTextView itemView = (CheckedTextView) checkedView;
        itemView.setText(weekDays[position]);
        // The checked state comes from the alarm, not from the recycled view, so scrolling cannot
        // carry a check from one day to another.
        itemView.setChecked(fragment.alarm.daysOfWeek.isSet(position));
        return checkedView;
    }

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		CheckedTextView itemView = (CheckedTextView) view;
        // The view is toggled first and its new state copied into the alarm, keeping both in step
        // without notifyDataSetChanged.
        itemView.toggle();
        fragment.alarm.daysOfWeek.set(position, itemView.isChecked());
	}
	
}
