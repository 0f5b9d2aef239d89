package qrom.component.statistic.app;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.base.BaseDataProcesser;
import qrom.component.statistic.basic.host.ProcesserHost;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.prefs.StatisticPrefs;

/**
 * Restarts the report countdown whenever this processer starts or stops, so a fresh full period
 * always begins at that moment.
 */
public final class AppTimerProcesser extends BaseDataProcesser{

	public AppTimerProcesser(ProcesserHost host) {
		super(host);
	}

	@Override
	public final int onStart() { 
		resetTimer();
		return super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
		resetTimer();
	}

	private void resetTimer() {
		// Both stored times are set to now, so a later elapsed-time check sees zero and waits the
		// whole period.
		StatisticPrefs.setLastSendReportDataTime(getContext(), System.currentTimeMillis());
		StatisticPrefs.setLastReportDataSuccessTime(getContext(), System.currentTimeMillis());
		StatLog.debug(tag, "resetTimer");
		StatProviderImpl.getInstance().getEngine().getTimer().restart();
	}
}
