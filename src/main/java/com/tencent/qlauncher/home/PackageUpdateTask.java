/*
 * Brings the launcher's item model in line with a package change and hands the outcome to the UI
 * through posted runnables. The constructor fixes an operation code and the package names, and
 * run() passes each name to the handler for that code. Install and update resync launcher
 * activities, remove drops the package's items, unavailable marks icons not launchable, SD card
 * loading restores icons, and data cleared acts only on com.tencent.mm. The handlers fill three
 * ItemBundle lists, and postResults posts one result runnable per code to the manager's
 * callbackQueue. Shared state lives on launcherManager: the item model, appsGroups for folder
 * lookup, appIdSet against duplicate icons, and workspaceItems.
 */
package com.tencent.qlauncher.home;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.AppWidgetUtils;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.db.ItemsOperationHelper;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.PendingWidgetInfo;
import com.tencent.qlauncher.preference.classify.AppClassifyManagerFactory;
import com.tencent.qlauncher.qlock.QLockHelper;
import com.tencent.qlauncher.theme.controller.ThemeDataWorker;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.hdicons.HdIconInfo2;
import com.tencent.qlauncher.theme.hdicons.HDIconHelper;
import com.tencent.qlauncher.thirdpartycoop.CoopProviderUtil;
import com.tencent.qlauncher.thirdpartycoop.mm.WeChatUtil;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * 处理应用安装、更新、删除、不可用、数据清除及SD卡挂载等包变化。
 */
final class PackageUpdateTask extends LauncherTask {
    /**
     * Package-visible so that each result runnable can compare the task's callback with
     * launcherManager.getCallbacks() before it touches the UI.
     */
    final LauncherManagerRefined launcherManager;
    private final PackageManager packageManager;
    /**
     * Selects both the handler in run() and the runnable in postResults: 1 install, 2 update, 3
     * remove, 4 unavailable, 5 SD card apps, 6 SD card mounted, 7 data cleared. Any other value
     * changes nothing but still refreshes recommendPackages.
     */
    private final int operation;
    /**
     * May be null or empty. Then no package is synced, but postResults still runs, so code 6 still
     * reloads HD icons and the other codes post empty lists.
     */
    private final String[] packageNames;

    public PackageUpdateTask(final LauncherManagerRefined launcherManager, final int operation, final String[] packageNames,
            final LauncherManagerCallback callbacks) {
        super(launcherManager, callbacks);
        this.launcherManager = launcherManager;
        this.operation = operation;
        this.packageNames = packageNames;
        // Taken from the application instance and used to load labels, build shortcuts and read
        // component enabled states.
        this.packageManager = LauncherApp.getInstance().getPackageManager();
    }

    @Override
    public final void run() {

        // While a classify manager exists, the whole task is skipped: no model change, no posted
        // result and no refresh of recommendPackages.
        if (AppClassifyManagerFactory.getInstance().hasManager()) {
            return;
        }

        // The meaning of the accumulators depends on the code. For 1, 2 and 5, addSdCards holds
        // existing icons to refresh and addInstalls holds new icons, and for 1 and 2,
        // modifyInstalls holds removed items. Code 3 fills modifyInstalls and code 4 fills
        // addInstalls. Code 7 fills addInstalls with icons to refresh and modifyInstalls with
        // items to remove.
        List<ItemBundle> addSdCards = new ArrayList<ItemBundle>(8);
        List<ItemBundle> addInstalls = new ArrayList<ItemBundle>(8);
        List<ItemBundle> modifyInstalls = new ArrayList<ItemBundle>(8);
        LauncherManagerRefined.logMessage("--------------------PackageUpdateTask Start--------------------");
        if (operation == 5) {
            LauncherManagerRefined.logMessage("加载SD卡应用");
        }
        if (operation == 6) {
            LauncherManagerRefined.logMessage("SD卡挂载");
        }

        // Codes without a branch in this loop, such as 6, do their work only in postResults.
        if (packageNames != null && packageNames.length > 0) {
            for (String packageName : packageNames) {
                // add sd card app
                if (operation == 5) {
                    LauncherManagerRefined.logMessage("SD卡应用开始: " + packageName);
                    syncSdCardPackage(packageName, addSdCards, addInstalls);
                    // For com.tencent.qlock, the lock service is resumed only after its icons are
                    // synced; the install and update branches do the same.
                    if ("com.tencent.qlock".equals(packageName)) {
                        QLockHelper.resumeLockService(LauncherApp.getInstance().getApplicationContext());
                    }
                    LauncherManagerRefined.logMessage("SD卡应用结束: " + packageName);
                    // install
                } else if (operation == 1) {
                    LauncherManagerRefined.logMessage("安装应用开始: " + packageName);
                    // The last argument is stored as isNewInstall on each synced icon, so installs
                    // record 1 and updates record 2.
                    syncInstalledPackage(packageName, addSdCards, addInstalls, modifyInstalls, 1);
                    if ("com.tencent.mm".equals(packageName)) {
                        WeChatUtil.registerApp(launcherManager.context);
                    }
                    if ("com.tencent.qlock".equals(packageName)) {
                        QLockHelper.resumeLockService(LauncherApp.getInstance().getApplicationContext());
                    }
                    // install category dialog
                    if (!SettingsManager.getInstance().launcherModule.getBoolean("already_show_classify_dialog", true)) {
                        launcherManager.countItems();
                    }
                    // 安装TMS时上报
                    if ("com.tencent.qrom.tms.store".equals(packageName)) {
                        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_641");
                    }
                    LauncherManagerRefined.logMessage("安装应用结束: " + packageName);
                    // update
                } else if (operation == 2) {
                    LauncherManagerRefined.logMessage("更新应用开始: " + packageName);
                    syncInstalledPackage(packageName, addSdCards, addInstalls, modifyInstalls, 2);
                    if ("com.tencent.qlock".equals(packageName)) {
                        QLockHelper.resumeLockService(LauncherApp.getInstance().getApplicationContext());
                    }
                    LauncherManagerRefined.logMessage("更新应用结束: " + packageName);
                    // remove
                } else if (operation == 3) {
                    LauncherManagerRefined.logMessage("删除应用开始: " + packageName + " OP_REMOVE");
                    // Icons are removed before the theme check, so an uninstalled theme package
                    // loses its icons whether or not its name yields a theme id.
                    removePackageIcons(packageName, modifyInstalls);
                    applyThemeById(packageName);
                    LauncherManagerRefined.logMessage("删除应用结束: " + packageName);
                } else if (operation == 4) {
                    LauncherManagerRefined.logMessage("应用不可用开始: " + packageName + " OP_UNAVAILABLE");
                    markPackageUnavailable(packageName, addInstalls);
                    LauncherManagerRefined.logMessage("应用不可用结束: " + packageName);
                } else if (operation == 7) {
                    LauncherManagerRefined.logMessage("应用数据被清楚开始: " + packageName + " OP_DATA_CLEARED");
                    clearPackageData(packageName, addInstalls, modifyInstalls);
                    LauncherManagerRefined.logMessage("应用数据被清楚结束: " + packageName + " OP_DATA_CLEARED");
                }
            }
        }
        // update ui
        postResults(operation, addSdCards, addInstalls, modifyInstalls);
        // update 推荐安装应用列表
        synchronized (this.launcherManager.shortcutLock) {
            // Runs after every task that was not skipped, whatever the code, and assigns the list
            // while holding the manager's shortcutLock.
            this.launcherManager.recommendPackages = CoopProviderUtil.getThirdPartyPackages();
        }
        LauncherManagerRefined.logMessage("--------------------PackageUpdateTask End--------------------");
    }

    /**
     * Handles uninstalling a theme package whose name is the theme prefix followed by a positive
     * integer; for example, the prefix followed by 12 gives id 12. Other names, non-numeric
     * suffixes and ids of zero or below return without change.
     */
    private void applyThemeById(final String packageName) {
        // 卸载的是主题包时删除对应主题，正在使用的主题被卸载则切回默认主题
        if (packageName == null || !packageName.startsWith("com.tencent.qlauncher.theme")) {
            return;
        }
        int id = 0;
        try {
            // replace strips every occurrence of the prefix. Integer.valueOf throws
            // NumberFormatException for any remainder that is not a plain integer, and the catch
            // turns that into an early return.
            String stringId = packageName.replace("com.tencent.qlauncher.theme", "");
            id = Integer.valueOf(stringId);
            if (id <= 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        boolean isApplying = false;
        // isApplying records whether the uninstalled theme is the one in use, which decides the
        // fallback below.
        if (id == ThemeLoader.getInstance().getThemeId()) {
            isApplying = true;
        }
        // The default theme's record is rebuilt from createDefaultTheme, with isApplying passed
        // along, instead of being deleted. Any other theme's row is deleted by id, and if that
        // theme was in use, the used id switches to the default and the manager reloads.
        if (id == ThemeConfig.defaultThemeId) {
            // for default theme.
            ThemeDataWorker.updateTheme(launcherManager.context,
                    ThemeDataWorker.createDefaultTheme(launcherManager.context, isApplying));
        } else {
            String where = "theme_id = " + id;
            ThemeDataWorker.deleteTheme(launcherManager.context, where);
            if (isApplying) {
                ThemeDataWorker.setUsedThemeId(launcherManager.context, ThemeConfig.defaultThemeId);
                launcherManager.reload(true);
            }
        }

    }

    /**
     * Restores a package whose apps came back from the SD card. An existing app icon (type 0)
     * whose package and class match a launcher activity becomes launchable, gets its icon
     * reloaded, and is queued as an (old, null, folder) bundle for refresh. An existing icon with
     * no matching activity is left as it is. Activities that matched no icon become new icons.
     */
    private void syncSdCardPackage(final String packageName, final List<ItemBundle> addSecondaryItems,
            final List<ItemBundle> addItems) {
        final List<ItemInfo> installedItems = launcherManager.getItemsForPackage(packageName);
        final List<ResolveInfo> resolveInfos = getLauncherActivities(packageName);
        // A separate copy, so that striking matched activities does not disturb the list being
        // searched; what remains afterwards are the activities that have no icon yet.
        final List<ResolveInfo> processedInfos = new LinkedList<ResolveInfo>(resolveInfos);

        for (ItemInfo item : installedItems) {
            if (item instanceof AppShortcut) {
                AppShortcut appInfo = (AppShortcut) item;
                // 只处理应用图标
                if (appInfo.itemType != 0) {
                    continue;
                }
                FolderInfo parent = null;
                if (appInfo.isInFolder()) {
                    // parent is the folder holding the icon, looked up by its container id, so the
                    // UI can update the icon inside that folder; it stays null for icons outside
                    // folders.
                    parent = (FolderInfo) launcherManager.appsGroups.get(appInfo.container);
                }

                ResolveInfo right = null;
                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (TextUtils.equals(resolveInfo.activityInfo.applicationInfo.packageName, appInfo.packageName)
                            && TextUtils.equals(resolveInfo.activityInfo.name, appInfo.className)) {
                        right = resolveInfo;
                        processedInfos.remove(right);
                        break;
                    }
                }
                if (right != null) {
                    LauncherManagerRefined.logMessage("更新已有图标: " + appInfo.className);
                    appInfo.launchable = true;

                    launcherManager.themeIconManager.getIconAndCache(appInfo, true);

                    addSecondaryItems.add(new ItemBundle(appInfo, null, parent));
                }
            }
        }

        // Nothing new to add when every activity already matched an existing icon.
        if (processedInfos.isEmpty()) {
            return;
        }

        // Special apps are skipped, and appIdSet.add returns false for a key that is already
        // present, so an activity that already has an icon is not added twice. A new icon is
        // placed, saved with updateItemInfo and queued as a (null, new, null) bundle, with the new
        // item second as the SD card result reads it.
        for (ResolveInfo resolveInfo : processedInfos) {
            AppShortcut info = new AppShortcut(packageManager, resolveInfo.activityInfo);
            if (!info.isSpecialApp()) {
                LauncherManagerRefined.logMessage("新增图标: " + info.className);
                if (launcherManager.appIdSet.add(info.buildKey())) {
                    launcherManager.themeIconManager.getIconAndCache(info, true);
                    info.title = resolveInfo.activityInfo.loadLabel(packageManager);

                    launcherManager.loadAppTags(info);
                    placeItem(info);
                    launcherManager.updateItemInfo((ItemInfo) info);

                    addItems.add(new ItemBundle(null, info, null));
                }
            }
        }
    }

    /**
     * Reconciles the model with a freshly installed or updated package. An existing app icon is
     * refreshed when its activity still exists, kept but not launchable when the package is in
     * unmodifiableSet, and otherwise removed and collected in modifiedItems. Widgets whose
     * provider is gone or disabled, or whose app is on external storage, are removed. Activities
     * with no icon then become icons: one leftover activity against one removed icon counts as a
     * rename in place, and any other mix becomes separate removals and additions.
     */
    private void syncInstalledPackage(final String packageName, final List<ItemBundle> addSecondaryItems,
            final List<ItemBundle> addItems, final List<ItemBundle> modifyItems, int isNew) {
        final List<ItemInfo> installedItems = this.launcherManager.getItemsForPackage(packageName);
        final List<ResolveInfo> rebuildLauncherActivities = getLauncherActivities(packageName);
        final List<ResolveInfo> newLauncherActivities = new LinkedList<ResolveInfo>(rebuildLauncherActivities);
        final List<AppShortcut> modifiedItems = new ArrayList<AppShortcut>();
        PackageInfo packageInfo = null;
        ApplicationInfo pkgInfo = null;
        // If the package cannot be found, packageInfo and pkgInfo stay null; icons then keep their
        // stored version and widgets count as not on external storage.
        try {
            packageInfo = PackageManagerUtils.getPackageInfo2(packageName, 0 /* no flags */);
            pkgInfo = packageInfo != null ? packageInfo.applicationInfo : null;
        } catch (PackageManager.NameNotFoundException ignore) {
            // Ignored, handle it as null
        }

        AppShortcut oldAppInfo = null;
        AppShortcut newAppInfo = null;
        for (ItemInfo item : installedItems) {
            if (item instanceof AppShortcut) {
                oldAppInfo = (AppShortcut) item;
                switch (oldAppInfo.itemType) {
                    // 应用图标
                    case 0: {
                        FolderInfo parent = null;
                        if (oldAppInfo.isInFolder()) {
                            parent = (FolderInfo) launcherManager.appsGroups.get(oldAppInfo.container);
                        }

                        ResolveInfo right = null;
                        for (ResolveInfo resolveInfo : rebuildLauncherActivities) {
                            if (TextUtils.equals(resolveInfo.activityInfo.applicationInfo.packageName,
                                    oldAppInfo.packageName)
                                    && TextUtils.equals(resolveInfo.activityInfo.name, oldAppInfo.className)) {
                                right = resolveInfo;
                                newLauncherActivities.remove(right);
                                break;
                            }
                        }
                        if (right != null) {
                            LauncherManagerRefined.logMessage("更新已有图标: " + oldAppInfo.className);
                            oldAppInfo.launchable = true;
                            QRomLog.d("Appstore_new", "manager");
                            // An operating placeholder icon whose package has a pending entry in
                            // ItemsOperationHelper becomes a regular icon. Its flags are cleared,
                            // sortIndex is set to 3, the stored status is updated to 1 and the
                            // install is reported.
                            if (oldAppInfo.isOperating
                                    && ItemsOperationHelper.hasPendingItem(launcherManager.context, oldAppInfo.packageName)) {
                                oldAppInfo.isDefault = false;
                                oldAppInfo.isOperating = false;
                                oldAppInfo.sortIndex = 3;

                                ItemsOperationHelper.updateItemStatus(launcherManager.context, packageName, 1);
                                //记录wifi下安装的数据
                                StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_512",
                                        oldAppInfo.rank + ":" + oldAppInfo.packageName + ":" + "0");
                            }

                            // The icon, title and version are read afresh; the version stays
                            // unchanged when the package lookup failed. The icon is then saved and
                            // queued as an (old, null, folder) bundle for refresh.
                            launcherManager.themeIconManager.getIconAndCache(oldAppInfo, true);
                            oldAppInfo.title = right.activityInfo.loadLabel(packageManager);
                            if (packageInfo != null) {
                                oldAppInfo.appVersion = packageInfo.versionCode;
                            }
                            oldAppInfo.isNewInstall = isNew;
                            launcherManager.updateItemInfo(oldAppInfo);
                            addSecondaryItems.add(new ItemBundle(oldAppInfo, null, parent));
                        } else if (LauncherManagerRefined.unmodifiableSet.contains(packageName)) {
                            oldAppInfo.launchable = false;
                            addSecondaryItems.add(new ItemBundle(oldAppInfo, null, parent));
                        } else {// 正常情况增删替换
                            // Otherwise the icon is dropped from the model now; whether it gets a
                            // replacement is decided after the loop from modifiedItems.
                            LauncherManagerRefined.logMessage("删除旧图标: " + oldAppInfo.className);
                            launcherManager.removeItemInfo((ItemInfo) oldAppInfo);
                            modifiedItems.add(oldAppInfo);
                        }
                        break;
                    }
                    // Type 1 shortcuts of the package are left untouched, and item types other
                    // than 0 and 1 pass through the switch with no effect.
                    case 1: {
                        break;
                    }
                }
            } else if (item instanceof PendingWidgetInfo) {
                // remove invalid widgets
                final PendingWidgetInfo widgetInfo = (PendingWidgetInfo) item;
                AppWidgetProviderInfo providInfo = AppWidgetUtils.getWidgetProviderInfo(launcherManager.context,
                        widgetInfo.appWidgetId);
                // A widget stays only if its provider is still known, its app is not flagged
                // FLAG_EXTERNAL_STORAGE and its provider component is not disabled. The storage
                // flag is read from the synced package's ApplicationInfo, not from the provider's.
                boolean exist = (providInfo != null) && (providInfo.provider != null)
                        && (providInfo.provider.getPackageName() != null);
                // 判断挂件providerInfo存在前提下，providerInfo所属的application
                //是否放置在sdcard，若在sdcard上，则application的FLAG_EXTERNAL_STORAGE置位
                boolean onSdCard = false;
                if (exist) {
                    if (pkgInfo != null) {
                        onSdCard = (pkgInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE)
                        != 0;
                    } else {
                        onSdCard = false;
                    }
                }
                //判断挂件providerInfo存在前提下，provider应用是否被禁用
                boolean disable = false;
                if (exist) {
                    if (!onSdCard) {
                        disable = packageManager.getComponentEnabledSetting(providInfo.provider)
                                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                    } else {
                        disable = false;
                    }
                }
                boolean isWidget = exist && !onSdCard && !disable;
                // A failing widget is removed from the model and queued in modifyItems for
                // unbinding.
                if (!isWidget) {
                    LauncherManagerRefined.logMessage("删除小工具: " + widgetInfo.packageName + "|" + widgetInfo.className);
                    launcherManager.removeItemInfo(widgetInfo);
                    modifyItems.add(new ItemBundle(widgetInfo, null, null));
                }
            }
        }

        launcherManager.removeQualityApps(packageName);

        // 推荐应用组中属于该包的图标
        if (launcherManager.recommendApps != null) {
            List<?> recommends = launcherManager.recommendApps.items;
            for (int i = 0; i < recommends.size(); i++) {
                oldAppInfo = (AppShortcut) recommends.get(i);
                if (oldAppInfo != null && TextUtils.equals(oldAppInfo.packageName, packageName)) {
                    modifyItems.add(new ItemBundle(oldAppInfo, null, launcherManager.recommendApps));
                }
            }
        }

        // Exactly one leftover activity and exactly one removed icon count as a rename. If
        // activity A gave way to B, A was removed above and B is left over, so B's icon copies A's
        // location and is queued as an (old A, new B, folder) bundle. If B's key is already in
        // appIdSet, nothing is added.
        if (newLauncherActivities.size() == 1 && modifiedItems.size() == 1) {
            ResolveInfo newResolveInfo = newLauncherActivities.get(0);
            final ActivityInfo activityInfo = newResolveInfo.activityInfo;
            newAppInfo = new AppShortcut(packageManager, activityInfo);
            LauncherManagerRefined.logMessage("新增图标替换老图标: " + newAppInfo.className);
            newAppInfo.isNewInstall = isNew;
            if (launcherManager.appIdSet.add(newAppInfo.buildKey())) {
                launcherManager.themeIconManager.getIconAndCache(newAppInfo, true);
                newAppInfo.title = newResolveInfo.activityInfo.loadLabel(packageManager);
                launcherManager.loadAppTags(newAppInfo);
                newAppInfo.copyLocationFrom(modifiedItems.get(0));
                launcherManager.updateItemInfo((ItemInfo) newAppInfo);
                FolderInfo parent = null;
                if (newAppInfo.isInFolder()) {
                    parent = (FolderInfo) launcherManager.appsGroups.get(newAppInfo.container);
                }
                addSecondaryItems.add(new ItemBundle(modifiedItems.get(0), newAppInfo, parent));
            }
        } else {// 异常情况
            // For any other mix, every removed icon is queued for unbinding with its folder.
            for (final AppShortcut info : modifiedItems) {
                FolderInfo parent = null;
                if (info != null && info.isInFolder()) {
                    parent = (FolderInfo) launcherManager.appsGroups.get(info.container);
                }
                modifyItems.add(new ItemBundle(info, null, parent));
            }
            // 记录同包类型为10的图标位置，新图标沿用该位置
            int cellX = -1;
            int cellY = -1;
            int screen = -1;
            long container = -1;
            // For each leftover activity, every type 10 shortcut of the same package on the
            // workspace is queued for removal and its position remembered; when several match, the
            // last one's position wins. The new icon takes that position instead of one from
            // placeItem. The flag resets per activity, so an activity without such a shortcut is
            // placed normally.
            for (final ResolveInfo info : newLauncherActivities) {
                boolean hasQQFeedApp = false;
                for (final ItemInfo qqFeedInfo : (List<ItemInfo>) launcherManager.workspaceItems) {
                    if (qqFeedInfo instanceof AppShortcut) {
                        AppShortcut appInfo = (AppShortcut) qqFeedInfo;
                        if (appInfo.itemType != 10
                                || appInfo.packageName == null 
                                || !appInfo.packageName.equals(info.activityInfo.applicationInfo.packageName)) {
                            continue;
                        }
                        hasQQFeedApp = true;
                        cellX = qqFeedInfo.cellX;
                        cellY = qqFeedInfo.cellY;
                        screen = qqFeedInfo.screen;
                        container = qqFeedInfo.container;
                        QRomLog.d("LauncherManagerRefined", "info.cellX:" + qqFeedInfo.cellX
                                + "|info.cellY" + qqFeedInfo.cellY
                                + "|info.screen" + qqFeedInfo.screen);
                        modifyItems.add(new ItemBundle(qqFeedInfo, null, null));
                    }
                }
                newAppInfo = new AppShortcut(packageManager, info.activityInfo);
                // Special apps get no icon, and duplicate keys are filtered by appIdSet as in the
                // SD card path.
                if (!newAppInfo.isSpecialApp()) {
                    LauncherManagerRefined.logMessage("新增图标: " + newAppInfo.className);
                    newAppInfo.isNewInstall = isNew;
                    if (launcherManager.appIdSet.add(newAppInfo.buildKey())) {
                        launcherManager.themeIconManager.getIconAndCache(newAppInfo, true);
                        newAppInfo.title = info.activityInfo.loadLabel(packageManager);
                        launcherManager.loadAppTags(newAppInfo);
                        if (hasQQFeedApp) {
                            newAppInfo.cellX = cellX;
                            newAppInfo.cellY = cellY;
                            newAppInfo.screen = screen;
                            newAppInfo.container = container;
                        } else {
                            placeItem(newAppInfo);
                        }
                        launcherManager.updateItemInfo((ItemInfo) newAppInfo);
                        addItems.add(new ItemBundle(null, newAppInfo, null));
                    }
                }
            }
            // When anything was queued, the items are removed from the model and a RemoveRunnable
            // is posted at once with code 3. The same modifyItems list is also passed later by
            // run() to the install or update result. In the rename branch this step does not
            // happen, so widgets and recommended items queued there reach the UI only through that
            // later result.
            if (modifyItems != null && !modifyItems.isEmpty()) {
                launcherManager.removeItems(LauncherManagerRefined.collectItems(modifyItems));
                // 以删除操作再回调一次界面
                postResults(3, null, null, modifyItems);
            }
        }
    }

    /**
     * Queues every model item of the package, with its folder, as a removal bundle. For
     * com.tencent.mm, the first workspace item of type 9 is also queued and the search stops
     * there. Everything queued is then taken out of the model through removeItems.
     */
    private void removePackageIcons(final String packageName, final List<ItemBundle> removeItems) {
        final List<ItemInfo> removedItems = launcherManager.getItemsForPackage(packageName);
        for (ItemInfo view : removedItems) {
            FolderInfo parent = null;

            if (view.isInFolder()) {
                parent = (FolderInfo) launcherManager.appsGroups.get(view.container);
            }
            removeItems.add(new ItemBundle(view, null, parent));
        }

        // 微信被删除时一并移除类型为9的图标
        if ("com.tencent.mm".equals(packageName)) {
            for (int i = 0; i < launcherManager.workspaceItems.size(); i++) {
                ItemInfo item = (ItemInfo) launcherManager.workspaceItems.get(i);

                if (item.itemType == 9) {
                    removeItems.add(new ItemBundle(item, null, null));
                    break;
                }
            }
        }
        launcherManager.removeItems(LauncherManagerRefined.collectItems(removeItems));
    }

    /**
     * Keeps the package's items in the model. App icons of type 0 are only flagged not launchable,
     * while every item of the package, shortcut or not, is queued with its folder for replacement
     * in the UI.
     */
    private void markPackageUnavailable(final String packageName, final List<ItemBundle> replaceItems) {
        final List<ItemInfo> changedItems = launcherManager.getItemsForPackage(packageName);
        for (ItemInfo item : changedItems) {
            FolderInfo parent = null;

            if (item.isInFolder()) {
                parent = (FolderInfo) launcherManager.appsGroups.get(item.container);
            }
            if (item instanceof AppShortcut) {
                AppShortcut info = (AppShortcut) item;
                if (info.itemType == 0) {
                    info.launchable = false;
                }
            }
            replaceItems.add(new ItemBundle(item, null, parent));
        }
    }

    /**
     * Acts only for com.tencent.mm; any other package leaves both lists empty, so empty lists are
     * posted. Items other than app icons are queued for removal and removed from the model. App
     * icons stay in place with extraInfo cleared and are queued for refresh.
     */
    private void clearPackageData(final String packageName, final List<ItemBundle> replaceItems,
            final List<ItemBundle> removeItems) {
        if ("com.tencent.mm".equals(packageName)) {
            final List<ItemInfo> installedItems = launcherManager.getItemsForPackage(packageName);
            for (ItemInfo item : installedItems) {
                FolderInfo parent = null;
                if (item.isInFolder()) {
                    parent = (FolderInfo) launcherManager.appsGroups.get(item.container);
                }
                // 非应用图标直接remove
                if (item.itemType != 0) {
                    removeItems.add(new ItemBundle(item, null, parent));
                    continue;
                }
                // Relies on item type 0 always being an AppShortcut.
                AppShortcut appInfo = (AppShortcut) item;
                appInfo.extraInfo = null;
                replaceItems.add(new ItemBundle(item, null, parent));
            }
            launcherManager.removeItems(LauncherManagerRefined.collectItems(removeItems));
        }
    }

    /**
     * Re-applies the current theme's HD icons after the SD card is mounted. A null or empty query
     * result adds nothing, so the mounted result then carries an empty list. An HD icon that
     * matches a model item by package and class has its icon reloaded, set as the theme icon and
     * queued for refresh; unmatched entries are only logged.
     */
    private void loadMountedHdIcons(final List<ItemBundle> mountedItems) {
        final long themeId = ThemeLoader.getInstance().getThemeId();
        List<HdIconInfo2> hdIcons = HDIconHelper.queryIconsWithVersion(themeId);
        if (hdIcons == null || hdIcons.size() <= 0) {
            return;
        }

        for (HdIconInfo2 hdIcon : hdIcons) {
            AppShortcut appInfo = launcherManager.findItem(hdIcon.packageName, hdIcon.className);
            if (appInfo != null) {
                FolderInfo parent = null;
                if (appInfo.isInFolder()) {
                    parent = (FolderInfo) launcherManager.appsGroups.get(appInfo.container);
                }

                appInfo.setThemeIcon(launcherManager.themeIconManager.getIconAndCache(appInfo, true));

                mountedItems.add(new ItemBundle(appInfo, null, parent));
            }
            QRomLog.d("Theme", "handleMounted hdicon HDIcon=" + hdIcon.toString());
        }
    }

    /**
     * Maps the operation code to one result runnable on the manager's callbackQueue; codes outside
     * 1 to 7 post nothing. syncInstalledPackage also calls it with code 3, passing null for the
     * two lists that RemoveRunnable does not use.
     */
    private void postResults(final int operation, final List<ItemBundle> addSecondaryItems,
            final List<ItemBundle> addItems, final List<ItemBundle> modifyItems) {
        if (operation == 5) {
            // For codes 5, 1 and 2, the new-icon list goes first and the refresh list second,
            // matching the runnables' add-then-refresh order.
            launcherManager.callbackQueue.post(new SdCardRunnable(this, addItems, addSecondaryItems));
        }

        if (operation == 1 || operation == 2) {
            launcherManager.callbackQueue.post(new InstallUpdateRunnable(this, addItems, addSecondaryItems, modifyItems));
        }

        if (operation == 3) {
            launcherManager.callbackQueue.post(new RemoveRunnable(this, modifyItems));
        }

        if (operation == 4) {
            launcherManager.callbackQueue.post(new UnavailableRunnable(this, addItems));
        }

        if (operation == 7) {
            launcherManager.callbackQueue.post(new DataClearedRunnable(this, addItems, modifyItems));
        }
        // Code 6 does its model work here, after the package loop, filling addItems with the
        // reloaded HD icons before posting them.
        if (operation == 6) {
            // SD卡挂载后重新应用高清图标
            loadMountedHdIcons(addItems);
            launcherManager.callbackQueue.post(new MountedRunnable(this, addItems));
        }
    }

}
