/*
 * Task that hands one app search item to the download SDK held by the suggestions frame, records a
 * statistic and then closes the search activity.
 */
package com.tencent.qlauncher.search.ui;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.search.model.AppSearchItem2;

final class ReportRunnable implements Runnable
{
    final SearchSuggestionsFrame frame;
    final AppSearchItem2 item;
    
    ReportRunnable(final SearchSuggestionsFrame frame, final AppSearchItem2 item) {
        this.frame = frame;
        this.item = item;
    }
    
    @Override
    public final void run() {
        // Only the item's versionCode and packageName are passed; every other argument is null.
        final com.tencent.tmassistantsdk.openSDK.d downloadTask = new com.tencent.tmassistantsdk.openSDK.d(null, null, null, this.item.versionCode, null, this.item.packageName, null, null, null, null);
        try {
            // The report and finishSearchActivity run only if this call returns normally. If it
            // throws, the stack trace is printed and the activity stays open.
            this.frame.tmsSdk.a(this.frame.context, downloadTask, true, true);
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_570");
            this.frame.finishSearchActivity();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
