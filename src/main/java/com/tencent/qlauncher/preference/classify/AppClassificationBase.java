/*
 * Runs one smart classification pass over the launcher's apps and spreads the results into output
 * slots. getArrangeType marks a run as executing, prepares temporary data, calls the subclass's
 * prepareInput, then sends the title and package of each app in tracker slot 0 to the server.
 * onServerResponse applies the returned categories as encoded tags, or falls back to locally
 * cached tags, and then hands control to onInputReady. The protected helpers (classifyApps,
 * fillAppFolders, splitFoldersBySize, fillOutput, copyOutputs) move tracker items into the
 * SlotIndexer output units keyed 1, 2 and 7. finishClassification records the screen count and
 * clears the executing flag. desktopData, tagStore and pendingRequestId are shared state across
 * the steps of a run.
 */
package com.tencent.qlauncher.preference.classify;

import TRom.AppBasic;
import TRom.AppCategoryInfo;
import TRom.AppCategoryRsp;
import TRom.CateFolderPos;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.log.QRomLog;

public abstract class AppClassificationBase extends AppClassifyManager
{
    private List cachedFolders = new ArrayList();
    /**
     * Holds the folder-tag order received from the server, the mode (1 when server data was used,
     * 2 for the local fallback) and the local tag cache read by fetchLocalTags.
     */
    protected TagCodec tagStore = null;
    /**
     * Caps the number of apps in each folder built by splitFoldersBySize; the default
     * Integer.MAX_VALUE keeps all apps in one folder unless a subclass lowers it.
     */
    protected int maxFolderSize = 2147483647;
    /**
     * Maps tracker indexes 7, 2 and 1 to localized folder titles for fillOutput; any other index
     * yields a null name, and addFolderResults then adds nothing.
     */
    private SparseArray folderNames = new SparseArray();
    /**
     * Id returned by the WUP request; onServerResponse only acts on a response whose id equals it,
     * and it stays -1 until a request is attempted.
     */
    private int pendingRequestId = -1;

    AppClassificationBase() {
        tagStore = new TagCodec();
        initFolderNames();
    }

    @Override
    protected final void traceDetail(String msg)
    {
        QRomLog.trace("data_detail", msg);
    }

    private void initFolderNames() {
        this.folderNames.put(7, LauncherApp.getInstance().getString(R.string.fastlink_folder));
        this.folderNames.put(2, LauncherApp.getInstance().getString(R.string.webapp_folder));
        this.folderNames.put(1, LauncherApp.getInstance().getString(R.string.shortcut_folder));
    }

    /**
     * Starts a run and returns -1; the run continues in onServerResponse, which runs either when
     * the server answers or right away inside requestServerClassify when nothing could be sent.
     * The executing_classify flag set here stays true until finishClassification.
     */
    @Override
    protected final int getArrangeType()
    {
        QRomLog.d("AppClassificationBaseManager", "classify() start");
        traceClassify("\u667a\u80fd\u5206\u7c7b\u542f\u52a8");
        this.saveTime = System.currentTimeMillis();
        SettingsManager.getInstance().launcherModule.putBoolean("executing_classify", true);
        this.loadTime = System.currentTimeMillis();

        traceClassify("\u5f00\u59cb\u521d\u59cb\u5316TempData");
        init();
        traceClassify("\u7ed3\u675f\u521d\u59cb\u5316TempData");

        QRomLog.i("AppClassificationBaseManager", "initTempData():" + (System.currentTimeMillis() - this.loadTime) + " ms");

        this.loadTime = System.currentTimeMillis();

        prepareInput();

        this.loadTime = System.currentTimeMillis();

        traceClassify("\u5f00\u59cb\u53d1\u9001\u667a\u80fd\u5206\u7c7b\u62a5\u6587");
        // The list sent here is the same slot-0 list that applyServerCategories filters again
        // later to line server entries up with apps by position.
        requestServerClassify(this.desktopData.tracker.getItems(0));
        traceClassify("\u7ed3\u675f\u53d1\u9001\u667a\u80fd\u5206\u7c7b\u62a5\u6587");

        QRomLog.d("AppClassificationBaseManager", "classify() end");

        return -1;
    }

    /**
     * For each index, takes the tracker's items at that index, runs the onFolderReady hook on
     * them, and then groups them into folders in the output unit whose key is
     * priorityMap.get(index). For example, index 2 uses the webapp_folder title.
     */
    protected final void fillOutput(SlotIndexer tempData, int[] indexes) {
        for (int index : indexes) {
            List items = tempData.tracker.getItems(index);
            List outputFolders = ((OutputUnit)tempData.slotsById.get(this.priorityMap.get(index))).folders;

            String folderName = (String)this.folderNames.get(index);

            onFolderReady(folderName, items);

            addFolderResults(folderName, items, outputFolders);
        }
    }

    /**
     * Hook that does nothing by default; it runs before addFolderResults, so changes an override
     * makes to the list affect the folders that are built.
     */
    protected void onFolderReady(String name, List apps)
    {
    }

    /**
     * Clears the title and folder lookups and the tag cache, releases the desktop data if there is
     * any, and calls the subclass's onReset last.
     */
    protected final void resetState()
    {
        this.usedTitles.clear();
        this.folderByTitle.clear();
        this.tagStore.clearCache();

        if (this.desktopData != null) {
            this.desktopData.release();
        }
        this.cachedFolders.clear();

        onReset();
    }

    /**
     * Clamps the screen count to at least 1, so 0 or -2 becomes 1. When the run came from the
     * launcher, the count goes to the callback; otherwise it is written through
     * LauncherManagerRefined.
     */
    protected final void finishClassification(int numScreens)
    {
        this.cacheTime = System.currentTimeMillis();
        if (numScreens <= 0)
            numScreens = 1;
        if (this.isFromLauncher) {
            this.callback.screenCount = numScreens;
        }
        else {
            LauncherManagerRefined.setScreenCount(LauncherApp.getInstance(), numScreens);
        }
        QRomLog.d("AppClassificationBaseManager", "LauncherManagerRefined.setScreenCount():" + (System.currentTimeMillis() - this.cacheTime) + " ms");

        this.cacheTime = System.currentTimeMillis();
        SettingsManager.getInstance().launcherModule.putBoolean("executing_classify", false);
        QRomLog.d("AppClassificationBaseManager", "LauncherSharedPreferenceHolder.setExecutingClassify():" + (System.currentTimeMillis() - this.cacheTime) + " ms");

        this.cacheTime = System.currentTimeMillis();
        // had_classified is set only for runs not started from the launcher; onServerResponse
        // checks this flag before loading local tags.
        if (!this.isFromLauncher) {
            SettingsManager.getInstance().launcherModule.putBoolean("had_classified", true);
        }
        SettingsManager.getInstance().launcherModule.putBoolean("first_load_finished", true);
        SettingsManager.getInstance().launcherModule.putBoolean("already_show_classify_dialog", true);
        QRomLog.d("AppClassificationBaseManager", "mCallback.onClassificationFinish():" + (System.currentTimeMillis() - this.cacheTime) + " ms");
    }

    /**
     * Empties tracker slot 0 into these destinations: tag folders and the system and other folders
     * go to slot 1, single apps go to slot 2, and the low-frequency folder goes to slot 7. Apps
     * are routed by their encoded tags, and any group that would hold one app is merged into a
     * broader group.
     */
    protected final void classifyApps(SlotIndexer tempData)
    {
        ArrayList commonApps = new ArrayList();
        ArrayList unmatchedTagApps = new ArrayList();
        ArrayList rarelyUsedApps = new ArrayList();
        ArrayList systemApps = new ArrayList();

        traceClassify("tempData.outputCache.size() = " + tempData.slotsById.size());
        if (tempData.slotsById.get(1) == null)
            traceClassify("tempData.outputCache.get(TempData.OUTPUT_APP_FOLDER) == null");
        List apps = tempData.tracker.getItems(0);
        QRomLog.d("AppClassificationBaseManager", "原始：" + describeApps(apps));

        // Apps with no usable tag are moved out of apps into unmatchedTagApps here; the returned
        // map is empty unless some tag is shared by at least two apps.
        Map tags = groupByTag(apps, unmatchedTagApps, "", true);

        String[] classicFolderTags = this.context.getResources().getStringArray(R.array.classic_folder_tags);
        // When the server supplied a folder order, it replaces the resource array entirely.
        List serverTags = this.tagStore.getItems();
        if (serverTags != null) {
            classicFolderTags = (String[])serverTags.toArray(new String[serverTags.size()]);
        }

        for (int index = 0; index < classicFolderTags.length; index++) {
            ArrayList folderApps = (ArrayList)tags.get(classicFolderTags[index]);
            if ((folderApps == null) || (folderApps.size() <= 0))
                continue;
            // createFolder uses folderApps itself as the folder's items, so the size check that
            // follows is on that same list.
            FolderInfo folder = createFolder(classicFolderTags[index], folderApps);
            if (folder != null) {
                if (folder.items.size() <= 1) {
                    if (!folder.items.isEmpty()) {
                        commonApps.add((AppShortcut)folder.items.get(0));
                    }
                }
                else
                    ((OutputUnit)tempData.slotsById.get(1)).folders.add(folder);
                // The apps are removed even when the group had only one app, because that app has
                // just been added to commonApps.
                apps.removeAll(folderApps);
                QRomLog.d("AppClassificationBaseManager", "文件夹：" + folder.title + ", 内容：" + describeApps(folderApps));
            }
            tags.remove(classicFolderTags[index]);
        }
        // Routes every remaining app by its first tag, using the tag names that
        // applyServerCategories assigns for eCateType 2, 3 and 0. An app whose first tag is a
        // named category goes to commonApps and keeps its tags (the continue skips the clearing at
        // the end of the loop). Every other app has its tags cleared. Each iteration removes the
        // app, so apps is empty when the loop ends.
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            AppShortcut app = (AppShortcut)it.next();
            TagItem[] infos = TagCodec.extractTags(app.tags);
            if ((infos != null) && (infos.length > 0))
                if (infos[0].name.equals("常用")) {
                    commonApps.add(app);
                }
                else if (infos[0].name.equals("不常用")) {
                    rarelyUsedApps.add(app);
                }
                else if (infos[0].name.equals("未分类")) {
                    if (app.isNativeType())
                        systemApps.add(app);
                    else
                        unmatchedTagApps.add(app);
                }
                else {
                    commonApps.add(app);
                    it.remove();
                    continue;
                }
            else if (app.isNativeType())
                systemApps.add(app);
            else {
                unmatchedTagApps.add(app);
            }
            app.tags = "";
            it.remove();
        }
        QRomLog.d("AppClassificationBaseManager", "分类后：" + describeApps(apps));

        // A single rarely-used app does not get its own folder; it moves to the system group if it
        // is native and to the other group if not.
        if (rarelyUsedApps.size() <= 1) {
            Iterator it2 = rarelyUsedApps.iterator();
            while (it2.hasNext()) {
                AppShortcut app = (AppShortcut)it2.next();
                if (app.isNativeType())
                    systemApps.add(app);
                else {
                    unmatchedTagApps.add(app);
                }
            }
            rarelyUsedApps.clear();
        }

        // Native apps that groupByTag put into unmatchedTagApps move to the system group here.
        Iterator iterator = unmatchedTagApps.iterator();
        AppShortcut app = null;
        while (iterator.hasNext()) {
            app = (AppShortcut)iterator.next();
            if (app.isNativeType()) {
                systemApps.add(app);
                iterator.remove();
            }
        }

        // A folder needs at least two apps. For example, one system app and no other apps: the
        // system app moves to unmatchedTagApps, and since that list now holds only one app, it
        // moves again to commonApps.
        if (systemApps.size() <= 1) {
            unmatchedTagApps.addAll(systemApps);
            systemApps.clear();
        }
        if (unmatchedTagApps.size() <= 1) {
            commonApps.addAll(unmatchedTagApps);
            unmatchedTagApps.clear();
        }
        CellLayoutUtils.sortItems(commonApps);
        CellLayoutUtils.sortItems(rarelyUsedApps);
        CellLayoutUtils.sortItems(unmatchedTagApps);
        CellLayoutUtils.sortItems(systemApps);

        ((OutputUnit)tempData.slotsById.get(2)).apps.addAll(commonApps);
        QRomLog.d("AppClassificationBaseManager", "常用：" + describeApps(commonApps));

        List appFolders = ((OutputUnit)tempData.slotsById.get(1)).folders;
        // The system folder is inserted at index 0, before the tag folders, and the other folder
        // is appended last.
        FolderInfo systemAppFolder = createFolder(LauncherApp.getInstance().getString(R.string.sys_origin_folder_1), systemApps);
        if (systemAppFolder != null) {
            appFolders.add(0, systemAppFolder);
        }
        QRomLog.d("AppClassificationBaseManager", "系统应用：" + describeApps(systemApps));
        FolderInfo folderOfOtherApps = createFolder(LauncherApp.getInstance().getString(R.string.other_folder), unmatchedTagApps);
        if (folderOfOtherApps != null) {
            appFolders.add(folderOfOtherApps);
        }
        QRomLog.d("AppClassificationBaseManager", "其他：" + describeApps(unmatchedTagApps));

        // The low-frequency folder goes to slot 7 rather than slot 1 with the other app folders.
        List fastlinkFolders = ((OutputUnit)tempData.slotsById.get(7)).folders;
        FolderInfo infrequentlyUsedAppFolder = createFolder(this.context.getResources().getString(R.string.low_freq_folder), rarelyUsedApps);
        if (infrequentlyUsedAppFolder != null) {
            fastlinkFolders.add(infrequentlyUsedAppFolder);
        }
        QRomLog.d("AppClassificationBaseManager", "不常用：" + describeApps(rarelyUsedApps));
    }

    @Override
    protected final void onArranged(SlotIndexer tempData) {
        // Appends tracker slot 3 to the end of the slot 2 list itself, so the slot 3 items follow
        // the slot 2 items.
        List pokeApps = tempData.tracker.getItems(3);

        List desktopApps = tempData.tracker.getItems(2);
        desktopApps.addAll(pokeApps);
    }

    /**
     * Each non-null app is added once for every distinct non-empty tag name it has; for example,
     * tags A, A, B add it to A once and to B once. Apps with no such tag are removed from the
     * input list and appended to unmatchedApps. Null entries are left in place.
     */
    private static Map groupByTag(List apps, List unmatchedApps, String tagKey, boolean multipleTags) {
        Map map = new HashMap();
        int max = 0;
        Iterator iter = apps.iterator();
        while (iter.hasNext()) {
            AppShortcut info = (AppShortcut)iter.next();
            if (info != null) {
                TagItem[] tags = TagCodec.extractTags(info.tags);
                boolean hasTag = false;
                Set duplicationChecker = new HashSet();
                if (tags != null) {
                    for (int index = 0; index < tags.length; index++) {
                        String newTag = tags[index].name;
                        if (TextUtils.isEmpty(newTag)) {
                            continue;
                        }
                        if (duplicationChecker.contains(newTag)) {
                            hasTag = true;
                        }
                        else {
                            duplicationChecker.add(newTag);
                            hasTag = true;
                            List oldlist = (ArrayList)map.get(newTag);
                            if (oldlist == null) {
                                oldlist = new ArrayList();
                                map.put(newTag, oldlist);
                            }
                            oldlist.add(info);
                            if (oldlist.size() > max)
                                max = oldlist.size();
                        }
                    }
                }
                if (!hasTag) {
                    iter.remove();
                    unmatchedApps.add(info);
                }
            }
        }
        // Grouping is only useful when at least one tag is shared by two apps
        if (max < 2) {
            // For example, three apps tagged X, Y and Z give max 1, so the map is cleared and
            // classifyApps routes every app by its own tags.
            map.clear();
        }
        return map;
    }

    /**
     * When the tracker has no existing folders, all pending apps go into one folder group in slot
     * 7. The group is named after the first tag of the only app when there is exactly one, and the
     * other_folder title is used otherwise. When folders exist, each one is emptied, the first
     * receives every pending app, and all of them are queued in slot 7's pendingItems.
     */
    protected final void fillAppFolders(SlotIndexer tempData) {
        List classifiedFolders = tempData.tracker.pendingFolders;

        List folders = ((OutputUnit)tempData.slotsById.get(7)).folders;
        if (tempData.tracker.folders.isEmpty()) {
            String folderName = null;
            if (classifiedFolders.size() == 1) {
                AppShortcut info = (AppShortcut)classifiedFolders.get(0);
                TagItem[] tags = TagCodec.extractTags(info.tags);
                if ((tags != null) && (tags.length > 0)) {
                    folderName = tags[0].name;
                }
            }
            if (TextUtils.isEmpty(folderName)) {
                folderName = LauncherApp.getInstance().getString(R.string.other_folder);
            }
            // addFolderResults may split the apps into a group folder and a folder of the rest.
            addFolderResults(folderName, classifiedFolders, folders);
        } else {
            List autoClassifiedFolder = tempData.tracker.folders;
            int size = autoClassifiedFolder.size();
            for (int i = 0; i < size; i++) {
                List items = ((FolderInfo)autoClassifiedFolder.get(i)).items;
                items.clear();
                if (i == 0) {
                    items.addAll(classifiedFolders);
                }
            }
            ((OutputUnit)tempData.slotsById.get(7)).pendingItems.addAll(tempData.tracker.folders);
        }
    }

    /**
     * Uses the type of the first item to decide whether a group folder can exist; newFolderOfType
     * always builds the second folder and returns null for the third. Each item is routed by
     * classifyApp, and only non-empty folders are appended, group folder first.
     */
    private void addFolderResults(String name, List items, List results)
    {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if ((items == null) || (items.isEmpty())) {
            return;
        }

        if (results == null) {
            return;
        }

        int type = ((AppShortcut)items.get(0)).itemType;
        FolderInfo shortcutFolder = newFolderOfType(type, 0);
        FolderInfo webappFolder = newFolderOfType(type, 1);
        FolderInfo reserveFolderInfo = newFolderOfType(type, 2);
        int size = items.size();
        for (int index = 0; index < size; index++) {
            AppShortcut info = (AppShortcut)items.get(index);
            classifyApp(name, info, shortcutFolder, webappFolder, reserveFolderInfo);
        }
        if ((shortcutFolder != null) && (!shortcutFolder.items.isEmpty())) {
            results.add(shortcutFolder);
        }
        if ((webappFolder != null) && (!webappFolder.items.isEmpty())) {
            results.add(webappFolder);
        }
        if ((reserveFolderInfo != null) && (!reserveFolderInfo.items.isEmpty()))
            results.add(reserveFolderInfo);
    }

    /**
     * Returns a folder for expect 0 only when type is 1, returns one for expect 1 in every case,
     * and returns null for any other expect.
     */
    private static FolderInfo newFolderOfType(int type, int expect)
    {
        FolderInfo folder = null;
        switch (expect) {
        case 0:
            if (type == 1) {
                folder = new FolderInfo();
            }
            break;
        case 1:
            folder = new FolderInfo();
            break;
        }

        return folder;
    }

    /**
     * Group folders get itemType 9 and the group title, while other folders get itemType 4 and the
     * caller's name. reserveFolder is not touched here.
     */
    private void classifyApp(String folderName, AppShortcut info, FolderInfo folderOfGroup, FolderInfo folderOfOthers, FolderInfo reserveFolder) {
        boolean isWeixinApp;

        // WeChat entries go to the WeChat group folder when that feature is available
        isWeixinApp = (info.itemType == 1) && (ChannelBranchManager.getInstance().isWxGroupAvailable(this.context)) && ("com.tencent.mm".equals(info.pushItemSource));

        if (isWeixinApp) {
            if (folderOfGroup != null) {
                folderOfGroup.itemType = 9;
                folderOfGroup.title = LauncherApp.getInstance().getString(R.string.edit_add_wxgroup);
                folderOfGroup.items.add(info);
            }
        }
        else if (folderOfOthers != null) {
            folderOfOthers.itemType = 4;
            folderOfOthers.title = folderName;
            folderOfOthers.items.add(info);
        }
    }

    /**
     * Moves pending apps with appType 0 into folders that carry the origin-folder title, starting
     * a new folder once the current one reaches maxFolderSize. Null entries and apps of other
     * types stay pending.
     */
    protected void splitFoldersBySize(SlotIndexer tempData)
    {
        List dynamicFolders = new ArrayList();

        FolderInfo dynamicFolder = null;
        String originAppFolderTitle = AppTagManager.getInstance().getOriginFolderName();

        Iterator iter = tempData.tracker.pendingFolders.iterator();
        while (iter.hasNext()) {
            AppShortcut app = (AppShortcut)iter.next();
            if ((app == null) || (app.appType != 0))
                continue;
            if ((dynamicFolder == null) || (dynamicFolder.items.size() >= this.maxFolderSize))
            {
                dynamicFolder = new FolderInfo();
                dynamicFolder.title = originAppFolderTitle;
                dynamicFolders.add(dynamicFolder);
            }
            dynamicFolder.items.add(app);
            iter.remove();
        }

        if (!dynamicFolders.isEmpty()) {
            FolderInfo lastFolder = (FolderInfo)dynamicFolders.get(dynamicFolders.size() - 1);
            // For example, with a maxFolderSize of 16, 33 apps form folders of 16, 16 and 1; the
            // last app goes back to pendingFolders instead of becoming a one-app folder.
            if (lastFolder.items.size() == 1) {
                dynamicFolders.remove(lastFolder);

                tempData.tracker.pendingFolders.add(lastFolder.items.get(0));
            }

            traceClassify("tempData.outputCache.size() = " + tempData.slotsById.size());
            if (tempData.slotsById.get(1) == null)
                traceClassify("tempData.outputCache.get(TempData.OUTPUT_APP_FOLDER) == null");
            // The new folders are placed before the existing slot 1 folders, and the combined list
            // replaces slot 1's folder list.
            dynamicFolders.addAll(((OutputUnit)tempData.slotsById.get(1)).folders);
            ((OutputUnit)tempData.slotsById.get(1)).folders = dynamicFolders;
        }
    }

    /**
     * Sends each app with a non-null title to the server as an AppBasic carrying its title and
     * package. The request uses command 101 and a 10000 ms timeout, and it counts as sent only
     * when the returned id is positive.
     */
    private void requestServerClassify(List apps) {
        boolean sended = false;

        if (apps != null) {
            List copy = new ArrayList();
            // The snapshot is taken while holding the list's monitor, so the rest of the method
            // works on the copy and not on the shared list.
            synchronized (apps) {
                for (AppShortcut app : (List<AppShortcut>) apps) {
                    copy.add(app);
                }
            }
            ArrayList appNames = new ArrayList();
            Iterator iter = copy.iterator();
            while (iter.hasNext()) {
                AppShortcut app = (AppShortcut)iter.next();
                if ((app != null) && (app.title != null))
                {
                    AppBasic AppBasic = new AppBasic();
                    AppBasic.sAppName = toStringOrEmpty(app.title);
                    AppBasic.sPackageName = app.packageName;

                    appNames.add(AppBasic);
                }
            }
            traceClassify("请求应用个数：" + appNames.size());
            if (!appNames.isEmpty()) {
                LauncherWupManager wupMgr = LauncherWupManager.getInstance();
                if (wupMgr != null) {
                    com.qq.a.a.e req = WupDataFactory.appCategoryReq(LauncherWupManager.getInstance().getRomBaseInfo(), appNames);
                    if (req != null) {
                        this.pendingRequestId = wupMgr.requestWupWithResend(101, req, 10000L, false);
                        traceClassify("result = " + this.pendingRequestId);
                        // pendingRequestId keeps the returned value even when it is not positive,
                        // so the direct call below matches its own id.
                        sended = this.pendingRequestId > 0;
                    }
                }
            }
        }

        // Without a request in flight, finish with local data right away
        if (!sended) {
            traceClassify("sended = false");
            onServerResponse(null, this.pendingRequestId);
        }
    }

    /**
     * Turns each server entry into a single tag: type 1 uses the server's category name, and types
     * 0, 2, 3 and any unknown type use fixed names. The tag is merged into the app's current tags.
     * Returns true whenever vAppCate is present, even if no entry matched an app.
     */
    private boolean applyServerCategories(AppCategoryRsp rsp) {
        boolean categorized = false;

        if (rsp != null) {
            ArrayList cates = rsp.vAppCate;
            if (cates != null) {
                long t = System.currentTimeMillis();

                // Only apps with a title were sent, so entries line up with those alone.
                List apps = new ArrayList();
                for (AppShortcut sent : (List<AppShortcut>) this.desktopData.tracker.getItems(0)) {
                    if ((sent != null) && (sent.title != null)) {
                        apps.add(sent);
                    }
                }
                for (int index = 0; index < cates.size(); index++) {
                    AppCategoryInfo appCate = (AppCategoryInfo)cates.get(index);
                    String pkg = appCate.sPackageName;
                    int tagType = appCate.eCateType;
                    TagItem tag = new TagItem();
                    switch (tagType) {
                    case 0:
                        tag.name = "未分类";
                        break;
                    case 1:
                        tag.name = appCate.sCategoryName;
                        break;
                    case 2:
                        tag.name = "常用";
                        break;
                    case 3:
                        tag.name = "不常用";
                        break;
                    default:
                        tag.name = "未分类";
                    }
                    TagItem[] tags = { tag };
                    // Server entries are matched to the requested apps by position
                    if (index <= apps.size() - 1) {
                        AppShortcut app = (AppShortcut)apps.get(index);
                        // The package check skips an entry whose position no longer lines up with
                        // the same app, for example when the slot-0 list changed after the
                        // request.
                        if (app.packageName.equals(pkg)) {
                            app.tags = TagCodec.encodeTags("", tags, app.tags);
                        }
                    }
                }

                // Category names from vCateFolderPos become the folder order that classifyApps
                // uses instead of the resource array.
                ArrayList serverTags = rsp.vCateFolderPos;
                if ((serverTags != null) && (serverTags.size() > 0)) {
                    ArrayList tags = new ArrayList(serverTags.size());
                    for (CateFolderPos pos : (ArrayList<CateFolderPos>) serverTags) {
                        tags.add(pos.sCategoryName);
                    }
                    this.tagStore.setItems(tags);
                }
                QRomLog.d("AppClassificationBaseManager", "dispatch tag:" + (System.currentTimeMillis() - t) + " ms");

                categorized = true;
            }
        }

        return categorized;
    }

    /**
     * A response whose id does not match is ignored, but refreshLauncher still runs. A matching
     * response applies the server categories; if the response is empty or unusable, the tag mode
     * switches to local, and cached tags are loaded only when no earlier run has been marked
     * classified. onInputReady then continues the run.
     */
    public final void onServerResponse(byte[] responseData, int id) {
        QRomLog.d("AppClassificationBaseManager", "continueClassify() start");

        boolean serverCategorized = false;
        if (this.pendingRequestId == id) {
            if ((responseData != null) && (responseData.length > 0)) {
                traceClassify("开始解析报文");
                AppCategoryRsp rsp = (AppCategoryRsp)WupDataFactory.parseResponse(responseData);
                traceClassify("结束解析报文");
                QRomLog.i("AppClassificationBaseManager", "requestTagFromServer():" + (System.currentTimeMillis() - this.loadTime) + " ms");
                this.loadTime = System.currentTimeMillis();
                serverCategorized = applyServerCategories(rsp);

                QRomLog.i("AppClassificationBaseManager", "cacheTagFromServer():" + (System.currentTimeMillis() - this.loadTime) + " ms");
                this.loadTime = System.currentTimeMillis();
            }

            if (!serverCategorized) {
                traceClassify("服务器数据不可用");
                this.tagStore.setMode(2);
                if (!SettingsManager.getInstance().launcherModule.getBoolean("had_classified")) {
                    traceClassify("获取本地TAG");
                    fetchLocalTags();
                }
            } else {
                traceClassify("服务器数据可用");
                this.tagStore.setMode(1);
            }
            onInputReady();
        }
        QRomLog.d("AppClassificationBaseManager", "continueClassify() end");

        refreshLauncher();
    }

    /**
     * Replaces, rather than merges, each slot-0 app's tags with the cached entry found by native
     * flag, package and title.
     */
    private void fetchLocalTags() {
        this.tagStore.loadCache();
        List apps = this.desktopData.tracker.getItems(0);
        for (AppShortcut info : (List<AppShortcut>) apps) {
            info.tags = this.tagStore.lookupTitle(info.isNativeType(), info.packageName, toStringOrEmpty(info.title));
        }
    }

    private static String toStringOrEmpty(CharSequence cs)
    {
        return cs == null ? "" : cs.toString();
    }

    /**
     * Removes from the given list, in place, each item of itemType 0 whose package and class key
     * is among the default package keys.
     */
    protected static void dumpFolders(List pendingItems)
    {
        List pinnedItems = new ArrayList();
        Set dockItemKeys = CellLayoutUtils.getDefaultPackageKeys(LauncherApp.getInstance());
        Iterator iter = pendingItems.iterator();
        while (iter.hasNext()) {
            AppShortcut info = (AppShortcut)iter.next();
            switch (info.itemType) {
            case 0:
                String key = CellLayoutUtils.buildKey(info.packageName, info.className);
                if (dockItemKeys.contains(key)) {
                    pinnedItems.add(info);
                    iter.remove();
                }
                break;
            }
        }
    }

    /**
     * Returns null for a null or empty list; otherwise the folder uses the given list itself as
     * its items.
     */
    private static FolderInfo createFolder(String title, ArrayList apps)
    {
        FolderInfo folder = null;
        if ((apps != null) && (!apps.isEmpty())) {
            folder = new FolderInfo();
            folder.title = title;
            folder.innerTitle = toStringSafe(folder.title);
            folder.items = apps;
        }
        return folder;
    }

    /**
     * Joins the app titles, each preceded by a space, for the log lines.
     */
    private static String describeApps(List apps) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppShortcut app = (AppShortcut)iterator.next();
            builder.append(" " + app.title);
        }
        return builder.toString();
    }

    /**
     * Called from getArrangeType after init and before the server request.
     */
    protected abstract void prepareInput();

    /**
     * Called from onServerResponse once server or local tags have been applied.
     */
    protected abstract void onInputReady();

    /**
     * Called last in resetState.
     */
    protected abstract void onReset();

    /**
     * For each type, appends the tracker's items into the apps of the output unit keyed by
     * priorityMap.get(type).
     */
    protected final void copyOutputs(SlotIndexer tempData, int[] types)
    {
        for (int type : types)
            ((OutputUnit)tempData.slotsById.get(this.priorityMap.get(type))).apps.addAll(tempData.tracker.getItems(type));
    }
}
