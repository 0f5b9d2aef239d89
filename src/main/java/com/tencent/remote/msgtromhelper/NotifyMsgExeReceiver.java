/*
 * Handles the broadcast sent when a push notification is tapped: it counts the event, reads the
 * NotifyMsg stored under the "msg" extra and passes it to NotifyMsgExecutor.executeAction; a
 * missing or wrong-typed extra is only logged.
 */
package com.tencent.remote.msgtromhelper;

import TRom.NotifyMsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;

import java.io.Serializable;

import qrom.component.log.QRomLog;

public class NotifyMsgExeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        QRomLog.d("NotifyMsgExeReceiver", "onReceive()");
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_614");
        Serializable msg = null;
        // Restoring a serialized extra can throw; the error is logged and msg stays null, so
        // control falls into the error branch below.
        try {
            msg = intent.getSerializableExtra("msg");
        }
        catch (Exception e) {
            QRomLog.e("NotifyMsgExeReceiver", "error occurs : " + e.getMessage());
        }

        if (msg != null && msg instanceof NotifyMsg) {
            NotifyMsgExecutor.executeAction(context, (NotifyMsg) msg);
            return;
        }
        else {
            QRomLog.e("NotifyMsgExeReceiver", "EXTRA_MSG is null or is not a NotifyMsg");
        }

    }
}
