/*
 * Runs the first-time classification pass. runClassify first reconciles stored desktop items with
 * the default workspace config, then loads apps, shortcuts, items, webapps, unclassified entries
 * and folders into tempData.results. saveClassifyResult then classifies that tempData, fills the
 * folder groups, writes the default items through desktopDataStore and passes the resulting screen
 * index to finishClassify. requestStartTime is a rolling timer shared by both methods and reset
 * before each timed step, while classifyStartTime measures the whole run. initTempData2 creates
 * the tempData that every other step reads.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.device.DeviceConfig;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qube.utils.QubeLog;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InitAppClassificationManager extends AppClassificationManager
{
    public InitAppClassificationManager(Context context)
    {
        super(context);
    }

    @Override
    protected final void runClassify()
    {
        // Reset here, so the loadAllApps log covers syncDefaultItems together with the app
        // loading.
        this.requestStartTime = System.currentTimeMillis();

        // Runs before any loading, so stored items already match the current default config when
        // apps are read.
        syncDefaultItems();
        // Type 1 reads apps already in desktopDataStore; any other value rebuilds the list from
        // the launcher activities installed on the device.
        if (ClassifyHelper.getClassifyType(LauncherApp.getInstance()) == 1)
        {
            cacheItemsById();
            this.tempData.results.appItems = loadClassifiedApps();
        }
        else
        {
            applyLocalTags();
            this.tempData.results.appItems = loadAppsWithLabels();
        }
        updateFolders2(describeItems(this.tempData.results.appItems, "======================loadWorkspaceItemInfos appsClassify======================"));

        QubeLog.info("AppClassificationBaseManager", "loadAllApps():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");

        this.tempData.results.shortcutItems = loadShortcutItems(true, null);

        updateFolders2(describeItems(this.tempData.results.shortcutItems, "======================loadWorkspaceItemInfos bookmarksClassify======================"));

        this.tempData.results.items = loadItems(true, null);

        updateFolders2(describeItems(this.tempData.results.items, "======================loadWorkspaceItemInfos webappsClassify======================"));

        this.tempData.results.webappItems = loadWebappItems(true, null);

        updateFolders2(describeItems(this.tempData.results.webappItems, "======================loadWorkspaceItemInfos bookmarksClassify======================"));

        this.tempData.results.unclassifiedItems = loadUnclassified(true, null);

        // Folders are loaded last; saveClassifyResult later attaches this list to the widget
        // output entry.
        this.tempData.results.folders = loadFolders(true, null);
    }

    @Override
    protected final void initTempData2()
    {
        logClassify("智能分类类型:INIT_CLASSIFY \n");
        // Both runClassify and saveClassifyResult dereference tempData, so it has to be set before
        // either of them runs.
        this.tempData = TempDataFactory.create(0, this);
    }

    @Override
    protected final void resetClassifyData()
    {
    }

    @Override
    protected final void saveClassifyResult()
    {
        LauncherApp launcherApp = LauncherApp.getInstance();
        // Read before any work, so the total time is reported only when had_classified was not
        // true at the start of this pass.
        boolean firstClassify = !SettingsManager.getInstance().launcherModule.getBoolean("had_classified");
        logClassify("利用所有TAG首次分类开始");
        logClassify("classifyByTags开始");
        // The fill steps below all work on the same tempData in a fixed order: origin, other,
        // sysapp and webapp, shortcut, fastlink.
        classifyItems(this.tempData);
        logClassify("classifyByTags结束");
        QubeLog.info("AppClassificationBaseManager", "classifyByTags():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");

        // Restarted before each step, so each log line reports only that step, whereas the
        // classifyByTags figure spans everything since the last reset in runClassify.
        this.requestStartTime = System.currentTimeMillis();
        fillOriginFolder(this.tempData);
        QubeLog.info("AppClassificationBaseManager", "createSysappFolder():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");

        this.requestStartTime = System.currentTimeMillis();
        fillOtherFolder(this.tempData);
        QubeLog.info("AppClassificationBaseManager", "createOtherAppFolders():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");

        this.requestStartTime = System.currentTimeMillis();
        // Adds default-folder entries to results.items; it is timed together with fillWebappFolder
        // under the webapp log line.
        fillSysappItems(this.tempData);
        fillWebappFolder(this.tempData);
        QubeLog.info("AppClassificationBaseManager", "createWebappFolders():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");

        this.requestStartTime = System.currentTimeMillis();
        this.requestStartTime = System.currentTimeMillis();
        fillShortcutFolder(this.tempData);
        QubeLog.info("AppClassificationBaseManager", "createShortcutFolders():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");

        this.requestStartTime = System.currentTimeMillis();
        fillFastlinkFolder(this.tempData);
        QubeLog.info("AppClassificationBaseManager", "createFastlinksFolder():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");
        logClassify("mTempData.outputCache.size() = " + this.tempData.outputCache.size());
        if (this.tempData.outputCache.get(13) == null)
            logClassify("mTempData.outputCache.get(TempData.OUTPUT_WIDGET) == null");
        ((WidgetItemInfo)this.tempData.outputCache.get(13)).folders = this.tempData.results.folders;
        logClassify("saveItemInfoToDB开始");

        // The value is the first screen index plus one, and it is handed on to finishClassify.
        int screenIndex = saveItemInfoToDb(this.tempData);
        logClassify("saveItemInfoToDB开始");
        QubeLog.info("AppClassificationBaseManager", "saveItemInfoToDB():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");

        this.requestStartTime = System.currentTimeMillis();
        clearState();
        finishClassify(screenIndex);

        QubeLog.info("AppClassificationBaseManager", "updateUI():" + (System.currentTimeMillis() - this.requestStartTime) + " ms");

        // Measured from classifyStartTime rather than requestStartTime, so it spans the whole
        // classification and not just the last step.
        long totalTime = System.currentTimeMillis() - this.classifyStartTime;
        if (firstClassify)
            StatManager.getInstance().reportClassifyTime(launcherApp, totalTime);
        QubeLog.e("AppClassificationBaseManager", "total time:" + totalTime + " ms");
        this.requestStartTime = System.currentTimeMillis();
        logClassify("利用所有TAG首次分类结束");
    }

    /**
     * Takes every stored item and drops the ones cached by cacheItemsById (which runClassify calls
     * just before this) and the installed shortcuts.
     */
    private List loadClassifiedApps()
    {
        List items = this.desktopDataStore.getAllItems();
        removeCachedItems(items);
        removeInstalledShortcuts(items);
        return items;
    }

    /**
     * Queries MAIN/LAUNCHER activities and wraps each one in an AppItem, dropping skipped ones. An
     * app that matches a default entry takes on that entry and its fromDefault flag. Only items
     * whose fromDefault is false get a loaded label and are returned.
     */
    private List loadAppsWithLabels() {
        // 32 is only an initial capacity; the list grows with the number of matching activities.
        ArrayList appsWithLabel = new ArrayList(32);
        DefaultWorkspaceConfig defaultWorkspaceConfig = new DefaultWorkspaceConfig(this.context);
        long realTime = System.currentTimeMillis();
        defaultWorkspaceConfig.loadDefaultItems();
        QubeLog.d("AppClassificationBaseManager", "defaultWorkspaceConfig.loadDefaultItems():" + (System.currentTimeMillis() - realTime) + "ms");
        realTime = System.currentTimeMillis();
        DefaultWorkspaceConfig.loadDefaultFolders();
        QubeLog.d("AppClassificationBaseManager", "defaultWorkspaceConfig.loadDefaultFolders():" + (System.currentTimeMillis() - realTime) + "ms");
        realTime = System.currentTimeMillis();
        List defaultApps = defaultWorkspaceConfig.getAppsInDefault();
        QubeLog.d("AppClassificationBaseManager", "defaultWorkspaceConfig.getAppsInDefault():" + (System.currentTimeMillis() - realTime) + "ms");
        realTime = System.currentTimeMillis();
        QubeLog.d("AppClassificationBaseManager", "mContext.getPackageManager():" + (System.currentTimeMillis() - realTime) + "ms");
        Intent categoryIntent = new Intent("android.intent.action.MAIN", null);
        categoryIntent.addCategory("android.intent.category.LAUNCHER");
        realTime = System.currentTimeMillis();
        List apps = DeviceConfig.queryActivities(this.context, categoryIntent, 0);
        QubeLog.d("AppClassificationBaseManager", "packageManager.queryIntentActivities():" + (System.currentTimeMillis() - realTime) + "ms");
        realTime = System.currentTimeMillis();
        // Sums only the time spent in loadLabel across the loop; the whole loop is logged
        // separately afterwards.
        long curTime = 0L;
        PackageManager packageManager = this.context.getPackageManager();
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            ResolveInfo app = (ResolveInfo)it.next();
            AppItem item = new AppItem(packageManager, app.activityInfo);
            if (!(item.isSkipped())) {
                // an app that is already in the default workspace is replaced by its default entry
                Iterator defaultIt = defaultApps.iterator();
                while (defaultIt.hasNext()) {
                    AppItem defaultItem = (AppItem)defaultIt.next();
                    if (item.isSameAs(defaultItem)) {
                        item = defaultItem;
                        break;
                    }
                }
                // Items matched to a default entry are left out entirely; only the rest are
                // returned.
                if (!(item.fromDefault)) {
                    long start = System.currentTimeMillis();
                    item.label = app.activityInfo.loadLabel(packageManager);
                    curTime += System.currentTimeMillis() - start;
                    // An empty or null label falls back to the activity class name, so every
                    // returned item has a label.
                    if (TextUtils.isEmpty(item.label))
                        item.label = app.activityInfo.name;
                    appsWithLabel.add(item);
                }
            }
        }
        QubeLog.d("AppClassificationBaseManager", "total load label time:" + curTime + "ms");
        QubeLog.d("AppClassificationBaseManager", "for start:" + (System.currentTimeMillis() - realTime) + "ms");
        return appsWithLabel;
    }

    /**
     * Marks screens 4 and 6 changed, persists the default items and returns indexes[0] + 1, e.g. a
     * first index of 2 yields 3. It expects getScreenIndexes to return at least one element.
     */
    private int saveItemInfoToDb(ClassifyTempData tempData) {
        this.addStartTime = System.currentTimeMillis();
        this.desktopDataStore.markScreensChanged(new int[] { 4, 6 });
        int[] indexes = tempData.getScreenIndexes();
        DefaultWorkspaceConfig defaultWorkspaceConfig = new DefaultWorkspaceConfig(LauncherApp.getInstance());
        List defaultItems = defaultWorkspaceConfig.loadDefaultItems();
        sendClassifyRequest(defaultItems);
        return (indexes[0] + 1);
    }

    /**
     * Only writes the given list through desktopDataStore.persistItems.
     */
    private void sendClassifyRequest(List list) {
        this.desktopDataStore.persistItems(list);
    }

    /**
     * Walks the default folders and appends every contained item of itemType 2 to results.items,
     * so those items are stored together with the ones loadItems returned.
     */
    private static void fillSysappItems(ClassifyTempData tempData) {
        new DefaultWorkspaceConfig(LauncherApp.getInstance());
        List folders = DefaultWorkspaceConfig.loadDefaultFolders();
        Iterator it = folders.iterator();
        while (it.hasNext()) {
            FolderInfo info = (FolderInfo)it.next();
            // Folders with null or empty contents contribute nothing.
            if ((info.contents == null) || (info.contents.isEmpty()))
                continue;
            Iterator ituser = info.contents.iterator();
            while (ituser.hasNext()) {
                AppItem item = (AppItem)ituser.next();
                if (item.itemType == 2) {
                    tempData.results.items.add(item);
                }
            }
        }
    }

    /**
     * Its only effect is to mark screen 0 as changed in desktopDataStore.
     */
    private void applyLocalTags() {
        this.desktopDataStore.markScreensChanged(new int[] { 0 });
    }

    /**
     * Each stored desktop item whose package and class name both match a default app is queued for
     * removal. An unmatched item still flagged fromDefault has the flag cleared and is queued for
     * restore. Both lists are applied and then committed once.
     */
    private void syncDefaultItems() {
        List localItems = this.desktopDataStore.getDesktopItems();
        DefaultWorkspaceConfig defaultWorkspaceConfig = new DefaultWorkspaceConfig(LauncherApp.getInstance());
        defaultWorkspaceConfig.loadDefaultItems();
        List defaultItems = defaultWorkspaceConfig.getAppsInDefault();

        List toRemove = new ArrayList();
        List toRestore = new ArrayList();
        Iterator ituser = localItems.iterator();
        while (ituser.hasNext()) {
            AppItem localItem = (AppItem)ituser.next();
            boolean isDefault = false;
            Iterator it = defaultItems.iterator();
            while (it.hasNext()) {
                AppItem defaultItem = (AppItem)it.next();
                // TextUtils.equals treats two nulls as equal, so items with null package names
                // match each other.
                if (!(TextUtils.equals(localItem.packageName, defaultItem.packageName)))
                    continue;
                if (!(TextUtils.equals(localItem.className, defaultItem.className)))
                    continue;
                isDefault = true;
                toRemove.add(localItem);
                // The break keeps a local item from being added to toRemove more than once when
                // several default entries match it.
                break;
            }
            // For example, a stored item flagged fromDefault whose app is no longer in the default
            // config becomes an ordinary item and is restored.
            if (!isDefault && localItem.fromDefault) {
                localItem.fromDefault = false;
                toRestore.add(localItem);
            }
        }
        this.desktopDataStore.removeItems(toRemove);
        this.desktopDataStore.restoreItems(toRestore);
        this.desktopDataStore.commit();
    }
}
