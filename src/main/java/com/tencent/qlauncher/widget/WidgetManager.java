package com.tencent.qlauncher.widget;

import com.tencent.qlauncher.LauncherApp;

/**
 * The home screen's widgets as a whole.
 */
public final class WidgetManager
{
    private static WidgetManager instance;

    private WidgetManager()
    {
    }

    public static synchronized WidgetManager getInstance()
    {
        if (instance == null) {
            instance = new WidgetManager();
        }
        return instance;
    }

    /**
     * Called when the desktop is built again from the default layout: the widget ids bound for the
     * old layout are given back, since no item refers to them any more.
     */
    public final void reset()
    {
        new LauncherAppWidgetHost(LauncherApp.getInstance(), 0).deleteHost();
    }
}
