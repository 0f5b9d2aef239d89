package com.tencent.qlauncher.cloud;

/**
 * Told about the cloud desktop link: files received from it changed, or the link went down.
 */
public interface CloudInfoListener {
    void onFilesChanged();

    void onDisconnected();
}
