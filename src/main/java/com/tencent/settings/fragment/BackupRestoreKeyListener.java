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
        // Acts only when the Back key is released. Returning true consumes that event; every other
        // key falls through.
        if(keyevent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
            dialoginterface.dismiss();
            if(backupView.settingsListener != null)
                backupView.settingsListener.backToPreviousPage();
            return true;
        } else {
            return false;
        }
    }
}
