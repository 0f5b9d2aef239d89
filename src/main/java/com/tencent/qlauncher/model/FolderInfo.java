/*
 * Models a launcher folder: the shortcuts it holds, the listeners told of each change, and a
 * cached preview bitmap for the folder icon. Mutators first change the items list and then call
 * each registered listener in registration order. Sorted views come from getSortedItems, which
 * sorts a copy, so the stored order never changes. expand draws the preview and releases the
 * preview items' theme icons. collapse recycles the preview and reloads every item's theme icon.
 * applyThemeIcons sets icons on the items outside the preview and draws the preview if it is
 * missing.
 */
package com.tencent.qlauncher.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.folder.FolderManager;
import com.tencent.qlauncher.home.FolderLayout;
import com.tencent.qlauncher.utils.BitmapUtils;
import com.tencent.qube.memory.MemoryEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderInfo extends ItemInfo {
    public boolean expanded = false;
    /**
     * Kept in insertion order; addItem and addItems only ever add AppShortcut entries.
     */
    public ArrayList<AppShortcut> items = new ArrayList<AppShortcut>();
    /**
     * addListener keeps this free of duplicates, and reset empties it.
     */
    ArrayList<FolderListener> listeners = new ArrayList<FolderListener>();
    public boolean needsRefresh;
    private boolean destroyed = false;
    /**
     * Built on first use in getSortedItems and bound to this folder.
     */
    private FolderItemComparator comparator = null;
    /**
     * Null until createPreviewBitmap succeeds, and null again after collapse recycles it.
     */
    private Bitmap previewBitmap = null;

    public FolderInfo() {
        // Marks the item as a folder; copyFrom can later overwrite it.
        itemType = 4;
    }

    public final void addItem(ItemInfo item) {
        // Items that are not AppShortcut are neither stored nor reported, but an AppShortcut
        // already present is still reported to every listener.
        if (!items.contains(item) && item instanceof AppShortcut)
            items.add((AppShortcut) item);

        for (int i = 0; i < listeners.size(); i++) {
            if (item instanceof AppShortcut)
                listeners.get(i).onItemAdded((AppShortcut) item);
        }
    }

    public final void addItems(List<ItemInfo> items) {
        // Null or empty input returns without notifying any listener.
        if (items == null || items.isEmpty())
            return;

        // Collects every AppShortcut passed in, including ones already held, so listeners see the
        // whole batch; if none are AppShortcuts, listeners get an empty list.
        List<AppShortcut> appItems = new ArrayList<AppShortcut>(items.size());
        for (ItemInfo i : items) {
            if (i instanceof AppShortcut) {
                if (!this.items.contains(i))
                    this.items.add((AppShortcut) i);

                appItems.add((AppShortcut) i);
            }
        }

        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onItemsAdded(appItems);
    }

    public final void removeItem(AppShortcut item) {
        items.remove(item);

        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onItemRemoved(item);
        }
    }

    public final void clear() {
        items.clear();

        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCleared();
        }
    }

    public final void replaceItem(AppShortcut oldItem, AppShortcut newItem) {
        // Only the first occurrence is replaced; if oldItem is absent nothing changes and no
        // listener is called.
        int i = items.indexOf(oldItem);
        if (i != -1) {
            items.set(i, newItem);
            for (int j = 0; j < listeners.size(); j++) {
                listeners.get(j).onItemReplaced(oldItem, newItem);
            }
        }
    }

    public final void notifyItemChanged(AppShortcut item) {
        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onItemChanged(item);
    }

    public final void notifyContentsChanged() {
        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onContentsChanged();
    }

    public final void setTitle(CharSequence title) {
        this.title = title;
        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onTitleChanged(title);
    }

    public final void addListener(FolderListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public final void removeListener(FolderListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    /** Run by the folder policy check: the items take their theme icons again and the preview is drawn if missing. */
    public final void updatePolicy() {
        applyThemeIcons();
    }

    public final void notifyUpdated() {

        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onUpdated();
    }

    public final void destroy() {
        // Only sets the flag read by isDestroyed; the preview bitmap and the listeners stay as
        // they are.
        destroyed = true;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

    /**
     * The constructor sets itemType to 4, so this and isItemTypeNine hold only after it is
     * reassigned, for example by copyFrom.
     */
    public final boolean isItemTypeEight() {
        return itemType == 8;
    }

    public final boolean isItemTypeNine() {
        return itemType == 9;
    }

    public final boolean hasFlaggedItem() {
        // Returns true as soon as one item has a theme icon key; a null or empty list gives false.
        if (items == null || items.isEmpty())
            return false;

        for (AppShortcut shortcut : items) {
            if (shortcut.hasThemeIconKey()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void reset() {
        // Items and the preview bitmap stay in place; only the refresh flag and the listeners are
        // cleared.
        super.reset();
        needsRefresh = false;
        listeners.clear();
    }

    public final Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public final void applyThemeIcons() {
        final List<AppShortcut> appItems = getSortedItems();
        if (appItems != null && !appItems.isEmpty()) {
            // Skips the last getPreviewItemCount() sorted items, the ones getPreviewItems returns;
            // with 7 items and a count of 4, indices 0 to 2 get theme icons.
            for (int i = 0; i < appItems.size() - FolderManager.getPreviewItemCount(); i++) {
                AppShortcut appShortcut = appItems.get(i);
                appShortcut.setThemeIcon(LauncherApp.getInstance().getThemeIconManager()
                        .getIcon(appShortcut));
            }
        }
        // Runs even for an empty folder, in which case createPreviewBitmap draws nothing.
        createPreviewBitmap();
    }

    private void createPreviewBitmap() {
        // An existing preview is kept, so a changed folder is redrawn only after collapse recycles
        // the old bitmap.
        if (previewBitmap == null) {
            final List<AppShortcut> sortedItems = getSortedItems();
            if (sortedItems != null && sortedItems.size() > 0) {
                // A square bitmap at the folder's outer icon size; if the creator returns null,
                // the preview stays null and the next call tries again.
                previewBitmap = MemoryEngine.getInstance().createBitmap(
                        FolderLayout.getInstance().getOuterIconSize(),
                        FolderLayout.getInstance().getOuterIconSize(),
                        Bitmap.Config.ARGB_8888);
                if (previewBitmap != null) {
                    // Clears every pixel to transparent black before the preview items are drawn.
                    previewBitmap.eraseColor(0);
                    final Canvas canvas = new Canvas(previewBitmap);
                    FolderLayout.getInstance().drawFolderPreview(sortedItems, canvas);
                    // detach the canvas from the preview bitmap
                    canvas.setBitmap(BitmapUtils.getEmptyBitmap());
                }
            }
        }
    }

    private void recyclePreviewBitmap() {
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    public final void expand() {
        // The preview is drawn before the preview items' theme icons are released below.
        createPreviewBitmap();
        final List<AppShortcut> sortedItems = getSortedItems();
        if (sortedItems != null && !sortedItems.isEmpty()) {
            // Starts at size minus getPreviewItemCount(), clamped at 0, so with 2 items and a
            // count of 4 both items are released.
            for (int i = Math.max(0, sortedItems.size() - FolderManager.getPreviewItemCount()); i < sortedItems
                    .size(); i++) {
                final AppShortcut appShortcut = sortedItems.get(i);
                appShortcut.releaseThemeIcon();
            }

            // Listeners get onExpanded only when the folder has items.
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onExpanded();
            }
        }
    }

    public final void collapse() {
        // Dropping the preview here means the next expand or applyThemeIcons redraws it from the
        // current items.
        recyclePreviewBitmap();
        final List<AppShortcut> sortedItems = getSortedItems();
        if (sortedItems != null && !sortedItems.isEmpty()) {
            // Reloads icons for all items, including the preview items whose icons expand
            // released.
            for (int i = 0; i < sortedItems.size(); i++) {
                sortedItems.get(i).loadThemeIcon();
            }
        }
    }

    /** The items the folder icon shows: the last getPreviewItemCount() in sorted order. */
    public final List<AppShortcut> getPreviewItems() {
        List<AppShortcut> sorted = getSortedItems();
        // The sublist is a view over a fresh sorted copy, so changing it does not touch the
        // folder's items; with 7 items and a count of 4 it holds sorted positions 3 to 6.
        return sorted.subList(Math.max(0, sorted.size() - FolderManager.getPreviewItemCount()), sorted.size());
    }

    public final List<AppShortcut> getSortedItems() {
        // Sorting a copy keeps the stored insertion order, and each call sorts again, so the
        // result reflects the latest items.
        List<AppShortcut> items = new ArrayList<AppShortcut>(this.items);
        if (null == comparator) {
            comparator = new FolderItemComparator(this);
        }
        Collections.sort(items, comparator);
        return items;
    }
}
