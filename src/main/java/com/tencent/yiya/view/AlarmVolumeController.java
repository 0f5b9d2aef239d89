/*
 * Drives the alarm-volume dialog. The seek bar and the hardware volume keys change the alarm
 * stream's volume live, and currentVolume mirrors both the bar and the stream. The first change
 * after construction or onReset plays the saved alarm ringtone as a preview. The button puts back
 * the volume read when the controller was built and then dismisses. Dismissing stops the preview
 * and clears the fragment's setting callback.
 */
package com.tencent.yiya.view;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.yiya.CustomDialog2;
import com.tencent.yiya.event.RingtoneUtil;
import com.tencent.yiya.manager.YiyaConfigManager;

final class AlarmVolumeController implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, AlarmSettingCallback {
	private final CustomDialog2 dialog;
	private final AudioManager audioManager;
	private final SeekBar seekBar;
	private final int maxVolume;
	/**
	 * Read once in the constructor so the button can undo every change made while the dialog was
	 * open.
	 */
	private final int originalVolume;
	private int currentVolume;
	/**
	 * True while no preview has started since construction or onReset. applyCurrentAlarm plays
	 * once and then clears it.
	 */
	private boolean pendingReport;
	final YiyaAlarmSettingFragment fragment;

	AlarmVolumeController(YiyaAlarmSettingFragment yiyaalarmsettingfragment, AudioManager audiomanager, CustomDialog2 customdialog2, SeekBar seekbar) {
		fragment = yiyaalarmsettingfragment;
		pendingReport = true;
		audioManager = audiomanager;
		dialog = customdialog2;
		seekBar = seekbar;
		// Stream 4 is the alarm stream
		maxVolume = audiomanager.getStreamMaxVolume(4);
		originalVolume = audiomanager.getStreamVolume(4);
		seekbar.setMax(maxVolume);
		seekbar.setProgress(originalVolume);
		currentVolume = originalVolume;
	}

	public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		boolean flag = false;
		// Volume up (24) and volume down (25) keys adjust the alarm volume
		switch (i) {
		default:
			return flag;
		case 24:
			// Action 1 is key-up, so the step happens on key-down and its repeats. For example,
			// with maxVolume 7 and currentVolume 7, further presses change nothing.
			if (currentVolume < maxVolume && keyevent.getAction() != 1) {
				currentVolume++;
				seekBar.setProgress(currentVolume);
				audioManager.setStreamVolume(4, currentVolume, 0);
			}
			break;
		case 25:
			if (currentVolume > 0 && keyevent.getAction() != 1) {
				currentVolume--;
				seekBar.setProgress(currentVolume);
				audioManager.setStreamVolume(4, currentVolume, 0);
			}
			break;
		}
		// Reached for both volume keys whether or not the level moved. Returning true marks the
		// key as handled; any other key returns false above.
		applyCurrentAlarm();
		flag = true;
		return flag;
	}

	// Restores the volume the dialog started with
	public final void onClick(View view) {
		audioManager.setStreamVolume(4, originalVolume, 0);
		dialog.dismiss();
	}

	public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	public final void onStopTrackingTouch(SeekBar seekbar) {
		// Only the position on release is applied; onProgressChanged ignores moves while dragging.
		currentVolume = seekbar.getProgress();
		audioManager.setStreamVolume(4, currentVolume, 0);
		applyCurrentAlarm();
	}

	/**
	 * Plays the tag stored in the config manager, not a ringtone picked in the list but not yet
	 * confirmed.
	 */
	private void applyCurrentAlarm() {
		if (pendingReport) {
			LauncherApp.getInstance().getYiyaConfigManager();
			String s = YiyaConfigManager.getSelectedAlarmTag();
			YiyaAlarmSettingFragment.playRingtone(fragment, RingtoneUtil.getRingtoneUri(s));
			pendingReport = false;
		}
	}

	public final void onDismiss(DialogInterface dialoginterface) {
		fragment.stopRingtonePreview();
		YiyaAlarmSettingFragment.setSettingCallback(fragment, null);
	}

	public final void onReset() {
		fragment.stopRingtonePreview();
		pendingReport = true;
	}
}
