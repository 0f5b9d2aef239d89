/*
 * Receives download broadcasts that carry a DownloadTask in the KEY_DOWNLOAD_DATA bundle. For the
 * start-download action, the KEY_INTENT_FLAG command forwards to QRomDownloadManager: 1 adds, 2
 * deletes, 4 restarts and 3 resumes. State broadcasts for tasks of type 3 are dispatched as event
 * 3 onto EventThread.SINGLE, where handleTaskEvent checks the downloaded TTS file and records the
 * TTS state. Results that need the UI are dispatched again onto EventThread.MAIN as event 1, a
 * toast, or event 2, the host name dialog. onEvent routes every event by its first array element.
 */
package com.tencent.qlauncher.engine.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.thirdpartycoop.animation.CustomizedConfig;
import com.tencent.qube.asset.StringUtils;
import com.tencent.settings.SettingsManager;
import com.tencent.yiya.event.EventDispatcher;
import com.tencent.yiya.event.EventListener;
import com.tencent.yiya.event.EventThread;
import com.tencent.yiya.event.YiyaFileUtils;
import com.tencent.yiya.manager.YiyaConfigManager;

import java.io.File;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadUtils;
import qrom.component.download.QRomDownloadManager;
import qrom.component.log.QRomLog;

public class QubeDownloadReceiver extends BroadcastReceiver implements EventListener {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent whose bundle yields no task is dropped before its action is checked.
        Bundle data = intent.getBundleExtra("KEY_DOWNLOAD_DATA");
        DownloadTask task = DownloadUtils.fromBundle(data);
        if (task == null) {
            return;
        }

        if (DownloadUtils.ACTION_START_DOWNLOAD.equals(intent.getAction())) {
            // A missing flag gives -1, which matches no command and does nothing.
            int command = intent.getIntExtra("KEY_INTENT_FLAG", -1);
            if (1 == command) {
                QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(task);
            } else if (2 == command) {
                QRomDownloadManager.getInstance(LauncherApp.getInstance()).deleteTask(task.getId(), task.isDeleteFile());
            } else if (4 == command) {
                QRomDownloadManager.getInstance(LauncherApp.getInstance()).restartTask(task);
            } else if (3 == command) {
                QRomDownloadManager.getInstance(LauncherApp.getInstance()).resumeTask(task);
            }
        } else if (DownloadUtils.ACTION_DOWNLOAD_STATE.equals(intent.getAction())) {
            if (task.getTaskType() == 3) {
                // The task is handed on as the second element and reaches handleTaskEvent through
                // onEvent case 3.
                EventDispatcher.dispatch(this, EventThread.SINGLE, new Object[] {3, task});
            }
        }
    }

    private void handleTaskEvent(DownloadTask dlInfo) { 
        int status = dlInfo.getStatus();
        LauncherApp.getInstance().getYiyaConfigManager();
        switch (status) {
        case 3:
            // Auto retry is turned off, and a start broadcast with command 2 is sent; 2 is the
            // value onReceive maps to deleteTask.
            dlInfo.setAutoRetry(false);
            DownloadUtils.sendStartBroadcast(LauncherApp.getInstance(), 2, dlInfo);
            boolean successful = false;
            File f = YiyaFileUtils.getTtsFile();
            QRomLog.d("QubeDownloadReceiver", "yiya tts file size is: " + f.length());
            // The file counts as valid only if it exists, has exactly the expected byte length and
            // its MD5 equals the expected digest. The length is checked first, so the hash is
            // computed only for files of the right size.
            if (f.exists() && f.length() == 4569860L) {
                String md5 = StringUtils.getFileMd5(f.getAbsolutePath());
                QRomLog.d("QubeDownloadReceiver", "yiya tts file md5 is: " + md5);
                if ("18c10e1798801a339bc5057b89a655d0".equals(md5)) {
                    successful = true;
                }
            }

            // The toast is shown only when the yiya_plugin setting is on. That setting defaults to
            // the customized config flag, which itself defaults to true.
            if (successful) {
                YiyaConfigManager.setTtsState(1);
                if (SettingsManager.getInstance().yiyaModule.getBoolean("yiya_plugin",
                        CustomizedConfig.getBoolean("customized_bool_module_yiya_enabled", true))) {
                    EventDispatcher.dispatch(this, EventThread.MAIN,
                            new Object[] {1, R.string.download_tts_success});
                }
            } else {
                YiyaConfigManager.setTtsState(0);
                if (SettingsManager.getInstance().yiyaModule.getBoolean("yiya_plugin",
                        CustomizedConfig.getBoolean("customized_bool_module_yiya_enabled", true))) {
                    EventDispatcher.dispatch(this, EventThread.MAIN,
                            new Object[] {1, R.string.download_tts_error});
                }

                // A file that fails the check is deleted.
                if (f.exists()) {
                    f.delete();
                }
            }
            break;

        // Error code 8 additionally raises event 2 with the task's host2 value, which onEvent
        // shows in the host name dialog.
        case 4:
            LauncherApp.getInstance().getYiyaConfigManager().setTtsState(0);
            if (dlInfo.getErrCode() == 8) {
                EventDispatcher.dispatch(this, EventThread.MAIN,
                        new Object[] {2, dlInfo.getHost2()});
            }
            break;

        // Statuses 5 and 6 only reset the TTS state to 0; other statuses change nothing.
        case 5:
        case 6:
            LauncherApp.getInstance().getYiyaConfigManager().setTtsState(0);
            break;
        }
    }

    @Override
    public void onEvent(Object[] data) {
        // The first element selects the action. The second is a string resource id for 1, a host
        // name for 2 and a DownloadTask for 3.
        switch ((Integer) data[0]) {
        case 1:
            Toast.makeText(LauncherApp.getInstance(), (Integer) data[1], Toast.LENGTH_LONG).show();
            break;

        case 2:
            QRomDownloadManager.showFixHostNameDialog(Launcher.getInstance(),
                    R.string.fix_hostname_yiya_message, (String)data[1]);
            break;

        case 3:
            handleTaskEvent((DownloadTask) data[1]);
            break;
        }
    }
}
