/*
 * Runs event listeners either at once or on a shared executor, draining a queue with at most one
 * worker scheduled at a time. dispatch queues calls made on the main thread and runs other calls
 * immediately on the calling thread. enqueue starts the worker when none is running, and run
 * drains the queue until it sits idle.
 */
package com.tencent.yiya.event;

import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import qrom.component.log.QRomLog;

final class EventDispatcher2 implements EventSink, Runnable
{
    /**
     * 0 when no worker is scheduled and 1 while one is; getAndSet lets only one thread win the
     * switch to 1.
     */
    private final AtomicInteger running;
    private final BlockingQueue queue;
    
    public EventDispatcher2() {
        super();
        running = new AtomicInteger(0);
        queue = new LinkedBlockingQueue();
    }
    
    @Override
    public final void dispatch(final Object target, final Object[] args, final long delay) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this.enqueue(target, args);
            return;
        }
        EventTask.dispatch(target, args);
    }
    
    // Drains queued tasks until the queue stays empty for five seconds
    @Override
    public final void run() {
        try {
            while (true) {
                final EventTask eventTask = (EventTask)queue.poll(5L, TimeUnit.SECONDS);
                if (eventTask == null) {
                    return;
                }
                eventTask.run();
            }
        }
        catch (InterruptedException ex) {
            QRomLog.w(EventDispatcher.class.getName(), Thread.currentThread().getName() + " was interruppted.", (Throwable)ex);
        }
        finally {
            // Resetting and then rechecking the queue catches tasks offered after the last poll
            // timed out but before the reset. Without this, those tasks would wait for the next
            // enqueue.
            running.set(0);
            if (!queue.isEmpty() && running.getAndSet(1) == 0) {
                EventDispatcher.executor.execute(this);
            }
        }
    }
    
    private void enqueue(final Object target, final Object[] args) {
        queue.offer(EventTask.obtain(target, args));
        if (running.get() == 0 && running.getAndSet(1) == 0) {
            EventDispatcher.executor.execute(this);
        }
    }
}
