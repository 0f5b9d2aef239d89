package com.tencent.qlauncher.appstore.ui;

import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.item.ItemKey;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;

/**
 * Finds the row for packageName in doInBackground and redraws it in onPostExecute. The row
 * position is the only value passed between the two steps.
 */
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

    /**
     * Returns the row position, negative when the package is not listed. The item is updated from
     * its task only for a found row when a download controller exists.
     */
    private Integer findItemPosition(Void... aonevoid) {
        int i = page.suggestAdapter.findPosition(packageName);
        com.tencent.qlauncher.appstore.item.ItemKey itemkey = (com.tencent.qlauncher.appstore.item.ItemKey) page.suggestAdapter.getItem(i);
        if (i >= 0 && page.downloadController != null && itemkey != null)
            AppDownloadController.refreshItemState(itemkey.item);
        return Integer.valueOf(i);
    }

    private void applyItemUpdate(Integer integer) {
        if (integer.intValue() >= 0 && page.suggestAdapter != null) {
            ItemKey itemkey = (ItemKey) page.suggestAdapter.getItem(integer
                    .intValue());
            // The package name is checked again because the list may have changed between the two
            // steps; on a mismatch the row is not refreshed.
            if (itemkey != null && itemkey.item != null
                    && itemkey.item.simpleInfo != null && itemkey.item.simpleInfo.sPkgName.equals(packageName))
                page.refreshItem(integer.intValue(), itemkey.item);
        }
    }
}
