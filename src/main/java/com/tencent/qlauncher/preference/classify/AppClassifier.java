/*
 * Sorts loose desktop app shortcuts into existing custom folders by their tags, then hands the
 * results to the base class for placement. prepareInput gathers folders, a special folder,
 * shortcuts, recommended apps and search widgets. Items on the current screen go to a shared list,
 * other placed items go into a three-level SparseArray of occupied cells, and the remaining apps
 * become list 0. onInputReady moves list 0 apps into folders found through the title and
 * inner-title maps that prepareInput filled, so prepareInput has to run first. onInputReady then
 * removes folders left empty and reports the page count.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.UriWidgetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.log.QRomLog;

/**
 * 自定义分类：按 TAG 把应用归入已有的自定义文件夹
 */
public final class AppClassifier extends AppClassificationBase {

    /**
     * Folder title to folder, filled from titled folders in indexApps; both findFolderByTitle and
     * findFolderByKey read it, and onReset clears it.
     */
    private Map itemsByTag = new HashMap();

    /**
     * Special folder keyed by its itemType, filled by addSpecialItem and read by getFolderById
     * under key 9.
     */
    private SparseArray itemsById2 = new SparseArray();

    /**
     * Folder innerTitle to folder; findFolderByKey checks this map before itemsByTag.
     */
    private Map itemsByName = new HashMap();

    @Override
    protected final void prepareInput() {
        // 三层 SparseArray 存放已占位的 Item，最内层为 ItemInfo
        SparseArray cellSlots = new SparseArray();

        // Collects items that sit on the current screen; indexApps and the collectors below append
        // to it instead of putting those items into cellSlots.
        List qualityApps = new ArrayList();
        // Must run before distribution: it attaches member shortcuts to each folder and fills
        // itemsByTag and itemsByName.
        indexApps(cellSlots, qualityApps);

        // Same list object as qualityApps, so additions under either name are seen by both.
        List quality_ops = qualityApps;

        addSpecialItem(cellSlots, quality_ops, this.desktopData);

        // 收集所有未放置的普通 App
        List customApps = collectCustomApps(context, cellSlots, quality_ops);
        // Apps that are special, not on the current screen and not fixed become list 0, which
        // distributeAppsToFolders later sorts into folders.
        this.desktopData.tracker.getItems(0).addAll(customApps);

        // 处理WeChatItems
        collectWeChatApps(cellSlots, quality_ops, this.desktopData);

        // 收集所有推荐的 App 类型的特殊Item
        collectRecommendedApps(cellSlots, quality_ops);

        // 收集所有搜索框
        collectSearchWidgets(cellSlots, quality_ops);

        // Walks the three levels in ascending key order, so the list follows slot order.
        List flattenedItems = flattenItems(cellSlots);

        // getLastCell also returns null for an empty array, so with nothing placed the fallback
        // keeps its prior value.
        if (cellSlots.size() != 0) {
            this.desktopData.fallback = getLastCell(cellSlots);
        }
        // Outside the launcher the placed cells are written in one batch through the data manager;
        // inside it they are added to the live desktop.
        if (!isFromLauncher) {
            this.dataManager.updateCellsBatch(flattenedItems);
        } else {
            addAllToDesktop(flattenedItems);
        }

        applyArrange(new int[] { 7, 2, 3, 10 }, this.desktopData, quality_ops);

        // Items of quality_ops picked by collectItems(false, ...) join folder list 5, which
        // onInputReady later assigns to output 14 as its widget items.
        this.desktopData.tracker.getFolderItems(5).addAll(collectItems(false, quality_ops));

        // onInputReady passes this current-screen list to setScreen.
        this.desktopData.tracker.apps = quality_ops;
    }

    /**
     * Groups shortcuts with a positive container by that container id, and a folder with a
     * positive itemId that has a group takes the group as its items. Each folder then goes to
     * recList if on the current screen, or into slots if placeable. A folder with a non-empty
     * title or innerTitle is added to extraItems and indexed under each non-empty name. With a
     * null or empty folder list nothing happens.
     */
    private List indexApps(SparseArray slots, List recList) {

        List allApps = this.dataManager.getAppShortcuts();
        List shortcuts = this.dataManager.getFolders();

        List qualityPkgs = new ArrayList();
        if (shortcuts != null && !shortcuts.isEmpty()) {
            SparseArray packagesByFolderId = new SparseArray();
            Iterator appsIterator = allApps.iterator();
            while (appsIterator.hasNext()) {
                // 把 ItemInfo 按所属的 Folder 进行分组
                AppShortcut app = (AppShortcut) appsIterator.next();
                // A container of 0 or below means the shortcut is not inside a folder.
                if (app.container > 0) {
                    ArrayList folder = (ArrayList) packagesByFolderId.get((int) app.container);
                    if (folder == null) {
                        folder = new ArrayList();
                        packagesByFolderId.put((int) app.container, folder);
                    }
                    folder.add(app);
                }
            }
            Iterator shortcutsIterator = shortcuts.iterator();
            while (shortcutsIterator.hasNext()) {
                FolderInfo folder = (FolderInfo) shortcutsIterator.next();
                if (folder.itemId > 0) {
                    ArrayList packageList = (ArrayList) packagesByFolderId.get((int) folder.itemId);
                    if (packageList != null) {
                        // A folder with no grouped shortcuts keeps its existing items list.
                        folder.items = packageList;
                    }
                }

                // 收集所有推荐的App
                if (isInCurrentScreen(folder)) {
                    recList.add(folder);
                }
                // 把 Folder 放入布局位置
                if (!isUnplaceable(folder)) {
                    CellLayoutUtils.putItem(slots, folder);
                }

                // 收集 Folder 的 Tag 信息
                if (!TextUtils.isEmpty(folder.title) || !TextUtils.isEmpty(folder.innerTitle)) {
                    this.desktopData.tracker.extraItems.add(folder);
                    if (!TextUtils.isEmpty(folder.title)) {
                        // A later folder with the same title replaces the earlier one here.
                        this.itemsByTag.put(folder.title.toString(), folder);
                        this.usedTitles.add(folder.title.toString());
                    }
                    if (!TextUtils.isEmpty(folder.innerTitle)) {
                        this.itemsByName.put(folder.innerTitle, folder);
                    }
                }
            }
        }

        return qualityPkgs;
    }

    /**
     * Loads the special folder's stored shortcuts into its items, indexes it by itemType and
     * queues it on output 5. It then records the folder for the current screen or places it in
     * cellSlots. Nothing happens when the data manager has no special folder.
     */
    private void addSpecialItem(SparseArray cellSlots, List quality_ops, SlotIndexer slotIndexer2) {
        FolderInfo folder = this.dataManager.getSpecialFolder();
        if (folder != null) {
            List debugPkgs = this.dataManager.getShortcutsInContainer((int) folder.itemId);
            folder.items.addAll(debugPkgs);
            this.itemsById2.put(folder.itemType, folder);
            ((OutputUnit) slotIndexer2.slotsById.get(5)).pendingItems.add(folder);
            if (isInCurrentScreen(folder)) {
                quality_ops.add(folder);
            }
            if (!isUnplaceable(folder)) {
                CellLayoutUtils.putItem(cellSlots, folder);
            }
        }
    }

    /**
     * Returns {screen, cellX, cellY} of the item at the highest key on each of the three levels.
     * Example: with currentScreen 0 and that item 1x1 on screen 2 at cell (3,4), the result is {1,
     * 3, 4}. If that item spans more than one cell, the levels are scanned backwards for the
     * nearest 1x1 item. If none exists, the loop ends on the first item of the first entries and
     * that item's cell is used.
     */
    private int[] getLastCell(SparseArray cellSlots) {
        int[] ret;
        if (cellSlots.size() == 0) {
            ret = null;
        } else {
            SparseArray lastCol = (SparseArray) cellSlots.valueAt(cellSlots.size() - 1);
            SparseArray lastRow = (SparseArray) lastCol.valueAt(lastCol.size() - 1);
            ItemInfo lastItem = (ItemInfo) lastRow.valueAt(lastRow.size() - 1);
            int lastScreen = lastItem.screen;
            // Screens from currentScreen on shift down by one, e.g. screen 3 with currentScreen 1
            // becomes 2; earlier screens are unchanged.
            if (lastScreen >= this.currentScreen) {
                lastScreen--;
            }
            int lastCol2 = lastItem.cellX;
            int lastRow2 = lastItem.cellY;
            if (lastItem.spanX > 1 || lastItem.spanY > 1) {
                boolean foundSingleCell = false;
                for (int i = cellSlots.size() - 1; i >= 0 && !foundSingleCell; i--) {
                    SparseArray rows = (SparseArray) cellSlots.valueAt(i);
                    for (int j = rows.size() - 1; j >= 0 && !foundSingleCell; j--) {
                        SparseArray cols = (SparseArray) rows.valueAt(j);
                        for (int k = cols.size() - 1; k >= 0 && !foundSingleCell; k--) {
                            lastItem = (ItemInfo) cols.valueAt(k);
                            if (lastItem.spanX == 1 && lastItem.spanY == 1) {
                                foundSingleCell = true;
                            }
                        }
                    }
                }
                lastScreen = lastItem.screen;
                if (lastScreen >= this.currentScreen) {
                    lastScreen--;
                }
                lastCol2 = lastItem.cellX;
                lastRow2 = lastItem.cellY;
            }
            ret = new int[] { lastScreen, lastCol2, lastRow2 };
        }
        return ret;
    }

    @Override
    protected final void onInputReady() {
        traceClassify("利用所有TAG二次分类开始");
        traceClassify("distributeAppToCustomFolder开始");
        // Apps placed into folders here are removed from list 0 before classifyApps runs.
        distributeAppsToFolders(this.desktopData);
        traceClassify("distributeAppToCustomFolder结束");

        traceClassify("classifyByTags开始");
        classifyApps(this.desktopData);
        traceClassify("classifyByTags结束");

        QRomLog.i("AppClassificationBaseManager", ("classifyByTags():" + (System.currentTimeMillis() - loadTime)) + " ms");
        loadTime = System.currentTimeMillis();

        // Priorities for outputs 7 and 1 are reset right before copyOutputs copies just those two
        // outputs.
        priorityMap.clear();
        priorityMap.put(7, 11);
        priorityMap.put(1, 10);
        copyOutputs(this.desktopData, new int[] { 7, 1 });
        QRomLog.i("AppClassificationBaseManager", ("createWebappFolders():" + (System.currentTimeMillis() - loadTime)) + " ms");
        loadTime = System.currentTimeMillis();

        traceClassify("mTempData.outputCache.size() = " + this.desktopData.slotsById.size());
        // The null check only logs; the cast below still expects output 14 to exist.
        if (this.desktopData.slotsById.get(14) == null) {
            traceClassify("mTempData.outputCache.get(TempData.OUTPUT_WIDGET) == null");
        }
        ((OutputUnit) this.desktopData.slotsById.get(14)).widgetItems = this.desktopData.tracker.getFolderItems(5);

        traceClassify("saveItemInfoToDB开始");
        // resolve() {4, ...} gives 5, and a null result gives -1; setScreen and nextPosition both
        // take this value.
        int conditions = getNextRow(this.desktopData);

        setScreen(this.desktopData.tracker.apps, conditions);
        traceClassify("saveItemInfoToDB结束");

        int pageCount = nextPosition(conditions);
        // 存在没有得到填充的 Folder 时把它们删掉
        if (hasEmptyFolders(this.desktopData)) {
            // In the launcher, each folder with no items is removed from the desktop and added to
            // the callback's screenItems, and the callback's items are then repositioned.
            // Otherwise every folder in the tracker list is deleted through the data manager, and
            // the grid is rearranged without a UI update, whose result replaces pageCount.
            if (isFromLauncher) {
                Iterator iter = this.desktopData.tracker.folders.iterator();
                while (iter.hasNext()) {
                    FolderInfo folder = (FolderInfo) iter.next();
                    if (folder.items.isEmpty()) {
                        removeFromDesktop(folder);
                        this.callback.screenItems.add(folder);
                    }
                }
                initFolderNames();
            } else {
                QRomLog.d("AppClassificationBaseManager", "delete old other folders");
                this.dataManager.deleteItems(this.desktopData.tracker.folders);
                QRomLog.d("AppClassificationBaseManager", "removeVacantCellWithOutUpdateUI()");
                pageCount = new GridLayoutLoader().arrange(false);
            }
        }

        // State is reset before finishClassification receives the page count.
        resetState();
        finishClassification(pageCount);
        QRomLog.i("AppClassificationBaseManager", ("updateUI():" + (System.currentTimeMillis() - loadTime)) + " ms");
        QRomLog.e("AppClassificationBaseManager", "total time:" + (System.currentTimeMillis() - saveTime) + " ms");
        loadTime = System.currentTimeMillis();
        traceClassify("利用所有TAG二次分类结束");
    }

    /**
     * Sorts the callback's items into slots and a fixed list, and lets GridLayoutLoader assign
     * slot positions starting from currentScreen. The fixed items are then placed using the screen
     * of the last assigned item, so assignPositions has to return at least one item.
     */
    private void initFolderNames() {
        List recItemList = new ArrayList();
        List fixedItemList = new ArrayList();
        SparseArray itemsSparseArray = new SparseArray();
        sortItems(this.callback.itemIds, itemsSparseArray, recItemList, fixedItemList);
        List fixedItemsList2 = GridLayoutLoader.assignPositions(itemsSparseArray, this.currentScreen);
        placeItemsByScreen(fixedItemList, ((ItemInfo) fixedItemsList2.get(fixedItemsList2.size() - 1)).screen);
    }

    /**
     * Only special items count: those on the current screen go to recItemList, items of type 5 or
     * 6 not excluded from classification go to fixedItemList, and the rest go into slots.
     */
    private void sortItems(Set items, SparseArray slots, List recItemList, List fixedItemList) {
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            ItemInfo item = (ItemInfo) iter.next();
            if (CellLayoutUtils.isSpecialItem(item)) {
                if (isInCurrentScreen(item)) {
                    recItemList.add(item);
                } else if (shiftIfOccupied(item) && !item.excludeClassification) {
                    fixedItemList.add(item);
                } else {
                    CellLayoutUtils.putItem(slots, item);
                }
            }
        }
    }

    private static boolean shiftIfOccupied(ItemInfo item) {
        return item.itemType == 5 || item.itemType == 6;
    }

    @Override
    protected final void onReset() {
        // Empties the title map read by findFolderByTitle and findFolderByKey.
        this.itemsByTag.clear();
    }

    private static int getNextRow(SlotIndexer siter) {
        int[] saveItemInfosLaunch = siter.resolve();
        return saveItemInfosLaunch != null ? saveItemInfosLaunch[0] + 1 : -1;
    }

    @Override
    protected final void splitFoldersBySize(SlotIndexer siter) {
        // Before the base split, native apps in pendingFolders go into the folder titled by
        // sys_origin_folder_1 when it exists and has room, and leave the pending list.
        String folderOriginName = LauncherApp.getInstance().getString(R.string.sys_origin_folder_1);
        Iterator it = siter.tracker.pendingFolders.iterator();
        while (it.hasNext()) {
            AppShortcut app = (AppShortcut) it.next();
            if (app != null && app.isNativeType()) {
                FolderInfo nativeFolder = findFolderByTitle(folderOriginName);
                if (nativeFolder != null && addToFolder(nativeFolder, app)) {
                    it.remove();
                }
            }
        }
        // When every pending app was placed, the base split is skipped.
        if (!siter.tracker.pendingFolders.isEmpty()) {
            super.splitFoldersBySize(siter);
        }
    }

    // 将 Apps 放入对应的分类里
    private void distributeAppsToFolders(SlotIndexer siter) {
        // List 0 holds the unplaced apps from prepareInput; each app added to a folder is removed,
        // and unmatched apps stay for classifyApps.
        List loadCountItems = siter.tracker.getItems(0);
        traceClassify("tempData.outputCache.size() = " + siter.slotsById.size());
        if (siter.slotsById.get(1) == null) {
            traceClassify("tempData.outputCache.get(TempData.OUTPUT_APP_FOLDER) == null");
        }
        ((OutputUnit) siter.slotsById.get(1)).pendingItems = siter.tracker.extraItems;

        String nativeFolderName = LauncherApp.getInstance().getString(R.string.sys_origin_folder_1);
        String otherFolderName = LauncherApp.getInstance().getString(R.string.other_folder);

        for (Iterator iter = loadCountItems.iterator(); iter.hasNext();) {
            AppShortcut app = (AppShortcut) iter.next();
            boolean isSys = app.isNativeType();
            // A null result means no tags: native apps then go to the native-origin folder and
            // others to the other folder. An app with tags but no matching folder stays in the
            // list, even if native.
            TagItem[] raw_tags = TagCodec.extractTags(app.tags);

            if (raw_tags != null) {
                int i = 0;
                while (i < raw_tags.length) {
                    TagItem tag = raw_tags[i];
                    // The untagged name is rewritten to the other_folder string so it can match
                    // that folder's title.
                    if ("未分类".equals(tag.name)) {
                        tag.name = otherFolderName;
                    }
                    // 通过 TAG 找到对应的Folder
                    FolderInfo dataTagFolder = findFolderForTag(tag);

                    // A full folder makes addToFolder return false, so the next tag is tried.
                    if (dataTagFolder != null && addToFolder(dataTagFolder, app)) {
                        iter.remove();
                        break; // 防止一个 App 被放入多个分组
                    }
                    i++;
                }
            } else if (isSys) {
                FolderInfo otherTagFolder = findFolderByTitle(nativeFolderName);
                if (otherTagFolder != null && addToFolder(otherTagFolder, app)) {
                    iter.remove();
                }
            } else {
                FolderInfo dataTagFolder = findFolderByTitle(otherFolderName);
                if (dataTagFolder != null && addToFolder(dataTagFolder, app)) {
                    iter.remove();
                }
            }
        }
    }

    @Override
    protected final void onFolderReady(String title, List apps) {
        // Apps added to a folder are removed from the passed list; the rest remain for the caller.
        moveItemsToFolder(apps, title);
    }

    // 把 App 列表放到名为 title 的 Folder 里，放入成功的从列表中移除
    private void moveItemsToFolder(List apps, String title) {
        FolderInfo folder = findFolderByTitle(title);

        Iterator iter = apps.iterator();
        while (iter.hasNext()) {
            AppShortcut app = (AppShortcut) iter.next();
            // Type 1 shortcuts pushed from the WeChat package go to the special folder when the
            // channel has the WeChat group available. They do not fall back to the titled folder
            // if that add fails.
            if (app.itemType == 1 && ChannelBranchManager.getInstance().isWxGroupAvailable(this.context) && "com.tencent.mm".equals(app.pushItemSource)) {
                // 微信放入专属的 Folder
                FolderInfo entertainFolder = getFolderById(9);
                if (entertainFolder != null && addToFolder(entertainFolder, app)) {
                    iter.remove();
                }
            } else if (folder != null && addToFolder(folder, app)) {
                iter.remove();
            }
        }
    }

    /**
     * An empty folder with a positive id first gets its stored shortcuts, so the size check counts
     * existing members. Example: a folder with id 12, an empty list and 5 stored shortcuts is
     * loaded to 5, and the app becomes the sixth if maxFolderSize is above 5. Returns false for a
     * null or full folder.
     */
    private boolean addToFolder(FolderInfo folder, AppShortcut item) {
        boolean added = false;
        if (folder != null) {
            if (folder.items.isEmpty() && folder.itemId > 0) {
                // 加载对应的 App 列表
                folder.items.addAll(this.dataManager.getShortcutsInContainer((int) folder.itemId));
            }
            if (folder.items.size() < maxFolderSize) {
                added = folder.items.add(item);
            }
        }
        return added;
    }

    /**
     * Tries the tag's value before its name, each through findFolderByKey. Returns null when
     * neither matches or both are empty.
     */
    private FolderInfo findFolderForTag(TagItem tag) {
        String title = tag.value;
        FolderInfo folder = null;
        if (!TextUtils.isEmpty(title)) {
            folder = findFolderByKey(title);
            if (folder != null) {
                return folder;
            }
        }
        title = tag.name;
        if (!TextUtils.isEmpty(title)) {
            folder = findFolderByKey(title);
            if (folder != null) {
                return folder;
            }
        }
        return folder;
    }

    /**
     * Inner titles win over titles when both maps hold the key.
     */
    private FolderInfo findFolderByKey(String name) {
        FolderInfo folder = null;
        if (!TextUtils.isEmpty(name)) {
            folder = (FolderInfo) this.itemsByName.get(name);
            if (folder == null) {
                folder = (FolderInfo) this.itemsByTag.get(name);
            }
        }
        return folder;
    }

    /**
     * Looks only at folder titles, not inner titles.
     */
    private FolderInfo findFolderByTitle(String folderName) {
        FolderInfo itemInfo = null;
        if (!TextUtils.isEmpty(folderName) && this.itemsByTag != null) {
            itemInfo = (FolderInfo) this.itemsByTag.get(folderName);
        }
        return itemInfo;
    }

    private FolderInfo getFolderById(int id) {
        return (FolderInfo) this.itemsById2.get(9);
    }

    // 将未被匹配的非固定 App 收集为普通列表，固定的直接占位
    private List collectCustomApps(Context context2, SparseArray slots, List recList) {
        List allRecommends = this.dataManager.getAppShortcuts();
        List normalList = new ArrayList();
        Iterator iterator = allRecommends.iterator();
        while (iterator.hasNext()) {
            AppShortcut cusFolder = (AppShortcut) iterator.next();
            // Non-special items are skipped, as are items for which addIfMatches returns true.
            if (!CellLayoutUtils.isSpecialItem(cusFolder) || CellLayoutUtils.addIfMatches(recList, cusFolder, this.currentScreen)) {
                continue;
            }
            // Fixed items (excluded from classification, type 7, or operating) keep their cell;
            // the others become folder candidates.
            if (isFixedItem(cusFolder)) {
                CellLayoutUtils.putItem(slots, cusFolder);
            } else {
                normalList.add(cusFolder);
            }
        }
        return normalList;
    }

    private void collectWeChatApps(SparseArray cellSlots, List quality_apps, SlotIndexer siter) {
        List packagesList = this.dataManager.getShortcutItems();
        // The list is filtered by id before any item is sorted out of it.
        takeItemsById(packagesList);
        Iterator iterator = packagesList.iterator();
        while (iterator.hasNext()) {
            AppShortcut app = (AppShortcut) iterator.next();
            // Special shortcuts on the current screen go to the shared list, those pushed from the
            // WeChat package go to list 1, and the rest keep their cells.
            if (CellLayoutUtils.isSpecialItem(app)) {
                if (isInCurrentScreen(app)) {
                    quality_apps.add(app);
                } else if ("com.tencent.mm".equals(app.pushItemSource)) {
                    siter.tracker.getItems(1).add(app);
                } else {
                    CellLayoutUtils.putItem(cellSlots, app);
                }
            }
        }
    }

    // 收集所有推荐的App类型的特殊Items
    private void collectRecommendedApps(SparseArray slots, List recList) {
        List qualityApps = this.dataManager.getRecommendedApps();
        Iterator iterator = qualityApps.iterator();
        while (iterator.hasNext()) {
            AppShortcut app = (AppShortcut) iterator.next();
            // Only special shortcuts with the recommended-app uri are taken.
            if ("qlauncher://launcher_app_recommended".equals(app.uri) && CellLayoutUtils.isSpecialItem(app)) {
                if (isInCurrentScreen(app)) {
                    recList.add(app);
                } else {
                    CellLayoutUtils.putItem(slots, app);
                }
            }
        }
    }

    /**
     * Checks output 7's pending folders: false if the indexer or list is null, true if the list is
     * empty or any folder has no items.
     */
    private static boolean hasEmptyFolders(SlotIndexer siter) {
        if (siter == null) {
            return false;
        }
        List folders = ((OutputUnit) siter.slotsById.get(7)).pendingItems;
        if (folders == null) {
            return false;
        }
        if (folders.isEmpty()) {
            return true;
        }
        Iterator it = folders.iterator();
        while (it.hasNext()) {
            if (((FolderInfo) it.next()).items.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private boolean isUnplaceable(FolderInfo folder) {
        // Folders that are null, not special, or on the current screen are kept out of the cell
        // array.
        return folder == null || !CellLayoutUtils.isSpecialItem(folder) || isInCurrentScreen(folder);
    }

    private static boolean isFixedItem(AppShortcut item) {
        return item.excludeClassification || item.itemType == 7 || item.isOperating;
    }

    @Override
    protected final void init() {
        traceClassify("智能分类类型:CUSTOM_CLASSIFY \n");
        // Page type 2 and desktop data built for type 2; currentScreen is the screen getLastCell
        // and addIfMatches compare against.
        this.pageType = 2;
        this.currentScreen = LauncherManagerRefined.getDefaultScreen();
        this.desktopData = TempDataFactory.create(2, this);
    }

    private void collectSearchWidgets(SparseArray cellSlots, List quality_ops) {
        List eligibleWidgets = this.dataManager.getLiveItems();
        Iterator waitingIt = eligibleWidgets.iterator();
        while (waitingIt.hasNext()) {
            UriWidgetInfo widget = (UriWidgetInfo) waitingIt.next();
            // Only search widgets off the current screen are placed; the others are not collected
            // here.
            if ("qlauncher://launcher_widget_search".equals(widget.uri) && CellLayoutUtils.isSpecialItem(widget) && !isInCurrentScreen(widget)) {
                CellLayoutUtils.putItem(cellSlots, widget);
            }
        }
    }

    /**
     * Example: two outer keys, each with one entry holding two items, yields four items in
     * ascending key order.
     */
    private static List flattenItems(SparseArray cellSlots) {
        List finalList = new ArrayList();
        for (int i = 0; i < cellSlots.size(); i++) {
            SparseArray itemsByCellTwo = (SparseArray) cellSlots.valueAt(i);
            for (int j = 0; j < itemsByCellTwo.size(); j++) {
                SparseArray itemsByCellOne = (SparseArray) itemsByCellTwo.valueAt(j);
                for (int k = 0; k < itemsByCellOne.size(); k++) {
                    finalList.add((ItemInfo) itemsByCellOne.valueAt(k));
                }
            }
        }
        return finalList;
    }

}
