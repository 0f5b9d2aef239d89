/*
 * A stat data processor that, when there is nothing to report and when its state is reset, writes
 * the current time as both the last-send and the last-success time and restarts the engine's
 * timer. The next timed report therefore comes a full period later.
 */
package qrom.component.statistic.app;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.database.StatisticDataDb;
import qrom.component.statistic.basic.manager.StatDataProcessor;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.prefs.StatisticPrefs;

public final class AppTimerProcesser extends StatDataProcessor{

	public AppTimerProcesser(StatisticDataDb host) {
		super(host);
	}

	@Override
	public final int handleNoData() { 
		resetTimer();
		return super.handleNoData();
	}

	@Override
	public final void resetState() {
		super.resetState();
		resetTimer();
	}

	private void resetTimer() {
		StatisticPrefs.setLastSendReportDataTime(getContext(), System.currentTimeMillis());
		StatisticPrefs.setLastReportDataSuccessTime(getContext(), System.currentTimeMillis());
		StatLog.debug(logTag, "resetTimer");
		// The timer is looked up through the provider's engine, so this follows whichever
		// TimerManager that engine returns from getTimer.
		StatProviderImpl.getInstance().getEngine().getTimer().resetTimer();
	}
}
