/*
 * Collects crash records into the statistics store and uploads them in WUP requests, remembering
 * why a report could not start. Crashes enter through cacheCrash, either from the data manager's
 * sync or from prepareCache just before a send. requestCrashData drains the cached packages into
 * requests, and onWupSuccess and onWupFail count down the outstanding requests before choosing
 * between recording success and scheduling a retry. isReporting, crashSendCount and retryEnabled
 * are per-batch state that resetReportState clears once the last request has answered. reportState
 * keeps the last blocking condition so a connectivity change can trigger a retry.
 */
package qrom.component.statistic.rom;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.ArrayList;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.database.StatisticDataDb;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.prefs.StatisticPrefs;
import qrom.component.statistic.basic.manager.StatEngine;
import qrom.component.statistic.basic.report2.StatReqExtraData;
import qrom.component.statistic.basic.store.NetworkUtil;
import qrom.component.wup.QRomWupReqExtraData;

public final class RomCrashProcesser extends StatEngine {
	/**
	 * Set once any request of the current batch is accepted. While it is set, new crashes are
	 * refused and further report attempts are skipped.
	 */
	private boolean isReporting = false;
	/**
	 * Requests sent but not yet answered. Each WUP callback decrements it, and the batch ends when
	 * it reaches zero or below.
	 */
	private int crashSendCount = 0;
	/**
	 * Stays true while no request in the batch has failed. onWupFail clears it, so the final
	 * callback retries instead of recording success.
	 */
	private boolean retryEnabled = true;
	// 1: idle, 2: report failed for lack of network, 3: report failed because the screen was off
	private int reportState = 1;

	public RomCrashProcesser(StatisticDataDb prvInfo) {
		super(prvInfo);
		tag = "QStatRomCrashProcesser";
	}

	/**
	 * Stores a crash only when it has non-empty data, package flag and version, and only while no
	 * batch is reporting. Otherwise the crash is logged and dropped.
	 */
	public final void cacheCrash(QCrashItemData crash) {
		if (crash == null || crash.getData() == null
				|| crash.getData().length == 0) {
			StatLog.warn(tag, "cacheCrash2Store -> crash data is empty");
		} else {
			String processName = crash.getAppFlg();
			String version = crash.getAppVer();
			if (!(TextUtils.isEmpty(processName)
					|| TextUtils.isEmpty(version))) {

				if (this.isReporting) {
					StatLog.warn(this.tag,
							"saveCache2DB -> data is reporting cancel request");
				} else {
					store.insertCrashItem(crash);
				}
			} else {
				StatLog.warn(this.tag,
						"cacheCrash2Store -> crash app info is err");
			}
		}
	}

	@Override
	public final boolean isReportEnabled(int source) {
		boolean isReport = false;
		// On the scheduled path the processor must be idle and the inherited report interval must
		// have elapsed before the screen and network are checked.
		if (this.isReporting||!isReportTimeExpired2()) {
			StatLog.verbose(this.tag,
					"reportCrashInfo -> time is not ok, or data isReportting = "
							+ this.isReporting);
		} else if (canReport()) {
			StatLog.debug(this.tag, "request crash data start");
			// 501 is the same source value that RomEngine.onReceiveAllData checks before resetting
			// its report timer.
			requestCrashData(501);
			StatLog.debug(this.tag, "request crash data end, mIsReporttingData="
					+ this.isReporting);
			// The send time and the stored retry counter change only when a request actually went
			// out. scheduleRetry gives up once that counter reaches 3.
			if (this.isReporting) {
				StatLog.debug(this.tag, "reportCrashInfo -> record send time...");
				StatisticPrefs.setLastSendReportCrashTime(getContext(),
						System.currentTimeMillis());
				int retryCount = StatisticPrefs
						.getRetryReportCrashCount(this.getContext());
				StatisticPrefs.setRetryReportCrashCount(this.getContext(),
						retryCount + 1);
			} else {
				StatLog.debug(this.tag, "reportCrashInfo -> data is empty, not send");
			}
			isReport = this.isReporting;
		} else {
			StatLog.warn(this.tag, "reportCrashInfo -> no network or screen is on");
		}
		return isReport;
	}

	@Override
	public final boolean isReportAllowed(int source) {
		boolean isReport = false;
		if (this.isReporting) {
			StatLog.debug(tag, "reporttCrashInfo by tools  ->  is reporting: " + this.isReporting);
		} else if (canReport()) {
			StatLog.debug(this.tag, "request crash data by tools start");
			requestCrashData(400);
			StatLog.debug(this.tag,
					"request data by tools end, mIsReporttingData="
							+ this.isReporting);
			// A tool-triggered report returns true whenever the screen and network checks pass,
			// even if requestCrashData sent nothing, for example when not on Wi-Fi.
			isReport = true;
		} else {
			StatLog.warn(this.tag, "reportCrashInfo -> no network or screen is on");
		}

		return isReport;
	}

	private void prepareCache(Context con) {
		if (store != null && con != null) {
			// Passes any pending crash through cacheCrash, so it gets the same validation and
			// reporting check before the cache is sent.
			QCrashItemData data = getCrashData(con, store);
			cacheCrash(data);
		}
	}

	private void requestCrashData(int type) {
		Context con = getContext();
		// Crash uploads go out only over Wi-Fi. Otherwise isReporting stays false and the caller
		// sees that nothing was sent.
		if (!NetworkUtil.isWifi(con)) {
			StatLog.debug(this.tag, "current network is not wifi");
		} else {
			prepareCache(con);
			// Expired rows are pruned before counting, so they cannot start a send on their own.
			store.deleteExpiredCrash(5);
			if (store.getCrashCount() > 0) {
				// Drains the cache one package list at a time until getCachedPackages returns
				// null. A rejected request (count 0 or less) is only logged, and
				// clearCrashPackages still runs after the loop.
				while (true) {
					ArrayList<QCrashItemData> crashs = getCachedPackages();
					if (crashs == null) {
						break;
					}
					int count = requestWup(crashs, true, type);
					if (count <= 0) {
						StatLog.debug(tag, "report crash db data to wup: fail req");
					} else {
						isReporting = true;
						crashSendCount++;
						StatLog.debug(tag, "report crash db data to wup, size=:" + crashs.size());
					}
				}
				store.clearCrashPackages();
			} else {
				StatLog.debug(tag, "no data report cancel");
				// With nothing to send the state becomes idle, so isNetworkReady returns false and
				// a connectivity change does not retry.
				setStateIdle();
			}

		}
	}

	public final boolean isNetworkReady() {
		StatLog.info(tag, "net connect, mReportDataState=" + this.reportState);
		// True when the last canReport call failed for lack of network (2) or a screen that was
		// off (3). RomDataManager.onConnectivityChanged then schedules a retry.
		return this.reportState == 2 || this.reportState == 3;
	}

	@Override
	public final void onWupSuccess(StatReqExtraData resp) {
		saveStatPackages((QRomWupReqExtraData) resp);
		StatLog.debug(tag, "onWupDipatchSucessed->report crash data success");
		StatLog.statInfo("上报: ", "上报Crash数据成功");
		--this.crashSendCount;
		// Only the last outstanding response decides the outcome. Example: two requests; the first
		// fails (count 1, retryEnabled false), then the second succeeds (count 0). scheduleRetry
		// runs and no success time is written.
		if (this.crashSendCount <= 0) {
			if (this.retryEnabled) {
				StatisticPrefs.setLastReportCrashSuccessTime(
						this.getContext(), System.currentTimeMillis());
				this.setStateIdle();
			} else {
				this.scheduleRetry();
			}

			this.resetReportState();
		}
	}

	private void resetReportState() {
		this.isReporting = false;
		this.crashSendCount = 0;
		this.retryEnabled = true;
	}

	private void scheduleRetry() {
		// Once three counted sends have been made, gives up and goes idle. Otherwise asks the data
		// manager to report again after 300000 ms, which is five minutes.
		if (StatisticPrefs.getRetryReportCrashCount(this.getContext()) >= 3) {
			this.setStateIdle();
		} else {
			StatProviderImpl.getInstance().getEngine().getDataManager().reportDelayed(300000L);
		}
	}

	@Override
	public final void onWupFail(StatReqExtraData resp) {
		--this.crashSendCount;
		// Marks the whole batch as failed, so a later success in the same batch still ends with a
		// retry.
		this.retryEnabled = false;
		if (this.crashSendCount <= 0) {
			this.scheduleRetry();
			this.resetReportState();
		}
		StatLog.debug(this.tag, "onWupDipatchSucessed->report crash data fail");
		StatLog.statWarn("上报: ", "上报Crash数据失败，自动启动重试逻辑，最多重试3次");
	}

	private boolean canReport() {
		boolean bre = false;
		try {
			// The screen is checked first, so with the screen off and no network the state becomes
			// 3. An exception leaves the state unchanged and returns false.
			PowerManager pm = (PowerManager) this.getContext().getSystemService("power");
			if (!pm.isScreenOn()) {
				StatLog.debug(this.tag, "report fail: screen not on");
				this.reportState = 3;
			} else if (!NetworkUtil.isNetworkAvailable(this.getContext())) {
				StatLog.debug(this.tag, "report fail: no network");
				this.reportState = 2;
			} else {
				bre = true;
			}
		} catch (Exception ex) {
			StatLog.error(this.tag, ex);
		}

		return bre;
	}

	private void setStateIdle() {
		this.reportState = 1;
	}

	public final boolean isVersionChanged(String appPkg, String appVer) {
		// Looks at the oldest stored crash of the package. Returns false only when its version
		// differs (stored 1.0, incoming 1.1 gives 1). Returns true when the versions match or the
		// query gives null.
		return compareAppVer(store.queryCrashItems("app_package=?",new String[] { appPkg }, "_id ASC LIMIT 1"), appVer) != 1;
	}

	/**
	 * Returns -1 for a null list, 0 when the first row's version equals curVer, and 1 otherwise.
	 */
	private static int compareAppVer(ArrayList<QCrashItemData> list, String curVer) {
		int ret = -1;
		if (list != null) {
			QCrashItemData database = list.get(0);
			if (curVer.equals(database.getAppVer()))
				ret = 0;
			else {
				ret = 1;
			}
		}
		return ret;
	}

}
