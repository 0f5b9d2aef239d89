/*
 * Drives a dialog that sets the alarm audio stream volume with a SeekBar and the hardware volume
 * keys. The constructor loads the stream's maximum and current level into the bar. Key presses and
 * the end of a drag write the new level straight to AudioManager.STREAM_ALARM, and the first
 * change plays the saved alarm ringtone as a preview. onClick puts back the volume found at
 * construction and closes the dialog; dismissal stops the preview and clears the fragment's
 * setting callback.
 */
package com.tencent.yiya.view;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.yiya.CustomDialog2;
import com.tencent.yiya.event.RingtoneUtil;

final class VolumeDialogListener implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, OnClickListener, 
		OnSeekBarChangeListener, SettingDialogCallback {

	private final CustomDialog2 dialog;
	private final SeekBar seekBar;
	private final AudioManager audioManager;
	/**
	 * Level read at construction; onClick restores it.
	 */
	private final int originalVolume;
	private final int maxVolume;
	/**
	 * Last level written; the volume keys move it one step at a time within 0 to maxVolume.
	 */
	private int currentVolume;
	/**
	 * True until the preview has played; reset sets it again.
	 */
	private boolean changed;
	final YiyaAlarmSettingFragment fragment;

	VolumeDialogListener(YiyaAlarmSettingFragment fragment, AudioManager audioManager, CustomDialog2 dialog, SeekBar sb) {
		this.fragment = fragment;
		this.changed = true;
		this.audioManager = audioManager;
		this.dialog = dialog;
		this.seekBar = sb;
		this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
		this.originalVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		sb.setMax(this.maxVolume);
		sb.setProgress(this.originalVolume);
		currentVolume = this.originalVolume;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Only non-UP actions step the level, so one press and release moves it once; for
			// example, with maxVolume 7 and currentVolume 7, volume up changes nothing.
			if (currentVolume < maxVolume && event.getAction() != KeyEvent.ACTION_UP) {
				++currentVolume;
				seekBar.setProgress(currentVolume);
				audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentVolume, 0);
			}
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (currentVolume > 0 && event.getAction() != KeyEvent.ACTION_UP) {
				--currentVolume;
				seekBar.setProgress(currentVolume);
				audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentVolume, 0);
			}
			break;

		default:
			// Other keys return false so the dialog handles them in its usual way.
			return false;
		}
		
		// Reached for both volume keys even when the level did not move, including the key
		// release, so any volume key event can start the preview.
		persistSetting();
		return true;// had handled
	}

	@Override
	public final void onClick(View view) {
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, originalVolume, 0);
		dialog.dismiss();
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// The level is applied only when the drag ends, since onProgressChanged ignores
		// intermediate positions.
		currentVolume = seekBar.getProgress();
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentVolume, 0);
		persistSetting();
	}

	/**
	 * 首次调节音量时试听当前设置的闹铃
	 */
	private void persistSetting() {
		// changed is cleared after playing, so later adjustments leave the preview running instead
		// of restarting it.
		if (changed) {
			LauncherApp.getInstance().getYiyaConfigManager();
			String ringtone = com.tencent.yiya.manager.YiyaConfigManager.getAlarmRingtone();
			YiyaAlarmSettingFragment.playRingtone(fragment, RingtoneUtil.getRingtoneUri(ringtone));
			changed = false;
		}
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		fragment.stopRingtone();
		YiyaAlarmSettingFragment.setSettingCallback(fragment, null);
	}

	@Override
	public final void reset() {
		fragment.stopRingtone();
		this.changed=true;
	}
	
}
