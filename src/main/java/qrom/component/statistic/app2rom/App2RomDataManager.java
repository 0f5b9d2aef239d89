/*
 * Data manager for the app-to-ROM mode. Instead of reporting stored stat, special and crash rows
 * itself, it hands them to the ROM side, and it passes version data to the ROM for deleting
 * invalid rows. Startup creates App2RomDataProcesser and Crash2RomProcesser over the shared
 * dbHelper, runs cleanupVersion, and schedules a sync 3000 ms later. Syncs run on the handler as
 * message 3, with syncScheduled keeping at most one pending. Other handler cases wake the tcm
 * service (2) and send the version cleanup (7).
 */
package qrom.component.statistic.app2rom;

import android.content.Context;
import android.net.Uri;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.manager.BaseDataManager;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.provider.QimeiProvider;
import qrom.component.statistic.basic.provider.StatisticUris;
import qrom.component.statistic.basic.version.TmsVersionLoader;
import qrom.component.statistic.romSys.RomSysProxy;

public final class App2RomDataManager extends BaseDataManager{


	public App2RomDataManager(QStatisticBaseEngine engineRef) {
		super(engineRef);
		tag = "QStatApp2RomDataManager";
	}
	
	@Override
	protected final void onStartUp(Context context) {
		dbProcessor = new App2RomDataProcesser(dbHelper);
		dbProcessor.setContext(context);
		cacheProcessor = new Crash2RomProcesser(dbHelper);
		cacheProcessor.setContext(context);
		
		cleanupVersion(AppInfo.getPackageName(), AppInfo.getAppVersion(context));
		scheduleSync(3000);
	}
	
	/**
	 * Set when a sync message is posted and cleared only at the end of case 3. While it is set,
	 * scheduleSync posts nothing, so rapid requests collapse into one sync.
	 */
	private boolean syncScheduled = false;

	/**
	 * 发送同步数据到Rom的消息到Handler
	 */
	public final void requestSync() {
		StatLog.info(tag, "sendSyncData2RomMsg ");
		scheduleSync(0);
	}
	
	/**
	 * The delay applies only to the first call while no sync is pending; a later call with a
	 * shorter delay does not bring that sync forward.
	 */
	private void scheduleSync(long delay){
		StatLog.info(tag, "sendSyncData2RomDelayMsg ");
		if (!syncScheduled) {
			syncScheduled = true;
			saveCacheDelayed(0);
			Message message = handler.obtainMessage(3);
			handler.sendMessageDelayed(message, delay);
		}
	}

	@Override
	public final void onReportRequest(boolean forceReport) {
		// A forced request takes the regular report path (message 8). Otherwise the request goes
		// to RomSysProxy in framework mode, or to QimeiProvider outside it, and any exception is
		// only logged.
		if(forceReport){
			initHandler();
			Message message = handler.obtainMessage(8);
			handler.sendMessage(message);
		}else{
			StatLog.statInfo("上报: ", "app2rom收到小工具上报请求，自动转到rom");
			try {
				if (AppInfo.isRomFramework(getContext())) {
					RomSysProxy.getInstance().reportAllStatData(getContext());
				} else {
					QimeiProvider.reportStatData(getContext());
				}
			} catch (Exception e) {
				StatLog.error(tag, e);
			}
		}
	}


	@Override
	public final boolean handleMessage(Message msg) {
		// Base-class messages take precedence. In the sync case, crash rows go first, then stat
		// rows, then special rows, and each step runs only if that kind of data exists.
		// syncScheduled is cleared after all three, so a scheduleSync call made before then is
		// dropped.
		if (!super.handleMessage(msg)) {
			switch (msg.what) {
				case 3: {
					StatLog.info2(tag, "handleMsg->Sync Data To Rom, Init Bind Aidl Service");
					if(cacheProcessor.hasCrashData()){
						StatLog.debug(tag, "translate crash datas start");
						getCrashProcesser().syncCrashData();
					}

					if(dbProcessor.hasStatisticData()){
						StatLog.debug(tag, "translate stat datas start");
						getDataProcesser().syncStatData();
					}

					if(dbProcessor.hasSpecialData()){
						StatLog.debug(tag, "translate spe datas start");
						getDataProcesser().syncSpeData();
					}
					syncScheduled = false;
					break;
				}
				case 2: {
					getRomEngine().wakeupTcmService();
					break;
				}
				case 7:{
					StatLog.debug(tag, "handleMsg->Notify Rom DEL Invalid Version DB Data");
	
					String sdkVer = AppInfo.getPackageName();
					String imei = AppInfo.getAppVersion(getContext());
					String mtTmtVersion = TmsVersionLoader.getVersion(getContext());
					
					StatLog.debug(tag, "tms ver:"+mtTmtVersion);
	
					// Framework mode goes through RomSysProxy. Tcm mode calls a content-resolver
					// delete with a null selection and the three values as arguments. In any other
					// mode nothing is sent.
					if (AppInfo.isRomFramework(getContext())) {
						RomSysProxy.getInstance().deleteInvalidData(getContext(),sdkVer, imei, mtTmtVersion);
					} else if (AppInfo.isTcmMode(getContext())) {
						try {
							Uri uri = StatisticUris.getDeleteUri(getContext());
							getContext().getContentResolver().delete(uri,null,new String[] { sdkVer, imei, mtTmtVersion });
						} catch (Exception e) {
							StatLog.warn(tag, "Notify Rom DEL Invalid Version DB Data fail:" + e.getMessage());
						}
					}
					break;
				}
				default:
					break;
			}
			return false;
		}
		return true;
	}
	
	
	/**
	 * These casts hold while the engine is a RomTmsEngine and onStartUp has created the app2rom
	 * processors.
	 */
	private RomTmsEngine getRomEngine(){
		return (RomTmsEngine) engine;
	}
	
	private App2RomDataProcesser getDataProcesser(){
		return (App2RomDataProcesser) dbProcessor;
	}
	
	private Crash2RomProcesser getCrashProcesser(){
		return (Crash2RomProcesser) cacheProcessor;
	}
}
