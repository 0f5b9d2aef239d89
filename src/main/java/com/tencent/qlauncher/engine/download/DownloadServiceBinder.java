/*
 * Implements the download request calls for the download service by forwarding each one to the
 * application-wide download manager, converting tasks to and from Bundles so they can cross the
 * Binder boundary.
 */
package com.tencent.qlauncher.engine.download;

import android.os.Bundle;

import com.tencent.qlauncher.LauncherApp;

import qrom.component.download.DownloadUtils;
import qrom.component.download.DownloadTask;
import qrom.component.download.QRomDownloadManager;

final class DownloadServiceBinder extends DownloadRequestStub {
    final QubeDownloadService service;

    DownloadServiceBinder(QubeDownloadService service) {
        this.service = service;
    }

    @Override
    public void setRemoteObserver(int mask, DownloadObserver remote) {
        // A null observer unregisters whatever was added under that mask, so a client detaches by
        // passing null.
        if (remote == null) {
            QRomDownloadManager.getInstance(LauncherApp.getInstance()).removeRemoteObserver(mask);
        } else {
            QRomDownloadManager.getInstance(LauncherApp.getInstance()).addRemoteObserver(mask, remote);
        }
    }

    @Override
    public Bundle getTaskBundleByUrl(String url) {
        DownloadTask task = QRomDownloadManager.getInstance(LauncherApp.getInstance()).getTaskDataByUrl(url);
        return DownloadUtils.toBundle(task);
    }

    @Override
    public int addTask(Bundle bundle) {
        DownloadTask task = DownloadUtils.fromBundle(bundle);
        // The int returned by the manager is sent back unchanged as the addTask reply.
        return QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(task);
    }

    /**
     * Despite the name, this forwards to the manager's cancelTask; the pause action in the list
     * uses the same manager call.
     */
    @Override
    public void cancelTask2(int id) {
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).cancelTask(id);
    }

    @Override
    public void resumeTask2(int id) {
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).resumeTask(id);
    }
}
