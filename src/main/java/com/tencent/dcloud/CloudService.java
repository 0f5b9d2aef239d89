/*
 * Android service that starts the cloud desktop runtime and passes control to the CloudApp
 * singleton. onCreate initializes CloudApp and LauncherUtils, so later start commands and binds
 * find them ready. A start intent with the open or close action switches the desktop state and
 * passes along the optional "flg" extra. A bind returns the binder that CloudApp picks for the
 * "process_id" extra.
 */
package com.tencent.dcloud;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.dcloud.constants.CloudActions;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qube.utils.QubeLog;

public class CloudService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        CloudApp.getInstance().initialize();
        LauncherUtils.init();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves action null and flg at -1, so neither branch below matches and only
        // the log line runs.
        String action = null;
        int flg = -1;

        if (intent != null) {
            action = intent.getAction();
            flg = intent.getIntExtra("flg", -1);
        }

        QubeLog.log(6, TAG, "onStartCommand  ： " + action);

        if (CloudActions.ACTION_OPEN.equals(action)) {
            QubeLog.log(6, TAG, "onStart -> 打开云桌面");
            CloudApp.getInstance().setDesktopOpen(true, flg);
        } else if (CloudActions.ACTION_CLOSE.equals(action)) {
            QubeLog.log(6, TAG, "onStart -> 关闭云桌面");
            // stopSelf only requests the stop, so the desktop state is still updated on the next
            // line before the service is destroyed.
            stopSelf();
            CloudApp.getInstance().setDesktopOpen(false, flg);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A missing intent or extra passes -1 to getBinder.
        int processId = -1;
        if (intent != null) {
            processId = intent.getIntExtra("process_id", -1);
        }
        QubeLog.log(6, TAG, "onBind -> processId = " + processId);
        return CloudApp.getInstance().getBinder(processId);
    }

    private static final String TAG = "CloudService";

}
