/*
 * Runs on its own thread to total the bytes of a file or folder tree. It then hands the sum and
 * the TextView to fill to the activity's handler as a MSG_REFRESH_FILE_SIZE message, so the view
 * is updated on the handler's thread.
 */
package com.tencent.qube.engine.download;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.io.File;

/** Adds up the size of a file or folder off the main thread and posts it for the property dialog. */
class FileSizeCalculator extends Thread {
    private final TextView sizeView;
    private final File file;
    private final Handler handler;

    FileSizeCalculator(TextView sizeView, File file, Handler handler) {
        this.sizeView = sizeView;
        this.file = file;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = handler.obtainMessage(QubeDownloadManagerActivity.MSG_REFRESH_FILE_SIZE, sizeView);
        msg.getData().putLong("size", sizeOf(file));
        msg.sendToTarget();
    }

    private static long sizeOf(File f) {
        // Plain files give their length. A folder that cannot be listed counts as 0.
        if (!f.isDirectory()) {
            return f.length();
        }
        long size = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
