/*
 * Feeds a classification preview to the UI callback in stages. First it confirms that it is not
 * cancelled and that its callback is still the loader's current one. It then posts, through
 * statusHelper, a start notice, the preview's items in batches of 16, an end notice and a finish
 * step, and finally detaches itself from the loader. Each posted runnable checks the callback
 * again when it runs, so work queued for a replaced callback does nothing.
 */
package com.tencent.qlauncher.preference.classify;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import qrom.component.log.QRomLog;

final class LoadPackageTask extends PreviewTask {

    /**
     * Guarded by this task's monitor. It is read only in the checks at the start of run, so a
     * cancel that comes after those checks does not stop runnables already posted.
     */
    private boolean cancelled;

    final LauncherClassificationPreviewManager loader;

    public LoadPackageTask(LauncherClassificationPreviewManager loader, LoaderCallbacks callback) {
        super(loader, callback);
        this.loader = loader;
    }

    @Override
    public final void run() {

        synchronized (this) {
            // Skip fast if we are already canceled
            if (cancelled || callback == null || callback != loader.getCallback()) {
                return;
            }
        }

        synchronized (this) {
            if (cancelled || callback == null || callback != loader.getCallback()) {
                return;
            }
        }

        synchronized (this) {
            if (cancelled || callback == null || callback != loader.getCallback()) {
                return;
            }
        }

        QRomLog.e("LoadPackageTask", "bindItems() start ");
        long start = System.currentTimeMillis();
        bindItems2();
        QRomLog.e("LoadPackageTask", "bindItems() used " + (System.currentTimeMillis() - start)
                + " ms");

        loader.statusHelper.post(new FinishBindRunnable(this));

        // The field is cleared only if the loader still points at this task, so a newer task set
        // in the meantime is kept.
        synchronized (loader.taskLock) {
            if (loader.previewTask == this) {
                loader.previewTask = null;
            }
        }

    }

    private void bindItems2() {

        loader.statusHelper.post(new StartBindRunnable(this));

        List<ItemInfo> pkgList = new ArrayList<ItemInfo>();

        // AppShortcuts whose isSpecialApp is true are left out; every other entry of itemIds goes
        // to the callback.
        for (ItemInfo item : (HashSet<ItemInfo>) loader.previewData.itemIds) {
            if (item instanceof AppShortcut) {
                if (item == null || !((AppShortcut) item).isSpecialApp()) {
                    pkgList.add(item);
                }
            } else {
                pkgList.add(item);
            }
        }

        int screenCell = 16;

        if (!pkgList.isEmpty()) {
            int count = pkgList.size();
            // Example: 35 items give the batches (0, 16), (16, 16) and (32, 3); the last batch
            // takes whatever remains.
            for (int i = 0; i < count; i += screenCell) {
                int offset = 0;
                if (i + screenCell <= count) {
                    offset = screenCell;
                } else {
                    offset = count - i;
                }
                loader.statusHelper.post(new BindBatchRunnable(this, pkgList, i, offset));
            }
        }

        loader.statusHelper.post(new EndBindRunnable(this));

    }

    /**
     * Cancels this task.
     */
    public final void cancel() {
        synchronized (this) {
            cancelled = true;
        }
    }

}
