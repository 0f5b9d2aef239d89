package com.tencent.yiya.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.a.a.e;
import com.tencent.remote.wup.userinfo.LauncherWupManager;

/**
 * The voice assistant shown over the home screen: it owns the overlay container the assistant's
 * views live in, follows the home screen's life cycle and sends the assistant's requests.
 */
public final class YiyaManager
{
    public final Context context;

    // the overlay the assistant's views are added to
    private final ViewGroup container;

    // listening stops while the home screen is paused
    private boolean paused;

    public YiyaManager(final Context context, final ViewGroup container)
    {
        this.context = context;
        this.container = container;
    }

    public final ViewGroup getContainer()
    {
        return container;
    }

    public final boolean isVisible()
    {
        return container.getVisibility() == View.VISIBLE && container.getChildCount() > 0;
    }

    public final void pause()
    {
        paused = true;
    }

    public final void resume()
    {
        paused = false;
    }

    public final boolean isPaused()
    {
        return paused;
    }

    /**
     * Back to the start state: the assistant's views are taken off the overlay.
     */
    public final void reset()
    {
        container.removeAllViews();
    }

    // views that are not shown are dropped when memory runs low
    public final void trimMemory()
    {
        if (!isVisible()) {
            container.removeAllViews();
        }
    }

    public final void release()
    {
        reset();
        paused = true;
    }

    public final String getGuid()
    {
        return LauncherWupManager.getInstance().getGuid();
    }

    /**
     * Sends a request packet of the given operation type; returns the request id.
     */
    public final int sendRequest(final int operType, final e request)
    {
        return LauncherWupManager.getInstance().requestWup(operType, request);
    }
}
