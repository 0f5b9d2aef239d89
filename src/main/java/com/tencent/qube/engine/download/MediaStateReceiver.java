package com.tencent.qube.engine.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The SD card came or went: the file browser is read again (empty without a card). */
class MediaStateReceiver extends BroadcastReceiver {
    private final QubeDownloadManagerActivity activity;

    MediaStateReceiver(QubeDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshFileList();
        activity.startWatch();
    }
}
