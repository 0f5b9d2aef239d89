/*
 * Callback contract that receives the YiyaAlarm whenever that alarm changes.
 */
package com.tencent.yiya.view;

import com.tencent.yiya.provider.YiyaAlarm;

/**
 * 闹钟更新变化
 * 
 *
 */
public interface OnAlarmChangedListener {

	public void onAlarmChanged(YiyaAlarm alarm);
	
}
