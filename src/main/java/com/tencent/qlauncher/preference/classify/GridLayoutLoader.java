/*
 * Packs items into the workspace grid, screen by screen. It gathers items of several kinds that
 * pass CellLayoutUtils.isSpecialItem and sets aside those already on the current screen. The rest
 * go row by row into consecutive cells, and the current screen is kept free. The placed cells are
 * stored, or handed to the preview callback, and the highest screen used sets where the remaining
 * items and the screen count continue. init must set currentScreen before getArrangeType runs.
 */
package com.tencent.qlauncher.preference.classify;

import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 按类型收集不在当前屏上的条目，并依次排列到网格中
 */
public final class GridLayoutLoader extends AppClassifyManager {

    /** Non-public constructor. */
    GridLayoutLoader() {
    }

    private List layoutItems(List ignore) {

        SparseArray data = new SparseArray();

        // Only the types listed here are read, and the switch has no branch for any other value.
        collectByType(new int[] { 0, 4, 7, 10, 2, 3, 1 }, data, ignore);

        List items = assignPositions(data, currentScreen);
        return items;
    }

    private void collectByType(int[] types, SparseArray data, List ignore) {
        for (int type : types) {
            List models = null;
            List folders = null;
            switch (type) {
            case 0:
                models = dataManager.getAppShortcuts();
                break;
            case 1:
                models = dataManager.getShortcutItems();
                break;
            case 2:
                models = dataManager.getWebAppItems();
                break;
            case 3:
                models = dataManager.getPushItems();
                break;
            case 4:
                folders = dataManager.getFolders();
                break;
            case 7:
                models = dataManager.getRecommendedApps();
                break;
            case 10:
                models = dataManager.getPromotionItems();
                break;
            default:
                break;
            }

            if (folders != null) {
                addUnplacedItems(folders, data, ignore);
            } else if (models != null) {
                addUnplacedItems(models, data, ignore);
            }

        }
    }

    private void addUnplacedItems(List models, SparseArray data, List ignore) {

        Iterator iterator = models.iterator();
        while (iterator.hasNext()) {
            ItemInfo info = (ItemInfo) iterator.next();
            // Items that fail isSpecialItem are skipped entirely: they are neither placed nor
            // added to ignore.
            if (!CellLayoutUtils.isSpecialItem(info)) {
                continue;
            }

            if (isInCurrentScreen(info)) {
                // 已在当前屏上，无需排列
                ignore.add(info);
                continue;
            }

            CellLayoutUtils.putItem(data, info);
        }

    }

    @Override
    protected final boolean isInCurrentScreen(ItemInfo item) {
        return (item != null && CellLayoutUtils.isSpecialItem(item) && item.screen == currentScreen);
    }

    /**
     * Walks a three-level SparseArray, such as the one CellLayoutUtils.putItem fills, in ascending
     * key order at each level. Each item gets the next free logical position, which is a running
     * cell count across screens.
     */
    public static List assignPositions(SparseArray data, int neededScreen) {

        List items = new ArrayList<ItemInfo>();
        int countX = LauncherManagerRefined.getWorkspaceXCount();
        int countY = LauncherManagerRefined.getWorkspaceYCount();
        int countXY = countX * countY;

        int currentLogicPos = 0;

        for (int i = 0; i < data.size(); i++) {
            SparseArray column = (SparseArray) data.valueAt(i);
            for (int j = 0; j < column.size(); j++) {
                SparseArray row = (SparseArray) column.valueAt(j);
                for (int k = 0; k < row.size(); k++) {

                    // Example with a 4x4 grid and neededScreen 1: positions 0 to 15 stay on screen
                    // 0. Position 20 gives screen 1 and index 4; the screen is then bumped to 2,
                    // and the cell is row 1, column 0.
                    int screen = currentLogicPos / countXY;
                    int index = currentLogicPos % countXY;
                    // 跳过指定的屏
                    if (screen >= neededScreen) {
                        screen++;
                    }
                    ItemInfo item = (ItemInfo) row.valueAt(k);
                    item.screen = screen;

                    item.cellY = index / countX;
                    item.cellX = index % countX;

                    // 需要判断占位大小
                    if (item.spanX > 1 || item.spanY > 1) {
                        // A span that would run past the row end moves to column 0 of the next
                        // row. With countX 4, an item 2 wide at position 3 is moved to position 4
                        // and then advances the position to 6. Each extra row of height adds
                        // countX, so the next item starts on the item's last row, just after it.
                        if (countX < item.cellX + item.spanX) {
                            // 超出行尾，换到下一行
                            currentLogicPos = currentLogicPos - item.cellX + countX;
                            screen = currentLogicPos / countXY;
                            index = currentLogicPos % countXY;
                            if (screen >= neededScreen) {
                                screen++;
                            }
                            item.screen = screen;

                            item.cellY = index / countX;
                            item.cellX = index % countX;
                        }

                        currentLogicPos += item.spanX;
                        currentLogicPos += (item.spanY - 1) * countX;

                    } else {
                        currentLogicPos += 1;
                    }
                    items.add(item);

                }
            }
        }

        return items;
    }

    @Override
    protected final void init() {
        currentScreen = LauncherManagerRefined.getDefaultScreen();
    }

    /**
     * Stores the cells assignPositions gave (or hands the items to the preview) and returns the
     * [screen, cellX, cellY] of the last item, which has the highest screen. items is not empty.
     */
    private int[] storeItems(List items) {
        // When isFromLauncher is false, the new cells are written through dataManager; otherwise
        // the items go into the callback's itemIds.
        if (!isFromLauncher) {
            dataManager.updateCellsBatch(items);
        } else {
            callback.itemIds.addAll(items);
        }
        // Positions only grow as assignPositions advances, so the last item has the highest
        // screen.
        ItemInfo last = (ItemInfo) items.get(items.size() - 1);
        return new int[] { last.screen, last.cellX, last.cellY };
    }

    @Override
    protected final int getArrangeType() {
        List ignore = new ArrayList();

        List sortedItems = layoutItems(ignore);

        int nRecommendScreenCount = 0;
        int nScreenCount = 0;

        // With nothing to place, the remaining items start from a screen count of 0.
        if (!sortedItems.isEmpty()) {
            int[] nScreenToSkip = storeItems(sortedItems);
            // Example: if the last placed item is on screen 2, three screens are already used.
            nRecommendScreenCount = nScreenToSkip[0] + 1;
            nScreenCount = nRecommendScreenCount;

        }

        List<ItemInfo> items = collectItems(false, ignore);

        // placeItemsByScreen continues after those screens, and its result plus one becomes the
        // count that setScreen and nextPosition use.
        nScreenCount = placeItemsByScreen(items, nScreenCount) + 1;

        setScreen(ignore, nScreenCount);

        // The total from nextPosition is both saved as the launcher screen count and returned.
        int totalCount = nextPosition(nScreenCount);

        LauncherManagerRefined.setScreenCount(LauncherApp.getInstance(), totalCount);

        return totalCount;
    }

}
