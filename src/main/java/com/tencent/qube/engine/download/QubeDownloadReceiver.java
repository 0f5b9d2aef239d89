package com.tencent.qube.engine.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.qube.utils.QubeLog;
import com.tencent.remote.network.NetworkState;

public class QubeDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkState.update(context);
            QubeLog.log("QubeDownloadReceiver", "CONNECTIVITY_ACTION -> apnType: " + NetworkState.getApnType());
            QubeLog.logAtLevel(3, "QubeDownloadReceiver", "CONNECTIVITY_ACTION -> apnType: " + NetworkState.getApnType());
        } else if ("com.tencent.qube.engine.action.START_DOWNLOAD".equals(intent.getAction())) {
            // handle intent
            // dispatch to download manager
            QubeDownloadData taskData = (QubeDownloadData)intent.getParcelableExtra("KEY_DOWNLOAD_DATA");
            if (taskData != null) {
                final int flag = intent.getIntExtra("KEY_INTENT_FLAG", -1);
                if (1 == flag) {
                    DownloadTaskManager.getInstance().addTask(taskData);
                } else if (2 == flag) {
                    DownloadTaskManager.getInstance().startTask(taskData.getId(), true);
                } else if (4 == flag) {
                     DownloadTaskManager.getInstance().cancelTask(taskData);
                } else if (3 == flag) {
                    DownloadTaskManager.getInstance().removeTask(taskData);
                }  else if (5 == flag) {
                    DownloadTaskManager.getInstance().restartTask(taskData);
                }
            }
        }
    }
}
