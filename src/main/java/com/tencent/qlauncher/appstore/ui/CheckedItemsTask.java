/*
 * Refreshes the download state of each app entry in the search page's suggestion list off the main
 * thread. If any app entry was seen, it redraws the suggestion list on the UI thread. It iterates
 * a new ArrayList built from the adapter's items rather than the adapter's own list.
 */
package com.tencent.qlauncher.appstore.ui;

import java.util.ArrayList;
import java.util.Iterator;

import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.item.ItemKey;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class CheckedItemsTask extends CompatAsyncTask {
    final SearchDataUpdater owner;

    CheckedItemsTask(SearchDataUpdater owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.collectSelectedItems((Void[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.onCollectFinished((Boolean) result);
    }

    private Boolean collectSelectedItems(Void... params) {
        boolean found = false;
        Iterator iterator = (new ArrayList(this.owner.page.suggestAdapter.getItems())).iterator();

        while (iterator.hasNext()) {
            ItemKey key = (ItemKey) iterator.next();
            // Type 1 entries carry an app item. found becomes true even without a controller, so
            // the redraw still happens.
            if (key.type == 1) {
                if (this.owner.page.downloadController != null) {
                    AppDownloadController.refreshItemState(key.item);
                }

                found = true;
            }
        }

        return found;
    }

    private void onCollectFinished(Boolean result) {
        if (Boolean.TRUE.equals(result)) {
            this.owner.page.suggestAdapter.notifyDataSetChanged();
        }

    }
}
