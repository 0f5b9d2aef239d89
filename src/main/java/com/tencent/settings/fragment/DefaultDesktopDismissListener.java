/*
 * When its dialog is dismissed, for any reason, this sets the key_default_desktop item of
 * SettingDesktopLayoutView to the opposite of the checked value it was built with.
 */
package com.tencent.settings.fragment;

import android.content.DialogInterface;

import com.tencent.settings.v2.SettingAreaItemViewV2;

final class DefaultDesktopDismissListener implements DialogInterface.OnDismissListener {

    final SettingDesktopLayoutView view;

    final boolean checked;

    DefaultDesktopDismissListener(SettingDesktopLayoutView settingDesktopLayoutView, boolean checked) {
        this.view = settingDesktopLayoutView;
        this.checked = checked;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        SettingAreaItemViewV2 settingAreaItemViewV2 = this.view.findAreaItemByTag("key_default_desktop");
        // If the tag lookup yields null, the reset is skipped.
        if (settingAreaItemViewV2 != null) {
            settingAreaItemViewV2.setChecked(!this.checked);
        }
    }
}
