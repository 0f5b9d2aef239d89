package com.tencent.qlauncher.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.util.LinkedList;

/**
 * Hands work from the loader threads to the main thread. post runs the runnables one per message,
 * in the order given; an enqueued one, when its turn comes, waits until the main thread has nothing
 * else to do.
 */
public final class CallbackQueue implements Handler.Callback {

    private final LinkedList<Runnable> queue = new LinkedList<Runnable>();

    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    /** Runs the head of the queue once the main thread is idle (an enqueued runnable's turn). */
    private final MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            runNext();
            return false;
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        runNext();
        return true;
    }

    private void runNext() {
        Runnable r;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return;
            }
            r = queue.removeFirst();
        }
        r.run();
        synchronized (queue) {
            scheduleNext();
        }
    }

    /** One runnable at a time, so an enqueued one keeps its place: later posts wait behind it. */
    private void scheduleNext() {
        if (!queue.isEmpty()) {
            if (queue.getFirst() instanceof IdleRunnable) {
                Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
            } else {
                handler.sendEmptyMessage(0);
            }
        }
    }

    public void post(Runnable runnable) {
        synchronized (queue) {
            queue.add(runnable);
            if (queue.size() == 1) {
                scheduleNext();
            }
        }
    }

    public void enqueue(final Runnable runnable) {
        post(new IdleRunnable(runnable));
    }

    private static final class IdleRunnable implements Runnable {
        private final Runnable runnable;

        IdleRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.run();
        }
    }
}
