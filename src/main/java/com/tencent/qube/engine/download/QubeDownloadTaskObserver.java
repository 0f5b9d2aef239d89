/*
 * Receives a QubeDownloadTask after each of its published status or progress updates.
 */
package com.tencent.qube.engine.download;

public interface QubeDownloadTaskObserver {

    public void onTaskStateChanged(QubeDownloadTask downloadTask);

}
