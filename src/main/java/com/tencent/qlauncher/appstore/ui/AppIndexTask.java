/*
 * Finds a package id in a page's adapter off the main thread and refreshes that item's download
 * state there. The index then goes to onIndexFound on the UI thread, which redraws the row; a
 * negative index means not found and skips the redraw.
 */
package com.tencent.qlauncher.appstore.ui;

import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class AppIndexTask extends CompatAsyncTask {
    final AppStoreBasePage page;
    final String columnId;

    AppIndexTask(AppStoreBasePage page, String columnId) {
        this.page = page;
        this.columnId = columnId;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.queryColumnIndex((Void[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.onIndexFound((Integer) result);
    }

    private Integer queryColumnIndex(Void... params) {
        int index = this.page.adapter.indexOfPackage(this.columnId);
        // The state refresh needs a download controller, but the index is returned either way.
        if (index >= 0 && this.page.downloadController != null) {
            AppDownloadController.refreshItemState(this.page.adapter.getItemAt(index));
        }

        return index;
    }

    private void onIndexFound(Integer index) {
        if (index.intValue() >= 0) {
            this.page.refreshItemView(index.intValue(), this.page.adapter.getItemAt(index.intValue()));
        }

    }
}
