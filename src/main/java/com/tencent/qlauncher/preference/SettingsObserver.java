package com.tencent.qlauncher.preference;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches the brightness, auto-rotation and location settings while a quick setting panel (the
 * dialog or the view) is open, and redraws its brightness, rotation and GPS tiles on a change.
 */
final class SettingsObserver extends ContentObserver {
    private final Context context;
    private final DesktopQuickSettingDialog dialog;
    private final DesktopQuickSettingMainView view;

    SettingsObserver(Handler handler, Context context, DesktopQuickSettingDialog dialog) {
        super(handler);
        this.context = context;
        this.dialog = dialog;
        this.view = null;
    }

    SettingsObserver(Handler handler, Context context, DesktopQuickSettingMainView view) {
        super(handler);
        this.context = context;
        this.dialog = null;
        this.view = view;
    }

    final void register() {
        ContentResolver resolver = context.getContentResolver();
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, this);
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), false, this);
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        resolver.registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, this);
    }

    final void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public final void onChange(boolean selfChange) {
        // The callback does not say which setting changed, so the three tiles are redrawn.
        if (dialog != null) {
            dialog.updateBrightnessIcon(dialog.getBrightnessMode());
            dialog.updateRotateIcon(dialog.isAutoRotateEnabled());
            dialog.updateGpsIcon(DesktopQuickSettingDialog.isGpsEnabled());
        } else {
            view.updateBrightnessView(DesktopQuickSettingMainView.getBrightnessLevel());
            view.updateRotateView(view.isAutoRotateEnabled());
            view.updateGpsView(DesktopQuickSettingMainView.isGpsEnabled());
        }
    }
}
