/*
 * Hosts the launcher's horizontally paged home screens, each a WorkspaceScreen wrapping a
 * CellLayout grid, and acts as drag source, drop target and edge-scroll area for items moved among
 * pages and the hotseat. A drag starts in startDrag or beginDrag, which lift the view and hand a
 * bitmap to the DragController. onDragOver then tracks the target layout and cell and arms the
 * reorder and folder-creation alarms. acceptDrop validates the spot and latches pending folder
 * actions, and onDrop or dropExternal places views, creates or fills folders and saves moves
 * through the launcher manager. Drawing and touch dispatch both go through a per-page overview
 * scale matrix, and drawing adds one of seven page-turn effects; drag-over state (dropCell,
 * dragPosition, dragMode, dragTargetLayout, pending flags) must be written before the drop reads
 * it.
 */
package com.tencent.qlauncher.home;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.ActionEvent;
import com.tencent.qlauncher.common.OuterLineDrawer;
import com.tencent.qlauncher.compatibility.view.ViewHelper;
import com.tencent.qlauncher.drag.DragController;
import com.tencent.qlauncher.drag.DragItem;
import com.tencent.qlauncher.drag.DragListener;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DragSource;
import com.tencent.qlauncher.drag.DragView;
import com.tencent.qlauncher.drag.DropTarget;
import com.tencent.qlauncher.drag.ScrollableDropTarget;
import com.tencent.qlauncher.edit.WorkSpaceEdit;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.folder.FolderIconAnimator;
import com.tencent.qlauncher.folder.FolderManager;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.LauncherWidgetInfo;
import com.tencent.qlauncher.model.PendingWidgetInfo;
import com.tencent.qlauncher.model.ProgressShortcutInfo;
import com.tencent.qlauncher.model.TagInfo;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.qlauncher.preference.classify.TagCodec;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.utils.BitmapUtils;
import com.tencent.qlauncher.widget.LauncherAppWidgetHostView;
import com.tencent.qlauncher.widget.LauncherAnalogClockWidget;
import com.tencent.qlauncher.widget.v2.LauncherFolderView;
import com.tencent.qlauncher.widget.v2.LauncherItemView;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import qrom.component.log.QRomLog;

public class Workspace extends PagedView implements DragListener, ScrollableDropTarget, DragSource, DropTarget {
    /**
     * Set on the canvas before each child draws; see initPaging for the flags it adds.
     */
    private DrawFilter drawFilter;
    /**
     * Cached on attach and cleared on detach; updateWallpaperOffset sends nothing while it is
     * null, and setDragController forwards it only when already set.
     */
    private IBinder windowToken;
    /**
     * Created lazily by addVelocityMovement on each intercepted event and recycled only after an
     * up or cancel that did not start a page scroll; the vertical-swipe check reads its Y
     * velocity.
     */
    private VelocityTracker velocityTracker;
    /**
     * The view lifted by startDrag; onDrop and placeDroppedItems reuse it instead of inflating a
     * new view, and the source-side onDrop clears it.
     */
    private View draggedView;
    private DragController dragController;
    /**
     * Created on the first animated overview change and reused; cancelled before each restart.
     */
    OverviewAnimator overviewAnimator;
    /**
     * Eases the wallpaper x offset toward the target that computeScroll sets;
     * updateWallpaperOffset reads it every frame.
     */
    WallpaperOffsetter wallpaperOffsetter;
    /**
     * One-shot callback: onPageEndMoving runs it once and clears it.
     */
    Runnable pageEndRunnable;
    /**
     * Finger position at ACTION_DOWN; the vertical-swipe check and determineScrollingStart both
     * measure movement from this point.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * savedRotationY, savedTranslationX and savedScrollX are written by prepareDropAnimationPage
     * and put back by restoreDropAnimationPage.
     */
    private float savedRotationY;
    private float savedTranslationX;
    /**
     * Pinch baseline: the finger spacing at the last pointer-down or the widest spacing seen
     * since; a pinch fires when spacing falls more than two touch slops below it.
     */
    private float lastPinchSpacing;
    private int screenWidth;
    private int realScreenHeight;
    private int savedScrollX;
    private int touchState;
    private ScrollHideRunnable scrollHideRunnable = new ScrollHideRunnable(this);
    /**
     * Last scroll offset applyPageTransform saw; hardware layers are rebuilt only when the scroll
     * moved, and the initial -1 makes the first drawn frame rebuild them.
     */
    private int lastScrollX = -1;
    /**
     * When true the wallpaper x offset is pinned at 0.5 and computeScroll stops feeding
     * scroll-based targets.
     */
    private boolean wallpaperHasBlackBorder = false;
    /**
     * Auto-arrange flag: when set, screens other than currentScreen are kept packed; drops there
     * use packing reorder or findCellForSpan, and a layout the drag leaves is rearranged.
     */
    boolean disableVacant = true;
    /**
     * Cell chosen for the drop, rewritten on each drag-over, in acceptDrop and in onDrop; a
     * negative entry means no cell was found.
     */
    int[] dropCell = new int[2];
    /**
     * The cell last passed to setDragOverCell; a change drops dragMode back to 0.
     */
    private int dragOverX = -1;
    private int dragOverY = -1;
    /**
     * Layout the drag is currently over; only setDropLayout changes it, reverting and exiting the
     * old one first.
     */
    CellLayout currentDropLayout = null;
    /**
     * The one layout flagged as drag-overlapping; dispatchDraw draws the edge glow when it is the
     * page before or after the shown one.
     */
    private CellLayout highlightedLayout = null;
    /**
     * Chosen in acceptDrop and read by onDrop, which falls back to the current layout when it is
     * null; onDragEnter clears it.
     */
    private CellLayout dragTargetLayout = null;
    /**
     * Scratch pair shared by sendWallpaperCommand (screen coordinates) and autoArrange (the free
     * cell findScreenWithSpace writes).
     */
    private final int[] tempXY = new int[2];
    /**
     * Centre of the drag view, first in drag-layer pixels from computeDragCenter, then mapped into
     * the target layout by mapToWorkspace or mapToHotseat.
     */
    float[] dragPosition = new float[2];
    /**
     * A true value keeps hardware layers wanted in updateHardwareLayers even when no page is
     * moving.
     */
    boolean hardwareLayerPending = false;
    /**
     * Current hardware-layer state; updateHardwareLayers acts only when the wanted state differs
     * from this.
     */
    boolean hardwareLayersEnabled = LauncherApp.isHardwareAccelerated(this);
    /**
     * Set while a drag rests in an edge scroll area: onDragOver does nothing, acceptDrop targets
     * the highlighted neighbour page, and onDrop skips folder creation.
     */
    private boolean pagingForDrag = false;
    /**
     * Draws the glow on drag bitmaps and the outline on dragOutline.
     */
    private final OuterLineDrawer outerLineDrawer = new OuterLineDrawer();
    /**
     * Outlined icon bitmap passed to visualizeDropLocation for the drop preview; cleared when a
     * drag from here ends.
     */
    Bitmap dragOutline = null;
    private final int[] tempLocation = new int[2];
    /**
     * Scratch matrix for page-turn effects, also borrowed by transformPointsInverse to hold the
     * inverted overview matrix.
     */
    private final Matrix effectMatrix = new Matrix();
    /**
     * Supplies the 3D Y rotation for the flip, tilt and cube effects.
     */
    private final Camera camera = new Camera();
    /**
     * Scale-and-shift transform for one page, recomputed per page by computeOverviewMatrix before
     * drawing, invalidating, hit-testing and dispatching touches.
     */
    private final Matrix overviewMatrix = new Matrix();
    /**
     * Alpha of the page being drawn, set by each effect and applied by
     * getChildStaticTransformation on the software path.
     */
    private float childAlpha = 1.0F;
    /**
     * 1 for normal paging, 0.85 in both overview states, and values in between while
     * OverviewAnimator runs.
     */
    float pageScale = 1.0F;
    /**
     * Makes the next updateWallpaperOffset jump straight to the target offset instead of easing
     * toward it.
     */
    boolean wallpaperNeedsReset = false;
    /**
     * One-shot nudge: the next wallpaper x sent gets 0.01 added, then the flag clears.
     */
    boolean wallpaperOffsetPending = false;
    /**
     * Fires FolderCreationAlarmListener when a merge target is hovered; cancelled whenever the
     * drop layout changes or a mode without folder creation is entered.
     */
    private final ActionEvent folderCreationAlarm = new ActionEvent();
    /**
     * Delays a reorder by 300 ms while the drag rests on a new cell; cancelled on layout changes
     * and by modes 1 and 2.
     */
    private final ActionEvent reorderAlarm = new ActionEvent();
    /**
     * Animated out by cleanupFolderCreation when not null.
     */
    FolderIconAnimator folderHelper = null;
    /**
     * itemMergePending and addToFolderPending are latched in acceptDrop from dragMode 1 and 2 and
     * consumed by tryCreateFolder and tryDropIntoFolder; onDragEnter clears both.
     */
    private boolean itemMergePending = false;
    private boolean addToFolderPending = false;
    /**
     * Folder icon currently showing drag-enter feedback; cleanupAddToFolder sends it drag-exit and
     * clears it.
     */
    private LauncherFolderView dragOverFolderView = null;
    /**
     * 0 means no special feedback; acceptDrop reads 1 as a pending merge and 2 as a pending add to
     * folder, and setDragMode's cleanups show 1 keeps folder creation, 2 keeps folder hover and 3
     * keeps reorder state.
     */
    private int dragMode = 0;
    /**
     * Hovered cell compared with dropCell before scheduling a reorder; cleanupReorder resets both
     * to -1 so the next cell always qualifies.
     */
    int lastHoverCellX = -1;
    int lastHoverCellY = -1;
    /**
     * True after onEnterScrollArea appended an empty screen past the last page;
     * removePendingScreen drops that screen if it stayed empty, and beginDrag clears the flag.
     */
    private boolean pendingEmptyScreen = false;
    /**
     * The configured effect; 7 makes onPageBeginMoving draw a random effect 0 to 6 for each move.
     */
    private int screenAnimType = 0;
    /**
     * Effect applyPageTransform actually uses; equals screenAnimType except for type 7.
     */
    private int animEffect = 0;
    /**
     * 0 normal, 1 page switching (isSwitchingPages), 2 folder scrolling (isScrollingToFolder);
     * both non-zero states draw pages scaled.
     */
    private int overviewState = 0;
    /**
     * Mirrors requestDisallowInterceptTouchEvent for the custom dispatchTouchEvent; cleared on up
     * or cancel.
     */
    private boolean disallowIntercept = false;
    /**
     * Child that accepted ACTION_DOWN; the rest of the gesture goes straight to it until up,
     * cancel or interception.
     */
    private View touchTarget = null;
    private RectF tempRectF = new RectF();
    /**
     * Reused for every drag bitmap; after drawing it is rebound to BitmapUtils' empty bitmap so it
     * no longer points at the drag bitmap.
     */
    private Canvas bitmapCanvas = new Canvas();
    /**
     * Drag region height, plus the title height for items from container -101; the drop paths
     * centre the fly-in vertically with it.
     */
    private int dragViewHeight = 0;
    /**
     * Receives messages 100, 101 and 102, sent by the animated overview change,
     * setWallpaperHasBlackBorder and the two-finger tap tracker.
     */
    Handler handler = new WorkspaceHandler(this);
    /**
     * Two-finger tap state: doubleFingerDown arms when the second finger lifts,
     * doubleFingerClickCount counts taps under 500 ms apart, and doubleFingerClickLastTime stamps
     * the last tap.
     */
    private boolean doubleFingerDown = false;
    private long doubleFingerClickDownTime = 0L;
    private int doubleFingerClickCount = 0;
    private long doubleFingerClickLastTime = 0L;
    /**
     * True between a three-finger pointer-down and the final ACTION_UP; while set, the tap counter
     * is reset rather than advanced.
     */
    private boolean threeFingerDown = false;
    /**
     * Shapes how fast the incoming page shrinks in the zoom effect.
     */
    TensionInterpolator zoomInterpolator = new TensionInterpolator(0.5F);
    private final AccelerateInterpolator alphaInterpolator = new AccelerateInterpolator(0.9F);
    /**
     * Gates the pinch-to-overview gesture in onInterceptTouchEvent.
     */
    boolean pinchEnabled = true;
    private final WallpaperManager wallpaperManager;
    /**
     * Color multiplied over the whole drag bitmap to tint it.
     */
    private final int dragMultiplyColor;
    /**
     * The default screen index, loaded from and saved back to the launcher manager; distinct from
     * currentPage, the page shown, and kept in range by its setters.
     */
    int currentScreen;
    /**
     * The hosting Launcher, cast from the constructor's context.
     */
    final Launcher launcher;

    /**
     * Reads the drag tint, then the screen effect, auto-arrange and circular-scroll settings, each
     * with a fallback default when unset.
     */
    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.wallpaperManager = WallpaperManager.getInstance(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Workspace, defStyle, 0);
        this.dragMultiplyColor = context.getResources().getColor(R.color.drag_view_multiply_color);
        a.recycle();
        this.currentScreen = LauncherManagerRefined.getDefaultScreen();
        setHapticFeedbackEnabled(false);
        // The context must be the Launcher activity; any other context throws ClassCastException
        // here.
        this.launcher = (Launcher) context;
        // initPaging copies currentScreen into currentPage, so it must run after currentScreen is
        // set above.
        initPaging();
        // Falls back to BuildInfo's animation type when no setting is stored.
        this.screenAnimType = SettingsManager.getInstance().launcherModule.getIntWithDefault("screen_anim_type", BuildInfo.getScreenAnimationType());
        SettingsModule settings = SettingsManager.getInstance().launcherModule;
        ChannelBranchManager.getInstance();
        // Auto-arrange falls back to ChannelBranchManager's default when unset; circular scrolling
        // below falls back to off.
        this.disableVacant = settings.getBooleanWithDefault("disable_vacant", ChannelBranchManager.isSettingBasicAutoArrangeDefault());
        this.circularScroll = SettingsManager.getInstance().launcherModule.getBooleanWithDefault("desktop_circle", false);
        // The active effect starts as the configured one; type 7 is replaced on each page move.
        this.animEffect = this.screenAnimType;
        // Makes getChildStaticTransformation get called, which the software path needs to fade
        // pages.
        setStaticTransformationsEnabled(true);
    }

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts on currentScreen, snaps pages in 600 ms, and caches screen size for getHitRect2.
     */
    private void initPaging() {
        this.currentPage = this.currentScreen;
        setWillNotDraw(false);
        this.snapAnimationDuration = 600;
        this.wallpaperOffsetter = new WallpaperOffsetter(this);
        this.screenWidth = DisplayHelper.getInstance().getScreenWidth();
        this.realScreenHeight = DisplayHelper.getInstance().getRealScreenHeight();
        // Clears no flags and sets 3, that is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, so scaled
        // and rotated pages draw smoothed.
        this.drawFilter = new PaintFlagsDrawFilter(0, 3);
    }

    /**
     * Rebuilds all pages: removes every child, then inserts screenCount normal (non-edit) screens
     * in order; 0 leaves the workspace empty.
     */
    public final void addScreens(Context context, int screenCount) {
        removeAllViews();
        for (int i = 0; i < screenCount; i++) {
            insertScreen(context, false, i);
        }
    }

    /**
     * An edit-mode screen is added only below the 45-page cap and does not count toward the stored
     * screen count; a normal screen is always added and counts. Example: with 5 pages a normal add
     * stores 6, an edit add stores 5.
     */
    public final void addScreen(Context context, boolean isDeleteEnabled) {
        int childCount = getChildCount();
        if (!isDeleteEnabled || childCount < 45) {
            insertScreen(context, isDeleteEnabled, childCount);
            LauncherManagerRefined.setScreenCount(context, !isDeleteEnabled ? childCount + 1 : childCount);
        }
    }

    /**
     * Removes page screen and shifts both indexes to match; the stored screen count and page
     * indicator follow, and in page-switching mode a trailing edit page is restored if missing.
     */
    public final void removeScreen(int screen) {
        if (getChildAt(screen) != null) {
            removeViewAt(screen);
            if (this.currentPage >= screen) {
                // In page-switching mode the trailing edit page is excluded. Example: 5 pages,
                // showing page 4, remove page 4: 4 is not below 4, so page 3 is shown; remove page
                // 2 instead and index 3 stays, now holding the old page 4.
                if (this.currentPage < (isSwitchingPages() ? getChildCount() - 1 : getChildCount())) {
                    setCurrentPage(this.currentPage);
                } else {
                    setCurrentPage(this.currentPage - 1);
                }
            }
            // If currentScreen was 0 and page 0 is removed, -1 is out of range and the call leaves
            // it unchanged.
            if (this.currentScreen >= screen) {
                setCurrentScreenAndScroll(this.currentScreen - 1, false);
            }
            if (this.pageIndicator != null) {
                this.pageIndicator.updatePages(this.currentPage, getChildCount());
            }
            LauncherManagerRefined.setScreenCount(getContext(), getChildCount());
            // The last page must be the empty edit page while switching; one is appended if the
            // last page is a normal page and the cap allows.
            if (isSwitchingPages()) {
                int pageCount = getChildCount();
                WorkspaceScreen screenLayout = (WorkspaceScreen) getChildAt(pageCount - 1);
                if (pageCount < 45 && !screenLayout.isEditMode()) {
                    addScreen(getContext(), true);
                }
            }
        }
    }

    /**
     * Removes the page only if it is not currentScreen, not the edit page and its grid is empty,
     * then re-saves the items of the pages that moved down.
     */
    public final void removeEmptyScreen(int index) {
        if (index != this.currentScreen) {
            WorkspaceScreen screenLayout = (WorkspaceScreen) getChildAt(index);
            if (screenLayout != null && !screenLayout.isEditMode() && screenLayout.getCellLayout().isEmptyLayout()) {
                removeScreen(index);
                collectShortcutsFrom(index);
            }
        }
    }

    /**
     * After a page removal, pages from screen onward have shifted down one; each of their items
     * with container -100 gets its screen field set to its new index and the whole list goes to
     * addItemsList. Example: removing page 2 of 5 makes the old page 3 index 2, so its items get
     * screen 2.
     */
    public final void collectShortcutsFrom(int screen) {
        Workspace workspace = this.launcher.getWorkspace();
        List<ItemInfo> list = new ArrayList<>();
        for (; screen < workspace.getChildCount(); screen++) {
            CellLayout sourceScreenLayout = workspace.getLayoutAt(screen);
            for (int j = 0; sourceScreenLayout != null && j < sourceScreenLayout.getChildCount(); j++) {
                View itemView = sourceScreenLayout.getChildAt(j);
                if (itemView != null) {
                    Object itemObject = itemView.getTag();
                    if (itemObject != null && itemObject instanceof ItemInfo) {
                        ItemInfo item = (ItemInfo) itemObject;
                        if (item.container == -100L) {
                            item.screen = screen;
                            list.add(item);
                        }
                    }
                }
            }
        }
        LauncherApp.getInstance().getLauncherManager().addItemsList(list);
    }

    /**
     * Removes the last page only when it is in edit mode, whether or not it holds items.
     */
    private void removeEmptyLastScreen() {
        int lastScreenPosition = getChildCount() - 1;
        View lastScreen = getChildAt(lastScreenPosition);
        if (lastScreen instanceof WorkspaceScreen && ((WorkspaceScreen) lastScreen).isEditMode()) {
            removeScreen(lastScreenPosition);
        }
    }

    /**
     * Inflates a page, sets edit mode, wires the shared long-click listener and adds it at index,
     * where addView runs prepareScreen.
     */
    private void insertScreen(Context context, boolean isDeleteEnabled, int index) {
        WorkspaceScreen screen = (WorkspaceScreen) LayoutInflater.from(context)
                .inflate(R.layout.launcher_workspace_screen, (ViewGroup) null);
        screen.setEditMode(isDeleteEnabled);
        screen.setOnLongClickListener(this.longClickListener);
        addView(screen, index);
        if (this.pageIndicator != null) {
            this.pageIndicator.updatePages(this.currentPage, getChildCount());
        }
        // Background alpha (1 - pageScale)/0.15 is 0 at scale 1 and 1 at the 0.85 overview scale,
        // so a page added mid-overview matches the others.
        screen.setBackgroundAlpha((1.0F - this.pageScale) / 0.14999998F);
    }

    /**
     * Forces layers on while each page rebuilds its cell layer, then updateHardwareLayers(false)
     * turns them back off unless a page is moving or a layer is pending. Pages are rebuilt only
     * while attached to a window.
     */
    public final void buildCellLayers() {
        updateHardwareLayers(true);
        if (getWindowToken() != null) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                ((WorkspaceScreen) getChildAt(i)).buildCellLayer();
            }
        }
        updateHardwareLayers(false);
    }

    /**
     * Out-of-range values are ignored; unlike setCurrentScreenAndScroll this neither saves the
     * default screen nor scrolls.
     */
    public final void setCurrentScreen(int currentScreen) {
        if (currentScreen >= 0 && currentScreen < getChildCount()) {
            this.currentScreen = currentScreen;
        }
    }

    /**
     * Sets currentScreen, saves it as the default screen and, when scroll is true, jumps to it
     * without animation; out-of-range values do nothing.
     */
    public final void setCurrentScreenAndScroll(int currentScreen, boolean scroll) {
        if (currentScreen >= 0 && currentScreen < getChildCount()) {
            this.currentScreen = currentScreen;
            LauncherManagerRefined.setDefaultScreen(currentScreen);
            if (scroll) {
                setCurrentPage(this.currentScreen);
            }
        }
    }

    public final int getCurrentScreen() {
        return this.currentScreen;
    }

    /**
     * Drag start and end only re-evaluate hardware layers with no forcing, so layers stay on only
     * while a page moves or one is pending.
     */
    @Override
    public final void onDragStart(DragSource source, List items) {
        updateHardwareLayers(false);
    }

    @Override
    public final void onDragEnd() {
        updateHardwareLayers(false);
    }

    /**
     * ViewGroup's other addView overloads route through this three-argument form, so every added
     * page gets prepareScreen.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        prepareScreen(child);
    }

    /**
     * Pages become clickable so the long-click listener fires on empty space, and pre-build their
     * cell layer when hardware accelerated; other children are left alone.
     */
    private static void prepareScreen(View child) {
        if (child instanceof WorkspaceScreen) {
            WorkspaceScreen screen = (WorkspaceScreen) child;
            screen.setClickable(true);
            if (LauncherApp.isHardwareAccelerated(screen)) {
                screen.buildCellLayer();
            }
        }
    }

    /**
     * Returns the first open Folder: normally searched among the drag layer's children, but in
     * either overview state among the pages' own children instead; null if none.
     */
    public final Folder getOpenFolder() {
        DragLayer dragLayer = this.launcher.getDragLayer();
        if (!isSwitchingPages() && !isScrollingToFolder()) {
            int childCount = dragLayer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = dragLayer.getChildAt(i);
                if (child instanceof Folder) {
                    return (Folder) child;
                }
            }
        } else {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                WorkspaceScreen wp = (WorkspaceScreen) getChildAt(i);
                for (int j = 0; j < wp.getChildCount(); j++) {
                    View child = wp.getChildAt(j);
                    if (child instanceof Folder) {
                        return (Folder) child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True whenever scrollTouchState is not 0, which includes ordinary paging gestures;
     * snapToCurrentPage relies on this to avoid snapping mid-gesture.
     */
    final boolean isDragging() {
        return this.scrollTouchState != 0;
    }

    /**
     * Appends the view at the end of the layout's child order.
     */
    public final void placeItem(View view, long container, int screenId, int cellX, int cellY, int spanX, int spanY) {
        placeItem(view, container, screenId, cellX, cellY, spanX, spanY, false);
    }

    /**
     * Adds an unparented view to the hotseat (container -101) or to a page, then wires long-press
     * and drop handling; null or already-parented views are ignored. A screenId with no page falls
     * back to the page shown or being scrolled to. Failure to add throws IllegalArgumentException
     * naming the grid size.
     */
    final void placeItem(View view, long container, int screenId, int cellX, int cellY, int spanX, int spanY, boolean insertAtFront) {
        if (view != null && view.getParent() == null) {
            CellLayout layout;
            if (container == -101L) {
                // The hotseat opens a slot at the cell first, and its icons show no titles.
                this.launcher.getHotseat().insertItemAt(cellX, cellY);
                layout = this.launcher.getHotseat().getLayout();
                view.setOnKeyListener(null);
                if (view instanceof LauncherItemView) {
                    ((LauncherItemView) view).setTitleVisible(false);
                }
            } else {
                if (view instanceof LauncherItemView) {
                    ((LauncherItemView) view).setTitleVisible(true);
                }
                WorkspaceScreen workspaceScreen = (WorkspaceScreen) getChildAt(screenId);
                if (workspaceScreen == null) {
                    workspaceScreen = (WorkspaceScreen) getChildAt(this.nextPage == -1 ? this.currentPage : this.nextPage);
                }
                // Dropping onto the trailing edit page while switching turns it into a normal page
                // and appends a new edit page, so one empty trailing page stays available.
                if (isSwitchingPages()) {
                    if (workspaceScreen.isEditMode()) {
                        workspaceScreen.setEditMode(false);
                        addScreen(getContext(), true);
                    }
                    workspaceScreen.setDeleteButtonVisible(false);
                }
                layout = workspaceScreen.getCellLayout();
            }
            // Existing params are reused and overwritten; tmpCellX/Y are reset to the same cell so
            // no leftover temporary reorder position survives.
            CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new CellLayout.LayoutParams(cellX, cellY, spanX, spanY);
            } else {
                layoutParams.cellX = cellX;
                layoutParams.cellY = cellY;
                layoutParams.cellHSpan = spanX;
                layoutParams.cellVSpan = spanY;
            }
            layoutParams.tmpCellX = cellX;
            layoutParams.tmpCellY = cellY;
            // Negative spans in both axes turn useSpan off; any other combination keeps it on.
            if (spanX < 0 && spanY < 0) {
                layoutParams.useSpan = false;
            } else {
                layoutParams.useSpan = true;
            }
            // packKey builds the child key from container, screen, cell and span; Folder views get
            // false for the final flag and, below, no long-click listener.
            if (!layout.addViewToCellLayout(view, insertAtFront ? 0 : -1,
                    LauncherManagerRefined.packKey(container, screenId, cellX, cellY, spanX, spanY), layoutParams,
                    !(view instanceof Folder))) {
                ItemInfo info = (ItemInfo) view.getTag();
                String itemText = info != null ? info.toString() : null;
                throw new IllegalArgumentException("Failed to add to item at (" + itemText + ") to CellLayout"
                        + layout.getCountX() + "," + layout.getCountY());
            }
            if (!(view instanceof Folder)) {
                view.setHapticFeedbackEnabled(false);
                view.setOnLongClickListener(this.longClickListener);
            }
            // Children that are drop targets register with the DragController so drags can land on
            // them.
            if (view instanceof DropTarget) {
                this.dragController.addDropTarget((DropTarget) view);
            }
        }
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return super.dispatchUnhandledMove(focused, direction);
    }

    /**
     * Distance in pixels between pointers 0 and 1, or 0 with one pointer. Example: (100,200) and
     * (400,600) give sqrt(300² + 400²) = 500.
     */
    private static float getPointerSpacing(MotionEvent event) {
        float spacing;
        if (event.getPointerCount() >= 2) {
            float deltaX = event.getX(0) - event.getX(1);
            float deltaY = event.getY(0) - event.getY(1);
            spacing = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        } else {
            spacing = 0.0F;
        }
        return spacing;
    }

    /**
     * True on the pointer-down that brings the count to three or more.
     */
    private static boolean isThreePointerDown(MotionEvent event) {
        return event.getPointerCount() > 2 && event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN;
    }

    /**
     * True on the final ACTION_UP after a three-finger start.
     */
    private boolean isThreeFingerRelease(MotionEvent event) {
        return this.threeFingerDown && event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP;
    }

    /**
     * A second pointer down (5, ACTION_POINTER_DOWN) disarms; a pointer up with two pointers (6,
     * ACTION_POINTER_UP) arms and stamps the time; the following ACTION_UP counts as a tap only
     * within 100 ms. Example: second finger lifts at 1000 ms and the last at 1060 ms, a tap; at
     * 1150 ms, not.
     */
    private boolean isDoubleFingerClick(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            int actionMasked = event.getActionMasked();
            if (actionMasked == 5) {
                this.doubleFingerDown = false;
            }
            if (actionMasked == 6) {
                this.doubleFingerDown = true;
                this.doubleFingerClickDownTime = System.currentTimeMillis();
            }
        }
        if (this.doubleFingerDown && event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP) {
            this.doubleFingerDown = false;
            if (System.currentTimeMillis() - this.doubleFingerClickDownTime < 100L) {
                this.doubleFingerClickDownTime = 0L;
                QRomLog.d("TEST", "\u4e00\u6b21\u53cc\u6307\u70b9\u51fb");
                return true;
            }
        }
        return false;
    }

    /**
     * A three-finger start or end resets the count and cancels a pending 102. For two-finger taps
     * the first only records its time; a second within 500 ms posts 102 after 250 ms unless
     * queued; a third within 500 ms cancels it, so a triple tap sends nothing; a longer gap
     * restarts the count at 1.
     */
    private void trackMultiFingerTaps(MotionEvent event) {
        if (isThreePointerDown(event)) {
            QRomLog.d("TEST", "\u4e09\u6307\u70b9\u51fb\u5f00\u59cb");
            this.doubleFingerClickCount = 0;
            this.doubleFingerClickLastTime = 0L;
            this.threeFingerDown = true;
            this.handler.removeMessages(102);
        } else if (isThreeFingerRelease(event)) {
            QRomLog.d("TEST", "\u4e09\u6307\u70b9\u51fb\u7ed3\u675f");
            this.doubleFingerClickCount = 0;
            this.doubleFingerClickLastTime = 0L;
            this.threeFingerDown = false;
            this.handler.removeMessages(102);
        } else if (isDoubleFingerClick(event)) {
            this.doubleFingerClickCount++;
            if (this.doubleFingerClickCount != 1) {
                if (System.currentTimeMillis() - this.doubleFingerClickLastTime < 500L) {
                    if (this.doubleFingerClickCount == 2) {
                        if (!this.handler.hasMessages(102)) {
                            this.handler.sendEmptyMessageDelayed(102, 250L);
                        }
                    } else {
                        this.handler.removeMessages(102);
                    }
                } else {
                    this.doubleFingerClickCount = 1;
                }
            }
            QRomLog.d("TEST", "doubleFingerClickCount = " + this.doubleFingerClickCount + ", duration = "
                    + (System.currentTimeMillis() - this.doubleFingerClickLastTime));
            this.doubleFingerClickLastTime = System.currentTimeMillis();
        }
    }

    /**
     * While a folder is open nothing is intercepted. Otherwise the velocity and tap trackers are
     * fed, then three gestures are recognised before PagedView's paging: pinch to overview, a fast
     * near-vertical swipe, and a tap on empty space forwarded to the wallpaper. Returning true
     * takes the gesture from the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        if (getOpenFolder() == null) {
            addVelocityMovement(event);
            trackMultiFingerTaps(event);
            // touchState counts the fingers, so 2 or more means a multi-finger gesture.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.touchState = 1;
                    this.touchDownX = event.getX();
                    this.touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.touchState = 0;
                    // Only an up or cancel that did not become a page scroll reaches the
                    // wallpaper, and only if the touch began on an unoccupied cell; the tracker is
                    // recycled on this branch only.
                    if (this.scrollTouchState == 0) {
                        CellLayout currentLayout = getLayoutAt(this.currentPage);
                        if (currentLayout != null && !currentLayout.lastDownOnOccupiedCell() && this.wallpaperManager != null) {
                            sendWallpaperCommand(event);
                        }
                        releaseVelocityTracker();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.touchState >= 2) {
                        // pinching the fingers together opens the screen overview
                        float pointerSpacing = getPointerSpacing(event);
                        // Fingers spreading raise the baseline. Example: baseline 300 and touch
                        // slop 16; spacing 350 sets the baseline to 350, and the pinch fires once
                        // spacing drops below 350 - 32 = 318.
                        if (pointerSpacing > this.lastPinchSpacing + 1.0F) {
                            this.lastPinchSpacing = pointerSpacing;
                            break;
                        }
                        if (pointerSpacing < this.lastPinchSpacing - this.touchSlop * 2) {
                            HomeScreenController launcherUI = this.launcher.getLauncherUI();
                            // Ignored while disabled, while the UI is transitioning or while the
                            // desktop menu shows; the page's pending long press is cancelled
                            // before the overview opens.
                            if (this.pinchEnabled && !launcherUI.isTransitioning() && !launcherUI.isDesktopMenuShowing()) {
                                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_83");
                                cancelCurrentPageLongPress();
                                this.launcher.getLauncherUI().showScreenOverview();
                                return true;
                            }
                        }
                        break;
                    }
                    if (this.touchState == 1) {
                        float deltaX = event.getX() - this.touchDownX;
                        float deltaY = event.getY() - this.touchDownY;
                        // Angle from vertical: asin(|dx|/distance). Example: dx 30, dy -150 gives
                        // asin(30/153) ≈ 11.3°, inside the 23° limit; a 45° diagonal fails. With
                        // no movement the division gives NaN, which fails the range test.
                        double degrees = Math.toDegrees(Math.asin(Math.abs(deltaX) / Math.sqrt(deltaX * deltaX + deltaY * deltaY)));
                        VelocityTracker velocityTracker = this.velocityTracker;
                        // Units of 1000 give velocity in pixels per second, compared below with
                        // 200.
                        velocityTracker.computeCurrentVelocity(1000);
                        int curVelocity = (int) velocityTracker.getYVelocity();
                        // a fast, mostly vertical swipe opens the menu (up) or the down-glide action (down)
                        if (degrees >= 0.0 && degrees <= 23.0 && (Math.abs(deltaX) >= 100.0F || Math.abs(deltaY) >= 100.0F)
                                && Math.abs(curVelocity) >= 200) {
                            CellLayout currentLayout = getLayoutAt(this.currentPage);
                            // A swipe over a widget returns false, leaving the gesture to the
                            // widget.
                            if (currentLayout != null && currentLayout.isTouchOnWidget((int) event.getRawX(), (int) event.getRawY())) {
                                return intercepted;
                            }
                            // Negative deltaY is upward: it calls onMenuSelected(0) when the menu
                            // shows, otherwise opens the menu unless in overview or the menu is
                            // locked. Downward calls onMenuSelected(0) or records a down glide.
                            if (deltaY < 0.0F) {
                                if (this.launcher.getLauncherUI().isDesktopMenuShowing()) {
                                    this.launcher.getLauncherUI().onMenuSelected(0);
                                } else if (!isSwitchingPages() && !isScrollingToFolder() && !this.launcher.getLauncherUI().isDesktopMenuLocked()) {
                                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_96");
                                    this.launcher.getLauncherUI().showDesktopMenu(true);
                                }
                            } else if (deltaY > 0.0F) {
                                if (this.launcher.getLauncherUI().isDesktopMenuShowing()) {
                                    this.launcher.getLauncherUI().onMenuSelected(0);
                                } else {
                                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_97");
                                    this.launcher.getLauncherUI().recordDownGlide();
                                }
                            }
                            // Returns true even when nothing opened, for example an upward swipe
                            // in overview, so the swipe still never reaches the children.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Each added finger resets the pinch baseline to the current spacing.
                    this.lastPinchSpacing = getPointerSpacing(event);
                    this.touchState++;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    this.touchState--;
                    break;
                default:
                    break;
            }
            // PagedView decides horizontal paging for every event not claimed above.
            intercepted = super.onInterceptTouchEvent(event);
        }
        return intercepted;
    }

    private void addVelocityMovement(MotionEvent event) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /**
     * Moves past touch slop in either axis cancel the page long press; slope is atan(dy/dx) in
     * radians, and a purely vertical move (dx exactly 0) does nothing at all.
     */
    @Override
    protected final void determineScrollingStart(MotionEvent event) {
        float deltaX = Math.abs(event.getX() - this.touchDownX);
        float deltaY = Math.abs(event.getY() - this.touchDownY);
        if (Float.compare(deltaX, 0.0F) != 0) {
            float slope = (float) Math.atan(deltaY / deltaX);
            if (deltaX > this.touchSlop || deltaY > this.touchSlop) {
                cancelCurrentPageLongPress();
            }
            // steeper than 60 degrees never scrolls; between 30 and 60 degrees the slop grows
            if (slope > 1.0471976F) {
                return;
            }
            // Example: at 45° slope is 0.785, so (0.785 - 0.524)/0.524 = 0.5, its root 0.707, and
            // the factor 0.707*4 + 1 ≈ 3.83; the factor is 1 at 30° and nears 5 at 60°.
            if (slope > 0.5235988F) {
                super.determineScrollingStart(event, (float) Math.sqrt((slope - 0.5235988F) / 0.5235988F) * 4.0F + 1.0F);
                return;
            }
            super.determineScrollingStart(event);
        }
    }

    /**
     * Pauses icon animations during the move; with hardware acceleration the layer state is
     * re-evaluated, where isPageMoving can keep layers on, otherwise drawing caches are built for
     * the visible range.
     */
    @Override
    protected final void onPageBeginMoving() {
        super.onPageBeginMoving();
        this.launcher.getLauncherUI().updateIconAnimations(false);
        // Type 7 draws a random effect 0 to 6 that lasts until the next move starts.
        if (this.screenAnimType == 7) {
            this.animEffect = new Random().nextInt(7);
        }
        if (LauncherApp.isHardwareAccelerated(this)) {
            updateHardwareLayers(false);
        } else {
            getVisiblePages(this.visiblePageRange);
            enableCacheRange(this.visiblePageRange[0], this.visiblePageRange[1]);
        }
    }

    /**
     * Resumes icon animations, drops layers or software caches (caches stay in overview), runs the
     * one-shot pageEndRunnable, and shows a classify dialog left pending during the move.
     */
    @Override
    protected final void onPageEndMoving() {
        super.onPageEndMoving();
        this.launcher.getLauncherUI().updateIconAnimations(true);
        if (LauncherApp.isHardwareAccelerated(this)) {
            updateHardwareLayers(false);
        } else if (!isOverviewMode()) {
            destroyPageCaches();
        }
        if (this.pageEndRunnable != null) {
            this.pageEndRunnable.run();
            this.pageEndRunnable = null;
        }
        HomeScreenController homeScreenUI = this.launcher.getLauncherUI();
        if (homeScreenUI.hasPendingClassifyDialog()) {
            homeScreenUI.clearPendingFlag(false);
            homeScreenUI.showClassifyDialog();
        }
    }

    /**
     * Maps scroll to a wallpaper x in 0..1 and tells WallpaperManager each page is one step of
     * 1/(pages - 1). Example: 5 pages 1080 px wide give range 4320, so scrollX 2160 yields 0.5. In
     * page switching the trailing edit page is left out of the range. A zero range returns 0.5.
     */
    private float getWallpaperOffset() {
        if (this.wallpaperManager != null) {
            float step = getChildCount() > 1 ? 1.0F / (getChildCount() - 1) : 1.0F;
            this.wallpaperManager.setWallpaperOffsetSteps(step, 1.0F);
        }
        if (getChildCount() > 0) {
            int scrollRange;
            if (isSwitchingPages()) {
                scrollRange = (getChildCount() - 2) * getWidth();
            } else {
                scrollRange = (getChildCount() - 1) * getWidth();
            }
            // Clamped so overscroll past either end never leaves 0..1.
            float scroll = Math.max(0, Math.min(getScrollX(), scrollRange));
            if (scrollRange > 0) {
                return scroll / scrollRange;
            }
        }
        return 0.5F;
    }

    /**
     * Called from onDraw each frame: after a reset it jumps to the target, otherwise it steps the
     * offsetter and sends only when the value changed and a window token exists. Exceptions from
     * setWallpaperOffsets are caught and ignored.
     */
    final void updateWallpaperOffset() {
        boolean isDirty;
        if (this.wallpaperNeedsReset) {
            isDirty = true;
            this.wallpaperOffsetter.jumpToFinal();
            this.wallpaperNeedsReset = false;
        } else {
            isDirty = this.wallpaperOffsetter.computeCurrentOffset();
        }
        if (isDirty && this.windowToken != null) {
            float x;
            // Black-border mode pins x at 0.5; a pending nudge adds 0.01 once.
            if (this.wallpaperHasBlackBorder) {
                x = 0.5F;
            } else if (this.wallpaperOffsetPending) {
                x = this.wallpaperOffsetter.getCurrentX() + 0.01F;
            } else {
                x = this.wallpaperOffsetter.getCurrentX();
            }
            this.wallpaperOffsetPending = false;
            float wallpaperY = this.wallpaperOffsetter.getCurrentY();
            try {
                this.wallpaperManager.setWallpaperOffsets(this.windowToken, x, wallpaperY);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected final void updateCurrentPageScroll() {
        super.updateCurrentPageScroll();
    }

    @Override
    public final void snapToPage(int whichScreen) {
        super.snapToPage(whichScreen);
    }

    /**
     * The wallpaper target is updated before PagedView advances the scroll, so it tracks every
     * scroll frame.
     */
    @Override
    public void computeScroll() {
        if (this.wallpaperManager != null && !this.wallpaperHasBlackBorder) {
            this.wallpaperOffsetter.setFinalX(getWallpaperOffset());
        }
        super.computeScroll();
    }

    /**
     * Settles on currentPage unless a scroll is in progress or a touch gesture is active.
     */
    public final void snapToCurrentPage() {
        if (!this.scrollInProgress && !isDragging()) {
            snapToPage(this.currentPage);
        }
    }

    /**
     * Software path for page fades: each effect sets childAlpha just before its page draws and
     * this applies it; with hardware acceleration false is returned and the effects set the view's
     * own alpha instead.
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        if (LauncherApp.isHardwareAccelerated(child)) {
            return false;
        }
        t.setAlpha(this.childAlpha);
        return true;
    }

    /**
     * Called per page while drawing: rebuilds hardware layers if the scroll moved since the last
     * call, applies the page's overview scale, then the chosen effect; every effect also
     * translates by getWidth()*scroll.
     */
    @Override
    protected final void applyPageTransform(Canvas canvas, int index, int scroll) {
        super.applyPageTransform(canvas, index, scroll);
        // Comparing against the last scroll keeps layer rebuilding to once per scroll position
        // rather than once per page.
        if (getScrollX() != this.lastScrollX) {
            this.lastScrollX = getScrollX();
            if (LauncherApp.isHardwareAccelerated(this)) {
                buildPageCaches();
            }
        }
        // The overview transform is concatenated before the effect, so effects act on the already
        // scaled page.
        computeOverviewMatrix(index, this.pageScale);
        canvas.concat(this.overviewMatrix);
        switch (this.animEffect) {
            case 0:
                applyFlatEffect(canvas, index, scroll);
                break;
            case 1:
                applyZoomEffect(canvas, index, scroll);
                break;
            case 2:
                applyFlipEffect(canvas, index, scroll);
                break;
            case 3:
                applyFadeEffect(canvas, index, scroll);
                break;
            case 4:
                applyRotateEffect(canvas, index, scroll);
                break;
            case 5:
                applyTiltEffect(canvas, index, scroll);
                break;
            case 6:
                applyCubeEffect(canvas, index, scroll);
                break;
            default:
                applyFlatEffect(canvas, index, scroll);
                break;
        }
    }

    /**
     * No transform besides the scroll offset; view alpha is written only when it differs by more
     * than 1e-8, since setAlpha invalidates the view.
     */
    private void applyFlatEffect(Canvas canvas, int index, int scroll) {
        View topScreen = getChildAt(index);
        if (topScreen != null) {
            this.childAlpha = 1.0F;
            if (LauncherApp.isHardwareAccelerated(topScreen) && Math.abs(topScreen.getAlpha() - Math.abs(this.childAlpha)) > 1e-08) {
                topScreen.setAlpha(this.childAlpha);
            }
            canvas.translate(getWidth() * scroll, 0.0F);
        }
    }

    /**
     * Alpha is 1 - |delta|, delta being the page's distance from the viewport in page widths,
     * clamped to ±1. Example: width 1080, index 2, scrollX 2430 give delta (2430 - 2160)/1080 =
     * 0.25 and alpha 0.75.
     */
    private void applyFadeEffect(Canvas canvas, int index, int scroll) {
        View topScreen = getChildAt(index);
        if (topScreen != null) {
            this.childAlpha = 1.0F - Math.abs(Math.max(Math.min((getScrollX() - (index + scroll) * getWidth()) / (getWidth() * 1.0F), 1.0F),
                    -1.0F));
            // A page a full width or more away would reach alpha 0; that value is set back to 1.
            if (Math.abs(this.childAlpha) <= 1e-08) {
                this.childAlpha = 1.0F;
            }
            if (LauncherApp.isHardwareAccelerated(topScreen) && Math.abs(topScreen.getAlpha() - Math.abs(this.childAlpha)) > 1e-08) {
                topScreen.setAlpha(this.childAlpha);
            }
            canvas.translate(getWidth() * scroll, 0.0F);
        }
    }

    /**
     * Only the page coming in from the right (delta < 0) changes: it fades through the accelerate
     * interpolator and shrinks toward 74%, while pages on the left keep scale and alpha 1.
     */
    private void applyZoomEffect(Canvas canvas, int index, int scroll) {
        float scaleFactor = 1.0F;
        View topScreen = getChildAt(index);
        if (topScreen != null) {
            int scrollDiff = getScrollX() - (index + scroll) * getWidth();
            float delta = Math.max(Math.min(scrollDiff / (getWidth() * 1.0F), 1.0F), -1.0F);
            float transX = getWidth() * scroll;
            this.childAlpha = delta < 0.0F ? this.alphaInterpolator.getInterpolation(1.0F - Math.abs(delta)) : 1.0F;
            if (Math.abs(this.childAlpha) <= 1e-08) {
                // A zero alpha is set back to 1 and scrollDiff to 0, which skips the scaling
                // below.
                this.childAlpha = 1.0F;
                scrollDiff = 0;
            }
            if (LauncherApp.isHardwareAccelerated(topScreen) && Math.abs(topScreen.getAlpha() - Math.abs(this.childAlpha)) > 1e-08) {
                topScreen.setAlpha(this.childAlpha);
            }
            float centerX = (index + 0.5F) * getWidth();
            float centerY = getHeight() / 2.0F;
            // Example: delta -0.5 gives i = zoomInterpolator(0.5) and scale 1 - 0.26i; the page
            // shifts by delta*width, -540 px at width 1080, countering the scroll.
            if (scrollDiff < 0) {
                float interpolation = this.zoomInterpolator.getInterpolation(Math.abs(Math.min(delta, 0.0F)));
                scaleFactor = 1.0F - interpolation + interpolation * 0.74F;
                transX = Math.min(0.0F, delta) * getWidth() + transX;
            }
            this.camera.save();
            this.camera.rotateY(0.0F);
            this.camera.getMatrix(this.effectMatrix);
            this.camera.restore();
            // setScale replaces the camera matrix, so only scale and translation remain; scaling
            // is about the page centre.
            this.effectMatrix.setScale(Math.abs(scaleFactor), Math.abs(scaleFactor));
            this.effectMatrix.preTranslate(-centerX, -centerY);
            this.effectMatrix.postTranslate(transX + centerX, centerY);
            canvas.concat(this.effectMatrix);
        }
    }

    /**
     * Rotates the page in the screen plane about its bottom-centre point.
     */
    private void applyRotateEffect(Canvas canvas, int index, int scroll) {
        View topScreen = getChildAt(index);
        if (topScreen != null) {
            float delta = Math.max(Math.min((getScrollX() - (index + scroll) * getWidth()) / (getWidth() * 1.0F), 1.0F), -1.0F);
            // Up to 30° at a full page away. Example: delta 0.25 gives -7.5° and alpha 0.75.
            float degree = -30.0F * delta;
            // At ±30° the angle is set back to 0.
            if (Math.abs(degree) >= 29.99999999) {
                degree = 0.0F;
            }
            this.childAlpha = 1.0F - Math.abs(delta);
            if (Math.abs(this.childAlpha) <= 1e-08) {
                this.childAlpha = 1.0F;
            }
            if (LauncherApp.isHardwareAccelerated(topScreen) && Math.abs(topScreen.getAlpha() - Math.abs(this.childAlpha)) > 1e-08) {
                topScreen.setAlpha(this.childAlpha);
            }
            this.camera.save();
            this.camera.rotateY(0.0F);
            this.camera.getMatrix(this.effectMatrix);
            this.camera.restore();
            // setRotate replaces the camera matrix, so only this rotation and the offset apply.
            this.effectMatrix.setRotate(degree, (index + 0.5F) * getWidth(), getHeight());
            this.effectMatrix.postTranslate(getWidth() * scroll, 0.0F);
            canvas.concat(this.effectMatrix);
        }
    }

    /**
     * 3D rotation about a vertical page edge, up to 90° at a full page away. Example: delta 0.5
     * gives -45° and alpha 0.5.
     */
    private void applyFlipEffect(Canvas canvas, int index, int scroll) {
        View topScreen = getChildAt(index);
        if (topScreen != null) {
            int scrollDiff = getScrollX() - (index + scroll) * getWidth();
            float delta = Math.max(Math.min(scrollDiff / (getWidth() * 1.0F), 1.0F), -1.0F);
            // At ±90° the angle is set back to 0.
            float degree = -90.0F * delta;
            if (Math.abs(degree) >= 89.99999999) {
                degree = 0.0F;
            }
            this.childAlpha = 1.0F - Math.abs(delta);
            if (Math.abs(this.childAlpha) <= 1e-08) {
                this.childAlpha = 1.0F;
            }
            if (LauncherApp.isHardwareAccelerated(topScreen) && Math.abs(topScreen.getAlpha() - Math.abs(this.childAlpha)) > 1e-08) {
                topScreen.setAlpha(this.childAlpha);
            }
            float rightAxis;
            // When the viewport has passed the page (scrollDiff >= 0) it hinges on its right edge,
            // otherwise on its left edge.
            if (scrollDiff >= 0) {
                rightAxis = (index + 1) * getWidth();
            } else {
                rightAxis = getWidth() * index;
            }
            float centerY = getHeight() / 2.0F;
            this.camera.save();
            this.camera.rotateY(degree);
            this.camera.getMatrix(this.effectMatrix);
            this.camera.restore();
            this.effectMatrix.preTranslate(-rightAxis, -centerY);
            this.effectMatrix.postTranslate(getWidth() * scroll + rightAxis, centerY);
            canvas.concat(this.effectMatrix);
        }
    }

    /**
     * 3D rotation up to 45° about the page's left edge, with the page shifted by scrollDiff so it
     * follows the viewport. Example: delta 0.25 at width 1080 gives -11.25° and a 270 px shift.
     */
    private void applyTiltEffect(Canvas canvas, int index, int scroll) {
        View topScreen = getChildAt(index);
        if (topScreen != null) {
            int scrollDiff = getScrollX() - (index + scroll) * getWidth();
            float delta = Math.max(Math.min(scrollDiff / (getWidth() * 1.0F), 1.0F), -1.0F);
            // At ±45° both the angle and the shift are reset to 0.
            float degree = -45.0F * delta;
            if (Math.abs(degree) >= 44.99999999) {
                degree = 0.0F;
                scrollDiff = 0;
            }
            this.childAlpha = 1.0F - Math.abs(delta);
            if (Math.abs(this.childAlpha) <= 1e-08) {
                this.childAlpha = 1.0F;
            }
            if (LauncherApp.isHardwareAccelerated(topScreen) && Math.abs(topScreen.getAlpha() - Math.abs(this.childAlpha)) > 1e-08) {
                topScreen.setAlpha(this.childAlpha);
            }
            float rightAxis = getWidth() * index;
            float centerY = getHeight() / 2.0F;
            this.camera.save();
            this.camera.rotateY(degree);
            this.camera.getMatrix(this.effectMatrix);
            this.camera.restore();
            this.effectMatrix.preTranslate(-rightAxis, -centerY);
            // The scrollDiff term keeps the tilted page in front of the viewport instead of
            // scrolling away.
            this.effectMatrix.postTranslate(scrollDiff + rightAxis + getWidth() * scroll, centerY);
            canvas.concat(this.effectMatrix);
        }
    }

    /**
     * 3D rotation up to 90° about the page centre, shifted by scrollDiff so the page turns in
     * place. Example: delta -0.5 gives 45° and alpha 0.5; at ±90° angle and shift reset to 0.
     */
    private void applyCubeEffect(Canvas canvas, int index, int scroll) {
        View topScreen = getChildAt(index);
        if (topScreen != null) {
            int scrollDiff = getScrollX() - (index + scroll) * getWidth();
            float delta = Math.max(Math.min(scrollDiff / (getWidth() * 1.0F), 1.0F), -1.0F);
            float degree = -90.0F * delta;
            if (Math.abs(degree) >= 89.99999999) {
                degree = 0.0F;
                scrollDiff = 0;
            }
            this.childAlpha = 1.0F - Math.abs(delta);
            if (Math.abs(this.childAlpha) <= 1e-08) {
                this.childAlpha = 1.0F;
            }
            if (LauncherApp.isHardwareAccelerated(topScreen) && Math.abs(topScreen.getAlpha() - Math.abs(this.childAlpha)) > 1e-08) {
                topScreen.setAlpha(this.childAlpha);
            }
            float centerX = (index + 0.5F) * getWidth();
            float centerY = getHeight() / 2.0F;
            this.camera.save();
            this.camera.rotateY(degree);
            this.camera.getMatrix(this.effectMatrix);
            this.camera.restore();
            this.effectMatrix.preTranslate(-centerX, -centerY);
            this.effectMatrix.postTranslate(scrollDiff + centerX + getWidth() * scroll, centerY);
            canvas.concat(this.effectMatrix);
        }
    }

    /**
     * Caches the window token for wallpaper and drag calls, and runs computeScroll once so the
     * wallpaper has a target before the first frame.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.windowToken = getWindowToken();
        computeScroll();
        if (this.dragController != null) {
            this.dragController.setWindowToken(this.windowToken);
        }
    }

    /**
     * Clearing the token stops updateWallpaperOffset from sending offsets.
     */
    @Override
    protected void onDetachedFromWindow() {
        this.windowToken = null;
    }

    /**
     * On the first layout with a valid page, the wallpaper is set to jump straight to its offset
     * rather than ease in.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.firstLayout && this.currentPage >= 0 && this.currentPage < getChildCount()) {
            this.wallpaperNeedsReset = true;
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * In overview states a child's dirty rect is mapped through that page's overview matrix before
     * going up, so the redrawn area matches where the scaled page is drawn; location[0]/width
     * gives the page index.
     */
    @Override
    public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        if ((isSwitchingPages() || isScrollingToFolder()) && getWidth() != 0) {
            dirty.offset(location[0], location[1]);
            this.tempRectF.set(dirty);
            computeOverviewMatrix(location[0] / getWidth(), this.pageScale);
            this.overviewMatrix.mapRect(this.tempRectF);
            this.tempRectF.offset(-location[0], -location[1]);
            dirty.set((int) this.tempRectF.left, (int) this.tempRectF.top, (int) this.tempRectF.right, (int) this.tempRectF.bottom);
        }
        return super.invalidateChildInParent(location, dirty);
    }

    /**
     * Steps the wallpaper offset every frame. In overview states the background darkens with alpha
     * 115*(1 - scale)/0.15: 0 at scale 1, 115 at 0.85, 57 halfway at 0.925.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (this.wallpaperManager != null) {
            updateWallpaperOffset();
        }
        if (isSwitchingPages() || isScrollingToFolder()) {
            canvas.drawARGB((int) (115.0F * (1.0F - getPageScale()) / 0.14999998F), 0, 0, 0);
        }
        super.onDraw(canvas);
    }

    /**
     * Paging is blocked at any scale but 1, including mid-animation, and while the menu animates.
     */
    @Override
    public final boolean canScroll() {
        return super.canScroll() && this.pageScale == 1.0 && !this.launcher.getLauncherUI().isMenuAnimating();
    }

    /**
     * After the pages draw, a hover glow goes on the left or right edge when the previous or next
     * page carries the drag-overlap flag, as onEnterScrollArea sets for the page it pages toward;
     * nothing is drawn without pages.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (getChildCount() != 0) {
            super.dispatchDraw(canvas);
            int width = getWidth();
            int height = getHeight();
            // Spare height is split evenly. Example: height 1800, page height 1600, paddings 50
            // and 50 give offset 50, so the glow runs from y 100 to y 1700.
            int offset = (height - getChildAt(0).getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
            int paddingTopOffset = getPaddingTop() + offset;
            int paddingBottomOffset = offset + getPaddingBottom();
            CellLayout previous = getLayoutAt(this.currentPage - 1);
            CellLayout next = getLayoutAt(this.currentPage + 1);
            if (previous != null && previous.isDragOverlapping()) {
                Drawable d = getResources().getDrawable(R.drawable.launcher_page_hover_left_holo);
                d.setBounds(getScrollX(), paddingTopOffset, getScrollX() + d.getIntrinsicWidth(), height - paddingBottomOffset);
                d.draw(canvas);
            } else if (next != null && next.isDragOverlapping()) {
                Drawable d = getResources().getDrawable(R.drawable.launcher_page_hover_right_holo);
                d.setBounds(getScrollX() + width - d.getIntrinsicWidth(), paddingTopOffset, width + getScrollX(),
                        height - paddingBottomOffset);
                d.draw(canvas);
            }
        }
    }

    /**
     * An open folder takes focus before any page, and below it alone supplies focusables, keeping
     * key navigation inside it.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        Folder openFolder = getOpenFolder();
        return openFolder != null ? openFolder.requestFocus(direction, previouslyFocusedRect) : super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public int getDescendantFocusability() {
        return super.getDescendantFocusability();
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        Folder openFolder = getOpenFolder();
        if (openFolder != null) {
            openFolder.addFocusables(views, direction);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    /**
     * At full scale, walks page widths until one passes scrollX, then extends right until the
     * viewport's right edge is covered. Example: width 1080, scrollX 1620, 5 pages: left stops at
     * 1 (offset 2160), and 2160 < 2700 makes right 2, range [1,2]. No pages gives [-1,-1].
     */
    @Override
    protected final void getVisiblePages(int[] range) {
        int left = -1;
        int screenCount = getChildCount();
        if (screenCount > 0) {
            int scrollX = getScrollX();
            if (this.pageScale == 1.0) {
                int pageWidth = getWidth();
                int offset = 0;
                while (offset <= scrollX && left < screenCount - 1) {
                    left++;
                    offset += pageWidth;
                }
                int right = left;
                while (offset < scrollX + pageWidth && right < screenCount) {
                    right++;
                    offset += pageWidth;
                }
                range[0] = left;
                range[1] = right;
            } else {
                // When scaled: centre page plus one neighbour on each side, clamped. Example:
                // scrollX 2160, width 1080 gives (2160 + 540)/1080 = 2, range [1,3].
                int center = (getScrollX() + (int) (0.5F * getWidth())) / getWidth();
                range[0] = Math.max(0, center - 1);
                range[1] = Math.min(getChildCount() - 1, center + 1);
            }
        } else {
            range[0] = -1;
            range[1] = -1;
        }
    }

    /**
     * Software path: turns drawing caches on and builds them for pages in the range, clamped to
     * valid indexes; a [-1,-1] range builds nothing.
     */
    private void enableCacheRange(int first, int last) {
        setChildrenDrawnWithCacheEnabled(true);
        // order the pair so that the loop runs from the lower index to the higher one
        if (first <= last) {
            int temp = last;
            last = first;
            first = temp;
        }
        int childCount = getChildCount();
        int start = Math.max(last, 0);
        int end = Math.min(first, childCount - 1);
        for (; start <= end; start++) {
            WorkspaceScreen childLayout = (WorkspaceScreen) getChildAt(start);
            childLayout.setDrawingCacheEnabled(true);
            childLayout.buildDrawingCache();
        }
    }

    /**
     * Undoes enableCacheRange on every page.
     */
    private void destroyPageCaches() {
        setChildrenDrawnWithCacheEnabled(false);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            WorkspaceScreen childLayout = (WorkspaceScreen) getChildAt(i);
            childLayout.setDrawingCacheEnabled(false);
            childLayout.destroyDrawingCache();
        }
    }

    public final boolean isHardwareLayerEnabled() {
        return this.hardwareLayersEnabled;
    }

    /**
     * Layers are wanted when forced, when one is pending or while a page moves; only a change of
     * that wish acts, building layers for visible pages or disabling them on all. Without hardware
     * acceleration nothing happens.
     */
    final void updateHardwareLayers(boolean enableHardwareLayers) {

        if (LauncherApp.isHardwareAccelerated(this)) {
            boolean needsUpdate = enableHardwareLayers || this.hardwareLayerPending || isPageMoving();
            if (needsUpdate != this.hardwareLayersEnabled) {
                this.hardwareLayersEnabled = needsUpdate;
                if (this.hardwareLayersEnabled) {
                    buildPageCaches();
                } else {
                    for (int i = 0; i < getPageCount(); i++) {
                        ((WorkspaceScreen) getChildAt(i)).disableHardwareLayer();
                    }
                }
            }
        }
    }

    /**
     * Gives hardware layers to the visible pages and removes them from the rest; does nothing
     * while layers are off.
     */
    private void buildPageCaches() {
        if (this.hardwareLayersEnabled) {
            int pageCount = getChildCount();
            getVisiblePages(this.visiblePageRange);
            int leftScreen = this.visiblePageRange[0];
            int rightScreen = this.visiblePageRange[1];
            // A single visible page is widened by one to the right, or to the left on the last
            // page, so a neighbour is layered too. Example: pages 0..4, visible [4,4] becomes
            // [3,4].
            if (leftScreen == rightScreen) {
                if (rightScreen < pageCount - 1) {
                    rightScreen++;
                } else if (leftScreen > 0) {
                    leftScreen--;
                }
            }
            for (int i = 0; i < pageCount; i++) {
                WorkspaceScreen layout = (WorkspaceScreen) getChildAt(i);
                if (leftScreen <= i && i <= rightScreen) {
                    layout.enableHardwareLayer();
                } else {
                    layout.disableHardwareLayer();
                }
            }
        }
    }

    /**
     * Sends the touch point in screen coordinates: view position on screen plus the pointer's
     * local position.
     */
    private void sendWallpaperCommand(MotionEvent event) {
        if (this.wallpaperManager != null) {
            int[] touchOffset = this.tempXY;
            getLocationOnScreen(touchOffset);
            int pointerIndex = event.getActionIndex();
            touchOffset[0] += (int) event.getX(pointerIndex);
            touchOffset[1] = (int) event.getY(pointerIndex) + touchOffset[1];
            // ACTION_UP sends WallpaperManager's tap command; the other caller case, a cancel,
            // sends the drop command.
            this.wallpaperManager.sendWallpaperCommand(getWindowToken(),
                    event.getAction() == MotionEvent.ACTION_UP ? "android.wallpaper.tap" : "android.home.drop", touchOffset[0], touchOffset[1], 0, null);
        }
    }

    /**
     * Stores the outlined icon that drop-location previews draw.
     */
    public final void captureDragBitmap(View v) {
        this.dragOutline = createIconBitmap(v);
    }

    public final void clearDragBitmap() {
        if (this.dragOutline != null) {
            this.dragOutline = null;
        }
    }

    public final void cancelDragLayer() {
        this.launcher.getDragLayer().cancelDrag();
    }

    /**
     * Draws view into canvas, optionally over a stack of other dragged icons; canvas state is
     * saved and restored around everything.
     */
    private static void drawStackedIcon(View view, List<AppItemKey> items, Canvas canvas) {
        canvas.save();
        if (items != null && !items.isEmpty() && view instanceof LauncherItemView) {
            LauncherItemView launcherView = (LauncherItemView) view;
            canvas.scale(0.85F, 0.85F);
            // With items the canvas is scaled to 85% and each drawn extra icon moves the origin by
            // 7.5% of the view width, 15 px at width 200, so the main view lands on top, shifted
            // down and right.
            float offset = view.getWidth() * 0.14999998F / 2.0F;
            // up to two extra icons are drawn behind the dragged one
            for (int i = Math.min(2, items.size()) - 1; i >= 0; i--) {
                AppItemKey item = items.get(i);
                if (item != null && item.model != null) {
                    item.model.draw(canvas, launcherView.getIconRect(), launcherView.getScale(), false);
                    canvas.translate(offset, offset);
                }
            }
        }
        // The title is hidden only while drawing and shown again after.
        if (view instanceof LauncherItemView) {
            ((LauncherItemView) view).setTitleVisible(false);
        }
        view.draw(canvas);
        if (view instanceof LauncherItemView) {
            ((LauncherItemView) view).setTitleVisible(true);
        }
        canvas.restore();
    }

    /**
     * Builds the bitmap under the finger: stacked icon, outer glow in the theme's outline color,
     * then a multiply by dragMultiplyColor. Returns null when MemoryEngine cannot allocate.
     */
    public final Bitmap createDragBitmap(View v, List items) {
        int shineColor = ThemeLoader.getInstance().getThemeResources(this.launcher)
                .getColor2("launcher_theme_icon_color_outer_line", R.color.launcher_theme_icon_color_outer_line, true);
        Bitmap b = MemoryEngine.getInstance().createBitmap(v.getWidth(), v.getHeight(), null);
        if (b != null) {
            this.bitmapCanvas.setBitmap(b);
            drawStackedIcon(v, items, this.bitmapCanvas);
            this.outerLineDrawer.applyOuterGlow(b, this.bitmapCanvas, shineColor);
            this.bitmapCanvas.drawColor(this.dragMultiplyColor, PorterDuff.Mode.MULTIPLY);
            // Rebinding to the empty bitmap detaches the shared canvas from b before it is
            // returned.
            this.bitmapCanvas.setBitmap(BitmapUtils.getEmptyBitmap());
        }
        return b;
    }

    /**
     * Same drawing without stack or tint, finished with an outline instead of a glow; it feeds
     * dragOutline for drop previews.
     */
    private Bitmap createIconBitmap(View v) {
        int shineColor = ThemeLoader.getInstance().getThemeResources(this.launcher)
                .getColor2("launcher_theme_icon_color_outer_line", R.color.launcher_theme_icon_color_outer_line, true);
        Bitmap b = MemoryEngine.getInstance().createBitmap(v.getWidth(), v.getHeight(), null);
        if (b != null) {
            this.bitmapCanvas.setBitmap(b);
            drawStackedIcon(v, null, this.bitmapCanvas);
            this.outerLineDrawer.applyOutline(b, this.bitmapCanvas, shineColor, shineColor);
            this.bitmapCanvas.setBitmap(BitmapUtils.getEmptyBitmap());
        }
        return b;
    }

    /**
     * Drags v from a cell layout, only in touch mode. v's item leads the drag list; each extra
     * icon joins with its folder info and its own view leaves its layout. With extras a stacked
     * bitmap is made here; otherwise only the outline is captured and beginDrag makes a plain
     * bitmap.
     */
    public final void startDrag(View v, List icons) {
        Bitmap b = null;
        if (v.isInTouchMode()) {
            this.draggedView = v;
            // v must be a direct child of a CellLayout, otherwise this cast throws.
            CellLayout sourceLayout = (CellLayout) v.getParent();
            if (this.launcher.isHotseatLayout(sourceLayout)) {
                this.launcher.getHotseat().beginDrag();
            }
            List<DragItem> dragItems = new ArrayList<>();
            dragItems.add(new DragItem((ItemInfo) v.getTag(), null));
            // The extras list holds AppItemKey entries, as the cast in the loop requires.
            if (icons != null && !icons.isEmpty()) {
                b = createDragBitmap(v, icons);
                for (AppItemKey item : (List<AppItemKey>) icons) {
                    if (item != null && item.model != null) {
                        dragItems.add(new DragItem(item.model, item.itemInfo));
                        View itemView = this.launcher.getLauncherUI().getWorkspace().findItemView(item.model);
                        if (itemView != null) {
                            ViewHelper.removeAnim(itemView);
                            ViewParent parent = itemView.getParent();
                            if (parent instanceof CellLayout) {
                                ((CellLayout) parent).removeView(itemView);
                            }
                        }
                    }
                }
            } else {
                this.dragOutline = createIconBitmap(v);
            }
            beginDrag(v, b, dragItems, this, true);
            // v leaves its layout only after the drag has started from its position.
            sourceLayout.removeView(v);
        }
    }

    /**
     * Hands the drag to the DragController from v's place in the drag layer. With items, a
     * LauncherItemView offsets the bitmap to its icon, every AppShortcut is marked selected, and
     * each distinct source folder is told once that its contents changed. pendingEmptyScreen is
     * cleared.
     */
    public final void beginDrag(View v, Bitmap dragBitmap, List items, DragSource source, boolean stack) {
        ViewHelper.removeAnim(v);
        Bitmap b = dragBitmap == null ? createDragBitmap(v, null) : dragBitmap;
        // The returned scale and the location in tempLocation place the drag view exactly over v.
        float iconScale = this.launcher.getDragLayer().getLocationInDragLayer(v, this.tempLocation);
        int dragLayerX = this.tempLocation[0];
        int dragLayerY = this.tempLocation[1];
        int offsetX = 0;
        int offsetY = 0;
        if (v instanceof LauncherItemView) {
            LauncherItemView launcherView = (LauncherItemView) v;
            launcherView.setPressed(false);
            if (items != null && !items.isEmpty()) {
                offsetX = launcherView.getIconX();
                offsetY = launcherView.getIconY();
                // A list of distinct folders, so a folder with several dragged shortcuts is
                // notified once.
                List<FolderInfo> folderInfos = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) != null && ((DragItem) items.get(i)).modelItem instanceof AppShortcut) {
                        ((AppShortcut) ((DragItem) items.get(i)).modelItem).selected = true;
                        if (((DragItem) items.get(i)).modelInfo != null
                                && !folderInfos.contains(((DragItem) items.get(i)).modelInfo)) {
                            folderInfos.add(((DragItem) items.get(i)).modelInfo);
                        }
                    }
                }
                if (!folderInfos.isEmpty()) {
                    for (FolderInfo folderInfo : folderInfos) {
                        folderInfo.notifyContentsChanged();
                    }
                }
            }
        }
        this.dragController.startDrag(b, dragLayerX, dragLayerY, source, items, iconScale, offsetX, offsetY, stack);
        this.pendingEmptyScreen = false;
    }

    /**
     * Drags v's own item alone, without stacking, with a bitmap made by the main beginDrag.
     */
    public final void beginDrag(View v, DragSource source, boolean stack) {
        List<DragItem> dragItems = new ArrayList<>(1);
        dragItems.add(new DragItem((ItemInfo) v.getTag(), null));
        beginDrag(v, null, dragItems, source, false);
    }

    public final View getDragView() {
        return this.draggedView;
    }

    /**
     * Decides whether the drop can land and records where. No target fails, progress shortcuts are
     * refused, and merging or adding to a folder succeeds without needing space.
     */
    @Override
    public final boolean acceptDrop(DragObject source) {
        // While paging for drag the highlighted neighbour page is the target, otherwise the
        // current drop layout.
        if (this.pagingForDrag && isPageMoving()) {
            this.dragTargetLayout = this.highlightedLayout;
        } else {
            this.dragTargetLayout = this.currentDropLayout;
        }
        // The drag mode at release is latched so onDrop can still create or fill a folder after
        // later state changes.
        if (this.dragMode == 1) {
            this.itemMergePending = true;
        } else if (this.dragMode == 2) {
            this.addToFolderPending = true;
        }
        CellLayout targetLayout = this.dragTargetLayout;
        boolean accepted;
        if (targetLayout == null) {
            accepted = false;
        } else {
            // dragPosition is recomputed from the drop point, then mapped into the target layout.
            this.dragPosition = computeDragCenter(source.dropX, source.dropY, source.offsetX, source.offsetY, source.dragView, this.dragPosition);
            if (this.launcher.isHotseatLayout(targetLayout)) {
                mapToHotseat(this.launcher.getHotseat(), this.dragPosition);
            } else {
                mapToWorkspace(targetLayout, this.dragPosition);
            }
            List<DragItem> items = source.dragItems;
            if (items != null && !items.isEmpty()) {
                List<ItemInfo> list = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) != null && items.get(i).modelItem != null) {
                        list.add(items.get(i).modelItem);
                    }
                }
                ItemInfo itemInfo = list.get(0);
                // The first item decides type and span for the whole group.
                if (itemInfo instanceof ProgressShortcutInfo) {
                    return false;
                }
                int spanX = itemInfo.spanX;
                int spanY = itemInfo.spanY;
                this.dropCell = findCellForDrop((int) this.dragPosition[0], (int) this.dragPosition[1], spanX, spanY, targetLayout, this.dropCell);
                if (tryMergeOnItem(list, targetLayout, this.dropCell, true, source.dragView)) {
                    return true;
                }
                if (tryAddToFolder(list, targetLayout, this.dropCell, source.dragView)) {
                    return true;
                }
                // A single item needs performReorder (mode 3) to find a cell, packing on
                // auto-arranged non-current screens; several items need at least as many vacant
                // cells as items.
                if (items.size() == 1) {
                    int[] resultSpan = new int[2];
                    boolean isCurrentScreen = indexOfLayout(targetLayout) == this.currentScreen;
                    this.dropCell = targetLayout.performReorder((int) this.dragPosition[0], (int) this.dragPosition[1], spanX, spanY,
                            itemInfo, this.dropCell, resultSpan, 3, this.disableVacant && !isCurrentScreen);
                    if (!(this.dropCell[0] >= 0 && this.dropCell[1] >= 0)) {
                        this.launcher.getLauncherUI().showOutOfSpace();
                        return false;
                    }
                } else if (items.size() > targetLayout.getVacantCellCount()) {
                    // Out-of-space cases show a message and refuse the drop.
                    this.launcher.getLauncherUI().showOutOfSpace();
                    return false;
                }
            }
            accepted = true;
        }
        return accepted;
    }

    /**
     * True when the items can merge with the item at cellXY into a new folder: not in the hotseat,
     * not onto the lifted view or one of the dragged items, onto a visible AppShortcut, with every
     * item mergeable and enough overlap. requireMergePending also needs the acceptDrop latch;
     * drag-over passes false.
     */
    private boolean tryMergeOnItem(List<ItemInfo> dragItems, CellLayout targetLayout, int[] cellXY, boolean requireMergePending, DragView dragView) {
        boolean canMerge = false;
        if (!this.launcher.isHotseatLayout(targetLayout)) {
            View targetView = targetLayout.getChildAtCell(cellXY[0], cellXY[1]);
            if (targetView != null && targetView != this.draggedView && (!requireMergePending || this.itemMergePending)) {
                boolean targetMergeable = targetView.getTag() instanceof AppShortcut
                        && ((AppShortcut) targetView.getTag()).visible;
                boolean allowMerge = true;
                for (ItemInfo dragItem : dragItems) {
                    if (targetView.getTag() == dragItem) {
                        return false;
                    }
                    allowMerge &= isMergeableItem(dragItem);
                }
                if (targetMergeable && allowMerge && hasEnoughOverlap(targetView, dragView)) {
                    canMerge = true;
                }
            }
        }
        return canMerge;
    }

    /**
     * Visible AppShortcuts with itemType 0, 1, 2, 3, 7 or 10 can merge; null and other types
     * cannot.
     */
    private static boolean isMergeableItem(ItemInfo info) {
        return info != null
                && info instanceof AppShortcut && ((AppShortcut) info).visible
                && (info.itemType == 0 || info.itemType == 1 || info.itemType == 2 || info.itemType == 3
                || info.itemType == 7 || info.itemType == 10);
    }

    /**
     * Compares rectangles in drag-layer coordinates; disjoint rectangles clamp to zero overlap.
     */
    private boolean hasEnoughOverlap(View targetView, DragView dragView) {
        boolean enough = false;
        if (targetView != null && dragView != null) {
            DragLayer dragLayer = this.launcher.getDragLayer();
            Rect r1 = new Rect();
            Rect r2 = new Rect();
            dragLayer.getDescendantRectRelativeToSelf(targetView, r1);
            dragLayer.getDescendantRectRelativeToSelf(dragView, r2);
            int overlapWidth = Math.min(r1.right, r2.right) - Math.max(r1.left, r2.left);
            int overlapHeight = Math.min(r1.bottom, r2.bottom) - Math.max(r1.top, r2.top);
            // Overlap times 1.8 must reach the target's area, about 56% coverage. Example: 100x100
            // target, drag view off by 20 px right and down: 6400*1.8 = 11520 ≥ 10000, true; off
            // by 30: 4900*1.8 = 8820, false.
            float overlapArea = Math.max(0, overlapWidth) * Math.max(0, overlapHeight) * 1.8F;
            if (overlapArea >= r1.width() * r1.height()) {
                enough = true;
            }
        }
        return enough;
    }

    /**
     * True when the cell holds a folder icon that accepts the items and overlaps enough; unlike
     * merging it also works in the hotseat.
     */
    private boolean tryAddToFolder(List<ItemInfo> dragItems, CellLayout targetLayout, int[] cellXY, DragView dragView) {
        View targetView = targetLayout.getChildAtCell(cellXY[0], cellXY[1]);
        return targetView instanceof LauncherFolderView
                && ((LauncherFolderView) targetView).canAcceptItems(dragItems) && hasEnoughOverlap(targetView, dragView);
    }

    /**
     * On drop, turns the target shortcut and the dragged shortcuts into a new folder at the target
     * cell. Needs a page layout, a view at the cell, the merge latch, all AppShortcuts and enough
     * overlap; the new folder view animates from the drag view when there is one.
     */
    private boolean tryCreateFolder(List<ItemInfo> dragItems, long container, CellLayout targetLayout, int[] cellXY, DragView dragView) {
        if (this.launcher.isHotseatLayout(targetLayout)) {
            return false;
        }
        if (dragItems != null && !dragItems.isEmpty()) {
            ItemInfo sourceItem = dragItems.get(0);
            View targetView = targetLayout.getChildAtCell(cellXY[0], cellXY[1]);
            // The latch is consumed here only when a target view exists.
            if (targetView == null || !this.itemMergePending) {
                return false;
            }
            this.itemMergePending = false;
            int screen = indexOfLayout(targetLayout);
            boolean targetIsShortcut = targetView.getTag() instanceof AppShortcut;
            boolean allShortcuts = true;
            for (ItemInfo item : dragItems) {
                allShortcuts &= item instanceof AppShortcut;
            }
            if (targetIsShortcut && allShortcuts && hasEnoughOverlap(targetView, dragView)) {
                AppShortcut model = (AppShortcut) sourceItem;
                AppShortcut itemOnView = (AppShortcut) targetView.getTag();
                // Items from container -103 are stored with updateItemInfo first, the same
                // handling dropExternal and tryDropIntoFolder give that container.
                if (model.container == -103L) {
                    LauncherApp.getInstance().getLauncherManager().updateItemInfo(model);
                }
                Rect r = new Rect();
                // The target's rectangle and scale are read before it is removed, as the create
                // animation starts from them.
                float scale = this.launcher.getDragLayer().getDescendantRectRelativeToSelf(targetView, r);
                targetLayout.removeView(targetView);
                FolderInfo folderInfo = this.launcher.getLauncherUI().createFolder(resolveFolderName(itemOnView.tags, model.tags),
                        container, screen, cellXY[0], cellXY[1]);
                // Target takes folder slot (0,0) and the first dragged item (1,0); the other
                // dragged items keep their stored positions when added.
                itemOnView.screen = 0;
                itemOnView.cellX = 0;
                itemOnView.cellY = 0;
                model.screen = 0;
                model.cellX = 1;
                model.cellY = 0;
                folderInfo.addItem(itemOnView);
                folderInfo.addItems(dragItems);
                LauncherFolderView folderView = this.launcher.getLauncherUI().createFolderView(targetLayout, folderInfo, container,
                        screen, cellXY[0], cellXY[1], true);
                if (dragView != null) {
                    folderView.performCreateAnimation(itemOnView, targetView, dragView, r, scale);
                } else {
                    folderView.refresh(false);
                }
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_81");
                return true;
            }
        }
        return false;
    }

    /**
     * Picks a folder name from the two decoded tags: a shared label, else a shared first tag name,
     * else a shared first tag value, else the first item's own first tag value, else the default
     * folder name.
     */
    private String resolveFolderName(String tag1, String tag2) {
        TagInfo info1 = TagCodec.extractTagInfo(tag1);
        TagInfo info2 = TagCodec.extractTagInfo(tag2);
        if (info1 != null && !TextUtils.isEmpty(info1.label) && info2 != null && !TextUtils.isEmpty(info2.label)
                && info1.label.equals(info2.label)) {
            return info1.label;
        }
        if (hasTagGroup(info1) && hasTagGroup(info2) && info1.tags[0].name.equals(info2.tags[0].name)) {
            return info1.tags[0].name;
        }
        if (hasTagTitle(info1) && hasTagTitle(info2) && info1.tags[0].value.equals(info2.tags[0].value)) {
            return info1.tags[0].value;
        }
        if (hasTagTitle(info1)) {
            return info1.tags[0].value;
        }
        return this.launcher.getResources().getString(R.string.folder_name);
    }

    private static boolean hasTagGroup(TagInfo tagInfo) {
        return hasTagEntries(tagInfo) && !TextUtils.isEmpty(tagInfo.tags[0].name);
    }

    private static boolean hasTagTitle(TagInfo tagInfo) {
        return hasTagEntries(tagInfo) && !TextUtils.isEmpty(tagInfo.tags[0].value);
    }

    /**
     * Guard used by hasTagGroup and hasTagTitle: null info, a null tag array or an empty one all
     * mean no tags, so tags[0] is read only when present.
     */
    private static boolean hasTagEntries(TagInfo tagInfo) {
        return tagInfo != null && tagInfo.tags != null && tagInfo.tags.length > 0;
    }

    /**
     * On drop, adds the items to the folder icon at cellXY when the add latch is set, consuming
     * it. Returns true once items are added; the folder's onDrop gets false only for a folder in
     * the hotseat (container -101).
     */
    private boolean tryDropIntoFolder(CellLayout targetLayout, int[] cellXY, List<ItemInfo> dragItems, DragView dragView) {
        boolean dropped = false;
        View targetView = targetLayout.getChildAtCell(cellXY[0], cellXY[1]);
        if (this.addToFolderPending) {
            this.addToFolderPending = false;
            if (targetView instanceof LauncherFolderView) {
                LauncherFolderView launcherFolderView = (LauncherFolderView) targetView;
                if (launcherFolderView.canAcceptItems(dragItems) && hasEnoughOverlap(launcherFolderView, dragView)) {
                    FolderInfo folderInfo = (FolderInfo) launcherFolderView.getTag();
                    // Only single-item drops save -103 items and check the folder's inner title.
                    if (dragItems != null && dragItems.size() == 1) {
                        for (ItemInfo item : dragItems) {
                            if (item.container == -103L) {
                                LauncherApp.getInstance().getLauncherManager().updateItemInfo(item);
                            }
                            clearFolderTagIfMismatch(folderInfo, item);
                        }
                    }
                    boolean isHotseat = launcherFolderView.getInfo().container == -101L;
                    launcherFolderView.refresh(true);
                    launcherFolderView.addItems(dragItems);
                    if (!isHotseat) {
                        dropped = true;
                    }
                    launcherFolderView.onDrop(dragView, dropped);
                    dropped = true;
                }
            }
        }
        return dropped;
    }

    /**
     * Only for itemType 0 and folders with an inner title: if the decoded tag is empty or lacks
     * the title as a substring, the title is cleared and the folder saved. Example: title "games"
     * with tag "tools" clears it; tag "games,puzzle" keeps it.
     */
    private static void clearFolderTagIfMismatch(FolderInfo folderInfo, ItemInfo item) {
        if (folderInfo != null && item != null && item.itemType == 0 && !TextUtils.isEmpty(folderInfo.innerTitle)) {
            String tag = TagCodec.decrypt(item.tags);
            if (TextUtils.isEmpty(tag) || !tag.contains(folderInfo.innerTitle)) {
                folderInfo.innerTitle = null;
                LauncherApp.getInstance().getLauncherManager().updateItemInfo(folderInfo);
            }
        }
    }

    /**
     * Completes a drop onto the workspace. Other sources go to dropExternal; for drags that began
     * here, items leave their source folders, then the drop tries creating a folder, then adding
     * into one, then plain placement. Every own-drag path ends with removeEmptyScreens.
     */
    @Override
    public final void onDrop(DragObject dragObject) {
        if (dragObject != null && dragObject.dragView != null) {
            this.dragPosition = computeDragCenter(dragObject.dropX, dragObject.dropY, dragObject.offsetX, dragObject.offsetY,
                    dragObject.dragView, this.dragPosition);
            // Falls back to the shown or target page when acceptDrop picked no layout.
            CellLayout targetLayout = this.dragTargetLayout;
            if (targetLayout == null) {
                targetLayout = getCurrentLayout();
            }
            if (this.launcher.isHotseatLayout(targetLayout)) {
                mapToHotseat(this.launcher.getHotseat(), this.dragPosition);
            } else {
                mapToWorkspace(targetLayout, this.dragPosition);
            }
            if (dragObject.dragSource != this) {
                dropExternal(new int[]{(int) this.dragPosition[0], (int) this.dragPosition[1]}, targetLayout, dragObject);
            } else {
                List<DragItem> items = dragObject.dragItems;
                if (items != null && !items.isEmpty()) {
                    List<ItemInfo> list = new ArrayList<>();
                    List<FolderInfo> sourceFolders = new ArrayList<>();
                    ItemInfo firstItem = items.get(0).modelItem;
                    // sameScreen turns false when any item came from a folder or sits on another
                    // screen than the first; it only selects the statistic reported.
                    boolean sameScreen = true;
                    for (int i = 0; i < items.size(); i++) {
                        DragItem dragItem = items.get(i);
                        if (dragItem != null && dragItem.modelItem != null) {
                            list.add(dragItem.modelItem);
                            if (dragItem.modelInfo != null) {
                                sameScreen = false;
                                if (!sourceFolders.contains(dragItem.modelInfo)) {
                                    sourceFolders.add(dragItem.modelInfo);
                                }
                                if (dragItem.modelItem instanceof AppShortcut) {
                                    dragItem.modelInfo.removeItem((AppShortcut) dragItem.modelItem);
                                    sameScreen = false;
                                }
                            } else if (dragItem.modelItem.screen != firstItem.screen) {
                                sameScreen = false;
                            }
                        }
                    }
                    // Page drops use container -100 and hotseat drops -101, the values placeItem
                    // routes by.
                    boolean toHotseat = this.launcher.isHotseatLayout(targetLayout);
                    long container;
                    if (toHotseat) {
                        container = -101L;
                    } else {
                        container = -100L;
                    }
                    int screen;
                    // dropCell still holds acceptDrop's result here, before it is recomputed
                    // below; a negative x keeps the first item's own screen.
                    if (this.dropCell[0] < 0) {
                        screen = firstItem.screen;
                    } else {
                        screen = indexOfLayout(targetLayout);
                    }
                    int spanX = firstItem.spanX;
                    int spanY = firstItem.spanY;
                    this.dropCell = findCellForDrop((int) this.dragPosition[0], (int) this.dragPosition[1], spanX, spanY, targetLayout, this.dropCell);
                    // Parsed as (!pagingForDrag && tryCreateFolder) || tryDropIntoFolder, so
                    // adding into an existing folder is still tried while paging.
                    if (!this.pagingForDrag && tryCreateFolder(list, container, targetLayout, this.dropCell, dragObject.dragView)
                            || tryDropIntoFolder(targetLayout, this.dropCell, list, dragObject.dragView)) {
                        if (list.size() > 1) {
                            if (sameScreen) {
                                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_308");
                            } else {
                                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_409");
                            }
                        }
                        for (FolderInfo folderInfo : sourceFolders) {
                            this.launcher.getLauncherUI().updateFolderView(folderInfo);
                        }
                        removeEmptyScreens();
                    } else {
                        int snapScreen;
                        // Snaps to the target page if another is shown; snapScreen records it for
                        // the drop animation, -1 otherwise.
                        if (this.currentPage != screen && !toHotseat) {
                            snapToPage(screen);
                            snapScreen = screen;
                        } else {
                            snapScreen = -1;
                        }
                        for (FolderInfo folderInfo : sourceFolders) {
                            this.launcher.getLauncherUI().updateFolderView(folderInfo);
                        }
                        boolean isCurrentScreen = indexOfLayout(targetLayout) == this.currentScreen;
                        if (list.size() == 1) {
                            int[] resultSpan = new int[2];
                            // performReorder may move other items to free the spot; onDrop passes
                            // mode 1, acceptDrop 3 and dropExternal 2, and packing only on
                            // auto-arranged non-current screens.
                            this.dropCell = targetLayout.performReorder((int) this.dragPosition[0], (int) this.dragPosition[1],
                                    firstItem.spanX, firstItem.spanY, firstItem, this.dropCell, resultSpan, 1,
                                    this.disableVacant && !isCurrentScreen);
                            View view;
                            // The lifted view is reused when present, otherwise a new item view is
                            // created.
                            if (this.draggedView != null) {
                                view = this.draggedView;
                            } else {
                                view = this.launcher.getLauncherUI().createItemView(firstItem, targetLayout);
                            }
                            // the first few drops onto an auto-arranged screen show a hint
                            if (this.disableVacant && !isCurrentScreen) {
                                if (view instanceof LauncherAnalogClockWidget) {
                                    int tipsCount = SettingsManager.getInstance().launcherModule.getIntWithDefault("key_drag_clock_widget_tips_count", 0);
                                    if (tipsCount < 3) {
                                        Toast.makeText(this.launcher, R.string.drag_clock_widget_tips, Toast.LENGTH_SHORT).show();
                                        SettingsModule settings = SettingsManager.getInstance().launcherModule;
                                        tipsCount++;
                                        settings.putInt("key_drag_clock_widget_tips_count", tipsCount);
                                    }
                                } else {
                                    int tipsCount = SettingsManager.getInstance().launcherModule.getIntWithDefault("key_disable_vacant_tips_count", 0);
                                    if (tipsCount < 3) {
                                        Toast.makeText(this.launcher, R.string.disable_vacant_tips, Toast.LENGTH_SHORT).show();
                                        SettingsModule settings = SettingsManager.getInstance().launcherModule;
                                        tipsCount++;
                                        settings.putInt("key_disable_vacant_tips_count", tipsCount);
                                    }
                                }
                            }
                            int cellX = this.dropCell[0];
                            int cellY = this.dropCell[1];
                            // With no cell found, the item returns to its original container,
                            // screen and cell.
                            if (this.dropCell[0] < 0 || this.dropCell[1] < 0) {
                                container = firstItem.container;
                                screen = firstItem.screen;
                                cellX = firstItem.cellX;
                                cellY = firstItem.cellY;
                            }
                            placeItem(view, container, screen, cellX, cellY, firstItem.spanX, firstItem.spanY);
                            // After placeItem the params hold the final cell, which is what gets
                            // saved.
                            CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) view.getLayoutParams();
                            targetLayout.markCellsAsOccupiedForView(view);
                            LauncherApp.getInstance().getLauncherManager()
                                    .moveItemInfo(firstItem, container, screen, layoutParams.cellX, layoutParams.cellY);
                            // The fly-in runs only if the drag view was drawn and the item did not
                            // come from the hotseat.
                            if (dragObject.dragView.isDrawn() && firstItem.container != -101L) {
                                prepareDropAnimationPage(snapScreen);
                                int offsetX = 0;
                                int offsetY = 0;
                                if (!(firstItem instanceof LauncherWidgetInfo) && !(firstItem instanceof UriWidgetInfo)) {
                                    // Icons are centred in their span; widgets get no offset.
                                    // Example: cell width 200, span 1, drag width 160 give offsetX
                                    // 20.
                                    offsetX = (targetLayout.cellWidth * firstItem.spanX - dragObject.dragView.getDragRegion().width()) / 2;
                                    offsetY = (targetLayout.cellHeight * firstItem.spanY - this.dragViewHeight) / 2;
                                }
                                this.launcher.getDragLayer().animateViewIntoPosition(dragObject.dragView, view, null, offsetX, offsetY);
                                restoreDropAnimationPage(snapScreen);
                            }
                            // Resizable widgets placed on a page get a resize frame posted to run
                            // later, unless LauncherApp.sLessIcecream is set.
                            if (container != -101L && view instanceof LauncherAppWidgetHostView && !LauncherApp.sLessIcecream) {
                                LauncherAppWidgetHostView hostView = (LauncherAppWidgetHostView) view;
                                AppWidgetProviderInfo appWidgetInfo = hostView.getAppWidgetInfo();
                                if (appWidgetInfo != null && appWidgetInfo.resizeMode != 0) {
                                    ResizeFrameRunnable resizeRunnable = new ResizeFrameRunnable(this, firstItem, hostView, targetLayout);
                                    post(new DeferredRunnable(this, resizeRunnable));
                                }
                            }
                        } else {
                            if (firstItem.screen != screen && sameScreen) {
                                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_308");
                            } else {
                                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_409");
                            }
                            // Several items: each gets a fresh view and the next free cell found
                            // from dropCell, which is updated in place.
                            List<LauncherItemView> droppedViews = new ArrayList<>(list.size());
                            for (ItemInfo item : list) {
                                View view = this.launcher.getLauncherUI().createItemView(item, targetLayout);
                                // Auto-arranged non-current screens use findCellForSpan for
                                // packing, others findNextVacantCell.
                                if (this.disableVacant && !isCurrentScreen) {
                                    targetLayout.findCellForSpan(this.dropCell, spanX, spanY);
                                    placeItem(view, container, screen, this.dropCell[0], this.dropCell[1], item.spanX, item.spanY, false);
                                } else {
                                    targetLayout.findNextVacantCell(this.dropCell);
                                    placeItem(view, container, screen, this.dropCell[0], this.dropCell[1], item.spanX, item.spanY, false);
                                }
                                CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) view.getLayoutParams();
                                targetLayout.markCellsAsOccupiedForView(view);
                                LauncherApp.getInstance().getLauncherManager()
                                        .moveItemInfo(item, container, screen, layoutParams.cellX, layoutParams.cellY);
                                droppedViews.add((LauncherItemView) view);
                            }
                            if (dragObject.dragView.isDrawn() && firstItem.container != -101L) {
                                prepareDropAnimationPage(snapScreen);
                                this.launcher.getDragLayer().animateViewsIntoPosition(dragObject.dragView, droppedViews, 300, null);
                                restoreDropAnimationPage(snapScreen);
                            }
                        }
                        removeEmptyScreens();
                    }
                }
            }
        }
    }

    /** Temporarily shows the given page flat and unscrolled so the drop animation lands on it. */
    private void prepareDropAnimationPage(int page) {
        // Does nothing when LauncherApp.sLessHoneycomb is set or page is negative.
        if (!LauncherApp.sLessHoneycomb && page >= 0) {
            this.savedScrollX = getScrollX();
            View child = getChildAt(page);
            this.savedTranslationX = child.getTranslationX();
            this.savedRotationY = child.getRotationY();
            scrollTo(getWidth() * page, 0);
            child.setTranslationX(0.0F);
            child.setRotationY(0.0F);
        }
    }

    /**
     * Must pair with prepareDropAnimationPage on the same page; it restores the saved scroll,
     * translation and rotation.
     */
    private void restoreDropAnimationPage(int page) {
        if (!LauncherApp.sLessHoneycomb && page >= 0) {
            View child = getChildAt(page);
            scrollTo(this.savedScrollX, 0);
            child.setTranslationX(this.savedTranslationX);
            child.setRotationY(this.savedRotationY);
        }
    }

    /**
     * A drag entering the workspace clears the folder latches and the old target, then targets the
     * shown or scroll-target page.
     */
    @Override
    public final void onDragEnter(DragObject dragObject) {
        this.itemMergePending = false;
        this.addToFolderPending = false;
        this.dragTargetLayout = null;
        CellLayout layout = getCurrentLayout();
        setDropLayout(layout);
        setHighlightedLayout(layout);
    }

    /**
     * Leaving ends hotseat drag feedback, stops paging for drag and clears both the drop and
     * highlighted layouts.
     */
    @Override
    public final void onDragExit(DragObject dragObject) {
        this.launcher.getHotseat().endDrag();
        resetDropState();
        setDropLayout(null);
        setHighlightedLayout(null);
    }

    /**
     * Switching layouts reverts temporary reorder on the old one, re-packs it if it is an
     * auto-arranged non-current screen, and sends exit and enter; then reorder and folder alarms
     * and the hovered cell are cleared. null only cleans up.
     */
    private void setDropLayout(CellLayout layout) {
        if (this.currentDropLayout != null) {
            this.currentDropLayout.revertTempState();
            // indexOfLayout gives -1 for the hotseat, so the hotseat counts as non-current here.
            boolean isCurrentScreen = indexOfLayout(this.currentDropLayout) == this.currentScreen;
            if (this.disableVacant && !isCurrentScreen) {
                this.currentDropLayout.arrangeItems(true, false);
            }
            this.currentDropLayout.onDragExit();
        }
        this.currentDropLayout = layout;
        if (this.currentDropLayout != null) {
            this.currentDropLayout.onDragEnter();
        }
        cleanupReorder(true);
        cleanupFolderCreation();
        setDragOverCell(-1, -1);
    }

    /**
     * Moves the single drag-overlap flag to layout; invalidate redraws the edge glow.
     */
    private void setHighlightedLayout(CellLayout layout) {
        if (this.highlightedLayout != null) {
            this.highlightedLayout.setIsDragOverlapping(false);
        }
        this.highlightedLayout = layout;
        if (this.highlightedLayout != null) {
            this.highlightedLayout.setIsDragOverlapping(true);
        }
        invalidate();
    }

    /**
     * A cell change returns to dragMode 0, clearing folder and reorder feedback until the new cell
     * is assessed.
     */
    private void setDragOverCell(int cellX, int cellY) {
        if (cellX != this.dragOverX || cellY != this.dragOverY) {
            this.dragOverX = cellX;
            this.dragOverY = cellY;
            setDragMode(0);
        }
    }

    /**
     * Each new mode clears what it excludes: 0 clears folder hover, folder creation and the
     * hovered cell but keeps a scheduled reorder; 1 keeps folder creation; 2 keeps folder hover; 3
     * keeps reorder state. Setting the same mode again does nothing.
     */
    final void setDragMode(int dragMode) {
        if (dragMode != this.dragMode) {
            if (dragMode == 0) {
                cleanupAddToFolder();
                cleanupReorder(false);
                cleanupFolderCreation();
            } else if (dragMode == 2) {
                cleanupReorder(true);
                cleanupFolderCreation();
            } else if (dragMode == 1) {
                cleanupAddToFolder();
                cleanupReorder(true);
            } else if (dragMode == 3) {
                cleanupAddToFolder();
                cleanupFolderCreation();
            }
            this.dragMode = dragMode;
        }
    }

    /**
     * Animates out any folder-creation preview and cancels a scheduled creation.
     */
    private void cleanupFolderCreation() {
        if (this.folderHelper != null) {
            this.folderHelper.animateOut();
        }
        this.folderCreationAlarm.cancel();
    }

    private void cleanupAddToFolder() {
        if (this.dragOverFolderView != null) {
            this.dragOverFolderView.onDragExit();
            this.dragOverFolderView = null;
        }
    }

    /**
     * false keeps a scheduled reorder but forgets the hovered cell, so a reorder can be scheduled
     * again for the same cell.
     */
    private void cleanupReorder(boolean cancelAlarm) {
        if (cancelAlarm) {
            this.reorderAlarm.cancel();
        }
        this.lastHoverCellX = -1;
        this.lastHoverCellY = -1;
    }

    /**
     * Turns the drag point into page coordinates: add the workspace scroll, undo that page's
     * overview scale, subtract the page's offset. Example: scrollX 2160, page 2 at left 2160, x
     * 300 becomes 2460, then 300. Views outside a WorkspaceScreen leave the point as is.
     */
    private void mapToWorkspace(View view, float[] point) {
        if (view != null && view.getParent() instanceof WorkspaceScreen) {
            WorkspaceScreen parent = (WorkspaceScreen) view.getParent();
            point[0] += (float) getScrollX();
            point[1] += (float) getScrollY();
            transformPointsInverse(point, indexOfChild(parent));
            point[0] -= (float) parent.getLeft();
            point[1] -= (float) parent.getTop();
        }
    }

    /**
     * Subtracts the hotseat's and its grid's offsets so the point is relative to the hotseat grid.
     */
    private static void mapToHotseat(Hotseat hotseat, float[] point) {
        point[0] = point[0] - hotseat.getLeft() - hotseat.getCellLayout().getLeft();
        point[1] = point[1] - hotseat.getTop() - hotseat.getCellLayout().getTop();
    }

    /**
     * Centre of the drag region in drag-layer pixels. Example: dropX 500, offset dimension 0,
     * touch offsetX 60, region width 160 give 500 - 60 + 80 = 520. A null result is allocated.
     */
    private float[] computeDragCenter(int x, int y, int xOffset, int yOffset, DragView dragView, float[] result) {
        if (result == null) {
            result = new float[2];
        }
        int left = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetX) + x;
        int top = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetY) + y;
        result[0] = left - xOffset + dragView.getDragRegion().width() / 2;
        result[1] = top - yOffset + dragView.getDragRegion().height() / 2;
        return result;
    }

    /**
     * True only for a one-item drag of a widget type; such drags never target the hotseat.
     */
    private static boolean isWidgetItem(List<ItemInfo> items) {
        boolean isWidget;
        if (items != null && !items.isEmpty() && items.size() == 1) {
            ItemInfo item = items.get(0);
            isWidget = item instanceof LauncherWidgetInfo || item instanceof PendingWidgetInfo
                    || item instanceof UriWidgetInfo;
        } else {
            isWidget = false;
        }
        return isWidget;
    }

    /**
     * Runs on every drag move unless paging for drag: picks a layout, finds the nearest cell,
     * updates folder feedback and, for single items, previews or schedules a reorder.
     */
    @Override
    public final void onDragOver(DragObject dragObject) {
        if (!this.pagingForDrag) {
            Rect hotseatRect = new Rect();
            List<DragItem> items = dragObject.dragItems;
            List<ItemInfo> list = new ArrayList<>();
            if (items != null && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) != null && items.get(i).modelItem != null) {
                        list.add(items.get(i).modelItem);
                    }
                }
            }
            this.dragPosition = computeDragCenter(dragObject.dropX, dragObject.dropY, dragObject.offsetX, dragObject.offsetY,
                    dragObject.dragView, this.dragPosition);
            CellLayout layout;
            // The hotseat is chosen only when the raw drop point is inside its bounds and the item
            // is not a widget; otherwise the shown or target page.
            if (this.launcher.getHotseat() != null && !isWidgetItem(list)) {
                this.launcher.getHotseat().getHitRect(hotseatRect);
                if (hotseatRect.contains(dragObject.dropX, dragObject.dropY)) {
                    layout = this.launcher.getHotseat().getLayout();
                } else {
                    layout = null;
                }
            } else {
                layout = null;
            }
            if (layout == null) {
                layout = getCurrentLayout();
            }
            // Hotseat feedback ends before the switch and starts after, so each hotseat visit has
            // one start and one end.
            if (layout != this.currentDropLayout) {
                if (this.launcher.isHotseatLayout(this.currentDropLayout)) {
                    this.launcher.getHotseat().endDrag();
                }
                setDropLayout(layout);
                setHighlightedLayout(layout);
                if (this.launcher.isHotseatLayout(this.currentDropLayout)) {
                    this.launcher.getHotseat().startDragTarget(this.dragPosition);
                }
            }
            if (this.currentDropLayout != null) {
                if (this.launcher.isHotseatLayout(this.currentDropLayout)) {
                    mapToHotseat(this.launcher.getHotseat(), this.dragPosition);
                } else {
                    mapToWorkspace(this.currentDropLayout, this.dragPosition);
                }
                // An empty item list skips cell finding and feedback entirely.
                if (!list.isEmpty()) {
                    ItemInfo item = list.get(0);
                    if (item != null) {
                        this.dropCell = findCellForDrop((int) this.dragPosition[0], (int) this.dragPosition[1], item.spanX, item.spanY,
                                this.currentDropLayout, this.dropCell);
                        setDragOverCell(this.dropCell[0], this.dropCell[1]);
                        View targetView = this.currentDropLayout.getChildAtCell(this.dropCell[0], this.dropCell[1]);
                        manageFolderFeedback(list, this.currentDropLayout, this.dropCell, targetView, dragObject.dragView);
                        if (list.size() <= 1) {
                            // nearestOccupied is measured on the nearest cell before
                            // findNearestVacantArea moves dropCell to a free area.
                            boolean nearestOccupied = this.currentDropLayout.isNearestDropLocationOccupied((int) this.dragPosition[0],
                                    (int) this.dragPosition[1], item.spanX, item.spanY, this.dropCell);
                            boolean isCurrentScreen = indexOfLayout(this.currentDropLayout) == this.currentScreen;
                            this.dropCell = this.currentDropLayout.findNearestVacantArea((int) this.dragPosition[0], (int) this.dragPosition[1],
                                    item.spanX, item.spanY, this.dropCell, item);
                            View itemView = this.launcher.getLauncherUI().createItemView(item, layout);
                            // For container -101 items the height includes the created view's
                            // title height; onDrop and dropExternal centre the fly-in with this
                            // value.
                            if (item.container == -101L) {
                                int height = dragObject.dragView.getDragRegion().height();
                                this.dragViewHeight = ((LauncherItemView) itemView).getTitleHeight() + height;
                            } else {
                                this.dragViewHeight = dragObject.dragView.getDragRegion().height();
                            }
                            int offsetX = 0;
                            int offsetY = 0;
                            // Same centring rule as the drop paths: widgets keep offset 0.
                            if (!(item instanceof LauncherWidgetInfo) && !(item instanceof UriWidgetInfo)) {
                                offsetX = (this.currentDropLayout.cellWidth * item.spanX - dragObject.dragView.getDragRegion().width()) / 2;
                                offsetY = (this.currentDropLayout.cellHeight * item.spanY - dragObject.dragView.getDragRegion().height()) / 2;
                            }
                            // Plain preview only when the nearest cell is free, auto-arrange is
                            // off and this is not currentScreen; otherwise a reorder is scheduled
                            // if no folder mode is active, none is pending and the hovered cell
                            // changed.
                            if (!nearestOccupied && !this.disableVacant && !isCurrentScreen) {
                                this.currentDropLayout.visualizeDropLocation(item, this.dragOutline, this.dropCell[0], this.dropCell[1],
                                        item.spanX, item.spanY, offsetX, offsetY);
                            } else if ((this.dragMode == 0 || this.dragMode == 3) && !this.reorderAlarm.isPending()
                                    && (this.lastHoverCellX != this.dropCell[0] || this.lastHoverCellY != this.dropCell[1])) {
                                ReorderAlarmListener listener = new ReorderAlarmListener(this, this.dragPosition, item.spanX, item.spanY,
                                        item, offsetX, offsetY);
                                this.reorderAlarm.setListener(listener);
                                this.reorderAlarm.schedule(300L);
                            }
                            // Folder modes and plain previews revert any temporary reorder, so
                            // displaced items go back.
                            if ((this.dragMode == 1 || this.dragMode == 2 || !nearestOccupied && !this.disableVacant && !isCurrentScreen)
                                    && this.currentDropLayout != null) {
                                this.currentDropLayout.revertTempState();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * From mode 0 a mergeable target schedules folder creation at once (0 ms). Otherwise a folder
     * that accepts the items gets drag-enter feedback and mode 2; losing the folder or the merge
     * target returns to mode 0.
     */
    private void manageFolderFeedback(List<ItemInfo> dragItems, CellLayout targetLayout, int[] cellXY, View targetView, DragView dragView) {
        boolean canMerge = tryMergeOnItem(dragItems, targetLayout, cellXY, false, dragView);
        if (this.dragMode == 0 && canMerge && !this.folderCreationAlarm.isPending()) {
            LauncherItemView targetItemView = targetView instanceof LauncherItemView ? (LauncherItemView) targetView : null;
            this.folderCreationAlarm.setListener(new FolderCreationAlarmListener(this, targetLayout, targetItemView, cellXY[0], cellXY[1]));
            this.folderCreationAlarm.schedule(0L);
        } else {
            boolean canAddToFolder = tryAddToFolder(dragItems, targetLayout, cellXY, dragView);
            if (canAddToFolder && this.dragMode == 0) {
                this.dragOverFolderView = (LauncherFolderView) targetView;
                this.dragOverFolderView.onDragEnter();
                targetLayout.clearDragOutlines();
                setDragMode(2);
            } else {
                if (this.dragMode == 2 && !canAddToFolder) {
                    setDragMode(0);
                }
                if (this.dragMode == 1 && !canMerge) {
                    setDragMode(0);
                }
            }
        }
    }

    /**
     * Reports the whole screen as the hit area, using DisplayHelper's width and real screen
     * height.
     */
    @Override
    public final void getHitRect2(Rect rect) {
        rect.set(0, 0, this.screenWidth, this.realScreenHeight);
    }

    /**
     * Places items dragged in from another source: folder creation, then adding to a folder, then
     * direct placement, mirroring onDrop. One item uses performReorder (mode 2); several take next
     * vacant or packed cells.
     */
    private void dropExternal(int[] touchXY, CellLayout layout, DragObject dragObject) {
        if (dragObject != null) {
            long container;
            if (this.launcher.isHotseatLayout(layout)) {
                container = -101L;
            } else {
                container = -100L;
            }
            int screen = indexOfLayout(layout);
            // Snaps to the target page when it is a page other than the one shown.
            if (!this.launcher.isHotseatLayout(layout) && screen != this.currentPage) {
                snapToPage(screen);
            }
            // Drags from a Folder are counted, with an extra event when that folder's itemType is
            // 9.
            if (dragObject.dragSource instanceof Folder) {
                if (((Folder) dragObject.dragSource).getFolderInfo().itemType == 9) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_420");
                }
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_91");
            }
            List<DragItem> items = dragObject.dragItems;
            if (items != null && !items.isEmpty()) {
                List<ItemInfo> list = new ArrayList<>();
                List<FolderInfo> sourceFolders = new ArrayList<>();
                ItemInfo firstItem = items.get(0).modelItem;
                // fromSingleFolder stays true only while every item came from one folder; a
                // folderless item or a second folder clears it. It only picks the statistic.
                boolean fromSingleFolder = true;
                for (int i = 0; i < items.size(); i++) {
                    DragItem dragItem = items.get(i);
                    if (dragItem != null && dragItem.modelItem != null) {
                        list.add(dragItem.modelItem);
                        if (dragItem.modelInfo != null) {
                            if (!sourceFolders.contains(dragItem.modelInfo)) {
                                sourceFolders.add(dragItem.modelInfo);
                            }
                            if (dragItem.modelItem instanceof AppShortcut) {
                                dragItem.modelInfo.removeItem((AppShortcut) dragItem.modelItem);
                            }
                            if (sourceFolders.size() <= 1) {
                                continue;
                            }
                        }
                        fromSingleFolder = false;
                    }
                }
                this.dropCell = findCellForDrop(touchXY[0], touchXY[1], firstItem.spanX, firstItem.spanY, layout, this.dropCell);
                if (!tryCreateFolder(list, container, layout, this.dropCell, dragObject.dragView)
                        && !tryDropIntoFolder(layout, this.dropCell, list, dragObject.dragView)) {
                    // Read before any update so the -103 check below sees the item's original
                    // container.
                    long originalContainer = firstItem.container;
                    // For pages, source folders refresh before placement; for the hotseat they
                    // refresh after it, further below.
                    if (container != -101L) {
                        for (FolderInfo folderInfo : sourceFolders) {
                            this.launcher.getLauncherUI().updateFolderView(folderInfo);
                        }
                    }
                    boolean isCurrentScreen = indexOfLayout(layout) == this.currentScreen;
                    if (list.size() == 1) {
                        // dragPosition here is the same mapped point onDrop passed in as touchXY.
                        this.dropCell = layout.performReorder((int) this.dragPosition[0], (int) this.dragPosition[1], firstItem.spanX,
                                firstItem.spanY, firstItem, this.dropCell, null, 2, this.disableVacant && !isCurrentScreen);
                        // No room: the source's onDrop gets success false and the method returns
                        // before removeEmptyScreens.
                        if (this.dropCell[0] < 0 || this.dropCell[1] < 0) {
                            dragObject.dragSource.onDrop(this, dragObject, false, false);
                            return;
                        }
                        View view = this.launcher.getLauncherUI().createItemView(firstItem, layout);
                        placeItem(view, container, screen, this.dropCell[0], this.dropCell[1], firstItem.spanX, firstItem.spanY, false);
                        CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) view.getLayoutParams();
                        layout.markCellsAsOccupiedForView(view);
                        // Items from container -103 get their new place stored with updateItemInfo
                        // and folders among them are registered with FolderManager; other items
                        // are moved with moveItemInfo.
                        if (originalContainer == -103L) {
                            firstItem.container = container;
                            firstItem.screen = screen;
                            firstItem.cellX = layoutParams.cellX;
                            firstItem.cellY = layoutParams.cellY;
                            LauncherApp.getInstance().getLauncherManager().updateItemInfo(firstItem);
                            if (firstItem instanceof FolderInfo) {
                                FolderManager.getInstance().addFolder((FolderInfo) firstItem);
                            }
                        } else {
                            LauncherApp.getInstance().getLauncherManager()
                                    .moveItemInfo(firstItem, container, screen, layoutParams.cellX, layoutParams.cellY);
                        }
                        // Items from the edit panel (WorkSpaceEdit) skip the fly-in animation.
                        if (dragObject != null && dragObject.dragView != null && !(dragObject.dragSource instanceof WorkSpaceEdit)) {
                            int offsetX = 0;
                            int offsetY = 0;
                            if (!(firstItem instanceof LauncherWidgetInfo) && !(firstItem instanceof UriWidgetInfo)) {
                                offsetX = (layout.cellWidth * firstItem.spanX - dragObject.dragView.getDragRegion().width()) / 2;
                                offsetY = (layout.cellHeight * firstItem.spanY - this.dragViewHeight) / 2;
                            }
                            this.launcher.getDragLayer().animateViewIntoPosition(dragObject.dragView, view, null, offsetX, offsetY);
                        }
                        if (container == -101L) {
                            for (FolderInfo folderInfo : sourceFolders) {
                                this.launcher.getLauncherUI().updateFolderView(folderInfo);
                            }
                        }
                    } else {
                        if (fromSingleFolder) {
                            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_308");
                        } else {
                            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_409");
                        }
                        List<LauncherItemView> droppedViews = new ArrayList<>(list.size());
                        for (ItemInfo item : list) {
                            View view = this.launcher.getLauncherUI().createItemView(item, layout);
                            if (this.disableVacant && !isCurrentScreen) {
                                layout.findCellForSpan(this.dropCell, item.spanX, item.spanY);
                            } else {
                                layout.findNextVacantCell(this.dropCell);
                            }
                            placeItem(view, container, screen, this.dropCell[0], this.dropCell[1], item.spanX, item.spanY, false);
                            CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) view.getLayoutParams();
                            layout.markCellsAsOccupiedForView(view);
                            LauncherApp.getInstance().getLauncherManager()
                                    .moveItemInfo(item, container, screen, layoutParams.cellX, layoutParams.cellY);
                            droppedViews.add((LauncherItemView) view);
                        }
                        if (dragObject != null && dragObject.dragView != null) {
                            this.launcher.getDragLayer().animateViewsIntoPosition(dragObject.dragView, droppedViews, 300, null);
                        }
                    }
                    removeEmptyScreens();
                    handleEditDrop(dragObject);
                } else {
                    if (list.size() > 1) {
                        if (fromSingleFolder) {
                            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_308");
                        } else {
                            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_409");
                        }
                    }
                    // After a folder drop the cell holds that folder; every source folder other
                    // than it is refreshed.
                    View view = layout.getChildAtCell(this.dropCell[0], this.dropCell[1]);
                    for (FolderInfo folderInfo : sourceFolders) {
                        if (!folderInfo.equals(view.getTag())) {
                            this.launcher.getLauncherUI().updateFolderView(folderInfo);
                        }
                    }
                    removeEmptyScreens();
                    handleEditDrop(dragObject);
                }
            }
        }
    }

    /**
     * Extra steps for items added from the edit panel: report a statistic, run a push version
     * check for one specific web app, show the add-folder tip once (remembered in settings), then
     * notify the UI.
     */
    private void handleEditDrop(DragObject dragObject) {
        List<DragItem> items = dragObject.dragItems;
        List<ItemInfo> list = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i).modelItem != null) {
                    list.add(items.get(i).modelItem);
                }
            }
        }
        if (!list.isEmpty()) {
            ItemInfo item = list.get(0);
            if (dragObject.dragSource instanceof WorkSpaceEdit) {
                reportEditAdd(item, dragObject.dragSource);
                if (item.itemType == 7) {
                    if ("14053".equals(((AppShortcut) item).webappId)) {
                        LauncherApp.getInstance().getLauncherPushManager().checkPushVersion();
                    }
                } else if (item.itemType == 4 && !SettingsManager.getInstance().launcherModule.getBoolean("has_add_folder")) {
                    Toast.makeText(this.launcher.getApplicationContext(), R.string.add_folder_tips, Toast.LENGTH_SHORT).show();
                    SettingsManager.getInstance().launcherModule.putBoolean("has_add_folder", true);
                }
                this.launcher.getLauncherUI().onItemAddedFromEdit();
            }
        }
    }

    /**
     * Maps itemType and, for types 6 and 7, the item's uri to a statistics key; unknown types or
     * uris report nothing.
     */
    private static void reportEditAdd(ItemInfo item, DragSource source) {
        if (source instanceof WorkSpaceEdit) {
            String key = null;
            switch (item.itemType) {
                case 4:
                    key = "QLAUNCHER_WIFI_COUNT_245";
                    break;
                case 6:
                    {
                        String uri = ((UriWidgetInfo) item).uri;
                        if ("qlauncher://launcher_widget_weather_clock".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_247";
                            break;
                        }
                        if ("qlauncher://launcher_widget_search".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_249";
                            break;
                        }
                        if ("qlauncher://launcher_widget_analog_clock".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_405";
                            break;
                        }
                        if ("qlauncher://launcher_widget_digital_clock".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_494";
                        }
                        break;
                    }
                case 7:
                    {
                        String uri = ((AppShortcut) item).uri;
                        if ("qlauncher://launcher_app_setting".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_253";
                            break;
                        }
                        if ("qlauncher://launcher_app_scan".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_251";
                            break;
                        }
                        if ("qlauncher://launcher_app_flashlight".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_255";
                            break;
                        }
                        if ("qlauncher://launcher_app_lockscreen".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_257";
                            break;
                        }
                        if ("qlauncher://launcher_app_cleanmemory".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_288";
                            break;
                        }
                        if ("qlauncher://launcher_app_quicksetting".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_321";
                            break;
                        }
                        if ("qlauncher://launcher_app_yiya".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_337";
                            break;
                        }
                        if ("qlauncher://launcher_app_swap_wallpaper".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_373";
                            break;
                        }
                        if ("qlauncher://launcher_app_recommended".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_368";
                            break;
                        }
                        if ("qlauncher://launcher_app_market".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_422";
                            break;
                        }
                        if ("qlauncher://launcher_app_searchicon".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_553";
                            break;
                        }
                        if ("qlauncher://launcher_app_theme".equals(uri)) {
                            key = "QLAUNCHER_WIFI_COUNT_624";
                        }
                        break;
                    }
                case 9:
                    key = "QLAUNCHER_WIFI_COUNT_412";
                    break;
                default:
                    break;
            }
            if (key != null) {
                StatisticsReporter.report(key);
            }
        }
    }

    /**
     * The page being snapped to while nextPage is not -1, else the page shown.
     */
    private CellLayout getCurrentLayout() {
        return getLayoutAt(this.nextPage == -1 ? this.currentPage : this.nextPage);
    }

    /**
     * Finds where an item could go after the last one; trailing empty pages are skipped and the
     * first non-empty page, or page 0, is asked for a cell after its last item. Returns -1 when no
     * page yields a layout.
     */
    public final int findLastScreenWithSpace(int[] cell, int spanX, int spanY) {
        int screen = getChildCount() - 1;
        while (screen >= 0) {
            CellLayout layout = getLayoutAt(screen);
            // skip trailing empty screens, but never the first one
            if (layout == null || layout.isEmptyLayout() && screen != 0) {
                screen--;
                continue;
            }
            // No room: the next index with cell (0,0), possibly one past the last page. Example:
            // pages 0..3, page 3 empty, page 2 full gives 3.
            if (!layout.findCellAfterLastItem(cell, spanX, spanY)) {
                screen++;
                cell[0] = 0;
                cell[1] = 0;
            }
            return screen;
        }
        return -1;
    }

    /**
     * Nearest cell area on layout for the span at the pixel point, written to result.
     */
    private static int[] findCellForDrop(int pixelX, int pixelY, int spanX, int spanY, CellLayout layout, int[] result) {
        return layout.findNearestArea(pixelX, pixelY, spanX, spanY, result);
    }

    /**
     * Must be called before any drag: placeItem, beginDrag and rebindDragListeners use the
     * controller without a null check.
     */
    final void setDragController(DragController dragController) {
        this.dragController = dragController;
        if (this.windowToken != null) {
            this.dragController.setWindowToken(this.windowToken);
        }
        updateHardwareLayers(false);
    }

    /**
     * Source callback when a drag that began here ends: failure puts the items back, and either
     * way the outline and lifted view are released.
     */
    @Override
    public final void onDrop(View dragSource, DragObject dragObject, boolean success, boolean alreadyRelease) {
        if (success) {
            // In page switching, delete buttons end up shown on exactly the empty non-edit pages.
            if (isSwitchingPages()) {
                for (int i = 0; i < getChildCount(); i++) {
                    WorkspaceScreen wp = (WorkspaceScreen) getChildAt(i);
                    if (wp != null) {
                        if (!wp.isEditMode() && wp.getCellLayout().isEmptyLayout()) {
                            wp.setDeleteButtonVisible(true);
                        } else {
                            wp.setDeleteButtonVisible(false);
                        }
                    }
                }
            }
            this.launcher.getHotseat().endDrag();
        } else {
            placeDroppedItems(dragObject);
        }
        this.dragOutline = null;
        this.draggedView = null;
    }

    /**
     * Removes the item's view from its page or the hotseat; nothing happens if the view or layout
     * is not found.
     */
    public final void removeItemView(ItemInfo item) {
        View toRemove = findItemView(item);
        CellLayout targetLayout = this.launcher.getLauncherUI().getCellLayout(item.container, item.screen);
        if (toRemove != null && targetLayout != null) {
            targetLayout.removeView(toRemove);
            // The hotseat closes the gap; a page emptied during page switching shows its delete
            // button.
            if (item.container == -101L) {
                this.launcher.getHotseat().rearrangeChildren(false, -1);
            } else if (isSwitchingPages() && targetLayout.isEmptyLayout() && targetLayout.getParent() instanceof WorkspaceScreen) {
                ((WorkspaceScreen) targetLayout.getParent()).setDeleteButtonVisible(true);
            }
            boolean isInCurrentScreen = indexOfLayout(targetLayout) == this.currentScreen;
            // An auto-arranged non-current page is re-packed in a posted runnable.
            if (this.disableVacant && !isInCurrentScreen) {
                post(new RefreshLayoutRunnable(this, targetLayout));
            }
        }
    }

    /**
     * Puts items back after a failed drop, single items at their stored cell and groups item by
     * item.
     */
    public final void placeDroppedItems(DragObject dragObject) {
        List<DragItem> items = dragObject.dragItems;
        if (items != null && !items.isEmpty()) {
            ItemInfo model = items.get(0).modelItem;
            if (model != null) {
                // A single item reuses the lifted view; in the hotseat the slot at its old cell is
                // reopened first.
                if (items.size() == 1) {
                    CellLayout parentLayout;
                    if (model.container == -101L) {
                        this.launcher.getHotseat().rearrangeChildren(true, model.cellX);
                        parentLayout = this.launcher.getHotseat().getCellLayout();
                    } else {
                        parentLayout = getLayoutAt(model.screen);
                    }
                    boolean isCurrentScreen = indexOfLayout(parentLayout) == this.currentScreen;
                    View view = this.draggedView != null ? this.draggedView : this.launcher.getLauncherUI().createItemView(model, parentLayout);
                    int cellX = model.cellX;
                    int cellY = model.cellY;
                    // Returned to an auto-arranged screen, an item takes the vacant cell nearest
                    // its old position (stored, as a drop stores its cell), or keeps its old cell if none is found.
                    if (this.disableVacant && !isCurrentScreen) {
                        this.dropCell = parentLayout.findVacantCellNear(model.cellX, model.cellY, model.spanX, model.spanY, this.dropCell, 1);
                        if (this.dropCell[0] != -1 && this.dropCell[1] != -1) {
                            cellX = this.dropCell[0];
                            cellY = this.dropCell[1];
                            LauncherApp.getInstance().getLauncherManager().moveItemInfo(model, model.container, model.screen, cellX, cellY);
                        }
                    }
                    placeItem(view, model.container, model.screen, cellX, cellY, model.spanX, model.spanY);
                } else {
                    for (DragItem item : items) {
                        if (item != null && item.modelItem != null) {
                            ItemInfo itemModel = item.modelItem;
                            // Items whose model says they belong in a folder go back into their
                            // folder info instead of onto a grid.
                            if (itemModel.isInFolder()) {
                                FolderInfo folderInfo = item.modelInfo;
                                if (folderInfo != null) {
                                    folderInfo.addItem(itemModel);
                                }
                                continue;
                            }
                            CellLayout parentLayout;
                            if (itemModel.container == -101L) {
                                this.launcher.getHotseat().rearrangeChildren(true, itemModel.cellX);
                                parentLayout = this.launcher.getHotseat().getCellLayout();
                            } else {
                                parentLayout = getLayoutAt(itemModel.screen);
                            }
                            boolean isCurrentScreen = indexOfLayout(parentLayout) == this.currentScreen;
                            View view = this.launcher.getLauncherUI().createItemView(itemModel, parentLayout);
                            // On auto-arranged non-current screens each item takes the next packed
                            // cell and that cell is saved; elsewhere it returns to its stored
                            // cell.
                            if (this.disableVacant && !isCurrentScreen) {
                                parentLayout.findCellForSpan(this.dropCell, itemModel.spanX, itemModel.spanY);
                                placeItem(view, itemModel.container, itemModel.screen, this.dropCell[0], this.dropCell[1], itemModel.spanX, itemModel.spanY);
                                LauncherApp.getInstance().getLauncherManager()
                                        .moveItemInfo(itemModel, itemModel.container, itemModel.screen, this.dropCell[0], this.dropCell[1]);
                                continue;
                            }
                            placeItem(view, itemModel.container, itemModel.screen, itemModel.cellX, itemModel.cellY, itemModel.spanX, itemModel.spanY);
                        }
                    }
                }
            }
        }
    }

    public final boolean isDisableVacant() {
        return this.disableVacant;
    }

    /**
     * Only sets PagedView's circular-scroll flag; nothing is saved here.
     */
    public final void setDesktopCircle(boolean circle) {
        this.circularScroll = circle;
    }

    /** Goes to the default screen, scrolling there or jumping at once. */
    public final void moveToDefaultScreen(boolean animated) {
        // setCurrentScreen ignores an out-of-range default, so the scroll then targets the
        // unchanged currentScreen.
        setCurrentScreen(LauncherManagerRefined.getDefaultScreen());
        scrollToCurrentScreen(animated);
    }

    /** Forgets the gesture in progress: the fingers counted and the scroll state. */
    public final void clearTouchState() {
        this.touchState = 0;
        this.scrollTouchState = TOUCH_STATE_REST;
    }

    /**
     * Turning auto-arrange on re-packs every other screen at once without animation; turning it
     * off leaves layouts as they are.
     */
    public final void setDisableVacant(boolean disableVacant) {

        this.disableVacant = disableVacant;
        if (this.disableVacant) {
            resetOtherScreens(false);
        }
    }

    /**
     * Runs arrangeItems(false, animate) on every page but currentScreen.
     */
    public final void resetOtherScreens(boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            if (i != this.currentScreen) {
                getLayoutAt(i).arrangeItems(false, animate);
            }
        }
    }

    /** Packs the items of every screen except the current one towards the current screen. */
    public final void autoArrange() {
        // Pages left of currentScreen are handled nearest first, each item going to the first page
        // with room searching from currentScreen - 1 down to 0; pages to the right mirror this
        // upward. Emptied pages are removed at the end.
        this.launcher.getLauncherUI().beginAutoArrange();
        int childCount = getChildCount();
        List<View> views = new ArrayList<>();
        for (int screen = this.currentScreen - 1; screen >= 0; screen--) {
            CellLayout layout = getLayoutAt(screen);
            if (layout != null) {
                layout.clearOccupiedCells();
                views.clear();
                // Scanning cells row by row keeps reading order and lists a multi-cell item once.
                for (int y = 0; y < layout.getCountY(); y++) {
                    for (int x = 0; x < layout.getCountX(); x++) {
                        View view = layout.getChildAtCell(x, y);
                        if (view != null && !views.contains(view)) {
                            views.add(view);
                        }
                    }
                }
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    ItemInfo item = (ItemInfo) view.getTag();
                    CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) view.getLayoutParams();
                    // findScreenWithSpace writes the free cell into tempXY; -1 means no room
                    // anywhere, and getLayoutAt(-1) gives null, leaving the item untouched.
                    int targetScreen = findScreenWithSpace(this.tempXY, this.currentScreen - 1, 0, item.spanX, item.spanY);
                    CellLayout targetLayout = getLayoutAt(targetScreen);
                    if (targetLayout != null) {
                        layoutParams.cellX = this.tempXY[0];
                        layoutParams.cellY = this.tempXY[1];
                        layoutParams.tmpCellX = this.tempXY[0];
                        layoutParams.tmpCellY = this.tempXY[1];
                        // Only a move to another page re-parents the view; a same-page move just
                        // changes its params.
                        if (targetLayout != layout) {
                            view.clearAnimation();
                            layout.removeView(view);
                            targetLayout.addViewToCellLayout(view, -1,
                                    LauncherManagerRefined.packKey(-100L, targetScreen, layoutParams.cellX, layoutParams.cellY, item.spanX,
                                    item.spanY), layoutParams, false);
                        }
                        targetLayout.onDropChild(view);
                        targetLayout.markCellsAsOccupiedForView(view);
                        view.requestLayout();
                        // Saved only when page or cell actually changed.
                        if (screen != targetScreen || item.cellX != this.tempXY[0] || item.cellY != this.tempXY[1]) {
                            LauncherApp.getInstance().getLauncherManager().moveItemInfo(item, -100L, targetScreen, this.tempXY[0], this.tempXY[1]);
                        }
                    }
                }
            }
        }
        // Right-hand mirror of the loop above, searching from currentScreen + 1 to the last page.
        for (int screen = this.currentScreen + 1; screen < childCount; screen++) {
            CellLayout layout = getLayoutAt(screen);
            if (layout != null) {
                layout.clearOccupiedCells();
                views.clear();
                for (int y = 0; y < layout.getCountY(); y++) {
                    for (int x = 0; x < layout.getCountX(); x++) {
                        View view = layout.getChildAtCell(x, y);
                        if (view != null && !views.contains(view)) {
                            views.add(view);
                        }
                    }
                }
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    ItemInfo item = (ItemInfo) view.getTag();
                    CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) view.getLayoutParams();
                    int targetScreen = findScreenWithSpace(this.tempXY, this.currentScreen + 1, childCount - 1, item.spanX, item.spanY);
                    CellLayout targetLayout = getLayoutAt(targetScreen);
                    if (targetLayout != null) {
                        layoutParams.cellX = this.tempXY[0];
                        layoutParams.cellY = this.tempXY[1];
                        layoutParams.tmpCellX = this.tempXY[0];
                        layoutParams.tmpCellY = this.tempXY[1];
                        if (targetLayout != layout) {
                            view.clearAnimation();
                            layout.removeView(view);
                            targetLayout.addViewToCellLayout(view, -1,
                                    LauncherManagerRefined.packKey(-100L, targetScreen, layoutParams.cellX, layoutParams.cellY, item.spanX,
                                    item.spanY), layoutParams, false);
                        }
                        targetLayout.onDropChild(view);
                        targetLayout.markCellsAsOccupiedForView(view);
                        view.requestLayout();
                        if (screen != targetScreen || item.cellX != this.tempXY[0] || item.cellY != this.tempXY[1]) {
                            LauncherApp.getInstance().getLauncherManager().moveItemInfo(item, -100L, targetScreen, this.tempXY[0], this.tempXY[1]);
                        }
                    }
                }
            }
        }
        removeEmptyScreens();
    }

    /**
     * Searches pages from from toward to inclusive, in either direction, for the first with room
     * for the span, writing the cell into cell. Example: from 3 to 0 checks 3, 2, 1, 0. Returns -1
     * if none.
     */
    private int findScreenWithSpace(int[] cell, int from, int to, int spanX, int spanY) {
        if (from >= to) {
            for (; from >= to; from--) {
                CellLayout layout = getLayoutAt(from);
                if (layout != null && layout.findCellForSpan(cell, spanX, spanY)) {
                    return from;
                }
            }
        } else {
            for (; from <= to; from++) {
                CellLayout layout = getLayoutAt(from);
                if (layout != null && layout.findCellForSpan(cell, spanX, spanY)) {
                    return from;
                }
            }
        }
        return -1;
    }

    /**
     * Walks from the last page down so a removal only shifts pages already visited; currentScreen
     * and the edit page are never removed.
     */
    public final void removeEmptyScreens() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (i != this.currentScreen) {
                WorkspaceScreen screen = (WorkspaceScreen) getChildAt(i);
                if (screen != null && !screen.isEditMode()) {
                    // After each removal the items of later pages are re-saved with their new
                    // screen numbers; non-empty pages hide their delete button.
                    if (screen.getCellLayout().isEmptyLayout()) {
                        removeScreen(i);
                        collectShortcutsFrom(i);
                    } else {
                        screen.setDeleteButtonVisible(false);
                    }
                }
            }
        }
    }

    /**
     * Re-saves each item in layout at its current cell; children without an ItemInfo tag are
     * skipped.
     */
    public final void updateItemLocations(CellLayout layout) {
        int childCount = layout.getChildCount();
        int screen = indexOfLayout(layout);
        long container = -100L;
        if (this.launcher.isHotseatLayout(layout)) {
            // Hotseat items are saved with container -101 and screen -1, page items with -100 and
            // the page index.
            screen = -1;
            container = -101L;
        }
        for (int i = 0; i < childCount; i++) {
            ItemInfo item = (ItemInfo) layout.getChildAt(i).getTag();
            if (item != null) {
                LauncherApp.getInstance().getLauncherManager().moveItemInfo(item, container, screen, item.cellX, item.cellY);
            }
        }
    }

    @Override
    public final boolean isDropEnabled() {
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * Pages left during a drag and asks any open folder to close.
     */
    @Override
    public final void dragScrollLeft() {
        super.scrollLeft();
        Folder openFolder = getOpenFolder();
        if (openFolder != null) {
            openFolder.requestClose(true);

        }
    }

    /**
     * Pages right during a drag and asks any open folder to close.
     */
    @Override
    public final void dragScrollRight() {
        super.scrollRight();
        Folder openFolder = getOpenFolder();
        if (openFolder != null) {
            openFolder.requestClose(true);

        }
    }

    /**
     * Removes the empty screen onEnterScrollArea appended, if still empty; the flag clears either
     * way.
     */
    public final void removePendingScreen() {
        if (this.pendingEmptyScreen) {
            this.pendingEmptyScreen = false;
            if (getLayoutAt(getChildCount() - 1).isEmptyLayout()) {
                int scrollDest;
                if (this.nextPage == -1) {
                    scrollDest = this.currentPage;
                } else {
                    scrollDest = this.nextPage;
                }
                // If the shown or target page is that last page, the view moves to the page before
                // first.
                if (scrollDest == getChildCount() - 1) {
                    scrollDest--;
                    setCurrentPage(scrollDest);
                }
                removeViewAt(getChildCount() - 1);
                if (this.pageIndicator != null) {
                    this.pageIndicator.updatePages(this.currentPage, getChildCount());
                }
                LauncherManagerRefined.setScreenCount(getContext(), getChildCount());
            }
        }
    }

    /**
     * Called when a drag reaches a side edge; direction 0 pages left, any other value right.
     * Returns false inside the hotseat or when no page lies that way.
     */
    @Override
    public final boolean onEnterScrollArea(int x, int y, int direction) {
        boolean pagingPossible = true;
        if (this.launcher.getHotseat() != null) {
            Rect hotseatRect = new Rect();
            this.launcher.getHotseat().getHitRect(hotseatRect);
            if (hotseatRect.contains(x, y)) {
                return false;
            }
        }
        // Paging starts before the checks below, and the current drop layout is released with its
        // feedback.
        this.pagingForDrag = true;
        setDropLayout(null);
        int targetPage;
        if (direction == 0) {
            targetPage = this.currentPage - 1;
        } else {
            targetPage = this.currentPage + 1;
            // dragging past the last page adds a new empty screen
            if (!this.pendingEmptyScreen && this.currentPage == getChildCount() - 1) {
                // At the 45-page cap a toast says the screens are full; in page switching no page
                // is added.
                if (getChildCount() >= 45) {
                    Toast.makeText(this.launcher, getResources().getString(R.string.screen_manage_screen_full_text), Toast.LENGTH_SHORT).show();
                } else if (!isSwitchingPages()) {
                    addScreen(this.launcher, false);
                    this.pendingEmptyScreen = true;
                }
            }
        }
        // A page appended above makes targetPage valid; otherwise paging right from the last page
        // returns false.
        if (targetPage >= 0 && targetPage < getChildCount()) {
            CellLayout nextLayout = getLayoutAt(targetPage);
            // Pages not yet measured are not highlighted.
            if (nextLayout.getMeasuredWidth() != 0) {
                setHighlightedLayout(nextLayout);
            }
            invalidate();
        } else {
            pagingPossible = false;
        }
        return pagingPossible;
    }

    /**
     * Returns whether paging for drag was active; if so, drop and highlight return to the shown or
     * target page.
     */
    @Override
    public final boolean cancelPagingForDrag() {
        boolean wasPaging;
        if (this.pagingForDrag) {
            invalidate();
            CellLayout currentLayout = getCurrentLayout();
            setDropLayout(currentLayout);
            setHighlightedLayout(currentLayout);
            wasPaging = true;
            this.pagingForDrag = false;
        } else {
            wasPaging = false;
        }
        return wasPaging;
    }

    /**
     * Clears the highlight and the paging flag but leaves the drop layout to the caller.
     */
    private void resetDropState() {
        setHighlightedLayout(null);
        this.pagingForDrag = false;
    }

    /**
     * Page layouts in order, then the hotseat layout last when a hotseat exists.
     */
    public final ArrayList<CellLayout> getAllLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            layouts.add(getLayoutAt(i));
        }
        if (this.launcher.getHotseat() != null) {
            layouts.add(this.launcher.getHotseat().getLayout());
        }
        return layouts;
    }

    /**
     * Finds the view whose tag is this exact item object on its page or in the hotseat; folder
     * items, out-of-range screens and other containers give null.
     */
    public final View findItemView(ItemInfo originalInfo) {
        if (originalInfo != null) {
            CellLayout targetLayout;
            if (originalInfo.container == -100L) {
                if (originalInfo.screen < getChildCount()) {
                    targetLayout = getLayoutAt(originalInfo.screen);
                } else {
                    targetLayout = null;
                }
            } else if (originalInfo.container == -101L) {
                targetLayout = this.launcher.getHotseat().getLayout();
            } else {
                targetLayout = null;
            }
            if (targetLayout != null) {
                int childCount = targetLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = targetLayout.getChildAt(i);
                    // Identity comparison: an equal but different ItemInfo object is not matched.
                    if (child.getTag() == originalInfo) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unregisters every drop-target child of every layout from the DragController; nothing is
     * registered here.
     */
    final void rebindDragListeners() {
        for (CellLayout layout : getAllLayouts()) {
            int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = layout.getChildAt(i);
                if (child instanceof DropTarget) {
                    this.dragController.removeDropTarget((DropTarget) child);
                }
            }
        }
    }

    /**
     * Animates or jumps to currentScreen and gives that page focus; an out-of-range value does
     * nothing.
     */
    final void scrollToCurrentScreen(boolean animated) {
        if (this.currentScreen >= 0 && this.currentScreen < getChildCount()) {
            if (animated) {
                snapToPage(this.currentScreen);
            } else {
                setCurrentPage(this.currentScreen);
            }
            getChildAt(this.currentScreen).requestFocus();
        }
    }

    /**
     * Reports the workspace position relative to the drag layer, not the screen.
     */
    @Override
    public final void getLocationOnScreen2(int[] outLocation) {
        this.launcher.getDragLayer().getLocationInDragLayer(this, outLocation);
    }

    /**
     * Any child of the page's grid counts as content; out-of-range indexes are never empty.
     */
    public final boolean isScreenEmpty(int screen) {
        return screen >= 0 && screen < getChildCount() && getLayoutAt(screen).getChildCount() == 0;
    }

    /**
     * Sets both the configured and active effect; 7 switches to random picks from the next page
     * move.
     */
    public final void setDefaultEffect(int setting) {
        this.screenAnimType = setting;
        this.animEffect = setting;
    }

    /**
     * Snaps one page back over 750 ms, clamped to valid pages, and reposts scrollHideRunnable 800
     * ms later, replacing any earlier post.
     */
    public final void scrollToPrevious() {
        snapToPage(Math.max(0, Math.min(this.currentPage - 1, getPageCount() - 1)), 750);
        removeCallbacks(this.scrollHideRunnable);
        postDelayed(this.scrollHideRunnable, 800L);
    }

    public final boolean isLastPage() {
        return this.currentPage == getPageCount() - 1;
    }

    /**
     * Turning the border on centres the wallpaper at once and forces a jump; either way message
     * 101 is resent after 500 ms, replacing any pending one.
     */
    public final void setWallpaperHasBlackBorder(boolean hasBlackBorder) {
        this.wallpaperHasBlackBorder = hasBlackBorder;
        QRomLog.i("Workspace", "setWallpaperHasBlackborder hasblackborde = " + hasBlackBorder);
        if (this.wallpaperHasBlackBorder) {
            this.wallpaperOffsetter.setFinalX(0.5F);
            this.wallpaperNeedsReset = true;
            invalidate();
        }
        this.handler.removeMessages(101);
        this.handler.sendEmptyMessageDelayed(101, 500L);
    }

    /** Every item on the pages and in the dock bar. */
    public final List<ItemInfo> getAllItems() {
        // The hotseat is assumed present here, unlike getAllLayouts, which checks.
        List<ItemInfo> items = new ArrayList<>();
        List<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add(getLayoutAt(i));
        }
        layouts.add(this.launcher.getHotseat().getLayout());
        for (CellLayout layout : layouts) {
            for (int j = 0; layout != null && j < layout.getChildCount(); j++) {
                Object tag = layout.getChildAt(j).getTag();
                if (tag instanceof ItemInfo) {
                    items.add((ItemInfo) tag);
                }
            }
        }
        return items;
    }

    /**
     * Null for an index with no child or a child that is not a WorkspaceScreen, so -1 and
     * past-the-end indexes are allowed.
     */
    public final CellLayout getLayoutAt(int index) {
        View child = getChildAt(index);
        return child instanceof WorkspaceScreen ? ((WorkspaceScreen) child).getCellLayout() : null;
    }

    /**
     * -1 for null, the hotseat or any layout not directly inside a page; comparisons with
     * currentScreen therefore treat the hotseat as a non-current screen.
     */
    public final int indexOfLayout(CellLayout layout) {
        return layout != null && layout.getParent() instanceof WorkspaceScreen
                ? indexOfChild((WorkspaceScreen) layout.getParent()) : -1;
    }

    /**
     * Replaces ViewGroup's dispatch because pages may be drawn scaled; hit-testing and coordinates
     * go through each page's overview matrix.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = true;
        int action = event.getAction();
        // On ACTION_DOWN (0), unless interception is disallowed or claims the event, the first
        // visible page under the finger that handles the event becomes touchTarget.
        int actionMasked = action & 0xff;
        if (actionMasked == 0) {
            this.touchTarget = null;
            if (this.disallowIntercept || !onInterceptTouchEvent(event)) {
                event.setAction(action);
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    computeOverviewMatrix(i, this.pageScale);
                    // The page's matrix is computed just before the test, and dispatchToChild
                    // reuses it.
                    if (isVisibleOrAnimating(child) && isTouchInside(event, child) && dispatchToChild(event, child)) {
                        this.touchTarget = child;
                        return handled;
                    }
                }
            }
        }
        // Up (1) and cancel (3) end the gesture: the disallow flag clears, and so does the target
        // below.
        boolean isUpOrCancel = actionMasked == 1 || actionMasked == 3;
        if (isUpOrCancel) {
            this.disallowIntercept = false;
        }
        View target = this.touchTarget;
        if (target == null) {
            handled = onTouchEvent(event);
        } else if (!this.disallowIntercept && onInterceptTouchEvent(event)) {
            // When interception claims a later event the child gets ACTION_CANCEL and the
            // workspace takes over; this event itself does not reach onTouchEvent.
            event.setAction(3);
            dispatchToChild(event, target);
            this.touchTarget = null;
        } else {
            if (isUpOrCancel) {
                this.touchTarget = null;
            }
            handled = dispatchToChild(event, target);
        }
        return handled;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        canvas.setDrawFilter(this.drawFilter);
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Also recorded locally, since dispatchTouchEvent does its own interception checks.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        this.disallowIntercept = disallowIntercept;
    }

    /**
     * 0 leaves overview (target scale 1), 1 enters page switching and 2 folder scrolling (both
     * 0.85); any other value sets state 0 and scale 1 without 0's cleanup. Animated changes run
     * OverviewAnimator for 300 ms and send message 100; otherwise scale and page backgrounds are
     * set at once.
     */
    private synchronized void applyOverviewState(int state, boolean animated) {
        float initialScale = this.pageScale;
        float finalScale;
        switch (state) {
            case 0:
                this.overviewState = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    ((WorkspaceScreen) getChildAt(i)).setDeleteButtonVisible(false);
                }
                // Leaving overview hides all delete buttons, drops software caches and removes the
                // trailing edit page.
                if (!LauncherApp.isHardwareAccelerated(this)) {
                    destroyPageCaches();
                }
                removeEmptyLastScreen();
                finalScale = 1.0F;
                break;
            case 1:
                this.overviewState = 1;
                for (int i = 0; i < getChildCount(); i++) {
                    WorkspaceScreen wp = (WorkspaceScreen) getChildAt(i);
                    if (wp.getCellLayout().isEmptyLayout()) {
                        wp.setDeleteButtonVisible(true);
                    }
                }
                // Entering page switching shows delete buttons on empty pages, then appends the
                // edit page.
                addScreen(getContext(), true);
                finalScale = 0.85F;
                break;
            case 2:
                this.overviewState = 2;
                finalScale = 0.85F;
                break;
            default:
                this.overviewState = 0;
                finalScale = 1.0F;
                break;
        }
        if (animated) {
            if (this.overviewAnimator == null) {
                this.overviewAnimator = new OverviewAnimator();
                this.overviewAnimator.setDuration(300L);
            }
            // initialScale was read from pageScale, so a reversal mid-animation starts from the
            // scale reached.
            this.overviewAnimator.cancel();
            this.overviewAnimator.setScaleRange(initialScale, finalScale);
            this.overviewAnimator.start();
            this.handler.removeMessages(100);
            this.handler.sendEmptyMessage(100);
        } else {
            // Background alpha (1 - scale)/0.15 gives 0 at scale 1 and 1 at 0.85.
            this.pageScale = finalScale;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                ((WorkspaceScreen) getChildAt(i)).setBackgroundAlpha((1.0F - this.pageScale) / 0.14999998F);
            }
            invalidate();
        }
    }

    public final void setOverviewState(int state, boolean animated) {
        applyOverviewState(state, animated);
    }

    public final boolean isSwitchingPages() {
        return this.overviewState == 1;
    }

    public final boolean isScrollingToFolder() {
        return this.overviewState == 2;
    }

    public final boolean isOverviewMode() {
        return isSwitchingPages() || isScrollingToFolder();
    }

    public final float getPageScale() {
        return this.pageScale;
    }

    /**
     * Maps page coordinates to drawn positions at the full 0.85 scale, only in page switching;
     * otherwise points are unchanged.
     */
    public final void transformPoints(float[] points, int screen) {
        if (isSwitchingPages()) {
            computeOverviewMatrix(screen, 0.85F);
            this.overviewMatrix.mapPoints(points);
        }
    }

    /**
     * Inverse of transformPoints, used by mapToWorkspace; only in page switching.
     */
    private void transformPointsInverse(float[] points, int screen) {
        if (isSwitchingPages()) {
            // effectMatrix is borrowed because the effects rewrite it before each use.
            Matrix tempMatrix = this.effectMatrix;
            computeOverviewMatrix(screen, 0.85F);
            this.overviewMatrix.invert(tempMatrix);
            tempMatrix.mapPoints(points);
        }
    }

    /**
     * Scales the page about its centre, then lifts it by height*(1 - scale)/4 and pulls it
     * sideways by 0.8*(1 - scale) times its distance from the viewport, drawing neighbours in.
     */
    private void computeOverviewMatrix(int screen, float scale) {
        // Example: height 1800, scale 0.85 lifts by 67.5 px; a page one width of 1080 to the right
        // (scrollX - 1080*screen = -1080) moves left by 1080*0.15*0.8 = 129.6 px. At scale 1 the
        // matrix is the identity.
        float deltaX = (getScrollX() - getWidth() * screen) * (1.0F - scale) * 0.8F;
        float deltaY = getHeight() * (scale - 1.0F) / 4.0F;
        float centerX = (screen + 0.5F) * getWidth();
        float centerY = getHeight() / 2.0F;
        this.overviewMatrix.reset();
        this.overviewMatrix.setScale(scale, scale);
        this.overviewMatrix.preTranslate(-centerX, -centerY);
        this.overviewMatrix.postTranslate(deltaX + centerX, deltaY + centerY);
    }

    /**
     * Animating pages can take touches even while not visible.
     */
    private static boolean isVisibleOrAnimating(View view) {
        return view.getVisibility() == View.VISIBLE || view.getAnimation() != null;
    }

    /** Maps the event into the child's scaled frame before handing it over. */
    private boolean dispatchToChild(MotionEvent event, View child) {
        float localX = event.getX() + getScrollX();
        float localY = event.getY() + getScrollY();
        this.tempRectF.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        float width = this.tempRectF.right - this.tempRectF.left;
        float height = this.tempRectF.bottom - this.tempRectF.top;
        this.overviewMatrix.mapRect(this.tempRectF);
        float scaledWidth = this.tempRectF.right - this.tempRectF.left;
        float scaledHeight = this.tempRectF.bottom - this.tempRectF.top;
        // Example: page 1080x1800 drawn at 918x1530 with left 2241; a touch at local x 2700 maps
        // to (2700 - 2241)*1080/918 = 540, the page centre.
        event.setLocation((localX - this.tempRectF.left) * width / scaledWidth, (localY - this.tempRectF.top) * height / scaledHeight);
        return child.dispatchTouchEvent(event);
    }

    /**
     * Hit-tests against the scaled rectangle, so in overview the gaps between pages hit no page.
     */
    private boolean isTouchInside(MotionEvent event, View child) {
        float localX = event.getX() + getScrollX();
        float localY = event.getY() + getScrollY();
        this.tempRectF.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        this.overviewMatrix.mapRect(this.tempRectF);
        return this.tempRectF.contains(localX, localY);
    }

    /**
     * Jumps without animation: page 0 or a negative page goes to page 1 when it exists; any other
     * value, or no page after it, goes to page 0.
     */
    public final void scrollToNextPage(int page) {
        setCurrentPage(page <= 0 && page + 1 < getChildCount() ? page + 1 : 0);
    }

    /**
     * FolderLayout gets the inner size, measured size minus padding, before the pages measure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        FolderLayout.getInstance().setSize(width - horizontalPadding, height - verticalPadding);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
