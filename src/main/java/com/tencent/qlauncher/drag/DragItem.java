/*
 * Pairs a dragged model item with its folder info; DragController reads modelItem to clear
 * AppShortcut selection.
 */
package com.tencent.qlauncher.drag;

import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

public final class DragItem {
	public ItemInfo modelItem = null;
	public FolderInfo modelInfo = null;

	public DragItem(ItemInfo itemInfo, FolderInfo folderInfo) {
		this.modelItem = itemInfo;
		this.modelInfo = folderInfo;
	}
}
