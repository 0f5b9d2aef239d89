package qrom.component.statistic.rom;

import android.content.Context;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.manager.TimerManager;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.prefs.StatisticPrefs;

public final class RomTimerManager extends TimerManager {
	public RomTimerManager(QStatisticBaseEngine statisticEngine) {
		super(statisticEngine);
		this.tag = "QStatisticRomTimerManager";
	}

	@Override
	protected final void onTimerStarted(Context context) {
		super.onTimerStarted(context);
		this.checkReportTimeout();
	}

	@Override
	public final void resetTimer() {
		// Replaces any pending message 3, so each call pushes the forced report a full 24 hours
		// away.
		if (this.handler != null) {
			StatLog.verbose(tag, "resetReportTimer ->  need REPORT_SUCESS_PERIOD_MAX_TIME ");
			this.handler.removeMessages(3);
			this.handler.sendEmptyMessageDelayed(3, 86400000L);
		}
	}

	/**
	 * Schedules message 3. With no recorded success, it waits 24 hours. Within a day either way,
	 * the rest of the day after the absolute gap is used: a success 3 hours ago gives a 21 hour
	 * delay. Beyond a day in either
	 * direction it fires after 5 s. Returns false when there is no handler.
	 */
	private boolean checkReportTimeout() {
		boolean isValid = false;
		if (this.handler == null) {
			isValid = false;
		} else {
			long lastReportSuccessTime = StatisticPrefs
					.getLastReportDataSuccessTime(StatProviderImpl
							.getInstance().getContext());
			long delay = System.currentTimeMillis() - lastReportSuccessTime;
			if (lastReportSuccessTime == 0L) {
				delay = 86400000L;
			} else if (delay <= 86400000L
					&& delay >= -86400000L) {
				if (delay < 0L) {
					delay = -delay;
				}
				delay = 86400000L - delay;

				StatLog.verbose(tag,  "checkReportTimeoutForMaxPeriod -> don't need report ");
			} else {
				StatLog.verbose(tag, "checkReportTimeoutForMaxPeriod ->  need report");
				delay = 5000L;
			}

			StatLog.verbose(tag, "checkReportTimeoutForMaxPeriod -> report, delay = "
							+ delay);
			isValid = this.handler.sendEmptyMessageDelayed(3, delay);
		}

		return isValid;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		boolean ret = true;
		StatLog.verbose(tag, "handleMessage -> msgType = " + msg.what);
		if (super.handleMessage(msg)) {
			StatLog.verbose(tag, "handleMessage -> super handle = " + msg.what);
		} else {
			switch (msg.what) {
				case 3 : {
					// Message 3 triggers engine.reportData. Other messages not handled by the base
					// class return false.
					if (this.engine != null) {
						this.engine.reportData();
					}
					StatLog.verbose(tag, "时间到，上报数据");
					break;
				}
				default : {
					ret = false;
				}
			}
		}

		return ret;
	}

}
