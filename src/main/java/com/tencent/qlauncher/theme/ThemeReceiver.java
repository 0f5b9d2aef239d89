/*
 * Finishes ThemeListActivity when the apply-theme broadcast reports success. A missing
 * apply_theme_result extra counts as false, so the list stays open in that case.
 */
package com.tencent.qlauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.theme.ui.ThemeDetailFrame;

import qrom.component.log.QRomLog;

class ThemeReceiver extends BroadcastReceiver
{
    final ThemeListActivity activity;

    ThemeReceiver(final ThemeListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        QRomLog.log(-1, "ThemeListActivity", "mThemeReceiver->onReceive() action = " + action);
        if (ThemeDetailFrame.ACTION_APPLY_THEME.equals(action) && intent.getBooleanExtra("apply_theme_result", false)) {
            this.activity.finish();
        }
    }
}
