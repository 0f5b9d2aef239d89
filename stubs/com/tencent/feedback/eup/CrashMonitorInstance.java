// Stand-in for the crash-report SDK's holder of the monitor hook.
package com.tencent.feedback.eup;

public final class CrashMonitorInstance {
    private static CrashHandleMonitor monitor;

    private CrashMonitorInstance() {
    }

    public static void setmCrashHandleMonitor(CrashHandleMonitor m) {
        monitor = m;
    }

    public static CrashHandleMonitor getmCrashHandleMonitor() {
        return monitor;
    }
}
