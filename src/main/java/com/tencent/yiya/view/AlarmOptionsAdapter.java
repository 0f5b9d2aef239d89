/*
 * Shows a single-choice list of option labels inside a CustomDialog2 and saves the picked value in
 * YiyaConfigManager. Each row's tag carries values[position], so onItemClick reads the value from
 * the tapped view, and optionType chooses whether it sets the ring duration (1) or the snooze
 * interval (2). Picking a new row moves the check, redraws the list and closes the dialog.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.yiya.CustomDialog2;

/**
 * 闹钟选项
 * 
 *
 */
final class AlarmOptionsAdapter extends BaseAdapter implements OnItemClickListener {
	
	private final CustomDialog2 dialog;
	private final int[] values;
	/**
	 * Index of the checked row; -1 or any index outside the labels leaves every row unchecked.
	 */
	private int selectedIndex = -1;
	private final String[] labels;
	private final int optionType;
	private final Context context;

    /**
     * labels and values are parallel arrays. getView reads values[position] for every label, so
     * values must be at least as long as labels.
     */
    AlarmOptionsAdapter(Context context, CustomDialog2 dialog, int type, String[] labels, int[] values, int selectIndex) {
    	this.context = context;
    	this.dialog = dialog;
    	this.optionType = type;
    	this.labels = labels;
    	this.values = values;
    	this.selectedIndex = selectIndex;
    }

    @Override
    public final int getCount() {
        return this.labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.labels[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = View.inflate(this.context, R.layout.yiya_alarm_settings_list_item, null);
        }
        CheckedTextView radio = (CheckedTextView)row;
        // Check state, text and tag are all reset on each bind because convertView may come from
        // another row.
        radio.setChecked(this.selectedIndex==position);
        radio.setText(this.labels[position]);
        radio.setTag(Integer.valueOf(this.values[position]));
        return row;
    }

	@Override
	public final void onItemClick(AdapterView adapter, View view, int position, long id) {
			// Tapping the row already selected does nothing and leaves the dialog open.
			if(this.selectedIndex!=position){
				Integer value=(Integer)view.getTag();
				// A type other than 1 or 2 saves nothing but still moves the selection and closes
				// the dialog.
				switch(this.optionType){
				case 1:
					LauncherApp.getInstance().getYiyaConfigManager();
					com.tencent.yiya.manager.YiyaConfigManager.setRingDuration(value.intValue());
					break;
				case 2:
					LauncherApp.getInstance().getYiyaConfigManager();
					com.tencent.yiya.manager.YiyaConfigManager.setSnoozeInterval(value.intValue());
					break;
				}
				
				this.selectedIndex=position;
				notifyDataSetChanged();
				dialog.dismiss();
			}
	}
	
}
