/*
 * Listens for the local check-finished broadcast while ThemeListActivity is resumed. When the
 * broadcast is for the default theme and that theme has a non-empty stateList, it calls
 * pushIconSetting(true) on the ThemeDataManager singleton. Broadcasts for any other theme do
 * nothing.
 */
package com.tencent.qlauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.ui.IconCompareActivity;

import qrom.component.log.QRomLog;

class HdIconReceiver extends BroadcastReceiver
{
    final ThemeListActivity activity;

    HdIconReceiver(final ThemeListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        QRomLog.log(-1, "ThemeListActivity", "mHDIconReceiver->onReceive() action = " + action);
        if (IconCompareActivity.ACTION_CHECK_UPDATE_FINISHED.equals(action)) {
            final int defaultThemeId = ThemeConfig.defaultThemeId;
            final int themeId = intent.getIntExtra("HDIconUpdateService.KEY.THEME_ID", defaultThemeId);
            // A broadcast without the theme id extra falls back to the default id, so it also
            // passes this check.
            if (themeId == defaultThemeId) {
                final ThemeInfo updateInfo = ThemeDataManager.getInstance().getTheme(themeId);
                // A theme that is not found, or has a null or empty stateList, leaves the icon
                // setting untouched.
                if (updateInfo != null && updateInfo.stateList != null && updateInfo.stateList.size() > 0) {
                    ThemeDataManager.getInstance().pushIconSetting(true);
                }
            }
        }
    }
}
