/*
 * Hands the bundle built by UpdateItemRunnable to its callback on the callback queue, only while
 * that callback is non-null and still the manager's current one.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class UpdateItemResultRunnable implements Runnable
{
    UpdateItemRunnable host;
    List items;

    UpdateItemResultRunnable(UpdateItemRunnable host, List items)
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
