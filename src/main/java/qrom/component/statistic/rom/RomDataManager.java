/*
 * Connects the ROM statistics and crash processors to a shared database helper and drives
 * reporting through handler messages. Each report trigger first broadcasts a pull action, then
 * waits 120000 ms (two minutes) before saving the cache and reporting. Synced items arrive as
 * messages 12 and 13, are filtered by per-package version checks, and are handed to
 * RomDataProcesser or RomCrashProcesser. Message 14 records a package's TMS version. A
 * connectivity change triggers a quick retry when either processor recorded a network failure.
 */
package qrom.component.statistic.rom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.manager.BaseDataManager;
import qrom.component.statistic.basic.log.StatLog;

public final class RomDataManager extends BaseDataManager {
	public RomDataManager(QStatisticBaseEngine engine,String dataKey) {
		super(engine,dataKey);
		this.tag = "QStatisticRomDataManager";
	}

	@Override
	protected final void onStartUp(Context context) {
		// Both processors share dbHelper and get their context before use. getDataProcesser and
		// getCrashProcesser cast back to exactly these types.
		dbProcessor = new RomDataProcesser(dbHelper);
		dbProcessor.setContext(context);
		cacheProcessor = new RomCrashProcesser(dbHelper);
		cacheProcessor.setContext(context);
		cleanupVersion(AppInfo.getPackageName(),AppInfo.getAppVersion(context));
	}

	@Override
	protected final void onReportData() {
		StatLog.statInfo("上报: ","rom上报数据开始，发送同步数据的广播并延迟2分钟执行上报数据");
		sendPullDataBroadcast();
		saveCacheDelayed(120000L);
		reportDelayed(120000L);
	}

	@Override
	public final void onVersionChanged(String appPackage, String appTmsVersion) {
		// An empty package or version is ignored. Otherwise the save is posted to the handler as
		// message 14 instead of running on the caller's thread.
		if (!TextUtils.isEmpty(appPackage)
				&& !TextUtils.isEmpty(appTmsVersion)) {
			Message msg = handler.obtainMessage(14);
			Bundle bundle = new Bundle();
			bundle.putString("key_app_package", appPackage);
			bundle.putString("key_app_tms_version", appTmsVersion);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

	}

	@Override
	public final void onReportRequest(boolean ignorePull) {
		long delay = 0L;
		// With ignorePull set, the cache save and report message 8 run at once. Otherwise they
		// wait two minutes after the pull broadcast.
		if (!ignorePull) {
			this.sendPullDataBroadcast();
			delay = 120000L;
		}

		saveCacheDelayed(delay);
		Message msg = handler.obtainMessage(8);
		this.handler.sendMessageDelayed(msg, delay);
	}

	private void sendPullDataBroadcast() {
		Intent intent = new Intent();
		intent.setAction("qrom.component.statistic.action.PULL_DATA_TO_ROM");
		getContext().sendBroadcast(intent);
	}

	@Override
	public final void scheduleReport() {
		this.sendPullDataBroadcast();
		saveCacheDelayed(120000L);
		Message msg = handler.obtainMessage(9);
		handler.sendMessageDelayed(msg, 120000L);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		try {
			// Only messages the base class handles return true. The cases below still fall through
			// to return false.
			if (super.handleMessage(msg)) {
				return true;
			}

			String pkg;
			switch (msg.what) {

				case 12 : {
					// The statistics cache is cleared before the synced list is written into it.
					this.dbProcessor.clearCache();
					StatLog.debug(tag, "handleMsg -> Sync Stat Data To Rom Cache");
					List<QStatisticItemData> list = (List) msg.obj;
					if (list != null && list.size() > 0) {
						pkg = null;
						boolean canReport = false;
						for (QStatisticItemData s : list) {
							if (s != null && !TextUtils.isEmpty(s.getAppPkg())) {
								// check the version once per package run
								if (!s.getAppPkg().equals(pkg)) {
									// The verdict is reused for consecutive items of the same
									// package, so a list grouped by package is checked once per
									// group. Items with an empty package are skipped and do not
									// reset pkg.
									canReport = getDataProcesser().isVersionValid(s.getAppPkg(), s.getAppVer());
								}
								if (canReport) {
									this.dbProcessor.cacheData(s);
								}
								pkg = s.getAppPkg();
							}
						}
					}
					break;
				}
				case 13 : {
					StatLog.verbose(this.tag, "handleMsg -> Sync Crash Data To Rom DB");
					List<QCrashItemData> crashs = (List) msg.obj;
					if (crashs != null && crashs.size() > 0) {
						pkg = null;
						boolean canReport = false;
						for (QCrashItemData curData : crashs) {
							if (curData != null
									&& !TextUtils.isEmpty(curData.getAppFlg())) {
								if (!curData.getAppFlg().equals(pkg)) {
									// isVersionChanged is true when the package has no cached
									// crash or its oldest crash has the same version. Crashes
									// whose version differs from the stored one are therefore
									// dropped.
									canReport = this.getCrashProcesser().isVersionChanged(curData.getAppFlg(), curData.getAppVer());
								}

								if (canReport) {
									this.getCrashProcesser().cacheCrash(curData);
								}

								pkg = curData.getAppFlg();
							}
						}
					}
					break;
				}
				case 14 : {
					Bundle bundle = msg.getData();
					if (bundle != null) {
						pkg = bundle.getString("key_app_package");
						String pre = bundle.getString("key_app_tms_version");
						this.getDataProcesser().saveAppTmsVersion(pkg, pre);
					}
					break;
				}
			}

		} catch (Throwable ex) {
			// Any throwable, including a failed cast of msg.obj, is logged, and the message counts
			// as unhandled.
			StatLog.trace(tag, ex);
		}

		return false;
	}

	@Override
	public final void onConnectivityChanged() {
		// Retries after 1000 ms if either processor recorded a network-related failure.
		if (this.dbProcessor.hasNetworkFailure() || getCrashProcesser().isNetworkReady()) {
			StatLog.verbose(this.tag,
					"onConnectivityChanged ->checkReportOnNetChanged, retry report  ");
			reportDelayed(1000L);
		}

	}

	private RomDataProcesser getDataProcesser() {
		return (RomDataProcesser) this.dbProcessor;
	}

	private RomCrashProcesser getCrashProcesser() {
		return (RomCrashProcesser) this.cacheProcessor;
	}

}
