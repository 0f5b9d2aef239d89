package com.tencent.yiya.event;

/**
 * An object an {@link ObjectPool} hands out again; recycle() clears it before it goes back.
 */
abstract class Poolable
{
    public abstract void recycle();
}
