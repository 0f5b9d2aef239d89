/*
 * Builds the first-launch desktop from scratch in getArrangeType: it clears the listed item types,
 * stores the default folders and items, lists installed launcher apps, places them with
 * updateItemsInDesktop, and sets first_load_finished. collectInstalledApps swaps in matching
 * default shortcuts, skips special and default apps, and splits native apps into a fixed-order
 * array of listed class names and the rest. mergeAppLists joins the listed system apps, the sorted
 * other system apps and the sorted installed apps. The static block turns on legacy merge sort
 * when the class loads.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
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
 * 第一次启动时使用的分类管理类
 */
public final class FirstLoadManager extends AppClassifyManager {

    static {
        // This system property makes the JDK sorts fall back to legacy merge sort, which does not
        // throw IllegalArgumentException for comparators that break the ordering contract; it
        // affects the whole JVM, and it only works if set before Arrays reads it.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
    }

    /**
     * 构造方法
     */
    FirstLoadManager() {
    }

    /**
     * 初始化函数
     */
    @Override
    protected final void init() {
        // no action here
    }

    @Override
    protected final int getArrangeType() {
        // Returns the first value of the layout array that updateItemsInDesktop produces.
        QRomLog.trace("first_load_manager", "arrangeAllAppLoc() 开始");

        List<ItemInfo> defaultItems = new ArrayList<ItemInfo>();
        
        // 清空数据库
        QRomLog.trace("first_load_manager", "清空数据库 开始");
        // Clearing runs first, so the rows inserted below are the only rows of these types.
        clearDatabase();
        QRomLog.trace("first_load_manager", "清空数据库 结束");

        // 载入默认图标
        QRomLog.trace("first_load_manager", "获取默认图标 开始");
        // defaultItems is filled in place; the returned workspace items are used later to match
        // installed apps.
        List<ItemInfo> workspaceItems = loadDefaultIcons(defaultItems);
        QRomLog.trace("first_load_manager", "获取默认图标 结束,图标个数：" + workspaceItems.size());

        // 入库默认图标
        QRomLog.trace("first_load_manager", "入库默认图标 开始");
        List<FolderInfo> folders = new ArrayList<FolderInfo>();
        Iterator<ItemInfo> it = defaultItems.iterator();
        // Type 4 entries move out of defaultItems, so folders are saved with their contents and
        // only the remaining items are inserted as single rows.
        while (it.hasNext()) {
            ItemInfo item = it.next();
            if (item.itemType == 4) {
                folders.add((FolderInfo) item);
                it.remove();
            }
        }
        dataManager.saveFoldersAndContents(folders);
        dataManager.insertItems(defaultItems);
        QRomLog.trace("first_load_manager", "入库默认文件夹个数：" + folders.size() + ", 入库默认图标 结束,图标个数：" + defaultItems.size());

        // 获取所有应用
        QRomLog.trace("first_load_manager", "获取所有应用开始");
        List<AppShortcut> apps = collectInstalledApps(workspaceItems);
        QRomLog.trace("first_load_manager", "获取所有应用 结束,应用个数：" + (apps != null ? apps.size() : 0));
        // apps is null when the activity query returned null, so the list is created here.
        if (apps == null) {
            apps = new ArrayList<AppShortcut>();
        }
        // An item created by DefaultWorkspaceConfig with argument 108 is always appended after all
        // apps.
        apps.add(DefaultWorkspaceConfig.createItem(context, 108));

        // 安排应用项的位置
        QRomLog.trace("first_load_manager", "为应用安排位置 开始");

        // The list order built by mergeAppLists is kept: pinned system apps, then sorted
        // system apps, then sorted installed apps.
        int[] addLayout = updateItemsInDesktop(apps, ClassifyCursor.DEFAULT_CURSOR);
        QRomLog.trace("first_load_manager", "为应用安排位置 结束");

        // 设置标记
        SettingsManager.getInstance().launcherModule.putBoolean("first_load_finished", true);

        QRomLog.trace("first_load_manager", "arrangeAllAppLoc() 结束");

        return addLayout[0];
    }

    /*
     * 获取所有应用程序
     */
    private List<AppShortcut> collectInstalledApps(List<ItemInfo> defaultIcons) {
        List<AppShortcut> list = null;
        List<AppShortcut> systemOthers = new ArrayList<AppShortcut>();
        List<AppShortcut> installOthers = new ArrayList<AppShortcut>();

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> resolved = DefaultAppManager.queryActivities(context, mainIntent, 0);
        if (resolved == null) {
            QRomLog.e(getClass().getName(), "queryIntentActivities return null.");
        } else {
            // A class name's position here fixes its place in the result; for example, if Settings
            // and Gallery are both found, Gallery at index 0 comes first.
            String[] pkgs = { "com.android.gallery3d.app.Gallery", "com.android.calculator2.Calculator",
                    "com.android.deskclock.DeskClock", "com.android.calendar.AllInOneActivity",
                    "com.android.music.MusicBrowserActivity", "com.google.android.maps.MapsActivity",
                    "com.android.settings.Settings", };

            AppShortcut[] systemApps = new AppShortcut[pkgs.length];
            PackageManager pm = LauncherApp.getInstance().getPackageManager();
            if (pm != null) {
                for (ResolveInfo resolveInfo : resolved) {
                    AppShortcut info = new AppShortcut(pm, resolveInfo.activityInfo);

                    // 处理报特殊APP
                    if (info.isSpecialApp()) {
                        continue;
                    }

                    AppShortcut tmpItem = info;
                    Iterator<ItemInfo> it = defaultIcons.iterator();
                    while (it.hasNext()) {
                        // Each default icon is cast to AppShortcut, so the list must hold only
                        // shortcuts.
                        AppShortcut item = (AppShortcut) it.next();
                        if (tmpItem.isSameApp(item)) {
                            info = item;
                            break;
                        }
                    }

                    // 处理默认图标不需要处理名字
                    if (info.isDefault) {
                        continue;
                    }

                    info.title = resolveInfo.activityInfo.loadLabel(pm);
                    if (TextUtils.isEmpty(info.title)) {
                        info.title = resolveInfo.activityInfo.name;
                    }

                    // Native apps go to the fixed array when their class name is listed and to
                    // systemOthers otherwise; all other apps go to installOthers.
                    if (info.isNativeType()) {
                        int index = -1;
                        for (int i = 0; i < pkgs.length; ++i) {
                            if (pkgs[i].equals(info.className)) {
                                index = i;
                                break;
                            }
                        }

                        /*
                         * 特殊应用列表里面没有指定的系统应用，放到系统应用
                         */
                        if (index != -1) {
                            // A later activity with the same class name overwrites the earlier one
                            // in this slot.
                            systemApps[index] = info;

                            /*
                             * 找到即可返回不需要继续遍历
                             */
                            continue;
                        }

                        systemOthers.add(info);
                        continue;
                    }

                    installOthers.add(info);
                }
            }

            // 统计存在的系统应用个数
            int parts = 0;
            // The count is used only for the log below.
            for (AppShortcut app : systemApps) {
                if (app != null) {
                    ++parts;
                }
            }

            // systemApps可能有空值
            QRomLog.trace("first_load_manager", "修改后的系统应用个数：" + parts + ", 系统应用个数：" + systemOthers.size() + ", 安装应用个数："
                    + installOthers.size());
            list = mergeAppLists(systemApps, systemOthers, installOthers);
        }

        return list;
    }

    /**
     * 根据系统和第三方应用个数按位置插入
     */
    private static List<AppShortcut> mergeAppLists(AppShortcut[] systemApps, List<AppShortcut> systemOthers,
            List<AppShortcut> installOthers) {
        // Null array slots, which are listed class names that were not found, are skipped, so the
        // listed apps keep their array order without gaps.
        List<AppShortcut> list = new ArrayList<AppShortcut>();

        // 系统图标加入list中
        for (AppShortcut app : systemApps) {
            if (app == null) {
                continue;
            }
            list.add(app);
        }

        // 系统剩余图标和下载图标排序,然后添加到list中
        CellLayoutUtils.sortItems((List) systemOthers);
        CellLayoutUtils.sortItems((List) installOthers);
        list.addAll(systemOthers);
        list.addAll(installOthers);

        return list;
    }

    /*
     * 清空数据
     */
    private void clearDatabase() {
        dataManager.deleteItemTypes(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 10, });
    }

    /*
     * 载入默认图标
     */
    private List<ItemInfo> loadDefaultIcons(List<ItemInfo> defaultItems) {
        DefaultWorkspaceConfig defaultConfig = new DefaultWorkspaceConfig(context);
        defaultItems.addAll(defaultConfig.loadDefaultItems());

        return defaultConfig.getWorkspaceItems();
    }
}
