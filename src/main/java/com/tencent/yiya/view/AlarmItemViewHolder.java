/*
 * Holds the child views of one alarm list row so AlarmCursorAdapter looks them up once in newView
 * and reuses them in every bindView. The constructor's parameter order differs from the field
 * order: the switch arrives as checkView and the row container as container, which is stored as
 * itemView.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.qlauncher.widget.v2.SwitchV2;

final class AlarmItemViewHolder {
	
	public final TextView labelView;
	public final View itemView;
	public final View modifyIconView;
	public final SwitchV2 enabledSwitch;
	public final TextView timeView;
	public final TextView titleView;

	public AlarmItemViewHolder(TextView titleView, TextView labelView, TextView timeView, SwitchV2 checkView, View modifyIconView, View container) {
		this.titleView = titleView;
		this.labelView = labelView;
		this.modifyIconView = modifyIconView;
		this.itemView = container;
		this.enabledSwitch = checkView;
		this.timeView = timeView;
	}
	
}
