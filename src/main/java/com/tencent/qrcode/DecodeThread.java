package com.tencent.qrcode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread the preview frames are decoded on. Its DecodeHandler exists once the thread's looper
 * runs; getHandler waits for it.
 */
final class DecodeThread extends Thread {

    private final CaptureActivity activity;
    private final Hashtable hints = new Hashtable();
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivity activity, Vector decodeFormats, String characterSet) {
        this.activity = activity;
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            // the handler is null only if the thread never started
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerReady.countDown();
        Looper.loop();
    }
}
