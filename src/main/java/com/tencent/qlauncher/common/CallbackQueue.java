package com.tencent.qlauncher.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.util.LinkedList;

/**
 * Hands work from the loader threads to the main thread. post runs the runnables one per message,
 * in the order given; enqueue waits until the main thread has nothing else to do, then posts.
 */
public final class CallbackQueue implements Handler.Callback {

    private final LinkedList<Runnable> queue = new LinkedList<Runnable>();

    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    @Override
    public boolean handleMessage(Message msg) {
        Runnable r;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return true;
            }
            r = queue.removeFirst();
        }
        r.run();
        return true;
    }

    public void post(Runnable runnable) {
        synchronized (queue) {
            queue.add(runnable);
        }
        handler.sendEmptyMessage(0);
    }

    public void enqueue(final Runnable runnable) {
        Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                post(runnable);
                return false;
            }
        });
    }
}
