/*
 * Confirms an alarm deletion: cancels the alarm whose id is in alarmId through YiyaAlarmHelper,
 * then dismisses the delete dialog through the fragment.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.yiya.provider.YiyaAlarmHelper;

/**
 * 删除闹钟弹框确认侦听
 * 
 */
final class AlarmDeleteConfirmListener implements OnClickListener {
	/**
	 * Set by the caller before confirmation; it stays 0 until assigned.
	 */
	public long alarmId;
	final AlarmFragment fragment;

	AlarmDeleteConfirmListener(AlarmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		YiyaAlarmHelper.cancelAlarm(fragment.getActivity(), alarmId);
		fragment.dismissDeleteDialog();
	}

}
