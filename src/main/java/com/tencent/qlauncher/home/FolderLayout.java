/*
 * Lays out and draws a folder icon's preview, with app icons shrunk into a small grid inside the
 * folder icon. setSize derives per-cell workspace sizes. getConfig loads a cell mask, row and
 * column counts, scale and padding from the current theme, keeping one FolderGrid that is rebuilt
 * only when those counts or the mask change. drawFolderPreview computes a cell size and hands the
 * grid to drawItems, which places each visible shortcut by translating and scaling the canvas in
 * drawItem. getConfig, refreshConfig and drawItems synchronize on one static lock.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.defaultapp.AppType;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;
import com.tencent.qlauncher.widget.v2.LauncherCalendarView;
import com.tencent.qlauncher.widget.v2.LauncherClockView;
import com.tencent.qlauncher.widget.v2.LauncherClockView2;
import com.tencent.qlauncher.widget.v2.LauncherIconView;
import com.tencent.qlauncher.widget.v2.LauncherItemView;
import com.tencent.qlauncher.widget.v2.LauncherMemoryView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FolderLayout {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static FolderLayout instance = null;

    /**
     * Shared by theme loading and drawing, so a reload cannot change the grid, scale or padding
     * partway through a draw.
     */
    private static Object lock;
    static {
        lock = new Object();
    }

    /**
     * Last size passed to setSize; both are 0 until the first call, so any first non-zero size
     * triggers a recompute.
     */
    private int width;
    private int height;
    private int horizontalPadding;
    private int verticalPadding;
    private int cellAreaWidth;
    private int cellAreaHeight;

    private int cellHeight;
    /**
     * Null until the first getConfig or refreshConfig; afterwards the same object is reset and
     * refilled in place.
     */
    private FolderGrid config;

    /**
     * Scale and paddings stay 0 until theme values are loaded.
     */
    private float scale;
    private float paddingX;
    private float paddingY;

    private int outerIconSize;
    private int innerIconSize;

    /**
     * Only fixed dimension resources are read here; theme-dependent values wait for getConfig.
     */
    public FolderLayout() {
        Resources res = LauncherApp.getInstance().getResources();
        cellHeight = res.getDimensionPixelSize(R.dimen.folder_cell_height);
        outerIconSize = res.getDimensionPixelSize(R.dimen.launcher_theme_icon_outer_size);
        innerIconSize = res.getDimensionPixelSize(R.dimen.launcher_theme_icon_inner_size);
    }

    public static FolderLayout getInstance() {
        if (instance == null) {
            instance = new FolderLayout();
        }
        return instance;
    }

    /**
     * Recomputes only when the size changes. Example: width 500 gives padding 10 per side, so
     * cellAreaWidth = 480 / LauncherManagerRefined.getWorkspaceXCount().
     */
    public final void setSize(int w, int h) {
        if (this.width != w || this.height != h) {
            width = w;
            height = h;

            horizontalPadding = (int) (width * 0.02f);
            // Example: height 800 gives 24 per side, so cellAreaHeight = 752 /
            // LauncherManagerRefined.getWorkspaceYCount().
            verticalPadding = (int) (height * 0.03f);
            cellAreaWidth = (int) (computeRatio(width - horizontalPadding * 2, LauncherManagerRefined.getWorkspaceXCount(), 0));
            cellAreaHeight = (int) (computeRatio(height - verticalPadding * 2, LauncherManagerRefined.getWorkspaceYCount(), 0));
        }
    }

    public final int getCellAreaWidth() {
        return cellAreaWidth;
    }

    public final int getCellHeight() {
        return cellHeight;
    }

    public final int getOuterIconSize() {
        return outerIconSize;
    }

    public final float getScale() {
        return scale;
    }

    public final float getPaddingX() {
        return paddingX;
    }

    public final float getPaddingY() {
        return paddingY;
    }

    /**
     * The zero terms cancel, leaving length / cellCount as a float; 480 and 4 give 120.0.
     */
    private static float computeRatio(int length, int cellCount, float ratio) {
        return length / (cellCount * 0.0f - 0.0f + cellCount);
    }

    /**
     * Loads only when nothing is cached; a later theme change needs refreshConfig.
     */
    public final FolderGrid getConfig(Context context) {
        synchronized (lock) {
            if (config == null) {
                loadThemeConfig(context);
            }
            return config;
        }
    }

    /**
     * Always re-reads scale and padding, but updateConfig keeps the grid's cells when the mask and
     * counts are unchanged.
     */
    public final void refreshConfig(Context context) {
        synchronized (lock) {
            loadThemeConfig(context);
        }
    }

    /**
     * Fits maxColumns cells with gaps of 0.05 cell between them into the scaled span, less scaled
     * padding on both sides. n cells take 1.05n - 0.05 cell widths. Example: maxSpan 100, scale
     * 0.8, paddingX 5, rate 1, 3 columns give (80 - 8) / 3.1 ≈ 23.2. It reads theme values, so
     * getConfig or refreshConfig must have run first.
     */
    public final float computeCellSize(FolderGrid folder, int maxSpan, float rate) {
        return (maxSpan * scale - 2 * paddingX * scale * rate)
                / (folder.maxColumns * 0.05f + folder.maxColumns - 0.05f);
    }

    private void loadThemeConfig(Context context) {
        ThemeResources theme = ThemeLoader.getInstance().getThemeResources(context);
        int layout = theme.getInteger2("launcher_theme_config_folder_local_model_integer",
                R.integer.launcher_theme_config_folder_local_model_integer, true);
        int celly = theme.getInteger2("launcher_theme_config_folder_celly_integer",
                R.integer.launcher_theme_config_folder_celly_integer, true);
        int cellx = theme.getInteger2("launcher_theme_config_folder_cellx_integer",
                R.integer.launcher_theme_config_folder_cellx_integer, true);
        // The theme gives a percentage, so 80 becomes 0.8.
        scale = theme.getInteger2("launcher_theme_icon_folder_scale",
                R.integer.launcher_theme_icon_folder_scale, true) / (float) 100;
        paddingX = theme.getDimensionPixelSize2("launcher_theme_folder_paddingx",
                R.dimen.launcher_theme_folder_paddingx);
        paddingY = theme.getDimensionPixelSize2("launcher_theme_folder_paddingy",
                R.dimen.launcher_theme_folder_paddingy);
        // The theme's layout integer is used as the grid's cell mask.
        updateConfig(layout, celly, cellx);
    }

    /**
     * True only for a non-null grid with the same row count, column count and mask.
     */
    private static boolean matchesConfig(int mask, int cellY, int cellX, FolderGrid curr) {
        return (curr != null) && (cellY == curr.rowCount) && (cellX == curr.columnCount)
                && (mask == curr.mask);
    }

    /**
     * Reuses the grid when nothing changed. Otherwise it creates or resets the grid and builds
     * cells only if all three values are positive, so a non-positive value leaves an empty grid
     * with itemCount 0 rather than null. Because the reset happens in place, callers already
     * holding this FolderGrid see the new cells.
     */
    private FolderGrid updateConfig(int layout, int celly, int cellx) {
        FolderGrid ret = null;
        if (matchesConfig(layout, celly, cellx, this.config)) {
            ret = this.config;
        } else {
            if (this.config == null) {
                this.config = new FolderGrid();
            } else {
                this.config.reset();
            }

            if (layout > 0 && celly > 0 && cellx > 0) {
                this.config.mask = layout;
                this.config.rowCount = celly;
                this.config.columnCount = cellx;
                this.config.buildCells();
                ret = this.config;
            } else {
                ret = this.config;
            }
        }
        return ret;
    }

    public final void drawFolderPreview(List<AppShortcut> list, Canvas canvas) {
        final FolderGrid config = getInstance().getConfig(LauncherApp.getInstance());
        // The cell size is computed against the inner icon size with a rate of 1.
        final float size = getInstance().computeCellSize(config, innerIconSize, 1);
        // Each item draws into this outer-icon square, which cellScale in drawItems shrinks to one
        // cell.
        Rect dstRect = new Rect(0, 0, outerIconSize, outerIconSize);
        drawItems(list, config.cells, size, canvas, outerIconSize, innerIconSize, dstRect, 1);
    }

    /**
     * Walks rows in key order and each row's cells in column order, drawing the next non-selected
     * shortcut into each cell. One iterator is shared by all cells, so each shortcut is drawn at
     * most once, and cells stay empty once it runs out. A null or empty list or cell map draws
     * nothing.
     */
    public final void drawItems(List<AppShortcut> list, SparseArray<?> cells, float size,
            Canvas canvas, int maxSize, int innerSize, Rect rect, float nsStrip) {
        synchronized (lock) {
            if (list != null && !list.isEmpty() && cells != null && cells.size() != 0) {
                Iterator<AppShortcut> itemIter = list.iterator();

                int shadowHeight = ThemeLoader.getInstance().getThemeResources(
                        LauncherApp.getInstance())
                        .getDimensionPixelSize2("launcher_theme_folder_shadow_height",
                                R.dimen.launcher_theme_folder_shadow_height);
                // Centers the scaled inner area in maxSize: maxSize 100, innerSize 80 and scale
                // 0.8 give (100 - 64) / 2 = 18.
                float offset = (maxSize - innerSize * scale) / 2;
                // Maps maxSize-wide drawing onto size pixels, so size 23.2 with maxSize 100 gives
                // 0.232.
                float cellScale = size / (float) maxSize;
                // One transform is reused for every item because drawItem applies its values at
                // once.
                ItemTransform xform = new ItemTransform(0, 0, 0);

                for (int row = 0; row < cells.size(); ++row) {
                    final int numCols = ((SparseArray<?>) cells.valueAt(row)).size();
                    // Left padding plus half the space left after numCols cells and their gaps, so
                    // shorter rows are centered. Example: innerSize 80, scale 0.8, paddingX 5,
                    // nsStrip 1, 2 columns, size 20 give 4 + (64 - 8 - 40 - 1) / 2 = 11.5.
                    float indentation = paddingX * scale * nsStrip
                            + (innerSize * scale - 2 * paddingX * scale * nsStrip - numCols * size - 0.05f
                                    * size * (numCols - 1)) / 2;
                    // Uses the row's position among stored rows, not FolderCell.row, with a pitch
                    // of 1.05 cell, lifted by the theme's shadow height.
                    float ctrY = paddingY * scale * nsStrip + row * size * 1.05f + offset
                            - shadowHeight;

                    for (int col = 0; col < numCols; ++col) {
                        final FolderCell cell = (FolderCell) ((SparseArray<?>) cells.valueAt(row))
                                .valueAt(col);
                        // A null cell, or one whose order reaches the list size, ends only this
                        // row; later rows are still visited.
                        if (cell != null && cell.index <= list.size() - 1) {
                            // skip hidden items, draw the next visible one into this cell
                            while (itemIter.hasNext()) {
                                AppShortcut item = itemIter.next();
                                if (item.selected) {
                                    continue;
                                } else {
                                    xform.translateX = indentation + col * size * 1.05f + offset;
                                    xform.translateY = ctrY;
                                    xform.scale = cellScale;
                                    drawItem(canvas, xform, item, rect, nsStrip);
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * Saves the canvas, translates and scales it so the item draws in its own coordinates within
     * bounds, then restores it. A null item draws nothing.
     */
    public static void drawItem(Canvas canvas, ItemTransform xform, AppShortcut item, Rect bounds,
            float saturation) {
        if (item != null) {
            canvas.save();
            canvas.translate(xform.translateX, xform.translateY);
            canvas.scale(xform.scale, xform.scale);

            // Without a special view, the shortcut draws itself through item.draw.
            LauncherItemView view = createItemView(item);
            if (view != null) {
                view.bindItem(item);
                view.drawIcon(canvas, bounds, saturation);
            } else {
                item.draw(canvas, bounds, saturation, true);
            }

            canvas.restore();
        }
    }

    /**
     * Returns a calendar view, or a clock view picked by the theme's clock template index (0 gives
     * LauncherClockView, any other value LauncherClockView2), or a memory view for the
     * clean-memory uri. Any other item gets null.
     */
    private static LauncherItemView createItemView(AppShortcut item) {
        LauncherIconView view = null;
        if (item != null) {
            if (item.getIconInfo() == AppType.CALENDAR) {
                view = new LauncherCalendarView(LauncherApp.getInstance());
            } else if (item.getIconInfo() == AppType.CLOCK) {
                int clockIndex = ThemeLoader.getInstance().getThemeResources(
                        LauncherApp.getInstance())
                        .getInteger2("launcher_theme_ic_clock_template_index",
                                R.integer.launcher_theme_ic_clock_template_index, true);
                view = (clockIndex == 0) ? new LauncherClockView(LauncherApp.getInstance())
                        : new LauncherClockView2(LauncherApp.getInstance());
            } else if (TextUtils.equals("qlauncher://launcher_app_cleanmemory", item.uri)) {
                view = new LauncherMemoryView(LauncherApp.getInstance());
            }
        }
        return view;
    }

    /**
     * Returns bit positions counted from the top bit of a cellY*cellX-bit mask, where position i
     * is bit cells-1-i. Example: a 2x2 grid with mask 9 starts extremes at 8. Bit 3 gives index 0
     * and bit 0 gives index 3, so the result is [0, 3]. Non-positive sizes give an empty list.
     */
    static List<Integer> getSetBitIndices(int mask, int cellY, int cellX) {
        List<Integer> setIndices = new ArrayList<Integer>();

        if (cellY <= 0 || cellX <= 0) {
            return setIndices;
        }

        // walk the mask from the highest cell bit down to bit 0
        int extremes = (int) Math.pow(2, cellY * cellX - 1);
        // extremes halves each step and reaches 0 right after bit 0 is tested, ending the loop.
        for (int i = 0; extremes > 0; ++i, extremes /= 2) {
            if ((mask & extremes) > 0) {
                setIndices.add(i);
            }
        }

        return setIndices;
    }
    
}
