package com.tencent.qlauncher.home;

import com.tencent.qlauncher.wallpaper.v2.SwapWallpaperFrame;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentResolver;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.drag.DragController;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.folder.FolderManager;
import com.tencent.qlauncher.edit.WorkSpaceEdit;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.flashlight.FlashLight;
import com.tencent.qlauncher.flashlight.FlashService;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.folder.LockPatternView;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.PendingWidgetInfo;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.qlauncher.defaultapp.AppType;
import com.tencent.qlauncher.widget.LauncherAnalogClockWidget;
import com.tencent.qlauncher.widget.LauncherSearchWidget;
import com.tencent.qlauncher.widget.clock.LauncherClockWidget;
import com.tencent.qlauncher.preference.BaseDesktopMenu;
import com.tencent.qlauncher.preference.UserFeedback;
import com.tencent.qlauncher.preference.classify.LoaderCallbacks;
import com.tencent.qlauncher.thumbnail.ThumbnailManageView;
import com.tencent.qlauncher.widget.LauncherAppWidgetHost;
import com.tencent.qlauncher.widget.v2.ItemViewFactory;
import com.tencent.qlauncher.widget.v2.LauncherFolderView;
import com.tencent.qlauncher.widget.v2.LauncherItemView;
import com.tencent.qlauncher.widget.v2.LauncherMemoryView;
import com.tencent.qlauncher.widget.v2.MenuPanel;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qlauncher.webhub.WebHubLayout;
import com.tencent.qrcode.CaptureActivity;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * The home screen's controller. It owns the workspace, dock bar, drag controller, widget host,
 * folders and edit mode, answers the model's callbacks (LauncherManagerRefined and the
 * classification preview bind through it) and runs the desktop menu, the private folder dialogs
 * and the other dialogs of the home screen.
 */
public final class HomeScreenController implements LoaderCallbacks, MenuPanel {

    private static final int APPWIDGET_HOST_ID = 1024;

    Launcher launcher;
    final Handler handler = new Handler();
    DragLayer dragLayer;
    Workspace workspace;
    private Hotseat hotseat;
    private DragController dragController;
    LauncherAppWidgetHost widgetHost;
    LauncherManagerRefined launcherManager;
    private WorkSpaceEdit workspaceEdit;
    private LauncherHeaderBar headerBar;
    private HomeIndicator indicator;
    private LauncherSearchWidget searchWidget;
    private WebHubLayout webHub;

    BaseDesktopMenu desktopMenu;
    UserFeedback userFeedback;
    View swapWallpaperAnimView;
    boolean swapHintVisible;
    boolean swapHintBusy;
    int swapCounter;
    int lastSwapCounter;
    private int currentPage;
    private int previousPage;

    Folder privateFolderView;
    String privatePasswordInput;
    QubeAlertDialogV2 privateLockDialog;
    QubeAlertDialogV2 alertDialog;
    QubeAlertDialogV2 passwordVerifyDialog;
    QubeAlertDialogV2 passwordResetDialog;
    private QubeAlertDialogV2 passwordHintDialog;
    private QubeAlertDialogV2 folderDialog;

    final Runnable refreshRunnable2 = new RefreshRunnable(this);
    int lastMessageCount = -1;
    int lastCallCount = -1;

    private boolean loading = true;
    private boolean editMode;
    private boolean transitioning;
    private boolean menuAnimating;
    private boolean menuLocked;
    private boolean pendingMenuRefresh;
    private boolean pendingClassifyDialog;
    private boolean previewFlagged;
    /** The preview's OK/cancel bar (PreviewClickListener), shown while the classification preview is flagged. */
    private View previewBar;
    private boolean classifyActive;
    private boolean lockScreenPending;
    private boolean indicatorActive;
    private boolean iconAnimationsEnabled = true;
    private DragObject dragObject;
    private final List<AppItemKey> selectedItems = new ArrayList<AppItemKey>();
    private final ArrayList<Object[]> pendingActions = new ArrayList<Object[]>();

    // ---------------------------------------------------------------- set-up and life cycle

    public final void bindLauncher(Launcher launcher) {
        this.launcher = launcher;
        this.launcherManager = LauncherApp.getInstance().getLauncherManager();
        this.dragLayer = launcher.getDragLayer();
        this.dragController = new DragController(launcher);
        this.widgetHost = new LauncherAppWidgetHost(launcher, APPWIDGET_HOST_ID);
        this.widgetHost.startListening();

        this.workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
        this.hotseat = (Hotseat) dragLayer.findViewById(R.id.hotseat);
        this.indicator = (HomeIndicator) dragLayer.findViewById(R.id.home_indicator);
        this.headerBar = (LauncherHeaderBar) dragLayer.findViewById(R.id.header_bar);
        // The edit panel adds itself as a drop target when attached, so it comes in after dragController.
        this.workspaceEdit = (WorkSpaceEdit) ((ViewStub) dragLayer.findViewById(R.id.workspace_edit_stub)).inflate();

        dragLayer.setDragController(dragController);
        dragController.setContainerView(dragLayer);
        workspace.setDragController(dragController);
        workspace.setOnLongClickListener(new ItemLongClickListener(this));
        dragController.addDragListener(workspace);
        dragController.addDropTarget(workspace);
        if (indicator != null) {
            indicator.setLauncher(launcher);
            workspace.setPageIndicator(indicator);
            dragController.addDragListener(indicator);
            dragController.addDropTarget(indicator);
        }
        if (headerBar != null) {
            headerBar.setup(launcher, dragController);
        }
        if (workspaceEdit != null) {
            dragController.addDragListener(workspaceEdit);
        }
        workspace.addScreens(launcher, Math.max(1, LauncherManagerRefined.getScreenCount()));
        // The web hub waits hidden over the home screen, where the browser's messages reach it.
        webHub = (WebHubLayout) LayoutInflater.from(launcher).inflate(R.layout.launcher_web_hub, dragLayer, false);
        webHub.setVisibility(View.GONE);
        webHub.markNeedsReload();
        dragLayer.addView(webHub);
        launcherManager.setCallbacks(this);

        ContentResolver resolver = launcher.getContentResolver();
        resolver.registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, new SettingsObserver(this, handler));
        handler.post(new HardwareAccelRunnable(this));
    }

    public final void onResumeHome() {
        handler.post(new UnreadCountRunnable(this));
        // Back from the uninstall screen of a drop on the delete target: the item returns to its place,
        // unless the uninstall has removed it from the model meanwhile.
        if (dragObject != null) {
            ItemInfo item = dragObject.dragItems.get(0).modelItem;
            if (item instanceof AppShortcut && !launcherManager.getItemsForPackage(((AppShortcut) item).packageName).contains(item)) {
                clearDragState();
            } else {
                restoreDragState();
            }
        }
        if (lockScreenPending) {
            lockScreenPending = false;
            handler.post(new CheckBlackWallpaperRunnable(this));
        }
    }

    public final void onPauseHome() {
        if (dragController.isDragging()) {
            dragController.cancelDrag();
        }
        hideDesktopMenu();
    }

    public final void onDestroyHome() {
        launcherManager.setCallbacks(null);
        try {
            widgetHost.stopListening();
        } catch (RuntimeException e) {
            // the widget service may already be gone
        }
        QubeAlertDialogV2.dismissAll(launcher);
        handler.removeCallbacksAndMessages(null);
    }

    public final void showFirstLaunchGuide() {
        if (!SettingsManager.getInstance().launcherModule.getBoolean("key_first_guide_shown")) {
            SettingsManager.getInstance().launcherModule.putBoolean("key_first_guide_shown", true);
            pendingClassifyDialog = true;
        }
    }

    public final void resumeInteraction() {
        loading = false;
        // The splash path hides the home screen until it takes input.
        dragLayer.setVisibility(View.VISIBLE);
        dragLayer.setDragEnabled(true);
        workspace.requestLayout();
        if (pendingMenuRefresh && workspaceEdit != null) {
            pendingMenuRefresh = false;
            workspaceEdit.refreshMenu();
        }
        runPendingActions();
    }

    public final void resetAfterLoad() {
        workspace.snapToPage(LauncherManagerRefined.getDefaultScreen());
        resumeInteraction();
    }

    // ---------------------------------------------------------------- accessors

    public final Workspace getWorkspace() {
        return workspace;
    }

    public final Hotseat getHotseat() {
        return hotseat;
    }

    public final DragController getDragController() {
        return dragController;
    }

    public final LauncherAppWidgetHost getWidgetHost() {
        return widgetHost;
    }

    public final LauncherAppWidgetHost getAppWidgetHost() {
        return widgetHost;
    }

    public final View getDesktopView() {
        return workspace;
    }

    public final Folder getFolder() {
        return workspace.getOpenFolder();
    }

    public final boolean isHotseatView(View layout) {
        return hotseat != null && layout == hotseat.getLayout();
    }

    public final CellLayout getCellLayout(long container, int screen) {
        if (container == -101L) {
            return hotseat.getLayout();
        }
        return workspace.getLayoutAt(screen);
    }

    public final boolean isLoading() {
        return loading;
    }

    public final boolean isEditMode() {
        return editMode;
    }

    public final boolean isTransitioning() {
        return transitioning;
    }

    public final boolean isSwitchingMode() {
        return transitioning || menuAnimating;
    }

    public final boolean isLauncherBusy() {
        return loading || transitioning || dragController.isDragging();
    }

    public final boolean isYiyaEnabled() {
        return indicatorActive;
    }

    public final void setIndicatorActive(boolean active) {
        indicatorActive = active;
        if (indicator != null) {
            indicator.invalidate();
        }
    }

    public final boolean isYiyaShowing() {
        return launcher.getYiyaManager() != null && dragLayer.isOverlayShown();
    }

    public final void prepareForYiya() {
        closeFolder(false);
        hideDesktopMenu();
        if (editMode) {
            exitEditMode(false, false);
        }
    }

    // ---------------------------------------------------------------- item views

    /** Makes the view of an item: an icon, a folder icon or a widget. */
    public final View createItemView(ItemInfo info, CellLayout layout) {
        if (info instanceof UriWidgetInfo || info instanceof PendingWidgetInfo) {
            View widget = createWidgetView(info);
            if (widget != null) {
                widget.setTag(info);
            }
            return widget;
        }
        LauncherItemView view = ItemViewFactory.create(info, launcher, getViewType(info));
        if (view == null) {
            return null;
        }
        view.setTag(info);
        view.setOnClickListener(new ItemClickListener(this));
        return view;
    }

    /** The live icons (as FolderLayout draws them): calendar 103, clock 102, memory clean 104; else an icon. */
    private static int getViewType(ItemInfo info) {
        if (info instanceof FolderInfo) {
            return 101;
        }
        AppShortcut shortcut = (AppShortcut) info;
        if (shortcut.getIconInfo() == AppType.CALENDAR) {
            return 103;
        }
        if (shortcut.getIconInfo() == AppType.CLOCK) {
            return 102;
        }
        if ("qlauncher://launcher_app_cleanmemory".equals(shortcut.uri)) {
            return 104;
        }
        return 100;
    }

    /** The launcher's own widgets by uri, and the app widgets bound to the widget host. */
    private View createWidgetView(ItemInfo info) {
        if (info instanceof PendingWidgetInfo) {
            int appWidgetId = ((PendingWidgetInfo) info).appWidgetId;
            AppWidgetProviderInfo providerInfo = AppWidgetManager.getInstance(launcher).getAppWidgetInfo(appWidgetId);
            if (providerInfo == null) {
                return null;
            }
            return widgetHost.createView(launcher, appWidgetId, providerInfo);
        }
        String uri = ((UriWidgetInfo) info).uri;
        if ("qlauncher://launcher_widget_weather_clock".equals(uri)) {
            return new LauncherClockWidget(launcher, info.spanY);
        }
        if ("qlauncher://launcher_widget_search".equals(uri)) {
            searchWidget = new LauncherSearchWidget(launcher);
            return searchWidget;
        }
        if ("qlauncher://launcher_widget_analog_clock".equals(uri)) {
            return new LauncherAnalogClockWidget(launcher);
        }
        return null;
    }

    public final LauncherSearchWidget getSearchWidget() {
        return searchWidget;
    }

    public final View createFolderItemView(AppShortcut info, boolean inFolder) {
        LauncherItemView view = ItemViewFactory.create(info, launcher, getViewType(info));
        if (view != null) {
            view.setTag(info);
            view.setTextColorInFolder(inFolder);
            view.setOnClickListener(new ItemClickListener(this));
        }
        return view;
    }

    /** Starts the app of a tapped shortcut, or opens a tapped folder. */
    final void onItemClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof FolderInfo) {
            openFolder((FolderInfo) tag, v);
        } else if (v instanceof LauncherMemoryView) {
            ((LauncherMemoryView) v).startClean();
        } else if (tag instanceof AppShortcut && "qlauncher://launcher_app_yiya".equals(((AppShortcut) tag).uri)) {
            launcher.yiyaCreate(true);
        } else if (tag instanceof AppShortcut && "qlauncher://launcher_app_setting".equals(((AppShortcut) tag).uri)) {
            launcher.openMainSetting();
        } else if (tag instanceof AppShortcut && "qlauncher://launcher_app_scan".equals(((AppShortcut) tag).uri)) {
            // the QR scanner, opened as the search widget's scan button opens it
            launcher.startActivityForResultSafely(new Intent(launcher, CaptureActivity.class), 5);
        } else if (tag instanceof AppShortcut && "qlauncher://launcher_app_swap_wallpaper".equals(((AppShortcut) tag).uri)) {
            new SwapWallpaperFrame(launcher).swap();
        } else if (tag instanceof AppShortcut && "qlauncher://launcher_app_flashlight".equals(((AppShortcut) tag).uri)) {
            // FlashService keeps the torch on; a second tap stops it, as removing the icon or the screen going off does
            Intent flash = new Intent(launcher, FlashService.class);
            if (FlashLight.isOn) {
                launcher.stopService(flash);
            } else {
                launcher.startService(flash);
            }
        } else if (tag instanceof AppShortcut && ((AppShortcut) tag).intent != null) {
            launcher.startActivitySafely(((AppShortcut) tag).intent, tag);
        }
    }

    /** Long press: an item starts a drag (with the items selected in folders); an empty page opens edit mode. */
    final boolean onItemLongClick(View v) {
        if (v instanceof WorkspaceScreen && workspace.isSwitchingPages() && !transitioning && !dragController.isDragging()) {
            // a page of the overview opens the screen manager (page thumbnails to open, add, delete and reorder)
            exitScreenEditing(false, -1);
            new ThumbnailManageView(launcher).open();
            return true;
        }
        if (loading || transitioning || dragController.isDragging() || workspace.isSwitchingPages()) {
            return false;
        }
        if (v.getTag() instanceof ItemInfo && v.getParent() instanceof CellLayout) {
            if (SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop")) { // as Folder's long press
                Toast.makeText(launcher, R.string.deskTop_lock_tips, Toast.LENGTH_SHORT).show();
                return true;
            }
            prepareDrag();
            workspace.startDrag(v, selectedItems);
            return true;
        }
        if (v instanceof WorkspaceScreen) {
            enterEditMode(true, 0);
            return true;
        }
        return false;
    }

    /** A tap on an item in an open folder acts as on the home screen. */
    public final void onFolderItemClick(View v, FolderInfo folderInfo) {
        onItemClick(v);
    }

    /** A new folder item at the cell; it is stored with its first items when its view is made (createFolderView). */
    public final FolderInfo createFolder(String title, long container, int screen, int cellX, int cellY) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = title;
        folderInfo.container = container;
        folderInfo.screen = screen;
        folderInfo.cellX = cellX;
        folderInfo.cellY = cellY;
        FolderManager.getInstance().addFolder(folderInfo);
        return folderInfo;
    }

    public final LauncherFolderView createFolderView(CellLayout layout, FolderInfo folderInfo, long container, int screen, int cellX,
            int cellY, boolean insertAtFront) {
        // the worker inserts the folder and moves the items it holds now into it
        launcherManager.placeItemInfo(folderInfo, container, screen, cellX, cellY);
        LauncherFolderView view = (LauncherFolderView) createItemView(folderInfo, layout);
        workspace.placeItem(view, container, screen, cellX, cellY, 1, 1);
        return view;
    }

    private void openFolder(FolderInfo folderInfo, View folderView) {
        if (folderInfo.isItemTypeEight() && SettingsManager.getInstance().launcherModule.getString("private_folder_password") != null) {
            showPasswordVerifyDialog();
            return;
        }
        Folder folder = Folder.createFolder(launcher);
        folder.bindFolderInfo(folderInfo);
        folder.setFolderView((LauncherFolderView) folderView);
        dragLayer.addView(folder);
        folder.animateOpen(true);
        if (folderInfo.isItemTypeEight()) {
            privateFolderView = folder;
        }
    }

    public final void openPrivateFolder(boolean needInputAuth) {
        FolderInfo folderInfo = FolderManager.getInstance().getPrivateFolder();
        if (folderInfo == null) {
            return;
        }
        // settings has checked the pattern already; needInputAuth: no auth info is stored yet, it is asked for
        onPrivatePasswordVerified();
        if (needInputAuth) {
            showPrivateAuthDialog();
        }
    }

    /** The folder's icon; the private folder has none on the home screen, so the open folder gets one of its own. */
    private LauncherFolderView folderViewOf(FolderInfo folderInfo) {
        View view = workspace.findItemView(folderInfo);
        return (LauncherFolderView) (view != null ? view : createItemView(folderInfo, null));
    }

    public final void closeFolder(boolean animate) {
        Folder folder = workspace.getOpenFolder();
        if (folder != null) {
            folder.requestClose(animate);
            if (folder == privateFolderView) {
                privateFolderView = null;
            }
        }
    }

    public final boolean hasFolderOfType(int itemType) {
        for (FolderInfo info : FolderManager.getInstance().getFolders()) {
            if (info.itemType == itemType) {
                return true;
            }
        }
        return false;
    }

    public final void updateFolderView(FolderInfo folderInfo) {
        View view = workspace.findItemView(folderInfo);
        if (view instanceof LauncherFolderView) {
            ((LauncherFolderView) view).updatePreview(folderInfo.getPreviewItems());
        }
    }

    public final void notifyFolderChanged(FolderInfo folderInfo) {
        folderInfo.notifyContentsChanged();
        updateFolderView(folderInfo);
    }

    public final void removeEmptyFolder(FolderInfo folderInfo) {
        if (folderInfo.items.isEmpty()) {
            removeFolder(folderInfo);
        }
    }

    /** Removes a folder with its items from the home screen and the database. */
    public final void removeFolder(FolderInfo folderInfo) {
        closeFolder(false);
        workspace.removeItemView(folderInfo);
        FolderManager.getInstance().removeFolder(folderInfo);
        launcherManager.removeItemInfo(folderInfo);
    }

    /** Deletes a folder but not its apps (the delete target's "release all apps"): they go back to the home screen. */
    public final void removeFromWorkspace(FolderInfo folderInfo) {
        workspace.removeItemView(folderInfo);
        FolderManager.getInstance().removeFolder(folderInfo);
        for (AppShortcut item : new ArrayList<AppShortcut>(folderInfo.items)) {
            addItemToHome(item);
        }
        folderInfo.items.clear();
        launcherManager.removeItemInfo(folderInfo);
    }


    public final void deleteItem(FolderInfo folderInfo) {
        removeFolder(folderInfo);
        workspace.removeEmptyScreens();
    }

    public final void onFolderDialogConfirmed(FolderInfo folderInfo) {
        if (folderDialog != null) {
            folderDialog.dismiss();
            folderDialog = null;
        }
        removeEmptyFolder(folderInfo);
    }

    public final void addItemToHome(ItemInfo item) {
        int[] cell = new int[2];
        int screen = workspace.findLastScreenWithSpace(cell, item.spanX, item.spanY);
        if (screen < 0) {
            showOutOfSpace();
            return;
        }
        if (screen >= workspace.getChildCount()) {
            workspace.addScreen(launcher, false);
        }
        item.container = -100L;
        View view = createItemView(item, workspace.getLayoutAt(screen));
        workspace.placeItem(view, -100L, screen, cell[0], cell[1], item.spanX, item.spanY);
        if (item.itemId < 0) {
            launcherManager.placeItemInfo(item, -100L, screen, cell[0], cell[1]);
        } else {
            launcherManager.moveItemInfo(item, -100L, screen, cell[0], cell[1]);
        }
    }

    /** An app dropped on the header's private target goes into the private folder. */
    public final void addToPrivateFolder(AppShortcut shortcut) {
        List<AppShortcut> list = new ArrayList<AppShortcut>(1);
        list.add(shortcut);
        highlightItems(list);
    }

    // ---------------------------------------------------------------- model callbacks
    // What the manager's runnables pass: addItemsAnimated, addItemsAt, bindItemsAt (the classification
    // preview's batches) and updateItems get items to show. The others get ItemBundle lists (first = the item
    // shown, second = an item that takes its place, info = the folder holding it): unbindItems takes those items
    // off the home screen; refreshItems, replaceItems and addItemsForPackage show them again as they are now.

    public final void unbindItems(List list) {
        for (Object o : list) {
            ItemBundle bundle = (ItemBundle) o;
            if (bundle.first != null) {
                unbindItem(bundle.first, bundle.info);
            }
        }
    }

    private void bindItem(ItemInfo item) {
        if (item == null) {
            return;
        }
        if (item.isInFolder()) {
            FolderInfo folderInfo = FolderManager.getInstance().getFolder(item.container);
            if (folderInfo != null) {
                folderInfo.addItem(item);
                updateFolderView(folderInfo);
            }
            return;
        }
        if (workspace.findItemView(item) != null) {
            return;
        }
        if (item.container != -100L && item.container != -101L) {
            // The private folder and others kept off the screens: known to the folder manager only.
            if (item instanceof FolderInfo) {
                FolderManager.getInstance().addFolder((FolderInfo) item);
            }
            return;
        }
        if (item.container == -101L) {

            View view = createItemView(item, hotseat.getLayout());
            if (view != null) {
                workspace.placeItem(view, -101L, item.screen, item.cellX, item.cellY, item.spanX, item.spanY);
            }
            return;
        }
        while (item.screen >= workspace.getChildCount()) {
            workspace.addScreen(launcher, false);
        }
        View view = createItemView(item, workspace.getLayoutAt(item.screen));
        if (view != null) {
            workspace.placeItem(view, item.container, item.screen, item.cellX, item.cellY, item.spanX, item.spanY);
        }
        if (item instanceof FolderInfo) {
            FolderManager.getInstance().addFolder((FolderInfo) item);
        }
    }

    /** Takes an item off the home screen, or out of its folder. */
    private void unbindItem(ItemInfo item, FolderInfo folderInfo) {
        if (folderInfo == null && item.isInFolder()) {
            folderInfo = FolderManager.getInstance().getFolder(item.container);
        }
        if (folderInfo != null) {
            if (item instanceof AppShortcut) {
                folderInfo.removeItem((AppShortcut) item);
            }
            updateFolderView(folderInfo);
            return;
        }
        workspace.removeItemView(item);
        if (item instanceof FolderInfo) {
            FolderManager.getInstance().removeFolder((FolderInfo) item);
        }
    }

    /** Shows an item again as it is now; with a second item, that one takes the first one's place. */
    private void rebindItem(ItemBundle bundle) {
        ItemInfo item = bundle.first;
        FolderInfo folderInfo = bundle.info;
        if (folderInfo == null && item.isInFolder()) {
            folderInfo = FolderManager.getInstance().getFolder(item.container);
        }
        if (folderInfo != null) {
            if (bundle.second instanceof AppShortcut && item instanceof AppShortcut) {
                if (folderInfo.items.contains(item)) {
                    folderInfo.replaceItem((AppShortcut) item, (AppShortcut) bundle.second);
                } else {
                    folderInfo.addItem(bundle.second);
                }
            } else if (item instanceof AppShortcut) {
                folderInfo.notifyItemChanged((AppShortcut) item);
            }
            updateFolderView(folderInfo);
            return;
        }
        if (bundle.second != null) {
            workspace.removeItemView(item);
            bindItem(bundle.second);
            return;
        }
        View view = workspace.findItemView(item);
        if (view instanceof LauncherItemView) {
            ((LauncherItemView) view).bindItem(item);
        } else if (view != null) {
            view.invalidate();
        }
    }

    private void rebindItems(List list) {
        for (Object o : list) {
            ItemBundle bundle = (ItemBundle) o;
            if (bundle.first != null) {
                rebindItem(bundle);
            }
        }
    }

    public final void addItemsAnimated(List list, boolean animate) {
        for (Object o : list) {
            bindItem((ItemInfo) o);
        }
        if (animate && !list.isEmpty()) {
            ItemInfo first = (ItemInfo) list.get(0);
            if (first.container == -100L) {
                workspace.snapToPage(first.screen);
            }
        }
    }

    public final void addItemsAt(List list, int start, int end) {
        addItemsAnimated(list.subList(start, Math.min(end, list.size())), false);
    }

    public final void addItemsForPackage(List list, String packageName) {
        rebindItems(list);
    }

    public final void clearItems() {
        closeFolder(false);
        for (int i = 0; i < workspace.getChildCount(); i++) {
            CellLayout layout = workspace.getLayoutAt(i);
            if (layout != null) {
                layout.removeAllViews();
                // a load binds into the grid now set (the auto-test layouts and the settings change it)
                layout.setGridSize(LauncherManagerRefined.getWorkspaceXCount(), LauncherManagerRefined.getWorkspaceYCount());
            }
        }
        hotseat.getLayout().removeAllViews();
        for (FolderInfo folderInfo : FolderManager.getInstance().getFolders()) {
            FolderManager.getInstance().removeFolder(folderInfo);
        }
    }

    /**
     * Puts the apps into the private folder (item type 8): they leave the folder they were in, and their
     * place in the private folder is stored (the drop on the private target, the manager's item matches).
     */
    public final void highlightItems(List list) {
        FolderInfo privateFolder = FolderManager.getInstance().getPrivateFolder();
        if (privateFolder == null || list == null) {
            return;
        }
        for (Object o : list) {
            if (!(o instanceof AppShortcut) || ((AppShortcut) o).container == privateFolder.itemId) {
                continue;
            }
            AppShortcut item = (AppShortcut) o;
            FolderInfo source = item.isInFolder() ? FolderManager.getInstance().getFolder(item.container) : null;
            if (source != null) {
                source.removeItem(item);
                updateFolderView(source);
            }
            launcherManager.moveItemInfo(item, privateFolder.itemId, 0, privateFolder.items.size(), 0);
            privateFolder.addItem(item);
        }
        updateFolderView(privateFolder);
    }

    /** A load from the cloud backup left this many screens fewer (LoadPackageTask): the last ones go. */
    public final void onScreenChanged(int removedCount) {
        for (int i = 0; i < removedCount && workspace.getChildCount() > 1; i++) {
            workspace.removeScreen(workspace.getChildCount() - 1);
        }
    }

    /** A load is about to bind its items (LoadPackageTask, AppListLoadTask): what is shown goes first. */
    public final void refresh() {
        clearItems();
    }

    /** Draws the pages and the dock bar again. */
    public final void redraw() {
        for (int i = 0; i < workspace.getChildCount(); i++) {
            workspace.getChildAt(i).invalidate();
        }
        hotseat.invalidate();
    }


    public final void refreshItems(List list) {
        rebindItems(list);
    }

    public final void bindItemsAt(List list, int start, int end) {
        addItemsAt(list, start, end);
    }

    /** A load from the cloud backup left this many screens more (LoadPackageTask): they are added. */
    public final void removeScreen(int addedCount) {
        for (int i = 0; i < addedCount; i++) {
            workspace.addScreen(launcher, false);
        }
    }

    public final void replaceItems(List list) {
        rebindItems(list);
    }

    /** The wallpaper changed (LauncherManagerRefined's receiver): the pages are drawn again over it. */
    public final void reset() {
        redraw();
    }


    public final void selectScreen(int screen) {
        workspace.snapToPage(screen);
    }

    /**
     * A load that applied a theme tells whether the theme is now in use (LoadPackageTask): the
     * "applying" dialog goes; the theme screens show the result from the broadcast.
     */
    public final void setDragging(boolean themeApplied) {
        launcher.hideCircleLoadingView();
    }


    /**
     * A load has bound all its items (LoadPackageTask, passing whether it rebuilt the desktop for a new
     * locale; AppListLoadTask and the sync pass false): the home screen is no longer loading.
     */
    public final void setLoading(boolean rebuilt) {
        this.loading = false;
    }


    public final void setReady(boolean ready) {
        if (ready) {
            resumeInteraction();
        } else {
            loading = true;
        }
    }

    /** The classification preview has bound its items: it shows from this page (animated or at once). */
    public final void setScreenEnabled(int screen, boolean animate) {
        if (animate) {
            workspace.snapToPage(screen);
        } else {
            workspace.setCurrentPage(screen);
        }
    }


    /** A wallpaper picked in the edit panel has been set (its file), or not: the panel shows the current one. */
    public final void setStatus(boolean success, String filePath) {
        if (!success) {
            Toast.makeText(launcher, R.string.setting_wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        } else if (workspaceEdit != null) {
            workspaceEdit.refreshMenu();
        }
    }


    /** A load step (its cost, percent and message id): this home screen has no progress view, so it is only logged. */
    public final void showProgress(float cost, int percent, int textId) {
        QRomLog.d("HomeScreenController", "load progress " + percent + "% (" + cost + ")");
    }


    /** Push items of the WeChat source: shown where they were placed, or refreshed when already shown. */
    public final void updateItems(List list, boolean refreshFolders) {
        for (Object o : list) {
            ItemInfo item = (ItemInfo) o;
            View view = workspace.findItemView(item);
            if (view instanceof LauncherItemView) {
                ((LauncherItemView) view).bindItem(item);
            } else if (view == null) {
                bindItem(item);
            }
            if (refreshFolders && item.isInFolder()) {
                FolderInfo folderInfo = FolderManager.getInstance().getFolder(item.container);
                if (folderInfo != null) {
                    updateFolderView(folderInfo);
                }
            }
        }
    }

    public final void onPrepare() {
        classifyActive = true;
        closeFolder(false);
    }

    public final void onBindStart() {
        loading = true;
        clearItems();
    }

    public final void onBindFinish() {
        classifyActive = false;
        previewFlagged = true;
        resumeInteraction();
        showPreviewBar(true);
    }

    private void showPreviewBar(boolean show) {
        if (previewBar == null && show) {
            previewBar = LayoutInflater.from(launcher).inflate(R.layout.launcher_classify_preview_bar, dragLayer, false);
            PreviewClickListener listener = new PreviewClickListener(this);
            previewBar.findViewById(R.id.preview_ok).setOnClickListener(listener);
            previewBar.findViewById(R.id.preview_cancel).setOnClickListener(listener);
            dragLayer.addView(previewBar);
        }
        if (previewBar != null) {
            previewBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    // ---------------------------------------------------------------- classification preview

    public final boolean hasPendingClassifyDialog() {
        return pendingClassifyDialog;
    }

    public final void clearPendingFlag(boolean pending) {
        pendingClassifyDialog = pending;
    }

    public final boolean isClassifyActive() {
        return classifyActive;
    }

    public final boolean isPreviewFlagged() {
        return previewFlagged;
    }

    public final void showClassifyDialog() {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(launcher, 1 | 4 | 128);
        dialog.setTitle(R.string.setting_classify_all);
        dialog.setMessage(R.string.setting_classify_all_confirm);
        dialog.setButtons(android.R.string.cancel, R.string.ok);
        dialog.setButtonListeners(new ClassifyCancelClickListener(this, dialog), new ClassifyPreviewClickListener(this, dialog));
        dialog.setDismissListener(new ClassifyToastDismissListener(this));
        dialog.show();
    }

    public final void onPreviewConfirmed() {
        previewFlagged = false;
        showPreviewBar(false);
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_234");
    }

    /** Leaves the classification preview, keeping the old layout. */
    public final void restoreHomeView() {
        previewFlagged = false;
        showPreviewBar(false);
        launcher.getClassificPreviewManager().onCancel();
    }

    public final void exitPreviewLayout() {
        restoreHomeView();
        launcherManager.tryRefreshApps(launcherManager.consumePendingReload());
    }

    // ---------------------------------------------------------------- desktop menu

    public final boolean isDesktopMenuShowing() {
        return desktopMenu != null;
    }

    public final boolean isDesktopMenuLocked() {
        return menuLocked || loading;
    }

    public final boolean isMenuAnimating() {
        return menuAnimating;
    }

    public final void setPendingMenuRefresh(boolean pending) {
        pendingMenuRefresh = pending;
    }

    public final void showDesktopMenu(boolean animate) {
        if (desktopMenu != null || launcher == null) {
            return;
        }
        desktopMenu = (BaseDesktopMenu) LayoutInflater.from(launcher).inflate(R.layout.launcher_desktop_menu, dragLayer, false);
        desktopMenu.setCallback(this);
        dragLayer.addView(desktopMenu);
        desktopMenu.setProgress(1.0F);
    }

    public final void showDesktopMenu(int page) {
        showDesktopMenu(true);
    }

    public final void hideDesktopMenu() {
        if (desktopMenu != null) {
            handler.post(new RemoveViewRunnable(this, -1));
        }
    }

    public final void onMenuItemClick(int id) {
        onMenuSelected(id);
    }

    /** Closes the menu and runs the chosen entry; 0 only closes it. */
    public final void onMenuSelected(int id) {
        hideDesktopMenu();
        if (id == R.string.menu_edit) {
            enterEditMode(true, 0);
        } else if (id == R.string.menu_wall_paper) {
            enterEditMode(true, 2);
        } else if (id == R.string.menu_screen) {
            showScreenOverview();
        } else if (id == R.string.menu_desktop) {
            launcher.openMainSetting();
        }
    }

    /** Called as the menu view is removed (the runnable removes it, then clears the field); position is the page the menu showed. */
    final void onMenuRemoved(int position) {
        menuAnimating = false;
    }

    public final void recordDownGlide() {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_98");
    }

    public final void recordTripleClick() {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_99");
    }

    // ---------------------------------------------------------------- edit mode and screens

    public final void enterEditMode(boolean animate, int tab) {
        if (editMode || workspaceEdit == null) {
            return;
        }
        editMode = true;
        closeFolder(false);
        hideDesktopMenu();
        hotseat.animateIn(animate);
        workspaceEdit.showWorkspaceEdit(animate);
        if (tab == 2) { // the show animation opens on the tools; the menu's wallpaper entry wants that tab
            workspaceEdit.selectTab(R.id.title_wallpaper);
        }
    }

    public final void exitEditMode(boolean animate, boolean immediately) {
        if (!editMode) {
            return;
        }
        workspaceEdit.hideWorkspaceEdit(animate && !immediately);
        if (immediately || !animate) {
            onExitEdit();
        }
    }

    public final void onExitEdit() {
        editMode = false;
        hotseat.animateOut(true);
        workspace.removeEmptyScreens();
    }

    public final void hideEditMenus(boolean animate) {
        if (workspaceEdit != null) {
            workspaceEdit.hideWorkspaceEdit(animate);
        }
    }

    public final void refreshEditView() {
        if (workspaceEdit != null) {
            workspaceEdit.refreshMenu();
        }
    }

    public final void onItemAddedFromEdit() {
        refreshEditView();
    }

    public final void exitScreenEditing(boolean animate, int screen) {
        workspace.setOverviewState(0, animate);
        if (screen >= 0 && screen < workspace.getChildCount()) {
            workspace.snapToPage(screen);
        }
    }

    public final void showScreenOverview() {
        closeFolder(false);
        workspace.setOverviewState(1, true);
    }

    /** The screen manager goes over the home screen, which hides behind it. */
    public final void addOverlay(View view) {
        if (view.getParent() == null) {
            dragLayer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        dragLayer.setOverlayShowing(true);
        workspace.setVisibility(View.INVISIBLE);
        hotseat.setVisibility(View.INVISIBLE);
    }

    /** The screen manager's closing zoom began: the home screen shows again. */
    public final void onManageViewZoom(View view) {
        workspace.setVisibility(View.VISIBLE);
        hotseat.setVisibility(View.VISIBLE);
        dragLayer.setOverlayShowing(false);
    }

    /** A shortcut with this uri is on the home screen or in a folder. */
    public final boolean hasShortcut(String uri) {
        return launcherManager.getItemByKey(uri) != null;
    }

    /** A widget with this uri is on the home screen. */
    public final boolean hasWidgetFor(String uri) {
        for (Object o : new ArrayList<Object>(launcherManager.workspaceItems)) {
            if (o instanceof UriWidgetInfo && uri != null && uri.equals(((UriWidgetInfo) o).uri)) {
                return true;
            }
        }
        return false;
    }

    public final void refreshScreenManager() {

        handler.post(new Runnable() {
            public void run() {
                workspace.requestLayout();
            }
        });
    }

    public final void refreshWorkspaceLayout() {
        workspace.removeEmptyScreens();
        workspace.requestLayout();
    }

    public final void beginAutoArrange() {
        closeFolder(false);
        transitioning = true;
        handler.post(new Runnable() {
            public void run() {
                transitioning = false;
            }
        });
    }

    /** Icon animations pause while pages move and resume on the page shown afterwards. */
    public final void updateIconAnimations(boolean enabled) {
        iconAnimationsEnabled = enabled;
        if (enabled) {
            CellLayout layout = workspace.getLayoutAt(workspace.getCurrentScreen());
            if (layout != null) {
                layout.invalidate();
            }
        }
    }

    final boolean isIconAnimationEnabled() {
        return iconAnimationsEnabled;
    }

    final void setCurrentPage(int page) {
        currentPage = page;
    }

    final void setPreviousPage(int page) {
        previousPage = page;
    }

    public final boolean isSwapLocked() {
        return swapHintBusy;
    }

    public final void markLockScreenPending() {
        lockScreenPending = true;
    }

    public final void refreshSwapWallpaper() {
        swapCounter++;
        handler.postDelayed(new ResetRunnable(this), 3000);
        lastSwapCounter = swapCounter;
    }

    // ---------------------------------------------------------------- drag

    public final void prepareDrag() {
        closeFolder(false);
        hideDesktopMenu();
    }

    public final void setDragObject(DragObject dragObject) {
        this.dragObject = dragObject;
    }

    /** An app that cannot be uninstalled (a system app) goes back to its place at once. */
    public final void startDragRemoval(DragObject d) {
        dragObject = d;
        restoreDragState();
    }

    public final void prepareDragRemoval(DragObject d) {
        dragObject = d;
        if (headerBar != null) {
            headerBar.keepOpen();
        }
    }

    public final void clearDragState() {
        dragObject = null;
    }

    public final void restoreDragState() {
        if (dragObject != null && dragObject.dragSource != null) {
            dragObject.dragSource.onDrop(null, dragObject, false, false);
        }
        dragObject = null;
        refreshWorkspaceLayout();
    }

    public final void refreshDragState() {
        dragObject = null;
        refreshWorkspaceLayout();
    }

    /** After every drag: the dock bar closes its gap and the edit panel refreshes. */
    public final void onDragFinished() {
        hotseat.endDrag();
        if (editMode) {
            refreshEditView();
        }
    }

    public final boolean hasUnavailableApps() {
        for (ItemInfo item : workspace.getAllItems()) {
            if (item instanceof AppShortcut && !((AppShortcut) item).launchable) {
                return true;
            }
        }
        return false;
    }

    public final void onItemDeleted() {
        refreshWorkspaceLayout();
    }

    public final void showOutOfSpace() {
        Toast.makeText(launcher, R.string.no_space_left_tips, Toast.LENGTH_SHORT).show();
    }

    // ---------------------------------------------------------------- selection (folders)

    public final List<AppItemKey> getSelectedItems() {
        return selectedItems;
    }

    public final void deselectItem(AppItemKey key, View view) {
        selectedItems.remove(key);
        if (key.model instanceof AppShortcut) {
            key.model.selected = false;
        }
    }

    public final void clearSelection() {
        for (AppItemKey key : selectedItems) {
            if (key.model instanceof AppShortcut) {
                key.model.selected = false;
            }
        }
        selectedItems.clear();
    }

    // ---------------------------------------------------------------- private folder dialogs

    public final void showPasswordSetDialog() {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(launcher, 1 | 32 | 64);
        dialog.setTitle(R.string.set_password_tips);
        dialog.setContentLayout(R.layout.launcher_private_pattern);
        TextView status = (TextView) dialog.findViewById(R.id.pattern_status);
        LockPatternView pattern = (LockPatternView) dialog.findViewById(R.id.pattern_view);
        privatePasswordInput = null;
        pattern.setOnPatternListener(new PasswordPatternListener(this, status, pattern, dialog));
        dialog.setButtons(android.R.string.cancel);
        dialog.setButtonListeners(new ClearPendingClickListener(this, dialog));
        dialog.setDismissListener(new ClearPasswordOnDismissListener(this));
        dialog.setOnKeyListener(new MenuKeyListener(this));
        privateLockDialog = dialog;
        dialog.show();
    }

    public final void showPasswordVerifyDialog() {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(launcher, 1 | 32 | 64);
        dialog.setTitle(R.string.input_current_password);
        dialog.setContentLayout(R.layout.launcher_private_pattern);
        TextView status = (TextView) dialog.findViewById(R.id.pattern_status);
        LockPatternView pattern = (LockPatternView) dialog.findViewById(R.id.pattern_view);
        pattern.setOnPatternListener(new PasswordVerifyListener(this, status, pattern, dialog));
        dialog.setButtons(android.R.string.cancel);
        dialog.setButtonListeners(new DismissClickListener(this, dialog));
        dialog.setDismissListener(new PasswordDialogDismissListener(this));
        passwordVerifyDialog = dialog;
        dialog.show();
    }

    /** The pattern in the verify dialog matched: the private folder opens. */
    final void onPrivatePasswordVerified() {
        if (passwordVerifyDialog != null) {
            passwordVerifyDialog.dismiss();
        }
        FolderInfo folderInfo = FolderManager.getInstance().getPrivateFolder();
        if (folderInfo != null) {
            Folder folder = Folder.createFolder(launcher);
            folder.bindFolderInfo(folderInfo);
            folder.setFolderView(folderViewOf(folderInfo));
            dragLayer.addView(folder);
            folder.animateOpen(true);
            privateFolderView = folder;
        }
    }

    public final void showPrivateAuthDialog() {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(launcher, 1 | 2 | 128);
        dialog.setTitle(R.string.private_folder_setting);
        dialog.setButtons(android.R.string.cancel, R.string.ok);
        EditText input = dialog.getInputView();
        dialog.setButtonListeners(new HideInputDismissClickListener(this, input, dialog),
                new PasswordConfirmClickListener(this, dialog, input));
        dialog.setDismissListener(new FolderDismissListener(this));
        passwordResetDialog = dialog;
        dialog.show();
        if (input != null) {
            handler.postDelayed(new ShowInputRunnable(this, input), 200);
        }
    }

    public final void dismissPasswordSetDialog() {
        if (privateLockDialog != null) {
            privateLockDialog.dismiss();
        }
    }

    public final void dismissPasswordVerifyDialog() {
        if (passwordVerifyDialog != null) {
            passwordVerifyDialog.dismiss();
        }
    }

    public final void dismissPasswordResetDialog() {
        if (passwordResetDialog != null) {
            passwordResetDialog.dismiss();
        }
    }

    public final void dismissPasswordHintDialog() {
        if (passwordHintDialog != null) {
            passwordHintDialog.dismiss();
            passwordHintDialog = null;
        }
    }

    // ---------------------------------------------------------------- other dialogs

    public final void showStateDialog() {
        if (alertDialog != null) {
            return;
        }
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(launcher, 1 | 4 | 128);
        dialog.setTitle(R.string.launcher_state_title);
        dialog.setMessage(R.string.launcher_state_msg);
        dialog.setButtons(android.R.string.cancel, R.string.launcher_state_settings);
        dialog.setButtonListeners(new DismissClickListener(this, dialog), new DisplaySettingsClickListener(this, dialog));
        dialog.setDismissListener(new ClearFieldOnDismissListener(this));
        dialog.setOnKeyListener(new KeyBlockListener(this));
        alertDialog = dialog;
        dialog.show();
    }

    /** The prompt to make this launcher the default home; null while another dialog shows. */
    public final QubeAlertDialogV2 getDefaultDesktopDialog() {
        if (QubeAlertDialogV2.isDialogShowing(launcher)) {
            return null;
        }
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(launcher, 1 | 4 | 128);
        dialog.setTitle(R.string.guide_set_default_title);
        dialog.setButtons(android.R.string.cancel, R.string.setting_default_desktop);
        dialog.setButtonListeners(new DismissClickListener(this, dialog), new SetDefaultHomeClickListener(this, dialog));
        dialog.setCancelListener(new StatCancelListener(this));
        return dialog;
    }

    public final void onDialogDismissed() {
        alertDialog = null;
    }

    /**
     * Handles a request from a notification or another app: reqMode 1 offers to install the apk
     * file at url, any other mode opens the url.
     */
    public static void showDialogForRequest(Launcher launcher, int reqMode, int startType, Uri url, int reqFlag, Bundle extraData) {
        if (url == null) {
            return;
        }
        HomeScreenController controller = launcher.getLauncherUI();
        if (reqMode == 1 && "file".equals(url.getScheme())) {
            java.io.File file = new java.io.File(url.getPath());
            QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(launcher, 1 | 4 | 128);
            dialog.setTitle(R.string.appstore_install_text);
            dialog.setMessage(file.getName());
            dialog.setButtons(android.R.string.cancel, R.string.appstore_install_text);
            dialog.setButtonListeners(new DismissClickListener(controller, dialog), new DeleteFileClickListener(controller, dialog, file));
            dialog.setCancelListener(new StatCancelListener(controller));
            dialog.show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            if (extraData != null) {
                intent.putExtras(extraData);
            }
            launcher.startActivitySafely(intent, null);
        }
    }

    final void queuePendingAction(int requestCode, Intent data) {
        pendingActions.add(new Object[] { Integer.valueOf(requestCode), data });
        if (!loading) {
            runPendingActions();
        }
    }

    /**
     * A widget picked for the home screen: one that has a configuration screen goes there first (its answer
     * comes back as REQUEST_CREATE_APPWIDGET); else it is placed, spanning the cells its minimum size needs.
     */
    private void addAppWidget(int requestCode, int appWidgetId) {
        AppWidgetProviderInfo providerInfo = appWidgetId == -1 ? null : AppWidgetManager.getInstance(launcher).getAppWidgetInfo(appWidgetId);
        if (providerInfo == null) {
            return;
        }
        if (requestCode == Launcher.REQUEST_PICK_APPWIDGET && providerInfo.configure != null) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(providerInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            launcher.startActivityForResultSafely(intent, Launcher.REQUEST_CREATE_APPWIDGET);
            return;
        }
        PendingWidgetInfo info = new PendingWidgetInfo(appWidgetId);
        info.packageName = providerInfo.provider.getPackageName();
        info.className = providerInfo.provider.getClassName();
        int[] span = CellLayout.computeSpan(providerInfo.minWidth, providerInfo.minHeight, null,
                LauncherManagerRefined.getWorkspaceXCount(), LauncherManagerRefined.getWorkspaceYCount());
        info.spanX = span[0];
        info.spanY = span[1];
        addItemToHome(info);
    }

    private void runPendingActions() {

        ArrayList<Object[]> actions = new ArrayList<Object[]>(pendingActions);
        pendingActions.clear();
        for (Object[] action : actions) {
            int requestCode = ((Integer) action[0]).intValue();
            Intent data = (Intent) action[1];
            if (data != null && (requestCode == Launcher.REQUEST_PICK_APPWIDGET || requestCode == Launcher.REQUEST_CREATE_APPWIDGET)) {
                addAppWidget(requestCode, data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
            } else if (data != null && data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT) != null) {
                AppShortcut shortcut = launcherManager.parseShortcutIntent(data);
                if (shortcut != null) {
                    addItemToHome(shortcut);
                }
            }
        }
    }

    // ---------------------------------------------------------------- feedback panel

    public final boolean isFeedbackShowing() {
        return userFeedback != null;
    }

    public final boolean isFeedbackInteractive() {
        return userFeedback != null && userFeedback.isBusy();
    }

    public final void hideFeedback() {
        if (userFeedback != null) {
            userFeedback.hideDetail();
            new ClearAnimationListener(this).onAnimationEnd();
        }
    }

    public final void dismissFeedback() {
        if (userFeedback != null) {
            userFeedback.saveDraft();
            hideFeedback();
        }
    }

    public final void collapse() {
        hideFeedback();
    }

    public final void dismissQuickSetting() {
        hideDesktopMenu();
    }

    public final void onBrowserOpened() {
        closeFolder(false);
    }

    public final WebHubLayout getWebHub() {
        return webHub;
    }

    public final boolean isWebHubShowing() {
        return webHub.getVisibility() == View.VISIBLE;
    }

    /** The browser went to the web hub (its multi-window button): the hub shows instead of the pages. */
    public final void showWebHub() {
        if (!isWebHubShowing()) {
            workspace.setVisibility(View.INVISIBLE);
            webHub.setVisibility(View.VISIBLE);
            webHub.onHubShow(launcher);
        }
    }

    public final void hideWebHub() {
        webHub.onHubHide(launcher);
        webHub.setVisibility(View.GONE);
        workspace.setVisibility(View.VISIBLE);
    }

    public final void onHubEnter() {
        hotseat.hide();
        if (indicator != null) {
            indicator.slideOut(true);
        }
    }

    public final void onHubExit() {
        hotseat.show();
        if (indicator != null) {
            indicator.slideIn(true);
        }
    }

    // ---------------------------------------------------------------- unread badges

    /** Missed calls not yet seen, from the call log. */
    final int countNewCalls() {
        return count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" });
    }

    /** Unread messages in the SMS inbox. */
    final int countUnreadMessages() {
        return count(Uri.parse("content://sms/inbox"), "read=?", new String[] { "0" });
    }

    private int count(Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = launcher.getContentResolver().query(uri, new String[] { "_id" }, selection, args, null);
            return cursor != null ? cursor.getCount() : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Opening the call log or messages app marks the badge as seen. */
    final void onBadgeAppClicked(boolean calls) {
        LauncherManagerRefined.postToWorker(calls ? new MarkCallClickedRunnable(this) : new MarkMessageClickedRunnable(this));
    }
}
