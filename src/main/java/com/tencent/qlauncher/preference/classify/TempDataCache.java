/*
 * Holds one run's working lists: lists keyed by an int type, a folder-item list, and four public
 * lists. The getters create and register an empty list on first access, so a caller can append to
 * the returned list and the change stays in the cache. reset empties every stored list before
 * dropping the maps, so lists handed out earlier become empty too.
 */
package com.tencent.qlauncher.preference.classify;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

final class TempDataCache
{
    final SlotIndexer tempData;
    private SparseArray itemsByType;
    private SparseArray folderItems;
    public List apps;
    public List folders;
    public List extraItems;
    public List pendingFolders;

    TempDataCache(SlotIndexer tempData)
    {
        this.tempData = tempData;

        this.itemsByType = new SparseArray();
        this.folderItems = new SparseArray();

        this.apps = new ArrayList();
        this.folders = new ArrayList();
        this.extraItems = new ArrayList();
        this.pendingFolders = new ArrayList();
    }

    /**
     * A null list is ignored; a non-null one replaces any list already stored for that type.
     */
    public final void putItems(int type, List items) {
        if (items != null)
            this.itemsByType.put(type, items);
    }

    /**
     * For example, the first getItems(3) on a fresh cache stores and returns a new empty list, and
     * later calls return that same list.
     */
    public final List getItems(int type) {
        List items = (List)this.itemsByType.get(type);
        if (items == null) {
            items = new ArrayList();
            this.itemsByType.put(type, items);
        }
        return items;
    }

    // Folder items are always kept under the single key 5, whatever the type
    public final void putFolderItems(int type, List items) {
        if (items != null)
            this.folderItems.put(5, items);
    }

    /**
     * The type argument is ignored, as it is in putFolderItems.
     */
    public final List getFolderItems(int type) {
        List items = (List)this.folderItems.get(5);
        if (items == null) {
            items = new ArrayList();
            this.folderItems.put(5, items);
        }
        return items;
    }

    /**
     * Each list is cleared before the map is dropped, so code still holding one of these lists
     * sees it empty.
     */
    private void clearItems() {
        for (int index = 0; index < this.itemsByType.size(); index++) {
            List items = (List)this.itemsByType.valueAt(index);
            items.clear();
        }
        this.itemsByType.clear();
    }

    private void clearFolderItems() {
        for (int index = 0; index < this.folderItems.size(); index++) {
            List items = (List)this.folderItems.valueAt(index);
            items.clear();
        }
        this.folderItems.clear();
    }

    final void reset()
    {
        clearItems();
        clearFolderItems();

        this.apps.clear();
        this.folders.clear();
        this.extraItems.clear();
        this.pendingFolders.clear();
    }
}
