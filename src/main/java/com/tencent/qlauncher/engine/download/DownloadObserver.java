package com.tencent.qlauncher.engine.download;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote observer of the download manager: gets each task change as a bundle (DownloadUtils.toBundle).
 */
public interface DownloadObserver extends IInterface {
    void onDownloadUpdate(Bundle task) throws RemoteException;
}
