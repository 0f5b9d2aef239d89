/*
 * Mutable holder that groups two items with a folder record; its public fields can be reassigned
 * after construction.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

public final class ItemBundle {
    public ItemInfo first;
    public ItemInfo second;
    public FolderInfo info;
    
    public ItemBundle(ItemInfo firstInfo, ItemInfo secondInfo, FolderInfo folderInfo) {
        first = firstInfo;
        second = secondInfo;
        info = folderInfo;
    }
}
