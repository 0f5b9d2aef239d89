package com.tencent.yiya.event;

import android.os.Handler;
import android.os.Looper;

/**
 * The thread an event is delivered on: MAIN on the UI looper, SINGLE on one background worker.
 */
public enum EventThread
{
    MAIN(new MainSink()),
    SINGLE(new EventDispatcher2());

    final EventSink sink;

    EventThread(final EventSink sink)
    {
        this.sink = sink;
    }

    // posts the task to the main looper, after the delay when one is given
    static final class MainSink implements EventSink
    {
        private Handler handler;

        @Override
        public final void dispatch(final Object target, final Object[] args, final long delay)
        {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
            final EventTask task = EventTask.obtain(target, args);
            if (delay > 0L) {
                handler.postDelayed(task, delay);
            } else {
                handler.post(task);
            }
        }
    }
}
