/*
 * Filters a list of app items off the main thread and merges the survivors into the adapter on the
 * UI thread. filterApps holds the adapter's lock while it walks the input, refreshing each item's
 * download state when a listener exists. applyResult then appends the result to the adapter's
 * items, or replaces them first when refresh is set, and updates the loader.
 */
package com.tencent.qlauncher.appstore.ui;

import java.util.ArrayList;
import java.util.List;

import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class AppListFilterTask extends CompatAsyncTask {
    final AppStoreBaseAdapter adapter;
    final List apps;
    final boolean refresh;


    AppListFilterTask(AppStoreBaseAdapter adapter, List apps, boolean refresh) {
        this.adapter = adapter;
        this.apps = apps;
        this.refresh = refresh;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.filterApps((Void[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.applyResult((List) result);
    }

    private List filterApps(Void... params) {
        List result = new ArrayList();

        synchronized (this.adapter.lock) {
            for (AppItem item : (List<AppItem>) this.apps) {
                // Without refresh, items the adapter already holds are skipped, so the later
                // append adds no duplicate rows.
                if (!this.refresh && this.adapter.items.contains(item)) {
                    continue;
                }

                if (this.adapter.listener != null) {
                    AppDownloadController.refreshItemState(item);
                }

                // In view type 4, items in state 2 are dropped, but only after their state has
                // been refreshed.
                if (this.adapter.viewType == 4 && item.state == 2) {
                    continue;
                }

                result.add(item);
            }
        }

        return result;
    }

    private void applyResult(List result) {
        // An empty result leaves the adapter's items alone, even when refresh is set.
        if (!result.isEmpty()) {
            if (this.refresh) {
                this.adapter.items.clear();
            }

            this.adapter.items.addAll(result);
            this.adapter.notifyDataSetChanged();
        }

        if (this.adapter.loader != null) {
            this.adapter.loader.hideLoading();
            // In view type 4 with no items left, loading is shown again right after being hidden.
            if (this.adapter.viewType == 4 && this.adapter.items.isEmpty()) {
                this.adapter.loader.showLoading();
            }
        }

    }
}
