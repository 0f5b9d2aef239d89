/*
 * Draws a scaled bitmap of each workspace page as a thumbnail and scrolls the strip a whole
 * thumbnail at a time, keeping firstShown within range and reporting it to the editor callback. As
 * a drop target it tracks the hovered thumbnail and when that hover began, which drives the edge
 * scrolling. acceptDrop checks that the page has room, onDrop places the items and redraws only
 * that page's thumbnail. Thumbnail bitmaps are recycled whenever they are replaced.
 */
package com.tencent.qlauncher.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.drag.DragItem;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DropTarget;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qube.display.DisplayHelper;

import java.util.List;

/**
 * The edit panel's strip of page thumbnails, shown while an item is dragged over the page
 * overview. Dropping the item on a thumbnail puts it in the first free cell of that page; holding
 * it over the first or last shown thumbnail moves the strip by one.
 */
public class EditThumbnailScreen extends LinearLayout implements DropTarget {
    /**
     * A hover must last longer than this many milliseconds before the strip moves.
     */
    private static final long EDGE_SCROLL_DELAY = 500L;

    private final Launcher launcher;
    private final int thumbWidth;
    private final int thumbHeight;
    /**
     * Scratch output of findCellForSpan, shared by acceptDrop and onDrop; onDrop searches again
     * and overwrites it.
     */
    private final int[] cell = new int[2];
    /**
     * May stay null; applyPosition then reports nothing.
     */
    private EditWorkspaceCallback editor;
    /** Index of the first shown thumbnail. */
    private int firstShown = 0;
    /**
     * -1 while no thumbnail is hovered.
     */
    private int hoverIndex = -1;
    /**
     * Uptime in milliseconds when the hover last changed or the strip last moved.
     */
    private long hoverSince;

    public EditThumbnailScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The context must be the Launcher activity, otherwise this cast throws
        // ClassCastException.
        launcher = (Launcher) context;
        // Same size as the panel's items: a quarter of the shorter screen side by the panel
        // height less its title bar.
        thumbWidth = Math.min(DisplayHelper.getInstance().getScreenWidth(),
                DisplayHelper.getInstance().getScreenHeight()) / 4;
        // For a 1080 by 1920 screen, thumbWidth is 270; with a 200 px panel and a 40 px title bar,
        // thumbHeight is 160.
        thumbHeight = getResources().getDimensionPixelSize(R.dimen.workspace_edit_height)
                - getResources().getDimensionPixelSize(R.dimen.workspace_edit_title_height);
    }

    final void setEditor(EditWorkspaceCallback editor) {
        this.editor = editor;
    }

    /** Draws one thumbnail per workspace page again and shows the current page's. */
    final void refresh() {
        // The old bitmaps are recycled before new ones are drawn, so memory holds at most one set
        // of thumbnails.
        clearThumbnails();
        Workspace workspace = launcher.getWorkspace();
        int count = workspace.getChildCount();
        // For example, a 270 px thumbnail gets a 13 px padding on each side.
        int padding = thumbWidth / 20;
        for (int i = 0; i < count; i++) {
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            thumbnail.setPadding(padding, padding, padding, padding);
            thumbnail.setImageBitmap(capturePage(workspace.getLayoutAt(i)));
            addView(thumbnail, new LinearLayout.LayoutParams(thumbWidth, LayoutParams.MATCH_PARENT));
        }
        hoverIndex = -1;
        // Centres the current page. For page 5 with 4 shown, firstShown is 3; applyPosition clamps
        // values that go too low or too high.
        firstShown = workspace.getCurrentScreen() - shownCount() / 2;
        applyPosition();
    }

    private Bitmap capturePage(View page) {
        // Height is kept at least 1 because Bitmap.createBitmap throws for a zero size.
        Bitmap bitmap = Bitmap.createBitmap(thumbWidth, Math.max(1, thumbHeight), Bitmap.Config.ARGB_8888);
        // A page that has not been laid out yet leaves a blank bitmap.
        if (page != null && page.getWidth() > 0 && page.getHeight() > 0) {
            Canvas canvas = new Canvas(bitmap);
            // Fits the page uniformly. A 1080 by 1600 page in 270 by 160 gets min(0.25, 0.1) =
            // 0.1, is drawn 108 by 160, and is centred 81 px from the left.
            float scale = Math.min((float) thumbWidth / page.getWidth(), (float) thumbHeight / page.getHeight());
            canvas.translate((thumbWidth - page.getWidth() * scale) / 2, (thumbHeight - page.getHeight() * scale) / 2);
            canvas.scale(scale, scale);
            // Undoes the page's own scroll so that its visible part lands at the origin.
            canvas.translate(-page.getScrollX(), -page.getScrollY());
            page.draw(canvas);
        }
        return bitmap;
    }

    private void clearThumbnails() {
        // Each drawable is taken off its view before its bitmap is recycled, so no view is left
        // drawing a recycled bitmap.
        for (int i = 0; i < getChildCount(); i++) {
            Drawable drawable = ((ImageView) getChildAt(i)).getDrawable();
            ((ImageView) getChildAt(i)).setImageDrawable(null);
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                ((BitmapDrawable) drawable).getBitmap().recycle();
            }
        }
        removeAllViews();
    }

    private int shownCount() {
        // Before the first layout the width is 0, so four thumbnails are assumed.
        int width = getWidth() > 0 ? getWidth() : thumbWidth * 4;
        // For example, a 1000 px strip with 270 px thumbnails shows 3.
        return Math.max(1, width / thumbWidth);
    }

    private void applyPosition() {
        // The largest first index; for 7 pages with 3 shown it is 4.
        int max = Math.max(0, getChildCount() - shownCount());
        firstShown = Math.max(0, Math.min(firstShown, max));
        scrollTo(firstShown * thumbWidth, 0);
        if (editor != null) {
            editor.onPositionChanged(firstShown, max);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // shownCount depends on the width, so the position is clamped again and reported.
        applyPosition();
    }

    /** Thumbnail under x (in this view's coordinates), or -1. */
    private int indexAt(int x) {
        // The children sit in scrolled coordinates: x 300 with scrollX 540 and 270 px thumbnails
        // gives index 3.
        int index = (x + getScrollX()) / thumbWidth;
        // Negative x is checked on its own because integer division would round small negatives to
        // 0.
        return x < 0 || index >= getChildCount() ? -1 : index;
    }

    private void setHover(int index) {
        if (index != hoverIndex) {
            // Clears the old highlight only when that index still names a child.
            if (hoverIndex >= 0 && hoverIndex < getChildCount()) {
                getChildAt(hoverIndex).setBackgroundDrawable(null);
            }
            hoverIndex = index;
            // Any change of hover restarts the hold timer.
            hoverSince = SystemClock.uptimeMillis();
            if (index >= 0) {
                getChildAt(index).setBackgroundResource(R.drawable.launcher_edit_wallpaper_bg);
            }
        }
    }

    @Override
    public final boolean isDropEnabled() {
        return getVisibility() == VISIBLE && getChildCount() > 0;
    }

    @Override
    public final void onDragEnter(DragObject dragObject) {
        setHover(indexAt(dragObject.dropX));
    }

    @Override
    public final void onDragOver(DragObject dragObject) {
        setHover(indexAt(dragObject.dropX));
        // Held on an edge thumbnail, the strip moves one thumbnail that way.
        if (hoverIndex >= 0 && SystemClock.uptimeMillis() - hoverSince > EDGE_SCROLL_DELAY) {
            int shown = shownCount();
            if (hoverIndex == firstShown && firstShown > 0) {
                firstShown--;
                applyPosition();
                // The timer restarts, so each further step needs another full hold.
                hoverSince = SystemClock.uptimeMillis();
            } else if (hoverIndex == firstShown + shown - 1 && firstShown + shown < getChildCount()) {
                firstShown++;
                applyPosition();
                hoverSince = SystemClock.uptimeMillis();
            }
        }
    }

    @Override
    public final void onDragExit(DragObject dragObject) {
        setHover(-1);
    }

    /** Takes the drop when the page under it has room for the item (for several, a cell each). */
    @Override
    public final boolean acceptDrop(DragObject dragObject) {
        int index = indexAt(dragObject.dropX);
        List<DragItem> items = dragObject.dragItems;
        // Declines drops outside any thumbnail and drags without a model item.
        if (index < 0 || items == null || items.isEmpty() || items.get(0).modelItem == null) {
            return false;
        }
        ItemInfo first = items.get(0).modelItem;
        CellLayout layout = launcher.getWorkspace().getLayoutAt(index);
        if (layout == null) {
            return false;
        }
        // One item needs a free area of its span; several need only as many vacant cells as there
        // are items, whatever their spans.
        return items.size() == 1 ? layout.findCellForSpan(cell, Math.max(1, first.spanX), Math.max(1, first.spanY))
                : layout.getVacantCellCount() >= items.size();
    }

    /** Puts each dragged item in the first free cell of the page and stores its place. */
    @Override
    public final void onDrop(DragObject dragObject) {
        int index = indexAt(dragObject.dropX);
        setHover(-1);
        Workspace workspace = launcher.getWorkspace();
        CellLayout layout = index < 0 ? null : workspace.getLayoutAt(index);
        if (layout == null || dragObject.dragItems == null) {
            return;
        }
        for (DragItem item : dragObject.dragItems) {
            // Null items and items without a model are skipped.
            ItemInfo model = item == null ? null : item.modelItem;
            if (model == null) {
                continue;
            }
            int spanX = Math.max(1, model.spanX);
            int spanY = Math.max(1, model.spanY);
            // An item that no longer fits is skipped, and the remaining items are still placed.
            if (!layout.findCellForSpan(cell, spanX, spanY)) {
                continue;
            }
            View view = launcher.getLauncherUI().createItemView(model, layout);
            // The view and the stored model get the same container, page and cell, so the desktop
            // and the saved data agree.
            workspace.placeItem(view, -100L, index, cell[0], cell[1], spanX, spanY);
            LauncherApp.getInstance().getLauncherManager().moveItemInfo(model, -100L, index, cell[0], cell[1]);
        }
        // Only the thumbnail of the page that was dropped on is redrawn.
        ImageView thumbnail = (ImageView) getChildAt(index);
        Drawable old = thumbnail.getDrawable();
        thumbnail.setImageBitmap(capturePage(layout));
        // The replaced bitmap is recycled only after the view shows the new one.
        if (old instanceof BitmapDrawable && ((BitmapDrawable) old).getBitmap() != null) {
            ((BitmapDrawable) old).getBitmap().recycle();
        }
    }

    @Override
    public final void getHitRect2(Rect rect) {
        // Gives the standard hit rectangle, in the parent's coordinates.
        super.getHitRect(rect);
    }

    @Override
    public final void getLocationOnScreen2(int[] location) {
        // Fills location with this view's position inside the drag layer, not on the screen.
        launcher.getDragLayer().getLocationInDragLayer(this, location);
    }
}
