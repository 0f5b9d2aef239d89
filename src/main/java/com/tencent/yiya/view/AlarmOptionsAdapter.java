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
	 * -1 means no row is checked.
	 */
	private int selectedIndex = -1;
	private final String[] labels;
	private final int optionType;
	private final Context context;

    /**
     * labs and vals are parallel arrays. getView reads values[position] for every label, so vals
     * must be at least as long as labs.
     */
    AlarmOptionsAdapter(Context c, CustomDialog2 helper, int type, String[] labs, int[] vals, int selectIndex) {
    	this.context = c;
    	this.dialog = helper;
    	this.optionType = type;
    	this.labels = labs;
    	this.values = vals;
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
        View v = convertView;
        if (v == null) {
            v = View.inflate(this.context, R.layout.yiya_alarm_settings_list_item, null);
        }
        CheckedTextView radio = (CheckedTextView)v;
        radio.setChecked(this.selectedIndex==position);
        radio.setText(this.labels[position]);
        // The tag holds this option's value, which onItemClick reads back.
        radio.setTag(Integer.valueOf(this.values[position]));
        return v;
    }

	@Override
	public final void onItemClick(AdapterView adapter, View view, int position, long id) {
			// Tapping the row that is already selected does nothing and leaves the dialog open.
			if(this.selectedIndex!=position){
				Integer i=(Integer)view.getTag();
				// Type 1 saves the ring duration and type 2 the snooze interval. Any other type
				// only moves the check and closes the dialog.
				switch(this.optionType){
				case 1:
					LauncherApp.getInstance().getYiyaConfigManager();
					com.tencent.yiya.manager.YiyaConfigManager.setRingDuration(i.intValue());
					break;
				case 2:
					LauncherApp.getInstance().getYiyaConfigManager();
					com.tencent.yiya.manager.YiyaConfigManager.setSnoozeInterval(i.intValue());
					break;
				}
				
				this.selectedIndex=position;
				notifyDataSetChanged();
				dialog.dismiss();
			}
	}
	
}
