/*
 * Runs small launcher chores on one background HandlerThread owned by a started service. The
 * static helpers put an action, optional extras and a delay into an intent and start the service.
 * onStartCommand hands that intent to onStart, which wraps it with its startId in a message and
 * posts it to the worker handler after the delay. dispatchAction then maps the intent's action to
 * one task; unknown actions do nothing.
 */
package com.tencent.qlauncher.home;

import android.app.Service;
import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.quality.QualityAppManager;
import com.tencent.qlauncher.theme.core.ThemeIconManager;
import com.tencent.settings.SettingsManager;

public class BackgroundWorker extends Service {
	private static final String EXTRA_DELAY_TIME = "extra_delay_time";

	public static void start(Context context, String action) {
		sendIntent(context, action, 0, null);
	}

	public static void startWithExtras(Context context, String action, Bundle extras) {
		sendIntent(context, action, 0, extras);
	}

	/**
	 * @param delayTimeMs 延迟时间ms
	 */
	public static void startDelayed(Context context, String action, long delayTimeMs) {
		sendIntent(context, action, delayTimeMs, null);
	}

	/**
	 * The delay always travels as an extra, 0 when none was asked for, and is read back in
	 * onStart.
	 */
	private static void sendIntent(Context context, String action, long delayTimeMs, Bundle extras) {
		Intent intent = new Intent(context, BackgroundWorker.class);
		intent.setAction(action);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra(EXTRA_DELAY_TIME, delayTimeMs);
		context.startService(intent);
	}

	private final static String WORK_FLUSH_THEME_BITMAP = "work_flush_theme_bitmap";
	private final static String WORK_GET_QUALITY_APPS   = "work_get_quality_apps";
	private final static String WORK_DELETE_APP_WIDGET_ID = "work_delete_app_widget_id";
	private final static String WORK_KILL_MAIN_PROCESS = "work_kill_main_process";
	private final static String WORK_DELETE_OLD_THEME_ICON = "work_delete_old_theme_icon";

	/**
	 * Never set in the code shown, so the service is restarted without redelivery unless this
	 * becomes true.
	 */
	private boolean redeliver;
	private volatile Looper looper;
	private volatile WorkerHandler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		HandlerThread thread = new HandlerThread("BackgroundWorkerService");
		thread.start();

		this.looper = thread.getLooper();
		// Created here, so onStart can use the handler only after onCreate has run, which the
		// service lifecycle ensures.
		this.handler = new WorkerHandler(BackgroundWorker.this, this.looper);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent == null) {
			return;
		}
		// A missing extra gives 0, so the message is posted at once.
		final long delayMs = intent.getLongExtra(EXTRA_DELAY_TIME, 0);
		final Message msg = handler.obtainMessage();

		// The start id rides along in arg1 and the intent in obj for whoever handles the message.
		msg.arg1 = startId;
		msg.obj = intent;

		//flush_theme_bitmap特殊处理，保证只刷新最后的，之前的就不用刷新了
		if (WORK_FLUSH_THEME_BITMAP.equals(intent.getAction())) {
			// Flush requests share their own message code while all others keep code 0. Removing
			// pending ones first means three flushes sent within one delay window run only the
			// last.
			msg.what = 10000;
			handler.removeMessages(msg.what);
		}

		//延迟发message
		handler.sendMessageDelayed(msg, delayMs);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStart(intent, startId);
		// START_NOT_STICKY means a killed service is not restarted just to replay pending work.
		return redeliver ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Quitting the looper ends the worker thread and drops messages still waiting in its
		// queue.
		this.looper.quit();
	}

	final void dispatchAction(Intent intent) {
		if (intent == null) {
			return;
		}

		final String action = intent.getAction();
		if (WORK_FLUSH_THEME_BITMAP.equals(action)) {
			flushThemeBitmap();
		} else if (WORK_GET_QUALITY_APPS.equals(action)) {
			getQualityApps();
		} else if (WORK_DELETE_APP_WIDGET_ID.equals(action)) {
			deleteWidgetId(intent);
		} else if (WORK_KILL_MAIN_PROCESS.equals(action)) { 
			killMainProcess();
		} else if (WORK_DELETE_OLD_THEME_ICON.equals(action)) {
			LauncherApp.getInstance().getThemeIconManager().deleteOldThemeFiles();
		}

	}

	/**
	 * Errors are printed and swallowed so one failed chore does not kill the worker thread.
	 */
	private static void flushThemeBitmap() {
		try {
			ThemeIconManager themeIconManager = LauncherApp.getInstance().getThemeIconManager();
			if (themeIconManager != null) {
				themeIconManager.savePendingIcons();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void getQualityApps() {
		try {
			QualityAppManager.getInstance().requestApps(false);
			// The flag is written only if requestApps returned without throwing.
			SettingsManager.getInstance().launcherModule.putBoolean("key_alredy_pull_quality_app", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void deleteWidgetId(Intent intent){
		// -1 marks a missing extra, and then nothing is deleted.
		int id = intent.getIntExtra("appWidgetId", -1);
		if(id != -1){
			AppWidgetHost mAppWidgetHost = new AppWidgetHost(this,1024);
			mAppWidgetHost.deleteAppWidgetId(id);
		}
		
	}
	
	private static void killMainProcess() {
		// Kills the process this service runs in, together with its worker thread.
		Process.killProcess(Process.myPid());
	}

}
