/*
 * Once started, sums the byte size of a file, or of every file under a directory, on its own
 * thread. It then posts the total to a Handler along with the TextView that should show it.
 */
package com.tencent.qlauncher.engine.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.io.File;

final class FileSizeCalculator extends Thread {
    private TextView sizeView = null;
    private File root = null;
    private Handler handler = null;
    private long totalSize = 0;

    public FileSizeCalculator(TextView view, File file, Handler handler) {
        sizeView = view;
        root = file;
        this.handler = handler;
    }

    @Override
    public void run() {
        accumulateSize(root);
        sendSizeResult();
    }

    private void accumulateSize(File file) {
        if (file == null) return;
        // Anything that is not a directory, including a missing path, adds File.length(), which is
        // 0 for a missing file; a directory that cannot be listed gives null and adds nothing.
        if (!file.isDirectory()) {
            totalSize += file.length();
            return;
        }

        File[] children = file.listFiles();
        if (children == null) return;
        for (File f : children) {
            accumulateSize(f);
        }
    }

    private void sendSizeResult() {
        Message msg = Message.obtain();
        // The message carries the view in obj, what 0 and the total under the key "size", so the
        // handler can update the right TextView.
        msg.obj = sizeView;
        Bundle bundle = msg.getData();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putLong("size", totalSize);
        msg.setData(bundle);
        msg.what = 0;
        handler.sendMessage(msg);

    }
}
