/*
 * Process-wide Android Application object that exposes itself through a static instance, lazily
 * builds launcher managers, and registers or removes the launcher's broadcast receivers. onCreate
 * does only light setup: statistics, a display-density repair, an IMEI check, log receiver
 * registration and heap tuning. Manager creation, receiver registration and the remote-process
 * binding wait until initInLauncher is called, and the inLauncherInitialized flag limits that work
 * to once per process. The same flag decides whether onTerminate unregisters anything.
 * getResources repairs display density on every call until the repair helper returns false.
 */
package com.tencent.qlauncher;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.tencent.common.crash.LauncherCrashHandler;
import com.tencent.common.imei.ImeiChecker;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.easteregg.EasterEggManager;
import com.tencent.qlauncher.engine.download.QubeDownloadReceiver;
import com.tencent.qlauncher.engine.push.PushManager;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.home.LauncherReceiver;
import com.tencent.qlauncher.search.LauncherSearchManager;
import com.tencent.qlauncher.theme.core.ThemeIconManager;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.qlauncher.theme.ui.ThemeDetailFrame;
import com.tencent.qlauncher.thirdpartycoop.appupdate.QQDownloaderUpdate;
import com.tencent.qlauncher.thirdpartycoop.mm.WeChatUtil;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.wallpaper.v2.base.WallpaperBaseActions;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.remote.RemoteServiceEngine;
import com.tencent.remote.launcher.LauncherRemoteConnecter;
import com.tencent.remote.log.RemoteActions;
import com.tencent.settings.SettingsManager;
import com.tencent.yiya.manager.YiyaConfigManager;

import dalvik.system.VMRuntime;

import java.util.List;

import qrom.component.download.DownloadUtils;
import qrom.component.log.QRomLog;

public class LauncherApp extends Application {
	/**
	 * Each flag is computed once when the class loads and is true when the running API level is
	 * below that release.
	 */
	public static boolean sLessKitkat = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT; /** 4.4 */
	public static boolean sLessJellybean = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN; /** 4.1 */
	public static boolean sLessIcecream = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH; /** 4.0 */
	public static boolean sLessHoneycomb = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB; /** 3.0 */
	public static boolean sLessGingerbread = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD; /** 2.3 */
	
	/**
	 * whether support hardware acceleration
	 */
	public static boolean isHardwareAccelerated(View v) {
		// Stays false below Honeycomb, where View.isHardwareAccelerated does not exist; any
		// Throwable from the call also leaves it false.
		boolean accelerated = false;
		if (!(LauncherApp.sLessHoneycomb)) {
			try {
				accelerated = v.isHardwareAccelerated();
			} catch	(Throwable t) {
			}
		}
		return accelerated;
	}

	/**
	 * whether installed as a system app
	 */
	private static volatile Boolean systemAppCache = null;
	/**
	 * The package lookup runs only while the cache is null; two threads arriving together may both
	 * query, and the later write wins.
	 */
	public static boolean isSystemApp(Context context) {
		if (systemAppCache == null) {
			systemAppCache = LauncherUtils.isSystemPackage(context, BuildInfo.getPackageName());
		}
		return systemAppCache;
	}
	
	/**
	 * Set at the start of onCreate and null before it, so getInstance callers depend on that
	 * ordering.
	 */
	private static LauncherApp instance = null;
	
	private PushManager launcherPushManager;
	private LauncherManagerRefined launcherManager;
	private LauncherSearchManager launcherSearchManager;
	private EasterEggManager easterEggManager;
	private LauncherReceiver launcherReceiver;
	private ThemeIconManager themeIconManager;
	private QubeDownloadReceiver qubeDownloadReceiver;
	private LauncherRemoteConnecter launcherRemoteConnecter;
	private BrowserConnector browserConnector;
	private YiyaConfigManager yiyaConfigManager;
	
	/**
	 * Set true only by initInLauncher; onTerminate checks it because unregisterReceiver throws
	 * IllegalArgumentException for a receiver that was never registered.
	 */
	private boolean inLauncherInitialized;
	/**
	 * Takes the result of DisplayHelper.applyResourceDensity after each repair; once false,
	 * refreshDisplayMetrics returns immediately for the rest of the process.
	 */
	private boolean checkDisplayMetrics = true;
	
	public static LauncherApp getInstance() {
		return instance;
	}
	
	@Override
	public Resources getResources(){
		Resources resources = super.getResources();
		// If both the framework and the package-manager fallback fail, the error is logged and
		// null is still returned.
		if (resources == null) {
			// fix random null res exception error
			try {
				resources = getPackageManager().getResourcesForApplication(getApplicationInfo());
			} catch (PackageManager.NameNotFoundException ex) {
				QRomLog.e("LauncherApp", "get Resources for application failed!!! CallStack: " + QRomLog.getStackTraceString(ex));
			}
		}
		// Runs on every call, but against super.getResources(), not against any fallback object
		// obtained above.
		refreshDisplayMetrics(this);
		return resources;
	}
	private void refreshDisplayMetrics(Context ctx) {
		// Calls super rather than this.getResources(), because the override calls back into this
		// method and would recurse.
		Resources res = super.getResources();
		if (!checkDisplayMetrics || res == null) {
			return;
		}
		DisplayMetrics metrics = res.getDisplayMetrics();
		if (metrics == null) {
			return;
		}
		// A mismatch in either the density or the dpi is enough to trigger the repair.
		if (metrics.density != DisplayHelper.getSmallestScreenDensity(ctx) || metrics.densityDpi != DisplayHelper.getDensityDpiForScale(ctx)) {
			// repair metrics
			checkDisplayMetrics = DisplayHelper.applyResourceDensity(res, this);
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		instance = this;
		
		// The second argument is passed as -1 unchanged; its meaning lies inside
		// StatisticsReporter.
		StatisticsReporter.init(this, -1);
		
		refreshDisplayMetrics(this);
		inLauncherInitialized = false; /**在launcher启动后初始化 */
		checkImeiValid();
		
		QRomLog.registerLogReceiver(this);
		
		// 对VM进行设置
		try {
			// VMRuntime is a hidden platform class, so any Throwable is logged and startup
			// continues.
			VMRuntime.getRuntime().setTargetHeapUtilization(0.8f);
		} catch (Throwable t) {
			QRomLog.e("LauncherApp", t);
		}
	}
	
	/**
	 * Plain holders with no synchronization, defaulting to 0 and null until a setter runs.
	 */
	private int actionType = 0;
	private String queryText = null;
	private String entryFrom = null;
	
	public int getActionType() {
		return actionType;
	}
	
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
	
	public String getQueryText() {
		return queryText;
	}
	
	public void setQueryText(String queryText) {
		this.queryText = queryText;
	}
	
	public String getEntryFrom() {
		return entryFrom;
	}
	
	public void setEntryFrom(String entryFrom) {
		this.entryFrom = entryFrom;
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		
		if (inLauncherInitialized) {
			unregisterReceivers();
		}
		
		// The wifi count is reported only when a reporter exists and its status is 1, and it must
		// come before shutdown.
		StatisticsReporter reporter = StatisticsReporter.getInstance();
		if (reporter != null) {
			if (reporter.getWifiTimeStatus() == 1) {
				StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_282");
			}
		}
		StatisticsReporter.shutdown();
		
		String currentProcessName = getCurrentProcessName();
		// Only the remote-service process clears the engine's context; getCurrentProcessName may
		// return null, in which case the check is false.
		if (RemoteActions.REMOTE_PROCESS_NAME.equals(currentProcessName)) {
		    RemoteServiceEngine.getInstance().setContext(null);
		}
		
		QRomLog.registerLogReceiver(null);
	}
	
	@Override
	public PackageManager getPackageManager() {
		PackageManager pm = super.getPackageManager();
		// On a null manager the cache is reset and the framework is asked once more; the result
		// can still be null.
		if (pm == null) {
			DefaultAppManager.resetPackageManagerCache(this);
			pm = super.getPackageManager();
		}
		return pm;
	}
	
	/**
	 * The lazy getters below all share the LauncherApp.class lock with a double check, so a
	 * manager is built at most once through them; initInLauncher still overwrites these fields
	 * directly.
	 */
	public YiyaConfigManager getYiyaConfigManager() {
		if (yiyaConfigManager == null) {
			synchronized (LauncherApp.class) {
				if (yiyaConfigManager == null) {
					yiyaConfigManager = new YiyaConfigManager(this);
				}
			}
		}
		return yiyaConfigManager;
	}
	
	public ThemeIconManager getThemeIconManager() {
		if (themeIconManager == null) {
			synchronized (LauncherApp.class) {
				if (themeIconManager == null) {
					themeIconManager = new ThemeIconManager(this);
				}
			}
		}
		return themeIconManager;
	}
	
	public LauncherManagerRefined getLauncherManager() {
		if (launcherManager == null) {
			synchronized (LauncherApp.class) {
				if (launcherManager == null) {
					launcherManager = new LauncherManagerRefined(this);
				}
			}
		}
		return launcherManager;
	}
	
	public PushManager getLauncherPushManager() {
		if (launcherPushManager == null) {
			synchronized (LauncherApp.class) {
				if (launcherPushManager == null) {
					launcherPushManager = new PushManager();
				}
			}
		}
		return launcherPushManager;
	}
	
	public LauncherSearchManager getLauncherSearchManager() {
		if (launcherSearchManager == null) {
			synchronized (LauncherApp.class) {
				if (launcherSearchManager == null) {
					launcherSearchManager = new LauncherSearchManager(this);
				}
			}
		}
		return launcherSearchManager;
	}
	
	public EasterEggManager getEasterEggManager() {
		if (easterEggManager == null) {
			synchronized (LauncherApp.class) {
				if (easterEggManager == null) {
					easterEggManager = new EasterEggManager(this);
				}
			}
		}
		return easterEggManager;
	}
	
	public void initInLauncher() {
		// Repeat calls return here, so each receiver is registered only once per process.
		if (inLauncherInitialized) {
			return;
		}
		
		WeChatUtil.registerApp(this);
		
		inLauncherInitialized = true;
		
		// the launcher process's crashes: counted, and the clear-data screen offered when they come in a row
		new LauncherCrashHandler(this);
		
		/** initialize all managers which are related to launcher */
		themeIconManager = new ThemeIconManager(this);
		// These assignments are unconditional and replace any instance a lazy getter built
		// earlier; callers that fetched one before keep the old object.
		launcherManager = new LauncherManagerRefined(this);
		launcherPushManager = new PushManager();
		launcherSearchManager = new LauncherSearchManager(this);
		easterEggManager = new EasterEggManager(this);

		launcherReceiver = new LauncherReceiver();
		qubeDownloadReceiver = new QubeDownloadReceiver();
		
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);
		// Package broadcasts carry package: URIs, and a filter without this scheme would not match
		// them.
		intentFilter.addDataScheme("package");
		// launcherManager is registered under three filters; a single unregisterReceiver call
		// later removes all three registrations.
		registerReceiver(launcherManager, intentFilter);
		
		IntentFilter sdCardIntentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		// Media-mounted broadcasts carry a file: URI, so this scheme is required for the match.
		sdCardIntentFilter.addDataScheme("file");
		registerReceiver(launcherManager, sdCardIntentFilter);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
		filter.addAction("com.android.launcher.action.INSTALL_SHORTCUT");
		filter.addAction("com.tencent.qlauncher.action.ACTION_UPDATE_SHORTCUT");
		filter.addAction("com.tencent.qlauncher.action.ACTION_PUSH_FASTLINK_MSG");
		filter.addAction(ThemeDetailFrame.ACTION_APPLY_THEME);
		filter.addAction(Launcher.ACTION_HD_ICON_DOWNLOAD_COMPLETED);
		filter.addAction(AppConstants.LAUNCHER_ACTION);
		filter.addAction(WallpaperBaseActions.ACTION_SET_WALLPAPER_RESULT);
		filter.addAction("com.tencent.mm.ext.ACTION_EXT_NOTIFY");
		// Adds the action of each provider in QQDownloaderUpdate.providers to the same filter.
		for (int i = 0; i < QQDownloaderUpdate.providers.length; i++) {
		    filter.addAction(QQDownloaderUpdate.providers[i].action);
		}
		filter.addAction("com.tencent.qlauncher.external.APP_NOTIFY_ACTION");
		registerReceiver(launcherManager, filter);
		
		IntentFilter connIntentFilter = new IntentFilter();
		connIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(launcherReceiver, connIntentFilter);
		
		IntentFilter qubeDownloadFilter = new IntentFilter();
		qubeDownloadFilter.addAction(DownloadUtils.ACTION_START_DOWNLOAD);
		qubeDownloadFilter.addAction(DownloadUtils.ACTION_DOWNLOAD_STATE);
		registerReceiver(qubeDownloadReceiver, qubeDownloadFilter);
		
		IntentFilter qlockFilter = new IntentFilter();
		qlockFilter.addAction("QubeLocker.LOCK_SCREEN_NEW_VERSION");
		// sent by the lock-screen app: only an app signed with this app's key holds the permission
		registerReceiver(qlockUpdateReceiver, qlockFilter, "com.tencent.qlauncher.permission.LOCK_SCREEN_NEW_VERSION", null);
		
		IntentFilter easterEggFilter = new IntentFilter();
		easterEggFilter.addAction(EasterEggManager.ACTION_UPDATE_EASTEREGG);
		registerReceiver(easterEggManager, easterEggFilter);
		
		// The binding made here is released by unregisterReceivers.
		connectRemoteProcessForLauncher();
	}
	
	/**
	 * Mirrors initInLauncher and runs only when that method has run, so every receiver here and
	 * the remote connecter are set.
	 */
	private void unregisterReceivers() {
		unregisterReceiver(launcherManager);
		unregisterReceiver(launcherReceiver);
		unregisterReceiver(qlockUpdateReceiver);
		unregisterReceiver(qubeDownloadReceiver);
		unregisterReceiver(easterEggManager);
		launcherRemoteConnecter.release(this);
	}
	
	private BroadcastReceiver qlockUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing version extra arrives as -1, and a missing URL is rejected by
			// onNewVersionDetected.
			onNewVersionDetected(intent.getStringExtra(AppConstants.KEY_URL), intent.getIntExtra(AppConstants.KEY_VERSION, -1));
		}
	};
	
	/**
	 * Finds this process's name by matching its pid in the running-process list; returns null when
	 * the list is null or has no match.
	 */
	public String getCurrentProcessName() {
		ActivityManager am = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
		List<RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
		int cpid = android.os.Process.myPid();
		if (runningProcesses != null) {
			for (RunningAppProcessInfo procInfo : runningProcesses) {
				if (cpid == procInfo.pid) {
					return procInfo.processName;
				}
			}
		}
		return null;
	}
	
	public void checkNewHDIconsSilent() {
		// When the setting is absent, silent updates count as allowed.
		if (!SettingsManager.getInstance().launcherModule.getBoolean("allow_silent_update_hdicon", true)) {
			return;
		}
		long lastUpdateTime = SettingsManager.getInstance().launcherModule.getLong("last_silent_update_hdicon_time", -1L);
		long currentTime =  System.currentTimeMillis();
		// The absolute value makes a clock moved backwards count as elapsed time; with the default
		// -1 the gap is huge, so a first run always proceeds.
		long updateInterval = Math.abs(currentTime - lastUpdateTime);
		// 3600 * 24 * 1000 ms is one day; a check within a day of the stored time is skipped.
		if (updateInterval < 3600 * 24 * 1000) {
			return;
		}
		// Failures to start the service are logged with the exception message rather than thrown.
		try {
			Intent service = new Intent(LauncherApp.getInstance(), HDIconUpdateService.class);
			service.setAction("HDIconUpdateService.ACTION.QUERY_UPDATE");
			service.putExtra("HDIconUpdateService.KEY.QUERY_SOURCE", 2);
			LauncherApp.getInstance().startService(service);
			QRomLog.d("LauncherApp", "-- checkNewHDIconsSilent() --");
			QRomLog.trace("LauncherApp", "-- checkNewHDIconsSilent() --");
			
		} catch (Exception e) {
			QRomLog.e("LauncherApp", e.getMessage());
		}
	}
	
	public LauncherRemoteConnecter getLauncherRemoteConnecter() {
		return launcherRemoteConnecter;
	}

	/** The link to the browser's service, made on first use. */
	public synchronized BrowserConnector getLauncherBrowserConnecter() {
		if (browserConnector == null) {
			browserConnector = new BrowserConnector();
		}
		return browserConnector;
	}
	
	public void checkImeiValid() {
		ImeiChecker.checkValid(this);
	}	
	
	public void connectRemoteProcessForLauncher() {
		// Only the first call creates and binds a connecter; later calls do nothing while the
		// field is set.
		if (null == launcherRemoteConnecter) {
			launcherRemoteConnecter = new LauncherRemoteConnecter();
			launcherRemoteConnecter.bindService(this);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// should refresh mobile virtual resolution here !
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		    DisplayHelper.getInstance().updateMetrics(); // update mobile virtual resolution on receiver configuration changed
		}

	}
	
	public boolean startActivitySafely(Intent intent) {
		boolean success = false;
		// Required because the context is the Application, not an Activity, and the framework
		// rejects such starts without NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
			success = true;
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
			QRomLog.e("LauncherApp", e);
		} catch (SecurityException e) {
			Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
			QRomLog.e("LauncherApp", e);
		} catch (RuntimeException e) {
			Toast.makeText(this, R.string.activity_open_faild, Toast.LENGTH_SHORT).show(); 
			QRomLog.e("LauncherApp", e);
		}
		return success;
	}
	
	/**
	 * when new qlock version detected
	 * @param url
	 * @param version
	 */
	final void onNewVersionDetected(String url, int version) {
		// An empty or null URL stores nothing and leaves the push icon unchanged.
		if (StringUtils.isEmpty(url)) {
			QRomLog.d("LauncherApp", "onNewVersionDetected url is null");
			return;
		}
		// only store and push when the detected version is newer than the saved one
		int lastVersion = SettingsManager.getInstance().launcherModule.getInt("qlock_update_version", -1);
		// Example: with nothing saved (-1), any version is stored; with 5 saved, 6 is stored but 5
		// or 4 is ignored.
		if (lastVersion < 0 || version > lastVersion) {
		    SettingsManager.getInstance().launcherModule.putString("qlock_update_url", url);
		    SettingsManager.getInstance().launcherModule.putInt("qlock_update_version", version);
			// The URL and version are saved even when the channel forbids pushes; only the push
			// icon depends on that check.
			if (ChannelBranchManager.getInstance().isPushAllowed()) {
				getLauncherPushManager().updateSettingPushIcon(true, "qlock_push");
			}
		}
	}
}
