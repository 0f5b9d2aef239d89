/*
 * Listens for connectivity-change broadcasts and, at most once per second, refreshes the cached
 * network type. When that type is 4, it starts a silent check for new HD icons. Other actions are
 * ignored.
 */
package com.tencent.qlauncher.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.remote.wup.net.NetworkUtil;

public class LauncherReceiver extends BroadcastReceiver {

    /**
     * The throttle only spans broadcasts that reach this same receiver instance.
     */
    private long lastConnectivityTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            long currentTime = System.currentTimeMillis();
            // handle at most one connectivity change per second
            if (Math.abs(currentTime - lastConnectivityTime) >= 1 * 1000) {
                lastConnectivityTime = currentTime;
                NetworkUtil.refreshNetworkType(context);
                if (NetworkUtil.getNetworkType() == 4) {
                    LauncherApp.getInstance().checkNewHDIconsSilent();
                }
            }
        }
    }

}
