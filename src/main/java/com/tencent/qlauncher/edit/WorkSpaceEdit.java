/*
 * Sliding edit panel for the home screen with three tabs: tool entries that add folders, shortcuts
 * and widgets; screen transition effects; and wallpapers. Tapping a tab title goes through
 * selectTab and switchMode, which set currentMode (0 tool, 1 effect, 2 wallpaper) and swap the
 * grid's adapter, and grid selections and long presses then dispatch on currentMode. allMenuItems
 * is built once in the constructor and filtered into visibleMenuItems by isMenuItemVisible
 * whenever the tool tab opens or refreshMenu runs. When a drag starts during page switching,
 * animators cross-fade the edit grid out and a thumbnail strip in, and reverse this when the drag
 * ends. Attaching registers a media-mount receiver, a drop target and an accelerometer listener,
 * and detaching removes all three.
 */
package com.tencent.qlauncher.edit;

import com.tencent.qube.memory.CacheableDrawableWorker;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.drag.DragItem;
import com.tencent.qlauncher.drag.DragListener;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DragSource;
import com.tencent.qlauncher.drag.DropTarget;
import com.tencent.qlauncher.edit.gridview.GridItemClickListener;
import com.tencent.qlauncher.edit.gridview.GridScrollListener;
import com.tencent.qlauncher.edit.gridview.GridSelectionListener;
import com.tencent.qlauncher.edit.gridview.TwoWayAbsListView;
import com.tencent.qlauncher.edit.gridview.TwoWayAdapterView;
import com.tencent.qlauncher.edit.gridview.TwoWayGridView;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.home.HomeScreenController;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.qlauncher.thirdpartycoop.animation.ScreenAnimationSequence;
import com.tencent.qlauncher.thirdpartycoop.animation.ScreenAnimationType;
import com.tencent.qlauncher.thirdpartycoop.mm.WeChatUtil;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.wallpaper.v2.WallpaperActivity;
import com.tencent.qlauncher.wallpaper.v2.WallpaperDataManager;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.memory.BitmapCache;
import com.tencent.qube.memory.MemoryCache;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class WorkSpaceEdit extends RelativeLayout implements View.OnClickListener,
  DragListener, DragSource, DropTarget, EditWorkspaceCallback, GridItemClickListener, GridScrollListener, GridSelectionListener
{
  /**
   * Every candidate tool entry in display order, filled once by buildMenuItems; channel and
   * hardware checks made there are not re-evaluated later.
   */
  private final List allMenuItems = new ArrayList();
  /**
   * Subset of allMenuItems that passed isMenuItemVisible; grid positions in the tool tab index
   * into this list.
   */
  List<EditMenuItem> visibleMenuItems = new ArrayList<EditMenuItem>();
  /**
   * Stays -1 until a tab is selected, and refreshMenu does nothing in that state.
   */
  int currentMode = -1;
  int screenAnimType = 0;
  Launcher launcher;
  private EditItemAdapter toolAdapter;
  private EditItemAdapter effectAdapter;
  private EditItemAdapter wallpaperAdapter;
  private AnimatorSet showAnimator;
  private AnimatorSet hideAnimator;
  private AnimatorSet editAnimator;
  private AnimatorSet thumbnailAnimator;
  RelativeLayout thumbnailSpace;
  RelativeLayout editSpace;
  EditThumbnailScreen thumbnailScreen;
  private ImageView thumbLeftArrow;
  private ImageView thumbRightArrow;
  private TwoWayGridView editMenu;
  private ImageView leftArrow;
  private ImageView rightArrow;
  private TextView effectTitle;
  private TextView toolTitle;
  private TextView wallpaperTitle;
  private int normalTitleColor;
  private int selectTitleColor;
  private int editHeight;
  int thumbHeight = 0;
  int thumbWidth = 0;
  int wallpaperHPadding = 0;
  int wallpaperVPadding = 0;
  BitmapCache wallpaperCache;
  private SensorManager sensorManager;
  /**
   * These shake-tracking values are only initialised here; this instance is handed to
   * WorkSpaceShakeListener below.
   */
  int shakeCount = 0;
  float lastX = -1.0F;
  float lastY = -1.0F;
  float lastZ = -1.0F;
  private SensorEventListener sensorListener = new WorkSpaceShakeListener(this);
  Vibrator vibrator;
  List<WallpaperEntry> wallpapers;
  List<ScreenAnimationType> effectSequence;
  long lastShakeTime;
  long lastSampleTime;
  long lastClearTime;
  private ImageDetailBroadcastReceiver imageDetailReceiver;

  /**
   * The context must be the Launcher activity, or the cast throws ClassCastException.
   */
  public WorkSpaceEdit(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    launcher = ((Launcher)context);
    Resources resources = context.getResources();
    normalTitleColor = resources.getColor(R.color.edit_title_normal_color);
    selectTitleColor = resources.getColor(R.color.edit_title_select_color);
    editHeight = resources.getDimensionPixelSize(R.dimen.workspace_edit_height);
    wallpaperHPadding = getResources().getDimensionPixelSize(R.dimen.edit_wallpaper_h_padding);
    wallpaperVPadding = getResources().getDimensionPixelSize(R.dimen.edit_wallpaper_v_padding);
    // Grid cell height is the panel height minus the tab-title strip.
    thumbHeight = getResources().getDimensionPixelOffset(R.dimen.workspace_edit_height)
        - getResources().getDimensionPixelSize(R.dimen.workspace_edit_title_height);
    // A quarter of the shorter screen side, so four columns span it; a 1080x1920 screen gives 270
    // px columns, which is why onScroll works with a window of 4.
    thumbWidth = Math.min(DisplayHelper.getInstance().getScreenWidth(),
        DisplayHelper.getInstance().getScreenHeight()) / 4;
    // The last argument matches the mode each adapter serves: 0 tool, 1 effect, 2 wallpaper.
    toolAdapter = new EditItemAdapter(this, getContext(), 0);
    effectAdapter = new EditItemAdapter(this, getContext(), 1);
    wallpaperAdapter = new EditItemAdapter(this, getContext(), 2);
    sensorManager = ((SensorManager)context.getSystemService("sensor"));
    vibrator = ((Vibrator)context.getSystemService("vibrator"));
    effectSequence = ScreenAnimationSequence.getInstance().getSequence();
    // Runs last because the WeChat check inside buildMenuItems reads the launcher field assigned
    // above.
    buildMenuItems();
  }

  /**
   * Each add fixes the entry's position in the grid, so reordering these blocks reorders the tool
   * tab; optional entries depend on channel flags read only once.
   */
  private void buildMenuItems()
  {
    List themeTile = allMenuItems;
    int themeTitleRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_app_theme");
    themeTile.add(
        new EditMenuItem(this, themeTitleRes, 7, 111,
          "QLAUNCHER_WIFI_COUNT_623", "qlauncher://launcher_app_theme", false));
    List appShortcut = allMenuItems;
    int mySpaceRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_app_shortcut");
    appShortcut.add(
        new EditMenuItem(this, mySpaceRes, 7, 1001,
          "QLAUNCHER_WIFI_COUNT_242", "qlauncher://launcher_app_shortcut", true));
    allMenuItems.add(new EditMenuItem(this, R.string.edit_add_folder, 4, -1,
        "QLAUNCHER_WIFI_COUNT_244", "", true));
    if (ChannelBranchManager.getInstance().isSwapWallpaperAvailable())
    {
      List swapWallpaperTile = allMenuItems;
      int swapWallpaperTitleRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_app_swap_wallpaper");
      swapWallpaperTile.add(new EditMenuItem(this, swapWallpaperTitleRes, 7, 105,
            "QLAUNCHER_WIFI_COUNT_372", "qlauncher://launcher_app_swap_wallpaper", false));
    }
    List cleanMemoryTitle = allMenuItems;
    int cleanMemoryTitleRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_app_cleanmemory");
    cleanMemoryTitle.add(new EditMenuItem(this, cleanMemoryTitleRes, 7, 104,
          "QLAUNCHER_WIFI_COUNT_287", "qlauncher://launcher_app_cleanmemory", false));
    List weatherClockTile = allMenuItems;
    int weatherClockTileRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_widget_weather_clock");
    weatherClockTile.add(new EditMenuItem(this, weatherClockTileRes, 6, 2000,
          "QLAUNCHER_WIFI_COUNT_246", "qlauncher://launcher_widget_weather_clock", false));
    List searchIconTile = allMenuItems;
    int searchIconTileRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_app_searchicon");
    searchIconTile.add(new EditMenuItem(this, searchIconTileRes, 7, 108,
          "QLAUNCHER_WIFI_COUNT_552", "qlauncher://launcher_app_searchicon", false));
    if (ChannelBranchManager.getInstance().isSearchWidgetAvailable())
    {
      List searchWidgetTile = allMenuItems;
      int searchWidgetTileRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_widget_search");
      searchWidgetTile.add(new EditMenuItem(this, searchWidgetTileRes, 6, 2001,
            "QLAUNCHER_WIFI_COUNT_248", "qlauncher://launcher_widget_search", false));
    }
    if (ChannelBranchManager.getInstance().isAnalogClockAvailable())
    {
      List analogClockTitle = allMenuItems;
      int analogClockTitleRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_widget_analog_clock");
      analogClockTitle.add(new EditMenuItem(this, analogClockTitleRes, 6, 2002,
            "QLAUNCHER_WIFI_COUNT_404", "qlauncher://launcher_widget_analog_clock", false));
    }
    if (ChannelBranchManager.getInstance().isOneKeyLockAvailable())
    {
      List oneKeyLockTile = allMenuItems;
      int oneKeyLockTileRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_app_lockscreen");
      oneKeyLockTile.add(new EditMenuItem(this, oneKeyLockTileRes, 7, 103,
            "QLAUNCHER_WIFI_COUNT_256", "qlauncher://launcher_app_lockscreen", false));
    }
    if (ChannelBranchManager.getInstance().isScanAvailable())
    {
      List scanTile = allMenuItems;
      int scanTileRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_app_scan");
      scanTile.add(new EditMenuItem(this, scanTileRes, 7, 101,
            "QLAUNCHER_WIFI_COUNT_250", "qlauncher://launcher_app_scan", false));
    }
    List settingTile = allMenuItems;
    int settingTileRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_app_setting");
    settingTile.add(new EditMenuItem(this, settingTileRes, 7, 100,
          "QLAUNCHER_WIFI_COUNT_252", "qlauncher://launcher_app_setting", false));
    // The flashlight entry needs both a camera flash on the device and the channel flag.
    if ((LauncherUtils.hasCameraFlash()) && (ChannelBranchManager.getInstance().isFlashlightAvailable()))
    {
      List flashTile = allMenuItems;
      int flashTileRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_app_flashlight");
      flashTile.add(new EditMenuItem(this, flashTileRes, 7, 102,
            "QLAUNCHER_WIFI_COUNT_254", "qlauncher://launcher_app_flashlight", false));
    }
    if (ChannelBranchManager.getInstance().isAddQualityAppAvailable())
    {
      List quailityAppTile = allMenuItems;
      int quailityAppTileRes = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_app_recommended");
      quailityAppTile.add(new EditMenuItem(this, quailityAppTileRes, 7, 106,
            "QLAUNCHER_WIFI_COUNT_367", "qlauncher://launcher_app_recommended", false));
    }
    // The WeChat group entry takes its title from a fixed string resource rather than from the
    // channel title lookup.
    if ((WeChatUtil.hasFeature(launcher, "fun2"))
        && (ChannelBranchManager.getInstance().isWxGroupAvailable(getContext())))
    {
      List wxFolderTitleRes = allMenuItems;
      ChannelBranchManager.getInstance();
      wxFolderTitleRes.add(new EditMenuItem(this, R.string.edit_add_wxgroup, 9, -1,
            "QLAUNCHER_WIFI_COUNT_411", "", false));
    }
    List systemWidget = allMenuItems;
    int systemWidgetTitle = ChannelBranchManager.getInstance().getAddShortcutTitleRes("qlauncher://launcher_app_system_widget");
    systemWidget.add(new EditMenuItem(this, systemWidgetTitle, 7, 1000,
          "QLAUNCHER_WIFI_COUNT_243", "qlauncher://launcher_app_system_widget", true));
  }

  /**
   * Runs after the XML children exist; the views must be looked up before initAnimators, because
   * its animators target thumbnailSpace and editSpace and would otherwise get null targets.
   */
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    editSpace = ((RelativeLayout)findViewById(R.id.edit_space));
    thumbnailSpace = ((RelativeLayout)findViewById(R.id.thumbnail_space));
    thumbnailScreen = ((EditThumbnailScreen)findViewById(R.id.edit_thumbnail_screen));
    thumbLeftArrow = ((ImageView)findViewById(R.id.thumbnail_left_arrow));
    thumbRightArrow = ((ImageView)findViewById(R.id.thumbnail_right_arrow));
    editMenu = ((TwoWayGridView)findViewById(R.id.edit_menu));
    leftArrow = ((ImageView)findViewById(R.id.left_arrow));
    rightArrow = ((ImageView)findViewById(R.id.right_arrow));
    effectTitle = ((TextView)findViewById(R.id.title_effect));
    toolTitle = ((TextView)findViewById(R.id.title_tool));
    wallpaperTitle = ((TextView)findViewById(R.id.title_wallpaper));
    thumbnailScreen.setEditor(this);
    editMenu.setOnScrollListener((GridScrollListener) this);
    editMenu.setOnSelectionListener((GridSelectionListener) this);
    editMenu.setOnItemClickListener((GridItemClickListener) this);
    // Cell size comes from the dimensions computed in the constructor, keeping cells and
    // createThumbnail placeholders the same size.
    editMenu.setColumnWidth(thumbWidth);
    editMenu.setRowHeight(thumbHeight);
    effectTitle.setOnClickListener(this);
    toolTitle.setOnClickListener(this);
    wallpaperTitle.setOnClickListener(this);
    initAnimators();
  }

  @Override
  public void setChildrenDrawingCacheEnabled(boolean enabled)
  {
    super.setChildrenDrawingCacheEnabled(enabled);
  }

  @Override
  public void setChildrenDrawnWithCacheEnabled(boolean enabled)
  {
    super.setChildrenDrawnWithCacheEnabled(enabled);
  }

  /**
   * Builds four 300 ms sets: show/hide move the whole panel by editHeight and fade it, while
   * thumbnailAnimator and editAnimator cross-fade the two inner spaces in opposite directions,
   * shortened to 170 ms on low-end devices.
   */
  private void initAnimators()
  {
    long defaultDuration = 300L;
    ObjectAnimator showAlpha = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.0F, 1.0F });
    ObjectAnimator showTranslation = ObjectAnimator.ofFloat(this, "translationY", new float[] { this.editHeight, 0.0F });
    this.showAnimator = new AnimatorSet();
    this.showAnimator.play(showAlpha).with(showTranslation);
    this.showAnimator.setDuration(300L);
    this.showAnimator.addListener(new ToolTitleAnimListener(this));
    // Hide animators give only end values, so ObjectAnimator starts from the current alpha and
    // translation, and a hide that interrupts a show carries on smoothly.
    ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.0F });
    ObjectAnimator hideTranslation = ObjectAnimator.ofFloat(this, "translationY", new float[] { this.editHeight });
    this.hideAnimator = new AnimatorSet();
    this.hideAnimator.play(hideAlpha).with(hideTranslation);
    this.hideAnimator.setDuration(300L);
    this.hideAnimator.addListener(new ExitEditAnimListener(this));
    ObjectAnimator thumbnailAlphaIn = ObjectAnimator.ofFloat(thumbnailSpace, "alpha", new float[] { 0.0F, 1.0F });
    ObjectAnimator thumbnailTranslationIn = ObjectAnimator.ofFloat(thumbnailSpace, "translationY", new float[] { this.editHeight, 0.0F });
    ObjectAnimator editAlphaOut = ObjectAnimator.ofFloat(editSpace, "alpha", new float[] { 1.0F, 0.0F });
    ObjectAnimator editTranslationOut = ObjectAnimator.ofFloat(editSpace, "translationY", new float[] { 0.0F, this.editHeight });
    this.thumbnailAnimator = new AnimatorSet();
    this.thumbnailAnimator.playTogether(thumbnailAlphaIn, thumbnailTranslationIn, editAlphaOut, editTranslationOut);
    this.thumbnailAnimator.setDuration(LauncherUtils.isLowEndDevice() ? 170L : 300L);
    this.thumbnailAnimator.addListener(new HideToolAnimListener(this));
    ObjectAnimator thumbnailAlphaOut = ObjectAnimator.ofFloat(this.thumbnailSpace, "alpha", new float[] { 1.0F, 0.0F });
    ObjectAnimator thumbnailTranslationOut = ObjectAnimator.ofFloat(this.thumbnailSpace, "translationY", new float[] { 0.0F, this.editHeight });
    ObjectAnimator editAlphaIn = ObjectAnimator.ofFloat(this.editSpace, "alpha", new float[] { 0.0F, 1.0F });
    ObjectAnimator editTranslationIn = ObjectAnimator.ofFloat(this.editSpace, "translationY", new float[] { this.editHeight, 0.0F });
    this.editAnimator = new AnimatorSet();
    this.editAnimator.playTogether(thumbnailAlphaOut, thumbnailTranslationOut, editAlphaIn, editTranslationIn);
    this.editAnimator.setDuration(LauncherUtils.isLowEndDevice() ? 170L : defaultDuration);
    this.editAnimator.addListener(new ShowToolAnimListener(this));
  }

  /**
   * The receiver object is created once and reused; it is registered on every attach and
   * unregistered on detach.
   */
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.MEDIA_MOUNTED");
    // Mount broadcasts carry a file: URI, and an IntentFilter with no data scheme would not match
    // intents that carry data.
    filter.addDataScheme("file");
    if (this.imageDetailReceiver == null)
    {
      this.imageDetailReceiver = new ImageDetailBroadcastReceiver();
      this.imageDetailReceiver.editor = this;
    }
    getContext().registerReceiver(this.imageDetailReceiver, filter);
    this.launcher.getDragController().addDropTarget((DropTarget) this);
    if (this.sensorManager != null)
      this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(1), 1);
  }

  /**
   * Releases what onAttachedToWindow registered, then empties the shared MemoryCache.
   */
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    this.launcher.getDragController().removeDropTarget((DropTarget) this);
    getContext().unregisterReceiver(this.imageDetailReceiver);
    if (this.sensorManager != null)
    {
      this.sensorManager.unregisterListener(this.sensorListener);
      this.sensorManager = null;
    }
    MemoryCache.getInstance().clear();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Left arrow hides only when the grid sits at item 0 with at most four cells visible; right
   * arrow hides once four cells from firstVisibleItem reach the end, e.g. 10 items with first 6
   * gives 10 >= 10, hidden, while first 5 gives 9 < 10, shown.
   */
  @Override
  public final void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if ((firstVisibleItem == 0) && (visibleItemCount <= 4))
    {
      if (this.leftArrow.getVisibility() != INVISIBLE)
        this.leftArrow.setVisibility(INVISIBLE);
    }
    else if (this.leftArrow.getVisibility() != VISIBLE)
      this.leftArrow.setVisibility(VISIBLE);
    if (firstVisibleItem + 4 >= totalItemCount)
    {
      if (this.rightArrow.getVisibility() != INVISIBLE)
        this.rightArrow.setVisibility(INVISIBLE);
      return;
    }
    // The visibility checks avoid redundant setVisibility calls on every scroll event.
    if (this.rightArrow.getVisibility() != VISIBLE)
    {
      this.rightArrow.setVisibility(VISIBLE);
      return;
    }
  }

  /**
   * Only while the workspace is switching pages does the panel swap to the thumbnail strip, so a
   * drag can be dropped onto a screen thumbnail; cancelling editAnimator first stops the two
   * cross-fades from fighting.
   */
  @Override
  public final void onDragStart(DragSource source, List items)
  {
    if (this.launcher.getWorkspace().isSwitchingPages())
    {
      this.launcher.getDragController().addDropTarget((DropTarget) this.thumbnailScreen);
      this.thumbnailScreen.refresh();
      this.editAnimator.cancel();
      this.thumbnailAnimator.start();
    }
  }

  /**
   * Mirrors onDragStart; the menu is rebuilt because the drop may have created a shortcut, widget
   * or folder that now hides its tool entry.
   */
  @Override
  public final void onDragEnd()
  {
    if (this.launcher.getWorkspace().isSwitchingPages())
    {
      this.launcher.getDragController().removeDropTarget((DropTarget) this.thumbnailScreen);
      refreshMenu();
      this.thumbnailAnimator.cancel();
      this.editAnimator.start();
    }
  }

  /**
   * The panel accepts every drop and all drop callbacks are empty, so items released over it are
   * absorbed without any effect here.
   */
  @Override
  public final boolean isDropEnabled()
  {
    return true;
  }

  @Override
  public final void onDrop(View view, DragObject dragObject, boolean accepted, boolean success)
  {
  }

  @Override
  public final void onDragEnter(DragObject dragObject)
  {
  }

  @Override
  public final void onDrop(DragObject dragObject)
  {
  }

  @Override
  public final void onDragOver(DragObject dragObject)
  {
  }

  @Override
  public final void onDragExit(DragObject dragObject)
  {
  }

  @Override
  public final boolean acceptDrop(DragObject dragObject)
  {
    return true;
  }

  @Override
  public final void getHitRect2(Rect rect)
  {
    super.getHitRect(rect);
  }

  /**
   * Fills location with coordinates relative to the drag layer, not to the screen.
   */
  @Override
  public final void getLocationOnScreen2(int[] location)
  {
    this.launcher.getDragLayer().getLocationInDragLayer(this, location);
  }

  /**
   * Outside the tool tab only the selection mark changes; the press is always consumed by
   * returning true.
   */
  @Override
  public final boolean onItemLongClick(TwoWayAdapterView parent, View view, int position, long id)
  {
    if ((view instanceof EditToolItemView))
      ((EditToolItemView)view).markSelected();
    if (this.currentMode == 0)
    {
      // Widget and shortcut entries open the system pickers; any other entry builds a new item and
      // starts a workspace drag with this panel as drag source.
      if (this.visibleMenuItems.get(position).titleRes == R.string.edit_add_widget)
      {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_243");
        this.launcher.startAddAppWidget();
      }
      else if (this.visibleMenuItems.get(position).titleRes == R.string.edit_add_shortcut)
      {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_242");
        this.launcher.startAddShortcut();
      }
      else
      {
        ItemInfo itemInfo = createItemInfo(this.visibleMenuItems.get(position));
        List dragItems = new ArrayList(1);
        dragItems.add(new DragItem(itemInfo, null));
        this.launcher.getLauncherUI().clearSelection();
        this.launcher.getLauncherUI().getWorkspace().beginDrag(view, null, dragItems, this, true);
      }
    }
    return true;
  }

  /**
   * Mode 1 treats the row id as the effect type and mode 2 as a wallpaper position, so the
   * adapters' ids must carry those values.
   */
  @Override
  public final void onItemSelected(TwoWayAdapterView parent, View view, int position, long id)
  {
    switch (this.currentMode)
    {
    case 0:
      reportItemStat(this.visibleMenuItems.get(position));
      handleMenuItem(this.visibleMenuItems.get(position));
      break;
    case 1:
      reportStatForIndex((int) id);
      applyScreenAnimType((int) id);
      this.screenAnimType = (int) id;
      break;
    case 2:
      applyWallpaper((int) id);
      break;
    default:
      break;
    }
  }

  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    trackTabClick(id);
    selectTab(id);
  }

  /**
   * Example: maxPosition 3 at position 0 hides the left arrow and shows the right; at position 3
   * the reverse.
   */
  @Override
  public final void onPositionChanged(int position, int maxPosition)
  {
    if (position > 0)
    {
      if (this.thumbLeftArrow.getVisibility() != VISIBLE)
        this.thumbLeftArrow.setVisibility(VISIBLE);
    }
    else if (this.thumbLeftArrow.getVisibility() != INVISIBLE)
      this.thumbLeftArrow.setVisibility(INVISIBLE);
    if (position < maxPosition)
    {
      if (this.thumbRightArrow.getVisibility() != VISIBLE)
        this.thumbRightArrow.setVisibility(VISIBLE);
    }
    else if (this.thumbRightArrow.getVisibility() != INVISIBLE)
      this.thumbRightArrow.setVisibility(INVISIBLE);
  }

  public final void showWorkspaceEdit(boolean animate)
  {
    this.hideAnimator.cancel();
    // A zero duration makes the set jump straight to its end values, so the panel appears without
    // motion.
    this.showAnimator.setDuration(animate ? 300L : 0L);
    this.showAnimator.start();
    // If a drag is already running, the panel opens directly on the thumbnail strip and the edit
    // grid is GONE.
    if (this.launcher.getLauncherUI().getDragController().isDragging())
    {
      this.launcher.getDragController().addDropTarget((DropTarget) this.thumbnailScreen);
      this.thumbnailScreen.refresh();
      this.thumbnailSpace.setVisibility(VISIBLE);
      this.editSpace.setVisibility(GONE);
    }
  }

  /**
   * Cancelling the show animator first keeps a half-finished show from overwriting the hide
   * values.
   */
  public final void hideWorkspaceEdit(boolean animate)
  {
    this.showAnimator.cancel();
    this.hideAnimator.setDuration(animate ? 300L : 0L);
    this.hideAnimator.start();
  }

  /**
   * Reloads the data behind whichever tab is showing without changing the adapter; the tool tab
   * re-runs the same visibility filter as switchMode.
   */
  public final void refreshMenu()
  {
    if (this.currentMode == 1)
    {
      int type = SettingsManager.getInstance().launcherModule.getInt("screen_anim_type", 0);
      this.screenAnimType = type;
      this.effectAdapter.notifyDataSetChanged();
    }
    else if (this.currentMode == 2)
    {
      prepareWallpapers();
      this.wallpaperAdapter.notifyDataSetChanged();
    }
    else
    {
      if (this.currentMode != 0)
        return;
      this.visibleMenuItems.clear();
      for (int i = 0; i < this.allMenuItems.size(); i++)
      {
        EditMenuItem menuItem = (EditMenuItem)this.allMenuItems.get(i);
        if (isMenuItemVisible(menuItem))
          this.visibleMenuItems.add(menuItem);
      }
      this.toolAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Adds the chosen entry straight to the home screen; a createItemInfo result of null adds
   * nothing.
   */
  private void handleMenuItem(EditMenuItem menuItem)
  {
    if (menuItem == null)
      return;
    if (menuItem.titleRes == R.string.edit_add_widget)
    {
      this.launcher.startAddAppWidget();
    }
    else if (menuItem.titleRes == R.string.edit_add_shortcut)
    {
      this.launcher.startAddShortcut();
    }
    else
    {
      ItemInfo itemInfo = createItemInfo(menuItem);
      if (itemInfo != null)
      {
        this.launcher.getLauncherUI().addItemToHome(itemInfo);
        // Any exception from the locale or GPS check is swallowed, so the item already added stays
        // added.
        try
        {
          if ((!ChannelBranchManager.isChineseLocale()) && ((itemInfo instanceof UriWidgetInfo)) && ("qlauncher://launcher_widget_weather_clock".equals(((UriWidgetInfo)itemInfo).uri)))
          {
            ChannelBranchManager.getInstance();
            if (!ChannelBranchManager.isGpsEnabled(getContext()))
            {
              Toast toast = Toast.makeText(getContext(), R.string.turn_on_gps_tip, Toast.LENGTH_SHORT);
              toast.show();
            }
          }
        }
        catch (Exception ignored)
        {
        }
      }
    }
    // This check runs after every branch, whichever way the entry was handled.
    if (menuItem.titleRes == R.string.edit_add_setting)
      LauncherApp.getInstance().getLauncherPushManager().checkPushVersion();
  }

  /**
   * The setting is written before refreshMenu, because refreshMenu reloads screenAnimType from
   * that same key.
   */
  private void applyScreenAnimType(int type)
  {
    SettingsManager manager = SettingsManager.getInstance();
    manager.launcherModule.putInt("screen_anim_type", type);
    Workspace workspace = launcher.getLauncherUI().getWorkspace();
    workspace.setDefaultEffect(type);
    workspace.scrollToPrevious();
    refreshMenu();
  }

  // Positions outside the wallpaper list open the wallpaper picker instead.
  private void applyWallpaper(int position)
  {
    if ((wallpapers == null) || (wallpapers.isEmpty()) || (position < 0) || (position >= wallpapers.size()))
    {
      StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_269");
      Intent intent = new Intent(getContext(), WallpaperActivity.class);
      intent.putExtra("launcher_setting_flag", 0);
      intent.putExtra("setting_wallPaper_resource", 2);
      // The enter animation is applied only when the start succeeded.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (launcher.startActivitySafely(intent, null))
        ((Activity)getContext()).overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
    }
    else
    {
      // While swapping is locked the tap is ignored, and no statistic is reported.
      if (launcher.getLauncherUI().isSwapLocked())
        return;
      StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_268");
      WallpaperEntry wallpaperEntry = wallpapers.get(position);
      launcher.getLauncherUI().markLockScreenPending();
      // On success the launcher refreshes its swap wallpaper state; on failure a short toast is
      // shown (duration 0 is LENGTH_SHORT).
      if (WallpaperDataManager.applyWallpaperService(getContext(), wallpaperEntry))
        launcher.getLauncherUI().refreshSwapWallpaper();
      else
        Toast.makeText(getContext(),
            R.string.setting_wallpaper_set_failed, 0).show();
    }
  }

  /**
   * Re-selecting the current tab returns at once, so nothing is rebuilt; refreshMenu is the way to
   * reload the same tab.
   */
  private void switchMode(int mode)
  {
    if (currentMode == mode)
      return;
    currentMode = mode;
    if (currentMode == 0)
    {
      visibleMenuItems.clear();
      for (int i = 0; i < allMenuItems.size(); i++)
      {
        EditMenuItem menuItem = (EditMenuItem)allMenuItems.get(i);
        if (isMenuItemVisible(menuItem))
          visibleMenuItems.add(menuItem);
      }
      // visibleMenuItems is filled before the adapter is attached, so the grid's first layout sees
      // the filtered list.
      editMenu.setAdapter(toolAdapter);
    }
    else
    {
      if (currentMode == 1)
      {
        int type = SettingsManager.getInstance().launcherModule.getInt("screen_anim_type", 0);
        screenAnimType = type;
        editMenu.setAdapter(effectAdapter);
        return;
      }
      if (currentMode == 2)
      {
        prepareWallpapers();
        editMenu.setAdapter(wallpaperAdapter);
      }
    }
  }

  /**
   * Entries flagged alwaysVisible always show; otherwise type 9 needs the WeChat group feature and
   * no existing type 9 folder, type 6 no existing widget for its uri, type 7 no existing shortcut
   * for its uri, and any other type stays hidden.
   */
  private boolean isMenuItemVisible(EditMenuItem menuItem)
  {
    if (menuItem == null)
      return false;
    boolean visible = true;
    HomeScreenController launcherUI = launcher.getLauncherUI();
    if (!menuItem.alwaysVisible)
    {
      if (menuItem.type == 9)
      {
        ChannelBranchManager.getInstance();
        if ((!ChannelBranchManager.isWxGroupAvailable(getContext())) || (launcherUI.hasFolderOfType(9)))
          visible = false;
      }
      else if (menuItem.type == 6)
      {
        if (launcherUI.hasWidgetFor(menuItem.uri))
          visible = false;
      }
      else if (menuItem.type == 7)
      {
        if (launcherUI.hasShortcut(menuItem.uri))
          visible = false;
      }
      else
        visible = false;
    }
    return visible;
  }

  /**
   * Without a mounted SD card the list becomes null, and applyWallpaper then opens the wallpaper
   * picker for every position.
   */
  private void prepareWallpapers()
  {
    initWallpaperCache();
    if (QubeFileUtil.isSdCardMounted())
    {
      wallpapers = WallpaperDataManager
        .getInstance().getFilteredWallpapers(this.getContext());
      return;
    }
    this.wallpapers = null;
  }

  /**
   * Created lazily, only once; ImageDetailBroadcastReceiver later only repoints its disk directory
   * after a remount.
   */
  private void initWallpaperCache()
  {
    if (this.wallpaperCache == null)
    {
      this.wallpaperCache = new BitmapCache(this.getContext(),
        CacheableDrawableWorker.getCacheDirectory(this.getContext(), "wallpaper", true));
      this.wallpaperCache.setPersistent(true);
      this.wallpaperCache.setMemoryCacheSize(0.33F);
    }
  }

  // Grey placeholder with the loading icon centred, used while a thumbnail loads.
  final Bitmap createThumbnail()
  {
    // Returns null if either dimension is not positive; the caller owns the returned bitmap.
    Bitmap thumbnail;
    if ((this.thumbWidth > 0) && (this.thumbHeight > 0))
    {
      thumbnail = MemoryEngine.getInstance().createBitmap(this.thumbWidth, this.thumbHeight, Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(thumbnail);
      // RGB_565 has no alpha channel, so the fill is fully opaque.
      canvas.drawARGB(255, 208, 208, 208);
      Bitmap bitmap = MemoryEngine.getInstance().decodeResource(this.getResources(),
        R.drawable.theme_thumbnail_loading_icon);
      if (bitmap != null)
      {
        // The icon is scaled as if designed for a 200 px wide cell: thumbWidth 270 gives 1.35, so
        // a 100x100 icon becomes 135x135 and is drawn at ((270 - 135) / 2, (thumbHeight - 135) /
        // 2).
        float scale = this.thumbWidth / 200.0F;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap scaledBitmap = MemoryEngine.getInstance().cropBitmap(bitmap, 0, 0,
          bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (scaledBitmap != null)
        {
          canvas.drawBitmap(scaledBitmap, (this.thumbWidth - scaledBitmap.getWidth()) / 2,
            (this.thumbHeight - scaledBitmap.getHeight()) / 2, null);
          // Both intermediate bitmaps are recycled once drawn into the thumbnail; only the
          // thumbnail stays alive.
          scaledBitmap.recycle();
        }
        bitmap.recycle();
      }
    }
    else
      thumbnail = null;
    return thumbnail;
  }

  private static void trackTabClick(int viewId)
  {
    String statKey = null;
    switch (viewId)
    {
    case R.id.title_effect:
      statKey = "QLAUNCHER_WIFI_COUNT_258";
      break;
    case R.id.title_tool:
      statKey = "QLAUNCHER_WIFI_COUNT_241";
      break;
    case R.id.title_wallpaper:
      statKey = "QLAUNCHER_WIFI_COUNT_267";
      break;
    default:
      break;
    }
    if (statKey != null)
      StatisticsReporter.report(statKey);
  }

  /**
   * All three titles are reset to normal first; an id that matches no title leaves them all
   * unselected and the mode unchanged.
   */
  public final void selectTab(int viewId)
  {
    this.effectTitle.setTextColor(this.normalTitleColor);
    this.effectTitle.setBackgroundResource(R.drawable.launcher_edit_title_normal_bg);
    this.toolTitle.setTextColor(this.normalTitleColor);
    this.toolTitle.setBackgroundResource(R.drawable.launcher_edit_title_normal_bg);
    this.wallpaperTitle.setTextColor(this.normalTitleColor);
    this.wallpaperTitle.setBackgroundResource(R.drawable.launcher_edit_title_normal_bg);
    TextView selectedTitle = null;
    switch (viewId)
    {
    case R.id.title_effect:
      selectedTitle = this.effectTitle;
      switchMode(1);
      break;
    case R.id.title_tool:
      selectedTitle = this.toolTitle;
      switchMode(0);
      break;
    case R.id.title_wallpaper:
      selectedTitle = this.wallpaperTitle;
      switchMode(2);
      break;
    default:
      break;
    }
    if (selectedTitle != null)
    {
      selectedTitle.setTextColor(this.selectTitleColor);
      selectedTitle.setBackgroundResource(R.drawable.launcher_edit_title_select_bg);
    }
  }

  /**
   * Type 4 makes a plain folder, type 9 a folder with itemType 9, type 6 a URI widget, and types 7
   * and 10 an item built from the entry id; other types give null.
   */
  private ItemInfo createItemInfo(EditMenuItem menuItem)
  {
    ItemInfo itemInfo = null;
    if (menuItem.type == 4)
    {
      itemInfo = new FolderInfo();
      itemInfo.title = getContext().getText(R.string.folder_name);
    }
    else if (menuItem.type == 9)
    {
      itemInfo = new FolderInfo();
      itemInfo.title = getContext().getText(R.string.edit_add_wxgroup);
      itemInfo.itemType = 9;
    }
    else if (menuItem.type == 6)
    {
      itemInfo = DefaultWorkspaceConfig.createUriWidgetInfo(getContext(), menuItem.id);
    }
    else if (menuItem.type == 7)
    {
      itemInfo = DefaultWorkspaceConfig.createItem(getContext(), menuItem.id);
    }
    else if (menuItem.type == 10)
    {
      itemInfo = DefaultWorkspaceConfig.createItem(getContext(), menuItem.id);
    }
    // Every created item gets the fixed container value -103 before being dropped or added.
    if (itemInfo != null)
      itemInfo.container = -103L;
    return itemInfo;
  }

  private static void reportItemStat(EditMenuItem menuItem)
  {
    if (menuItem != null)
    {
      String statKey = menuItem.statKey;
      if (statKey != null)
        StatisticsReporter.report(statKey);
    }
  }

  /**
   * Turns an effect index into a statistics key; with no key for that index nothing is reported.
   */
  private static void reportStatForIndex(int index)
  {
    String statKey = StatisticsReporter.getStatKeyAt(index);
    if (statKey != null)
      StatisticsReporter.report(statKey);
  }

  /**
   * Editing is possible only in edit mode with the launcher idle, no folder open, no drag in
   * progress and no QubeAlertDialogV2 dialog showing.
   */
  final boolean isEditAvailable()
  {
    return (this.launcher != null) && this.launcher.getLauncherUI().isEditMode() && (!this.launcher.getLauncherUI().isLauncherBusy())
      && (this.launcher.getWorkspace().getOpenFolder() == null)
      && (!this.launcher.getDragController().isDragging())
      && (!QubeAlertDialogV2.isDialogShowing(this.launcher));
  }
}
