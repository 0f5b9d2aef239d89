/*
 * Hands the bundle built by CleanMemoryItemRunnable to its callback on the callback queue,
 * skipping delivery when the callback is null or has been replaced on the manager.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class CleanMemoryItemResultRunnable implements Runnable
{
    CleanMemoryItemRunnable host;
    List items;

    CleanMemoryItemResultRunnable(CleanMemoryItemRunnable host, List items)
    {
        this.host = host;
        this.items = items;
    }

    @Override
    public final void run()
    {
        if (host.callback != null 
                && host.callback == host.manager.getCallbacks())
        {
            host.callback.refreshItems(items);
        }
    }
}
