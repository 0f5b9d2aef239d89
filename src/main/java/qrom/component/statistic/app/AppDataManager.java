/*
 * Sets up the app-side data manager. Startup puts an AppTimerProcesser in the db slot and an
 * AppCrashProcesser in the cache slot, both over dbHelper and the same context, and then calls
 * cleanupVersion for the current package and version. Each report trigger becomes a message on the
 * base class's handler: 4 for a report, 8 for a report request, and 9 for a scheduled report.
 * initHandler runs before every post so that the handler exists.
 */
package qrom.component.statistic.app;

import android.content.Context;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.manager.BaseDataManager;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.log.StatLog;

public final class AppDataManager extends BaseDataManager{

	public AppDataManager(QStatisticBaseEngine aEngine) {
		super(aEngine);
		tag = "QStatisticAppDataManager";
	}

	@Override
	protected final void onStartUp(Context context) { 
		dbProcessor = new AppTimerProcesser(dbHelper);
		dbProcessor.setContext(context);
		cacheProcessor = new AppCrashProcesser(dbHelper);
		cacheProcessor.setContext(context);
		
		cleanupVersion(AppInfo.getPackageName(), AppInfo.getAppVersion(context));
	}
	
	/**
     * 上报日志
     */
    @Override
	protected final void onReportData() {
    	initHandler();
        Message message = handler.obtainMessage(4);
        handler.sendMessage(message);
    }

	@Override
	public final void onReportRequest(boolean forceReport) {
		initHandler();
		Message message = handler.obtainMessage(8);
    	handler.sendMessage(message);
	}
	
	/**
	 * 延迟3秒（防抖动）后上报
	 */
	@Override
	public final void scheduleReport() {
		initHandler();
		Message message = handler.obtainMessage(9);
		// Posting message 9 with a 3000 ms delay is how the debounce in the comment above is meant
		// to work.
		handler.sendMessageDelayed(message, 3000);
	}
	
	/**
     * 检查网络变化，当网络变化之后，也就是连接时，开始上报
     */
    @Override
	public final void onConnectivityChanged() {
		// A retry happens only when the db processor has recorded a network failure, and it is
		// delayed 1000 ms through reportDelayed.
		if(dbProcessor.hasNetworkFailure()){
			// 网络变化，尝试重新上报失败的数据
			StatLog.info2(tag, "onConnectivityChanged ->checkReportOnNetChanged, retry report  ");
			reportDelayed(1000);
		}
    }
}
