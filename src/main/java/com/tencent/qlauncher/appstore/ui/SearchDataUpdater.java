/*
 * Applies one search data event to the search page on the UI thread. state picks the kind of event
 * and data holds its payload. State 0 means a source finished loading and data is that source's
 * class; state 1 carries the result list; state 2 reports an error for the source class in data.
 * Nothing happens unless the page host exists and is in front.
 */
package com.tencent.qlauncher.appstore.ui;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

final class SearchDataUpdater implements Runnable {
    int state;
    final AppStoreSearchPage page;
    Object data;

    public SearchDataUpdater(AppStoreSearchPage page, Object data, int state) {
        this.page = page;
        this.data = data;
        this.state = state;
    }

    @Override
    public final void run() {
        if (this.page.pageHost != null && this.page.pageHost.isFront()) {
            if (this.state == 0) {
                this.page.hideLoading();
                Class source = (Class) this.data;
                if (AppStoreHotAdapter.class.equals(source)) {
                    // Each source updates the view only while its own searchType is active: 0 for
                    // hot, 1 for suggest.
                    if (this.page.searchType == 0) {
                        this.page.refreshHotView();
                        this.page.hotAdapter.notifyDataSetChanged();
                    }
                } else if (AppStoreSuggestAdapter.class.equals(source) && this.page.searchType == 1) {
                    this.page.suggestAdapter.notifyDataSetChanged();
                    // After the suggestion list redraws, a background task refreshes the app
                    // entries' download states and may redraw it again.
                    this.runCheckedItemsTask();
                }
            } else if (this.state == 1) {
                this.page.hideLoading();
                this.page.searchController.onResultsLoaded((List) this.data);
            } else if (this.state == 2) {
                QRomLog.e("AppStoreSearchPage", "get search data error!");
                Class source = (Class) this.data;
                // On error, the matching adapter or controller is emptied. Loading is hidden in
                // every case, but the empty state shows only if one of them matched.
                boolean handled = false;
                if (AppStoreHotAdapter.class.equals(source)) {
                    if (this.page.searchType == 0) {
                        this.page.hotAdapter.setData((List) null);
                        this.page.hotAdapter.notifyDataSetChanged();
                        handled = true;
                    }
                } else if (AppStoreSuggestAdapter.class.equals(source)) {
                    if (this.page.searchType == 1) {
                        this.page.suggestAdapter.setData((ArrayList) null);
                        this.page.suggestAdapter.notifyDataSetChanged();
                        handled = true;
                    }
                } else if (AppStoreSearchController.class.equals(source) && this.page.searchType == 2) {
                    this.page.searchController.onResultsLoaded((List) null);
                    handled = true;
                }

                this.page.hideLoading();
                if (handled) {
                    this.page.showEmptyState();
                }
            }

        }
    }

    private void runCheckedItemsTask() {
        new CheckedItemsTask(this).executeOnThreadPool(new Void[0]);
    }
}
