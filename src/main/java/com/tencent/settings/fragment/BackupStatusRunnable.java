/*
 * Asks SettingBackupRestoreManagerView for the backup status and sends the boolean result to that
 * view's handler as the message object.
 */
package com.tencent.settings.fragment;

import android.os.Message;

final class BackupStatusRunnable implements Runnable {
    private final SettingBackupRestoreManagerView view;

    BackupStatusRunnable(final SettingBackupRestoreManagerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final boolean success = SettingBackupRestoreManagerView.queryBackupStatus(view);
        Message msg = view.handler.obtainMessage();
        // The outcome travels only in obj as a Boolean. The message's what field keeps
        // obtainMessage's default of 0.
        msg.obj = Boolean.valueOf(success);
        view.handler.sendMessage(msg);
    }
}
