/*
 * Drop target that hides apps in the private folder or restores them from it. A drop starts
 * animateToTarget, which flies the drag view into the lock icon and passes the drag object to
 * UpdateLockIconRunnable. onDropFinished runs addDroppedApps, which collects the dropped model
 * items, hands shortcuts to their source folders and prunes those folders. It then restores one
 * app to the workspace, hides one app, or highlights several. Drag enter and exit swap the focused
 * and plain lock or unlock icons and the parent's background, and the first hide shows a one-time
 * password tip dialog.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.animation.listener.AnimationListener;
import com.tencent.qlauncher.drag.DragItem;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class PrivateDropTarget extends ButtonDropTarget {

    /**
     * Tint laid over iconView and the hovering drag view; the literal is only a starting value
     * that onFinishInflate replaces with the color resource.
     */
    private int hoverTintColor = 0xDA0099CC;

    /**
     * Left compound drawable captured at inflate time; animateToTarget reads only its intrinsic
     * size to size the flight target.
     */
    private Drawable lockIcon;

    /**
     * Reused out array that findLastScreenWithSpace fills with the free cell's x and y when an app
     * is restored.
     */
    private int[] tmpLocation = new int[2];

    private Context ownerContext;

    /** Told when an item starts and ends its flight into the lock icon; none is registered in this version. */
    AnimationListener listener;

    public PrivateDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ownerContext = context;
    }

    public PrivateDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hoverTintColor = getResources().getColor(R.color.private_target_hover_tint);
        // SRC_ATOP keeps the icon's own alpha shape and replaces its colors with the tint.
        iconView.setColorFilter(new PorterDuffColorFilter(hoverTintColor, PorterDuff.Mode.SRC_ATOP));
        lockIcon = getCompoundDrawables()[0];
    }

    @Override
    public final void getHitRect2(Rect r) {
        // Use the parent's hit rect, extended downward by the bottom padding
        ViewParent parent = getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            parentView.getHitRect(r);
        }
        // The padding is added even when the parent is not a View, in which case r keeps whatever
        // values the caller passed in.
        r.bottom += this.dragPadding;
    }

    @Override
    public final void getLocationOnScreen2(int[] loc) {
        // These are the view's offsets within its parent, not true screen coordinates.
        loc[0] = getLeft();
        loc[1] = getTop();
    }

    @Override
    public final boolean acceptDrop(DragObject d) {
        // Every drop is accepted regardless of what is being dragged.
        return true;
    }

    /**
     * Builds both rects in drag layer coordinates. from is the drag view's current rect; to is
     * reduced to an icon-sized box centered in this view, then shifted so the drag view's own
     * center lands on that box's center.
     */
    private void animateToTarget(DragObject d) {
        // animate the view into the correct position
        DragLayer dragLayer = this.launcher.getDragLayer();
        Rect from = new Rect();
        Rect to = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(d.dragView, from);
        dragLayer.getDescendantRectRelativeToSelf(this, to);

        int toWidth = lockIcon.getIntrinsicWidth();
        int toHeight = lockIcon.getIntrinsicHeight();

        // Set bounds for the icon inside of the full view
        to.set(to.left + (getWidth() - toWidth) / 2,
                to.top + (getHeight() - toHeight - (toHeight / 4)) / 2,
                to.left + (getWidth() + toWidth) / 2,
                to.bottom + (getHeight() + toHeight) / 2);

        // offset this by the difference in draw regions
        int fromWidth = d.dragView.getMeasuredWidth();
        int fromHeight = d.dragView.getMeasuredHeight();
        // With a 96 by 96 drag view and a 48 pixel icon, both offsets are -24, so the larger view
        // ends centered over the 48 pixel box.
        to.offset(-(fromWidth - toWidth) / 2, -(fromHeight - toHeight) / 2);

        if (listener != null) listener.onAnimationStart();

        // The runnable is built with this target and the drag object and passed as the last action
        // argument of animateView.
        UpdateLockIconRunnable er = new UpdateLockIconRunnable(this, d);
        dragLayer.animateView(d.dragView, from, to, .1f, .1f, 400, new DecelerateInterpolator(.75f),
                new DecelerateInterpolator(1.5f), er, false);
    }

    /**
     * onDrop only starts the flight; this method is where the dropped items are actually
     * processed.
     */
    final void onDropFinished(DragObject d) {
        addDroppedApps(d);
    }

    @Override
    public final void onDrop(DragObject d) {
        animateToTarget(d);
    }

    @Override
    public final void onDragEnter(DragObject d) {
        d.dragView.setTintFilter(iconView);
        // A Folder source with itemType 8 is the case addDroppedApps restores to the workspace, so
        // it gets the unlock icon; any other source gets the lock icon.
        if (d.dragSource instanceof Folder
                && ((Folder) d.dragSource).folderInfo.itemType == 8) {
            this.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.launcher_header_bar_private_target_unlock_icon_focus, 0, 0, 0);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.launcher_header_bar_private_target_lock_icon_focus, 0, 0, 0);
        }
        ViewParent parent = getParent();
        if (parent instanceof View) {
            ((View) parent).setBackgroundResource(R.drawable.launcher_header_bar_private_target_focus_bg);
        }
    }

    @Override
    public final void onDragExit(DragObject d) {
        // Mirrors onDragEnter by removing the tint, restoring the unfocused icon and clearing the
        // parent background.
        d.dragView.setTintFilter(null);
        if (d.dragSource instanceof Folder
                && ((Folder) d.dragSource).folderInfo.itemType == 8) {
            this.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.launcher_header_bar_private_target_unlock_icon, 0, 0, 0);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.launcher_header_bar_private_target_lock_icon, 0, 0, 0);
        }
        ViewParent parent = getParent();
        if (parent instanceof View) {
            ((View) parent).setBackgroundResource(0);
        }
    }

    /**
     * Returns at once for a null or empty item list. Entries that are null or have no modelItem
     * are skipped, and every path that passes the first check ends by removing empty screens and
     * refreshing the edit view.
     */
    private void addDroppedApps(DragObject d) {
        List<DragItem> droppedItems = d.dragItems;
        if (droppedItems == null || droppedItems.isEmpty()) {
            return;
        }

        List<ItemInfo> droppedApps = new ArrayList<ItemInfo>();
        List<FolderInfo> oriFolders = new ArrayList<FolderInfo>();

        // Taken from the first entry only. If that entry is null, droppedItem is null and the
        // single-item branch places nothing, even when another entry is valid.
        ItemInfo droppedItem = droppedItems.get(0) == null ? null : droppedItems.get(0).modelItem;

        for (int i = 0; i < droppedItems.size(); i++) {
            if (droppedItems.get(i) == null
                    || droppedItems.get(i).modelItem == null) {
                continue;
            }
            droppedApps.add(droppedItems.get(i).modelItem);
            // modelInfo is the folder an item came from. Each folder is recorded once and receives
            // the shortcut through addItem before removeEmptyFolder runs on it below.
            if (droppedItems.get(i).modelInfo != null) {
                if (!oriFolders.contains(droppedItems.get(i).modelInfo)) {
                    oriFolders.add(droppedItems.get(i).modelInfo);
                }
                if (droppedItems.get(i).modelItem instanceof AppShortcut) {
                    droppedItems.get(i).modelInfo.addItem((AppShortcut) droppedItems.get(i).modelItem);
                }
            }
        }

        for (FolderInfo folderInfo : oriFolders) {
            launcher.getLauncherUI().removeEmptyFolder(folderInfo);
        }

        HomeScreenController launcherUI = launcher.getLauncherUI();

        // Exactly one valid item is restored or hidden. Zero valid items also falls to the else
        // branch, which then highlights an empty list and still shows the toast and dialog.
        if (droppedApps.size() == 1) {
            if (droppedItem instanceof AppShortcut) {
                AppShortcut shortcut = (AppShortcut) droppedItem;
                if (d.dragSource instanceof Folder
                        && ((Folder) d.dragSource).folderInfo.itemType == 8) {
                    FolderInfo info = ((Folder) d.dragSource).folderInfo;
                    // A negative result means no screen has a free spanX by spanY area; the
                    // shortcut is then not placed and no toast or statistic follows.
                    int cellId = launcher.getWorkspace().findLastScreenWithSpace(tmpLocation, shortcut.spanX, shortcut.spanY);
                    if (cellId >= 0) {
                        // The container passed is -100L, the screen is cellId, and the cell comes
                        // from tmpLocation.
                        LauncherApp.getInstance().getLauncherManager().placeItemInfo(shortcut, -100L, cellId, tmpLocation[0],
                                tmpLocation[1]);
                        List<ItemInfo> shortcuts = new ArrayList<ItemInfo>(1);
                        shortcuts.add(shortcut);
                        launcherUI.addItemsAnimated(shortcuts, true);
                        Toast.makeText(getContext(), R.string.restore_app_success, Toast.LENGTH_SHORT).show();

                        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_217");

                        // The source folder is closed once restoring has left it with no items.
                        if (info.items.size() == 0) {
                            ((Folder) d.dragSource).requestClose(true);
                        }
                    }
                } else {
                    launcherUI.addToPrivateFolder(shortcut);
                    Toast.makeText(getContext(), R.string.private_app_success, Toast.LENGTH_SHORT).show();
                    showPasswordSetupDialog(getContext());
                }
            }
        } else {
            // Every dropped item must be an AppShortcut here, or the cast throws
            // ClassCastException.
            List<AppShortcut> shortcuts = new ArrayList<AppShortcut>(droppedApps.size());
            for (ItemInfo itemInfo : droppedApps) {
                shortcuts.add((AppShortcut) itemInfo);
            }
            launcherUI.highlightItems(shortcuts);
            Toast.makeText(getContext(), R.string.private_app_success, Toast.LENGTH_SHORT).show();
            showPasswordSetupDialog(getContext());
        }
        launcher.getWorkspace().removeEmptyScreens();
        launcher.getLauncherUI().refreshEditView();
    }

    /**
     * The statistic is reported on every call. The dialog appears only while has_private_app is
     * false, and that flag is then set, so later hides skip the dialog. The context must be a
     * StateCachedFragmentActivity for the cast.
     */
    private static void showPasswordSetupDialog(Context context) {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_216");

        if (!SettingsManager.getInstance().launcherModule.getBoolean("has_private_app")) {
            QubeAlertDialogV2 dialog = QubeAlertDialogV2.create((StateCachedFragmentActivity) context, 69);
            dialog.setMessage(R.string.set_password_tips);
            dialog.setSubMessage(R.string.set_password_success_tips);
            dialog.setButtons(android.R.string.ok);
            dialog.setButtonListeners(null);
            dialog.show();
            SettingsManager.getInstance().launcherModule.putBoolean("has_private_app", true);
        }
    }

}
