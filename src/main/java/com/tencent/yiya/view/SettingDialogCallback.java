/*
 * Implemented by RingtoneListAdapter and VolumeDialogListener, where reset stops the preview
 * ringtone and re-arms playback for the next change.
 */
package com.tencent.yiya.view;

/**
 * 闹钟选项反馈
 * 
 */
interface SettingDialogCallback {
	void reset();
}
