/*
 * Runs a full restore off the UI thread for a BackupActivity. First the activity's progress dialog
 * is shown; then app processes are killed and BackupRecoveryManager.restoreAll runs in the
 * background, and a toast reports the outcome. Afterwards it re-enables TestActivity, which
 * killAppProcesses disabled, starts Launcher in a new task with the from-backup extra, and
 * finishes the activity.
 */
package com.tencent.qlauncher.backup;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.home.Launcher;

import qrom.component.log.QRomLog;

final class RestoreTask extends CompatAsyncTask<Void, Void, Boolean> {

    final BackupActivity activity;
    /**
     * Copied from the manager's error type right after restoreAll, and read only in onPostExecute
     * to choose which failure toast to show.
     */
    private int errorCode;

    RestoreTask(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        activity.showRestoringDialog();
        super.onPreExecute();
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        QRomLog.trace("BackupActivity", "BackupActivity begin restore with aynctask.");
        activity.killAppProcesses();
        boolean result = BackupRecoveryManager.getInstance().restoreAll();
        errorCode = BackupRecoveryManager.getInstance().getErrorType();
        return result;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        activity.removeDialogViews();
        if (result) {
            Toast.makeText(activity, R.string.backup_restore_restore_success, Toast.LENGTH_SHORT).show();
        } else {
            // -104: backup version does not match
            if (errorCode == -104) {
                Toast.makeText(activity, R.string.backup_restore_version_unmatch, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.backup_restore_restore_fail, Toast.LENGTH_SHORT).show();
            }
        }

        QRomLog.trace("BackupActivity", "BackupActivity restore end with aynctask onPostExecute, result=" + result);
        // Undoes the disable done in killAppProcesses, whether the restore succeeded or failed.
        PackageManagerUtils.setComponentEnabled(new ComponentName(LauncherApp.getInstance(), TestActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent mIntent = new Intent(activity, Launcher.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("Launcher.EXTRA_KEY_FROM_BACKUP", true);
        // A failed launch is only logged, so the finish call below still runs.
        try {
            activity.startActivity(mIntent);
        } catch (Exception e) {
            QRomLog.trace("BackupActivity", "startActivity failed.");
        }

        QRomLog.trace("BackupActivity", "BackupActivity finish.");
        activity.finish();
    }
}
