/*
 * Matches a DownloadTask to its row in a page's adapter off the main thread, then redraws that row
 * on the UI thread. checkInstalledApp looks the item up by id, copies the task's state into it and
 * returns its index, or -1 if the task does not apply. applyAppUpdate then refreshes that row and
 * registers the item with the page's download controller.
 */
package com.tencent.qlauncher.appstore.ui;

import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;

import qrom.component.download.DownloadTask;

final class AppDownloadCheckTask extends CompatAsyncTask {
    final DownloadTask download;
    final AppStoreBasePage page;
    final String appId;

    AppDownloadCheckTask(AppStoreBasePage page, String appId, DownloadTask download) {
        this.page = page;
        this.appId = appId;
        this.download = download;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.checkInstalledApp((Void[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.applyAppUpdate((Integer) result);
    }

    private Integer checkInstalledApp(Void... params) {
        int index;
        if ((index = this.page.adapter.indexOfPackage(this.appId)) >= 0) {
            AppItem item;
            // Items whose download already has progress are skipped unless their status is 3. For
            // example, progress 40 with status 1 returns -1 and leaves the item untouched.
            if ((item = this.page.adapter.getItemAt(index)).downloadState.progress > 0 && item.downloadState.status != 3) {
                return -1;
            }

            String packageName = AppDownloadController.getApkUrl(item);
            // The task applies only if its URL equals the APK URL the controller returns for the
            // item.
            if (this.download == null || !this.download.getUrl().equals(packageName)) {
                return -1;
            }

            if (this.page.downloadController != null) {
                AppDownloadController.updateItemFromTask(item, this.download);
            }
        }

        // When the id is not found, the negative result of indexOfPackage passes through
        // unchanged, so onPostExecute does nothing.
        return index;
    }

    private void applyAppUpdate(Integer index) {
        if (index.intValue() >= 0) {
            AppItem item = this.page.adapter.getItemAt(index.intValue());
            this.page.refreshItemView(index.intValue(), item);
            if (this.page.downloadController != null) {
                this.page.downloadController.registerTask(item, index.intValue());
            }
        }

    }
}
