/*
 * Base for the launcher's background tasks. It keeps the manager and the callback that runnables
 * later compare with the manager's current one. It also posts progress, lists launcher activities
 * and places new items on the desktop grid. placeItem keeps one occupancy grid per screen for the
 * task's lifetime, so items placed one after another in a single task avoid each other's cells.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.model.ItemInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

abstract class LauncherTask implements Runnable {
    /**
     * Maps a screen index to a long[x][y] grid of item ids, where 0 means free; grids are created
     * on first use and kept for the task.
     */
    private SparseArray layoutCache;
    protected LauncherManagerCallback callback;
    /**
     * Screen being filled. It is -1 until placeItem first reads it from the database helper's
     * getVersion, and it grows by one each time a screen has no room.
     */
    private int currentLayer;
    final LauncherManagerRefined manager;

    public LauncherTask(LauncherManagerRefined lm, LauncherManagerCallback callback) {
        this.currentLayer = -1;
        this.manager = lm;
        this.callback = callback;
    }

    public final void placeItem(ItemInfo item) {
        if (item == null) {
            throw new IllegalArgumentException("LauncherManager: item is null");
        }
        LauncherDataHelper dbHelper = this.manager.database;
        int[] position = new int[2];
        int xSize = LauncherManagerRefined.getWorkspaceXCount();
        int ySize = LauncherManagerRefined.getWorkspaceYCount();
        if (this.currentLayer < 0) {
            this.currentLayer = dbHelper.getVersion();
        }
        List itemList = dbHelper.getDesktopItemsInScreen(this.currentLayer);
        long[][] occupied;
        // hasLayoutGrid must be asked before createLayoutGrid, which caches the new grid. Stored
        // items are marked only when a screen's grid is first built; later calls reuse the cached
        // grid, which already holds earlier placements.
        if (hasLayoutGrid(this.currentLayer)) {
            occupied = createLayoutGrid(this.currentLayer, xSize, ySize);
        } else {
            occupied = createLayoutGrid(this.currentLayer, xSize, ySize);
            // mark the cells already taken by the screen's stored items
            if (!(itemList == null || itemList.isEmpty())) {
                for (ItemInfo it : (List<ItemInfo>) itemList) {
                    // Items outside the grid are skipped, and the loops stop at the grid edge, so
                    // a span running past it marks only the cells inside.
                    if (it.isValidPositionIn(xSize, ySize)) {
                        int i = it.cellX;
                        while (i < it.cellX + it.spanX && i < xSize) {
                            int j = it.cellY;
                            while (j < it.cellY + it.spanY && j < ySize) {
                                occupied[i][j] = it.itemId;
                                j++;
                            }
                            i++;
                        }
                    }
                }
            }
        }
        // With no fitting area the item goes to (0, 0) on the next screen, without checking that
        // screen's stored items.
        if (findFreeCell(position, item.spanX, item.spanY, xSize, ySize, occupied)) {
            item.screen = this.currentLayer;
            item.cellX = position[0];
            item.cellY = position[1];
            // desktop container
            item.container = -100L;
        } else {
            this.currentLayer++;
            item.screen = this.currentLayer;
            item.cellX = 0;
            item.cellY = 0;
            item.container = -100L;
        }
        // Takes the chosen screen's cached grid (a new empty one for a new screen) and marks the
        // item's cells with its itemId; an itemId of 0 leaves them looking free to later calls.
        occupied = createLayoutGrid(item.screen, xSize, ySize);
        int i = item.cellX;
        while (i < item.cellX + item.spanX && i < xSize) {
            int j = item.cellY;
            while (j < item.cellY + item.spanY && j < ySize) {
                occupied[i][j] = item.itemId;
                j++;
            }
            i++;
        }
    }

    public final void showProgress(float cost, int percent, int textId) {
        this.manager.callbackQueue.post(new ProgressNotifier(this, cost, percent, textId));
    }

    /**
     * Lists activities matching MAIN with the launcher category; it never returns null and gives
     * an empty list when the query yields null.
     */
    public final List getLauncherActivities() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List result = DefaultAppManager.queryActivities(this.manager.context, intent, 0);
        if (result == null) {
            return new ArrayList();
        }
        return result;
    }

    public final List getLauncherActivities(String packageName) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // A null or empty package name leaves the intent unrestricted, so every launcher activity
        // is listed.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        List result = DefaultAppManager.queryActivities(this.manager.context, intent, 0);
        if (result == null) {
            return new ArrayList();
        }
        return result;
    }

    private long[][] createLayoutGrid(int screen, int width, int height) {
        if (this.layoutCache == null) {
            this.layoutCache = new SparseArray();
        }
        long[][] grid = (long[][]) this.layoutCache.get(screen);
        if (grid != null) {
            return grid;
        }
        grid = (long[][]) Array.newInstance(Long.TYPE, new int[]{width, height});
        this.layoutCache.put(screen, grid);
        return grid;
    }

    private boolean hasLayoutGrid(int screen) {
        if (this.layoutCache == null || this.layoutCache.get(screen) == null) {
            return false;
        }
        return true;
    }

    // Looks for a free area of the given span, starting at the free tail of the grid;
    // fails at once when the last cell is taken.
    private static boolean findFreeCell(int[] output, int cellX, int cellY, int xSize, int ySize, long[][] grid) {
        int startCellX = 0;
        int startCellY = 0;
        // cellX and cellY here are the width and height of the wanted area. An occupied
        // bottom-right cell means no room at all.
        if (grid[xSize - 1][ySize - 1] != 0) {
            return false;
        }
        boolean found = false;
        outloop0:
        for (int y = ySize - 1; y >= 0; y--) {
            int x = xSize - 1;
            while (x >= 0) {
                if (grid[x][y] != 0) {
                    break outloop0;
                }
                startCellX = x;
                startCellY = y;
                x--;
            }
        }
        // These are the last x and y where the area still fits, plus one; a span larger than the
        // grid gives no positions, so the method returns false. For a 2x2 area in a 4x4 grid both
        // are 3; from (2,1) the cells (2,1), (3,1), (2,2) and (3,2) are free, so the method
        // returns (2,1).
        int xCount = xSize - (cellX - 1);
        int yCount = ySize - (cellY - 1);
        for (int yPos = startCellY; yPos < yCount && !found; yPos++) {
            int xPos = yPos == startCellY ? startCellX : 0;
            outloop1:
            while (xPos < xCount) {
                for (int i = 0; i < cellX; i++) {
                    for (int j = 0; j < cellY; j++) {
                        if (grid[xPos + i][yPos + j] != 0) {
                            // On a taken cell the search moves past that column and retries in the
                            // same row; later rows begin at column 0.
                            xPos = (xPos + i) + 1;
                            continue outloop1;
                        }
                    }
                }
                if (output != null) {
                    output[0] = xPos;
                    output[1] = yPos;
                }
                found = true;
                break;
            }
        }
        return found;
    }
}
