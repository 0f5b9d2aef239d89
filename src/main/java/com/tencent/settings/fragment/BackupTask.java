package com.tencent.settings.fragment;

import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.backup.BackupRecoveryManager;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qube.asset.QubeFileUtil;

import qrom.component.log.QRomLog;

final class BackupTask extends CompatAsyncTask {

    final SettingBackupRestoreManagerView backupView;

    BackupTask(SettingBackupRestoreManagerView backuprestoremanagerview) {
        backupView = backuprestoremanagerview;
    }
    
    @Override
    protected final Object doInBackground(Object aobj[]) {
        return doBackup((Void[])aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        onBackupFinished((Boolean)obj);
    }

    /**
     * backupAll's result decides the outcome. On success the current time in milliseconds is saved
     * as decimal-string bytes. On failure, the file at the backup zip path is deleted.
     */
    private static Boolean doBackup(Void avoid[]) {
        QRomLog.trace("SettingBackRestoreManageView", (new StringBuilder("begin backup with asyntask.")).toString());
        boolean flag = BackupRecoveryManager.getInstance().backupAll();
        if(flag)
            QubeFileUtil.saveBackup((new StringBuilder()).append(System.currentTimeMillis()).toString().getBytes());
        else
            QubeFileUtil.deleteFilePath(QubeFileUtil.getBackupZipPath());
        // The result is never null, so the unboxing in onBackupFinished cannot fail for this
        // source.
        return Boolean.valueOf(flag);
    }

    private void onBackupFinished(Boolean boolean1) {
        int i = BackupRecoveryManager.getInstance().getErrorType();
        if(boolean1.booleanValue())
            Toast.makeText(backupView.getContext(), R.string.backup_restore_backup_success, Toast.LENGTH_SHORT).show();
        else
        if(i == -101)
            Toast.makeText(backupView.getContext(), R.string.backup_restore_backup_fail_sdcard_no_size, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(backupView.getContext(), R.string.backup_restore_backup_fail, Toast.LENGTH_SHORT).show();
        QRomLog.trace("SettingBackRestoreManageView", (new StringBuilder("backup end asyntask onPostExecute result=")).append(boolean1).toString());
        // Goes back to the previous page whatever the result, but only if settingsListener is set.
        if(backupView.settingsListener != null)
            backupView.settingsListener.backToPreviousPage();
        super.onPostExecute(boolean1);
    }
}
