/*
 * Broadcast receiver used for testing: one action can raise a deliberate exception, and any other
 * action logs the identifier string from StatProviderImpl.
 */
package qrom.component.statistic.romSys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.log.StatLog;

public class CrashTester extends BroadcastReceiver {
    static String TAG = "====CrashTester";


    /**
     * Guards the deliberate crash: while it is false, the test action is only logged.
     */
    private static boolean testCrashEnabled = false;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        StatLog.error(TAG, "---- onReceive -> frame---- action = " + action);
        // Any action other than the test one, including a null action, falls through to the
        // identifier lookup.
        if ("com.test.qrom.CrashTester".equals(action)) {
            StatLog.error(TAG, "---- onReceive -> TEST_CRASH_ACTION----");
            if (testCrashEnabled) {
                throw new IllegalArgumentException("=== test crash ===");
            }
        } else {
            String qimeiString = StatProviderImpl.getInstance().getQimeiString();
            StatLog.warn(TAG, "onReceive ->QStatisticImplment getQIMEI = " + qimeiString);
        }
    }
}
