package com.tencent.yiya.event;

/**
 * Receives the events handed to {@link EventDispatcher}; args[0] is usually the event code.
 */
public interface EventListener
{
    void onEvent(Object[] args);
}
