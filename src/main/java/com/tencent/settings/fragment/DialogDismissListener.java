/*
 * When a private-folder dialog is dismissed, a HideKeyboardRunnable is posted on the view to run
 * 100 ms later.
 */
package com.tencent.settings.fragment;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Package-visible so HideKeyboardRunnable can reach the view when it runs.
     */
    final SettingPrivateFolderView view;

    DialogDismissListener(final SettingPrivateFolderView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        view.postDelayed(new HideKeyboardRunnable(this), 100);
    }
}
