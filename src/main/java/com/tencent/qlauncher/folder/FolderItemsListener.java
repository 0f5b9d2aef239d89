/*
 * Callback for changes to a folder and to its list of items.
 */
package com.tencent.qlauncher.folder;

import java.util.List;

public interface FolderItemsListener {

    public abstract void onFolderChanged();

    public abstract void onItemsChanged(List infos);
}
