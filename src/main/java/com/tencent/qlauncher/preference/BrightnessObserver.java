/*
 * Watches four settings: screen brightness, brightness mode, auto-rotation and the secure "gps"
 * setting. Whenever any of them changes, it refreshes quick switches 4, 5 and 7 on the owner's
 * adapter. registerObservers must run before any callback arrives. All four registrations use this
 * one observer, so unregisterObservers removes them together.
 */
package com.tencent.qlauncher.preference;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

final class BrightnessObserver extends ContentObserver {

    final DesktopQuickSwitch owner;

    /**
     * A null context turns both register and unregister into no-ops.
     */
    private Context context;

    public BrightnessObserver(DesktopQuickSwitch owner, Handler handler, Context context) {
        super(handler);
        this.owner = owner;
        this.context = context;
    }

    final void registerObservers() {
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                    false, this);
                resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
                    false, this);
                // Passing true for rotation and gps also reports changes on URIs below these,
                // while the two brightness URIs match only exactly.
                resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                    true, this);
                resolver.registerContentObserver(Settings.Secure.getUriFor("gps"),
                    true, this);
            }
        }
    }

    /**
     * A single unregister call removes every URI this observer was registered for.
     */
    final void unregisterObservers() {
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                resolver.unregisterContentObserver(this);
            }
        }
    }

    /**
     * Runs on the handler given to the constructor and ignores selfChange. The same three switches
     * refresh whichever setting changed.
     */
    @Override
    public final void onChange(boolean selfChange) {
        // refresh the switches that depend on the observed settings
        owner.quickSwitchAdapter.refreshSwitch(4);
        owner.quickSwitchAdapter.refreshSwitch(5);
        owner.quickSwitchAdapter.refreshSwitch(7);
    }

}
