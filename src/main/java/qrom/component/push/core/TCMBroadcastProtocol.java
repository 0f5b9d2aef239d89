/*
 * Works out which package hosts the shared push service and talks to it through intents.
 * resolveTcmMode picks a mode and a proxy package and stores the package in pkgProxyApk, which
 * sendCmdExecResult and TCMReceiverCore read later, so it must run first. The other methods do
 * four jobs: send broadcasts or start the service in a given package, check installed packages and
 * running services, and end the ':tcm_service' process when no other component of the app is
 * declared in it. Most methods take their Context from ContextHolder, which must be set
 * beforehand.
 */
package qrom.component.push.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.qrom.tcm.QRomTCMService;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.TmsConstant;

public final class TCMBroadcastProtocol {
	/**
	 * Package name of the framework host; defaults to "android" and is replaced by the app's own
	 * package name when resolveTcmMode finds it is running inside the framework.
	 */
	public static String pkgFramework = "android";
	/**
	 * Package that requests are sent to; null until resolveTcmMode runs, and never null afterwards
	 * because that method falls back to the app's own package.
	 */
	public static String pkgProxyApk = null;

	/**
	 * Targets the broadcast at one package with setPackage, so only that package's receivers get
	 * it; the bundle is attached under key only when non-null, so a null value sends a bare
	 * action.
	 */
	public static void sendBroadcast(String ACTION, String dstPkgName, String key, Bundle value) {
		LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol send broadcast action = "
				+ ACTION + " dstPkgName=" + dstPkgName);
		Context context = ContextHolder.getInstance().getContext();
		Intent intent = new Intent(ACTION);
		intent.setPackage(dstPkgName);
		if (value != null) {
			intent.putExtra(key, value);
		}
		context.sendBroadcast(intent);
	}

	/**
	 * Starts the service in packName through its start action, except in StandAlone_NoPush mode,
	 * where nothing is started; the mode comes from ContextHolder, not from a parameter.
	 */
	public static void startTcmService(Context context, String packName) {
		LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol startTcmService 1...");
		final TmsConstant.eTCMMode tcmMode = ContextHolder.getInstance().getTcmMode();
		switch (tcmMode) {
		case StandAlone_NoPush:
			break;
		default:
			Intent intent = new Intent("qrom.compoent.tcm.action.start");
			intent.setPackage(packName);
			context.startService(intent);
			break;
		}
	}

	/**
	 * Same as startTcmService but adds the bundle under key for the started service, for example
	 * the original action that TCMReceiverCore forwards.
	 */
	public static void startTcmServiceWithBundle(Context context, String packName, String key,
			Bundle value) {
		LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol startTcmService 2...");
		final TmsConstant.eTCMMode tcmMode = ContextHolder.getInstance().getTcmMode();
		switch (tcmMode) {
		case StandAlone_NoPush:
			break;
		default:
			Intent intent = new Intent("qrom.compoent.tcm.action.start");
			intent.putExtra(key, value);
			intent.setPackage(packName);
			context.startService(intent);
			break;
		}
	}

	public static void sendCmdExecResult(String packageName, int msgId, int cmd, int ret) {
		LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol sendCmdExecResultInternal ");
		final TmsConstant.eTCMMode tcmMode = ContextHolder.getInstance().getTcmMode();
		String dstPkgName = ContextHolder.getInstance().getPackageName();
		switch (tcmMode) {
		case RomIntegration:
		case Framework:
			// No break here: RomIntegration and Framework send the result to the proxy package,
			// then fall through into the StandAlone branch, which sends to this app's stored
			// package name; all other modes send nothing.
			dstPkgName = pkgProxyApk;
		case StandAlone:
			Bundle bundle = new Bundle();
			bundle.putString("reqMethod", "sendCmdExecResult");
			bundle.putString("packageName", packageName);
			bundle.putInt("MsgId", msgId);
			bundle.putInt("CmdResult", cmd);
			bundle.putInt("errCode", ret);
			// Uses the same request action and Key_Bundle key that TCMReceiverCore.onReceive
			// parses, where reqMethod selects its sendCmdExecResult branch.
			TCMBroadcastProtocol.sendBroadcast("qrom.compoent.tcm.action.req", dstPkgName,
					"Key_Bundle", bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * 查找是否有包名为com.tencent.qrom.tms.tcm的apk
	 */
	private static boolean isTcmHostInstalled() {
		Context context = ContextHolder.getInstance().getContext();
		// Any failure, including NameNotFoundException for an absent package, is logged and
		// reported as not installed.
		try {
			PackageInfo pkg = context.getPackageManager().getPackageInfo("com.tencent.qrom.tms.tcm",
					0);
			if (pkg != null) {
				return true;
			}
		} catch (Exception e) {
			LogUtil.LogE("TCMBroadcastProtocol", e);
		}

		return false;
	}

	public static boolean isPackageInstalled(String pkgName) {
		Context context = ContextHolder.getInstance().getContext();
		// Same lookup as isTcmHostInstalled but for any package; a missing package throws and
		// yields false.
		try {
			PackageInfo pkg = context.getPackageManager().getPackageInfo(pkgName, 0);
			if (pkg != null) {
				return true;
			}
		} catch (Exception e) {
			LogUtil.LogE("TCMBroadcastProtocol", e);
		}

		return false;
	}

	/**
	 * 确定当前模式和代理包名
	 */
	public static TmsConstant.eTCMMode resolveTcmMode() {
		// Checks in priority order: running inside the framework, then the QROM build property or
		// an available framework service, then the fixed host package, then the host with the
		// highest tcm_proxy level found by intent query, and finally the app itself in StandAlone
		// mode; whichever package wins is stored in pkgProxyApk.
		Context context = ContextHolder.getInstance().getContext();
		String packageName = null;
		TmsConstant.eTCMMode tcmMode = TmsConstant.eTCMMode.UnKnown;

		LogUtil.LogD("TCMBroadcastProtocol",
				"enter TCMBroadcastProtocol checkTCMProxyPackageNameAndTcmMode");

		if (QRomTCMService.isInFramework()) {
			packageName = context.getPackageName();// 包名设为框架apk的名字
			pkgFramework = packageName;

			tcmMode = TmsConstant.eTCMMode.Framework;
		} else {
			if (isRunInQrom() || QRomTCMService.getService() != null) {
				// This branch reuses pkgFramework, which still holds "android" unless an earlier
				// call inside the framework replaced it.
				packageName = pkgFramework;
				tcmMode = TmsConstant.eTCMMode.Framework;
			} else {
				if (isTcmHostInstalled()) {
					packageName = "com.tencent.qrom.tms.tcm";
					tcmMode = TmsConstant.eTCMMode.RomIntegration;
				} else {
					// 选出tcm_proxy权重最大的tcmhost
					List<TcmHost> tcmHostList = new ArrayList<TcmHost>();
					List<ResolveInfo> Services = null;
					// The query is retried once if it throws; if both attempts fail, Services
					// stays null and no host is chosen.
					try {
						Intent intent = new Intent("qrom.compoent.tcm.action.start");
						Services = context.getPackageManager().queryIntentServices(intent,
								PackageManager.GET_META_DATA);
					} catch (Exception e) {
						try {
							Intent intent = new Intent("qrom.compoent.tcm.action.start");
							Services = context.getPackageManager().queryIntentServices(intent,
									PackageManager.GET_META_DATA);
						} catch (Exception e2) {
							LogUtil.LogE("TCMBroadcastProtocol", e2);
						}
					}
					if (Services != null && Services.size() != 0) {
						for (ResolveInfo resolveInfo : Services) {
							// Hosts without service info or application metadata are skipped, and
							// a missing or zero tcm_proxy value also leaves the package out.
							if (resolveInfo.serviceInfo == null
									|| resolveInfo.serviceInfo.applicationInfo.metaData == null) {
								continue;
							}
							int tcmProxy = resolveInfo.serviceInfo.applicationInfo.metaData.getInt(
									"tcm_proxy", 0);
							String appId = resolveInfo.serviceInfo.packageName;
							LogUtil.LogD("TCMBroadcastProtocol", "find tcmhost apk meta=" + tcmProxy
									+ " pkgName=" + appId);
							if (tcmProxy != 0 && appId != null) {
								TcmHost tcmHost = new TcmHost();
								tcmHost.packageName = appId;
								tcmHost.proxyLevel = tcmProxy;
								tcmHostList.add(tcmHost);
							}
						}
					}
					// After sorting, the strongest host is first: packages a, c and b with levels
					// 2, 5 and 5 order as b(5), c(5), a(2), so b becomes the proxy.
					Collections.sort(tcmHostList, new TcmHostComparator());
					if (tcmHostList.size() > 0) {
						TcmHost tcmHost = tcmHostList.get(0);
						if (tcmHost != null) {
							packageName = tcmHost.packageName;
							tcmMode = TmsConstant.eTCMMode.RomIntegration;
						}
					}
					LogUtil.LogD("TCMBroadcastProtocol", "tcmhost apk order: size="
							+ tcmHostList.size());
					for (int i = 0; i < tcmHostList.size(); i++) {
						LogUtil.LogD("TCMBroadcastProtocol", "tcmhost apk meta="
								+ tcmHostList.get(i).proxyLevel + " appid="
								+ tcmHostList.get(i).packageName);
					}
				}
			}
		}
		// Reached when no earlier step chose a package, such as when the host list is empty.
		if (packageName == null) {
			packageName = context.getPackageName();
			tcmMode = TmsConstant.eTCMMode.StandAlone;
		}
		pkgProxyApk = packageName;

		LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol tcmMode = " + tcmMode.ordinal());
		LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol.Pkg_Framework ="
				+ TCMBroadcastProtocol.pkgFramework);
		LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol.Pkg_PushProxyApk ="
				+ TCMBroadcastProtocol.pkgProxyApk);
		return tcmMode;
	}

	public static boolean isTcmServiceRunning(String dstPkgName) {
		// Scans every running service (the limit is Integer.MAX_VALUE) for one in dstPkgName whose
		// class name matches TCMService.className; dstPkgName must not be null because equals is
		// called on it.
		Context context = ContextHolder.getInstance().getContext();
		LogUtil.LogD("TCMBroadcastProtocol", "enter TCMBroadcastProtocol checkTcmServiceIsRunning");
		ActivityManager manager = (ActivityManager) context.getApplicationContext()
				.getSystemService("activity");
		for (ActivityManager.RunningServiceInfo serviceInfo : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			String name = serviceInfo.service.getClassName();
			String superName = serviceInfo.service.getClass().getSuperclass().getCanonicalName();
			if ((dstPkgName.equals(serviceInfo.service.getPackageName()))
					&& ((TCMService.className.equals(name)) || (TCMService.className
							.equals(superName)))) {
				LogUtil.LogD("TCMBroadcastProtocol",
						"TCMBroadcastProtocol checkTcmServiceIsRunning return true");
				return true;
			}
		}
		return false;
	}

	private static boolean isTcmServiceUsedByOther(String dstPkgName) {
		// Returns true when any declared provider, service, activity or receiver of the package
		// runs in a process whose name contains ':tcm_service'; TCMService itself is ignored among
		// services and TCMReceiver among receivers.
		try {
			Context context = ContextHolder.getInstance().getContext();

			LogUtil.LogD("TCMBroadcastProtocol",
					"enter TCMBroadcastProtocol checkTcmServiceBeusedByOther dstPkgName"
							+ dstPkgName);

			// 查看是否有ContentProvider在使用Push
			{
				final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
						dstPkgName, PackageManager.GET_PROVIDERS);
				final ProviderInfo[] providers = packageInfo.providers;
				if (providers != null) {
					for (ProviderInfo providerInfo : providers) {
						final String className = providerInfo.name;
						final String providerProcess = providerInfo.processName;
						if (providerProcess != null && providerProcess.contains(":tcm_service")) {
							LogUtil.LogD("TCMBroadcastProtocol", "package " + dstPkgName
									+ " find :tcm_service is used by provider " + className);
							return true;
						}
					}
				}
			}

			// 查看是否有Service在使用Push
			{
				final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
						dstPkgName, PackageManager.GET_SERVICES);
				final ServiceInfo[] services = packageInfo.services;
				if (services != null) {
					for (ServiceInfo serviceInfo : services) {
						final String className = serviceInfo.name;
						final String serviceProcess = serviceInfo.processName;
						if (serviceProcess != null && serviceProcess.contains(":tcm_service")
								&& !TCMService.className.equals(className)) {
							LogUtil.LogD("TCMBroadcastProtocol", "package " + dstPkgName
									+ " find :tcm_service is used by service " + className);
							return true;
						}
					}
				}
			}

			// 查看是否有Activity在使用Push
			{
				final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
						dstPkgName, PackageManager.GET_ACTIVITIES);
				final ActivityInfo[] activitys = packageInfo.activities;
				if (activitys != null) {
					for (ActivityInfo activityInfo : activitys) {
						final String className = activityInfo.name;
						final String activityProcess = activityInfo.processName;
						if (activityProcess != null && activityProcess.contains(":tcm_service")) {
							LogUtil.LogD("TCMBroadcastProtocol", "package " + dstPkgName
									+ " find :tcm_service is used by activity " + className);
							return true;
						}
					}
				}
			}

			// 查看是否有BroadCastReceiver在使用Push
			{
				final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
						dstPkgName, PackageManager.GET_RECEIVERS);
				final ActivityInfo[] receivers = packageInfo.receivers;
				if (receivers != null) {
					for (ActivityInfo receiverInfo : receivers) {
						final String className = receiverInfo.name;
						final String receiverProcess = receiverInfo.processName;
						if (receiverProcess != null && receiverProcess.contains(":tcm_service")
								&& !TCMReceiver.className.equals(className)) {
							LogUtil.LogD("TCMBroadcastProtocol", "package " + dstPkgName
									+ " find :tcm_service is used by receiver " + className);
							return true;
						}
					}
				}
			}

			return false;
		} catch (PackageManager.NameNotFoundException e) {
			// A package that cannot be found is treated as in use, so killTcmServiceSelf leaves
			// the process alive.
			LogUtil.LogE("TCMBroadcastProtocol", e);
		}

		return true;
	}

	public static String getCurrentProcessName(Context context) {
		try {
			// Matches this process's pid against the running app processes; returns null when none
			// matches or the lookup throws, and killTcmServiceSelf then skips the kill.
			final int pid = android.os.Process.myPid();
			final ActivityManager manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
				if (process.pid == pid && process.processName != null) {
					return process.processName;
				}
			}
		} catch (Exception e) {
			LogUtil.LogE("TCMBroadcastProtocol", e);
		}

		return null;
	}

	public static void killSelfIfNeeded(Context context) {
		boolean checkIfUsedByOther = false;
		// Only Framework mode asks killTcmServiceSelf to check; every other mode passes false, for
		// which that method returns false without killing.
		final TmsConstant.eTCMMode tcmMode = ContextHolder.getInstance().getTcmMode();
		switch (tcmMode) {
		case Framework:
			checkIfUsedByOther = true;
			break;
		default:
			break;
		}
		killTcmServiceSelf(context, checkIfUsedByOther);
	}

	/**
	 * 自杀tcm_service进程
	 */
	public static boolean killTcmServiceSelf(Context context, boolean checkIfUsedByOther) {
		// The kill happens only when the check is requested, the current process is the
		// ':tcm_service' one, and no other component of this package is declared in it.
		if (checkIfUsedByOther) {
			String curProcessName = TCMBroadcastProtocol.getCurrentProcessName(context);
			LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol curProcessName = "
					+ curProcessName);
			if (curProcessName != null && curProcessName.contains(":tcm_service")) {
				if (!isTcmServiceUsedByOther(context.getPackageName())) {
					LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol kill :tcm_service self");
					android.os.Process.killProcess(android.os.Process.myPid());

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 自己是否运行在QROM系统里
	 * 
	 * @return
	 */
	public static boolean isRunInQrom() {
		// Runs getprop for the tcmhost build property and reads its standard output in
		// 15-character chunks until end of stream; only a trimmed output of exactly "1" counts as
		// true, and any exception leaves the result false.
		boolean result = false;
		String prop = "getprop ro.qrom.build.tcmhost";
		try {
			Process process = Runtime.getRuntime().exec(prop);
			InputStreamReader ir = new InputStreamReader(process.getInputStream());
			char[] buf = new char[15];
			StringBuilder sbuf = new StringBuilder();
			int n = 0;
			while ((n = ir.read(buf)) != -1) {
				sbuf.append(buf, 0, n);
			}
			String strResult = sbuf.toString();
			LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol checkRunInQrom ret="
					+ strResult);
			if ("1".equals(strResult.trim())) {
				result = true;
			}
		} catch (Exception e) {
			LogUtil.LogE("TCMBroadcastProtocol", e);
		}
		LogUtil.LogD("TCMBroadcastProtocol", "TCMBroadcastProtocol checkRunInQrom result=" + result);
		return result;
	}
}
