/*
 * Reports which set-default path happened: when the launcher's active status is 2 it logs and
 * reports one statistics event, and any other status logs and reports a second.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.resolver.StatListener;

import qrom.component.log.QRomLog;

final class SetDefaultListener implements StatListener
{
    Launcher launcher;

    SetDefaultListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void onStat()
    {
        // Status 2 is the only value with its own event; every other value, including 0, falls
        // into the else branch.
        if (this.launcher.mActiveStatus == 2)
        {
            QRomLog.d("Set_default.Launcher.mQlauncherDefaultLinstener", 
                    "stat RESOLVER_ACTIVE_SET_DEFAULT");
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_658");
        }
        else
        {
            QRomLog.d("Set_default.Launcher.mQlauncherDefaultLinstener", 
                    "stat RESOLVER_OTHER_SET_DEFAULT");
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_659");
        }
    }

}
