/*
 * Rearranges the desktop for classification. getArrangeType runs a fixed sequence: it records
 * hidden folders and the type-4 folders to delete, and puts app shortcuts into the tracker by
 * their recorded positions. It then arranges the types in screenOrder, moves the special folder's
 * apps into it and pins the search widget. Last, it deletes the listed folders, copies tracker
 * lists into output slots, resolves screens and saves the screen count. isInFolder needs
 * collectFolders to have run, and assignContainers needs placeFolderItems to have run. init must
 * set desktopData and currentScreen first.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 桌面分类：按类型重新排列桌面上的应用与文件夹
 */
public final class WorkspaceLoader extends AppClassifyManager {

    static {
        // This is set when the class loads, before any instance runs. It is a process-wide system
        // property, so on runtimes that read it, every later object sort uses the legacy merge
        // sort, not only the sorts made here.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
    }

    /**
     * Folders that isHiddenFolder accepts, keyed by itemId cast to int; isInFolder checks an app's
     * container against these keys.
     */
    private SparseArray folderMap = new SparseArray();

    /**
     * Visible folders of itemType 4, which fillPriorityMap deletes as one batch.
     */
    private List folderList = new ArrayList();

    /**
     * The types that applyArrange arranges and that onArranged then filters, in this order.
     */
    private int[] screenOrder = new int[] { 7, 2, 3, 1, 10 };

    /** Non-public constructor. */
    WorkspaceLoader() {
    }

    @Override
    public final int getArrangeType() {
        LauncherApp launcher = LauncherApp.getInstance();

        List ignoreItems = new ArrayList<ItemInfo>();

        // This must run before assignItems and onArranged, which both use folderMap through
        // isInFolder.
        collectFolders();

        rebuildIndex();

        // 所有app
        assignItems(launcher, desktopData, ignoreItems);

        // 按类型排序

        applyArrange(screenOrder, desktopData, ignoreItems);

        // This runs after arranging, so it takes the special folder's apps out of the arranged
        // type 1 list before assignContainers copies that list into slot 10.
        placeFolderItems(desktopData);

        shiftPositions(ignoreItems);

        // The leftover items from collectItems are stored under folder-item type 5, and
        // assignContainers later puts them into slot 14 as widget items.
        List<ItemInfo> ignore = collectItems(false, ignoreItems);

        desktopData.tracker.putFolderItems(5, ignore);

        fillPriorityMap();
        assignContainers(desktopData);

        // screens[0] + 1 counts the screens used by the arranged items; with no result, the count
        // starts at 0.
        int[] screens = desktopData.resolve();

        int firstScreenCount = 0;
        if (screens != null && screens.length > 0) {
            firstScreenCount = screens[0] + 1;
        }

        setScreen(ignoreItems, firstScreenCount);

        // The total is saved in settings as launcher_screen_count and also returned.
        int totalCount = nextPosition(firstScreenCount);

        // 保存屏幕数
        SettingsManager.getInstance().launcherModule.putInt("launcher_screen_count", totalCount);

        return totalCount;
    }

    @Override
    protected final void onArranged(SlotIndexer data) {
        // 移除已在文件夹中的应用
        for (Integer type : screenOrder) {
            // Every entry is cast to AppShortcut, so these lists must hold only app shortcuts. The
            // first type without a list ends the loop, which leaves any later types in screenOrder
            // unfiltered.
            List items = data.tracker.getItems(type);
            if (items == null) {
                break;
            }

            Iterator<ItemInfo> iter = items.iterator();
            while (iter.hasNext()) {
                if (isInFolder((AppShortcut) iter.next())) {
                    iter.remove();
                }
            }

        }
    }

    /** 把属于特殊文件夹的应用放进该文件夹 */
    private void placeFolderItems(SlotIndexer data) {
        // A missing or hidden special folder leaves both the type 1 list and slot 10 untouched.
        // Otherwise the type 1 list must exist, and the folder is added to slot 10's folders after
        // it takes its apps.
        FolderInfo folder = dataManager.getSpecialFolder();
        if (folder == null || isHiddenFolder(folder))
            return;

        List items = data.tracker.getItems(1);

        Iterator<ItemInfo> iterator = items.iterator();

        while (iterator.hasNext()) {
            AppShortcut shortcut = (AppShortcut) iterator.next();
            if (shortcut.container == folder.itemId) {
                iterator.remove();
                folder.items.add(shortcut);
            }
        }

        ((OutputUnit) data.slotsById.get(10)).folders.add(folder);
    }

    /**
     * Copies tracker lists into output slots by a fixed mapping: type 0 to slot 2, 7 to 11, 2 to
     * 9, 3 to 8 and 1 to 10, plus folder-item type 5 to slot 14.
     */
    private static void assignContainers(SlotIndexer desktopData) {

        ((OutputUnit) desktopData.slotsById.get(2)).apps = desktopData.tracker.getItems(0);
        ((OutputUnit) desktopData.slotsById.get(11)).apps = desktopData.tracker.getItems(7);
        ((OutputUnit) desktopData.slotsById.get(9)).apps = desktopData.tracker.getItems(2);
        ((OutputUnit) desktopData.slotsById.get(8)).apps = desktopData.tracker.getItems(3);
        ((OutputUnit) desktopData.slotsById.get(10)).apps = desktopData.tracker.getItems(1);

        ((OutputUnit) desktopData.slotsById.get(14)).widgetItems = desktopData.tracker.getFolderItems(5);
    }

    /**
     * 将应用按已记录的位置分配到不同的列表中
     */
    private final void assignItems(Context context, SlotIndexer data, List ignored) {

        if (context == null || data == null || ignored == null) {
            return;
        }

        List appList = dataManager.getAppShortcuts();

        List<ItemInfo> excluded = new ArrayList<ItemInfo>();
        List<ItemInfo> excludedNoId = new ArrayList<ItemInfo>();
        List<ItemInfo> excludedIO = new ArrayList<ItemInfo>();
        List<ItemInfo> genApp = new ArrayList<ItemInfo>();

        // loadAppPositions fills packageNames and returns recorded screens keyed by
        // buildKey(package, class).
        Set<String> packageNames = new HashSet<String>();
        // 已记录的应用位置
        Map<String, Long> preState = CellLayoutUtils.loadAppPositions(context, packageNames);

        for (AppShortcut app : (List<AppShortcut>) appList) {

            if (app.isSpecialApp()) {
                continue;
            }

            if (isInFolder(app)) {
                // 已在文件夹中的应用不参与分类
                continue;
            }

            // Apps with a negative container that fail isSpecialItem are not arranged. If their
            // excludeClassification flag is set, it is cleared and the app is queued for the batch
            // update.
            if (app.container < 0 && !CellLayoutUtils.isSpecialItem(app)) {
                if (app.excludeClassification) {
                    app.excludeClassification = false;
                    excludedIO.add(app);
                }
                continue;
            }

            String key = CellLayoutUtils.buildKey(app.packageName, app.className);
            Long screen = preState.get(key);

            // A recorded screen of 0 or more is kept in firstInstallTime. Apps that addIfMatches
            // does not take for the current screen are split into native apps and the rest. Apps
            // it does take only need their flag saved.
            if (screen != null && screen >= 0) {
                app.firstInstallTime = screen;
                if (!CellLayoutUtils.addIfMatches(ignored, app, currentScreen)) {
                    if (app.isNativeType()) {
                        genApp.add(app);
                    } else {
                        excluded.add(app);
                    }

                } else if (app.excludeClassification) {
                    excludedIO.add(app);
                }

            } else if (packageNames.contains(key)) {
                // Known apps without a recorded screen go to excludedNoId when they are not taken
                // for the current screen. Apps that match neither case are left out of all lists.
                if (!CellLayoutUtils.addIfMatches(ignored, app, currentScreen)) {
                    excludedNoId.add(app);
                } else if (app.excludeClassification) {
                    excludedIO.add(app);
                }
            }
            // The flag is cleared for every app that reaches this line. The batch update runs
            // after the loop, so queued apps already carry the cleared flag when they are written.
            app.excludeClassification = false;

        }

        dataManager.updateItemValuesBatch(excludedIO);

        takeItemsById(genApp);

        takeItemsById(excluded);

        takeItemsById(excludedNoId);

        // The final type 0 order is sorted genApp, then sorted excluded, then excludedNoId in loop
        // order.
        CellLayoutUtils.sortItems(genApp);

        CellLayoutUtils.sortItems(excluded);

        genApp.addAll(excluded);
        genApp.addAll(excludedNoId);
        data.tracker.putItems(0, genApp);
    }

    /**
     * This only deletes the folders gathered in folderList, so it must run after collectFolders.
     */
    private void fillPriorityMap() {
        dataManager.deleteItems(folderList);
    }

    @Override
    protected final void init() {
        traceClassify("智能分类类型:RELEASE_FOLDERS \n");
        // getArrangeType reads the desktopData and currentScreen set here, so init must run first.
        pageType = 3;
        currentScreen = LauncherManagerRefined.getDefaultScreen();
        desktopData = TempDataFactory.create(3, this);
    }

    /**
     * Every live item with the search widget uri that passes isSpecialItem is moved to screen 1,
     * cell (0, 0), and its position is saved at once.
     */
    private void shiftPositions(List ignore) {
        // 将search固定到  1屏0行0列
        List<UriWidgetInfo> set = dataManager.getLiveItems();
        for (UriWidgetInfo info : set) {
            if (!"qlauncher://launcher_widget_search".equals(info.uri)) {
                continue;
            }
            if (CellLayoutUtils.isSpecialItem(info)) {

                info.screen = 1;
                info.cellX = 0;
                info.cellY = 0;
                dataManager.updatePosition(info);
            }
        }

    }

    private void collectFolders() {
        // The special folder is added to the list that getFolders returns before the list is
        // sorted into folderMap or folderList.
        List<FolderInfo> set = dataManager.getFolders();

        // 系統的特殊文件夾
        FolderInfo specialFolder = dataManager.getSpecialFolder();
        if (specialFolder != null) {
            set.add(specialFolder);
        }

        for (FolderInfo folder : set) {

            if (isHiddenFolder(folder)) {
                folderMap.put((int) folder.itemId, folder);
            } else if (folder.itemType == 4) {
                folderList.add(folder);
            }

        }

    }

    private boolean isInFolder(AppShortcut info) {
        return folderMap.get((int) info.container) != null;
    }

    /**
     * A container of -100 counts as hidden only on the current screen, while -101 counts on any
     * screen. Null and every other container are not hidden.
     */
    private boolean isHiddenFolder(FolderInfo folder) {
        if (folder == null) {
            return false;
        }

        if (folder.container == -100L && folder.screen == currentScreen) {
            return true;
        } else if (folder.container == -101L) {
            return true;
        }
        return false;
    }

}
