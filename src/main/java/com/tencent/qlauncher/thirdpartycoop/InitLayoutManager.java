package com.tencent.qlauncher.thirdpartycoop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The first layout of the desktop: the placed items and folders of DefaultWorkspaceConfig, then
 * every other installed app, for the grid the layout was built for.
 */
public class InitLayoutManager {

    private final Context context;
    private List items = new ArrayList();
    private List folders = new ArrayList();
    private List appShortcuts = new ArrayList();
    private int screenCount;
    /** The grid the layout is built for: the counts in force when load() ran. */
    private int workspaceX, workspaceY, dockbarX, dockbarY;

    public InitLayoutManager(Context context) {
        this.context = context;
    }

    /**
     * Only a desktop that holds nothing yet gets the first layout.
     */
    public boolean needsInit() {
        LauncherDataHelper helper = new LauncherDataHelper();
        List apps = helper.getAppShortcuts();
        List stored = helper.getFolders();
        return (apps == null || apps.isEmpty()) && (stored == null || stored.isEmpty());
    }

    public void load() {
        workspaceX = LauncherManagerRefined.getWorkspaceXCount();
        workspaceY = LauncherManagerRefined.getWorkspaceYCount();
        dockbarX = LauncherManagerRefined.getDockbarXCount();
        dockbarY = LauncherManagerRefined.getDockbarYCount();
        DefaultWorkspaceConfig config = new DefaultWorkspaceConfig(context);
        List placed = config.loadDefaultItems();
        List newItems = new ArrayList();
        List newFolders = new ArrayList();
        int lastScreen = 0;
        int usedCells = 0;
        for (Object o : placed) {
            ItemInfo item = (ItemInfo) o;
            if (item instanceof FolderInfo) {
                newFolders.add(item);
            } else {
                newItems.add(item);
            }
            if (item.container == -100L) {
                lastScreen = Math.max(lastScreen, item.screen);
                usedCells += item.spanX * item.spanY;
            }
        }

        Set known = new HashSet();
        for (Object o : config.getWorkspaceItems()) {
            AppShortcut sc = (AppShortcut) o;
            known.add(sc.packageName + "/" + sc.className);
        }
        List others = new ArrayList();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List infos = DefaultAppManager.queryActivities(context, intent, 0);
        if (infos != null) {
            for (Object o : infos) {
                ActivityInfo info = ((ResolveInfo) o).activityInfo;
                if (context.getPackageName().equals(info.packageName)
                        || !known.add(info.packageName + "/" + info.name)) {
                    continue;
                }
                AppShortcut app = new AppShortcut(context.getPackageManager(), info);
                app.title = info.loadLabel(context.getPackageManager());
                others.add(app);
            }
        }

        int cells = Math.max(1, getWorkspaceX() * getWorkspaceY());
        this.screenCount = Math.max(lastScreen + 1, (usedCells + others.size() + cells - 1) / cells);
        this.items = newItems;
        this.folders = newFolders;
        this.appShortcuts = others;
    }

    public List getItems() {
        return this.items;
    }

    public List getFolders() {
        return this.folders;
    }

    public List getAppShortcuts() {
        return this.appShortcuts;
    }

    public int getWorkspaceX() {
        return workspaceX;
    }

    public int getWorkspaceY() {
        return workspaceY;
    }

    public int getScreenCount() {
        return this.screenCount;
    }

    public int getDockbarX() {
        return dockbarX;
    }

    public int getDockbarY() {
        return dockbarY;
    }
}
