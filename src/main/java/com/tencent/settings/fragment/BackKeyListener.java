/*
 * Key listener for a SettingClassificationPluginView dialog: releasing the back key dismisses the
 * dialog and, when the view has a settingsListener, asks it to go back a page.
 */
package com.tencent.settings.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    final SettingClassificationPluginView view;

    BackKeyListener(SettingClassificationPluginView settingClassificationPluginView) {
        this.view = settingClassificationPluginView;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // handle only the release of the back key
        if (event.getAction() != 1 || keyCode != 4) {
            return false;
        }
        dialog.dismiss();
        if (this.view.settingsListener != null) {
            this.view.settingsListener.backToPreviousPage();
        }
        // Returning true consumes the event so the dialog's default back handling does not also
        // run; every other key returns false.
        return true;
    }
}
