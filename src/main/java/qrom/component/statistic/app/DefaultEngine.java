/*
 * Engine for the app mode. init starts an AppDataManager and then an AppStatTimer, and the
 * broadcast filter adds the connectivity and screen-on actions. After init and on every network
 * change, the data manager is asked to retry failed reports. After init and on every screen-on, a
 * debounced report is scheduled. getTimer exposes the AppStatTimer so processors can restart it.
 */
package qrom.component.statistic.app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.manager.TimerManager;
import qrom.component.statistic.basic.log.StatLog;

public final class DefaultEngine extends QStatisticBaseEngine{

	public DefaultEngine(){
        tag = "QStateAppEngine";
    }
	
    @Override
	protected final void init(Context context) {
        StatLog.debug(tag, "app initByMainDataProcess threadid = " + Thread.currentThread().getId());
        // 初始化数据管理器，这里其实取到是 BaseDataManager，所以可以直接取到它的方法， 具体实现在子类
        dataManager = new AppDataManager(this);
        dataManager.startUp(context);
				
		secondaryProcesser = new AppStatTimer(this);
		secondaryProcesser.startTimer(context);
    }

	@Override
	protected final void addActions(IntentFilter intentFilter) {
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
	}

	@Override
	protected final void afterInit() {
		super.afterInit();
		// onConnectivityChanged retries only when the db processor has a network failure, so on a
		// clean start this call does nothing.
		getDataManager().onConnectivityChanged();
		getDataManager().scheduleReport();

	}
	
	@Override
	protected final void onNetworkChanged() {
		super.onNetworkChanged();
		// a report that failed for want of a network is retried once one is back
		getDataManager().onConnectivityChanged();
	}

	@Override
	protected final void onScreenOn() {
		super.onScreenOn();
		// Repeated screen-on events each post another message 9.
		getDataManager().scheduleReport();
	}

    @Override
    public final TimerManager getTimer(){
		// The cast holds because init stores an AppStatTimer in secondaryProcesser.
		return getAppTimer();
	}
	
	private AppStatTimer getAppTimer(){
		return (AppStatTimer) secondaryProcesser;
	}
}
