/*
 * Binds to the download service as a ServiceConnection and fans task updates out to per-task
 * listeners. On connect the binder is wrapped into a service proxy, which receives the current
 * connection state and this manager as callback; on disconnect it is told with a null callback
 * before the reference is dropped. Incoming task bundles are decoded and passed to each listener
 * registered under the task's id.
 */
package com.tencent.qlauncher.engine.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;

import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadUtils;
import qrom.component.download.TaskStateListener;
import qrom.component.log.QRomLog;

public class RemoteDownloadManager extends BaseDownloadManager implements ServiceConnection {
    private int connectionState;
    protected DownloadService service;
    /**
     * Task id to a List of TaskStateListener; reads synchronize on the array itself.
     */
    private SparseArray listeners = new SparseArray();

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        QRomLog.d("QubeRemoteDownloadManager", "onServiceConnected");
        this.service = DownloadServiceProxy.toService(iBinder);
        dispatchState((DownloadCallback) this);
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        QRomLog.d("QubeRemoteDownloadManager", "onServiceDisconnected");
        // Must run before the service field is cleared, because dispatchState does nothing once it
        // is null.
        dispatchState(null);
        this.service = null;
    }

    private void dispatchState(DownloadCallback callback) {
        if (this.service != null) {
            try {
                this.service.onStateChanged(this.connectionState, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.tencent.qlauncher.engine.download.BaseDownloadManager
    public final void onTaskBundle(Bundle bundle) {
        DownloadTask fromBundle = DownloadUtils.fromBundle(bundle);
        if (fromBundle != null) {
            notifyListeners(fromBundle);
        }
    }

    private void notifyListeners(DownloadTask downloadInfo) {
        List list;
        // Only the lookup is held under the lock; listeners are called outside it.
        synchronized (this.listeners) {
            list = (List) this.listeners.get(downloadInfo.getId());
        }
        if (list != null) {
            for (TaskStateListener listener : (List<TaskStateListener>) list) {
                listener.onTaskStateChanged(downloadInfo);
            }
        }
    }
}
