/*
 * Android Service for the remote process. onBind returns one QubeRemoteBinder, and onCreate
 * enables TestActivity, registers a broadcast receiver, gives RemoteServiceEngine the application
 * context and starts the notify manager. onStart handles two upload actions, sending each as a
 * no-retry WUP request: one covers version info for all launcher activities, the other icons for a
 * passed list of app objects. It then routes the "remote_start_model" flag to an engine wake-up
 * method. Weather-result broadcasts update report rows through ReportDbHelper, and onDestroy
 * unregisters the receiver.
 */
package com.tencent.remote;

import OPT.AppIconInfo;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.backup.TestActivity;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.widget.WeatherWidgetManager;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.remote.db.ReportDbHelper;
import com.tencent.remote.log.RemoteActions;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.wup.QubeNotifyWupManager;
import com.tencent.remote.wup.request.WupDataFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

public class QubeRemoteService extends Service {
	/**
	 * Created once per service instance, and the same binder is returned for every bind.
	 */
	private final QubeRemoteStub binder = new QubeRemoteBinder(this);

	@Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		PackageManagerUtils.setComponentEnabled(new ComponentName(LauncherApp.getInstance(), TestActivity.class), 
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
		RemoteLogger.trace("QubeRemoteService",  "====== Remote service onCreate======");
		registerReceivers(this) ;
		RemoteServiceEngine.getInstance().setContext(this.getApplicationContext()) ;
		// checkServiceStartMode calls startNotifyManager again when onStart runs with flag 0, so a
		// default start reaches it twice.
		RemoteServiceEngine.getInstance().startNotifyManager();
		LauncherUtils.init();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		QRomLog.d("QubeRemoteService", "==== onStart intent = " + intent);
		// Stays 0, the default start mode, when the intent is null or lacks the
		// "remote_start_model" extra.
		int startFlg = 0;
		if (intent != null) {
			String action = intent.getAction();
			startFlg = intent.getIntExtra("remote_start_model", 0);
			if (!TextUtils.isEmpty(action)) {
				if ("intent.action.upload_appinfo_pkgname".equals(action)) {
					QubeNotifyWupManager wupReqManager = RemoteServiceEngine.getInstance().getWupManager();
					com.qq.a.a.e request = WupDataFactory.appInfoReq(wupReqManager.getUserInfo(), getLauncherAppInfos());
					// The request result is only logged. The request is not retried.
					int res = wupReqManager.requestWupNoRetry(0, 109,request);
					QRomLog.i("QubeRemoteService", "sendAppInfoRequest, res = "+res);
				}else if("intent.action.upload_appinfo_icon".equals(action)){
					ArrayList<AppInfoManager$AppInfoObject> infos = intent.getParcelableArrayListExtra("vAppIconInfo");
					// A missing or empty list skips the icon upload without logging.
					if(infos != null&&!infos.isEmpty()){
						QubeNotifyWupManager wupReqManager = RemoteServiceEngine.getInstance().getWupManager();
						com.qq.a.a.e request = WupDataFactory.uploadAppInfoReq(this, wupReqManager.getUserInfo(), buildAppIconInfos(infos));
						// uploadAppInfoReq can return null, in which case nothing is sent.
						if(request != null){
							int res = wupReqManager.requestWupNoRetry(0, 110,request);
							QRomLog.i("QubeRemoteService", "sendAppIconRequest, res = "+res);
						}else{
							QRomLog.i("QubeRemoteService", "sendAppIconRequest fail.");
						}
					}
				}
			}
		}
		// Runs for every onStart, including those that also handled an upload action.
		checkServiceStartMode(startFlg, intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		RemoteLogger.trace("QubeRemoteService",  "====== Remote service onDestroy======");
		unregisterReceivers(this);
	}


	private static void checkServiceStartMode(int startFlg , Intent intent) {
		QRomLog.i("QubeRemoteService", "==== checkServiceStartModel  flg =  " + startFlg);
		RemoteLogger.trace("QubeRemoteService",  " checkServiceStartMode : startRemoteServiceForWakeup startFlg = " + startFlg);
		// Flags other than 0, 3, 4 and 5 do nothing.
		if (startFlg == 0) {	// 默认启动方式
			RemoteServiceEngine.getInstance().startNotifyManager();  
		} else if (3 == startFlg) {
			RemoteServiceEngine.getInstance().onNetChangeWakeUp();
		} else if (4 == startFlg) {
			RemoteServiceEngine.getInstance().onBootWakeUp();
		} else if (5 == startFlg){
			QRomLog.i("QubeRemoteService", "==== checkServiceStartModel  定时唤起 ");
			RemoteServiceEngine.getInstance().onAlarmWakeupInterval();
		}
		return;
	}

	private QubeRemoteService$RemoteBroadCast remoteReceiver ;
	/**
	 * The null check lets a repeat call do nothing, so each service instance registers at most one
	 * receiver.
	 */
	private  void registerReceivers(Context context) {
		if (remoteReceiver == null) {
			remoteReceiver = new QubeRemoteService$RemoteBroadCast(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(WeatherWidgetManager.ACTION_QUERY_WEATHER_RESULT);
			filter.addAction(Launcher.LAUNCHER_ON_RESUME_ACTION);
			filter.addAction(TraceLogUploader.uploadTraceLogAction);
			filter.addAction(RemoteActions.ACTION_REMOTE_EVENT);
			context.registerReceiver(remoteReceiver, filter);
		}
	}

	private void unregisterReceivers(Context context) {
		if (remoteReceiver != null) {
			context.unregisterReceiver(remoteReceiver);
			// Reset so a later registerReceivers call registers a new receiver instead of
			// skipping.
			remoteReceiver = null;
		}
	}

	/**
	 * Static bridge that lets the receiver class reach the private handleWeatherResult.
	 */
	static void dispatchWeatherResult(QubeRemoteService service, Intent intent) {
		service.handleWeatherResult(intent);
	}

	private void handleWeatherResult(Intent intent) {
		try {
			int reqId = intent.getIntExtra("WeatherWidgetDataService.EXTRA_REQ_ID", -1);
			// -1 means the request-id extra was absent. Such a broadcast is only logged.
			if (reqId == -1) {
				//	数据错误
				QRomLog.w("QubeRemoteService", " ACTION_QUERY_WEATHER_RESULT result err");
			} else {
				Parcelable data = intent.getParcelableExtra("WeatherWidgetDataService.EXTRA_DATA");
				// The state is success unless the parcelable data extra is missing.
				String result = ReportDbHelper.STATE_SUCCESS;
				if (data == null) {
					result = ReportDbHelper.STATE_FAILED;
				}
				String seq = intent.getStringExtra("wupdata");
				int isMiniData = intent.getIntExtra("extra", -1);
				QRomLog.d("QubeRemoteService", "ACTION_QUERY_WEATHER_RESULT -> seq = " + seq + " result = " + result);
				// The report row is updated only for a non-empty seq. isMiniData is -1 when the
				// "extra" entry is absent.
				if (!StringUtils.isEmpty(seq)) {
					QRomLog.d("QubeRemoteService", "ACTION_QUERY_WEATHER_RESULT-> updateReportData");
					ReportDbHelper.updateReportData(
							getApplicationContext(),
							seq,//wupdata
							result,//result
							isMiniData);//extra
				}
			}

		} catch (Exception e) {
			// Any exception while reading extras or updating the database is printed and
			// swallowed.
			e.printStackTrace();
		}
	}

	/**
	 * Builds one AppIconInfo per launcher activity, with no icon data and item type 0, all sharing
	 * the current screen density.
	 */
	private static ArrayList<AppIconInfo> getLauncherAppInfos(){
		Context context = LauncherApp.getInstance();
		float density = context.getResources().getDisplayMetrics().density;
		ArrayList<AppIconInfo> res = new ArrayList<AppIconInfo>() ;
		List<ResolveInfo> infos = ThemeIconUtils.getLauncherActivities(context);
		for(int i=0;i<infos.size();i++) {
			AppIconInfo info = new AppIconInfo();
			ActivityInfo actInfo = infos.get(i).activityInfo;
			info.sPackageName = actInfo.applicationInfo.packageName;
			info.sClassName = actInfo.name;
			info.vIconData = null ;
			info.eItemType = 0 ;
			info.fDensity = density ;
			info.sVersionName = "";
			// A failed version lookup is logged and the entry is still added, with sVersionName
			// left as "".
			try {
				PackageInfo packageInfo = PackageManagerUtils.getPackageInfo2(info.sPackageName, 0);
				info.iVersionCode = packageInfo.versionCode;
				info.sVersionName = packageInfo.versionName;
			} catch (Exception e) {
				QRomLog.e("QubeRemoteService", "获取versionCode, versionName失败！"+e.getMessage());
				e.printStackTrace();
			}
			res.add(info) ;
		}
		return res;
	}
	
	private static ArrayList<AppIconInfo> buildAppIconInfos(ArrayList<AppInfoManager$AppInfoObject> apps){
		ArrayList<AppIconInfo> icones = null;
		// A null list returns null rather than an empty list.
		if(apps != null && apps.size()>=0){
			float density = LauncherApp.getInstance().getResources().getDisplayMetrics().density;
			icones = new ArrayList<AppIconInfo>();
			for (Iterator<AppInfoManager$AppInfoObject> iterator = apps.iterator(); iterator.hasNext();) {
				AppInfoManager$AppInfoObject app = iterator.next();
				AppIconInfo info = new AppIconInfo();
				String pkgName = app.mPackageName;
				String clsName = app.mClassName;
				info.sTitle = app.mTitle;
				info.sIntent = app.mIntent;
				info.sURI = app.mUri;
				info.eItemType = app.mItemType;
				info.sPackageName = pkgName ;
				info.sClassName = clsName ;
				info.fDensity = density ;
				Bitmap bitmap = null;
				// Icons are loaded only for item type 0, and entries without a bitmap are dropped.
				// For example, three apps with one of type 1 yield at most two entries.
				if (app.mItemType == 0) {
					bitmap = ThemeIconUtils.loadLauncherIcon(LauncherApp.getInstance(), pkgName, clsName);
				} 
				if(bitmap != null){
					// The compressed bytes and the dimensions are taken before recycleBitmap
					// releases the bitmap.
					info.vIconData = MemoryEngine.getInstance().compressBitmap(bitmap);
					info.iHeight = bitmap == null?0 :bitmap.getHeight();
					info.iWidth= bitmap == null?0 :bitmap.getWidth();
					info.eIconType= 1;
					icones.add(info);
					ThemeIconUtils.recycleBitmap(bitmap);
				}
			}
		}
		return icones;
	}

}
