/*
 * Pairs a dragged item with a folder info in one object, so drag code can pass both around
 * together.
 */
package com.tencent.qlauncher.drag;

import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.FolderInfo;

public final class DragInfo {
	public ItemInfo item = null;
	public FolderInfo itemInfo = null;	

	public DragInfo(ItemInfo item, FolderInfo itemInfo) {
		this.item = item;
		this.itemInfo = itemInfo;
	}

}
