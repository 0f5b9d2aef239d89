/*
 * Runs timed work on the StatisticTimer looper. startTimer creates the handler once and queues a
 * 30-minute save message that queues the next one each time it fires. Message 4, queued by
 * scheduleSpecialReport, asks the engine to report five minutes later. stopTimer drops all pending
 * messages and the handler, which ends the cycle. startTimer, stopTimer and the rescheduling step
 * all lock this object.
 */
package qrom.component.statistic.basic.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatisticTimer;
import qrom.component.statistic.basic.logging.StatLogger;

public class TimerManager implements Handler.Callback {
	protected String tag = "QStatisticBseTimerManager";

	protected QStatisticBaseEngine engine = null;

	protected Handler handler;

	public TimerManager(QStatisticBaseEngine engine) {
		this.engine = engine;
	}

	/**
	 * A call while the handler exists does nothing, so only one save cycle runs.
	 */
	public final synchronized void startTimer(Context context) {
		if (this.handler == null) {
			this.handler = new Handler(StatisticTimer.getInstance().getLooper(),
					this);

			scheduleFirstReport();

			onTimerStarted(context);
		}
	}

	/** 供子引擎重载 */
	protected void onTimerStarted(Context context) {

	}

	private void scheduleFirstReport() {
		// 1800000 ms is 30 minutes.
		scheduleReportTimer(1800000L);
	}

	private void scheduleReportTimer(long delayMillis) {
		this.handler.sendEmptyMessageDelayed(
				1, 1800000L);
	}

	private void cancelReportTimer() {
		this.handler.removeMessages(1);
	}

	/** 供子引擎重载 */
	public void resetTimer() {

		StatLogger.logInfo(this.tag,
				(new StringBuilder()).append("resetReportTimer ->  start ")
						.toString());

	}

	/**
	 * 300000 ms is five minutes. The call is ignored before startTimer or after stopTimer.
	 * Repeated calls queue several messages, but handling the first one removes the rest.
	 */
	public final void scheduleSpecialReport() {
		if (this.handler != null) {
			this.handler.sendEmptyMessageDelayed(
					4,
					300000L);
		}
	}

	private void cancelSpecialReport() {
		if (this.handler != null) {
			this.handler
					.removeMessages(4);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		int activityCode;
		switch (msg.what) {
		case 1:
			StatLogger.debug(this.tag, "时间到，保存cache到Db");
			if (this.engine != null) {
				this.engine.saveCache();
			} else {
				StatLogger.warn(this.tag,
						"时间到，保存cache到Db mBaseEngine is null ");
			}

			// The handler is checked under the lock, so a stopTimer that ran during the save
			// leaves no new timer behind.
			synchronized (this) {
				if (this.handler != null) {
					cancelReportTimer();
					scheduleFirstReport();
				}
			}

			return true;

		case 4:

			cancelSpecialReport();

			if (this.engine != null) {
				// The engine's result becomes the handled flag. Without an engine, the method
				// returns false.
				return this.engine.reportData();
			}
			break;

		default:
			// For any other message with arg1 of -1 and an engine set, what is moved toward zero
			// by 10000 only for the log: 10005 logs as 5 and -10005 as -5. False is returned
			// either way.
			activityCode = msg.arg1;

			if ((this.engine != null)
					&& (activityCode == -1)) {

				int sdkMsg = msg.what;
				if (sdkMsg >= 10000) {
					sdkMsg -= 10000;
				} else if (sdkMsg <= -10000) {
					sdkMsg += 10000;
				}

				StatLogger.logInfo(this.tag,
						(new StringBuilder()).append("handlemsg -> self msg = ")
								.append(sdkMsg).toString());
				return false;
			}
			break;
		}
		return false;
	}

	public final synchronized void stopTimer() {
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
			this.handler = null;
		}
	}

}
