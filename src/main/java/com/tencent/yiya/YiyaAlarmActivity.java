/*
 * Shows a full-screen alarm over the lock screen, wakes the screen and loops the default alarm
 * sound until the user reacts, a phone call starts, or 60 seconds pass. onCreate fills the layout
 * from the launching intent through showAlarm, takes a wake lock, registers the call-state
 * listener and schedules a delayed message whose handler calls dismiss. The OK and snooze buttons
 * both end in dismiss, which stops the player before finishing; onDestroy then releases the wake
 * lock, cancels the timeout and unregisters the listener. stopPlayer is reached from several paths
 * and tolerates repeated calls.
 */
package com.tencent.yiya;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.dualsim.SimManager;
import com.tencent.qube.utils.QubeLog;
import com.tencent.yiya.manager.StatisticsReporter;
import com.tencent.yiya.provider.YiyaAlarm;
import com.tencent.yiya.provider.YiyaAlarmHelper;

import java.io.IOException;
import java.util.Calendar;

/**
 * 伊芽闹钟提醒页面
 */
public class YiyaAlarmActivity extends Activity implements MediaPlayer.OnErrorListener, Handler.Callback, View.OnClickListener {

    /**
     * Delivers the 60-second timeout message (what 0) back to handleMessage; created only on the
     * normal onCreate path.
     */
    private Handler handler;
    private MediaPlayer player;
    /**
     * Acquired in onCreate and released in onDestroy; while held it keeps the screen bright.
     */
    private PowerManager.WakeLock wakeLock;
    private TelephonyManager telephonyManager;
    /**
     * Shown text, kept so that snoozing can re-create the alarm with the same label.
     */
    private String label;
    // a call coming in or taken silences the alarm (CallStateListener does this for YiyaAlarmDialog)
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(final int state, final String incomingNumber) {
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                stopPlayer();
            }
        }
    };

    /**
     * Player is nulled after release so later calls from the listener, onError, dismiss or
     * onDestroy do nothing.
     */
    private void stopPlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Missing extras fall back to defaults: an empty label uses the default title string, and an
     * empty time uses the current hour and minute formatted by YiyaAlarmHelper. Must run after
     * setContentView, because it looks up views in the layout.
     */
    private void showAlarm(final Intent intent) {
        label = intent.getStringExtra("label");
        String time = intent.getStringExtra("time");
        if (TextUtils.isEmpty(label)) {
            label = getString(R.string.yiya_alarm_title_text);
        }

        if (TextUtils.isEmpty(time)) {
            final Calendar now = Calendar.getInstance();
            time = YiyaAlarmHelper.formatTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        }

        ((TextView) findViewById(R.id.yiya_alarm_ring_time)).setText(time);
        ((TextView) findViewById(R.id.yiya_alarm_ring_content)).setText(label);


        findViewById(R.id.yiya_alarm_ring_ok).setOnClickListener(this);
        findViewById(R.id.yiya_alarm_ring_late).setOnClickListener(this);
    }

    /**
     * Set the stream type before prepare, since MediaPlayer applies it only before preparing.
     * Looping keeps the sound going until stopPlayer runs. Any failure here propagates to
     * onCreate, which logs it and leaves the alarm showing silently.
     */
    private void startRingtone(final Uri uri) throws IOException {
        player = new MediaPlayer();
        player.setVolume(1.0f, 1.0f);
        player.setOnErrorListener(this);
        player.setDataSource(this, uri);
        player.setAudioStreamType(AudioManager.STREAM_ALARM);
        player.setLooping(true);
        player.prepare();
        player.start();
    }

    /**
     * Shared exit for buttons and the timeout, so sound always stops before the activity closes.
     */
    final void dismiss() {
        stopPlayer();
        finish();
    }

    @Override
    public boolean handleMessage(final Message msg) {
        dismiss();
        return true;
    }

    @Override
    public void onClick(final View v) {
        // Both known buttons record a statistics event before falling through to dismiss; an
        // unknown id just dismisses.
        switch (v.getId()) {

            case R.id.yiya_alarm_ring_ok:
                final StatisticsReporter ok = new StatisticsReporter();
                ok.recordEvent(31);
                ok.saveData(this);
                break;

            case R.id.yiya_alarm_ring_late:
                // Snooze adds a new alarm 10 * 60 * 1000 = 600000 ms (ten minutes) after now,
                // reusing the current label.
                YiyaAlarmHelper.addAlarm(this, new YiyaAlarm(label, System.currentTimeMillis() + 10 * 60 * 1000));
                final StatisticsReporter late = new StatisticsReporter();
                late.recordEvent(58);
                late.saveData(this);
                break;
            default:
                break;
        }

        dismiss();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // An activity re-opened from the recent-apps list finishes at once instead of ringing
        // again; onDestroy runs the same check, because none of the resources below exist on this
        // path.
        if (intent == null || (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            finish();
            return;
        }

        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // These flags let the alarm appear over the keyguard, dismiss it and keep the screen on
        // while it is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Volume keys adjust the alarm stream while this window is focused; onDestroy switches
        // back to the ring stream.
        window.setVolumeControlStream(AudioManager.STREAM_ALARM);

        setContentView(R.layout.yiya_alarm_ring_content);
        showAlarm(intent);

        handler = new Handler(this);
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "YiyaAlarmClock");
        wakeLock.acquire();

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        try {
            final Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (alert != null) {
                // The sound starts only when no call is in progress and SimManager reports 0 for
                // slot 1; otherwise the screen still shows and the timeout still applies.
                if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE
                        && SimManager.getInstance().getSimState(1) == 0) {
                    startRingtone(alert);
                }
            }
        } catch (final Exception e) {
            QubeLog.logException("YiyaAlarmActivity", e);
        }
        // 60 * 1000 ms: after one minute handleMessage dismisses the alarm even if nobody touched
        // it.
        handler.sendEmptyMessageDelayed(0, 60 * 1000);

    }

    @SuppressLint("Wakelock")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        final Intent intent = getIntent();

        if (intent == null || (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            return;
        }
        // Cancels a pending timeout so it cannot fire into a finished activity.
        handler.removeMessages(0);
        stopPlayer();
        wakeLock.release();

        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.setVolumeControlStream(AudioManager.STREAM_RING);

        // Unregistering is needed, or the listener keeps this activity reachable after it is
        // destroyed.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        QubeLog.e("YiyaAlarmActivity", "Error occurred while playing audio.");
        stopPlayer();
        return true;
    }
}
