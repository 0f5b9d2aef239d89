/*
 * Sets up the ROM statistics engine: a RomDataManager for data and crash reporting, a
 * RomTimerManager that schedules periodic reports, and a StatisticEngine instance that supplies
 * the QIMEI. Connectivity and screen-on broadcasts become scheduled reports. A response with
 * source 501 restarts the report timer.
 */
package qrom.component.statistic.rom;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.prefs.StatisticPrefs;
import qrom.component.statistic.basic.engine.StatisticEngine;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public class RomEngine extends QStatisticBaseEngine {
	private StatisticEngine qimeiProvider;
	/**
	 * Passed to RomDataManager in init, so it stays null unless it is set before init runs.
	 */
	protected String dataKey = null;

	public RomEngine() {
		tag = "QStateRomEngine";
	}

	@Override
	protected final void init(Context con) {
		StatLog.debug(tag,
				"rom initByMainDataProcess threadid = "
						+ Thread.currentThread().getId());
		dataManager = new RomDataManager(this, this.dataKey);
		dataManager.startUp(con);
		secondaryProcesser = new RomTimerManager(this);
		secondaryProcesser.startTimer(con);
		// The QIMEI provider may be null, and each later use checks for that.
		qimeiProvider = StatisticEngine.getInstance();
		if (qimeiProvider != null) {
			qimeiProvider.startUp(this.getContext());
		}

		StatLog.verbose(this.tag, "initMainProcesser -> end");
	}

	@Override
	protected final void addActions(IntentFilter intentFilter) {
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentFilter.addAction("android.intent.action.SCREEN_ON");
	}

	@Override
	protected final void onNetworkChanged() {
		super.onNetworkChanged();
		if (qimeiProvider != null) {
			qimeiProvider.onNetWorkChange();
		}

		// The connectivity retry check runs before scheduleReport posts the pull broadcast and the
		// delayed report.
		getDataManager().onConnectivityChanged();
		getDataManager().scheduleReport();
	}

	@Override
	protected final void onScreenOn() {
		super.onScreenOn();
		getDataManager().scheduleReport();
	}

	@Override
	public final void initUserAction() {
		super.initUserAction();
		if (qimeiProvider != null) {
			qimeiProvider.initUserActionNoCheck();
		}
	}

	@Override
	public final String getQimei() {
		String qimei;
		if (qimeiProvider == null) {
			// Returns -10005 without a provider and -10008 when the QIMEI is empty. In the empty
			// case the provider is started again so a later call can get a value.
			qimei = "-10005";
		} else {
			qimei = qimeiProvider.getQIMEI();
		}
		if (TextUtils.isEmpty(qimei)) {
			qimei = "-10008";
			if (qimeiProvider != null) {
				qimeiProvider.startUp(getContext());
			}
		}

		return qimei;
	}

	@Override
	public final String getGuid() {
		String guid = StatisticPrefs.getGuid(getContext());
		// Returns the same -10008 value when no GUID is stored.
		return TextUtils.isEmpty(guid) ? "-10008" : guid;
	}

	@Override
	public final void onReceiveAllData(int i_ret, int id, int source,
			QRomWupReqExtraData q_reqExtra, QRomWupRspExtraData q_rspExtra, String module,
			byte[] buffer) {

		super.onReceiveAllData(i_ret, id, source, q_reqExtra, q_rspExtra, module, buffer);
		// 501 is the value RomCrashProcesser.isReportEnabled passes for scheduled crash reports.
		// resetTimer then removes timer message 3 and posts it again a full 24 hours out.
		if (source == 501 && secondaryProcesser != null) {
			this.secondaryProcesser.resetTimer();
		}

	}
}
