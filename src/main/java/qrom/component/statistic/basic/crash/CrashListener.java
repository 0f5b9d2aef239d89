/*
 * Receives callbacks from the crash-reporting library while it handles a Java or native crash,
 * keeps running counters and a change trail in StatisticPrefs, logs crash details, and forwards
 * each callback to the optional QStatCrashListener held in CrashReporter.crashListener. State
 * passes through CrashReporter's static fields: onCrashHandleStart stores the current
 * stored-record count in CrashReporter.countStart, and onCrashHandleEnd later writes that value
 * into the trail, so the start callback is expected to run before the end one. Each method does
 * its bookkeeping and its forwarding in separate try blocks, so a failure in one still lets the
 * other run.
 */
package qrom.component.statistic.basic.crash;

import android.text.TextUtils;

import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;

import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.prefs.StatisticPrefs;
import qrom.component.statistic.impl.QStatisticImpl;

final class CrashListener implements CrashHandleListener {
	

	/**
	 * Supplies no binary payload to attach to the crash record.
	 */
	public byte[] getCrashExtraData(boolean isNativeCrashed, String eventName,
			String message, String stacktrace, int version, long crashTime) {
		return null;
	}


	/**
	 * Supplies no extra text to attach to the crash record.
	 */
	public String getCrashExtraMessage(boolean isNativeCrashed,
			String eventName, String message, String stacktrace, int version,
			long crashTime) {
		return null;
	}

	@Override
	public void onCrashHandleStart(boolean isNativeCrashed) {

		try {
			// Stays at this value, and is logged as such, when appContext is null and the counters
			// were never read.
			int invokeCount = -100;
			if (CrashReporter.appContext != null) {
				int sas = StatisticPrefs.getCrashHandlerSelfStartCount(CrashReporter.appContext);
				sas++;
				// The start-crash total grows by the number of records stored right now, e.g. a
				// saved total of 3 with 2 stored records becomes 5, while the self-start count
				// grows by one per call.
				invokeCount = StatisticPrefs.getCrashHandlerStartCrashCount(CrashReporter.appContext);
				
				CrashReporter.countStart = CrashReport.countStoredRecord(CrashReporter.appContext);
				StatisticPrefs.setCrashHandlerSelfStartCount(CrashReporter.appContext, sas);
				StatisticPrefs.setCrashHandlerStartCrashCount(CrashReporter.appContext,
						invokeCount + CrashReporter.countStart);
			}

			StatLog.info2("QRomStatCrashReport", (isNativeCrashed ? "Native" : "Java")
					+ " handle start, mCrashStartRQDDBCount:"
					+ CrashReporter.countStart
					+ ", startCrashCount: " + invokeCount);
		} catch (Exception e) {
			StatLog.warn("QRomStatCrashReport", e);
		}
		
		// Forwarding sits in its own try block so an exception in the bookkeeping above does not
		// keep the outside listener from being called.
		try {
			if (CrashReporter.crashListener != null) {
				CrashReporter.crashListener.onCrashHandleStart();
			}
		} catch (Exception e) {
			StatLog.warn("QRomStatCrashReport", e);
		}
	}


	public boolean onCrashHandleEnd(boolean isNativeCrashed) {
		int mStartCount = 0;
		// Logged unchanged when appContext is null, showing the end counters were not read.
		int invokeCount = -101;

		try {
			if (CrashReporter.appContext != null) {
				long now = System.currentTimeMillis();
				long start = StatisticPrefs.getCrashStartTime(CrashReporter.appContext);
				// If the previous end handling stored a time within 5 seconds of now in either
				// direction, returns at once and skips the counters, the trail and the outside
				// listener; e.g. a second crash 3000 ms after the last one is not counted.
				if (Math.abs(now - start) < 5000) {
					return true;
				}

				invokeCount = StatisticPrefs.getCrashHandlerEndCrashCount(CrashReporter.appContext);
				mStartCount += CrashReport.countStoredRecord(CrashReporter.appContext);
				StatisticPrefs.setCrashHandlerEndCrashCount(CrashReporter.appContext,
						invokeCount + mStartCount);
				
				// Stamps this handling so the 5-second check above can recognise a crash that
				// follows quickly.
				StatisticPrefs.setCrashStartTime(CrashReporter.appContext, System
						.currentTimeMillis());
				// Appends an entry of the form time_countStart_storedRecords, separated from
				// earlier entries by ';', e.g. an existing trail A becomes A;<ms>_2_3 when
				// countStart is 2 and three records are stored.
				StringBuffer sb = new StringBuffer();
				String flow = StatisticPrefs.getSdkRqdDbChangeFlow(CrashReporter.appContext);
				if (!TextUtils.isEmpty(flow)) {
					sb.append(flow);
					sb.append(";");
				}
				sb.append(System.currentTimeMillis());
				sb.append("_");
				sb.append(CrashReporter.countStart);
				sb.append("_");
				sb.append(mStartCount);
				StatisticPrefs.setSdkRqdDbChangeFlow(CrashReporter.appContext, flow = sb
						.toString());

				StatLog.info2("QRomStatCrashReport", "crash flow:" + flow);
			}

			StatLog.info2("QRomStatCrashReport",  (isNativeCrashed ? "Native" : "Java")
					+ " handle end, mCrashEndRQDDBCount:" + mStartCount
					+ ",  endCrashCount: " + invokeCount);
		} catch (Exception e) {
			StatLog.warn("QRomStatCrashReport", e);
		}
		
		try {
			if (CrashReporter.crashListener != null) {
				CrashReporter.crashListener.onCrashHandleEnd();
			}
		} catch (Exception e) {
			StatLog.warn("QRomStatCrashReport", e);
		}

		// Returns true after both steps, including when the bookkeeping threw.
		return true;
	}


	public boolean onCrashSaving(boolean isNativeCrashed, String eventName,
			String message, String stacktrace, int version, long crashTime,
			String appVersion, String appPackage, String extraMessage) {
		try {
			// Builds a multi-line report of QUA, crash time, native flag, type, address and stack,
			// logs it with the package name, then records it through StatLog.crash wrapped in a
			// new Exception.
			StringBuilder sb = new StringBuilder();
			sb.append("\n");
			sb.append("--> "+ "QUA:" + AppInfo.getQua(QStatisticImpl.getInstance().getContext()));
			sb.append("\n");
			sb.append("--> ").append("crashTime: ").append(crashTime)
					.append(".").append("\n");
			sb.append("--> ").append("isNativeCrashed: ")
					.append(isNativeCrashed).append(".").append("\n");
			sb.append("--> ").append("crashtype: ").append(eventName).append(
					".").append("\n");
			sb.append("--> ").append("crashAddress: ").append(message).append(
					".").append("\n");
			sb.append("--> ").append("crashStack: ").append(stacktrace);
			sb.append("\n Crash info end! --> The crash not cause by stat!");
			
			String debug = sb.toString();
			StatLog.info2("QRomStatCrashReport", eventName
					+ " " + "\n "
					+ " package :" + AppInfo.getPackageName() +"\n "
					+ debug);
			StatLog.crash("QRomStatCrashReport", new Exception(debug));
		} catch (Exception e) {
			StatLog.warn("QRomStatCrashReport", e);
		}
		
		// All arguments are forwarded unchanged to the outside listener; its failure is only
		// logged.
		try {
			if (CrashReporter.crashListener != null) {
				CrashReporter.crashListener.onCrashSaving(isNativeCrashed, eventName, message, stacktrace,
					version, crashTime, appVersion, appPackage, extraMessage);
			}
		} catch (Exception e) {
			StatLog.warn("QRomStatCrashReport", e);
		}
		return true;
	}
}
