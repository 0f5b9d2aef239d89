/*
 * Runs the expanded launcher folder panel: a scrollable CellLayout grid of shortcut views, an
 * editable title, and extra lock, add and release buttons for itemType 8 folders (add only for
 * itemType 9). bindFolderInfo attaches the panel to a FolderInfo model and registers it as that
 * model's listener, so model callbacks keep the grid in step, and grid positions are written back
 * through the launcher manager. animateOpen measures the panel against its parent and scales the
 * scroll view out of the folder icon. requestClose saves positions and calls animateClose, whose
 * non-animated path ends in closeFolder detaching the panel. As DragSource it starts drags of
 * items on long click; as DropTarget it tracks hovered cells, auto-scrolls and takes in dropped
 * items.
 */
package com.tencent.qlauncher.folder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.ActionEvent;
import com.tencent.qlauncher.common.ActionListener;
import com.tencent.qlauncher.compatibility.view.ViewHelper;
import com.tencent.qlauncher.drag.DragItem;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DragSource;
import com.tencent.qlauncher.drag.DragView;
import com.tencent.qlauncher.drag.DropTarget;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.AppItemKey;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.DragLayer;
import com.tencent.qlauncher.home.FolderLayout;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.home.WorkspaceScreen;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.FolderListener;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.thirdpartycoop.mm.WeChatUtil;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.widget.v2.LauncherFolderView;
import com.tencent.qlauncher.widget.v2.LauncherItemView;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the click, long-click, key, focus and editor listener for its own buttons, its
 * grid and every item view that addItemView creates, so onClick and onLongClick tell sources apart
 * by identity or tag.
 */
public class Folder extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnKeyListener, View.OnLongClickListener, TextView.OnEditorActionListener, DragSource, DropTarget,
        FolderListener {

    /**
     * Cast from the constructor context, so the panel must be inflated with a Launcher activity
     * context or construction fails with a ClassCastException.
     */
    protected Launcher launcher;
    public FolderEditText nameEditor;
    private ImageView lockButton;
    private ImageView addButton;
    private ImageView releaseButton;
    private ImageView wxGroupCling;
    private ImageView wxGroupClingHand;
    View lineView;
    private FolderScrollView scrollView;
    private int maxContentHeight;
    /**
     * Static and filled once from the first instance's resources, then shared by every folder;
     * saveFolderName falls back to it when the name field is left empty.
     */
    private static String defaultName;
    private static String hintText;
    /**
     * Held for hideKeyboardAndSave, which closes the soft keyboard using this panel's window
     * token.
     */
    private final InputMethodManager inputMethodManager;
    private ProgressBar progressBar;

    /**
     * Reads the dimension resources that measureLayout and getHitRect2 later combine, and sets the
     * folder grid width to one column fewer than the workspace has.
     */
    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlwaysDrawnWithCacheEnabled(false);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        Resources res = getResources();

        // Lazy static initialisation: later instances reuse the strings loaded by the first one.
        if (defaultName == null) {
            defaultName = res.getString(R.string.folder_name);
        }

        if (hintText == null) {
            hintText = res.getString(R.string.folder_hint_text);
        }

        dropTargetPadding = res.getDimensionPixelSize(R.dimen.drop_target_drag_padding);
        // Cache values
        dropTargetBarHeight = res.getDimensionPixelSize(R.dimen.drop_target_bar_height);
        titleHeight = res.getDimensionPixelSize(R.dimen.folder_title_height);
        lineHeight = res.getDimensionPixelSize(R.dimen.folder_line_height);
        int margin = res.getDimensionPixelSize(R.dimen.folder_line_bottom_margin);
        // The bottom margin is folded into lineHeight, so every later sum that uses it
        // (topPadding, maxContentHeight, scrollTop) counts the line and its margin together.
        lineHeight += margin;
        minPaddingBottom = res.getDimensionPixelSize(R.dimen.folder_min_padding_bottom);
        paddingBottom = res.getDimensionPixelSize(R.dimen.folder_padding_bottom);

        launcher = (Launcher) context;
        // Lets the panel itself take focus in touch mode, which saveFolderName and the
        // non-animated open rely on when they call requestFocus to move focus away from the name
        // editor.
        setFocusableInTouchMode(true);
        // Example: a workspace 5 columns wide gives a 4-column folder grid; animateOpen compares
        // this value again on each open and rebuilds the grid if it has changed.
        columnCount = LauncherManagerRefined.getWorkspaceXCount() - 1;
    }

    /**
     * Folder grid width in columns; ensureCellCapacity divides the item count by it to get the row
     * count.
     */
    private int columnCount;

    /**
     * Looks up the child views declared in the inflated layout; each id must be present or the
     * following calls fail with a NullPointerException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        scrollView = (FolderScrollView) findViewById(R.id.folder_scroll);
        // The scroll view is given a back reference to this panel.
        scrollView.setFolder(this);
        cellLayout = (CellLayout) findViewById(R.id.folder_celllayout);
        cellLayout.setGridMode(4);

        CellLayout layout = cellLayout;

        nameEditor = (FolderEditText) findViewById(R.id.folder_name);
        lineView = findViewById(R.id.folder_line);
        FolderLineStyle.applyLineBackground(lineView);

        lockButton = (ImageView) findViewById(R.id.lock_button);
        lockButton.setOnClickListener(this);
        addButton = (ImageView) findViewById(R.id.add_button);
        addButton.setOnClickListener(this);
        releaseButton = (ImageView) findViewById(R.id.release_button);
        releaseButton.setOnClickListener(this);

        wxGroupCling = (ImageView) findViewById(R.id.wxgroup_cling);
        wxGroupClingHand = (ImageView) findViewById(R.id.wxgroup_cling_hand);

        nameEditor.setOnBackKeyListener(this);
        nameEditor.setOnKeyListener(this);
        nameEditor.setOnFocusChangeListener(this);
        // The grid is a click target of its own, so a tap on empty grid space reaches onClick as v
        // == cellLayout.
        cellLayout.setOnClickListener(this);
        nameEditor.setOnEditorActionListener(this);
        // Select-all on focus means typing replaces the whole current name instead of inserting
        // into it.
        nameEditor.setSelectAllOnFocus(true);
        // The flags are OR'd into the existing input type, so whatever the layout set is kept,
        // with suggestions turned off and word capitalisation added.
        nameEditor.setInputType(nameEditor.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }

    /**
     * Dialogs opened from this panel are dismissed when it leaves the window, together with the
     * four password dialogs owned by the launcher UI, and the spinner is removed so the next open
     * does not start with a stale one.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        launcher.getLauncherUI().dismissPasswordSetDialog();
        launcher.getLauncherUI().dismissPasswordVerifyDialog();
        launcher.getLauncherUI().dismissPasswordResetDialog();
        launcher.getLauncherUI().dismissPasswordHintDialog();

        if (addAppDialog != null) {
            addAppDialog.dismiss();
        }
        if (releaseDialog != null) {
            releaseDialog.dismiss();
        }
        hideProgress();
    }

    /**
     * Rows are ceil(itemCount / columnCount); for example 9 items in 4 columns give ceil(2.25) = 3
     * rows and a 4x3 grid, while 0 items give 0 rows. After resizing, every occupied cell's child
     * is passed to updateChildCell so its layout matches the new grid size.
     */
    private void ensureCellCapacity(int itemCount) {
        int rows = (int) Math.ceil((double) itemCount / (double) columnCount);
        cellLayout.setGridSize(columnCount, rows);
        for (int y = 0; y < cellLayout.getCountY(); y++) {
            for (int x = 0; x < cellLayout.getCountX(); x++) {
                View v = cellLayout.getChildAtCell(x, y);
                if (v != null) {
                    cellLayout.updateChildCell(v);
                }
            }
        }
    }

    /**
     * The cling is hidden on any click in an itemType 9 folder before the click is dispatched by
     * source view.
     */
    @Override
    public void onClick(View v) {
        if (folderInfo.isItemTypeNine()) {
            hideWxGroupCling();
        }
        // On a tap on empty grid space the folder closes with animation, except for itemType 8
        // folders, which stay open.
        if (v == cellLayout) {
            // a click on the empty grid area closes the folder
            if (folderInfo.itemType != 8) {
                requestClose(true);
            }
        } else if (v == lockButton) {
            // Whether a password is already stored decides between asking for it and setting a new
            // one.
            boolean setPassword = (SettingsManager.getInstance().launcherModule.getString("private_folder_password") != null) ? true : false;
            if (setPassword) {
                launcher.getLauncherUI().showPasswordVerifyDialog();
            } else {
                launcher.getLauncherUI().showPasswordSetDialog();
            }
        } else if (v == addButton) {
            // In itemType 8 folders, adding is refused while the desktop is locked, and the dialog
            // opens only if the title-sorted shortcut list still has entries after
            // removeDynamicApps filters it; otherwise a toast says that everything is already
            // added.
            if (isPrivateFolder()) {
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_350");
                if (!SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop", false)) {
                    LauncherDataHelper helper = new LauncherDataHelper();
                    List list = helper.getShortcutsSortedByTitle();
                    PrivateFolderAddAppAdapter.removeDynamicApps(list);
                    if (list.size() > 0) {
                        showAddAppDialog();
                    } else {
                        Toast.makeText(getContext(), R.string.private_folder_apps_all_added, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.deskTop_lock_tips, Toast.LENGTH_SHORT).show();
                }
            } else if (isCoopFolder() && !launcher.getWorkspace().isSwitchingPages()) {
                if (!WeChatUtil.hasFeature(getContext(), "fun2")) {
                    Toast.makeText(getContext(), R.string.upgraded_wx_version_tips, Toast.LENGTH_SHORT).show();
                } else if (!WeChatUtil.hasBatchShortcut(getContext())) {
                    Toast.makeText(getContext(), R.string.connection_wx_failed_tips, Toast.LENGTH_SHORT).show();
                }
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_417");
            }
        } else if (v == releaseButton) {
            // release private folder button
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_352");
            // Release is also refused while the desktop is locked, and with no items a toast is
            // shown instead of the confirmation dialog.
            if (!SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop", false)) {
                if (folderInfo.items.size() > 0) {
                    showReleaseDialog();
                } else {
                    Toast.makeText(getContext(), R.string.private_folder_no_app_need_release, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.deskTop_lock_tips, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other view is an item view made by addItemView, so the click goes to the
            // launcher UI along with this folder's model.
            launcher.getLauncherUI().onFolderItemClick(v, folderInfo);
        }

    }

    /**
     * Set while the add-app dialog exists; onDialogAlertDismiss clears it and onDetachedFromWindow
     * dismisses it if it is still set.
     */
    QubeAlertDialogV2 addAppDialog;

    /**
     * Builds a 3-column picker grid and hands it to AdapterLoadTask on a thread pool, so the grid
     * gets its adapter asynchronously and can show empty at first. The dialog height comes from a
     * dimension resource; OK goes to AddAppConfirmListener with the grid, and Cancel to
     * CancelDialogListener.
     */
    @TargetApi(9)
    private void showAddAppDialog() {
        addAppDialog = QubeAlertDialogV2.create(getContext(), 160);

        GridView gridView = new GridView(getContext());
        // A transparent cache colour hint and a transparent selector keep the grid from painting a
        // background or a highlight behind items.
        gridView.setCacheColorHint(0);
        gridView.setSelector(new ColorDrawable(0));
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(3);
        // The fading edge follows the launcher's animation support flag.
        if (LauncherUtils.supportsAnimation()) {
            gridView.setVerticalFadingEdgeEnabled(true);
        } else {
            gridView.setVerticalFadingEdgeEnabled(false);
        }
        // setOverScrollMode exists from API 9, which is why the method is marked @TargetApi(9) and
        // the call is guarded by the version flag.
        if (!LauncherApp.sLessGingerbread) {
            gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        new AdapterLoadTask(this).executeOnThreadPool(new GridView[]{gridView});
        int padding = getResources().getDimensionPixelSize(R.dimen.folder_setting_add_app_gridview_height);
        addAppDialog.setCustomView(gridView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding), true);
        addAppDialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
        addAppDialog.setButtonListeners(new AddAppConfirmListener(this, addAppDialog, gridView),
                new View.OnClickListener[]{new CancelDialogListener(this, addAppDialog)});
        addAppDialog.setDismissListener(new FolderDismissListener(this));

        addAppDialog.show();
    }

    /** The add-app dialog has closed. */
    final void onDialogAlertDismiss(DialogInterface dialog) {
        // Dropping the reference lets onDetachedFromWindow skip a dialog that is already gone.
        addAppDialog = null;
    }

    QubeAlertDialogV2 releaseDialog;

    /** The release dialog has closed. */
    final void onDialogPopDismiss(DialogInterface dialog) {
        // Cleared the same way as addAppDialog, so onDetachedFromWindow only dismisses a release
        // dialog that is still showing.
        releaseDialog = null;
    }


    /**
     * Shows an OK/Cancel confirmation; OK is handled by FolderDialogClickListener and Cancel by
     * DismissDialogListener, each given this panel and the dialog.
     */
    private void showReleaseDialog() {
        releaseDialog = QubeAlertDialogV2.create(getContext(), 133);

        releaseDialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
        releaseDialog.setButtonListeners(new FolderDialogClickListener(this, releaseDialog),
                new View.OnClickListener[]{new DismissDialogListener(this, releaseDialog)});
        releaseDialog.setDismissListener(new FolderPopupDismissListener(this));

        releaseDialog.setTitle(R.string.info);
        releaseDialog.setMessage(R.string.private_folder_release_app_tips);

        releaseDialog.show();
    }

    /**
     * Starts dragging items out of the folder and returns true in every path except one: the view
     * is not in touch mode, where it returns false. Destroyed folders only show a toast, and
     * nothing happens while pages are switching or a drag is running. If other items are selected
     * (possibly in other folders), they join the drag, their views are removed from their grids,
     * and this panel closes at once.
     */
    @Override
    public boolean onLongClick(View v) {
        if (folderInfo.isDestroyed()) {
            // show toast: recommend apps do not support long clicking
            Toast.makeText(launcher, R.string.recommend_app_longclick_tips, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (launcher.getWorkspace().isSwitchingPages() || launcher.getDragController().isDragging()) {
            return true;
        }
        // The haptic flags make the long-press vibration play even if the system or the view has
        // turned haptic feedback off.
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        // With the desktop locked only a toast is shown, but fadeOutChrome below still runs.
        if (SettingsManager.getInstance().launcherModule.getBoolean("lock_desktop")) {
            Toast.makeText(launcher, R.string.deskTop_lock_tips, Toast.LENGTH_SHORT).show();
        } else {
            final Object tag = v.getTag();
            if (tag instanceof AppShortcut) {
                final AppShortcut dragOriginItem = (AppShortcut) tag;
                if (!v.isInTouchMode()) {
                    return false;
                }
                List<AppItemKey> selectedItem = launcher.getLauncherUI().getSelectedItems();
                // Every selected item is deselected, and each distinct folder that held one is
                // gathered so its workspace icon preview can be redrawn once it has lost the item.
                if (selectedItem != null && !selectedItem.isEmpty()) {
                    List<FolderInfo> folders = new ArrayList<FolderInfo>();
                    for (AppItemKey itemKey : selectedItem) {
                        if (itemKey != null && itemKey.model != null) {
                            if (itemKey.itemInfo != null && !folders.contains(itemKey.itemInfo)) {
                                folders.add(itemKey.itemInfo);
                            }
                            launcher.getLauncherUI().deselectItem(itemKey, null);
                        }
                    }
                    if (!folders.isEmpty()) {
                        // refresh folder preview
                        for (FolderInfo folder : folders) {
                            View view = launcher.getLauncherUI().getWorkspace().findItemView(folder);
                            if (view instanceof LauncherFolderView) {
                                ((LauncherFolderView) view).updatePreview(folder.getPreviewItems());
                            }
                        }
                    }
                }
                AppItemKey itemKey = new AppItemKey(dragOriginItem, folderInfo);
                // The pressed item is taken out of the selection (by equals on AppItemKey) so it
                // is not added to dragItems a second time by the loop below.
                if (selectedItem != null && selectedItem.contains(itemKey)) {
                    selectedItem.remove(itemKey);
                }
                Bitmap dragBitmap = null;
                List<DragItem> dragItems = new ArrayList<DragItem>();
                dragItems.add(new DragItem((ItemInfo) v.getTag(), folderInfo));
                // With a single item the workspace captures the pressed view's own bitmap and
                // dragBitmap stays null; with a selection a composite bitmap of all items is
                // built.
                if (selectedItem == null || selectedItem.isEmpty()) {
                    launcher.getLauncherUI().getWorkspace().captureDragBitmap(v);
                } else {
                    dragBitmap = launcher.getLauncherUI().getWorkspace().createDragBitmap(v, selectedItem);
                    // The model's refresh flag is cleared and the panel closes without animation
                    // before the other selected views are pulled out of their grids.
                    folderInfo.needsRefresh = false;
                    animateClose(false);

                    for (int i = 0; i < selectedItem.size(); i++) {
                        AppItemKey item = selectedItem.get(i);
                        if (item != null && item.model != null) {
                            dragItems.add(new DragItem(item.model, item.itemInfo));

                            // remove view
                            View child = launcher.getLauncherUI().getWorkspace().findItemView(item.model);
                            if (child != null) {
                                ViewHelper.removeAnim(child);
                                ViewParent parent = child.getParent();
                                if (parent instanceof CellLayout) {
                                    ((CellLayout) parent).removeView(child);
                                }
                            }

                        }
                    }
                    // The selection is emptied once its items are in dragItems, so the launcher UI
                    // no longer lists them as selected.
                    selectedItem.clear();
                }

                launcher.getLauncherUI().getWorkspace().beginDrag(v, dragBitmap, dragItems, this, true);
                // The origin cell is recorded before the view leaves the grid: onDrop(DragObject)
                // puts the view back at dragOrigin when the same item is dropped here, and
                // onItemRemoved skips draggedItem because its view is already gone.
                draggedItem = dragOriginItem;
                dragOrigin[0] = dragOriginItem.cellX;
                dragOrigin[1] = dragOriginItem.cellY;
                this.draggedView = v;
                cellLayout.removeView(this.draggedView);
            }

            // Dims the name and line and shows the container background for the drop phase;
            // fadeInChrome in onDrop reverses this.
            fadeOutChrome();
        }
        return true;
    }

    /**
     * Set by onFocusChange when the name field gains focus and cleared only by saveFolderName.
     */
    public final boolean isNameFocused() {
        return nameFocused;
    }

    private void markNameFocused() {
        nameFocused = true;
    }

    /**
     * Shared by the IME Done action and the Enter key: it closes the keyboard and then saves the
     * name.
     */
    public final void hideKeyboardAndSave() {
        inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
        saveFolderName(true);
    }

    /**
     * Nothing is saved for a destroyed folder. An empty field falls back to defaultName; for
     * example, clearing the name and pressing Done stores the default folder name. After the
     * update, focus moves to the panel and the selection collapses to offset 0, so the field is
     * left with no highlighted text.
     */
    public final void saveFolderName(boolean finishEdit) {
        if (!folderInfo.isDestroyed()) {
            String newTitle = nameEditor.getText().toString();
            newTitle = TextUtils.isEmpty(newTitle) ? defaultName : newTitle;
            folderInfo.setTitle(newTitle);
            if (folderInfo.itemId <= 0) {
                LauncherApp.getInstance().getLauncherManager().updateItemInfo(folderInfo);
            } else {
                LauncherApp.getInstance().getLauncherManager().updateItemInfo(folderInfo);
            }
            requestFocus();
            Selection.setSelection(nameEditor.getText(), 0, 0);
            nameFocused = false;
        }
    }

    /**
     * Only IME_ACTION_DONE is consumed; other actions return false and are left to the default
     * handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboardAndSave();
            return true;
        }
        return false;
    }

    public final View getNameEditor() {
        return nameEditor;
    }

    public final View getAddButton() {
        return addButton;
    }

    /**
     * itemType 8 selects the extra lock, add and release buttons, the stricter drop hit area and
     * the other bottom padding in measureLayout.
     */
    public final boolean isPrivateFolder() {
        return folderInfo.itemType == 8;
    }

    /**
     * itemType 9 gets the add button and the first-open cling, and animateOpen keeps its name
     * field disabled.
     */
    public final boolean isCoopFolder() {
        return folderInfo.itemType == 9;
    }

    // folder info
    public FolderInfo folderInfo;
    // grid holding the folder items
    private CellLayout cellLayout;
    // item being dragged out of the folder and its view
    private AppShortcut draggedItem;
    private View draggedView;
    /**
     * Set by onDrop(DragObject) when an item is dropped back into its own folder, so that
     * onItemAdded and onItemsAdded, fired by the following folderInfo.addItem, do not add a second
     * view; it is reset by the source-side onDrop and by abortDrag.
     */
    boolean itemDropped = false;
    // whether the name editor has focus
    private boolean nameFocused = false;
    // folder icon position, used for the open and close animation
    private int dragOffset[] = new int[2];
    /**
     * -1 while scrolling up, 1 while scrolling down, 0 when not scrolling; autoScroll restarts the
     * scroll view only when the direction changes.
     */
    private int scrollDirection = 0;
    /**
     * A single buffer reused by collectItemViews, so each caller gets the same list, which is
     * cleared and refilled on the next call.
     */
    private final ArrayList childViews;
    // animation
    private float openScaleX, openScaleY;
    /**
     * Filled by measureLayout; animateOpen animates the scroll view from these scale and offset
     * values to identity, and animateClose animates back to them.
     */
    private float openTranslationX, openTranslationY;

    // action listener for hover and close
    ActionListener hoverUpdater;
    /**
     * FolderEventListener runs when the hover timer fires and FolderCloseListener when the close
     * timer fires; each is given this panel.
     */
    ActionListener closeListener;

    // action event for hover and close events
    private final ActionEvent hoverAnimator;
    /**
     * The hover timer restarts each time the drag moves to a new cell; the close timer is armed on
     * drag exit and cancelled on drag enter or by onDrop.
     */
    private final ActionEvent closeTimer;

    // folder icon on the workspace
    LauncherFolderView folderView;

    /**
     * Values used here: -1 before the first measure, 0 after measureLayout or a non-animated
     * close, 2 after a non-animated open; isClosed and isOpened test them, and onItemRemoved
     * treats 1 specially.
     */
    int openState = -1;

    /**
     * Marks a grid compaction postponed while openState is 1 or after abortDrag; closeFolder
     * applies and clears it.
     */
    private boolean needsRefresh = false;

    private boolean suspended = false;

    /**
     * Creates the listeners, timers and coordinate buffers.
     */
    {

        // Instance initialisers run before the constructor body, so these final fields exist
        // before any other code touches them; each int array holds an (x, y) cell pair.
        hoverUpdater = new FolderEventListener(this);
        closeListener = new FolderCloseListener(this);

        childViews = new ArrayList();

        hoverAnimator = new ActionEvent();

        closeTimer = new ActionEvent();

        cellCoords = new int[2];
        hoverCell = new int[2];
        dragOrigin = new int[2];
    }

    /*
     * Sets the folder icon view this folder belongs to.
     */
    public final void setFolderView(LauncherFolderView f) {
        // Must be set before the panel opens or closes, since measureLayout, animateClose,
        // closeFolder and onDrop all dereference the icon view.
        folderView = f;
    }

    /*
     * Returns the folder info.
     */
    public final FolderInfo getFolderInfo() {
        return folderInfo;
    }

    /*
     * Binds the folder info to this folder.
     */
    public final void bindFolderInfo(FolderInfo info) {
        // Rebinding the same model, or null, does nothing. Otherwise the grid is emptied, the
        // listener registration moves from the old model to the new one, the grid is sized for the
        // item count, one view is added per item at its stored cell (or the first free cell), the
        // grid is compacted, and the buttons and title are set for the folder type.
        if (folderInfo == info || info == null) {
            return;
        }
        // The old model's views are removed first so the grid only ever holds views of the bound
        // model.
        cellLayout.removeAllViews();

        if (folderInfo != null) {
            folderInfo.removeListener(this);
        }
        folderInfo = info;
        folderInfo.addListener(this);
        ArrayList folderItems = info.items;
        int count = folderItems.size();

        // ensure cell capacity here
        ensureCellCapacity(count);

        for (int i = 0; i < count; i++) {
            AppShortcut item = (AppShortcut) folderItems.get(i);
            addItemView(item);
        }
        resetCellLayout();
        folderInfo.addListener(this);

        // for private folder
        if (isPrivateFolder()) {
            updateLockIcon();
            addButton.setImageDrawable(createIconSelector(R.drawable.launcher_setting_privite_folder_add, R.drawable.launcher_setting_privite_folder_add_pressed));

            lockButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
            releaseButton.setVisibility(View.VISIBLE);
        } else if (isCoopFolder()) {
            addButton.setImageDrawable(createIconSelector(R.drawable.launcher_setting_privite_folder_add, R.drawable.launcher_setting_privite_folder_add_pressed));

            addButton.setVisibility(View.VISIBLE);
            lockButton.setVisibility(View.GONE);
            releaseButton.setVisibility(View.GONE);
        } else {
            lockButton.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            releaseButton.setVisibility(View.GONE);
        }

        if (!defaultName.contentEquals(folderInfo.title)) {
            nameEditor.setText(folderInfo.title);
        } else {
            nameEditor.setText(defaultName);
        }
    }

    /*
     * Creates a Folder instance.
     *
     * @param context
     *            Launcher activity
     * @return a Folder instance.
     */
    public static Folder createFolder(Context context) {
        // Inflates with a null root, so the root layout's params apply only once the panel is
        // added to a parent; the layout's root must be a Folder or the cast fails.
        Folder folder = (Folder) LayoutInflater.from(context).inflate(R.layout.launcher_user_folder, null);
        return folder;
    }

    private void forwardTouchPoint(int w, int h) {
        // Passes the cell width and height from FolderLayout to the grid as floats.
        cellLayout.setCellSize((float) w, (float) h);
    }

    /**
     * measure this folder with parent, include scrollview and celllayout
     *
     */
    private void measureLayout() {
        ViewParent parent = getParent();
        setParentVisibility(parent, View.INVISIBLE);
        if (parent instanceof ViewGroup) {
            int parentWidth = ((ViewGroup) parent).getWidth();
            int parentHeight = ((ViewGroup) parent).getHeight();

            // pass the folder cell size to the cell layout
            final int cellWidth = FolderLayout.getInstance().getCellAreaWidth();
            final int cellHeight = FolderLayout.getInstance().getCellHeight();
            forwardTouchPoint(cellWidth, cellHeight);

            // align name and bottom line
            alignNameAndLine(parentWidth);

            int height = cellLayout.getDesiredHeight() + 20;

            topPadding = (parentHeight - height - 2 * titleHeight + lineHeight) / 2;
            topPadding = Math.max(topPadding, 0);

            // itemType 8 folders subtract the smaller minPaddingBottom, which leaves room for a
            // taller grid area.
            if (folderInfo.itemType == 8) {
                maxContentHeight = parentHeight - titleHeight - lineHeight - topPadding - minPaddingBottom;
            } else {
                maxContentHeight = parentHeight - titleHeight - lineHeight - topPadding - paddingBottom;
            }

            // While the workspace is in overview mode or switching pages the panel background is
            // transparent; otherwise it gets a translucent dark fill.
            boolean enableAlignScreen = this.launcher.getWorkspace().isOverviewMode() || this.launcher.getWorkspace().isSwitchingPages();
            setBackgroundColor(enableAlignScreen ? 0 : 0x90000000);
            // update padding
            setPadding(0, topPadding, 0, 0);

            // For ordinary folders the start shape is the folder icon: its rect in parent
            // coordinates, shrunk on each side by half the outer-minus-inner icon size. Scale is
            // rect size over panel size, and translation is rect centre minus panel centre.
            // Example: scrollWidth 600, parent width 1080 gives scrollLeft 240; a 120-wide rect
            // centred at x 300 gives scaleX 0.2 and translationX = 300 - 240 - 300 = -240.
            if (folderInfo.itemType != 8 && !folderInfo.isDestroyed()) {
                int scrollWidth = cellLayout.getContentWidth() + 20;
                int maxHeight = cellLayout.getContentHeight() + 20;
                // The height used for scaling is capped at the grid's content height plus 20.
                if (height >= maxHeight) {
                    height = maxHeight;
                }
                int scrollLeft = (parentWidth - scrollWidth) / 2;
                int scrollTop = topPadding + titleHeight + lineHeight;

                // Under the drag layer the icon position comes from the drag layer; on a workspace
                // screen it is the icon's cell layout x/y plus the screen padding. Any other
                // parent keeps dragOffset from the previous open.
                if (parent instanceof DragLayer) {
                    launcher.getDragLayer().getLocationInDragLayer(folderView, dragOffset);
                } else if (parent instanceof WorkspaceScreen) {
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) folderView.getLayoutParams();
                    dragOffset[0] = lp.x + ((WorkspaceScreen) getParent()).getPaddingLeft();
                    dragOffset[1] = lp.y + ((WorkspaceScreen) getParent()).getPaddingTop();
                }
                Rect r = folderView.getIconRect();
                r.offset(dragOffset[0], dragOffset[1]);
                int margin = (folderView.getIconOuterSize() - folderView.getIconInnerSize()) / 2;
                r.top += margin;
                r.right -= margin;
                r.left += margin;
                r.bottom -= margin;

                int cc = cellLayout.getCountY();
                // With 3 rows or fewer the start rect keeps only rows/3 of its height, so its
                // proportions follow the grid; for example a 120 px tall rect with 2 rows gives rh
                // 40 and a bottom at top + 80.
                if (cc <= 3) {
                    int rh = r.height() / 3;
                    r.bottom = rh * cc + r.top;
                }
                openScaleX = r.width() / (float) scrollWidth;
                openScaleY = r.height() / (float) height;

                openTranslationX = (float) r.centerX() - (float) scrollLeft - (float) scrollWidth / 2;
                openTranslationY = (float) r.centerY() - (float) scrollTop - (float) height / 2;

            } else {
                // itemType 8 and destroyed folders grow from 0.2 scale about the panel's own
                // centre, with no offset.
                openScaleX = 0.2f;
                openScaleY = 0.2f;
                openTranslationX = 0;
                openTranslationY = 0;
            }
            openState = 0;
        }
    }

    private void alignNameAndLine(int parentWidth) {
        final LauncherApp app = LauncherApp.getInstance();
        int defaultSize = app.getResources().getDimensionPixelSize(R.dimen.launcher_theme_icon_outer_size);
        int supportSize = app.getResources().getDimensionPixelSize(R.dimen.launcher_theme_icon_inner_size);
        final float scaleFactor = 0.95f;
        // iconSize = min(cellWidth * 0.95, outer) / outer * inner. Example: cell 200, outer 160,
        // inner 128 gives 190 capped to 160, so 128. With a content width of 800 in a 1080 parent,
        // cellLeft is 140 and leftMargin is 140 + (200 - 128) / 2 = 176, so the title starts where
        // the first icon does.
        int iconSize = (int) ((cellLayout.getCellWidth() * scaleFactor > defaultSize ? defaultSize : cellLayout.getCellWidth() * scaleFactor) / defaultSize * supportSize);
        LayoutParams nameLayoutParams = (LayoutParams) nameEditor.getLayoutParams();
        int cellLeft = (parentWidth - cellLayout.getContentWidth()) / 2;
        int leftMargin = cellLeft + (cellLayout.getCellWidth() - iconSize) / 2;

        if (nameLayoutParams != null) {
            // Equal left and right margins keep the name field and the line centred over the grid;
            // the params are only written when the margin has changed.
            if (leftMargin != nameLayoutParams.leftMargin) {
                nameLayoutParams.leftMargin = leftMargin;
                nameLayoutParams.rightMargin = leftMargin;
            }
        }

        LayoutParams lineLayoutParams = (LayoutParams) lineView.getLayoutParams();
        if (lineLayoutParams != null) {
            if (leftMargin != lineLayoutParams.leftMargin) {
                lineLayoutParams.leftMargin = leftMargin;
                lineLayoutParams.rightMargin = leftMargin;
            }
        }
    }

    /**
     * Order matters: the grid is rebuilt if the workspace column count changed since the last open
     * (relayoutItems gets the old dimensions), the name field's editability and the type-specific
     * icons are set, then measureLayout fills the open scale and offsets that the animators read.
     * With animation the scroll view grows over 300 ms and FolderOpenAnimListener finishes the
     * open; without it the state goes straight to 2.
     */
    @TargetApi(11)
    public final void animateOpen(boolean enableAnim) {
        ViewParent parent = getParent();
        // the column count changed: rebuild the grid
        if (columnCount != LauncherManagerRefined.getWorkspaceXCount() - 1) {
            columnCount = LauncherManagerRefined.getWorkspaceXCount() - 1;
            int countX = cellLayout.getCountX();
            int countY = cellLayout.getCountY();
            ensureCellCapacity(cellLayout.getChildCount());
            cellLayout.relayoutItems(countX, countY);
        }
        // A model marked expanded shows the spinner until onUpdated hides it.
        if (folderInfo.expanded) {
            showProgress();
        }

        // The name becomes read-only while pages switch, for destroyed folders and for itemType 9
        // folders.
        if (!launcher.getWorkspace().isSwitchingPages() && !folderInfo.isDestroyed() && !isCoopFolder()) {
            nameEditor.setEnabled(true);
            nameEditor.setFocusable(true);
            nameEditor.setFocusableInTouchMode(true);
        } else {
            nameEditor.setEnabled(false);
            nameEditor.setFocusable(false);
            nameEditor.setFocusableInTouchMode(false);
        }
        if (folderInfo.isItemTypeEight()) {
            updateLockIcon();
            releaseButton.setImageDrawable(createIconSelector(R.drawable.launcher_setting_privite_folder_release, R.drawable.launcher_setting_privite_folder_release_pressed));
        } else if (folderInfo.isItemTypeNine()) {
            // wechat cooperative folder
            if (!SettingsManager.getInstance().launcherModule.getBoolean("key_has_wxgroup_open", false)) {
                // The persisted flag is set right after the first showing, so the cling appears
                // only on the first open of such a folder on this install.
                showWxGroupCling();
                SettingsManager.getInstance().launcherModule.putBoolean("key_has_wxgroup_open", true);
            }
        }

        measureLayout();

        if (LauncherUtils.supportsAnimation()) {
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(scrollView, "scaleX", openScaleX, 1.0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(scrollView, "scaleY", openScaleY, 1.0f);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(scrollView, "translationX", openTranslationX, 0.0f);
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(scrollView, "translationY", openTranslationY, 0.0f);

            AnimatorSet a = new AnimatorSet();
            a.playTogether(oa1, oa2, oa3, oa4);
            a.setDuration(300);
            a.setInterpolator(new DecelerateInterpolator());
            a.addListener(new FolderOpenAnimListener(this, parent));

            // A hardware layer is used during the animation only from Honeycomb on, and only when
            // the workspace has them enabled.
            if (!LauncherApp.sLessHoneycomb && launcher.getWorkspace().isHardwareLayerEnabled()) {
                setLayerType(LAYER_TYPE_HARDWARE, null);
            }
            a.start();
        } else {
            requestFocus();
            openState = 2;
            if (parent instanceof DragLayer) {
                DisplayHelper.getInstance().setTranslucentNavigationBar(launcher, false);
            }
        }
    }

    /**
     * Plays the open animation in reverse: each single-value ofFloat animates from the scroll
     * view's current value back to the stored open values, and FolderCloseAnimListener handles the
     * end. Without animation, or when animate is false, the panel is removed at once and the icon
     * redrawn.
     */
    @TargetApi(11)
    private void animateClose(boolean animate) {
        if (folderInfo.isItemTypeNine()) {
            hideWxGroupCling();
        }
        if (LauncherUtils.supportsAnimation() && animate) {
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(scrollView, "scaleX", openScaleX);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(scrollView, "scaleY", openScaleY);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(scrollView, "translationX", openTranslationX);
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(scrollView, "translationY", openTranslationY);

            AnimatorSet a = new AnimatorSet();
            a.playTogether(oa1, oa2, oa3, oa4);
            a.setInterpolator(new DecelerateInterpolator());
            a.setDuration(300);
            a.addListener(new FolderCloseAnimListener(this));

            if (!LauncherApp.sLessHoneycomb && launcher.getWorkspace().isHardwareLayerEnabled()) {
                setLayerType(LAYER_TYPE_HARDWARE, null);
            }
            a.start();
        } else {
            closeFolder();
            openState = 0;
            folderView.invalidate();
        }
    }

    /**
     * Only drag layer and workspace screen parents are affected; for a screen its grid's running
     * animation is cleared before the visibility changes.
     */
    private void setParentVisibility(ViewParent parent, int visibility) {
        if (parent instanceof DragLayer) {
            launcher.getLauncherUI().getDesktopView().setVisibility(visibility);
        } else if (parent instanceof WorkspaceScreen) {
            CellLayout c = ((WorkspaceScreen) parent).getCellLayout();
            if (c != null) {
                c.clearAnimation();
                c.setVisibility(visibility);
            }
        }
    }

    @Override
    public final boolean acceptDrop(DragObject dragObject) {
        boolean controlGroup = false;
        List<DragItem> dragItems = dragObject.dragItems;
        List<ItemInfo> modelInfos = new ArrayList<ItemInfo>();
        if (dragItems != null && !dragItems.isEmpty()) {
            // add from model
            for (int i = 0; i < dragItems.size(); i++) {
                if (dragItems.get(i) != null && dragItems.get(i).modelItem != null) {
                    modelInfos.add(dragItems.get(i).modelItem);
                }
            }
        }
        if (!modelInfos.isEmpty()) {
            // every dragged item must be of an allowed type and not this folder
            controlGroup = true;
            for (ItemInfo item : modelInfos) {
                controlGroup = isAllowedItemType(item) && item != folderInfo;
                if (!controlGroup) {
                    break;
                }
            }
        }
        return controlGroup;
    }

    private static boolean isAllowedItemType(ItemInfo item) {
        // Only the item types listed here can be dropped into a folder; a null item is refused.
        return item != null && (item.itemType == 0 || item.itemType == 1 || item.itemType == 2 || item.itemType == 3 || item.itemType == 7 || item.itemType == 10);
    }

    /**
     * Scratch cell pair reused by onDragOver for the nearest cell and by onDrop for a free cell on
     * another screen.
     */
    int[] cellCoords;

    /**
     * Cell under the drag on the last onDragOver; onDragEnter resets it to (-1, -1) so the first
     * move always counts as a new cell.
     */
    private final int[] hoverCell;

    final int[] dragOrigin;

    /**
     * On success the found cell is written into the item's cellX/cellY; on failure the item keeps
     * its old coordinates and false is returned.
     */
    private boolean findFreeCell(AppShortcut info) {
        int cellXY[] = new int[2];
        boolean found = cellLayout.findCellForSpan(cellXY, info.spanX, info.spanY);
        if (found) {
            info.cellX = cellXY[0];
            info.cellY = cellXY[1];
        }
        return found;
    }

    /**
     * Since && binds tighter than ||, the stored cell is used when it is empty and inside the
     * grid, and findFreeCell is tried otherwise. Example: cellX 5 on a 4-column grid fails the
     * range check and a free cell is looked up. If no cell is found the new view is dropped and
     * false is returned; the item id, cast to int, is passed with the view.
     */
    private boolean addItemView(AppShortcut info) {
        boolean added = true;

        View child = launcher.getLauncherUI().createFolderItemView(info, true);
        child.setOnClickListener(this);
        child.setOnLongClickListener(this);

        if (cellLayout.getChildAtCell(info.cellX, info.cellY) == null && info.cellX >= 0 && info.cellY >= 0
                && info.cellX < cellLayout.getCountX() && info.cellY < cellLayout.getCountY() || findFreeCell(info)) {
            CellLayout.LayoutParams params = new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY);
            cellLayout.addViewToCellLayout(child, -1, (int) info.itemId, params, true);
        } else {
            added = false;
        }
        return added;
    }

    @Override
    public final boolean isDropEnabled() {
        return true;
    }

    @Override
    public final void onDragEnter(DragObject dragObject) {
        hoverCell[0] = -1;
        hoverCell[1] = -1;

        closeTimer.cancel();
    }

    /**
     * Compares cells in reading order: a later row, or the same row and a larger column. (0,2) vs
     * (3,1) is true, (2,1) vs (1,1) is true, and equal cells give false.
     */
    private static boolean isBelow(int[] src, int[] dest) {
        return (src[1] > dest[1]) || (src[1] == dest[1] && src[0] > dest[0]);
    }

    /**
     * Reflows items one cell towards the vacancy at start. Each occupied cell between start and
     * end, in reading order, moves into the current vacancy, which then becomes that cell, so
     * start is mutated and ends at the final vacancy. Delays build up as 0, 30, 57, 81, 102 ms,
     * because delay shrinks by 0.9 and shiftDelay is an int. A start outside the grid does
     * nothing.
     */
    final void shiftItems(int[] start, int[] end) {
        if (start[0] < 0 || start[0] >= cellLayout.getCountX() || start[1] < 0 || start[1] >= cellLayout.getCountY()) {
            return;
        }
        int x, y;
        int xMin, xMax;

        boolean changed;
        View child;
        int shiftDelay = 0; // start delay of the next moved item
        float delay = 30f;
        if (isBelow(end, start)) {
            // If start is in the last column, the forward scan begins at the next row, from column
            // 0.
            y = (start[0] >= cellLayout.getCountX() - 1) ? start[1] + 1 : start[1];
            for (; y <= end[1]; y++) {
                xMin = (y == start[1]) ? start[0] + 1 : 0;
                xMax = (y < end[1]) ? cellLayout.getCountX() - 1 : end[0];

                for (x = xMin; x <= xMax; x++) {
                    child = cellLayout.getChildAtCell(x, y);
                    changed = cellLayout.animateChildToPosition(child, start[0], start[1], 230, shiftDelay, true, true);
                    if (changed) {
                        start[0] = x;
                        start[1] = y;
                        shiftDelay += delay;
                        delay = (float) (delay * 0.9);
                    }
                }
            }
        } else {
            // Backward case: the scan runs from the cell before start towards end; if start is in
            // column 0 it begins at the previous row's last column.
            for (y = (start[0] == 0) ? start[1] - 1 : start[1]; y >= end[1]; y--) {
                xMax = (y == start[1]) ? start[0] - 1 : cellLayout.getCountX() - 1;
                xMin = (y > end[1]) ? 0 : end[0];

                for (x = xMax; x >= xMin; x--) {
                    child = cellLayout.getChildAtCell(x, y);
                    changed = cellLayout.animateChildToPosition(child, start[0], start[1], 230, shiftDelay, true, true);
                    if (changed) {
                        start[0] = x;
                        start[1] = y;
                        shiftDelay += delay;
                        delay = (float) (delay * 0.9);
                    }
                }
            }
        }
    }

    // folder drag position update
    @Override
    public final void onDragOver(DragObject dragObject) {

        // The drag view's centre is converted to grid content coordinates before the nearest cell
        // is looked up; autoScroll works on the untranslated y.
        float[] r = computeDragCenter(dragObject.dropX, dragObject.dropY, dragObject.offsetX, dragObject.offsetY, dragObject.dragView, null);

        autoScroll(r[1]);

        adjustDragPosition(r);

        cellCoords = cellLayout.findNearestArea((int) r[0], (int) r[1], 1, 1, cellCoords);

        // The 300 ms hover timer is restarted only when the cell changes, so resting on one cell
        // lets it fire and FolderEventListener acts on that cell.
        if (cellCoords[0] != hoverCell[0] || cellCoords[1] != hoverCell[1]) {
            hoverAnimator.cancel();
            hoverAnimator.setListener(hoverUpdater);
            hoverAnimator.schedule(300L);
            // update current hover cell
            hoverCell[0] = cellCoords[0];
            hoverCell[1] = cellCoords[1];
        }
    }

    /**
     * Only when the grid is taller than the scroll view: within 40 px of the top it scrolls up,
     * within 40 px of the bottom it scrolls down, and elsewhere it stops. Example: scroll view top
     * 300 and y 330 start an upward scroll.
     */
    private void autoScroll(float y) {
        // scroll when dragging near the top or bottom edge
        if (cellLayout.getContentHeight() > scrollView.getHeight()) {
            if (y <= scrollView.getTop() + 40) {
                if (scrollDirection != -1) {
                    scrollView.stopAutoScroll();
                    scrollView.startAutoScroll(-1);
                    scrollDirection = -1;
                }
            } else if (y >= scrollView.getBottom() - 40) {
                if (scrollDirection != 1) {
                    scrollView.stopAutoScroll();
                    scrollView.startAutoScroll(1);
                    scrollDirection = 1;
                }
            } else {
                scrollView.stopAutoScroll();
                scrollDirection = 0;
            }
        }
    }

    /**
     * centre = drop point - touch offset inside the drag view + half the drag region, with integer
     * halving. Example: dropX 500, offset 60, width 160 gives 500 - 60 + 80 = 520. A passed array
     * is filled and returned in place of a new one.
     */
    private static float[] computeDragCenter(int dragX, int dragY, int touchX, int touchY, DragView dragView, float[] inDragCenter) {
        float center[];
        if (inDragCenter == null) {
            center = new float[2];
        } else {
            center = inDragCenter;
        }
        int width = dragView.getDragRegion().width();
        int height = dragView.getDragRegion().height();
        center[0] = dragX - touchX + width / 2;
        center[1] = dragY - touchY + height / 2;
        return center;
    }

    /**
     * Subtracts the scroll view's left/top and 10, then adds the scroll offset. Example: y 700,
     * top 400, scrollY 150 gives 700 - 400 - 10 + 150 = 440.
     */
    private void adjustDragPosition(float[] r) {
        r[0] = r[0] - scrollView.getLeft() - 10;
        r[1] = r[1] - scrollView.getTop() - 10;

        r[1] = r[1] + scrollView.getScrollY();
    }

    /**
     * itemType 8 folders ignore it; other folders postpone compaction, close through the launcher
     * UI and forget the dragged item.
     */
    public final void abortDrag() {
        if (folderInfo.itemType != 8) {
            needsRefresh = true;
            launcher.getLauncherUI().closeFolder(true);
            draggedItem = null;
            draggedView = null;
            itemDropped = false;
        }
    }

    @Override
    public final void onDragExit(DragObject dragObject) {
        // The close timer is armed only while the drag is still live, so leaving the panel
        // mid-drag closes it after 300 ms; auto-scroll and a pending hover are stopped in every
        // case.
        if (!dragObject.dragEnded && !dragObject.cancelled) {
            closeTimer.setListener(closeListener);
            closeTimer.schedule(300L);
        }
        scrollView.stopAutoScroll();
        scrollDirection = 0;
        hoverAnimator.cancel();
    }

    private int topPadding;
    private int dropTargetPadding;
    private int dropTargetBarHeight;
    private int titleHeight;
    private int lineHeight;
    private int minPaddingBottom;
    private int paddingBottom;

    @Override
    public final void onDrop(View toView, DragObject dragObject, boolean itemMove, boolean isCurrentUninstall) {
        fadeInChrome();
        if (!itemMove) {
            folderView.refresh(true);
            List<DragItem> dragItems = dragObject.dragItems;
            Workspace workspace = launcher.getWorkspace();
            for (DragItem item : dragItems) {
                if (item == null || item.modelItem == null) {
                    continue;
                }
                ItemInfo info = item.modelItem;
                if (info.isInFolder()) {
                    FolderInfo fi = item.modelInfo;
                    if (fi != null) {
                        fi.removeItem((AppShortcut) info);
                        fi.addItem(info);
                    }
                    continue;
                }
                CellLayout targetLayout = null;
                if (info.container == -101L) {
                    launcher.getHotseat().rearrangeChildren(true, info.cellX);
                    targetLayout = launcher.getHotseat().getCellLayout();
                } else {
                    targetLayout = workspace.getLayoutAt(info.screen);
                }
                if (targetLayout != null) {

                    boolean onScreen = workspace.indexOfLayout(targetLayout) == workspace.getCurrentScreen();

                    View reassociate = launcher.getLauncherUI().createItemView(info, targetLayout);

                    // On a screen other than the current one, when the workspace disables vacant
                    // cells, the first free cell of that layout is used in place of the stored
                    // cell.
                    if (workspace.isDisableVacant() && !onScreen) {
                        // find available position
                        targetLayout.findCellForSpan(cellCoords, info.spanX, info.spanY);
                        workspace.placeItem(reassociate, info.container, info.screen, cellCoords[0], cellCoords[1], info.spanX, info.spanY);
                    } else {
                        workspace.placeItem(reassociate, info.container, info.screen, info.cellX, info.cellY, info.spanX, info.spanY);
                    }
                }
            }
            folderView.onDrop(dragObject.dragView, !isCurrentUninstall);
        }

        // Drop action
        if (toView != this && closeTimer.isPending()) {
            closeTimer.cancel();
            abortDrag();
        }
        draggedItem = null;
        draggedView = null;
        itemDropped = false;

        launcher.getLauncherUI().getWorkspace().clearDragBitmap();

        if (!suspended) {
            resetCellLayout();
            ensureCellCapacity(getItemCount());
            // Persist data
            refreshItems();
        }
    }

    /**
     * Writes every grid child's current cell back under this folder's id, in row-major order;
     * nothing is written for a destroyed folder.
     */
    private void refreshItems() {
        ArrayList<View> views = collectItemViews(true);
        if (views != null) {
            for (int i = 0; i < views.size(); i++) {
                ItemInfo info = (ItemInfo) views.get(i).getTag();
                if (!folderInfo.isDestroyed()) {
                    LauncherApp.getInstance().getLauncherManager().moveItemInfo(info, folderInfo.itemId, info.screen, info.cellX, info.cellY);
                }
            }
        }
    }

    private void resetCellLayout() {
        cellLayout.compactItems();
    }

    private int getItemCount() {
        return cellLayout.getChildCount();

    }

    @TargetApi(14)
    final void closeFolder() {
        if (launcher.isLauncherDestroyed()) {
            return;
        }
        if (folderInfo.isDestroyed()) {
            folderInfo.clear();
            folderInfo.expanded = false;
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (parent instanceof DragLayer) {
            // For drag layer parents, FolderRemovedRunnable is posted 200 ms after removal.
            postDelayed(new FolderRemovedRunnable(this), 200);
        }
        setParentVisibility(parent, View.VISIBLE);
        launcher.getDragController().removeDropTarget((DropTarget) this);
        clearFocus();
        if (!suspended) {
            folderView.requestFocus();

            if (needsRefresh) {
                resetCellLayout();
                ensureCellCapacity(getItemCount());
                needsRefresh = false;
            }
        }

        // reset the scroll position for the next opening
        if (!LauncherApp.sLessIcecream) {
            if (scrollView != null) {
                scrollView.setScrollY(0);
            }
        }
    }

    /**
     * Linear search by tag identity, not equals; returns null if no grid child carries the item.
     */
    public final View findItemView(AppShortcut item) {
        int count = cellLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = cellLayout.getChildAt(i);
            if (v.getTag() == item)
                return v;
        }
        return null;
    }

    @Override
    public final void onDrop(DragObject dragObject) {
        List<DragItem> dragItems = dragObject.dragItems;
        List<ItemInfo> infos = new ArrayList<ItemInfo>();
        if (dragItems != null && !dragItems.isEmpty()) {
            // add from model
            for (int i = 0; i < dragItems.size(); i++) {
                if (dragItems.get(i) != null && dragItems.get(i).modelItem != null) {
                    infos.add(dragItems.get(i).modelItem);
                }
            }
        }
        if (!infos.isEmpty()) {
            ItemInfo info = infos.get(0);
            if (info == draggedItem) {
                AppShortcut item = (AppShortcut) draggedView.getTag();
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) draggedView.getLayoutParams();
                item.cellX = dragOrigin[0];
                lp.cellX = dragOrigin[0];
                item.cellY = dragOrigin[1];
                lp.cellY = dragOrigin[1];
                cellLayout.addViewToCellLayout(draggedView, -1, (int) info.itemId, lp, true);
                if (dragObject.dragView.isDrawn()) {

                    launcher.getDragLayer().animateViewIntoPosition(dragObject.dragView, draggedView, null, 0, 0);
                } else {
                    draggedView.setVisibility(VISIBLE);
                }
                resetCellLayout();
                itemDropped = true;
            }
            folderInfo.addItem(info);
        }
    }

    @Override
    public final void onItemAdded(AppShortcut item) {
        // Ignored after a drop back into the origin, whose view is already placed. If the
        // compacted grid has no free cell, it is grown for one more item and searched again; for
        // example 8 items in a full 4x2 grid give ensureCellCapacity(9), which is 3 rows. The new
        // position is then saved.
        if (!itemDropped) {
            resetCellLayout();
            if (!findFreeCell(item)) {
                ensureCellCapacity(getItemCount() + 1);
                findFreeCell(item);
            }
            addItemView(item);
            if (!folderInfo.isDestroyed()) {
                LauncherApp.getInstance().getLauncherManager().moveItemInfo(item, folderInfo.itemId, item.screen, item.cellX, item.cellY);
            }
        }
    }

    @Override
    public final void onItemsAdded(List shortcutList) {
        // Same steps as onItemAdded, item by item; the capacity is worked out from the child count
        // at each step, so the grid grows as the views are added.
        if (!itemDropped) {
            resetCellLayout();
            if (shortcutList != null && !shortcutList.isEmpty()) {
                for (AppShortcut item : (List<AppShortcut>) shortcutList) {
                    if (!findFreeCell(item)) {
                        ensureCellCapacity(getItemCount() + 1);
                        findFreeCell(item);
                    }
                    addItemView(item);
                    if (!folderInfo.isDestroyed()) {
                        LauncherApp.getInstance().getLauncherManager().moveItemInfo(item, folderInfo.itemId, item.screen, item.cellX, item.cellY);
                    }
                }
            }
        }
    }

    @Override
    public final void onItemRemoved(AppShortcut item) {
        // The dragged item is skipped because onLongClick already took its view out. While
        // openState is 1 compaction waits for closeFolder; otherwise it happens right away.
        if (item != draggedItem) {
            View v = findItemView(item);
            if (v != null) {
                ((CellLayout) v.getParent()).removeView(v);
            }
            if (openState == 1) {
                needsRefresh = true;
            } else {
                resetCellLayout();
                ensureCellCapacity(getItemCount());
            }
        }
    }

    @Override
    public final void onCleared() {
        // Only views are removed; grid size is left as is until the next ensureCellCapacity.
        cellLayout.removeAllViews();
    }

    @Override
    public final void onItemReplaced(AppShortcut oldInfo, AppShortcut updatedInfo) {
        // The existing view is rebound to the new model, keeping its cell.
        View v = findItemView(oldInfo);
        if (v != null && v instanceof LauncherItemView) {
            ((LauncherItemView) v).bindItem((updatedInfo));
        }
    }

    @Override
    public final void onItemChanged(AppShortcut info) {
        View v = findItemView(info);
        if (v != null && v instanceof LauncherItemView) {
            ((LauncherItemView) v).bindItem(info);
        }
    }

    @Override
    public final void onUpdated() {
        // Ends the loading spinner that animateOpen shows for expanded folders.
        hideProgress();
    }

    @Override
    public final void onContentsChanged() {
    }

    @Override
    public final void onExpanded() {

    }

    @Override
    public final void onTitleChanged(CharSequence folderName) {
        // Mirrors a model title change into the field without saving it back.
        nameEditor.setText(folderName);
    }

    private ArrayList collectItemViews(boolean sortByPosition) {
        // Row-major scan of every cell; the shared buffer is returned, so callers must finish with
        // it before the next call.
        childViews.clear();
        for (int i = 0; i < cellLayout.getCountY(); i++) {
            for (int j = 0; j < cellLayout.getCountX(); j++) {
                View v = cellLayout.getChildAtCell(j, i);
                if (v != null) {
                    childViews.add(v);
                }
            }
        }

        return childViews;
    }

    @Override
    public final void getHitRect2(Rect rect) {
        // Drop hit area. itemType 8 folders cover the panel's full width and height below the drop
        // bar; others use the scroll view's rect, raised to the same top and extended down by the
        // padding. Example: padding 20 and bar 80 give a top of 100.
        if (folderInfo.itemType == 8) {
            rect.left = getLeft();
            rect.right = getRight();
            rect.bottom = getBottom();
            rect.top = dropTargetPadding + dropTargetBarHeight;
        } else {
            scrollView.getHitRect(rect);
            rect.top = dropTargetPadding + dropTargetBarHeight;
            rect.bottom = rect.bottom + dropTargetPadding;
        }
    }

    @Override
    public final void getLocationOnScreen2(int[] loc) {
        // Reports the position in drag layer coordinates, not screen coordinates, despite the
        // interface name.
        launcher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    public final void getContentRect(Rect rect) {
        int eyHeight = titleHeight;
        scrollView.getHitRect(rect);
        // The scroll view's rect with its top moved to the end of the title area.
        rect.top = topPadding + eyHeight;
    }

    // folder name start //
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is recorded; the flag is cleared by saveFolderName, not by losing
        // focus.
        if (v == nameEditor && hasFocus) {
            markNameFocused();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the Enter key-down saves; the matching key-up and all other keys go on unhandled.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            hideKeyboardAndSave();
            return true;
        }
        return false;
    }

    // folder name end //

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the panel, so touches on the dim area do not fall
        // through to the views underneath.
        return true;
    }

    // dim the name and line when a drag starts
    private void fadeOutChrome() {
        // The container background makes the grid bounds visible while items are dragged.
        scrollView.setBackgroundResource(R.drawable.launcher_folder_container_bg);

        ObjectAnimator oa1 = ObjectAnimator.ofFloat(lineView, "alpha", 0.3f);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(nameEditor, "alpha", 0.3f);

        AnimatorSet a = new AnimatorSet();
        a.setDuration(300);
        a.play(oa1).with(oa3);
        a.start();
    }

    // restore alpha
    private void fadeInChrome() {
        // Reverses fadeOutChrome; onDrop calls it whenever a drag from this panel ends.
        scrollView.setBackgroundResource(android.R.color.transparent);

        ObjectAnimator oa1 = ObjectAnimator.ofFloat(lineView, "alpha", 1.0f);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(nameEditor, "alpha", 1.0f);

        AnimatorSet a = new AnimatorSet();
        a.setDuration(300);
        a.play(oa1).with(oa3);
        a.start();
    }

    public final int getMaxContentHeight() {
        // The scroll view grows with the grid up to the measured limit. Example: limit 1010 and
        // desired 580 give 600; desired 1400 gives 1010, and the rest scrolls.
        int scrollHeight = cellLayout.getDesiredHeight() + 20;
        return Math.min(maxContentHeight, scrollHeight);
    }

    public final boolean isClosed() {
        // -1 (never measured) and 0 both count as closed.
        return openState == -1 || openState == 0;
    }

    public final boolean isOpened() {
        return openState == 2;
    }

    public final void updateLockIcon() {
        if (lockButton != null) {
            // The icon shows whether a password is already stored.
            boolean setPassword = (SettingsManager.getInstance().launcherModule.getString("private_folder_password") != null) ? true : false;
            if (setPassword) {
                lockButton.setImageDrawable(getResources().getDrawable(R.drawable.launcher_clean_private_folder_password_selector));
            } else {
                lockButton.setImageDrawable(getResources().getDrawable(R.drawable.launcher_setting_private_folder_password_selector));
            }
        }
    }

    private void showWxGroupCling() {
        // Shown only when the channel check allows it; hideWxGroupCling makes the same check
        // before touching the views.
        if (!ChannelBranchManager.getInstance().isWxGroupAvailableInChina(getContext()))
            return;
        if (wxGroupCling != null && wxGroupClingHand != null) {
            wxGroupCling.setImageDrawable(getResources().getDrawable(R.drawable.launcher_wxgroup_cling));
            wxGroupClingHand.setImageDrawable(getResources().getDrawable(R.drawable.launcher_wxgroup_cling_hand));
            wxGroupCling.setVisibility(VISIBLE);
            wxGroupClingHand.setVisibility(VISIBLE);
        }
    }

    private void hideWxGroupCling() {
        if (!ChannelBranchManager.getInstance().isWxGroupAvailableInChina(getContext()))
            return;
        wxGroupCling.setVisibility(GONE);
        wxGroupClingHand.setVisibility(GONE);
    }

    // saves the item positions and closes the open folder
    public final void requestClose(boolean bStartAnim) {
        // Does nothing unless fully opened. Each grid item's cell is saved with screen 0, except
        // while the launcher UI is switching modes or the folder is destroyed. The model's own
        // refresh flag is cleared before the close.
        if (isOpened()) {
            ArrayList<View> views = collectItemViews(true);

            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                ItemInfo info = (ItemInfo) v.getTag();
                if (!launcher.getLauncherUI().isSwitchingMode()) {
                    if (!folderInfo.isDestroyed()) {
                        LauncherApp.getInstance().getLauncherManager().moveItemInfo(info, folderInfo.itemId, 0, info.cellX, info.cellY);
                    }
                }
            }
            getFolderInfo().needsRefresh = false;
            animateClose(bStartAnim);
        }
    }

    /**
     * StateListDrawable uses the first matching state set, so the pressed-and-enabled entry must
     * come before the enabled entry and the empty catch-all. The second id is drawn when pressed,
     * the first otherwise, and -1 gives no drawable.
     */
    private StateListDrawable createIconSelector(int nPressedResId, int nSelectedResId) {
        StateListDrawable stBgDrawable = new StateListDrawable();
        Drawable cBackDraw = nPressedResId == -1 ? null : getResources().getDrawable(nPressedResId);
        Drawable cSelseleBackDraw = nSelectedResId == -1 ? null : getResources().getDrawable(nSelectedResId);

        stBgDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled, }, cSelseleBackDraw);
        stBgDrawable.addState(new int[] { android.R.attr.state_enabled }, cBackDraw);
        stBgDrawable.addState(new int[] {}, cBackDraw);
        return stBgDrawable;
    }

    private void showProgress() {
        // Created lazily and centred, so repeated calls add only one spinner; hideProgress removes
        // it and nulls the field, so the next call builds a new one.
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(progressBar, lp);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            removeView(progressBar);
            progressBar = null;
        }
    }

}
