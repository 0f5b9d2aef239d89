/*
 * Backs the dialog for choosing an alarm ringtone. It lists the ringtones loaded by the fragment
 * and checks the row whose tag matches the tag saved in the config manager. A tapped row plays a
 * preview through the fragment, and the confirm click saves the chosen tag. Dismissing the dialog
 * stops the preview and clears the fragment's setting callback. onReset stops playback and re-arms
 * the preview, so the next tap plays again even on the row already checked.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.yiya.CustomDialog2;
import com.tencent.yiya.event.RingtoneUtil;
import com.tencent.yiya.manager.YiyaConfigManager;

import java.util.ArrayList;

final class AlarmSettingAdapter extends BaseAdapter implements DialogInterface.OnDismissListener, View.OnClickListener, AdapterView.OnItemClickListener, AlarmSettingCallback {
	private final Context context;
	private final CustomDialog2 dialog;
	private final ArrayList items;
	/**
	 * Tag of the checked row. It starts as the saved tag and is written back only in onClick, so
	 * closing the dialog any other way leaves the stored setting unchanged.
	 */
	private String selectedTag;
	/**
	 * True until a preview has played since construction or the last onReset.
	 */
	private boolean firstSelection;
	final YiyaAlarmSettingFragment fragment;

	AlarmSettingAdapter(YiyaAlarmSettingFragment yiyaalarmsettingfragment, Context context1, CustomDialog2 customdialog2, ArrayList arraylist, String s) {
		fragment = yiyaalarmsettingfragment;
		firstSelection = true;
		context = context1;
		dialog = customdialog2;
		// The row list comes from loadRingtones, not from the list passed in.
		items = YiyaAlarmSettingFragment.loadRingtones(context1);
		LauncherApp.getInstance().getYiyaConfigManager();
		selectedTag = YiyaConfigManager.getSelectedAlarmTag();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = View.inflate(context, R.layout.yiya_alarm_settings_list_item, null);
		}
		CheckedTextView checkedtextview = (CheckedTextView) view;
		AlarmItem alarmitem = (AlarmItem) items.get(i);
		checkedtextview.setText(alarmitem.label);
		checkedtextview.setTag(alarmitem.tag);
		// Rows are recycled, so the checked state is set on every bind. Only rows whose tag equals
		// selectedTag are checked, which makes the list single-choice.
		checkedtextview.setChecked(selectedTag.equals(alarmitem.tag));
		return view;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The tag is read from the row view set up in getView, not looked up by position.
		String s = (String) view.getTag();
		// Preview the ringtone on the first pick or when another one is chosen
		if (firstSelection || !selectedTag.equals(s)) {
			notifyDataSetChanged();
			YiyaAlarmSettingFragment.playRingtone(fragment, RingtoneUtil.getRingtoneUri(s));
			selectedTag = s;
			firstSelection = false;
		}
	}

	public final void onDismiss(DialogInterface dialoginterface) {
		fragment.stopRingtonePreview();
		YiyaAlarmSettingFragment.setSettingCallback(fragment, null);
	}

	public final void onClick(View view) {
		LauncherApp.getInstance().getYiyaConfigManager();
		// Persists the tag last tapped before closing the dialog.
		YiyaConfigManager.saveAlarmTag(selectedTag);
		dialog.dismiss();
	}

	public final void onReset() {
		fragment.stopRingtonePreview();
		firstSelection = true;
	}
}
