/*
 * Runs the lock screen as a service. On create it adds a full-screen portrait overlay window
 * holding a LockScreenLayout, fills in its clock and date, and registers receivers for time,
 * screen-on, alarm and close-system-dialogs broadcasts. The layout calls back through
 * LockScreenListener: onDragProgress fades the overlay's black tint as it is dragged up,
 * removeLockOverlay takes the window down, and stopService ends the service. On destroy the
 * overlay and receivers are removed, unlockAction is broadcast and the process is killed.
 */
package com.tencent.qlauncher.lockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.utils.QubeLog;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

public class LockService extends Service implements LockScreenListener {
	/**
	 * Alarm alert actions of several clock apps, all added to the time receiver's filter.
	 */
	String androidAlarmAction = "com.android.alarmclock.ALARM_ALERT";
	String deskClockAlarmAction = "com.android.deskclock.ALARM_ALERT";
	String zteAlarmAction = "zte.com.cn.alarmclock.ALARM_ALERT";
	String lenovoAlarmAction = "com.lenovomobile.deskclock.ALARM_ALERT";
	String samsungAlarmAction = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT";
	String htcAlarmAction = "com.htc.android.worldclock.ALARM_ALERT";
	String motorolaAlarmAction = "com.motorola.blur.alarmclock.ALARM_ALERT";

	private View hour1View;
	private View hour2View;
	private View minute1View;
	private View minute2View;
	private TextView dateView;
	private FrameLayout container;
	private LockScreenLayout lockLayout;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	/**
	 * Broadcast from onDestroy when the lock ends.
	 */
	public static String unlockAction = "LockService.LOCKSERVICE_UNLOCK_ACTION"; 

	private AnimationArrowView arrowView;
	/**
	 * Screen height, taken by onDragProgress as the scroll at which the tint is fully gone.
	 */
	private int dragDistance;
	/**
	 * Lets removeLockOverlay run twice, after an unlock and again from onDestroy, while removing
	 * the window only once.
	 */
	private boolean overlayShown = false;
	private com.tencent.common.crash.BaseCrashHandler crashHandler;

	/**
	 * Ignores null views and views that are not ImageViews.
	 */
	private static void setDigitImage(View v, int resId) {
		if ((v != null) && ((v instanceof ImageView))) {
			((ImageView) v).setImageResource(resId);
		}
	}

	// 获取时间显示
	final void updateClock(String tz) {
		Calendar now;
		if (tz != null) {
			now = Calendar.getInstance(TimeZone.getTimeZone(tz));
		} else {
			now = Calendar.getInstance();
		}
		// 显示小时
		int hour = now.get(Calendar.HOUR);
		// The 12-hour value shows 0 as 12. In 24-hour mode HOUR_OF_DAY replaces it, and a failure
		// reading the setting falls back to 12; at 14:07 the result is 2 or 14, giving digits 0 2
		// or 1 4 and then 0 7.
		if (hour == 0)
			hour = 12;
		try {
			if (DateFormat.is24HourFormat(this))// 看看是否用24小时显示
				hour = now.get(Calendar.HOUR_OF_DAY);
		} catch (Exception e) {
			QubeLog.e(getClass().getName(), e.getMessage());
			hour = 12;
		}

		int minute = now.get(Calendar.MINUTE);
		setDigitImage(this.hour1View, com.tencent.qlauncher.widget.clock.WeatherClockUtil.getDigitDrawable(hour / 10));
		setDigitImage(this.hour2View, com.tencent.qlauncher.widget.clock.WeatherClockUtil.getDigitDrawable(hour % 10));
		setDigitImage(this.minute1View, com.tencent.qlauncher.widget.clock.WeatherClockUtil.getDigitDrawable(minute / 10));
		setDigitImage(this.minute2View, com.tencent.qlauncher.widget.clock.WeatherClockUtil.getDigitDrawable(minute % 10));
		this.dateView.setText(com.tencent.qlauncher.widget.clock.WeatherClockUtil.formatDateLine(now, null));
	}

	private void showLockOverlay() {
		this.container = new FrameLayout(this);
		// The layout is inflated without a parent and wrapped in a FrameLayout, which is what the
		// window manager receives.
		this.lockLayout = ((LockScreenLayout) LayoutInflater.from(this).inflate(R.layout.launcher_lockscreen_layout, null));
		this.arrowView = ((AnimationArrowView) this.lockLayout.findViewById(R.id.animationArrowView));
		this.hour1View = this.lockLayout.findViewById(R.id.launcher_lock_screen_hour1);
		this.hour2View = this.lockLayout.findViewById(R.id.launcher_lock_screen_hour2);
		this.minute1View = this.lockLayout.findViewById(R.id.launcher_lock_screen_minute1);
		this.minute2View = this.lockLayout.findViewById(R.id.launcher_lock_screen_minute2);
		this.dateView = ((TextView) this.lockLayout.findViewById(R.id.launcher_lock_screen_date));
		this.windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		this.windowParams = new WindowManager.LayoutParams();
		// System window type, full screen, translucent and fixed to portrait, with
		// FLAG_DISMISS_KEYGUARD set.
		this.windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		this.windowParams.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		this.windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		this.windowParams.format = PixelFormat.TRANSLUCENT;
		this.windowParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		this.windowParams.x = 0;
		this.windowParams.y = 0;
		this.lockLayout.setListener(this);
		String bgPath = com.tencent.qlauncher.wallpaper.data.WallpaperPaths.getLockScreenPath(this);
		// A stored lock-screen wallpaper is used when its file exists; an empty path or a missing
		// file falls back to the default background.
		if (!TextUtils.isEmpty(bgPath)) {
			File f = new File(bgPath);
			if (f.exists()) {
				this.lockLayout.setLockBackground(BitmapDrawable.createFromPath(bgPath));
			} else {
				this.lockLayout.setDefaultBackground(R.drawable.lockscreen_bg);
			}
		} else {
			this.lockLayout.setDefaultBackground(R.drawable.lockscreen_bg);
		}

		this.dragDistance = DisplayHelper.getInstance().getScreenHeight();
		this.arrowView.setDirection(1);
		this.arrowView.setArrowCount(3);
		this.arrowView.setArrowResource(R.drawable.lock_arrow);
		this.container.addView(this.lockLayout);
		this.windowManager.addView(this.container, this.windowParams);
		// Set only after addView, so removeLockOverlay only removes a window that was added.
		this.overlayShown = true;
	}

	private void registerTimeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(this.androidAlarmAction);
		filter.addAction(this.deskClockAlarmAction);
		filter.addAction(this.zteAlarmAction);
		filter.addAction(this.lenovoAlarmAction);
		filter.addAction("com.tencent.yiya.action.YIYA_ALARM");
		filter.addAction(this.samsungAlarmAction);
		filter.addAction(this.htcAlarmAction);
		filter.addAction(this.motorolaAlarmAction);
		registerReceiver(this.timeReceiver, filter);
	}

	@Override
	public final void stopService() {
		stopSelf();
	}

	@Override
	public final void onDragProgress(int scrollX, int scrollY) {
		// Opacity falls linearly from 255 at rest to 0 at a scroll of dragDistance and becomes the
		// alpha byte of a black background. With dragDistance 800 and scrollY 200 it is 0.75*255 =
		// 191, colour 0xBF000000.
		int dis = this.dragDistance - scrollY;
		float progress = (float) dis / this.dragDistance;
		float alpha = progress * 255.0F;
		this.lockLayout.setBackgroundColor((int) alpha << 24);
	}

	@Override
	public final void removeLockOverlay() {
		if (this.overlayShown) {
			this.container.removeAllViews();
			this.windowManager.removeView(this.container);
			this.overlayShown = false;
		}
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {		
		QubeLog.debug("LockService", "onCreate "+" time="+System.currentTimeMillis());
		if (crashHandler == null) {
			crashHandler = new com.tencent.common.crash.BaseCrashHandler(
					this.getApplicationContext(),
					5,
					LockService.class.getName());
		}
		super.onCreate();
		// The overlay must exist before updateClock, which writes into its views.
		showLockOverlay();
		updateClock(null);
		registerTimeReceiver();
		IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		registerReceiver(this.closeDialogsReceiver, filter);
		
		StatManager.init(LauncherApp.getInstance(), 4);

		QubeLog.debug("LockService", "onCreate end"+" time="+System.currentTimeMillis());
		
		LauncherUtils.init();
	}

	public void onDestroy() {
		QubeLog.debug("LockService", "onDestroy"+" time="+System.currentTimeMillis());
		super.onDestroy();
		// Does nothing if an unlock already removed the overlay.
		removeLockOverlay();
		unregisterReceiver(this.closeDialogsReceiver);
		unregisterReceiver(this.timeReceiver);
		// unlockAction is broadcast before the process is killed as the last step.
		Intent intent = new Intent(unlockAction);
		sendBroadcast(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	private final BroadcastReceiver closeDialogsReceiver = new CloseDialogsReceiver(this);
	private final BroadcastReceiver timeReceiver = new TimeTickReceiver(this);
}
