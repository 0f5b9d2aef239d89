/*
 * Handles three kinds of broadcast. Connectivity changes refresh and log the cached network type.
 * Download commands forward a parcelled task to the QubeDownloadManager singleton. Taps on
 * download notifications open the download list. sendCommand builds the command broadcast, limited
 * to this app's package, that onReceive decodes, so the extra keys and command codes on both sides
 * must match.
 */
package com.tencent.qube.engine.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.qube.utils.QubeLog;
import com.tencent.remote.wup.net.NetworkUtil;

public class QubeDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkUtil.refreshNetworkType(context);
            // Logged twice, once at the default level and once at level 3.
            QubeLog.log("QubeDownloadReceiver", "CONNECTIVITY_ACTION -> apnType: " + NetworkUtil.getApn());
            QubeLog.logAtLevel(3, "QubeDownloadReceiver", "CONNECTIVITY_ACTION -> apnType: " + NetworkUtil.getApn());
        } else if ("com.tencent.qube.engine.action.START_DOWNLOAD".equals(intent.getAction())) {
            // handle intent
            // dispatch to download manager
            QubeDownloadData taskData = (QubeDownloadData)intent.getParcelableExtra("KEY_DOWNLOAD_DATA");
            // Without a task object the command is dropped.
            if (taskData != null) {
                // A missing code gives -1, which matches no branch. Add passes the whole task to
                // addTaskWithCheck with true, while the other commands use only its id.
                final int command = intent.getIntExtra("KEY_INTENT_FLAG", -1);
                if (1 == command) {
                    QubeDownloadManager.getDownloadManager().addTaskWithCheck(taskData, true);
                } else if (2 == command) {
                    QubeDownloadManager.getDownloadManager().resumeTask(taskData.getId());
                } else if (4 == command) {
                     QubeDownloadManager.getDownloadManager().cancelTask(taskData.getId());
                } else if (3 == command) {
                    QubeDownloadManager.getDownloadManager().deleteTask(taskData.getId(), true);
                }  else if (5 == command) {
                    QubeDownloadManager.getDownloadManager().restartTask(taskData.getId());
                }
            }
        } else if ("com.tencent.qube.engine.action.VIEW_DOWNLOADING".equals(intent.getAction())
                || "com.tencent.qube.engine.action.VIEW_DOWNLOADED".equals(intent.getAction())) {
            // a download notification tapped: the download list opens on its group (0 downloading, 1 done)
            Intent list = new Intent(context, QubeDownloadManagerActivity.class);
            // A receiver's context is not an activity, so starting one from it needs a new task.
            list.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            list.putExtra("KEY_EXPAND_INDEX", intent.getIntExtra("com.tencent.qube.download.expand", 0));
            context.startActivity(list);
        }
    }

    /**
     * Asks the download engine (in the launcher's process, where this receiver runs) to act on a
     * task: 1 add, 2 start, 3 remove, 4 cancel, 5 restart.
     */
    public static void sendCommand(Context context, QubeDownloadData data, int command) {
        Intent intent = new Intent("com.tencent.qube.engine.action.START_DOWNLOAD");
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        // The task is parcelled, so only the fields writeToParcel writes reach onReceive.
        intent.putExtra("KEY_DOWNLOAD_DATA", data);
        intent.putExtra("KEY_INTENT_FLAG", command);
        context.sendBroadcast(intent);
    }
}
