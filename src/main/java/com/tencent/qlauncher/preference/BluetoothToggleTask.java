/*
 * Turns Bluetooth on or off on a background task for the quick switch panel, taking a Boolean as
 * the first task parameter. Unless the developer flag is set, it first tries to open system
 * settings through the helper. It changes the adapter directly only when that attempt reports
 * false.
 */
package com.tencent.qlauncher.preference;

import android.bluetooth.BluetoothAdapter;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.util.DevModeFlags;
import com.tencent.qlauncher.util.SettingsIntentHelper;

final class BluetoothToggleTask extends CompatAsyncTask {

    final DesktopQuickSwitch owner;

    BluetoothToggleTask(DesktopQuickSwitch owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // A null Boolean leaves Bluetooth untouched. This read sits outside the try, so an empty
        // array or a non-Boolean first parameter throws instead of being caught.
        Boolean flag = (Boolean) params[0];

        try {
            if (flag != null) {
                if (!DevModeFlags.enabled) {
                    SettingsIntentHelper.prepare();
                    // When this call reports true, the task returns without touching the adapter.
                    if (SettingsIntentHelper.tryOpenSettings(owner.getContext())) {
                        return null;
                    }
                }
                // The default adapter is null on a device without Bluetooth, which is why both
                // branches check it before use.
                BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
                if (flag) {
                    if (bta != null) {
                        bta.enable();
                    }
                } else {
                    if (bta != null) {
                        bta.disable();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and then swallowed, so the task returns null in every case.
            e.printStackTrace();
        }
        return null;
    }

}
