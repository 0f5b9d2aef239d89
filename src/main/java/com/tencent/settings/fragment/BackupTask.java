/*
 * Runs a full backup off the main thread and reports the outcome on it. The background step asks
 * BackupRecoveryManager to back up everything. On success it saves the current time in
 * milliseconds as backup data; on failure it deletes the backup zip. The result step shows a
 * success or failure toast, choosing the no-space message when the manager's error type is -101,
 * and then returns to the previous page.
 */
package com.tencent.settings.fragment;

import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.backup.BackupRecoveryManager;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qube.asset.QubeFileUtil;

import qrom.component.log.QRomLog;

final class BackupTask extends CompatAsyncTask {

    final SettingBackupRestoreManagerView backupView;

    BackupTask(SettingBackupRestoreManagerView backupView) {
        this.backupView = backupView;
    }
    
    @Override
    protected final Object doInBackground(Object params[]) {
        // The cast holds because BackupRestoreStartClickListener starts the task with an empty
        // Void array.
        return doBackup((Void[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        onBackupFinished((Boolean)result);
    }

    private static Boolean doBackup(Void params[]) {
        QRomLog.trace("SettingBackRestoreManageView", (new StringBuilder("begin backup with asyntask.")).toString());
        boolean success = BackupRecoveryManager.getInstance().backupAll();
        // On success the zip is kept and its timestamp is stored; on failure the file at the
        // backup zip path is removed.
        if(success)
            QubeFileUtil.saveBackup((new StringBuilder()).append(System.currentTimeMillis()).toString().getBytes());
        else
            QubeFileUtil.deleteFilePath(QubeFileUtil.getBackupZipPath());
        return Boolean.valueOf(success);
    }

    private void onBackupFinished(Boolean success) {
        // The error type is read for every result but is only used when the backup failed.
        int errorType = BackupRecoveryManager.getInstance().getErrorType();
        if(success.booleanValue())
            Toast.makeText(backupView.getContext(), R.string.backup_restore_backup_success, Toast.LENGTH_SHORT).show();
        else
        if(errorType == -101)
            Toast.makeText(backupView.getContext(), R.string.backup_restore_backup_fail_sdcard_no_size, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(backupView.getContext(), R.string.backup_restore_backup_fail, Toast.LENGTH_SHORT).show();
        QRomLog.trace("SettingBackRestoreManageView", (new StringBuilder("backup end asyntask onPostExecute result=")).append(success).toString());
        // Goes back to the previous page whatever the result, but only if settingsListener is set.
        if(backupView.settingsListener != null)
            backupView.settingsListener.backToPreviousPage();
        super.onPostExecute(success);
    }
}
