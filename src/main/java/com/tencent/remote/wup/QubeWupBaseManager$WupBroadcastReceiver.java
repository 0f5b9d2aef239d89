/*
 * Forwards three system broadcasts to its QubeWupBaseManager. A connectivity change refreshes
 * NetworkUtil's cached network state and hands the old and new types to onConnectivityChanged,
 * logging any exception. Screen-on and screen-off set the manager's screenOn flag, and
 * onConnectivityChanged ignores changes while that flag is false.
 */
package com.tencent.remote.wup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.remote.wup.e.NetworkUtil;
import com.tencent.remote.wup.e.WupLog;

class QubeWupBaseManager$WupBroadcastReceiver extends BroadcastReceiver {
    final QubeWupBaseManager manager;

    QubeWupBaseManager$WupBroadcastReceiver(QubeWupBaseManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent leaves the action empty, so no branch below matches.
        String action = "";
        if (intent != null) {
            action = intent.getAction();
        }

        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // The old type is read before the refresh, so the manager receives the types from
            // before and after the change.
            int oldNetType = NetworkUtil.getNetType();
            NetworkUtil.refreshNetworkInfo(this.manager.context);

            try {
                this.manager.onConnectivityChanged(NetworkUtil.getNetType(), oldNetType);
            } catch (Exception e) {
                WupLog.info("QubeWupBaseManager", e);
                if (this.manager.eventCallback != null) {
                    WupEventCallback callback = this.manager.eventCallback;
                    StringBuilder builder = (new StringBuilder()).append("CONNECTIVITY_ACTION -> onConnectivityChanged exception : mContext = ");
                    String message = builder.append(String.valueOf(this.manager.context)).toString();
                }
            }
        } else if ("android.intent.action.SCREEN_ON".equals(action)) {
            this.manager.screenOn = true;
        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            this.manager.screenOn = false;
        }

    }
}
