package qrom.component.statistic.basic.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import qrom.component.wup.QRomQuaFactory;

/**
 * The app the statistic SDK runs in and the run mode it takes from the device:
 * 1 the ROM's own stat service (system process), 2 an app built into the ROM that talks to the
 * framework stat service, 3 the TCM host that collects the data of the other apps, 4 an app that
 * hands its data to the ROM (framework service or TCM host), 5 a standalone app reporting itself.
 */
public final class AppInfo {
	public static final int MODE_SYS_ROM_SRC = 1;
	public static final int MODE_ROM_SRC = 2;
	public static final int MODE_ROM = 3;
	public static final int MODE_TMS = 4;
	public static final int MODE_LOCAL = 5;

	private static final String TCM_PACKAGE = "com.tencent.qrom.tms.tcm";
	private static final String TCM_SERVICE = "qrom.component.push.core.TCMService";
	private static final String FRAMEWORK_STAT_SERVICE = "qrom_framework_stat";

	private static Context appContext;
	private static String packageName;
	private static String appVersion;
	private static int runMode = 0;

	private AppInfo() {
	}

	public static synchronized void init(Context context) {
		if (context == null) {
			return;
		}
		appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
		packageName = appContext.getPackageName();
	}

	/** Works out the run mode once; later calls keep it. */
	public static synchronized void prepare(Context context) {
		init(context);
		if (runMode == 0 && appContext != null) {
			runMode = resolveMode(appContext);
		}
	}

	public static synchronized void release() {
		appContext = null;
		runMode = 0;
	}

	private static int resolveMode(Context context) {
		if (Process.myUid() == Process.SYSTEM_UID) {
			return MODE_SYS_ROM_SRC;
		}
		boolean framework = context.getSystemService(FRAMEWORK_STAT_SERVICE) != null;
		if (framework && isSystemApp(context)) {
			return MODE_ROM_SRC;
		}
		if (TCM_PACKAGE.equals(context.getPackageName())) {
			return MODE_ROM;
		}
		if (framework || isInstalled(context, TCM_PACKAGE)) {
			return MODE_TMS;
		}
		return MODE_LOCAL;
	}

	private static int mode(Context context) {
		if (runMode == 0) {
			prepare(context);
		}
		return runMode;
	}

	public static int getStatRunMode() {
		return runMode;
	}

	public static String getPackageName() {
		return packageName;
	}

	/** The versionName of the app, "" when it cannot be read. */
	public static String getAppVersion(Context context) {
		if (appVersion == null && context != null) {
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				appVersion = info.versionName;
			} catch (Exception e) {
				return "";
			}
		}
		return appVersion == null ? "" : appVersion;
	}

	public static String getQua(Context context) {
		return QRomQuaFactory.buildQua(context);
	}

	/** The beacon app key from the application meta-data "BEACON_APPKEY", or null. */
	public static String getAppKey() {
		try {
			ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString("BEACON_APPKEY");
		} catch (Exception e) {
			return null;
		}
	}

	/** The WUP model type of the statistic requests: the run mode they are sent from. */
	public static int getWupId() {
		return runMode;
	}

	public static boolean isSysRomSrcMode(Context context) {
		return mode(context) == MODE_SYS_ROM_SRC;
	}

	public static boolean isRomSrcMode(Context context) {
		return mode(context) == MODE_ROM_SRC;
	}

	public static boolean isRom(Context context) {
		return mode(context) == MODE_ROM;
	}

	public static boolean isTms(Context context) {
		return mode(context) == MODE_TMS;
	}

	public static boolean isLocalMode(Context context) {
		return mode(context) == MODE_LOCAL;
	}

	/** True when this process collects data for the ROM (its stat service or the TCM host). */
	public static boolean check(Context context) {
		return isSysRomSrcMode(context) || isRom(context);
	}

	/** The ROM framework offers its stat service on this device. */
	public static boolean isRomFramework(Context context) {
		return context != null && context.getSystemService(FRAMEWORK_STAT_SERVICE) != null;
	}

	/** The TCM host, whose provider takes the data of the other apps, is installed. */
	public static boolean isTcmMode(Context context) {
		return isInstalled(context, TCM_PACKAGE);
	}

	public static boolean isDebugBuild(Context context) {
		return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static String getTcmPackage() {
		return TCM_PACKAGE;
	}

	public static String getClassName() {
		return TCM_SERVICE;
	}

	public static Intent getServiceIntent() {
		Intent intent = new Intent();
		intent.setClassName(TCM_PACKAGE, TCM_SERVICE);
		return intent;
	}

	private static boolean isSystemApp(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	private static boolean isInstalled(Context context, String pkg) {
		try {
			return context != null && context.getPackageManager().getPackageInfo(pkg, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
