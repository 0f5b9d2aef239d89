/*
 * Workspace config used by the auto-test layout reset. It returns a fixed set of seven shortcuts,
 * as many dock apps as the device dock count allows, two URI widgets and one folder of nine dummy
 * shortcuts. Each call to loadDefaultItems or createEmptyList builds new lists. Dock apps come
 * from DefaultAppManager and are relabelled from dockLabels.
 */
package com.tencent.qlauncher.autotest;

import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.defaultapp.AppType;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class AutoTestWorkspaceConfig extends DefaultWorkspaceConfig
{
    /**
     * Dock candidates in priority order. Each entry pairs by index with dockLabels, so both arrays
     * must keep the same length and order.
     */
    private final AppType dockTypes[] = { AppType.PHONE,
            AppType.PEOPLE, AppType.MESSAGE, AppType.CAMERA,
            AppType.GALLERY, AppType.MUSIC, AppType.CALENDAR,
            AppType.SETTING };

    private final String dockLabels[] = { "电话", "联系人", "短信", "相机", "相册",
            "音乐", "日历", "设置" };

    /**
     * Context kept for the createItem and createUriWidgetInfo calls in loadDefaultItems.
     */
    private Context appContext;

    public AutoTestWorkspaceConfig(Context context)
    {
        super(context);
        appContext = context;
    }

    @Override
    public final List createEmptyList()
    {
        // The returned list holds one folder of nine shortcuts, com.package.0 to com.package.8,
        // each with a CALL intent and the same title.
        List folderList = new ArrayList();
        FolderInfo folder = new FolderInfo();
        folder.title = "测试文件夹";
        // The folder uses container -100, the same container as the fixed shortcuts and widgets in
        // loadDefaultItems.
        folder.setLocation(-100L, 2, 0, 0);
        for (int i = 0; i < 9; i++)
        {
            AppShortcut item = new AppShortcut();
            item.itemType = 0;
            item.packageName = "com.package." + i;
            item.className = "com.class." + i;
            item.intent = new Intent("android.intent.action.CALL");
            item.title = "测试应用";
            folder.items.add(item);
        }
        folderList.add(folder);
        return folderList;
    }

    @Override
    public final AppType[] getDockTypes()
    {
        return dockTypes;
    }

    @Override
    public final List loadDefaultItems()
    {
        // Capacity 8 is only an initial size; dock apps and widgets make the list grow past it.
        List items = new ArrayList(8);
        DefaultAppManager appManager = DefaultAppManager.getInstance();
        AppShortcut phoneItem = createItem(appContext, 100);
        phoneItem.setLocation(-100L, 1, 0, 0);
        items.add(phoneItem);
        AppShortcut peopleItem = createItem(appContext, 101);
        peopleItem.setLocation(-100L, 1, 1, 0);
        items.add(peopleItem);
        AppShortcut smsItem = createItem(appContext, 102);
        smsItem.setLocation(-100L, 1, 2, 0);
        items.add(smsItem);
        AppShortcut cameraItem = createItem(appContext, 103);
        cameraItem.setLocation(-100L, 1, 3, 0);
        items.add(cameraItem);
        AppShortcut galleryItem = createItem(appContext, 104);
        galleryItem.setLocation(-100L, 1, 0, 1);
        items.add(galleryItem);
        AppShortcut musicItem = createItem(appContext, 105);
        musicItem.setLocation(-100L, 1, 1, 1);
        items.add(musicItem);
        AppShortcut calendarItem = createItem(appContext, 106);
        calendarItem.setLocation(-100L, 1, 2, 1);
        items.add(calendarItem);
        // The dock count comes from launcher settings and defaults to 4.
        int deviceXCount = SettingsManager.getInstance().launcherModule.getInt(
                "dockbar_default_x_count", 4);
        int dockIndex = 0;
        for (int i = 0; i < dockTypes.length; i++)
        {
            // The loop stops once deviceXCount apps have been placed. With the default of 4 and
            // every app present, PHONE, PEOPLE, MESSAGE and CAMERA fill the dock and the rest are
            // dropped.
            if (dockIndex == deviceXCount + 0)
            {
                break;
            }
            // A type with no app model is skipped without using a slot, so later types move up.
            // For example, if PEOPLE is null, MESSAGE gets index 1.
            AppShortcut appItem = appManager.getAppModel(dockTypes[i]);
            if (appItem != null)
            {
                appItem.title = dockLabels[i];
                // Dock items use container -101, and the dock index fills both the second and
                // third location values.
                appItem.setLocation(-101L, dockIndex, dockIndex, 0);
                items.add(appItem);
                dockIndex++;
            }
        }
        // Both widgets come from fixed ids and are placed in container -100 with second location
        // value 0, one below the other.
        UriWidgetInfo enote = createUriWidgetInfo(appContext, 2001);
        enote.setLocation(-100L, 0, 0, 0);
        items.add(enote);
        UriWidgetInfo clock = createUriWidgetInfo(appContext, 2000);
        clock.setLocation(-100L, 0, 0, 1);
        items.add(clock);
        return items;
    }
}
