/*
 * Keeps a 4-hour (14,400,000 ms) report cycle on the TimerManager handler, with message 3 as the
 * report tick. When the timer starts, it resumes from the last-send time stored in preferences.
 * resetTimer restarts a full period. When message 3 fires, the engine, cast to DefaultEngine, is
 * asked to reportData.
 */
package qrom.component.statistic.app;

import android.content.Context;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.manager.TimerManager;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.prefs.StatisticPrefs;

public final class AppStatTimer extends TimerManager{

	public AppStatTimer(QStatisticBaseEngine engine) {
		super(engine);
	}

	@Override
	protected final void onTimerStarted(Context context) {
		super.onTimerStarted(context);
		scheduleNextReport();
	}

	// 安排新的时间间隔之后，4小时上报，
	// 如果上次上报的时间间隔，小于4小时，那么使用上次的时间继续计时，否则20秒后上报
	private void scheduleNextReport() {
		long lastSendTime = StatisticPrefs .getLastSendReportDataTime(StatProviderImpl.getInstance().getContext());
		long currentTime = System.currentTimeMillis();

		// Example: a last send 1,000,000 ms ago gives a delay of 13,400,000 ms. A gap of 4 hours
		// or more, or a stored time later than now, gives a 20,000 ms delay.
		if (currentTime >= lastSendTime) {
			long subTime = currentTime - lastSendTime;
			StatLog.debug(tag,"subTime:" + subTime+ ", QStatisticConstants.PERIOD_REPORT_DATA:14400000");
			if (subTime < 14400000L) {
				sendDelayed(14400000L - subTime);
			} else {
				sendDelayed(20000);
			}
		} else {
			sendDelayed(20000);
		}
	}
	
	private void sendDelayed(long delay) {
		handler.sendEmptyMessageDelayed(3, delay);
	}

	private void cancelReport() {
		handler.removeMessages(3);
	}

	
	/**
     * 重新开始计时
     */
    @Override
	public final void resetTimer() {
    	// Removing the pending message 3 first leaves only one tick queued; otherwise the older,
    	// earlier tick would still fire.
    	cancelReport();
		sendDelayed(14400000L);
	}

	@Override
	public final boolean handleMessage(Message message) {
		// Messages the base TimerManager handles come first. Message 3 is consumed even when the
		// engine is null.
		if (!super.handleMessage(message)) {
			switch (message.what) {
				case 3:
					if(getEngine() != null){
						getEngine().reportData();							
					}	
					StatLog.debug(tag, "时间到，上报数据");
					return true;
				default:
					return false;
			}
		}
		return true;
	}
	
	private DefaultEngine getEngine(){
		return (DefaultEngine)engine;
	}
}
