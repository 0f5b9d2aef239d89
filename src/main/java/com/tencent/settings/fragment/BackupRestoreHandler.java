/*
 * Handles message 0, whose obj is a Boolean saying whether a restore is available, and enables or
 * disables the view's restore button to match before redrawing it. Other message codes, a null
 * payload and a missing button are ignored.
 */
package com.tencent.settings.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import qrom.component.log.QRomLog;

final class BackupRestoreHandler extends Handler {

    final SettingBackupRestoreManagerView backupView;

    BackupRestoreHandler(SettingBackupRestoreManagerView backupView) {
        this.backupView = backupView;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what != 0) {
            return;
        } else {
            if(message.obj == null)
                return;

            // obj must be a Boolean, or this cast throws ClassCastException.
            boolean restoreAvailable = ((Boolean)message.obj).booleanValue();
            QRomLog.trace("SettingBackRestoreManageView", (new StringBuilder("checkRestoreAvaiable=")).append(restoreAvailable).toString());
            View button = backupView.restoreButton;
            if(button == null)
                return;

            if(!restoreAvailable)
                button.setEnabled(false);
            else
                button.setEnabled(true);
            button.invalidate();
            return;
        }
    }
}
