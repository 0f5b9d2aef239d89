package com.tencent.settings.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackupRestoreKeyListener implements DialogInterface.OnKeyListener {

    final SettingBackupRestoreManagerView backupView;

    BackupRestoreKeyListener(SettingBackupRestoreManagerView backupView) {
        this.backupView = backupView;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only when the Back key is released. Returning true consumes that event; every other
        // key falls through.
        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            if(backupView.settingsListener != null)
                backupView.settingsListener.backToPreviousPage();
            return true;
        } else {
            return false;
        }
    }
}
