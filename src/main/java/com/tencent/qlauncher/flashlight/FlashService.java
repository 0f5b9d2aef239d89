package com.tencent.qlauncher.flashlight;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.home.LauncherManagerRefined;

/**
 * Keeps the torch on while it runs: started from the flashlight icon, stopped by a second tap,
 * when the screen goes off or when the icon is removed. The icon is redrawn on each change.
 */
public class FlashService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!FlashLight.setTorch(this, true)) {
            stopSelf();
        }
        refreshShortcut();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        FlashLight.setTorch(this, false);
        FlashLight.isOn = false;
        refreshShortcut();
        super.onDestroy();
    }

    private static void refreshShortcut() {
        LauncherManagerRefined manager = LauncherApp.getInstance().getLauncherManager();
        if (manager != null) {
            manager.refreshFlashlightShortcut();
        }
    }
}
