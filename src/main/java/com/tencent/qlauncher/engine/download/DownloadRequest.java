/*
 * Binder interface of the download service. A client registers an observer, looks up a task's
 * bundle by URL, adds a task from a bundle, and cancels or resumes a task by an int id.
 */
package com.tencent.qlauncher.engine.download;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface of the download service (transaction codes 1 to 5 of DownloadRequestStub).
 */
public interface DownloadRequest extends IInterface {
    void setRemoteObserver(int mask, DownloadObserver remote) throws RemoteException;

    Bundle getTaskBundleByUrl(String url) throws RemoteException;

    int addTask(Bundle bundle) throws RemoteException;

    void cancelTask2(int id) throws RemoteException;

    void resumeTask2(int id) throws RemoteException;
}
