/*
 * Starts and cancels one ThemeDownloadTask through the shared QRomDownloadManager, and tracks with
 * a ready flag whether the task is idle. Starting clears the flag, adds or resumes the task, then
 * registers the ThemeDownloadManager singleton as its observer. Cancelling sets the flag back to
 * true.
 */
package com.tencent.qlauncher.theme.download;

import com.tencent.qlauncher.LauncherApp;

import qrom.component.download.QRomDownloadManager;
import qrom.component.log.QRomLog;

public final class ThemeDownloadHandler {

    private boolean ready = true;
    private ThemeDownloadTask task;

    public ThemeDownloadHandler(ThemeDownloadTask task) {
        this.task = task;
    }

    public final void setTask(ThemeDownloadTask task) {
        this.task = task;
    }

    public final synchronized boolean isReady() {
        return ready;
    }

    public final synchronized void setReady(boolean ready) {
        this.ready = ready;
    }

    public final synchronized void startTask() {
        ready = false;
        // Status 0 adds a new task. Any other status resumes the existing one.
        if (task.getStatus() == 0) {
            QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(task);
            logTaskEvent("ThemeDownloadTask", "startTask: addNewTask -> id=" + task.getId());
        } else {
            QRomDownloadManager.getInstance(LauncherApp.getInstance()).resumeTask(task);
            logTaskEvent("ThemeDownloadTask", "startTask: resumeTask -> id=" + task.getId());
        }
        // The observer is registered after the add or resume, keyed by the task's id.
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).addTaskObserver(task.getId(), ThemeDownloadManager.getInstance());
    }

    public final synchronized void cancelTask() {
        ready = true;
        logTaskEvent("ThemeDownloadTask", "cancelTask: id=" + task.getId());
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).cancelTask(task.getId());
    }

    private static void logTaskEvent(String tag, String msg) {
        QRomLog.d(tag, msg);
        // Writes the same message to the debug log and to the trace log at level -3.
        QRomLog.trace(-3, tag, msg);
    }
}
