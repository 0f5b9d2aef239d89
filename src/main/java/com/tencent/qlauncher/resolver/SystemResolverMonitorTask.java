/*
 * Polled on a Timer thread every 100 ms after a 500 ms wait. Once isResolverActivityTop returns
 * false, it dispatches "14053", removes all overlays, clears the "is_system_resolver_top" setting
 * and cancels its own timer so polling stops.
 */
package com.tencent.qlauncher.resolver;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.push.PushManager;
import com.tencent.settings.SettingsManager;

import java.util.Timer;
import java.util.TimerTask;

import qrom.component.log.QRomLog;

final class SystemResolverMonitorTask extends TimerTask {
    
    final ResolverWindowManager owner;

    final Timer timer;

    SystemResolverMonitorTask(ResolverWindowManager windowManager, Timer timer) {
        owner = windowManager;
        this.timer = timer;
    }

    @Override
    public final void run() {
        
        final boolean isResolver = ResolveUtil.isResolverActivityTop(owner.context);
        if (!isResolver) {
            
            QRomLog.d(ResolverWindowManager.logTag + ".startMonitor()",
                    "into startMonitor" + " isSystemResolver:" + isResolver);
            
            final boolean hasPending = PushManager.hasAnyPushPending();

            // The extra is "will.show.three.ellipsis" only while some push is pending; otherwise
            // it is null.
            LauncherApp.getInstance().getLauncherManager()
                    .onPushDispatch(
                            "14053",
                            hasPending ? "will.show.three.ellipsis" : null);

            owner.removeView();
            
            SettingsManager
                    .getInstance()
                    .launcherModule
                    .putBoolean(
                            "is_system_resolver_top",
                            false);

            QRomLog.d(ResolverWindowManager.logTag + ".startMonitor()",
                    "KEY_IS_SYSTEM_RESOLVER_TOP:false");
            // Without this cancel, the task would rerun every 100 ms and repeat the teardown.
            timer.cancel();
        }
    }
}
