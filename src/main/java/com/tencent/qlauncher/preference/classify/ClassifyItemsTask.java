/*
 * Writes a confirmed classification preview to storage. It first applies the screen or hotseat
 * state that classifyType selects. It then sorts every entry of the preview's itemIds into
 * folders, existing items and new items, and saves each group through networkHelper. Last, it asks
 * the launcher to reload its layout.
 */
package com.tencent.qlauncher.preference.classify;

import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class ClassifyItemsTask extends PreviewTask {

    final LauncherClassificationPreviewManager loader;

    public ClassifyItemsTask(LauncherClassificationPreviewManager loader, LoaderCallbacks callback) {
        super(loader, callback);
        this.loader = loader;
    }

    @Override
    public final void run() {

        // This runs before the saves below, so any deleting done for classify type 6 happens
        // before the folders and items are written.
        applyPendingState();

        List<FolderInfo> packageItems = new ArrayList<FolderInfo>();
        List<ItemInfo> folderItems = new ArrayList<ItemInfo>();
        List<ItemInfo> exludeItems = new ArrayList<ItemInfo>();

        for (ItemInfo info : (HashSet<ItemInfo>) loader.previewData.itemIds) {
            if (info instanceof FolderInfo) {
                if (!packageItems.contains(info)) {
                    packageItems.add((FolderInfo) info);
                }
            } else if ((info).itemId > 0) {
                exludeItems.add(info);
            } else {

                if (!folderItems.contains(info)) {
                    folderItems.add(info);
                }
            }
        }

        loader.networkHelper.saveFoldersAndContents(packageItems);

        loader.networkHelper.insertItems(folderItems);

        loader.networkHelper.updateItemValuesBatch(exludeItems);

        loader.launcherManager.reloadLayout(false, false);

    }

    /**
     * 应用预览的数据状态
     */
    private void applyPendingState() {
        // Type 6 deletes item types 4 and 6 before it writes screenItems. Type 5 only writes
        // hotseatItems. Any other type changes nothing here.
        if (loader.classifyType == 6) {
            loader.networkHelper.deleteItemTypes(new int[] { 4, 6 });
            if (loader.previewData.screenItems != null) {
                loader.networkHelper.updateItemValuesBatch(loader.previewData.screenItems);
            }
        } else if (loader.classifyType == 5) {
            if (loader.previewData.hotseatItems != null) {
                loader.networkHelper.updateItemValuesBatch(loader.previewData.hotseatItems);
            }
        }
    }
}
