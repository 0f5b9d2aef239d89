/*
 * Hosts the launcher's app widgets under a fixed host id and gives each widget a
 * LauncherAppWidgetHostView. Starting and stopping the listener never passes an exception to the
 * caller.
 */
package com.tencent.qlauncher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.tencent.qlauncher.LauncherApp;

import qrom.component.log.QRomLog;

public final class LauncherAppWidgetHost extends AppWidgetHost {
    public LauncherAppWidgetHost(Context context, int hostId) {
        // The host id is fixed; the passed value is ignored.
        super(context, 1024);
    }

    @Override
    protected final AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidgetProviderInfo) {
        // Ignores the widget id and provider info, so every widget gets a new view of this one
        // type.
        return new LauncherAppWidgetHostView(context);
    }

    @Override
    public final void stopListening() {
        super.stopListening();
        // Hosted views are cleared as well only when LauncherApp.sLessHoneycomb is false.
        if (!LauncherApp.sLessHoneycomb) {
            clearViews();
        }
    }

    @Override
    public final void startListening() {
        try {
            // Any runtime failure while starting, including a NullPointerException, is logged as a
            // warning and then swallowed.
            super.startListening();
        } catch (NullPointerException e) {
            QRomLog.w("LauncherAppWidgetHost", e.getMessage());
        } catch (RuntimeException e) {
            QRomLog.w("LauncherAppWidgetHost", e.getMessage());
        }
    }
}
