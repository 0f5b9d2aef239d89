package com.tencent.qube.engine.download;

import android.os.FileObserver;

/** Reloads the file browser when files come, go or are renamed in the folder shown. */
class FileWatcher extends FileObserver {
    private final QubeDownloadManagerActivity activity;

    FileWatcher(QubeDownloadManagerActivity activity, String path) {
        super(path, CREATE | DELETE | MOVED_FROM | MOVED_TO | CLOSE_WRITE);
        this.activity = activity;
    }

    @Override
    public void onEvent(int event, String path) {
        activity.mHandler.sendEmptyMessage(QubeDownloadManagerActivity.MSG_REFRESH_FILE_LIST);
    }
}
