/*
 * Runs a keyword search through LocalEventCenter and shows the reply in resultAdapter. The reply
 * comes back through SearchAppCallback into onResultsLoaded, which wraps each app in an AppItem.
 * resultAdapter and downloadController point at each other: row actions go to the controller,
 * which reads and refreshes rows through this class's getItem and setItem.
 */
package com.tencent.qlauncher.appstore.ui;

import OPT.AppSimpleInfo;

import android.content.Context;

import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.download.AppStoreCallback;
import com.tencent.qlauncher.appstore.download.DownloadItemProvider;
import com.tencent.qlauncher.appstore.download.LocalEventCenter;
import com.tencent.qlauncher.appstore.item.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results: sends the search for a keyword (with the context data of the previous reply)
 * and fills its result list, whose rows follow their downloads.
 */
public final class AppStoreSearchController implements DownloadItemProvider {
    SearchUpdateListener listener;
    byte[] contextData;
    final AppStoreBaseAdapter resultAdapter;
    final AppDownloadController downloadController = new AppDownloadController();
    private final AppStoreCallback callback = new SearchAppCallback(this);

    public AppStoreSearchController(Context context, SearchUpdateListener listener) {
        this.listener = listener;
        resultAdapter = new AppStoreBaseAdapter(context);
        resultAdapter.setListener(downloadController);
        // This closes the loop, so the controller can look up rows by index through this provider.
        downloadController.setItemProvider(this);
    }

    public final void search(String keyword) {
        // contextData is reset first, so each new keyword goes out with null context data, and the
        // old results are cleared before the reply arrives.
        contextData = null;
        resultAdapter.clearItems();
        LocalEventCenter.getInstance().requestSearch(callback, keyword, contextData);
    }

    public final void release() {
        LocalEventCenter.getInstance().unregister(callback);
        // Detaching the provider stops the download controller from reaching rows once the search
        // is released.
        downloadController.setItemProvider(null);
    }

    /** Shows the found apps; null or empty leaves the list empty. */
    final void onResultsLoaded(List apps) {
        List items = new ArrayList();
        if (apps != null) {
            for (Object app : apps) {
                AppItem item = new AppItem();
                // Each element must be an AppSimpleInfo. A null element still yields an AppItem,
                // with null simpleInfo.
                item.simpleInfo = (AppSimpleInfo) app;
                items.add(item);
            }
        }
        resultAdapter.loadItems(items, true);
    }

    @Override
    public final AppItem getItem(int idx) {
        return resultAdapter.getItemAt(idx);
    }

    @Override
    public final void setItem(int idx, AppItem item) {
        // The index and item are not stored, since the adapter already holds the row, so a redraw
        // is all that happens.
        resultAdapter.notifyDataSetChanged();
    }
}
