/*
 * Alarm dialog that rings and vibrates as soon as it is created. It stops by the OK or snooze
 * button (both call dismiss, which reaches onStop), by the timeout posted to the main-thread
 * handler, or by onStop directly. Every one of these paths ends in stopAlarm, which runs once: it
 * releases the player, cancels vibration and the timeout, unregisters the call-state listener and
 * then calls the stored dismiss listener. setAlarmInfo has to run before the dialog is shown,
 * because setupViews reads the title and time during onCreate.
 */
package com.tencent.yiya;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.dualsim.SimManager;
import com.tencent.yiya.event.RingtoneUtil;
import com.tencent.yiya.manager.StatisticsReporter;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.provider.YiyaAlarmHelper;
import com.tencent.yiya.provider.YiyaAlarm;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;

import qrom.component.log.QRomLog;

// yiya alarm ringtone view
public final class YiyaAlarmDialog extends Dialog implements MediaPlayer.OnErrorListener, View.OnClickListener, Runnable
{
	static final String TAG = YiyaAlarmDialog.class.getSimpleName();

	// handle events such as incoming call
	private final PhoneStateListener phoneStateListener = new CallStateListener(this);

	// handler for vibrator and stopping
	Handler handler;

	// vibrator
	Vibrator vibrator;

	// vibrate task
	private Runnable vibrateTask = new VibrateTask(this);

	// flag to indicate this alarm view is stopped
	private boolean stopped;

	// functor to be invoked when the view is dismissed
	private WeakReference dismissListenerRef;

	// system telephone manager
	private TelephonyManager telephonyManager;

	// media player
	private MediaPlayer mediaPlayer;

	// alarm title
	private String alarmTitle;

	// formatted alarm time
	private String alarmTime;

	/**
	 * Cancelable with the back key but not by touches outside the window; the title feature is
	 * removed before any content is set.
	 */
	public YiyaAlarmDialog(final Context context)
	{
		super(context, R.style.MttAlertDlgStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected final void onCreate(final Bundle bundle)
	{
		super.onCreate(bundle);

		// use the alarm stream
		getWindow().setVolumeControlStream(AudioManager.STREAM_ALARM);

		// setup views
		setContentView(R.layout.yiya_alarm_ring_content);
		setupViews();

		// get the system telephone manager so we can listen for phone events
		telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// Registered here; stopAlarm removes it again with LISTEN_NONE.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// the handler of this view
		final YiyaConfigManager config = LauncherApp.getInstance().getYiyaConfigManager();
		handler = new Handler(Looper.getMainLooper());

		// Sound plays only while no call is active and the SIM manager reports state 0 for
		// argument 1; otherwise the alarm can still vibrate.
		if ( (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) &&
				(SimManager.getInstance().getSimState(1) == 0) )
		{
			final String ringPath = YiyaConfigManager.getAlarmRingtone();

			// A failing ringtone lookup or player setup is logged, and the alarm continues without
			// sound.
			try
			{
				final Uri ringUri = RingtoneUtil.getRingtoneUri(ringPath);
				playRingtone(ringUri);
			}
			catch (Exception e)
			{
				QRomLog.e(getClass().getName(), e);
			}
		}

		if ( YiyaConfigManager.isVibrateEnabled() )
			startVibration();


		// The value is passed straight to postDelayed, so it is in milliseconds; when it elapses,
		// run calls stopAlarm.
		final int duration = YiyaConfigManager.getAlarmDelay();
		// automatically stop self if we don't get any action in time
		handler.postDelayed(this, duration);
	}

	// set alarm title and time
	public final void setAlarmInfo(String title, String time)
	{
		// Has effect only before onCreate, because the views are filled once in setupViews.
		alarmTime = time;
		alarmTitle = title;
	}


	// handle auto stopping
	@Override
	public final void run()
	{
		stopAlarm();
	}

	@Override
	public final void onClick(View view)
	{
		final Context context = getContext();

		// Both buttons record a statistics event. Snooze also schedules a new alarm with the same
		// title at the current time plus the snooze duration. Any other id just dismisses.
		switch ( view.getId() )
		{
			case R.id.yiya_alarm_ring_ok:
			{
				final StatisticsReporter reporter = new StatisticsReporter();
				reporter.recordEvent(31);
				reporter.saveData(context);
				break;
			}

			case R.id.yiya_alarm_ring_late:
			{
				final YiyaConfigManager config = LauncherApp.getInstance().getYiyaConfigManager();
				final int duration = YiyaConfigManager.getSnoozeDuration();
				// add a snooze alarm
				YiyaAlarmHelper.addAlarm(context, new YiyaAlarm(alarmTitle, System.currentTimeMillis() + duration));

				final StatisticsReporter reporter = new StatisticsReporter();
				reporter.recordEvent(58);
				reporter.saveData(context);
				break;
			}
		}

		// dismiss leads to onStop, which silences the alarm.
		dismiss();
	}

	@Override
	protected final void onStop()
	{
		super.onStop();

		stopAlarm();
	}

	@Override
	public final boolean onError(final MediaPlayer player, final int what, final int extra)
	{
		QRomLog.e(getClass().getName(), "Error occurred while playing audio.");
		stopRingtone();
		// Returning true marks the error as handled; only the player is released, and vibration
		// keeps running.
		return true;
	}

	private void setupViews()
	{
		// An empty title falls back to a default string, and an empty time falls back to the
		// current hour and minute.
		if ( TextUtils.isEmpty(alarmTitle) )
			alarmTitle = getContext().getString(R.string.yiya_alarm_title_text);

		if ( TextUtils.isEmpty(alarmTime) )
		{
			final Calendar calendar = Calendar.getInstance();
			alarmTime = YiyaAlarmHelper.formatTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		}

		((TextView)findViewById(R.id.yiya_alarm_ring_time)).setText(alarmTime);
		((TextView)findViewById(R.id.yiya_alarm_ring_content)).setText(alarmTitle);

		findViewById(R.id.yiya_alarm_ring_ok).setOnClickListener(this);
		findViewById(R.id.yiya_alarm_ring_late).setOnClickListener(this);
	}

	private void playRingtone(final Uri ringtoneUri) throws IOException
	{
		// Loops on the alarm stream at full volume until stopRingtone. prepare runs synchronously,
		// and any IOException propagates back to onCreate.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setVolume(1.0F, 1.0F);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setDataSource(getContext(), ringtoneUri);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
		mediaPlayer.setLooping(true);
		mediaPlayer.prepare();
		mediaPlayer.start();
	}

	private void startVibration()
	{
		vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
		// just wrap the vibrate call
		handler.post(vibrateTask);
	}

	final void stopVibration()
	{
		if ( vibrator != null )
		{
			// Removing the queued task first keeps it from running after the vibrator is
			// cancelled.
			handler.removeCallbacks(vibrateTask);
			vibrator.cancel();
		}
	}

	final void stopRingtone()
	{
		if ( mediaPlayer != null )
		{
			mediaPlayer.stop();
			mediaPlayer.release();
			// Nulling the field makes a second call a no-op.
			mediaPlayer = null;
		}
	}

	@Override
	public final void setOnDismissListener(final DialogInterface.OnDismissListener listener)
	{
		// The superclass is not called, so Dialog's own dismiss listener stays unset; stopAlarm
		// calls this one instead, but only while something else still holds a strong reference to
		// it.
		dismissListenerRef = new WeakReference(listener);
	}

	// stop the currently ringing alarm
	private void stopAlarm()
	{
		// The flag makes stopAlarm run once, even though the timeout, onStop and dismiss paths can
		// all reach it.
		if ( stopped )
			return;
		stopped = true;

		QRomLog.i("YiyaAlarmDialog", "onStop");
		// release handler
		handler.removeCallbacks(this);
		// stop sound
		stopRingtone();
		// stop vibration
		stopVibration();
		// reset volume
		getWindow().setVolumeControlStream(AudioManager.STREAM_RING);
		// remove listeners
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

		// The listener receives this dialog, and the call is skipped if the weak reference has
		// been cleared.
		if ( (dismissListenerRef != null) && (dismissListenerRef.get() != null) )
			((DialogInterface.OnDismissListener)dismissListenerRef.get()).onDismiss(this);
	}
}
