/*
 * Builds the launcher's first-run layout: which apps and shortcuts go on the dock bar, which go on
 * the desktop's bottom two rows, what goes into a tools folder, and which clock or search widgets
 * sit at the top. loadDefaultItems fills the dock in a fixed priority order until the configured
 * slot count is reached. It then places the remaining items relative to the grid size from
 * LauncherManagerRefined, resolving candidate apps through DefaultAppManager and launcher-intent
 * lookups. Each AppShortcut it creates is also recorded in workspaceItems, which the extra-social
 * and tool steps scan by package name so they skip apps already placed. The public static
 * createItem and createUriWidgetInfo turn numeric type codes into shortcut and widget records.
 */
package com.tencent.qlauncher.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.db.ItemsOperationHelper;
import com.tencent.qlauncher.defaultapp.AppType;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.AppDownloadInfo;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

public class DefaultWorkspaceConfig {

    /**
     * Package name and label pairs for the social apps: column 0 is matched against installed
     * packages and column 1 becomes the shortcut title. Like every label array here, the strings
     * are read from LauncherApp resources while the instance is constructed, so
     * LauncherApp.getInstance() must already return a live application.
     */
    private final String[][] socialAppEntries = {
            { "com.tencent.mobileqq",
                LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_mobileqq) },
            { "com.tencent.mm",
                LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_wexin) } };

    /**
     * Same layout as socialAppEntries. These apps are offered only for dock slots left after
     * contacts and mail, and unlike the social apps they are not tried again on the desktop.
     */
    private final String[][] musicMapAppEntries = {
            { "com.tencent.qqmusic",
                LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_qqmusic) },
            { "com.baidu.BaiduMap",
                LauncherApp.getInstance().getResources().getString(R.string.defaultworkspaceconfig_baidu_map) } };

    /**
     * Parallel to contactsMailLabels: index x of one labels index x of the other, so both arrays
     * must keep the same length and order.
     */
    private final AppType[] contactsMailTypes = { AppType.PEOPLE, AppType.MAIL };

    private final String[] contactsMailLabels = {
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_people),
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_mail) };

    /**
     * Highest-priority dock candidates, each resolved to the default app for its type; parallel to
     * dockLabels. getDockTypes hands out this same array.
     */
    private final AppType[] dockTypes = { AppType.PHONE, AppType.MESSAGE, AppType.BROWSER, AppType.CAMERA };

    private final String[] dockLabels = {
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_phone),
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_message),
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_browser),
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_camera) };

    /**
     * Candidates for loose bottom-row icons or the tools folder, tried in this order; parallel to
     * toolLabels, which must stay the same length. MAIL also appears in contactsMailTypes, so if
     * mail was already recorded during the dock step, the package-name check in loadDefaultItems
     * skips it here.
     */
    private final AppType[] toolTypes = { AppType.CALENDAR, AppType.CLOCK, AppType.CALCULATOR, AppType.NOTEPAD,
            AppType.MAIL, AppType.SECURITY_CENTER, AppType.SOUND_RECORDER, AppType.CAMPASS };

    private final String[] toolLabels = {
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_calendar),
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_clock),
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_calculator),
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_notepad),
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_mail),
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_security_center),
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_sound_recorder),
            LauncherApp.getInstance().getResources().getString(R.string.deviceconfig_campass) };

    /**
     * Type codes passed to createItem for shortcuts that go only into the tools folder; 102 is
     * added only when the device has a camera flash and the channel allows it.
     */
    private final int[] settingsActionIds = new int[] { 100, 102 };

    /**
     * Used for createItem, the folder title, activity queries and the pending-download lookup in
     * loadDefaultItems.
     */
    private Context appContext;

    /**
     * Receives every AppShortcut loadDefaultItems creates, including folder contents. It is never
     * cleared, so a second call sees the first call's entries in its duplicate checks.
     */
    private List workspaceItems = new ArrayList(16);

    /**
     * Returns the live list, not a copy, so callers see items added by later loadDefaultItems
     * calls and can change what the duplicate checks compare against.
     */
    public final List getWorkspaceItems() {
        return this.workspaceItems;
    }

    private void addItem(AppShortcut item) {
        this.workspaceItems.add(item);
    }

    /**
     * Only stores the context; the label fields above are already filled from LauncherApp
     * resources before this body runs.
     */
    public DefaultWorkspaceConfig(Context context) {
        appContext = context;
    }

    public List createEmptyList() {
        return new ArrayList();
    }

    /**
     * Returns the internal array itself, so writes by a caller change the dock order used by
     * loadDefaultItems.
     */
    public AppType[] getDockTypes() {
        return dockTypes;
    }

    // Container -101 is the dock bar, -100 the desktop.
    public List loadDefaultItems() {
        // The returned list holds what the caller should insert: dock and desktop shortcuts, the
        // tools folder and the widgets. Folder contents are reached only through the folder, and
        // the folder and widgets are never put into workspaceItems, whose scans below cast each
        // element to AppShortcut.
        List defaultItems = new ArrayList(8);
        int dockSlot = 0;

        DefaultAppManager defaultAppManager = DefaultAppManager.getInstance();

        // Number of dock cells to fill, from launcher settings with 4 as fallback. The four dock
        // groups below share dockSlot and each stops once it reaches this count, so with the
        // fallback and all four dock types resolvable, no social, contacts or music app reaches
        // the dock.
        int maxDefaultItemNum = SettingsManager.getInstance().launcherModule
                .getInt("dockbar_default_x_count", 4);
        // dock bar item
        for (int x = 0; dockSlot < maxDefaultItemNum && x < this.dockTypes.length; x++) {
            // getAppModel yields null when no app is found for the type; that type is skipped
            // without using a slot, so the next found app takes the same dockSlot.
            AppShortcut defaultApp = defaultAppManager.getAppModel(this.dockTypes[x]);
            if (defaultApp == null) {
                continue;
            }
            defaultApp.title = this.dockLabels[x];
            defaultApp.isDefault = true;
            addItem(defaultApp);
            defaultApp.setLocation(-101L,
                    dockSlot, dockSlot, 0);
            defaultItems.add(defaultApp);
            dockSlot++;
        }

        // One MAIN/LAUNCHER intent is reused for every package lookup below; setPackage is called
        // before each resolve, so a package from an earlier lookup never carries into the next
        // one.
        Intent launcherIntent = new Intent("android.intent.action.MAIN");
        launcherIntent.addCategory("android.intent.category.LAUNCHER");

        // social app
        for (int x = 0; dockSlot < maxDefaultItemNum && x < socialAppEntries.length; x++) {
            // A social app is placed only if a launcher activity resolves for its package; a
            // missing app leaves dockSlot unchanged for the next candidate.
            launcherIntent.setPackage(socialAppEntries[x][0]);
            ResolveInfo info = PackageManagerUtils
                    .resolveActivity2(launcherIntent, 0);
            if (info != null) {
                AppShortcut item = new AppShortcut(LauncherApp
                        .getInstance().getPackageManager(), info.activityInfo);
                item.title = socialAppEntries[x][1];
                item.isDefault = true;
                item.setLocation(-101L,
                        dockSlot, dockSlot, 0);
                defaultItems.add(item);
                addItem(item);
                dockSlot++;
            }
        }

        // contact and email
        for (int x = 0; dockSlot < maxDefaultItemNum && x < this.contactsMailTypes.length; x++) {
            AppShortcut defaultApp = defaultAppManager.getAppModel(this.contactsMailTypes[x]);
            if (defaultApp == null) {
                continue;
            }
            defaultApp.title = this.contactsMailLabels[x];
            defaultApp.isDefault = true;
            // Recorded here, so if mail takes a dock slot, the tool loop later finds its package
            // and does not place it a second time.
            addItem(defaultApp);
            if (dockSlot < maxDefaultItemNum) {
                defaultApp.setLocation(-101L, dockSlot, dockSlot, 0);
                defaultItems.add(defaultApp);
            }
            dockSlot++;
        }

        // music and map
        for (int x = 0; dockSlot < maxDefaultItemNum && x < musicMapAppEntries.length; x++) {
            launcherIntent.setPackage(musicMapAppEntries[x][0]);
            ResolveInfo info = PackageManagerUtils
                    .resolveActivity2(launcherIntent, 0);
            if (info != null) {
                AppShortcut item = new AppShortcut(LauncherApp
                        .getInstance().getPackageManager(), info.activityInfo);
                item.title = musicMapAppEntries[x][1];
                item.isDefault = true;
                item.setLocation(-101L,
                        dockSlot, dockSlot, 0);
                defaultItems.add(item);
                addItem(item);
                dockSlot++;
            }
        }

        // album
        int columnOffset = LauncherManagerRefined.getWorkspaceXCount();

        // Album and clean memory share the row above the bottom row. columnOffset starts at the
        // column count, so the album lands in column 0 and the decrement moves clean memory to
        // column 1; without a gallery app, clean memory takes column 0.
        AppShortcut album = defaultAppManager.getAppModel(AppType.GALLERY);
        if (album != null) {
            album.title = LauncherApp.getInstance().getResources()
                    .getString(R.string.deviceconfig_album);
            album.isDefault = true;
            album.setLocation(
                    -100L, 0, LauncherManagerRefined.getWorkspaceXCount()
                            - columnOffset,
                    LauncherManagerRefined.getWorkspaceYCount() - 2);
            defaultItems.add(album);
            addItem(album);
            columnOffset--;
        }

        // clean memory
        AppShortcut cleanMemory = createItem(appContext, 104);
        // createItem returns a new item for code 104, so clean memory is placed whether or not an
        // album was found.
        cleanMemory.isDefault = true;
        cleanMemory.setLocation(
                -100L, 0, LauncherManagerRefined.getWorkspaceXCount()
                        - columnOffset,
                LauncherManagerRefined.getWorkspaceYCount() - 2);
        defaultItems.add(cleanMemory);
        addItem(cleanMemory);

        // remaining social apps
        int added = 0;
        // nextColumn starts one below columnOffset, so the first extra social app lands just right
        // of clean memory. With 4 columns and an album, columnOffset is 3 and nextColumn 2, giving
        // column 4 - 2 = 2, then 3 for the second app. The loop also stops once as many apps as
        // there are columns have been added.
        int nextColumn = columnOffset - 1;
        for (int x = 0; x < socialAppEntries.length
                && added != LauncherManagerRefined.getWorkspaceXCount(); x++) {
            boolean exist = false;

            // Skips social apps already recorded, such as those placed in the dock, by comparing
            // package names against every AppShortcut created so far.
            Iterator it = workspaceItems.iterator();
            while (it.hasNext()) {
                AppShortcut currentItem = (AppShortcut) it.next();
                if (socialAppEntries[x][0]
                        .equals(currentItem.packageName)) {
                    exist = true;
                    break;
                }
            }
            if (exist) {
                continue;
            }
            launcherIntent.setPackage(socialAppEntries[x][0]);
            ResolveInfo info = PackageManagerUtils
                    .resolveActivity2(launcherIntent, 0);
            if (info != null) {
                AppShortcut item = new AppShortcut(LauncherApp
                        .getInstance().getPackageManager(), info.activityInfo);
                item.title = socialAppEntries[x][1];
                item.isDefault = true;
                item.setLocation(-100L, 0,
                        LauncherManagerRefined.getWorkspaceXCount() - nextColumn,
                        LauncherManagerRefined.getWorkspaceYCount() - 2);
                defaultItems.add(item);
                addItem(item);
                added++;
                nextColumn--;
            }
        }

        // setting
        int secondRowSlots = LauncherManagerRefined.getWorkspaceXCount();
        // secondRowSlots counts bottom-row cells still free. Settings takes the cell two from the
        // right and reduces the count by one; the tools folder always takes the rightmost cell.
        AppShortcut setting = defaultAppManager.getAppModel(AppType.SETTING);
        if (setting != null) {
            setting.title = LauncherApp.getInstance().getResources()
                    .getString(R.string.deviceconfig_setting);
            setting.isDefault = true;
            setting.setLocation(
                    -100L, 0, LauncherManagerRefined.getWorkspaceXCount() - 2,
                    LauncherManagerRefined.getWorkspaceYCount() - 1);
            defaultItems.add(setting);
            addItem(setting);
            secondRowSlots--;
        }

        // tools folder
        FolderInfo toolsFolder = new FolderInfo();
        toolsFolder.isDefault = true;
        toolsFolder.itemType = 4;
        toolsFolder.setLocation(-100L,
                0, LauncherManagerRefined.getWorkspaceXCount() - 1,
                LauncherManagerRefined.getWorkspaceYCount() - 1);

        toolsFolder.title = appContext
                .getText(R.string.tools_folder_name);
        // Added to the result while still empty; tools and action shortcuts put into it further
        // down reach the caller through this same object.
        defaultItems.add(toolsFolder);

        // openSlots counts the bottom-row cells still open for the app store, the theme and loose
        // tools, after reserving the folder's cell. With 4 columns and Settings present,
        // secondRowSlots is 3 and openSlots starts at 2. An app store entry drops openSlots to 1,
        // so freeSlots ends at 0 and every tool goes into the folder.
        int openSlots = secondRowSlots - 1;
        // Next free bottom-row column counted from the left; it becomes 1 if an app store entry
        // takes column 0.
        int column = 0;

        // App store choice, first match wins: a launcher activity in this package; otherwise, if
        // the fixed splash component exists in one of two store packages, that package's launcher
        // activity; otherwise, when the channel allows an app store, the first pending download.
        // Whichever is used takes column 0 of the bottom row and one open slot.
        launcherIntent.setPackage("com.tencent.android.qqdownloader");
        ResolveInfo info = PackageManagerUtils.resolveActivity2(
                launcherIntent, 0);
        // app store
        if (info != null) {
            AppShortcut defaultAppItem = new AppShortcut(LauncherApp.getInstance()
                    .getPackageManager(), info.activityInfo);
            defaultAppItem.title = LauncherApp.getInstance().getResources()
                    .getString(R.string.defaultworkspaceconfig_qqdownloader);
            defaultAppItem.isDefault = true;
            defaultAppItem.setLocation(
                    -100L, 0, 0,
                    LauncherManagerRefined.getWorkspaceYCount() - 1);
            defaultItems.add(defaultAppItem);
            addItem(defaultAppItem);
            column = 1;
            openSlots--;
        } else {
            ComponentName component = new ComponentName(
                    "com.tencent.qrom.tms.appstore",
                    "com.tencent.assistant.activity.SplashActivity");
            Intent temp = new Intent("android.intent.action.VIEW");
            temp.setComponent(component);

            // queryActivities only tests whether the explicit component exists. The shortcut is
            // then built from the package's launcher activity; if that does not resolve, no store
            // entry is placed and the second store package is not tried.
            List infoList = DefaultAppManager.queryActivities(appContext,
                    temp, 0);

            if (infoList != null && !infoList.isEmpty()) {
                QRomLog.d("DefaultWorkspaceConfig.loadDefaultItems()",
                        "app store installed alerady");
                launcherIntent.setPackage("com.tencent.qrom.tms.appstore");
                ResolveInfo storeInfo = PackageManagerUtils
                        .resolveActivity2(launcherIntent, 0);
                if (storeInfo != null) {
                    AppShortcut defaultAppItem = new AppShortcut(LauncherApp.getInstance()
                            .getPackageManager(), storeInfo.activityInfo);
                    defaultAppItem.title = LauncherApp.getInstance()
                            .getResources()
                            .getString(R.string.edit_add_app_store);
                    defaultAppItem.isDefault = true;
                    defaultAppItem.setLocation(
                            -100L, 0,
                            0, LauncherManagerRefined.getWorkspaceYCount() - 1);
                    defaultItems.add(defaultAppItem);
                    addItem(defaultAppItem);
                    column = 1;
                    openSlots--;
                }
            } else {
                component = new ComponentName(
                        "com.tencent.qrom.tms.store",
                        "com.tencent.assistant.activity.SplashActivity");
                temp = new Intent("android.intent.action.VIEW");
                temp.setComponent(component);
                infoList = DefaultAppManager.queryActivities(appContext, temp, 0);
                if (infoList != null && !infoList.isEmpty()) {
                    QRomLog.d("DefaultWorkspaceConfig.loadDefaultItems()",
                            "app store installed alerady");
                    launcherIntent.setPackage("com.tencent.qrom.tms.store");
                    ResolveInfo storeInfo = PackageManagerUtils
                            .resolveActivity2(launcherIntent, 0);
                    if (storeInfo != null) {
                        AppShortcut defaultAppItem = new AppShortcut(LauncherApp.getInstance()
                                .getPackageManager(), storeInfo.activityInfo);
                        defaultAppItem.title = LauncherApp.getInstance()
                                .getResources()
                                .getString(R.string.edit_add_app_store);
                        defaultAppItem.isDefault = true;
                        defaultAppItem.setLocation(
                                -100L, 0,
                                0, LauncherManagerRefined.getWorkspaceYCount() - 1);
                        defaultItems.add(defaultAppItem);
                        addItem(defaultAppItem);
                        column = 1;
                        openSlots--;
                    }
                } else {
                    if (ChannelBranchManager.getInstance().isAppStoreAvailable()) {
                        List list = ItemsOperationHelper
                                .getPendingItems(appContext);
                        if (list != null && !list.isEmpty()) {
                            // Only the first pending item is considered; it must have status 0 and
                            // non-empty package and class names, otherwise no store entry is
                            // placed.
                            AppDownloadInfo pendingItemInfo = (AppDownloadInfo) list
                                    .get(0);
                            if (pendingItemInfo != null
                                    && pendingItemInfo.status == 0
                                    && !TextUtils
                                            .isEmpty(pendingItemInfo.packageName)
                                    && !TextUtils
                                            .isEmpty(pendingItemInfo.className)) {
                                // Built by hand from the pending download instead of from a
                                // resolved activity; appType and isOperating are set on this entry
                                // only.
                                AppShortcut defaultAppItem = new AppShortcut();
                                defaultAppItem.itemType = 0;
                                defaultAppItem.appType = 1;
                                defaultAppItem.title = pendingItemInfo.title;
                                defaultAppItem.packageName = pendingItemInfo.packageName;
                                defaultAppItem.className = pendingItemInfo.className;
                                defaultAppItem.setComponent(new ComponentName(
                                        pendingItemInfo.packageName, pendingItemInfo.className));
                                defaultAppItem.isDefault = true;
                                defaultAppItem.isOperating = true;
                                defaultAppItem.setLocation(
                                        -100L,
                                        0, 0,
                                        LauncherManagerRefined.getWorkspaceYCount() - 1);
                                defaultItems.add(defaultAppItem);
                                addItem(defaultAppItem);
                                column = 1;
                                openSlots--;
                            }
                        }
                    }
                }
            }
        }

        // theme and tools
        AppShortcut theme = createItem(appContext, 111);
        // The theme shortcut takes the first free column: 0 without a store entry, 1 with one.
        theme.isDefault = true;
        theme.setLocation(
                -100L, 0, column,
                LauncherManagerRefined.getWorkspaceYCount() - 1);
        defaultItems.add(theme);
        addItem(theme);
        column++;
        // One of the openSlots cells has just been used by the theme shortcut.
        int freeSlots = openSlots - 1;
        // Each tool type that resolves and whose package is not yet recorded is placed loose on
        // the bottom row while freeSlots lasts, otherwise appended to the folder. Tools are
        // recorded in workspaceItems in both cases, so a later tool type with the same package is
        // skipped.
        for (int x = 0; x < this.toolTypes.length; x++) {
            AppShortcut item = defaultAppManager
                    .getAppModel(this.toolTypes[x]);
            if (item == null) {
                continue;
            }

            boolean exist = false;

            Iterator it = workspaceItems.iterator();
            while (it.hasNext()) {
                AppShortcut currentItem = (AppShortcut) it.next();
                if (!item.packageName.equals(currentItem.packageName)) {
                    continue;
                }
                exist = true;
                break;
            }
            if (!exist) {
                item.title = this.toolLabels[x];
                item.isDefault = true;
                addItem(item);
                if (freeSlots > 0) {
                    item.setLocation(
                            -100L, 0, column,
                            LauncherManagerRefined.getWorkspaceYCount() - 1);
                    defaultItems.add(item);
                    column++;
                    freeSlots--;
                } else {
                    toolsFolder.addItem((ItemInfo) item);
                    item.screen = 0;
                    // Folder contents sit on a three-column grid filled row by row from the item's
                    // index: the fifth item (index 4) gets cellX 4 % 3 = 1 and cellY 4 / 3 = 1.
                    item.cellX = (toolsFolder.items.size() - 1) % 3;
                    item.cellY = (toolsFolder.items.size() - 1) / 3;
                }
            }
        }

        // add default shortcut to folder
        for (int x = 0; x < this.settingsActionIds.length; x++) {
            // Flashlight is added only when the device has a camera flash and the channel enables
            // it; id 100 passes every check and is always added.
            if (this.settingsActionIds[x] == 102) {
                if (!LauncherUtils.hasCameraFlash() ||
                        !ChannelBranchManager.getInstance().isFlashlightAvailable()) {
                    continue;
                }
            }
            if (this.settingsActionIds[x] == 101) {
                if (!ChannelBranchManager.getInstance().isScanAvailable()) {
                    continue;
                }
            }
            if (this.settingsActionIds[x] == 105) {
                if (!ChannelBranchManager.getInstance().isSwapWallpaperAvailable()) {
                    continue;
                }
            }
            if (this.settingsActionIds[x] == 103) {
                if (!ChannelBranchManager.getInstance().isOneKeyLockAvailable()) {
                    continue;
                }
            }
            // These shortcuts go only into the folder, never loose onto the bottom row, and they
            // are recorded without a duplicate check.
            AppShortcut defaultShortcut = createItem(
                    appContext, this.settingsActionIds[x]);
            if (defaultShortcut != null) {
                defaultShortcut.isDefault = true;
                addItem(defaultShortcut);
                toolsFolder.addItem((ItemInfo) defaultShortcut);
                defaultShortcut.screen = 0;
                // Action shortcuts continue the folder grid after the tools: with two tools in the
                // folder, shortcut 100 becomes index 2 at cellX 2, cellY 0, and 102 index 3 at
                // cellX 0, cellY 1.
                defaultShortcut.cellX = (toolsFolder.items.size() - 1) % 3;
                defaultShortcut.cellY = (toolsFolder.items.size() - 1) / 3;
            }
        }

        // add pre-install widgets
        UriWidgetInfo
 widget;
        // Without the weather clock, the 2x2 analog clock goes at column 1 of the top row; with
        // it, the full-width weather clock starts at column 0 and the search widget is added as a
        // second widget.
        if (!ChannelBranchManager.isWeatherClockAvailable()) {
            widget = createUriWidgetInfo
(
                    appContext, 2002);
            widget.setLocation(
                    -100L, 0, 1, 0);

        } else {
            widget = createUriWidgetInfo
(appContext,
                    2000);
            widget.setLocation(
                    -100L, 0, 0, 0);
        }

        defaultItems.add(widget);
        if (ChannelBranchManager.isWeatherClockAvailable()) {
            widget = createUriWidgetInfo
(appContext,
                    2001);
            widget.setLocation(
                    -100L, 1, 0, 0);
            // Only the search widget: without it the clock above would be added a second time.
            defaultItems.add(widget);
        }

        // Order in the result: dock items, album, clean memory, extra social apps, Settings, the
        // tools folder, the store entry, theme, loose tools, then widgets.
        return defaultItems;
    }

    /**
     * Maps a type code to a uri-based shortcut. Each known code sets itemType 7 and a qlauncher
     * uri, and most titles come from a resource id that ChannelBranchManager picks for that uri.
     * An unknown code returns a blank AppShortcut rather than null, and no location is set, so
     * callers place the item themselves.
     */
    public static AppShortcut createItem(Context context, int type) {
        AppShortcut item = new AppShortcut();
        switch (type) {
        case 100:
            item.title = LauncherApp.getInstance().getResources().getString(
                    ChannelBranchManager.getInstance().getAddShortcutTitleRes(
                            "qlauncher://launcher_app_setting"));
            item.uri = "qlauncher://launcher_app_setting";
            item.itemType = 7;
            // webappId is set only for codes 100 and 107.
            item.webappId = "14053";
            break;
        case 101:
            item.title = LauncherApp.getInstance().getResources().getString(
                    ChannelBranchManager.getInstance().getAddShortcutTitleRes(
                            "qlauncher://launcher_app_scan"));
            item.uri = "qlauncher://launcher_app_scan";
            item.itemType = 7;
            break;
        case 102:
            item.title = LauncherApp.getInstance().getResources().getString(
                    ChannelBranchManager.getInstance().getAddShortcutTitleRes(
                            "qlauncher://launcher_app_flashlight"));
            item.uri = "qlauncher://launcher_app_flashlight";
            item.itemType = 7;
            break;
        case 103:
            item.title = LauncherApp.getInstance().getResources().getString(
                    ChannelBranchManager.getInstance().getAddShortcutTitleRes(
                            "qlauncher://launcher_app_lockscreen"));
            item.uri = "qlauncher://launcher_app_lockscreen";
            item.itemType = 7;
            break;
        case 104:
            item.title = LauncherApp.getInstance().getResources().getString(
                    ChannelBranchManager.getInstance().getAddShortcutTitleRes(
                            "qlauncher://launcher_app_cleanmemory"));
            item.uri = "qlauncher://launcher_app_cleanmemory";
            item.itemType = 7;
            break;
        case 105:
            item.title = LauncherApp.getInstance().getResources().getString(
                    ChannelBranchManager.getInstance().getAddShortcutTitleRes(
                            "qlauncher://launcher_app_swap_wallpaper"));
            item.uri = "qlauncher://launcher_app_swap_wallpaper";
            item.itemType = 7;
            break;
        // The only case that reads resources through the given context, uses a separate title
        // lookup and marks the shortcut invisible.
        case 106:
            item.title = context.getResources().getString(
                    ChannelBranchManager.getInstance()
                            .getAddQualityAppTitleRes());
            item.uri = "qlauncher://launcher_app_recommended";
            item.itemType = 7;
            item.visible = false;
            break;
        case 107:
            item.title = LauncherApp.getInstance().getResources().getString(
                    ChannelBranchManager.getInstance().getAddShortcutTitleRes(
                            "qlauncher://launcher_app_market"));
            item.uri = "qlauncher://launcher_app_market";
            item.itemType = 7;
            item.webappId = "60436";
            break;
        case 108:
            item.title = LauncherApp.getInstance().getResources().getString(
                    ChannelBranchManager.getInstance().getAddShortcutTitleRes(
                            "qlauncher://launcher_app_searchicon"));
            item.uri = "qlauncher://launcher_app_searchicon";
            item.itemType = 7;
            break;
        // Code 109 sets no title.
        case 109:
            item.uri = "qlauncher://launcher_app_gamecenter";
            item.itemType = 7;
            break;
        case 111:
            item.title = LauncherApp.getInstance().getResources().getString(
                    ChannelBranchManager.getInstance().getAddShortcutTitleRes(
                            "qlauncher://launcher_app_theme"));
            item.uri = "qlauncher://launcher_app_theme";
            item.itemType = 7;
            break;
        case 1000:
            item.title = LauncherApp.getInstance().getResources().getString(
                    ChannelBranchManager.getInstance().getAddShortcutTitleRes(
                            "qlauncher://launcher_app_system_widget"));
            item.uri = "qlauncher://launcher_app_system_widget";
            item.itemType = 7;
            break;
        case 1001:
            item.title = LauncherApp.getInstance().getResources().getString(
                    ChannelBranchManager.getInstance().getAddShortcutTitleRes(
                            "qlauncher://launcher_app_shortcut"));
            item.uri = "qlauncher://launcher_app_shortcut";
            item.itemType = 7;
            break;
        default:
            break;
        }
        return item;
    }

    /**
     * Maps a widget code to a widget record in this launcher's own package. The weather clock and
     * search widgets span all columns, while the analog and digital clocks have fixed spans.
     * updateTitleFromUri runs for every code, including unknown ones, which leave the uri unset.
     */
    public static UriWidgetInfo
 createUriWidgetInfo
(Context context, int type) {
        UriWidgetInfo
 widgetItemInfo = new UriWidgetInfo
();
        switch (type) {
        case 2000:
            widgetItemInfo.packageName = AppConstants.PACKAGE_NAME;
            widgetItemInfo.className = "com.tencent.qlauncher.widget.clock.LauncherClockWidget";

            widgetItemInfo.uri = "qlauncher://launcher_widget_weather_clock";
            widgetItemInfo.spanX = LauncherManagerRefined.getWorkspaceXCount();
            // Weather clock height follows the grid: 2 rows when the workspace has more than 4
            // rows, else 1, so 5 rows give 2 and 4 rows give 1.
            if (LauncherManagerRefined.getWorkspaceYCount() > 4) {
                widgetItemInfo.spanY = 2;
            } else {
                widgetItemInfo.spanY = 1;
            }
            break;
        case 2001:
            widgetItemInfo.packageName = AppConstants.PACKAGE_NAME;
            widgetItemInfo.className = "com.tencent.qlauncher.widget.LauncherSearchWidget";

            widgetItemInfo.uri = "qlauncher://launcher_widget_search";
            widgetItemInfo.spanX = LauncherManagerRefined.getWorkspaceXCount();
            widgetItemInfo.spanY = 1;
            // Of the widget codes, only the search widget is marked default.
            widgetItemInfo.isDefault = true;
            break;
        case 2002:
            widgetItemInfo.packageName = AppConstants.PACKAGE_NAME;
            widgetItemInfo.className = "com.tencent.qlauncher.widget.LauncherAnalogClockWidget";

            widgetItemInfo.uri = "qlauncher://launcher_widget_analog_clock";
            widgetItemInfo.spanX = 2;
            widgetItemInfo.spanY = 2;
            break;
        // Unlike the other widget codes, 2003 sets no className.
        case 2003:
            widgetItemInfo.packageName = AppConstants.PACKAGE_NAME;

            widgetItemInfo.uri = "qlauncher://launcher_widget_digital_clock";
            widgetItemInfo.spanX = 2;
            widgetItemInfo.spanY = 1;
            break;
        default:
            break;
        }

        widgetItemInfo.updateTitleFromUri();
        return widgetItemInfo;
    }
}
