package com.tencent.yiya.event;

/**
 * Where an {@link EventThread} delivers its events: target is a listener or a Reference to one.
 */
interface EventSink
{
    void dispatch(Object target, Object[] args, long delay);
}
