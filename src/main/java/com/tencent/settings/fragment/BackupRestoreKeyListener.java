package com.tencent.settings.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackupRestoreKeyListener implements DialogInterface.OnKeyListener {

    final SettingBackupRestoreManagerView backupView;

    BackupRestoreKeyListener(SettingBackupRestoreManagerView backuprestoremanagerview) {
        backupView = backuprestoremanagerview;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
        // Acts only when the Back key (KEYCODE_BACK, 4) is released (ACTION_UP, 1). Returning true
        // consumes that event; every other key falls through.
        if(keyevent.getAction() == 1 && i == 4) {
            dialoginterface.dismiss();
            if(backupView.settingsListener != null)
                backupView.settingsListener.backToPreviousPage();
            return true;
        } else {
            return false;
        }
    }
}
