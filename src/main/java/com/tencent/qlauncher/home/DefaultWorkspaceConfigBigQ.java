/*
 * Builds one device's default home layout. It places a row of known apps, a second group of extra
 * apps, built-in shortcuts, default app models, the dock and two widgets. Packages are checked by
 * resolving a launcher activity with PackageManager, and any that do not resolve are skipped.
 * Entries that must stay are marked unableRemove. The top apps, the gallery and settings models,
 * and the dock apps are also recorded through addItem. Positions come from
 * LauncherManagerRefined's workspace and dock sizes, so the grid must be at least four columns
 * wide.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tencent.qlauncher.defaultapp.AppType;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.UriWidgetInfo;

import java.util.ArrayList;
import java.util.List;

public class DefaultWorkspaceConfigBigQ extends DefaultWorkspaceConfigBase {
    private final String[][] topAppPackages = new String[][]{
            {"com.tencent.mm", "微信"},
            {"com.tencent.mobileqq", "QQ"},
            {"cn.kuwo.player", "酷我音乐"},
            {"com.tencent.mtt", "QQ浏览器"}
    };
    private final String[][] extraAppPackages = new String[][]{
            {"com.mediatek.videoplayer", "视频播放器"},
            {"com.qzone", "QQ空间"},
            {"com.tencent.zebra", "水印相机"},
            {"com.tencent.qqpimsecure", "手机管家"},
            {"com.autonavi.minimap", "高德地图"},
            {"com.dodo.sms", "防骚扰"},
            {"com.baidu.searchbox_sj", "百度"},
            {"com.tencent.android.qqplaza", "QQ应用宝"},
            {"com.sohu.inputmethod.sogou", "搜狗输入法"},
            {"com.mt.mtxx.mtxx", "美图秀秀"},
            {"com.tencent.news", "腾讯新闻"}
    };
    private static final AppType[] bottomAppTypes = new AppType[]{
            AppType.GALLERY, AppType.SETTING, AppType.FILE_MANAGER
    };
    private final String[] bottomAppLabels = new String[]{
            "图库", "设置", "文件管理"
    };

    public DefaultWorkspaceConfigBigQ(Context context) {
        super(context);
    }

    @Override
    public final List createDefaultItems() {
        List list = new ArrayList(8);
        DefaultAppManager factory = DefaultAppManager.getInstance();

        int cellX = 0;

        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Each top app keeps the column of its index, even when an earlier one is not installed
        for (int i = 0; i < topAppPackages.length && cellX != LauncherManagerRefined.getWorkspaceXCount(); ++i, ++cellX) {
            intent.setPackage(topAppPackages[i][0]);
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                AppShortcut appItem = new AppShortcut(pm, resolveInfo.activityInfo);
                appItem.title = topAppPackages[i][1];
                appItem.unableRemove = true;
                appItem.setLocation(-100L,
                        0, cellX, LauncherManagerRefined.getWorkspaceYCount() - 1);
                list.add(appItem);
                addItem(appItem);
            }
        }

        // The column is incremented before it is used, so the first installed extra app lands at
        // (2,0) and the second at (3,0). The third wraps to (0,1), because maxXInLayout fixes four
        // columns whatever the workspace width. The file manager later takes (1,0), which the
        // extras never use.
        int extraAppCellX = 1;
        int extraAppCellY = 0;
        int maxXInLayout = 3;
        for (int i = 0; i < extraAppPackages.length; ++i) {
            intent.setPackage(extraAppPackages[i][0]);
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                AppShortcut appItem = new AppShortcut(pm, resolveInfo.activityInfo);
                extraAppCellX++;
                if (extraAppCellX > maxXInLayout) {
                    extraAppCellX = 0;
                    extraAppCellY++;
                }
                appItem.title = extraAppPackages[i][1];
                // Extra apps use 1 as the second location argument, while the top row uses 0; they
                // are neither locked nor passed to addItem.
                appItem.setLocation(-100L,
                        1,
                        extraAppCellX, extraAppCellY);
                list.add(appItem);
            }
        }

        AppShortcut settingsItem = createShortcutInfo(context, 100);
        settingsItem.unableRemove = true;
        // The row above the top apps, at y = height - 2, holds four entries. On a 4-column grid,
        // clean memory sits at x = 0, gallery at 1, settings app at 2 and the settings shortcut at
        // 3.
        settingsItem.setLocation(-100L,
                0, LauncherManagerRefined.getWorkspaceXCount() - 1,
                LauncherManagerRefined.getWorkspaceYCount() - 2);
        list.add(settingsItem);

        AppShortcut cleanItem = createShortcutInfo(context, 104);
        cleanItem.unableRemove = true;
        cleanItem.setLocation(-100L,
                0, LauncherManagerRefined.getWorkspaceXCount() - 4,
                LauncherManagerRefined.getWorkspaceYCount() - 2);
        list.add(cleanItem);

        AppShortcut typeItem = factory.getAppModel(bottomAppTypes[0]);
        if (typeItem != null) {
            typeItem.setLocation(-100L,
                    0, LauncherManagerRefined.getWorkspaceXCount() - 3,
                    LauncherManagerRefined.getWorkspaceYCount() - 2);
            typeItem.title = bottomAppLabels[0];
            typeItem.unableRemove = true;
            addItem(typeItem);
            list.add(typeItem);
        }

        typeItem = factory.getAppModel(bottomAppTypes[1]);
        if (typeItem != null) {
            typeItem.setLocation(-100L,
                    0, LauncherManagerRefined.getWorkspaceXCount() - 2,
                    LauncherManagerRefined.getWorkspaceYCount() - 2);
            typeItem.title = bottomAppLabels[1];
            typeItem.unableRemove = true;
            addItem(typeItem);
            list.add(typeItem);
        }

        typeItem = factory.getAppModel(bottomAppTypes[2]);
        if (typeItem != null) {
            // The file manager shares the extra apps' second location argument of 1 and sits at
            // (1,0), a cell the extra-app loop never fills.
            typeItem.setLocation(-100L,
                    1, 1, 0);
            typeItem.title = bottomAppLabels[2];
            list.add(typeItem);
        }

        int hotseat = 0;
        // The dock index advances only when a model exists, so missing app types leave no gaps.
        // For example, if CAMERA has no model, GALLERY takes slot 3. The loop ends at the dock
        // width.
        for (int i = 0; i < appTypes.length && hotseat != LauncherManagerRefined.getDockbarXCount(); ++i) {
            typeItem = factory.getAppModel(appTypes[i]);
            if (typeItem != null) {
                typeItem.title = defaultTitles[i];
                typeItem.unableRemove = true;
                typeItem.setLocation(-101L,
                        hotseat, hotseat, 0);
                list.add(typeItem);
                addItem(typeItem);
                ++hotseat;
            }
        }

        UriWidgetInfo clockWidget = createWidgetInfo(context, 2000);
        // The clock sits at (0,1), directly below the search widget at (0,0); its span comes from
        // LauncherClockWidget.createDefault.
        clockWidget.setLocation(-100L,
                0, 0, 1);

        list.add(clockWidget);

        UriWidgetInfo searchWidget = createWidgetInfo(context, 2001);
        searchWidget.setLocation(-100L,
                0, 0, 0);
        list.add(searchWidget);
        return list;
    }
}
