/*
 * Reports cached crash packages over WUP for the app engine, but only while the screen is on and
 * the device is on Wi‑Fi. Both report hooks lead into one routine and differ only in the source
 * type they pass: 501 on the default path and 400 for a tools request. That routine sends batches
 * from the crash cache until none are left, then clears it. A successful WUP reply saves the
 * request's packages through saveStatPackages; a failure is only logged.
 */
package qrom.component.statistic.app;

import android.content.Context;
import android.os.PowerManager;

import java.util.ArrayList;

import qrom.component.statistic.basic.database.StatisticDataDb;
import qrom.component.statistic.basic.manager.StatEngine;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.report2.StatReqExtraData;
import qrom.component.statistic.basic.store.NetworkUtil;
import qrom.component.wup.QRomWupReqExtraData;

public final class AppCrashProcesser extends StatEngine{

	public AppCrashProcesser(StatisticDataDb aHost) {
		super(aHost);
		tag = "QstatAppCrashProcesser";
	}

	@Override
	public final boolean isReportEnabled(int reportType) {
		StatLog.debug(tag, "app report crash data by default");
		reportCrashData(501);
		return true;
	}

	@Override
	public final boolean isReportAllowed(int reportType) {
		StatLog.debug(tag, "app report crash data by tools");
		reportCrashData(400);
		return true;
	}

    /**
     * If the screen is off or the network is not Wi‑Fi, the method returns without touching the
     * store, so the crash rows stay cached for a later call. Otherwise it calls
     * deleteExpiredCrash(5) first and sends batches until getCachedPackages returns null.
     * clearCrashPackages then runs even when a send returned zero or less.
     */
    private void reportCrashData(final int aSourceType) {
		PowerManager pm = (PowerManager)getContext().getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		if(!isScreenOn){
			StatLog.debug(tag, "report fail: screen not on");
			return ;
		}
		if(NetworkUtil.isWifi(getContext())){
			// 分批上报，直到全部上报完毕
			store.deleteExpiredCrash(5);
			
			ArrayList dataList = null;
			while((dataList = getCachedPackages()) != null){
				int sendCode = requestWup(dataList, true, aSourceType);
				if(sendCode <= 0){
					StatLog.debug(tag, "report crash db data to wup: fail req");
					continue;
				}

				StatLog.debug(tag, "report crash db data to wup, size=:" + dataList.size());
			}
			store.clearCrashPackages();
		}else{
			StatLog.debug(tag, "current network is not wifi");
		}
	}

	@Override
	public final void onWupSuccess(StatReqExtraData reqData) {
		QRomWupReqExtraData event = (QRomWupReqExtraData)reqData;
		saveStatPackages(event);
		StatLog.statInfo("上报: ", "上报Crash数据成功");
	}

	@Override
	public final void onWupFail(StatReqExtraData reqData) {
		StatLog.statWarn("上报: ", "上报Crash数据失败，无重试");
	}

}
