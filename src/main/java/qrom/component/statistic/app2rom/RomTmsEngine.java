/*
 * Engine for the app-to-ROM mode. init starts an App2RomDataManager and a TimerManager. The only
 * extra broadcast it adds is the PULL_DATA_TO_ROM action, which requests a sync to the ROM. It
 * also wakes the tcm service when asked: outside system-ROM-source and framework modes it looks
 * for the service among the running services and starts it if absent. Each outcome is recorded as
 * a monitor item through insertItem.
 */
package qrom.component.statistic.app2rom;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.manager.BaseDataManager;
import qrom.component.statistic.basic.manager.TimerManager;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.wup.StatisticWupManager;

public final class RomTmsEngine extends QStatisticBaseEngine{

	@Override
	public final BaseDataManager getDataManager() {
		// The cast holds because init stores an App2RomDataManager in dataManager.
		return getApp2RomDataManager();
	}

	public RomTmsEngine() {
		tag= "QStatApp2RomEngine";
	}
	
	@Override
	protected final void init(Context context) {
		StatLog.debug(tag, "app2rom initByMainDataProcess threadid = " + Thread.currentThread().getId());
		dataManager = new App2RomDataManager(this);
        dataManager.startUp(context);
        secondaryProcesser = new TimerManager(this);
        secondaryProcesser.startTimer(context);
	}

	@Override
	protected final void addActions(IntentFilter intentFilter) {
		intentFilter.addAction("qrom.component.statistic.action.PULL_DATA_TO_ROM");
	}

	@Override
	public final void onNetworkChanged() {
		super.onNetworkChanged();
	}

	@Override
	protected final void onPullDataToRom() {
		StatLog.debug(tag, "onPullData2Rom -> receive intent : prepare statistic data, and pull the data to rom service");
		// This goes through the manager's syncScheduled guard, so a pull broadcast received while
		// a sync is pending adds nothing.
		getApp2RomDataManager().requestSync();
	}
  

	/**
     * 同步统计数据
     */
	public final void requestSync() {
		getApp2RomDataManager().requestSync();
	}

	/**
	 * Wakes up the tcm service if it is not running.
	 */
	public final void wakeupTcmService() {
		// In system-ROM-source or framework mode, nothing is checked or started.
		if (AppInfo.isSysRomSrcMode(getContext())
				|| AppInfo.isRomFramework(getContext())) {
			StatLog.info2(tag, "wakeupTcmService -> isSysRomSrcMode, don't wakeup service");
			return;
		}
		boolean exist = false;

		try {
			StatLog.debug(tag, "try to wake up: " + AppInfo.getTcmPackage());

			// The GUID monitor is written before the lookup, so it is recorded even when the
			// lookup fails.
			sendMonitor("T_SDK_MONITOR_TCM_GUID",StatisticWupManager.getInstance().getGUIDStr(), 2, 2, 3);

			// 检测一下，看看能不能找到
			ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
			// At most 200 running services are examined. A match needs both the tcm package and
			// the class name from AppInfo.
			ArrayList<ActivityManager.RunningServiceInfo> services = (ArrayList<ActivityManager.RunningServiceInfo>) manager.getRunningServices(200);

			for (int i = 0; i < services.size(); ++i) {
				if (services.get(i).service.getPackageName().equals(AppInfo.getTcmPackage())
				&& services.get(i).service.getClassName().toString().equals(AppInfo.getClassName())) {
					sendMonitor("T_SDK_MONITOR_TCM_ON");
					sendMonitor("T_SDK_MONITOR_TCM_STATE_ON_PKG", AppInfo.getTcmPackage(), 2, 2, 3);
					exist = true;
					break;
				}
			}

			// The off-state monitors are written only after startService returns. If startService
			// throws, the catch records the wake-fail monitor instead.
			if (!exist) {
				Intent service = AppInfo.getServiceIntent();
				getContext().startService(service);
				sendMonitor("T_SDK_MONITOR_TCM_OFF_WAKE_SUCC");
				sendMonitor("T_SDK_MONITOR_TCM_STATE_OFF_PKG", AppInfo.getTcmPackage(), 2, 2, 3);
			}
		} catch (Exception e) {
			sendMonitor("T_SDK_MONITOR_TCM_OFF_WAKE_FAIL");
			StatLog.warn(tag, "wakeupTcmService() fail:" + e.getMessage());
		}
	}
	
	private App2RomDataManager getApp2RomDataManager(){
		return (App2RomDataManager) super.getDataManager();
	}
	
	private void sendMonitor(String key){
		sendMonitor(key, "1", 0, 0, 1);
	}
	
	/**
	 * Every monitor goes through StatProviderImpl.buildItemData and is stored with insertItem; the
	 * one-argument form uses value "1", type 0, mode 0 and level 1.
	 */
	private void sendMonitor(String key, String value, int type, int mode, int level){
		insertItem(StatProviderImpl.getInstance().buildItemData(key, value, type, mode, level));
	}

}
