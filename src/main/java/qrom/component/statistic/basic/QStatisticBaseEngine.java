/*
 * The dataManager field doubles as the initialized flag: initEngine runs init, registerReceiver
 * and afterInit only while it is null. destroy does not clear it, so a later initEngine on the
 * same engine builds nothing again. The item, cache, report-request and cleanup calls dereference
 * dataManager directly and so need initEngine first, while startEngine, reportData and the WUP
 * result methods check it for null.
 */
package qrom.component.statistic.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.manager.BaseDataManager;
import qrom.component.statistic.basic.manager.TimerManager;
import qrom.component.statistic.basic.store.DeviceInfoUtil;
import qrom.component.statistic.basic.version.TmsVersionLoader;
import qrom.component.statistic.basic.wup.StatisticWupManager;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

/**
 * Base of the statistic engines (standalone app, app to ROM, ROM, ROM system). A subclass builds
 * its data manager and timer in init; the engine passes items, reports and WUP results to them and
 * turns the broadcasts it listens for (addActions) into onNetworkChanged, onScreenOn and
 * onPullDataToRom on the statistic thread.
 */
public abstract class QStatisticBaseEngine {
	protected String tag = "QStatisticBaseEngine";
	protected BaseDataManager dataManager;
	protected TimerManager secondaryProcesser;
	private Context context;
	private StatProviderImpl provider;
	private BroadcastReceiver receiver;

	/**
	 * Builds the managers on the first call only; later calls just keep the context and provider.
	 */
	public void initEngine(Context context, StatProviderImpl provider) {
		this.context = context;
		this.provider = provider;
		// Repeat calls stop here, so the receiver and managers are built once per engine, even
		// when the context changes.
		if (dataManager != null) {
			return;
		}
		// The context must be set before registerReceiver uses it, and afterInit runs once init
		// has built the managers.
		init(context);
		registerReceiver();
		afterInit();
	}

	protected abstract void init(Context context);

	/**
	 * Adding no actions here means no receiver is registered at all.
	 */
	protected void addActions(IntentFilter intentFilter) {
	}

	protected void afterInit() {
		StatLog.debug(tag, "afterInit");
	}

	public void startEngine() {
		if (dataManager != null) {
			dataManager.onStart();
		}
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		addActions(filter);
		// Nothing to listen for, so receiver stays null and destroy skips unregistering.
		if (filter.countActions() == 0) {
			return;
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				// A null intent or an unknown action matches no branch and is ignored.
				String action = intent == null ? null : intent.getAction();
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					onNetworkChanged();
				} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
					onScreenOn();
				} else if ("qrom.component.statistic.action.PULL_DATA_TO_ROM".equals(action)) {
					onPullDataToRom();
				}
			}
		};
		try {
			// Delivering on the statistic timer's looper runs the three hooks on that thread, not
			// the main thread.
			Handler handler = new Handler(StatisticTimer.getInstance().getLooper());
			// Android 13 added the export flag argument; older releases only have the
			// four-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// the ROM side sends the pull request from another app
				context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_EXPORTED);
			} else {
				context.registerReceiver(receiver, filter, null, handler);
			}
		} catch (Exception e) {
			// The engine keeps working without broadcasts; clearing the field keeps destroy from
			// unregistering a receiver that was never registered.
			receiver = null;
			StatLog.warn(tag, "registerReceiver fail: " + e.getMessage());
		}
	}

	protected void onNetworkChanged() {
		StatLog.debug(tag, "onNetworkChanged");
	}

	protected void onScreenOn() {
		StatLog.debug(tag, "onScreenOn");
	}

	protected void onPullDataToRom() {
	}

	public void initUserAction() {
	}

	public String getQimei() {
		String qimei = DeviceInfoUtil.getQimei(getContext());
		// A null from the device info becomes "", so callers always get a string.
		return qimei == null ? "" : qimei;
	}

	public String getGuid() {
		return StatisticWupManager.getInstance().getGUIDStr();
	}

	public String getTmsVer() {
		return TmsVersionLoader.getVersion(getContext());
	}

	public BaseDataManager getDataManager() {
		return dataManager;
	}

	public TimerManager getTimer() {
		return secondaryProcesser;
	}

	public void insertItem(QStatisticItemData item) {
		// Needs initEngine to have run; dataManager is not checked for null here.
		dataManager.saveData(item);
	}

	public void insertItem(QCrashItemData item) {
		dataManager.postCrashData(item);
	}

	public void saveCache() {
		dataManager.saveCacheImmediately();
	}

	/** A report asked for from outside (the tools' "report all"). */
	public void reportDataState() {
		// Goes through getDataManager without a null check, so it also needs an initialized
		// engine.
		getDataManager().onReportRequest(false);
	}

	public boolean reportData() {
		if (dataManager == null) {
			return false;
		}
		// True once the report is started; false only before the data manager exists.
		dataManager.reportAll();
		return true;
	}

	public int deleteInvalidData(String appPkg, String appVer) {
		dataManager.cleanupVersion(appPkg, appVer);
		// Returns 1 whatever cleanupVersion did.
		return 1;
	}

	public void destroy() {
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				StatLog.warn(tag, "unregisterReceiver fail: " + e.getMessage());
			}
			receiver = null;
		}
		// The receiver is removed first, so no broadcast hook runs while the timer and data
		// manager shut down.
		if (secondaryProcesser != null) {
			secondaryProcesser.stopTimer();
		}
		if (dataManager != null) {
			dataManager.shutdown();
		}
		// Released whether or not this engine's managers were ever built.
		StatisticWupManager.getInstance().release();
	}

	/** The provider this engine works for; its statistic thread ends with the data manager. */
	public StatProviderImpl getKey() {
		return provider;
	}

	public Context getContext() {
		return context;
	}

	public void onReceiveAllData(int modelType, int reqId, int operType, QRomWupReqExtraData reqExtra,
			QRomWupRspExtraData rspExtra, String serviceName, byte[] data) {
		// WUP results arriving before a data manager exists are dropped.
		if (dataManager != null) {
			dataManager.onWupResponse(modelType, reqId, operType, reqExtra, rspExtra, serviceName, data);
		}
	}

	public void onReceiveError(int modelType, int reqId, int operType, QRomWupReqExtraData reqExtra,
			QRomWupRspExtraData rspExtra, String serviceName, int errorCode, String errorMsg) {
		if (dataManager != null) {
			dataManager.onWupResponseWithCode(modelType, reqId, operType, reqExtra, rspExtra, serviceName,
					errorCode, errorMsg);
		}
	}
}
