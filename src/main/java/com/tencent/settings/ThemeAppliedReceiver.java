/*
 * Finishes the SettingsActivity it was built with when an apply-theme broadcast carries a true
 * "apply_theme_result"; a missing extra counts as false. Every received action is first traced to
 * the log, and any other action is ignored.
 */
package com.tencent.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.theme.ui.ThemeDetailFrame;

import qrom.component.log.QRomLog;

class ThemeAppliedReceiver extends BroadcastReceiver {
    final SettingsActivity activity;

    ThemeAppliedReceiver(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override  // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        QRomLog.trace("SetttingsActivity", "mReceiver->onReceive() action = " + action);
        if(ThemeDetailFrame.ACTION_APPLY_THEME.equals(action)) {
            if(intent.getBooleanExtra("apply_theme_result", false)) {
                this.activity.finish();
            }
        }
    }
}
