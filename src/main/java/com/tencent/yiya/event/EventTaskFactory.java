/*
 * Builds a new EventTask each time create is called.
 */
package com.tencent.yiya.event;

final class EventTaskFactory implements PoolableFactory
{
    @Override
    public final Poolable create()
    {
        return new EventTask();
    }
}
