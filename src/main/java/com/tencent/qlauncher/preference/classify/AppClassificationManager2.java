/*
 * Runs a launcher app classification in two stages that AppClassificationBase drives: init builds
 * desktopData, prepareInput fills tracker slot 0 with the items to classify according to the
 * stored classify type, and onInputReady classifies, splits and fills folders, attaches widget
 * items, writes to the database and then finishes. fetchLocalTags matches stored shortcuts against
 * the default workspace config and gathers unmatched defaults into unclassifiedApps, which
 * saveItemsToDb later places through requestServerClassify. The isFromLauncher flag chooses
 * between queuing items on the callback or desktop source and deleting or inserting rows through
 * dataManager. unclassifiedApps persists across these calls until onReset clears it.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * 第一次加载时分类管理类
 */
public final class AppClassificationManager2 extends AppClassificationBase {
    /** The classify_type this run was started with (0 or 1). */
    private int classifyMode;

    /**
     * Filled by fetchLocalTags with default workspace items that match no real workspace shortcut,
     * read by saveItemsToDb through requestServerClassify, and emptied by onReset.
     */
    protected List<ItemInfo> unclassifiedApps = new ArrayList<ItemInfo>();

    /**
     * 构造方法
     */
    AppClassificationManager2() {
    }

    /**
     * Mode 0 holds only until prepareInput overwrites classifyMode with the stored classify type.
     */
    @Override
    protected final void init() {
        traceClassify("智能分类类型:INIT_CLASSIFY \n");
        classifyMode = 0;
        desktopData = TempDataFactory.create(0, this);
    }

    @Override
    protected final void prepareInput() {
        loadTime = System.currentTimeMillis();
        // The stored type picks the source: 1 rebuilds from shortcuts already in the database, and
        // any other value reads installed launcher activities after deleting type 0 rows.
        classifyMode = AppClassifyManagerFactory.getClassifyType(LauncherApp.getInstance());
        switch (classifyMode) {
        case 1:
            rebuildIndex();
            fetchLocalTags();
            // Tracker slot 0 holds the items that take part in classification; here they are the
            // stored shortcuts after fillPriorityMap has processed them.
            desktopData.tracker.putItems(0, fillPriorityMap());
            break;

        default:
            // fetchLocalTags reads the stored shortcuts before initFolderNames deletes rows of
            // item type 0.
            fetchLocalTags();
            initFolderNames();
            desktopData.tracker.putItems(0, queryLauncherApps());
            break;
        }

        // 对这次需要参与分类的信息进行保存
        traceDetail(dumpItems(desktopData.tracker.getItems(0), "======================loadWorkspaceItemInfos appsClassify======================"));

        // Elapsed since loadTime was set at the start of prepareInput, so this covers both input
        // loading branches.
        QRomLog.i("AppClassificationBaseManager", "loadAllApps():" + (System.currentTimeMillis() - loadTime) + " ms");
        // Arranges desktopData with the ordered code array {7, 2, 3, 1} and no extra argument;
        // folder slot 5 then receives collectItems(true, null), which onInputReady later attaches
        // as the widgetItems of output slot 14.
        applyArrange(new int[] { 7, 2, 3, 1, }, desktopData, null);
        desktopData.tracker.putFolderItems(5, collectItems(true, null));
    }

    /**
     * These steps run in a fixed order: classify, split, fill folders, collect widgets, fill
     * output, save, then notify. Each timing log measures from loadTime, which is reset after
     * every step.
     */
    @Override
    protected final void onInputReady() {
        // 利用所有TAG首次分类开始
        boolean inited = SettingsManager.getInstance().launcherModule.getBoolean("had_classified");
        // inited is read before any step runs, so the first-run report at the end depends on
        // had_classified as it stood when this run began.
        traceClassify("利用所有TAG首次分类开始");

        traceClassify("classifyByTags开始");
        // classifyApps works on desktopData in place, and every later step reads its result.
        classifyApps(desktopData);
        traceClassify("classifyByTags结束");
        QRomLog.i("AppClassificationBaseManager", "classifyByTags():" + (System.currentTimeMillis() - loadTime) + " ms");
        loadTime = System.currentTimeMillis();

        // 分割系统应用文件夹
        splitFoldersBySize(desktopData);
        QRomLog.i("AppClassificationBaseManager", "createSysappFolder():" + (System.currentTimeMillis() - loadTime) + " ms");
        loadTime = System.currentTimeMillis();

        fillAppFolders(desktopData);
        QRomLog.i("AppClassificationBaseManager", "createOtherAppFolders():" + (System.currentTimeMillis() - loadTime) + " ms");
        loadTime = System.currentTimeMillis();

        // Adds type 2 apps from the default folders to slot 2; no timing log follows this step,
        // loadTime is only reset.
        collectWidgetApps(desktopData);
        loadTime = System.currentTimeMillis();

        // Slot 2, which collectWidgetApps has just filled, comes first in the ordered slot list
        // passed to fillOutput.
        fillOutput(desktopData, new int[] { 2, 1, 7, });
        QRomLog.i("AppClassificationBaseManager", "createFoldersByType():" + (System.currentTimeMillis() - loadTime) + " ms");
        traceClassify("mTempData.outputCache.size() = " + desktopData.slotsById.size());
        // Output slot 14 may be missing; when present, its widgetItems become the folder slot 5
        // list filled at the end of prepareInput.
        if (desktopData.slotsById.get(14) == null) {
            traceClassify("mTempData.outputCache.get(TempData.OUTPUT_WIDGET) == null");
        } else {
            ((OutputUnit) desktopData.slotsById.get(14)).widgetItems = desktopData.tracker
                    .getFolderItems(5);
        }
        traceClassify("saveItemInfoToDB开始");

        // 储存新创建的item到数据库
        int pageOfFolder = saveItemsToDb(desktopData);

        traceClassify("saveItemInfoToDB开始");
        // loadTime was last reset before fillOutput, so this figure covers fillOutput plus the
        // database save.
        QRomLog.i("AppClassificationBaseManager", "saveItemInfoToDB():" + (System.currentTimeMillis() - loadTime) + " ms");

        loadTime = System.currentTimeMillis();
        // 通知更新UI
        resetState();
        // pageOfFolder is 0 when resolve returned nothing, otherwise the first resolved value plus
        // one.
        finishClassification(nextPosition(pageOfFolder));
        QRomLog.i("AppClassificationBaseManager", "updateUI():" + (System.currentTimeMillis() - loadTime) + " ms");

        long endTime = System.currentTimeMillis();
        // Measured from saveTime, so it covers the whole load, not only the last step.
        long dtTime = endTime - saveTime;
        // The total time is reported only when had_classified was false at entry.
        if (!inited) {
            StatisticsReporter.reportFirstRun(dtTime);
        }

        QRomLog.e("AppClassificationBaseManager", "total time:" + dtTime + " ms");
        loadTime = System.currentTimeMillis();
        traceClassify("利用所有TAG首次分类结束");
    }

    /**
     * Deletes every stored row whose item type is 0.
     */
    private void initFolderNames() {
        dataManager.deleteItemTypes(new int[] { 0, });
    }

    /**
     * Adds recommended and promotion items onto the list returned by getAppShortcuts, then matches
     * each app against the default config by item type: type 0 against workspace items, types 2
     * and 10 against default items, and type 7 against default items including the contents of
     * type 4 folders. Matched apps go to holderList. Unmatched apps that were flagged default get
     * isDefault cleared and are queued for a flag update. Other item types never match.
     */
    private void fetchLocalTags() {
        List<AppShortcut> chinaApps = dataManager.getAppShortcuts();
        List<AppShortcut> recommendedApps = dataManager.getRecommendedApps();
        List<AppShortcut> promotionItems = dataManager.getPromotionItems();

        // 推广，推荐应用也可能参与分类
        chinaApps.addAll(recommendedApps);
        chinaApps.addAll(promotionItems);

        // 获取默认图标
        DefaultWorkspaceConfig defaultConfig = new DefaultWorkspaceConfig(context);
        List<ItemInfo> defaultItems = defaultConfig.loadDefaultItems();
        List<ItemInfo> workspaceItems = defaultConfig.getWorkspaceItems();

        List<AppShortcut> holderList = new ArrayList<AppShortcut>();
        List<AppShortcut> nonDefaultApps = new ArrayList<AppShortcut>();
        for (AppShortcut app : chinaApps) {
            boolean isTag = false;

            switch (app.itemType) {
            case 0:
                for (ItemInfo item : workspaceItems) {
                    // Every workspace item is cast to AppShortcut, so that list must hold only
                    // shortcuts.
                    if (isSameItem(app, (AppShortcut) item)) {
                        holderList.add(app);
                        isTag = true;
                        break;
                    }
                }

                break;

            case 2:
                for (ItemInfo item : defaultItems) {
                    if (isSameItem(app, item)) {
                        holderList.add(app);
                        isTag = true;
                        break;
                    }
                }

                break;

            // 特殊处理本地化系统应用
            case 7:
                // A match inside a folder ends only the inner loop, so the remaining default items
                // are still checked and the same app can be added to holderList again.
                for (ItemInfo item : defaultItems) {
                    if (item.itemType == 4) {
                        FolderInfo folder = (FolderInfo) item;
                        for (AppShortcut tmpApp : folder.items) {
                            if (isSameItem(app, tmpApp)) {
                                holderList.add(app);
                                isTag = true;
                                break;
                            }
                        }
                    } else if (isSameItem(app, item)) {
                        holderList.add(app);
                        isTag = true;
                        break;
                    }
                }

                break;

            case 10:
                for (ItemInfo item : defaultItems) {
                    if (isSameItem(app, item)) {
                        holderList.add(app);
                        isTag = true;
                        break;
                    }
                }

                break;

            default:
                break;
            }

            // Only an app that matched nothing and was flagged default is demoted; unmatched
            // non-default apps are left untouched.
            if (!isTag && app.isDefault) {
                app.isDefault = false;
                nonDefaultApps.add(app);
            }
        }

        // 真实在workspace中的项
        List<ItemInfo> realDatas = takeItemsById(holderList);

        // 默认项中未在真实数据里找到的，记为未分类
        for (ItemInfo item : defaultItems) {
            // A default counts as found only if it is an AppShortcut matching one of realDatas; a
            // default folder therefore always lands in unclassifiedApps.
            boolean find = false;
            if (item instanceof AppShortcut) {
                for (ItemInfo realItem : realDatas) {
                    if (isSameItem((AppShortcut) realItem, item)) {
                        find = true;
                        break;
                    }
                }
            }

            if (!find) {
                unclassifiedApps.add(item);
            }
        }

        // From the launcher, matched apps are queued on callback.itemIds; otherwise their rows and
        // the default rows are deleted from the database.
        if (isFromLauncher) {
            callback.itemIds.addAll(holderList);
        } else {
            // 获取相对应应用并清空相对应的应用
            dataManager.deleteItems((List) holderList);
            dataManager.deleteDefaultItems();
        }

        // Demoted apps are saved in both branches.
        dataManager.updateDefaultFlags((List) nonDefaultApps);
    }

    /**
     * Places the given default items: each type 4 folder loses the apps for which hasKey is true
     * and is dropped if left empty, while other items pass through unchanged. From the launcher,
     * everything goes to desktopData.source; otherwise folders are saved with their contents and
     * the remaining items are inserted. The folder lists are changed in place.
     */
    private void requestServerClassify(List<ItemInfo> defaultItems) {
        /*
         * 采用统一方式进行处理
         */

        if (isFromLauncher) {
            List<ItemInfo> datas = new ArrayList<ItemInfo>();
            for (ItemInfo item : defaultItems) {
                if (item.itemType == 4) {
                    FolderInfo folder = (FolderInfo) item;

                    /**
                     * 分类中如果已经包含该项，需要去除重复
                     */
                    for (Iterator<AppShortcut> it = folder.items.iterator(); it.hasNext();) {
                        AppShortcut app = it.next();
                        // Removing through the iterator avoids ConcurrentModificationException and
                        // edits the FolderInfo's own items list.
                        if (hasKey(app)) {
                            it.remove();
                        }
                    }

                    // 如果操作完后还有数据才加入
                    if (!folder.items.isEmpty()) {
                        // For example, a folder of three apps that all satisfy hasKey ends up
                        // empty and is skipped.
                        datas.add(folder);
                    }

                    continue;
                }

                datas.add(item);
            }

            desktopData.source.addAllToDesktop(datas);
        } else {
            List<FolderInfo> folders = new ArrayList<FolderInfo>();
            List<ItemInfo> items = new ArrayList<ItemInfo>();
            for (ItemInfo item : defaultItems) {
                if (item.itemType == 4) {
                    FolderInfo folder = (FolderInfo) item;
                    for (Iterator<AppShortcut> it = folder.items.iterator(); it.hasNext();) {
                        AppShortcut app = it.next();
                        if (hasKey(app)) {
                            it.remove();
                        }
                    }

                    // 如果操作完后还有数据才加入
                    if (!folder.items.isEmpty()) {
                        folders.add(folder);
                    }

                    continue;
                }

                items.add(item);
            }

            dataManager.saveFoldersAndContents(folders);
            dataManager.insertItems(items);
        }
    }

    /*
     * 应用也有可能是widget
     */
    private void collectWidgetApps(SlotIndexer indexer) {
        // Reads folders from createEmptyList and copies each member with itemType 2 into tracker
        // slot 2; null or empty folders are skipped.
        DefaultWorkspaceConfig defaultConfig = new DefaultWorkspaceConfig(context);
        List<FolderInfo> folders = defaultConfig.createEmptyList();
        for (FolderInfo folder : folders) {
            // 文件夹遍历
            List<AppShortcut> items = folder.items;
            if (items == null || items.isEmpty()) {
                continue;
            }

            for (AppShortcut app : items) {
                if (app.itemType == 2) {
                    indexer.tracker.getItems(2).add(app);
                }
            }
        }
    }

    @Override
    protected final void onReset() {
        // Clearing here makes the next run start with no unclassified defaults left over.
        unclassifiedApps.clear();
    }

    /**
     * Returns the stored shortcuts after takeItemsById and dumpFolders have processed them; the
     * list that takeItemsById returns is not used.
     */
    private List<AppShortcut> fillPriorityMap() {
        // 加载桌面的item
        List<AppShortcut> appShortcuts = dataManager.getAppShortcuts();
        // 将DB中的apps提取成数据
        takeItemsById(appShortcuts);
        // 将appShortcuts中包括的FolderInfo的内嵌图标提出来,将DefaultFolderItemInfo映射到folders属性中
        dumpFolders(appShortcuts);

        return appShortcuts;
    }

    /**
     * 获取应用信息
     */
    private List<AppShortcut> queryLauncherApps() {
        // Lists launcher activities as shortcuts. Each one is replaced by the first matching
        // default workspace shortcut, special apps and default shortcuts are skipped, and the rest
        // are titled by loadLabel, falling back to the activity class name. The results of
        // loadDefaultItems and createEmptyList are not kept here; only getWorkspaceItems is read
        // afterwards.
        List<AppShortcut> apps = new ArrayList<AppShortcut>(32);

        long launcherTempTime = 0L;

        DefaultWorkspaceConfig defaultConfig = new DefaultWorkspaceConfig(context);
        launcherTempTime = System.currentTimeMillis();
        defaultConfig.loadDefaultItems();
        QRomLog.w("AppClassificationBaseManager", "defaultWorkspaceConfig.loadDefaultItems():"
                + (System.currentTimeMillis() - launcherTempTime) + "ms");

        launcherTempTime = System.currentTimeMillis();
        defaultConfig.createEmptyList();
        QRomLog.w("AppClassificationBaseManager", "defaultWorkspaceConfig.loadDefaultFolders():"
                + (System.currentTimeMillis() - launcherTempTime) + "ms");

        launcherTempTime = System.currentTimeMillis();
        // 获取默认图标
        List<ItemInfo> appsInDefault = defaultConfig.getWorkspaceItems();
        QRomLog.w("AppClassificationBaseManager", "defaultWorkspaceConfig.getAppsInDefault():"
                + (System.currentTimeMillis() - launcherTempTime) + "ms");

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherTempTime = System.currentTimeMillis();
        List<ResolveInfo> resolvedApps = DefaultAppManager.queryActivities(context, mainIntent, 0);

        QRomLog.w("AppClassificationBaseManager", "packageManager.queryIntentActivities():"
                + (System.currentTimeMillis() - launcherTempTime) + "ms");

        // A null query result leaves apps empty.
        if (resolvedApps != null) {

            launcherTempTime = System.currentTimeMillis();

            long totallLoadLabelTime = 0;
            long loadLabelTime = 0;
            for (ResolveInfo info : resolvedApps) {
                AppShortcut shortcut = new AppShortcut(LauncherApp.getInstance().getPackageManager(), info.activityInfo);

                // 处理报特殊APP
                if (shortcut.isSpecialApp()) {
                    continue;
                }

                AppShortcut tmpItem = shortcut;
                for (ItemInfo item : appsInDefault) {
                    AppShortcut defaultApp = (AppShortcut) item;
                    if (tmpItem.isSameApp(defaultApp)) {
                        shortcut = defaultApp;
                        break;
                    }
                }

                // 处理默认图标不需要处理名字
                if (shortcut.isDefault) {
                    // Default shortcuts keep their configured title and are not returned.
                    continue;
                }

                loadLabelTime = System.currentTimeMillis();
                shortcut.title = info.activityInfo.loadLabel(LauncherApp.getInstance().getPackageManager());

                // Label loading time is summed separately so it can be told apart from the whole
                // loop time logged below.
                totallLoadLabelTime += (System.currentTimeMillis() - loadLabelTime);

                if (TextUtils.isEmpty(shortcut.title)) {
                    shortcut.title = info.activityInfo.name;
                }

                apps.add(shortcut);
            }

            QRomLog.w("AppClassificationBaseManager", "total load label time:" + totallLoadLabelTime + "ms");
            QRomLog.w("AppClassificationBaseManager", "for start:" + (System.currentTimeMillis() - launcherTempTime) + "ms");
        }

        return apps;
    }

    /**
     * Outside the launcher, rows of types 4 and 6 are deleted before resolving. resolve yields the
     * checks, the unclassified defaults are then placed, and the result is the first check plus
     * one, for example {2, 5} gives 3, while null or empty gives 0.
     */
    private int saveItemsToDb(SlotIndexer indexer) {
        int pageOfFolder = 0;
        if (!isFromLauncher) {
            // 清空数据
            updateTime = System.currentTimeMillis();
            dataManager.deleteItemTypes(new int[] { 4, 6, });
        }

        int[] checks = indexer.resolve();

        // 对未分类项进行处理
        requestServerClassify(unclassifiedApps);

        if (null != checks && checks.length > 0) {
            pageOfFolder = checks[0] + 1;
        }

        return pageOfFolder;
    }
}
