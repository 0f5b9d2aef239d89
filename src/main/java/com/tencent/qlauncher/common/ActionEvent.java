package com.tencent.qlauncher.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A one-shot timer on the main thread: schedule(delay) fires its listener once after the delay;
 * scheduling again while pending moves the due time, cancel() drops it.
 */
public final class ActionEvent implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ActionListener listener;

    private long dueTime;

    private boolean pending;

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void schedule(long delay) {
        dueTime = SystemClock.uptimeMillis() + delay;
        handler.removeCallbacks(this);
        handler.postAtTime(this, dueTime);
        pending = true;
    }

    public void cancel() {
        handler.removeCallbacks(this);
        pending = false;
    }

    public boolean isPending() {
        return pending;
    }

    @Override
    public void run() {
        pending = false;
        if (listener != null) {
            listener.onAction(this);
        }
    }
}
