/*
 * Lists ringtones as single-choice rows in a settings dialog, plays a preview of a tapped one and
 * saves the choice when the dialog button is clicked. Rows are LabelValueItem objects from
 * YiyaAlarmSettingFragment.loadRingtones; each row's tag is its value, and the row whose value
 * equals currentValue is checked. onClick stores currentValue as the alarm ringtone and dismisses,
 * and dismissal stops playback and clears the fragment's setting callback.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.yiya.CustomDialog2;
import com.tencent.yiya.event.RingtoneUtil;

import java.util.ArrayList;

/**
 * 
 * 
 * 监听闹铃
 * 
 */
final class RingtoneListAdapter extends BaseAdapter implements OnDismissListener, OnClickListener, OnItemClickListener, SettingDialogCallback {
	
	private final ArrayList items;
	private final  CustomDialog2 dialog;
	/**
	 * True until a preview has played; reset sets it again so the same ringtone can be played once
	 * more.
	 */
	private boolean changed;
	private String currentValue;
	final  YiyaAlarmSettingFragment fragment;
	private final Context context;

	RingtoneListAdapter(YiyaAlarmSettingFragment fragment, Context context, CustomDialog2 dialog, ArrayList list, String label) {
		this.fragment = fragment;
		changed = true;
		this.context = context;
		this.dialog = dialog;
		items = YiyaAlarmSettingFragment.loadRingtones(context);
		LauncherApp.getInstance().getYiyaConfigManager();
		// Starts from the saved ringtone so that row is checked first; getView calls equals on it,
		// so it must not be null.
		currentValue = com.tencent.yiya.manager.YiyaConfigManager.getAlarmRingtone();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row=convertView;
		if(convertView==null) {
			row=View.inflate(context, R.layout.yiya_alarm_settings_list_item, null);
		}
		CheckedTextView radio = (CheckedTextView)row;
		LabelValueItem item = (LabelValueItem)items.get(position);
		radio.setText(item.label);
		radio.setTag(item.value);
		radio.setChecked(currentValue.equals(item.value));
		return row;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		String currentUrl = (String)view.getTag();
		// Plays only when the tap picks a different ringtone or no preview has played since
		// creation or reset; tapping the row already playing does nothing.
		if (changed || !currentValue.equals(currentUrl)) {
			// The redraw this requests happens on a later layout pass, after currentValue is
			// updated below, so the tapped row ends up checked.
			notifyDataSetChanged();
			YiyaAlarmSettingFragment.playRingtone(fragment, RingtoneUtil.getRingtoneUri(currentUrl));
			currentValue = currentUrl;
			changed = false;
		}
		
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		fragment.stopRingtone();
		YiyaAlarmSettingFragment.setSettingCallback(fragment, null);
	}

	@Override
	public final void onClick(View v) {
		LauncherApp.getInstance().getYiyaConfigManager();
		// The ringtone is saved only here; closing the dialog any other way leaves the stored
		// value unchanged.
		com.tencent.yiya.manager.YiyaConfigManager.setAlarmRingtone(currentValue);
		dialog.dismiss();
	}

	@Override
	public final void reset() {
		// Stops the current preview and re-arms changed, so the next tap plays even if it hits the
		// same row.
		fragment.stopRingtone();
		changed = true;
	}

}
