/*
 * Starts an update check for the view's channel type, after logging a channel-specific statistics
 * event. It then resets the shown progress to zero and shows the download-finished state.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.preference.UpdateManager;

final class VersionUpdateOptionClickListener implements View.OnClickListener {
    private final SettingVersionUpdateDetailView view;

    VersionUpdateOptionClickListener(final SettingVersionUpdateDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Channel types other than 0 and 1 skip the statistics report but still trigger the update
        // check.
        if (view.channelType == 0) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_161");
        } else if (view.channelType == 1) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_162");
        }
        UpdateManager.getInstance().checkUpdateAsync(true, view.channelType);
        view.setProgressState(0, 0);
        view.showDownloadFinished();
    }
}
