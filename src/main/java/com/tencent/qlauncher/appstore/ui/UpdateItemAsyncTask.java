/*
 * Async task that refreshes one search-suggestion row for a package. The background step finds the
 * row's position and refreshes the item's download state through AppDownloadController. The UI
 * step redraws the row. A negative position from findPosition skips both the refresh and the
 * redraw.
 */
package com.tencent.qlauncher.appstore.ui;

import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.item.ItemKey;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class UpdateItemAsyncTask extends CompatAsyncTask {
    final AppStoreSearchPage page;
    final String packageName;

    UpdateItemAsyncTask(AppStoreSearchPage page, String packageName) {
        this.page = page;
        this.packageName = packageName;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return findItemPosition((Void[]) aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        applyItemUpdate((Integer) obj);
    }

    private Integer findItemPosition(Void... params) {
        int position = page.suggestAdapter.findPosition(packageName);
        com.tencent.qlauncher.appstore.item.ItemKey key = (com.tencent.qlauncher.appstore.item.ItemKey) page.suggestAdapter.getItem(position);
        // The state refresh needs three things: a found position, a download controller on the
        // page and a non-null row object.
        if (position >= 0 && page.downloadController != null && key != null)
            AppDownloadController.refreshItemState(key.item);
        return Integer.valueOf(position);
    }

    private void applyItemUpdate(Integer position) {
        if (position.intValue() >= 0 && page.suggestAdapter != null) {
            ItemKey key = (ItemKey) page.suggestAdapter.getItem(position
                    .intValue());
            // The row is redrawn only if it still holds an item whose package name equals
            // packageName. A row now showing another app is left alone.
            if (key != null && key.item != null
                    && key.item.simpleInfo != null && key.item.simpleInfo.sPkgName.equals(packageName))
                page.refreshItem(position.intValue(), key.item);
        }
    }
}
