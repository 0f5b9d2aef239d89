/*
 * Callback contract for download task events: creation, start, progress, completion and failure
 * with a reason, each given the task's data.
 */
package com.tencent.qube.engine.download;

public interface TaskObserver {

    public void onTaskCreated(QubeDownloadData task);

    public void onTaskStarted(QubeDownloadData task);

    public void onTaskProgress(QubeDownloadData task);

    public void onTaskCompleted(QubeDownloadData task);

    public void onTaskFailed(QubeDownloadData task, String reason);
}
