/*
 * Async task that syncs one search-suggestion row with a download task for a package. The
 * background step finds the row by package name and, when the download belongs to the item's APK
 * URL, copies the task state into the item. The UI step then redraws the row and registers it with
 * the download controller. The background step returns the row position, or -1 to make the UI step
 * do nothing.
 */
package com.tencent.qlauncher.appstore.ui;

import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;

import qrom.component.download.DownloadTask;

final class ItemInstallCheckTask extends CompatAsyncTask {
    final AppStoreSearchPage page;
    final String packageName;
    final DownloadTask downloadInfo;

    ItemInstallCheckTask(AppStoreSearchPage page, String packageName, DownloadTask downloadInfo) {
        this.page = page;
        this.packageName = packageName;
        this.downloadInfo = downloadInfo;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return findAndCheckItem((Void[]) aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        applyItemResult((Integer) obj);
    }

    private Integer findAndCheckItem(Void... params) {
        int position = page.suggestAdapter.findPosition(packageName);
        if (position >= 0) {
            com.tencent.qlauncher.appstore.item.ItemKey key = (com.tencent.qlauncher.appstore.item.ItemKey) page.suggestAdapter.getItem(position);
            if (key != null && key.item != null) {
                AppItem item = key.item;
                // An item that already shows progress and whose status is not 3 is left untouched,
                // and the UI step is skipped. For example, progress 40 with status 2 returns -1.
                if (item.downloadState.progress > 0 && item.downloadState.status != 3)
                    return Integer.valueOf(-1);
                String apkUrl = AppDownloadController.getApkUrl(item);
                // A null download task, or one whose URL differs from the item's APK URL, also
                // yields -1, so only the matching task updates the item.
                if (downloadInfo == null || !downloadInfo.getUrl().equals(apkUrl))
                    return Integer.valueOf(-1);
                if (page.downloadController != null)
                    AppDownloadController.updateItemFromTask(item, downloadInfo);
            }
        }
        // When the row holds no item, the found position is still returned; the UI step re-reads
        // the row and checks for an item itself.
        return Integer.valueOf(position);
    }

    private void applyItemResult(Integer position) {
        if (position.intValue() >= 0) {
            com.tencent.qlauncher.appstore.item.ItemKey key = (com.tencent.qlauncher.appstore.item.ItemKey) page.suggestAdapter.getItem(position
                    .intValue());
            if (key != null && key.item != null) {
                com.tencent.qlauncher.appstore.item.AppItem item = key.item;
                page.refreshItem(position.intValue(), item);
                // Registration follows the redraw and happens only when the page has a download
                // controller.
                if (page.downloadController != null)
                    page.downloadController.registerTask(item, position
                            .intValue());
            }
        }
    }
}
