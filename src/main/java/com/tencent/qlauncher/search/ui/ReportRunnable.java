package com.tencent.qlauncher.search.ui;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.search.model.DetailedItem;

/**
 * Hands the item to the download manager; the report and refresh happen only if that call does not
 * throw.
 */
final class ReportRunnable implements Runnable
{
    final SearchSuggestionsFrame frame;
    final DetailedItem item;
    
    ReportRunnable(final SearchSuggestionsFrame frame, final DetailedItem item) {
        this.frame = frame;
        this.item = item;
    }
    
    @Override
    public final void run() {
        // Only the item's matchLength and pinyin are passed; every other argument is null.
        final com.tencent.tmassistantsdk.openSDK.d downloadTask = new com.tencent.tmassistantsdk.openSDK.d(null, null, null, this.item.matchLength, null, this.item.pinyin, null, null, null, null);
        try {
            this.frame.downloadManager.a(this.frame.context, downloadTask, true, true);
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_570");
            this.frame.refreshAfterDownload();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
