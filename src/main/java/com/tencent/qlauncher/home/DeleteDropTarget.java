/*
 * Removes launcher items that are dragged onto it and plays the drop animation. Every drop is
 * accepted. onDrop shrinks the drag view toward the centre of this target, and the drag layer's
 * animation receives a DropCompleteTask built around this target and the drag object. completeDrop
 * then branches on the first drag item's model type: app shortcut, folder on the workspace,
 * pending app widget, or URI widget. Each branch removes views and model entries, reports
 * statistics, or opens a dialog. Drag enter and exit switch the icon and the parent bar background
 * between focused and normal forms. After a removal, the source screen is dropped if it is empty,
 * unless the item is being put back or a dialog or uninstall is still pending.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.drag.DragItem;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.flashlight.FlashLight;
import com.tencent.qlauncher.flashlight.FlashService;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.folder.FolderManager;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.PendingWidgetInfo;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.settings.SettingsManager;

import java.util.List;

import qrom.component.log.QRomLog;

/**
 * A {@link ButtonDropTarget} that deletes or uninstalls the item that is being
 * dragged.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    /**
     * Kept for stopping the flashlight service and for starting the background worker in
     * completeDrop.
     */
    private Context context;

    /**
     * The initial value only lasts until onFinishInflate, which replaces it with the color
     * resource.
     */
    private int hoverTintColor = 0xDAFF0000;

    /** The target's own cancel animation, stopped before a drop animation; none is started in this version. */
    Animation cancelAnimator;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // SRC_ATOP paints the tint only over the icon's opaque pixels, so the transparent areas of
        // the inherited iconView stay clear.
        hoverTintColor = getResources().getColor(R.color.delete_target_hover_tint);
        iconView.setColorFilter(new PorterDuffColorFilter(hoverTintColor, PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Hit rect of the parent bar, extended downwards by the bottom offset.
     */
    @Override
    public final void getHitRect2(final Rect outRect) {
        // If the parent is not a View, outRect keeps whatever the caller passed in, and only its
        // bottom is extended.
        final ViewParent parent = getParent();
        if (parent instanceof View) {
            ((View) parent).getHitRect(outRect);
        }
        outRect.bottom = outRect.bottom + dragPadding;
    }

    @Override
    public final void getLocationOnScreen2(int[] loc) {
        // getLeft and getTop are relative to the parent, so these are parent coordinates and not
        // screen coordinates.
        loc[0] = this.getLeft();
        loc[1] = this.getTop();
    }

    private static boolean isDropFromWorkspaceOrFolder(final DragObject d) {
        return (d.dragSource instanceof Workspace || d.dragSource instanceof Folder);
    }

    /**
     * Only the first drag item decides. A null first element gives false. A null or empty list
     * leaves dragItem null, so the instanceof test fails and the result is false. The three checks
     * below follow the same pattern.
     */
    private static boolean isAppShortcutDrop(final DragObject d) {
        ItemInfo dragItem = null;
        final List<DragItem> dl = d.dragItems;
        if (dl != null && !dl.isEmpty()) {
            final DragItem di = dl.get(0);
            if (di == null) {
                return false;
            } else {
                dragItem = di.modelItem;
            }
        }
        return isDropFromWorkspaceOrFolder(d) && (dragItem instanceof AppShortcut);
    }

    private static boolean isAppWidgetDrop(final DragObject d) {
        ItemInfo dragItem = null;
        final List<DragItem> dl = d.dragItems;
        if (dl != null && !dl.isEmpty()) {
            final DragItem di = dl.get(0);
            if (di == null) {
                return false;
            } else {
                dragItem = di.modelItem;
            }
        }
        return isDropFromWorkspaceOrFolder(d) && (dragItem instanceof PendingWidgetInfo);
    }

    private static boolean isLauncherWidgetDrop(final DragObject d) {
        ItemInfo dragItem = null;
        final List<DragItem> dl = d.dragItems;
        if (dl != null && !dl.isEmpty()) {
            final DragItem di = dl.get(0);
            if (di == null) {
                return false;
            } else {
                dragItem = di.modelItem;
            }
        }
        return isDropFromWorkspaceOrFolder(d) && (dragItem instanceof UriWidgetInfo);
    }

    /**
     * Unlike the other checks, a folder only counts when it is dragged from the Workspace, not
     * from a Folder.
     */
    private static boolean isFolderOnWorkspaceDrop(final DragObject d) {
        ItemInfo dragItem = null;
        final List<DragItem> dl = d.dragItems;
        if (dl != null && !dl.isEmpty()) {
            final DragItem di = dl.get(0);
            if (di == null) {
                return false;
            } else {
                dragItem = di.modelItem;
            }
        }
        return (d.dragSource instanceof Workspace) && (dragItem instanceof FolderInfo);
    }

    @Override
    public final boolean acceptDrop(final DragObject d) {
        // Always true: this target takes every drop, and the type filtering happens in
        // completeDrop. An item of an unmatched type is deleted nowhere, and the drop can only
        // lead to removal of an empty source screen.
        return true;
    }

    private void animateDragViewToTarget(final DragObject d) {
        final DragLayer dragLayer = launcher.getDragLayer();
        final Rect from = new Rect();
        final Rect to = new Rect();
        // Both rects are in drag-layer coordinates, so the drag view and this target can be
        // compared directly.
        dragLayer.getDescendantRectRelativeToSelf(d.dragView, from);
        dragLayer.getDescendantRectRelativeToSelf(this, to);
        final float scale = 0.1f;
        // The end size is one tenth of the drag view. Example: a 200x100 drag view ends up 20x10.
        final int width = (int) (from.width() * scale);
        final int height = (int) (from.height() * scale);


        // Centres the shrunken rect horizontally and vertically on this target. Example: a
        // 120-wide target at to.left 40 with a 20-wide end rect gives left 40 + 50 = 90 and right
        // 40 + 70 = 110.
        final int left = to.left + (getWidth() - width) / 2;
        final int top = to.top + (getHeight() - height) / 2;
        to.set(left, top, to.left + (getWidth() + width) / 2, to.bottom
                + (getHeight() + height) / 2);

        if (cancelAnimator != null) {
            cancelAnimator.cancel();
        }
        // The task is given to the drag layer's animation, so completeDrop's removals follow the
        // shrink rather than happening at the moment of release.
        final DropCompleteTask task = new DropCompleteTask(this, d);
        dragLayer.animateView(d.dragView, from, to, scale, 0.1f, 400,
                new DecelerateInterpolator(0.75f),
                new DecelerateInterpolator(1.5f), task, false);

    }

    /**
     * Expects the first drag item and its modelItem to be non-null, because both are dereferenced
     * without checks. Only that first item is acted on, even when several are dragged.
     */
    final void completeDrop(final DragObject d) {
        // Starts true. Branches that return the item to its place, or wait on an uninstall or a
        // dialog, set it false so the source screen is not removed under them.
        boolean removeEmptyScreen = true;
        final List<DragItem> dl = d.dragItems;
        if (dl != null && !dl.isEmpty()) {
            final DragItem di = dl.get(0);
            final ItemInfo dragItem = di.modelItem;
            // Stays -1 for an item in a folder that is not itself on the desktop, which disables
            // the empty-screen removal at the end.
            int sourceScreen = -1;
            // -100 is the desktop container
            if (dragItem.container == -100L) {// drag from workspace
                sourceScreen = dragItem.screen;
            } else if (di.modelInfo != null) {// drag from folder
                final FolderInfo fi = di.modelInfo;
                if (fi.container == -100L) {// folder on workspace
                    sourceScreen = fi.screen;
                }
            }
            // App shortcut dragged from the workspace or a folder
            if (isAppShortcutDrop(d)) {
                final AppShortcut item = (AppShortcut) dragItem;

                // Types 7, 1, 2 and 3 go to the direct-launchable or delete branch below. Of the
                // other types, only 10 and 0 are handled, and any other value removes nothing.
                if (item.itemType != 7 && item.itemType != 1 && item.itemType != 2 && item.itemType != 3) {
                    if (item.itemType == 10) {
                        if (item.packageName.equals("com.tencent.qrom.tms.appstore")) {
                            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_643");
                        }
                        // In this branch only the model entry is removed, with no workspace or
                        // folder view update.
                        LauncherApp.getInstance().getLauncherManager().removeItemInfo((ItemInfo) item);
                    } else if (item.itemType == 0) {
                        if (item.packageName.equals("com.tencent.qrom.tms.appstore")) {
                            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_644");
                        } else {
                            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_80");
                        }
                        // Launchable native apps go back to their place with a toast that they
                        // cannot be uninstalled. Other launchable apps open the uninstall activity
                        // after prepareDragRemoval. Both keep the source screen.
                        if (item.launchable) {
                            if (item.isNativeType()) { // local app
                                launcher.getLauncherUI().startDragRemoval(d);
                                Toast.makeText(LauncherApp.getInstance(), R.string.uninstall_system_app_text, Toast.LENGTH_SHORT).show();
                                // The item is returned to its place, so its screen must stay.
                                removeEmptyScreen = false;
                            } else {
                                launcher.getLauncherUI().prepareDragRemoval(d);
                                launcher.startApplicationUninstallActivity(item);
                                removeEmptyScreen = false;
                            }
                        } else { // invalid
                            // delete then show dialog for it
                            if (di.modelInfo != null) {
                                final FolderInfo fi = di.modelInfo;
                                fi.removeItem(item);
                                launcher.getLauncherUI().notifyFolderChanged(fi);
                            }
                            LauncherApp.getInstance().getLauncherManager().removeItemInfo((ItemInfo) item);

                            // The dialog appears only when the launcher still reports unavailable
                            // apps.
                            showUnavailableAppsDialog();
                        }
                    }
                } else if (item.isDirectLaunchable()) {
                    // A direct-launchable shortcut of types 7, 1, 2 or 3 is returned to its place
                    // with the same cannot-uninstall toast as a native app.
                    launcher.getLauncherUI().startDragRemoval(d);
                    final Toast toast = Toast.makeText(LauncherApp.getInstance(),
                            R.string.uninstall_system_app_text, Toast.LENGTH_SHORT);
                    toast.show();
                    removeEmptyScreen = false;
                } else {// delete it from desktop directly
                    // Inside a folder, the item is removed from the FolderInfo and the folder is
                    // notified. Otherwise its view is removed from the workspace.
                    if (di.modelInfo != null) {
                        final FolderInfo fi = di.modelInfo;
                        fi.removeItem(item);
                        launcher.getLauncherUI().notifyFolderChanged(fi);
                    } else {
                        launcher.getLauncherUI().getWorkspace().removeItemView(item);
                    }
                    // Type 7 adds extra work: a statistic by URI, stopping the flashlight service
                    // if the light is on, ending the store's separate process, and a one-time tip.
                    if (item.itemType == 7) {
                        logShortcutRemoval(item);
                        if ("qlauncher://launcher_app_flashlight".equals(item.uri)) {
                            QRomLog.d("Flash", "completeDrop needStopFlash:" + FlashLight.isOn);
                            if (FlashLight.isOn) {
                                Intent intent = new Intent(launcher, FlashService.class);
                                context.stopService(intent);
                            }
                        } else if ("qlauncher://launcher_app_market".equals(item.uri)) {
                            MemoryEngine.killProcessByName(LauncherApp.getInstance(), AppConstants.PACKAGE_NAME + ":appstore");
                        }
                        // The has_deleted_fastlink flag is set right after the toast, so the tip
                        // appears only on the first such deletion.
                        if (!SettingsManager.getInstance().launcherModule.getBoolean("has_deleted_fastlink")) {
                            final Toast toast = Toast.makeText(getContext(),
                                    R.string.delete_fastlink_tips, Toast.LENGTH_SHORT);
                            toast.show();
                            SettingsManager.getInstance().launcherModule.setBoolean("has_deleted_fastlink", true);
                        }
                        launcher.getLauncherUI().refreshWorkspaceLayout();
                    }
                    // The model entry is removed last for every item that reaches this branch.
                    LauncherApp.getInstance().getLauncherManager().removeItemInfo((ItemInfo) item);
                }
            } else if (isFolderOnWorkspaceDrop(d)) {
                final FolderInfo item = (FolderInfo) dragItem;
                // A folder whose items list is null is not deleted, but its source screen can
                // still be removed because removeEmptyScreen is already true.
                if (item.items == null) {
                    removeEmptyScreen = true;
                } else if (item.items.isEmpty()) {
                    // delete it directly
                    launcher.getLauncherUI().getWorkspace().removeItemView(item);
                    LauncherApp.getInstance().getLauncherManager().removeItemInfo(item);
                    final FolderManager fm = FolderManager.getInstance();
                    fm.removeFolder(item);
                    launcher.getLauncherUI().refreshWorkspaceLayout();
                    if (item.itemType == 9) {
                        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_413");
                    } else if (item.itemType == 4) {
                        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_82");
                    } else {
                        removeEmptyScreen = true;
                    }
                } else {//show dialog to confirm deleting the folder
                    // A non-empty folder stays pending until the dialog is answered, so the screen
                    // is kept and the listeners created in showDeleteFolderDialog decide the
                    // outcome.
                    launcher.getLauncherUI().prepareDragRemoval(d);
                    removeEmptyScreen = false;
                    showDeleteFolderDialog(item);
                }
            } else if (isAppWidgetDrop(d)) {
                // remove the widget from home, but no uninstall operation
                launcher.getLauncherUI().getWorkspace().removeItemView(dragItem);
                LauncherApp.getInstance().getLauncherManager().removeItemInfo(dragItem);
                // The widget id is released on the background worker under the appWidgetId key,
                // and only when a widget host exists. The view and model entry are removed either
                // way.
                final PendingWidgetInfo item = (PendingWidgetInfo) dragItem;
                if (launcher.getLauncherUI().getAppWidgetHost() != null) {
                    final Bundle bundle = new Bundle();
                    bundle.putInt("appWidgetId", item.appWidgetId);
                    BackgroundWorker.startWithExtras(context, "work_delete_app_widget_id", bundle);
                }
            } else if (isLauncherWidgetDrop(d)) {
                // TextUtils.equals also handles a null uri, in which case no statistic is
                // reported.
                launcher.getLauncherUI().getWorkspace().removeItemView(dragItem);
                final UriWidgetInfo item = (UriWidgetInfo) dragItem;
                // remove the widget from home, no uninstall operation
                launcher.getLauncherUI().refreshWorkspaceLayout();
                LauncherApp.getInstance().getLauncherManager().removeItemInfo(dragItem);
                if (TextUtils.equals(item.uri, "qlauncher://launcher_widget_weather_clock")) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_89");
                } else if (TextUtils.equals(item.uri, "qlauncher://launcher_widget_search")) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_286");
                } else if (TextUtils.equals(item.uri, "qlauncher://launcher_widget_analog_clock")) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_406");
                } else if (TextUtils.equals(item.uri, "qlauncher://launcher_widget_digital_clock")) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_495");
                }
            }
            // Both conditions are needed: the branch must allow it, and the source screen must be
            // known.
            if (removeEmptyScreen && sourceScreen != -1) {
                launcher.getWorkspace().removeEmptyScreen(sourceScreen);
            }
        }
    }


    /**
     * Maps a shortcut URI to a statistic id. An unknown or null URI reports nothing, because each
     * equals call is made on the literal.
     */
    private static void logShortcutRemoval(final AppShortcut shortcut) {
        final String statId;
        final String uri = shortcut.uri;
        if ("qlauncher://launcher_app_flashlight".equals(uri)) {
            statId = "QLAUNCHER_WIFI_COUNT_292";
        } else if ("qlauncher://launcher_app_setting".equals(uri)) {
            statId = "QLAUNCHER_WIFI_COUNT_290";
        } else if ("qlauncher://launcher_app_scan".equals(uri)) {
            statId = "QLAUNCHER_WIFI_COUNT_291";
        } else if ("qlauncher://launcher_app_lockscreen".equals(uri)) {
            statId = "QLAUNCHER_WIFI_COUNT_293";
        } else if ("qlauncher://launcher_app_cleanmemory".equals(uri)) {
            statId = "QLAUNCHER_WIFI_COUNT_289";
        } else if ("qlauncher://launcher_app_quicksetting".equals(uri)) {
            statId = "QLAUNCHER_WIFI_COUNT_323";
        } else if ("qlauncher://launcher_app_swap_wallpaper".equals(uri)) {
            statId = "QLAUNCHER_WIFI_COUNT_375";
        } else if ("qlauncher://launcher_app_recommended".equals(uri)) {
            statId = "QLAUNCHER_WIFI_COUNT_370";
        } else if ("qlauncher://launcher_app_market".equals(uri)) {
            statId = "QLAUNCHER_WIFI_COUNT_423";
        } else if ("qlauncher://launcher_app_searchicon".equals(uri)) {
            statId = "QLAUNCHER_WIFI_COUNT_554";
        } else if ("qlauncher://launcher_app_theme".equals(uri)) {
            statId = "QLAUNCHER_WIFI_COUNT_625";
        } else {
            statId = null;
        }
        if (statId != null) {
            StatisticsReporter.report(statId);
        }
    }

    private void showUnavailableAppsDialog() {
        if (launcher.getLauncherUI().hasUnavailableApps()) {
            // The dialog's OK button is wired to UnavailableAppsListener, which receives both this
            // target and the dialog.
            final QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(launcher, 69);
            dialog.setTitle(R.string.info);
            dialog.setMessage(R.string.has_more_unavailable_apps_tips);
            dialog.setButtons(android.R.string.ok);
            dialog.setButtonListeners(new UnavailableAppsListener(this, dialog));
            dialog.show();
        }

    }

    @Override
    public final void onDrop(final DragObject item) {
        // Nothing is deleted here; all removal is deferred to the end of the animation.
        animateDragViewToTarget(item);
    }

    @Override
    public final void onDragEnter(final DragObject item) {
        // Hands iconView to the drag view's tint filter; onDragExit clears it again by passing
        // null.
        item.dragView.setTintFilter(iconView);
        highlightDropTargetIcon(item);
    }

    @Override
    public final void onDragExit(final DragObject item) {
        item.dragView.setTintFilter(null);
        updateDropTargetIcon(item);
    }

    /**
     * Returns early when there is no first item or model item. Otherwise it assumes a folder's
     * items list is non-null. A non-empty folder shows the release icon, and an empty folder or
     * any other item shows the delete icon. The parent bar's background is then cleared.
     */
    private void updateDropTargetIcon(final DragObject d) {
        ItemInfo dragItem = null;
        final List<DragItem> dl = d.dragItems;
        if (dl != null && !dl.isEmpty()) {
            final DragItem di = dl.get(0);
            if (di != null && di.modelItem != null) {
                dragItem = di.modelItem;
            } else {
                return;
            }
        } else {
            return;
        }

        if (dragItem instanceof FolderInfo) {
            final FolderInfo fi = (FolderInfo) dragItem;
            if (fi.items.size() != 0) {
                this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_release_target_icon, 0, 0, 0);
            } else {
                this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_delete_target_icon, 0, 0, 0);
            }
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_delete_target_icon, 0, 0, 0);
        }
        final ViewParent parent = this.getParent();
        if (parent instanceof View) {
            ((View) parent).setBackgroundResource(0);
        }
    }

    /**
     * Mirrors updateDropTargetIcon with the focused icon variants, and sets the focus background
     * on the parent bar instead of clearing it.
     */
    private void highlightDropTargetIcon(final DragObject d) {
        ItemInfo dragItem = null;
        final List<DragItem> dl = d.dragItems;
        if (dl != null && !dl.isEmpty()) {
            final DragItem di = dl.get(0);
            if (di != null && di.modelItem != null) {
                dragItem = di.modelItem;
            } else {
                return;
            }
        } else {
            return;
        }

        if (dragItem instanceof FolderInfo) {
            final FolderInfo fi = (FolderInfo) dragItem;
            if (fi.items.size() != 0) {
                this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_release_target_icon_focus, 0, 0, 0);
            } else {
                this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_delete_target_icon_focus, 0, 0, 0);
            }
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_delete_target_icon_focus, 0, 0, 0);
        }
        final ViewParent parent = this.getParent();
        if (parent instanceof View) {
            ((View) parent).setBackgroundResource(R.drawable.launcher_header_bar_delete_target_focus_bg);
        }
    }

    /**
     * Item type 9 selects the alternate title and message. The hosting activity must be a
     * StateCachedFragmentActivity, or the cast fails. The confirm, cancel and dismiss listeners
     * all receive this target and carry out the outcome.
     */
    private void showDeleteFolderDialog(final FolderInfo item) {
        final boolean isWxGroup = (item.itemType == 9);
        final StateCachedFragmentActivity context = (StateCachedFragmentActivity) getContext();
        final QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(context, 133);
        dialog.setTitle(isWxGroup ? R.string.delete_wxgroup : R.string.delete_folder);
        dialog.setMessage(isWxGroup ? R.string.delete_wxgroup_tips : R.string.release_allapp_infolder);
        dialog.setButtons(android.R.string.ok, android.R.string.cancel);
        dialog.setButtonListeners(new DeleteConfirmListener(this, item,
                isWxGroup, dialog), new DeleteCancelListener(this, dialog));
        dialog.setDismissListener(new DeleteDismissListener(this));
        dialog.show();
    }
}
