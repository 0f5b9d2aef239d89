/*
 * Dispatches system broadcasts to whichever quick setting panel it was built for. Each constructor
 * sets exactly one of dialog or view and leaves the other null. onReceive matches the action and
 * calls that panel's matching redraw method, which reads the current state through the panel's own
 * getters rather than the intent's extras. A broadcast that matches no branch does nothing.
 */
package com.tencent.qlauncher.preference;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;

/**
 * Redraws the tiles of an open quick setting panel (the dialog or the view) when the system
 * reports a change of wifi, ringer mode, airplane/service state, mobile data, bluetooth or the
 * location providers.
 */
final class StateReceiver extends BroadcastReceiver {
    /**
     * Exactly one of these two fields is non-null. Each branch tests dialog and otherwise uses
     * view.
     */
    private final DesktopQuickSettingDialog dialog;
    private final DesktopQuickSettingMainView view;

    StateReceiver(DesktopQuickSettingDialog dialog) {
        this.dialog = dialog;
        this.view = null;
    }

    StateReceiver(DesktopQuickSettingMainView view) {
        this.dialog = null;
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The wifi on/off change and the network connection change both lead to the same wifi
        // redraw.
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action) || WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            if (dialog != null) {
                // The enabled state is read fresh through the panel's static check, so the redraw
                // reflects the state at the time it runs.
                dialog.updateWifiIcon(DesktopQuickSettingDialog.isWifiEnabled2());
            } else {
                view.updateWifiView(DesktopQuickSettingMainView.isWifiEnabled2());
            }
        } else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
            if (dialog != null) {
                dialog.updateSoundIcon(dialog.getRingerMode2());
            } else {
                view.updateSoundView(view.getRingerMode2());
            }
        } else if ("android.intent.action.SERVICE_STATE".equals(action)) {
            // The service state changes when airplane mode is switched.
            if (dialog != null) {
                // The airplane state is read through the panel itself, not taken from the
                // broadcast.
                dialog.onAirplaneModeChanged(dialog.isAirplaneModeOn());
            } else {
                view.onAirplaneModeChanged(view.isAirplaneModeOn());
            }
        } else if ("android.intent.action.ANY_DATA_STATE".equals(action)) {
            if (dialog != null) {
                // The dialog and the view use differently named methods for the same mobile data
                // refresh.
                dialog.refreshMobileData();
            } else {
                view.updateMobileDataState();
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                || "android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED".equals(action)) {
            // Either of the two action strings tested above leads to this bluetooth redraw.
            if (dialog != null) {
                dialog.updateBluetoothIcon(DesktopQuickSettingDialog.isBluetoothEnabled());
            } else {
                view.updateBluetoothView(DesktopQuickSettingMainView.isBluetoothEnabled());
            }
        } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
            if (dialog != null) {
                dialog.updateGpsIcon(DesktopQuickSettingDialog.isGpsEnabled());
            } else {
                view.updateGpsView(DesktopQuickSettingMainView.isGpsEnabled());
            }
        }
    }
}
