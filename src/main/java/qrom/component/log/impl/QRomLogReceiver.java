/*
 * Handles a broadcast that turns module tracing on or off through the shared QRomLogController
 * singleton, taking the flag, module list and expiry from intent extras.
 */
package qrom.component.log.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class QRomLogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent data) {
        if (data != null) {
            boolean TRACE_FLAG = data.getBooleanExtra("TRACE_FLAG", false);
            ArrayList<Integer> traceModules = data.getIntegerArrayListExtra("TRACE_MODULES");
            // Defaults to 3600000 when the extra is absent; traceModules is null when its extra is
            // missing and is passed to startTrace as is.
            long traceExpires = data.getLongExtra("TRACE_EXPIRES", 3600000L);
            if (TRACE_FLAG) {
                QRomLogController.getInstance().startTrace(traceModules, traceExpires);
            } else {
                QRomLogController.getInstance().stopTrace();
            }
        }
    }
}
