/*
 * Runs the initial smart classification of launcher items in two phases that a base class drives
 * through hook methods. onInit resets the state and creates tempData, and every later step reads
 * and writes that shared data. onClassifyStart chooses items by the stored state, matches local
 * items against the default workspace config and pre-arranges them by type. onServerDone groups
 * the items into tag, system, default and type folders, saves them, and applies the resulting
 * screen count. unassignedItems carries the default entries with no matching app from
 * fillLocalTags to saveItemsToDb, and onReset clears it.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ContainerItem;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class ClassifyLoadManager extends AppClassifierBase {
    /** 默认配置中没有匹配到已有应用的项 **/
    protected List<ContainerItem> unassignedItems = new ArrayList<ContainerItem>();

    ClassifyLoadManager() {
    }

    /**
     * 按照分类状态加载所有应用，再按类型预先排列
     */
    @Override
    protected final void onClassifyStart() {
        stepTime = System.currentTimeMillis();

        // State 1 starts from the stored main items and runs prepareTagData first; any other state
        // builds the list from the installed launcher activities. fillLocalTags runs in both
        // branches before slot 0 is filled.
        if ((state = ClassifyConfig.getState(LauncherApp.getInstance())) == 1) {
            prepareTagData();
            fillLocalTags();
            tempData.tempStore.setItems(0, getAllItems());
        } else {
            fillLocalTags();
            initFolderNames();
            tempData.tempStore.setItems(0, getTagsVersion());
        }

        // The slot-0 list is passed through logItems and then handed to applyItems, so the items
        // are applied before they are arranged.
        applyItems(logItems(tempData.tempStore.getItems(0), "======================loadWorkspaceItemInfos appsClassify======================"));
        QRomLog.i("AppClassificationBaseManager", "loadAllApps():" + (System.currentTimeMillis() - stepTime) + " ms");

        // Types are arranged in the order 7, 2, 3, 1.
        arrangeByTypes(new int[] { 7, 2, 3, 1 }, tempData, null);

        // Slot 5 holds the known-app output, which onServerDone later attaches as the widgets of
        // output entry 14.
        tempData.tempStore.setOutput(5, extractKnownApps(true, null));
    }

    /**
     * 结束回调
     */
    @Override
    protected final void onServerDone() {
        // Read before any classification step so that the timing stat at the end reflects whether
        // this pass started as the first one.
        boolean firstCommand = !SettingsManager.getInstance().launcherModule.getBoolean("had_classified");

        logStep("利用所有TAG首次分类开始");
        logStep("classifyByTags开始");
        classifyByTags(tempData);
        logStep("classifyByTags结束");
        
        QRomLog.i("AppClassificationBaseManager", "classifyByTags():" + (System.currentTimeMillis() - stepTime) + " ms");
        stepTime = System.currentTimeMillis();

        createSysappFolder(tempData);
        QRomLog.i("AppClassificationBaseManager", "createSysappFolder():" + (System.currentTimeMillis() - stepTime) + " ms");
        stepTime = System.currentTimeMillis();

        createOtherAppFolders(tempData);
        QRomLog.i("AppClassificationBaseManager", "createOtherAppFolders():" + (System.currentTimeMillis() - stepTime) + " ms");
        stepTime = System.currentTimeMillis();

        // Adds only the type-2 apps found in the default folders to tempStore slot 2, before the
        // type folders are built.
        addDefaultFolderApps(tempData);
        stepTime = System.currentTimeMillis();

        // Folders are created for types 2, 1 and 7 in that order.
        createFoldersByType(tempData, new int[] { 2, 1, 7 });
        QRomLog.i("AppClassificationBaseManager", "createFoldersByType():" + (System.currentTimeMillis() - stepTime) + " ms");
        logStep("mTempData.outputCache.size() = " + tempData.outputCache.size());
        // The null check only logs; the next two lines assume entry 14 exists and is an
        // OutputData.
        if (tempData.outputCache.get(14) == null) logStep("mTempData.outputCache.get(TempData.OUTPUT_WIDGET) == null");
        OutputData widgetOuputCache = (OutputData) tempData.outputCache.get(14);
        widgetOuputCache.widgets = tempData.tempStore.getOutput(5);
        logStep("saveItemInfoToDB开始");
        // The return value is the last used screen index plus one, or 0 when there are no
        // positions.
        int screenCount = saveItemsToDb(tempData);
        logStep("saveItemInfoToDB开始");
        QRomLog.i("AppClassificationBaseManager", "saveItemInfoToDB():" + (System.currentTimeMillis() - stepTime) + " ms");
        stepTime = System.currentTimeMillis();

        reset();
        // reset() runs before the screen count is applied, so the count comes from the local
        // screenCount and not from tempData.
        applyScreenCount(calcScreenCount(screenCount));
        QRomLog.i("AppClassificationBaseManager", "updateUI():" + (System.currentTimeMillis() - stepTime) + " ms");

        // beginTime is inherited, so the total covers the whole run and not only this callback.
        long classifyTime = System.currentTimeMillis() - beginTime;
        // 只有首次分类才记录耗时
        if (firstCommand) StatManager.saveSmartClassifyTime(classifyTime);
        QRomLog.e("AppClassificationBaseManager", "total time:" + classifyTime + " ms");

        stepTime = System.currentTimeMillis();
        logStep("利用所有TAG首次分类结束");
    }

    private void initFolderNames() {
        // Selects type 0 only; the other branch of onClassifyStart uses getAllItems instead of
        // this call.
        ClassifyDataStore.selectTypes(new int[] { 0 });
    }

    /**
     * Collects the main, system and custom items and keeps those that match the default workspace
     * config. Type 0 items match default apps, types 2 and 10 match default items, and type 7
     * items match default items or apps inside default folders (type 4). Any other type never
     * matches. Unmatched items that are marked get unmarked and removed from the store.
     */
    private void fillLocalTags() {
        List<AppItem> originApps = ClassifyDataStore.loadMainItems();
        originApps.addAll(ClassifyDataStore.loadSystemItems());
        originApps.addAll(ClassifyDataStore.loadCustomItems());

        // 在缺省项中过滤
        DefaultWorkspaceConfig dwc = new DefaultWorkspaceConfig(context);
        List<ContainerItem> defaultItems = dwc.loadDefaultItems();
        List<AppItem> defaultApps = dwc.getItems();

        List<AppItem> matchedItems = new ArrayList<AppItem>();
        List<AppItem> appItemsForRemove = new ArrayList<AppItem>();

        for (AppItem dataItem : originApps) {
            boolean isExisted = false;
            switch (dataItem.type) {
                case 0:
                    for (AppItem defaultItem : defaultApps) {
                        if (isSameApp(dataItem, defaultItem)) {
                            matchedItems.add(dataItem);
                            isExisted = true;
                            break;
                        }
                    }
                    break;
                case 2:
                    for (ContainerItem defaultItem : defaultItems) {
                        if (isSameItem(dataItem, defaultItem)) {
                            matchedItems.add(dataItem);
                            isExisted = true;
                            break;
                        }
                    }
                    break;
                case 7:
                    for (ContainerItem item : defaultItems) {
                        if (item.type == 4) {
                            FolderInfo folderInfo = (FolderInfo) item;
                            // The break below ends only this folder's scan, so the outer loop goes
                            // on to the next default item and can add the same dataItem again.
                            for (AppItem appInFolderItem : folderInfo.apps) {
                                if (isSameApp(dataItem, appInFolderItem)) {
                                    matchedItems.add(dataItem);
                                    isExisted = true;
                                    break;
                                }
                            }
                        } else {
                            if (isSameItem(dataItem, item)) {
                                matchedItems.add(dataItem);
                                isExisted = true;
                                break;
                            }
                        }

                    }
                    break;
                case 10:
                    for (ContainerItem defaultItem : defaultItems) {
                        if (isSameItem(dataItem, defaultItem)) {
                            matchedItems.add(dataItem);
                            isExisted = true;
                            break;
                        }
                    }
                    break;
            }
            if (!isExisted) {
                if (dataItem.marked) {
                    dataItem.marked = false;
                    appItemsForRemove.add(dataItem);
                }
            }
        }

        // Uses the list returned by applyItems to decide which default entries have a matching
        // app.
        List<AppItem> matchedApps = applyItems(matchedItems);

        // Non-AppItem defaults such as folders always land in unassignedItems; an AppItem default
        // lands there only when no matched app is the same item.
        for (ContainerItem defaultItem : defaultItems) {
            boolean isExisted = false;
            if (defaultItem instanceof AppItem) {
                for (AppItem dataItem : matchedApps) {
                    if (isSameItem(dataItem, defaultItem)) {
                        isExisted = true;
                        break;
                    }
                }
            }
            if (!isExisted) unassignedItems.add(defaultItem);
        }

        // In tag mode the matches are queued in the pending store; otherwise they are written and
        // committed at once.
        if (tagMode) {
            classifyStore.pending.addAll(matchedItems);
        } else {
            ClassifyDataStore.updateApps(matchedItems);
            ClassifyDataStore.commitChanges();
        }

        // Runs in both modes, after the matched items have been queued or committed.
        ClassifyDataStore.removeApps(appItemsForRemove);
    }

    /**
     * Drops apps that shouldRemove rejects from every folder (type 4) and discards folders that
     * end up empty. In tag mode the kept folders and the other items go together into folderStore;
     * otherwise folders and other items are saved through separate store calls.
     */
    private void createDefaultFolders(List<ContainerItem> items) {
        if (tagMode) {
            List<ContainerItem> folderItems = new ArrayList<ContainerItem>();

            for (ContainerItem containerItem : items) {
                if (containerItem.type == 4) {
                    FolderInfo folderInfo = (FolderInfo) containerItem;

                    int index = 0;
                    // The index advances only when an app is kept, because removal shifts the next
                    // app into the current slot. For example, with [a, b, c] and a removed, b
                    // moves to index 0 and is checked next.
                    while (index < folderInfo.apps.size()) {
                        AppItem appInfo = folderInfo.apps.get(index);
                        if (shouldRemove(appInfo)) {
                            folderInfo.apps.remove(index);
                        } else {
                            index++;
                        }
                    }
                    if (!folderInfo.apps.isEmpty()) {
                        folderItems.add(folderInfo);
                    }
                } else {
                    folderItems.add(containerItem);
                }
            }
            tempData.folderStore.putItems(folderItems);
        } else {
            List<FolderInfo> folderItems = new ArrayList<FolderInfo>();
            List<ContainerItem> otherItems = new ArrayList<ContainerItem>();

            for (ContainerItem containerItem : items) {
                if (containerItem.type == 4) {
                    FolderInfo folderInfo = (FolderInfo) containerItem;
                    int index = 0;
                    while (index < folderInfo.apps.size()) {
                        AppItem appInfo = folderInfo.apps.get(index);
                        if (shouldRemove(appInfo)) {
                            folderInfo.apps.remove(index);
                        } else {
                            index++;
                        }
                    }
                    if (!folderInfo.apps.isEmpty()) {
                        folderItems.add(folderInfo);
                    }
                } else {
                    otherItems.add(containerItem);
                }
            }
            ClassifyDataStore.saveFolders(folderItems);
            ClassifyDataStore.saveApps(otherItems);
        }
    }

    /**
     * Folders with a null or empty app list are skipped; only apps of type 2 are appended to slot
     * 2.
     */
    private void addDefaultFolderApps(AppFolderTempData x) {
        DefaultWorkspaceConfig dwc = new DefaultWorkspaceConfig(context);
        List<FolderInfo> folderInfos = dwc.createList();
        for (FolderInfo folderInfo : folderInfos) {
            List<AppItem> appInfos = folderInfo.apps;
            if (appInfos == null || appInfos.isEmpty()) continue;
            for (AppItem appInfo : appInfos) {
                if (appInfo.type == 2) x.tempStore.getItems(2).add(appInfo);
            }
        }
    }

    @Override
    protected final void onReset() {
        unassignedItems.clear();
    }

    /**
     * Loads the stored main items, applies them, then filters that same list in place and returns
     * it.
     */
    private List<AppItem> getAllItems() {
        List<AppItem> items = ClassifyDataStore.loadMainItems();
        applyItems(items);
        filterItems(items);
        return items;
    }

    /**
     * Builds the item list from every activity that resolves ACTION_MAIN with CATEGORY_LAUNCHER,
     * timing each stage in the log. It returns an empty list when the query yields null.
     */
    private List<AppItem> getTagsVersion() {
        List<AppItem> items = new ArrayList<AppItem>(32);

        DefaultWorkspaceConfig defaultWorkspaceConfig = new DefaultWorkspaceConfig(context);
        long time = System.currentTimeMillis();
        defaultWorkspaceConfig.loadDefaultItems();
        QRomLog.w("AppClassificationBaseManager", "defaultWorkspaceConfig.loadDefaultItems():" + (System.currentTimeMillis() - time) + "ms");
        time = System.currentTimeMillis();

        defaultWorkspaceConfig.createList();
        QRomLog.w("AppClassificationBaseManager", "defaultWorkspaceConfig.loadDefaultFolders():" + (System.currentTimeMillis() - time) + "ms");
        time = System.currentTimeMillis();

        List<AppItem> apps = defaultWorkspaceConfig.getItems();
        QRomLog.w("AppClassificationBaseManager", "defaultWorkspaceConfig.getAppsInDefault():" + (System.currentTimeMillis() - time) + "ms");

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        time = System.currentTimeMillis();
        List<ResolveInfo> apks = DefaultAppManager.queryActivities(context, mainIntent, 0);
        QRomLog.w("AppClassificationBaseManager", "packageManager.queryIntentActivities():" + (System.currentTimeMillis() - time) + "ms");
        if (apks == null) return items;

        long structTime = System.currentTimeMillis();
        long allSampleTime = 0;
        for (ResolveInfo resolveInfo : apks) {
            AppItem info = new AppItem(LauncherApp.getInstance().getPackageManager(), resolveInfo.activityInfo);
            // Excluded activities never reach the label loading or the list.
            if (info.isExcluded()) continue;

            // 与默认配置中相同的应用沿用默认配置的对象
            AppItem exist = info;
            // When the default config already has this app, its object replaces the new one, so
            // the marked flag and any other fields come from the default config.
            for (AppItem item2 : apps) {
                if (info.isSameApp(item2)) {
                    exist = item2;
                    break;
                }
            }
            info = exist;

            // Marked apps are left out, and this applies to reused default objects as well.
            if (info.marked) continue;
            time = System.currentTimeMillis();
            info.label = resolveInfo.activityInfo.loadLabel(LauncherApp.getInstance().getPackageManager());
            long sampleTime = (System.currentTimeMillis() - time);
            allSampleTime += sampleTime;
            // Falls back to the activity class name when the loaded label is empty.
            if (TextUtils.isEmpty(info.label)) info.label = resolveInfo.activityInfo.name;

            items.add(info);
        }
        QRomLog.w("AppClassificationBaseManager", "total load label time:" + allSampleTime + "ms");
        QRomLog.w("AppClassificationBaseManager", "for start:" + (System.currentTimeMillis() - structTime) + "ms");
        return items;
    }

    /**
     * 保存分类结果并返回屏幕数
     */
    private int saveItemsToDb(AppFolderTempData x) {
        if (!tagMode) {
            stepStart = System.currentTimeMillis();
            // Outside tag mode, types 4 and 6 are selected before the save.
            ClassifyDataStore.selectTypes(new int[] { 4, 6 });
        }
        int[] screenPassed = x.saveAllAndGetPositions();

        createDefaultFolders(unassignedItems);
        return screenPassed != null && screenPassed.length > 0 ? screenPassed[0] + 1 : 0;
    }

    @Override
    protected final void onInit() {
        logStep("智能分类类型:INIT_CLASSIFY \n");
        state = 0;
        tempData = ClassifyTempData.create(0, this);
    }
}
