package com.tencent.qlauncher.search.ui;

import android.view.View;

import com.tencent.settings.SettingsManager;

/**
 * The toolbar's no-history button flips the search privacy switch; while it is on, nothing is
 * recorded in the search history.
 */
final class NoHistoryClickListener implements View.OnClickListener
{
    final SearchToolbarView toolbar;

    NoHistoryClickListener(final SearchToolbarView toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(final View v) {
        boolean switchOn = !SettingsManager.getInstance().launcherModule.getBoolean("searching_privacy_switch");
        SettingsManager.getInstance().launcherModule.putBoolean("searching_privacy_switch", switchOn);
        this.toolbar.updateNoHistoryColor(switchOn);
    }
}
