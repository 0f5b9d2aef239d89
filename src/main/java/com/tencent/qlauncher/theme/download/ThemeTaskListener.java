package com.tencent.qlauncher.theme.download;

/**
 * Receives the download state of a theme (ThemeDownloadManager.addListener).
 */
public interface ThemeTaskListener {
    void onTaskStateChanged(int themeId, IconDownloadTask result);
}
