package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.FolderInfo;

import java.util.List;

/** On the UI thread: the folder tells its views about the items added to it. */
final class FolderItemsAddedRunnable implements Runnable {
    final FolderInfo folderInfo;
    final List list;

    FolderItemsAddedRunnable(FolderInfo folderInfo, List list) {
        this.folderInfo = folderInfo;
        this.list = list;
    }

    @Override
    public final void run() {
        this.folderInfo.addItems(this.list);
    }
}
