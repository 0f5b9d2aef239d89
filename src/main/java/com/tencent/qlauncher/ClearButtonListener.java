/*
 * Handles the clear button. It looks through the running processes for one named after the package
 * with a pid other than this process. When found, that pid is passed to ClearDataService as
 * EXTRA_PROCESS_TO_KILL. The service is then started and the screen closed.
 */
package com.tencent.qlauncher;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import java.util.List;

/**
 * Clear button of the manage-space screen: ClearDataService wipes the data, after stopping the
 * launcher's main process when it runs apart from this one.
 */
final class ClearButtonListener implements View.OnClickListener {
    final ManageSpaceActivity activity;

    ClearButtonListener(ManageSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ClearDataService.class);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may give null, and then no pid is passed.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Several matches overwrite the extra, so the last one listed wins; when the main
                // process is this one, no extra is set.
                if (activity.getPackageName().equals(info.processName) && info.pid != Process.myPid()) {
                    intent.putExtra("ClearDataService.EXTRA_PROCESS_TO_KILL", info.pid);
                }
            }
        }
        // The service is started before finish, so the wipe goes on after this screen is gone.
        activity.startService(intent);
        activity.finish();
    }
}
