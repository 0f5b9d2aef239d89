/*
 * Rebuilds the desktop from a preset layout. The layout manager is loaded and its items, folders,
 * shortcuts and grid sizes are read. The stored desktop is then wiped and refilled, and the layout
 * is reloaded. Shortcuts get their positions from placeItem only after the items and folders are
 * inserted. Progress steps of 10, 5 and 5 are posted along the way.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.thirdpartycoop.InitLayoutManager;
import com.tencent.settings.SettingsManager;

import java.util.List;

final class InitLayoutTask extends LauncherTask {
    private InitLayoutManager layoutManager = null;

    public InitLayoutTask(LauncherManagerRefined lm, LauncherManagerCallback callback, InitLayoutManager layout) {
        super(lm, callback);
        this.layoutManager = layout;
    }

    @Override
    public final void run() {
        showProgress(10.0f, 120, R.string.load_messgae_initialization);
        this.layoutManager.load();
        List items = this.layoutManager.getItems();
        List folders = this.layoutManager.getFolders();
        List shortcuts = this.layoutManager.getAppShortcuts();
        this.manager.relayoutWorkspace();
        int xSize = this.layoutManager.getWorkspaceX();
        int ySize = this.layoutManager.getWorkspaceY();
        int screenCount = this.layoutManager.getScreenCount();
        int dockX = this.layoutManager.getDockbarX();
        int dockY = this.layoutManager.getDockbarY();
        // Workspace and dock counts are set only when all four sizes are positive, so a preset
        // lacking any of them keeps the current counts.
        if (xSize > 0 && ySize > 0 && dockX > 0 && dockY > 0) {
            LauncherManagerRefined.setWorkspaceCounts(xSize, ySize, dockX, dockY);
        }
        // A zero or negative screen count leaves the stored setting unchanged.
        if (screenCount > 0) {
            SettingsManager.getInstance().launcherModule.setInt("launcher_screen_count", screenCount);
        }
        // Every stored item is removed before the preset is written, so the reload sees the
        // preset's entries alone.
        this.manager.database.deleteAll();
        if (!(items == null || items.isEmpty())) {
            this.manager.database.insertItems(items);
        }
        if (!(folders == null || folders.isEmpty())) {
            this.manager.database.insertFolders(folders);
        }
        showProgress(5.0f, 120, R.string.load_messgae_initialization);
        if (!(shortcuts == null || shortcuts.isEmpty())) {
            // placeItem sets each shortcut's screen, cell and desktop container before the whole
            // list is inserted; the element casts require every entry to be an AppShortcut.
            for (AppShortcut it : (List<AppShortcut>) shortcuts) {
                placeItem(it);
            }
            this.manager.database.insertItems(shortcuts);
        }
        showProgress(5.0f, 120, R.string.load_messgae_initialization);
        SettingsManager.getInstance().launcherModule.setBoolean("first_load_finished", true);
        this.manager.reloadLayout(false, true);
    }
}
