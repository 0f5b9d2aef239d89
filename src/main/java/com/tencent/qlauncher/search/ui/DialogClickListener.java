/*
 * Handles the two buttons of the clear-history dialog. OK dismisses the dialog, reports a
 * statistic, wipes all search history, reloads the frame's list and notifies the callback. Cancel
 * only dismisses.
 */
package com.tencent.qlauncher.search.ui;

import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.search.model.SearchHistoryModel;

final class DialogClickListener implements View.OnClickListener
{
    final SearchDefaultScreenFrame frame;
    
    DialogClickListener(final SearchDefaultScreenFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.customdialog_okbtn: {
                this.frame.dialog.dismiss();
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_653");
                // History is cleared before reloadHistory, so the reload picks up the empty
                // history.
                SearchHistoryModel.clearAllHistory();
                this.frame.reloadHistory();
                // The callback is optional: when it is null, the clear still happens but nobody is
                // notified.
                if (this.frame.callback != null) {
                    this.frame.callback.onClearFinished(false);
                    break;
                }
                break;
            }
            case R.id.customdialog_cancelbtn: {
                this.frame.dialog.dismiss();
                break;
            }
        }
    }
}
