// Stand-in for the maker's app-update SDK: the SDK's worker thread. Message 5 carries a ScanTask to
// run; the result goes to every registered callback.
package com.tencent.apkupdate.logic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.apkupdate.ApkUpdateCallback;

import java.util.ArrayList;
import java.util.List;

public final class UpdateLogicHandler extends Handler {
    private static UpdateLogicHandler instance;
    private final List<ApkUpdateCallback> callbacks = new ArrayList<ApkUpdateCallback>();

    private UpdateLogicHandler(HandlerThread thread) {
        super(thread.getLooper());
    }

    public static synchronized UpdateLogicHandler getInstance() {
        if (instance == null) {
            HandlerThread thread = new HandlerThread("apkupdate");
            thread.start();
            instance = new UpdateLogicHandler(thread);
        }
        return instance;
    }

    public void registerCallback(ApkUpdateCallback callback) {
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public void unregisterCallback(ApkUpdateCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 5 && msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }

    /** updates null means the check failed with error. */
    public void deliverResult(ArrayList updates, String error) {
        List<ApkUpdateCallback> copy;
        synchronized (callbacks) {
            copy = new ArrayList<ApkUpdateCallback>(callbacks);
        }
        for (ApkUpdateCallback callback : copy) {
            if (updates != null) {
                callback.onSuccess(updates);
            } else {
                callback.onFailure(error);
            }
        }
    }
}
