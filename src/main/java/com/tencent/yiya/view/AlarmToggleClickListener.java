/*
 * Saves the state of an alarm row's switch with YiyaAlarmHelper.setAlarmEnabled, using the alarm
 * id that AlarmCursorAdapter.bindView stored in the switch tag and the switch's isChecked value at
 * click time.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qlauncher.widget.v2.SwitchV2;
import com.tencent.yiya.provider.YiyaAlarmHelper;

final class AlarmToggleClickListener implements OnClickListener {
	
	final AlarmCursorAdapter holder;

	AlarmToggleClickListener(AlarmCursorAdapter adapter) {
		this.holder = adapter;
	}

	@Override
	public final void onClick(View view) {
		final Long id = (Long) view.getTag();
		YiyaAlarmHelper.setAlarmEnabled(this.holder.fragment.getActivity(), id.longValue(), ((SwitchV2) view).isChecked());
	}
	
}
