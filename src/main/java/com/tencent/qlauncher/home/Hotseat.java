/*
 * A dock bar that holds a grid of launcher items with a fixed number of columns and rows,
 * defaulting to 4 by 1 when the configured counts are negative, and that can fade and slide in or
 * out by its own height. During a drag, startDragTarget opens an empty column at the pointer by
 * calling rearrangeChildren with reset set, and endDrag packs the items back into consecutive
 * columns. Whenever an item's column changes, the new position is saved through the launcher
 * manager's moveItemInfo. The dragActive flag links beginDrag, startDragTarget and endDrag.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.qlauncher.compatibility.view.ViewHelper;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.theme.core.ThemeChangeListener;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;

import java.util.ArrayList;
import java.util.Collections;

public class Hotseat extends FrameLayout implements ThemeChangeListener {

    /**
     * Upper limits for the grid: the visible column count grows toward cellCountX as items are
     * added or a gap is opened, and never goes past it.
     */
    private int cellCountX;
    private int cellCountY;

    private CellLayout layout;

    /**
     * Set by beginDrag or startDragTarget and cleared only by endDrag, so each drag opens at most
     * one gap and collapses it once.
     */
    private boolean dragActive;
    /**
     * Used both as the slide offset of the show and hide animations and as the cell height passed
     * to setCellMetrics.
     */
    private int barHeight;

    private AnimatorSet hideAnimator;
    private AnimatorSet showAnimator;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // These may still be negative here; onFinishInflate replaces negative values with
        // defaults.
        cellCountX = LauncherManagerRefined.getDockbarXCount();
        cellCountY = LauncherManagerRefined.getDockbarYCount();
    }

    final CellLayout getLayout() {
        return layout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ThemeResources resolver = ThemeLoader.getInstance().getThemeResources(getContext());
        resolver.cacheObject(this);
        setBackgroundDrawable(resolver.getDrawable2("launcher_theme_dockbar_drawable_bg", 0, false));

        if (cellCountX < 0) {
            cellCountX = 4;
        }
        if (cellCountY < 0) {
            cellCountY = 1;
        }

        // The CellLayout child only exists after inflation, so every method that uses layout
        // assumes onFinishInflate has already run.
        layout = (CellLayout) findViewById(R.id.layout);
        layout.setGridMode(2);
        layout.setGridSize(cellCountX, cellCountY);

        barHeight = getContext().getResources().getDimensionPixelSize(R.dimen.hotseat_bar_height);

        // Show set: alpha 0 to 1 while translationY goes from barHeight to 0, so the bar rises
        // from one bar height below into place.
        ObjectAnimator inAnims0 = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.0F, 1.0F });
        ObjectAnimator inAnims1 = ObjectAnimator.ofFloat(this, "translationY", new float[] { barHeight, 0.0F });
        showAnimator = new AnimatorSet();
        showAnimator.play(inAnims0).with(inAnims1);
        showAnimator.setDuration(300L);
        showAnimator.addListener(new HotseatAnimStartListener(this));

        // Hide set: only end values are given, so it animates from whatever alpha and offset the
        // bar has at that moment down to alpha 0 and barHeight.
        ObjectAnimator outAnims0 = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.0F });
        ObjectAnimator outAnims1 = ObjectAnimator.ofFloat(this, "translationY", new float[] { barHeight });
        hideAnimator = new AnimatorSet();
        hideAnimator.play(outAnims0).with(outAnims1);
        hideAnimator.setDuration(300L);
        hideAnimator.addListener(new HotseatAnimEndListener(this));
    }

    final void show() {
        ViewHelper.removeAnim(this);
        // The animation state is reset first, so the view never appears with leftover alpha or
        // offset.
        setVisibility(VISIBLE);
    }

    final void hide() {
        // INVISIBLE, not GONE, so the bar keeps its layout space.
        setVisibility(INVISIBLE);
        ViewHelper.removeAnim(this);
    }

    /** The show animation starts: the bar must be visible while it slides in. */
    final void prepareAnimation() {
        setVisibility(VISIBLE);
    }

    /** The hide animation ended (or was cancelled): the bar keeps its space but is not shown. */
    final void finishAnimation() {
        setVisibility(INVISIBLE);
    }

    final void reloadLayout() {
        // Children are removed without a layout pass, and the limits are read again with the same
        // negative-value defaults as onFinishInflate.
        layout.removeAllViewsInLayout();
        cellCountX = LauncherManagerRefined.getDockbarXCount();
        cellCountY = LauncherManagerRefined.getDockbarYCount();
        if (cellCountX < 0) {
            cellCountX = 4;
        }
        if (cellCountY < 0) {
            cellCountY = 1;
        }
        layout.setGridSize(cellCountX, cellCountY);
    }

    /**
     * The order produced by ChildOrderComparator becomes the new column order in
     * rearrangeChildren, where the j-th child is placed in column j or j + 1.
     */
    private ArrayList getSortedChildren() {
        final ArrayList result = new ArrayList();

        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            result.add(layout.getChildAt(i));
        }
        Collections.sort(result, new ChildOrderComparator(this));
        return result;
    }

    /**
     * Does nothing when the target cell is outside the grid limits. Inside the current columns,
     * the target cell must be occupied; the grid then grows by one column (capped at cellCountX)
     * and every child whose cellX is at least index moves one column right, in any row. Example: 3
     * columns, limit 4, index 1 gives 4 columns, and the items in columns 1 and 2 move to 2 and 3.
     * When index is past the current columns, the grid just widens to index + 1.
     */
    public final void insertItemAt(int index, int cellY) {
        if (cellY < 0 || cellY >= cellCountY || index < 0 || index >= cellCountX) {
            return;
        }
        int countX = layout.getCountX();
        if (index < countX) {
            if (layout.getChildAtCell(index, cellY) == null) {
                return;
            }
            if (countX + 1 <= cellCountX) {
                countX++;
            } else {
                countX = cellCountX;
            }
            layout.setCellCounts(countX, cellCountY);

            int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = layout.getChildAt(i);
                ItemInfo info = (ItemInfo) child.getTag();
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                if (info.cellX < index) {
                    continue;
                }
                info.cellX++;
                lp.cellX++;
                lp.tmpCellX++;
                LauncherApp.getInstance().getLauncherManager().moveItemInfo(info, info.container, info.screen,
                        info.cellX, info.cellY);
                layout.markCellsAsOccupiedForView(child);
                layout.updateChildPosition(child);
            }
        } else {
            resizeGrid(index + 1, cellCountY);
        }
    }

    /**
     * Clamps both counts to the range from 0 to the limits, then repositions each child it finds
     * by scanning every cell of the resized grid.
     */
    private void resizeGrid(int x, int y) {
        x = Math.max(0, Math.min(x, cellCountX));
        y = Math.max(0, Math.min(y, cellCountY));
        layout.setCellCounts(x, y);

        for (int j = 0; j < layout.getCountY(); j++) {
            for (int k = 0; k < layout.getCountX(); k++) {
                View v = layout.getChildAtCell(k, j);
                if (v != null) {
                    layout.updateChildPosition(v);
                }
            }
        }
    }

    /**
     * With reset set, one extra slot is added (up to cellCountX), and when there is room, children
     * from position index onward shift right one place, which leaves column index empty. Example:
     * 3 items, limit 4, index 1 gives 4 columns, and the items land in columns 0, 2 and 3. Without
     * reset, the items are packed into columns 0 to size - 1.
     */
    public final void rearrangeChildren(boolean reset, int index) {
        ArrayList list = getSortedChildren();
        int size = list.size();
        int childCount = size;
        if (reset) {
            if (size + 1 <= cellCountX) {
                childCount = size + 1;
            } else {
                childCount = cellCountX;
            }
        }

        // Cell scale follows the workspace column count, except that a workspace of 4 or fewer
        // columns with 5 or more dock slots uses the 5-column scale.
        float spacing = CellLayout.getCellScale(LauncherManagerRefined.getWorkspaceXCount());
        if (LauncherManagerRefined.getWorkspaceXCount() <= 4 && childCount >= 5) {
            spacing = CellLayout.getCellScale(5);
        }
        layout.setCellMetrics(spacing, barHeight);
        layout.setCellCounts(childCount, cellCountY);

        for (int j = 0; j < size; j++) {
            View child = (View) list.get(j);
            ItemInfo cd = (ItemInfo) child.getTag();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            int order = j;
            if (reset) {
                if ((size < cellCountX) && (j >= index)) {
                    order = j + 1;
                }
            }
            // The item is saved only when its column actually changes, but the layout params are
            // always rewritten so that the view matches the model.
            if (cd.cellX != order) {
                cd.cellX = order;
                LauncherApp.getInstance().getLauncherManager().moveItemInfo(cd, cd.container, cd.screen,
                        cd.cellX, cd.cellY);
            }
            lp.cellX = order;
            lp.tmpCellX = order;
            layout.markCellsAsOccupiedForView(child);
            layout.updateChildPosition(child);
        }

        layout.requestLayout();
    }

    public final CellLayout getCellLayout() {
        return layout;
    }

    /**
     * Only sets the flag. Until endDrag clears it, a later startDragTarget does no rearranging.
     */
    public final void beginDrag() {
        if (!dragActive) {
            dragActive = true;
        }
    }

    public final void startDragTarget(float[] coordinates) {
        if (!dragActive) {
            dragActive = true;
            // The coordinates are copied so that the caller's array is not changed by the
            // conversion.
            float[] coords = { coordinates[0], coordinates[1] };
            toLayoutCoords(coords);
            rearrangeChildren(true, layout.getCellIndexX(coords[0]));
        }
    }

    public final void endDrag() {
        if (dragActive) {
            dragActive = false;
            rearrangeChildren(false, -1);
        }
    }

    /**
     * Converts in place from the coordinate space of this view's parent to the layout's, by
     * subtracting both left and top offsets. Example: x 250, with this view at left 0 and the
     * layout at left 50, becomes 200.
     */
    private void toLayoutCoords(float[] t) {
        t[0] = t[0] - getLeft() - layout.getLeft();
        t[1] = t[1] - getTop() - layout.getTop();
    }

    /**
     * Cancels the show set and runs the hide set. A duration of 0 jumps straight to its end state,
     * and because setDuration changes the shared set, later runs keep that duration until it is
     * set again.
     */
    public final void animateIn(boolean animate) {
        showAnimator.cancel();
        hideAnimator.setDuration(animate ? 300L : 0L);
        hideAnimator.start();
    }

    /**
     * Mirror of animateIn: cancels the hide set and runs the show set with a duration of 300 ms or
     * 0.
     */
    public final void animateOut(boolean animate) {
        hideAnimator.cancel();
        showAnimator.setDuration(animate ? 300L : 0L);
        showAnimator.start();
    }

    @Override
    public final void onThemeChanged() {
        // Repeats the background loading from onFinishInflate, so the dock picks up the new
        // theme's drawable.
        ThemeResources resolver = ThemeLoader.getInstance().getThemeResources(getContext());
        resolver.cacheObject(this);
        setBackgroundDrawable(resolver.getDrawable2("launcher_theme_dockbar_drawable_bg", 0, false));
    }
}
