package qrom.component.statistic;

/**
 * The app's hooks into crash handling (QStatExecutor.init): told when a crash is being handled and
 * what is saved for it.
 */
public interface QStatCrashListener {
	void onCrashHandleStart();

	void onCrashHandleEnd();

	void onCrashSaving(boolean isNativeCrashed, String crashType, String crashAddress,
			String crashStack, int version, long crashTime, String appVersion, String appPackage,
			String extraMessage);
}
