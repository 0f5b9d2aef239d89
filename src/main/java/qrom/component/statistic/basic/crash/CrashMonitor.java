/*
 * Records crash-library monitor events in MonitorStore as one string per key, either starting a
 * fresh value with a timestamp or appending event ids to the stored one, and answers whether
 * monitoring is on from CrashReporter.crashMonitorEnabled.
 */
package qrom.component.statistic.basic.crash;

import android.os.Process;

import com.tencent.feedback.eup.CrashHandleMonitor;

import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.prefs.MonitorStore;

final class CrashMonitor implements CrashHandleMonitor {
	/**
	 * Last key written, replaced on each addStatMonitor call.
	 */
	private String key;



	public void addStatMonitor(String key, int eventId, boolean headAdd,
			boolean isMultiProcess) {
		try {
			StatLog.debug("QRomStatCrashReport", "key:" + key + ", value:" + eventId + ", isHead:"
					+ headAdd + ", isInMultiProcess:" + isMultiProcess);
			if (CrashReporter.appContext != null) {
				if (isMultiProcess) {
					// The process id is added to the key so each process keeps its own value.
					this.key = key + "_" + Process.myPid();
				} else if (!isMultiProcess) {
					this.key = key;
				}

				StringBuffer sb = new StringBuffer();
				// A head event replaces the value with time_eventId; later events append -eventId,
				// e.g. <ms>_5 becomes <ms>_5-7.
				if (headAdd) {
					sb.append(System.currentTimeMillis());
					sb.append("_");
					sb.append(eventId);
				} else {
					sb.append(MonitorStore.getValue(CrashReporter.appContext, this.key));
					sb.append("-");
					sb.append(eventId);
				}
				
				MonitorStore.setValue(CrashReporter.appContext, this.key, sb.toString());
			}
		} catch (Exception e) {
			StatLog.warn("QRomStatCrashReport", e);
		}
	}

	public boolean isAddMonitor() {
		return CrashReporter.crashMonitorEnabled;
	}

}
