package com.tencent.yiya.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands events to listeners on the thread named by an {@link EventThread}. The listener and the
 * arguments may be wrapped in References so a pending event does not keep them alive.
 */
public final class EventDispatcher
{
    // runs the SINGLE thread's worker
    static final ExecutorService executor = Executors.newCachedThreadPool();

    private EventDispatcher()
    {
    }

    public static void dispatch(final Object listener, final EventThread thread, final Object[] args)
    {
        thread.sink.dispatch(listener, args, 0L);
    }

    public static void post(final Object listener, final EventThread thread, final Object[] args)
    {
        thread.sink.dispatch(listener, args, 0L);
    }

    public static void postEvent(final Object listener, final EventThread thread, final long delay, final Object[] args)
    {
        thread.sink.dispatch(listener, args, delay);
    }
}
