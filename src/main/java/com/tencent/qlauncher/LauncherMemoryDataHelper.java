/*
 * Keeps launcher items in memory in a list supplied by the caller and answers the
 * LauncherDataHelper queries by filtering that list on itemType codes. Mutations change the same
 * list in place, so the caller sees every change because nothing is copied. Calls through super
 * reach the base helper's own store. getBaseItems, addBaseItem, getShortcutItems and
 * applyCloudUpdate use it to compare or merge the two stores.
 */
package com.tencent.qlauncher;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;

public final class LauncherMemoryDataHelper extends LauncherDataHelper {
    
    private int screen = 1;
    
    /**
     * Filtering handles a null list, but the insert, delete, update, id and per-screen methods
     * iterate it directly and need it non-null.
     */
    private List items;

    public LauncherMemoryDataHelper(int screen, List srcItems) {
        this.screen = screen;
        this.items = srcItems;
    }

    @Override
    public final List getFolders() {
        return filterItemsByType(4, true);
    }

    @Override
    public final FolderInfo getSpecialFolder() {
        // Returns the first type-9 item in list order, or null when there is none.
        List specialFolder = filterItemsByType(9, true);
        if (specialFolder != null && !specialFolder.isEmpty()) {
            return (FolderInfo)specialFolder.get(0);
        }
        return null;
    }
    
    @Override
    public final FolderInfo getWorkspaceFolder() {
        List workspaceFolder = filterItemsByType(8, true);
        return workspaceFolder != null && workspaceFolder.size() > 0 ? (FolderInfo) workspaceFolder.get(0) : null;
    }

    @Override
    public final AppShortcut getAppShortcut(String pkgName, String clsName) {
        // Linear scan that must match both names exactly; pkgName and clsName must not be null
        // because equals is called on them.
        List apps = getAppShortcuts();
        if (apps != null && apps.size() > 0) {
            AppShortcut appShortcut;
            Iterator iterator = apps.iterator();
            do {
                if (!iterator.hasNext())
                    return null;
                appShortcut = (AppShortcut) iterator.next();
            } while (!pkgName.equals(appShortcut.packageName) || !clsName.equals(appShortcut.className));
            return appShortcut;
        }
        return null;
    }
    
    public final List getBaseItems() {
        // Comes from the base helper's store, not from the in-memory list.
        return super.getAppShortcuts();
    }
    
    public final void addBaseItem(ItemInfo item) {
        super.insertItem(item);
    }

    @Override
    public final List getAppShortcuts() {
        return filterItemsByType(0, true);
    }

    @Override
    public final List getRecommendedApps() {
        return filterItemsByType(7, true);
    }

    @Override
    public final List getWebAppItems() {
        return filterItemsByType(2, true);
    }
    
    @Override
    public final List getPushItems() {
        return filterItemsByType(3, true);
    }

    @Override
    public final List getShortcutItems() {
        // Merges type-1 items from memory with the base helper's shortcuts. A base shortcut whose
        // buildKey matches a memory shortcut is dropped, and the rest get icons and are appended.
        // Example: memory keys {A}, base keys {A, B} gives the result [A, B], and B is also added
        // to items.
        List newOnes = filterItemsByType(1, true);
        List olderOnes = super.getShortcutItems();
        if (olderOnes != null && !olderOnes.isEmpty())
            for (Iterator newIter = newOnes.iterator(); newIter.hasNext();) {
                AppShortcut newShortcut = (AppShortcut) newIter.next();
                for (int i = 0; i < olderOnes.size(); i++) {
                    AppShortcut item = (AppShortcut) olderOnes.get(i);
                    if (TextUtils.equals(item.buildKey(), newShortcut.buildKey()))
                        olderOnes.remove(item);
                }

            }
        if (olderOnes != null && !olderOnes.isEmpty()) {
            for (int i = 0; i < olderOnes.size(); i++) {
                AppShortcut shortcut = (AppShortcut) olderOnes.get(i);
                shortcut.icon = getIconBitmap(shortcut);
                // B is added to items without a new itemId, so later filters over the list find it
                // as a memory shortcut.
                items.add(shortcut);
                newOnes.add(shortcut);
            }
        }
        return newOnes;
    }

    @Override
    public final List getAppWidgetItems() {
        return filterItemsByType(5, true);
    }

    @Override
    public final List getLiveItems() {
        return filterItemsByType(6, true);
    }

    @Override
    public final List getDesktopItemsInScreen(int screen) {
        // Returns every item on the screen, whatever its type, folders included.
        if (screen < 0) {
            throw new IllegalArgumentException("LauncherMemoryDataHelper: screen < 0");
        }
        List ret = new ArrayList();
        ItemInfo item;
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            item = (ItemInfo) iterator.next();
            if (item.screen == screen) {
                ret.add(item);
            }
        }

        return ret;
    }

    /**
     * Always returns a new list, empty when items is null or empty; the elements are the stored
     * objects themselves, so changes to them reach the store.
     */
    private List filterItemsByType(int type, boolean isAdd) {
        List srcs = this.items;
        List result = new ArrayList(32);
        if (srcs != null && srcs.size() != 0) {
            ItemInfo item = null;
            for (Iterator iterator = srcs.iterator(); iterator.hasNext();) {
                item = (ItemInfo) iterator.next();
                if (item.itemType == type) {
                    result.add(item);
                }
            }

        }
        return result;
    }

    /**
     * Collects the items whose container equals the given id and whose type is one of 0, 7, 10, 2,
     * 3 or 1. applyCloudUpdate passes a folder's itemId here to gather that folder's contents.
     */
    private List getDesktopItems(long container) {
        List srcs = this.items;
        List result = new ArrayList(32);
        if (srcs == null || srcs.size() == 0) {
            return result;
        }
        ItemInfo Item = null;
        for (Iterator iterator = srcs.iterator(); iterator.hasNext();) {
            Item = (ItemInfo) iterator.next();
            int itemType = Item.itemType;

            if (Item.container == container && (itemType == 0
                    || itemType == 7
                    || itemType == 10
                    || itemType == 2
                    || itemType == 3
                    || itemType == 1)) {
                result.add(Item);
            }
        }

        return result;
    }

    private List getBaseDockItems() {
        return super.getFolders();
    }

    @Override
    public final void insertFolder(FolderInfo folderInfo) {
        // The id is taken before the add, so the new folder cannot count toward its own maximum.
        folderInfo.itemId = nextItemId();
        items.add(folderInfo);
    }

    @Override
    public final void insertItem(ItemInfo item) {
        item.itemId = nextItemId();
        items.add(item);
    }

    @Override
    public final void deleteItem(ItemInfo item) {
        // Items are matched by itemId, not by identity, and ids of zero or below are rejected.
        if (item == null || item.itemId <= 0L) {
            throw new IllegalArgumentException("LauncherMemoryDataHelper: item is null or item.id is 0" + item);
        }
        for (int i = 0; i < items.size(); i++) {
            ItemInfo src = (ItemInfo) items.get(i);
            if (src.itemId == item.itemId) {
                items.remove(i);
            }
        }
    }

    @Override
    public final void deleteItems(List itemInfos) {
        // A null or empty list does nothing; each element goes through deleteItem, so an invalid
        // one throws after the earlier ones have already been removed.
        if (itemInfos != null && !itemInfos.isEmpty()) {
            for (Iterator iterator = itemInfos.iterator(); iterator.hasNext();) {
                ItemInfo item = (ItemInfo) iterator.next();
                deleteItem(item);
            }

        }
    }

    @Override
    public final void updatePosition(ItemInfo sourceInfo) {
        if (sourceInfo == null || sourceInfo.itemId <= 0L) {
            throw new IllegalArgumentException("LauncherMemoryDataHelper: item is null or item.id is 0"
                    + sourceInfo);
        }
        for (int i = 0; i < items.size(); i++) {
            ItemInfo src = (ItemInfo) items.get(i);
            if (src.itemId == sourceInfo.itemId) {
                // Only the container, screen and cell position are copied; the span and other
                // values stay as they were.
                src.container = sourceInfo.container;
                src.screen = sourceInfo.screen;
                src.cellX = sourceInfo.cellX;
                src.cellY = sourceInfo.cellY;
            }
        }
    }

    @Override
    public final void updateItemValues(ItemInfo item) {
        if (item == null || item.itemId <= 0L) {
            throw new IllegalArgumentException("LauncherMemoryDataHelper: item is null or item.id is 0" + item);
        }
        for (int i = 0; i < items.size(); i++) {
            ItemInfo src = (ItemInfo) items.get(i);
            if (src.itemId == item.itemId) {
                src.copyFrom(item);
            }
        }
    }

    @Override
    public final void updateSpan(ItemInfo item) {
        if (item == null || item.itemId <= 0L) {
            throw new IllegalArgumentException("LauncherMemoryDataHelper: item is null or item.id is 0" + item);
        }
        for (int i = 0; i < items.size(); i++) {
            ItemInfo src = (ItemInfo) items.get(i);
            if (src.itemId == item.itemId) {
                // Copies the cell position together with the span; container and screen do not
                // change.
                src.cellX = item.cellX;
                src.cellY = item.cellY;
                src.spanX = item.spanX;
                src.spanY = item.spanY;
            }
        }

    }

    /**
     * Pushes the in-memory state into the base helper. First every cached item is written through
     * super.updateItemValues. Then base folders with no memory folder of the same id are deleted
     * from the base and removed from addAppList and from mAddItemMap. Last, memory folders missing
     * from the base get their contents from getDesktopItems and are inserted into the base.
     */
    public final void applyCloudUpdate(List addAppList, Map mAddItemMap) {
        QRomLog.d("Cloud", "Update:开始更新数据");
        ItemInfo cachedItem;
        // The write-through happens in the loop's update clause, so it runs after each next()
        // assigns cachedItem.
        for (Iterator iterator = items.iterator(); iterator.hasNext(); super.updateItemValues(cachedItem))
            cachedItem = (ItemInfo) iterator.next();

        QRomLog.d("Cloud", "Update:更新Cache数据完毕");
        List addFolderList = new ArrayList(32);
        List baseFolder = getBaseDockItems();
        List cacheFolder = getFolders();
        List deleteFolderList = new ArrayList();
        FolderInfo folderItem;
        boolean isExist;
        ItemInfo item;
        for (Iterator baseIterator = baseFolder.iterator(); baseIterator.hasNext();) {
            folderItem = (FolderInfo) baseIterator.next();
            // isExist stays true only when no memory folder has this folder's id, and only then is
            // the folder deleted.
            isExist = true;
            for (Iterator cacheIterator = cacheFolder.iterator(); cacheIterator.hasNext();) {
                FolderInfo cacheItem = (FolderInfo) cacheIterator.next();
                if (cacheItem.itemId == folderItem.itemId)
                    isExist = false;
            }

            if (isExist) {
                super.deleteItem(folderItem);
                for (int j = 0; j < addAppList.size(); j++) {
                    item = (ItemInfo) addAppList.get(j);
                    if (item.itemId == folderItem.itemId)
                        addAppList.remove(item);
                }

                // The map is keyed by boxed Long ids, so the primitive id is wrapped to match a
                // key.
                mAddItemMap.remove(Long.valueOf(folderItem.itemId));
            }
        }

        for (Iterator cacheIterator = cacheFolder.iterator(); cacheIterator.hasNext();) {
            folderItem = (FolderInfo) cacheIterator.next();
            isExist = true;
            if (baseFolder != null && baseFolder.size() > 0) {
                Iterator baseIterator = baseFolder.iterator();
                do {
                    if (!baseIterator.hasNext())
                        break;
                    FolderInfo baseItem = (FolderInfo) baseIterator.next();
                    if (baseItem.itemId == folderItem.itemId)
                        isExist = false;
                } while (true);
            }
            if (isExist) {
                addFolderList.add(folderItem);
                // The cast holds because getDesktopItems always builds an ArrayList.
                folderItem.items = (ArrayList) getDesktopItems(folderItem.itemId);
                deleteFolderList.add(folderItem);
                super.insertFolder(folderItem);
            }
        }

        QRomLog.d("Cloud", "Update:Delete Add Folder数据完毕");
    }

    private long nextItemId() {
        // Returns one more than the largest id present: an empty list gives 0, and ids 3 and 7
        // give 8.
        long nextItemId = -1L;
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            ItemInfo item = (ItemInfo) iterator.next();
            nextItemId = item.itemId <= nextItemId ? nextItemId : item.itemId;
        }

        nextItemId++;
        return nextItemId;
    }
}
