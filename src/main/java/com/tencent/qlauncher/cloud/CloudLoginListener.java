package com.tencent.qlauncher.cloud;

/**
 * Told how a QR-code login to the cloud desktop goes, on the UI thread: 0 request failed, 1
 * working (syncing), 2 waiting for the user's confirmation, 3 sync failed, 4 connected, 5
 * connection failed.
 */
public interface CloudLoginListener {
    void onLoginStateChanged(int state);
}
