// Stand-in for the crash-report SDK's monitor hook: asked whether to add a stat monitor entry and
// given one.
package com.tencent.feedback.eup;

public interface CrashHandleMonitor {
    void addStatMonitor(String key, int eventId, boolean headAdd, boolean isMultiProcess);

    boolean isAddMonitor();
}
