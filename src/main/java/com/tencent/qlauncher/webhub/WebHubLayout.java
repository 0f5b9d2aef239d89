/*
 * Shows the browser's open windows as thumbnails in a two-column, three-row grid and keeps that
 * grid in step with the browser. The browser reports changes by broadcast; BrowserMessageReceiver
 * forwards each one through postMessage to HubHandler, which dispatches to the update methods
 * here. Tapping a thumbnail opens its window through BrowserLauncher. Dragging a thumbnail out
 * removes it, and the later thumbnails then slide up one at a time. The grid's views,
 * selectedThumbnail, draggedThumbnail and the HubState flags are shared by all these paths.
 * onFinishInflate must run layoutViews before any preview is loaded, because it fills the static
 * content sizes that the bitmap scaling and image requests read.
 */
package com.tencent.qlauncher.webhub;

import com.tencent.qube.memory.MemoryEngine;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.BrowserConnector;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.ActionEvent;
import com.tencent.qlauncher.common.ActionListener;
import com.tencent.qlauncher.common.HubLifecycle;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.compatibility.view.ViewHelper;
import com.tencent.qlauncher.drag.DragController;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DropTarget;
import com.tencent.qlauncher.drag.DragSource;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.HubHost;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.thumbnail.ThumbnailManageView;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.historybookmark.QubeHistoryBookmarkActivity;
import com.tencent.qube.memory.ImageRequest;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.utils.BrowserLauncher;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.window.BrowserDialog;
import com.tencent.remote.RemoteBrowserService;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsManager;

import java.util.List;

public class WebHubLayout extends FrameLayout implements View.OnClickListener, DropTarget, DragSource, HubLifecycle, HubHost, ThumbnailListener {
   /**
    * Cell sizes of the grid, written by layoutViews and computeThumbnailSize. They are static, so
    * every instance shares the last values written.
    */
   protected static int cellWidth;
   protected static int cellHeight;
   /**
    * Size of a thumbnail's picture area inside a cell. It stays zero until layoutViews or
    * computeThumbnailSize computes it, and computeThumbnailSize treats zero as not yet computed.
    * It is read by scaleBitmap, loadPreviewBitmap and createImageRequest.
    */
   private static int contentWidth;
   private static int contentHeight;
   private CellLayout cellLayout;
   private WebHubScrollView scrollView;
   private TextView closeAllIcon;
   private TextView addIcon;
   private TextView bookmarkIcon;
   private TextView settingsIcon;
   private ImageView emptyLogo;
   /**
    * Delays the reflow after a drag removal: finishDrop schedules it for 150 ms, and
    * AnimatorCallback then runs reflowThumbnails.
    */
   private final ActionEvent moveAnimator = new ActionEvent();
   private Interpolator interpolator = new AccelerateDecelerateInterpolator();
   /**
    * Set by refreshThumbnails; when true, onHubShow reloads the previews even if the unload
    * message is still queued.
    */
   private boolean pendingUpdate;
   /**
    * Used only when animation is unsupported. selectThumbnail clears it to block a second open,
    * and finishDragState sets it again.
    */
   private boolean readyForInsert = true;
   /**
    * The thumbnail whose window is current. Null means none, and then tapping "add" or
    * openCurrentItem launches the home page.
    */
   WebHubThumbnail selectedThumbnail;
   /**
    * The thumbnail being dragged, set in startDragThumbnail and read by both onDrop callbacks and
    * finishDrop.
    */
   WebHubThumbnail draggedThumbnail;
   /**
    * Set by message 9 when animation is supported. applyBundleUpdate then binds the real preview
    * instead of a placeholder, and onHubOpened clears it.
    */
   private boolean pendingFocus;
   /**
    * When true, the next onHubShow reloads the whole grid from storage through LoadHubTask instead
    * of only refreshing the previews.
    */
   boolean needsReload;
   BrowserDialog closeAllDialog;
   /**
    * False until setThumbnails has run. Until then, counts, the first item and the highest id are
    * read through HubUtils instead of from the grid's children.
    */
   private boolean dataLoaded;
   /**
    * The gap left by a drag removal and the cell the gap must end in. reflowThumbnails moves
    * dropCell along as each thumbnail shifts.
    */
   int[] dropCell = new int[2];
   int[] targetCell = new int[2];
   ActionListener animatorCallback = new AnimatorCallback(this);
   Handler hubHandler = new HubHandler(this);
   private Runnable delayedScroll = new DelayedScrollTask(this);
   private final BroadcastReceiver browserReceiver = new BrowserMessageReceiver(this);
   Launcher launcher;
   private HubToBrowserBridge browserBridge;
   HubSearchHeader searchHeader;
   HubState hubState;
   private ThumbnailLoader thumbnailLoader;

   /**
    * The context is cast to Launcher, so this view can only be inflated inside a Launcher
    * activity. The thumbnail loader shows the no-picture drawable until an image arrives, with no
    * fade-in.
    */
   public WebHubLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.launcher = (Launcher)context;
      this.browserBridge = new HubToBrowserBridge(this.getContext());
      this.browserBridge.setHubLayout(this);
      this.searchHeader = new HubSearchHeader(this.getContext());
      this.searchHeader.setHubLayout(this);
      this.hubState = new HubState();
      this.thumbnailLoader = new ThumbnailLoader(this, this.getContext());
      this.thumbnailLoader.setDefaultImage(R.drawable.webhub_no_pic_content);
      this.thumbnailLoader.setFadeIn(false);
      this.thumbnailLoader.init();
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      this.cellLayout = (CellLayout)this.findViewById(R.id.hub_celllayout);
      this.closeAllIcon = (TextView)this.findViewById(R.id.web_close_all_icon_tv);
      this.bookmarkIcon = (TextView)this.findViewById(R.id.web_bookmark_icon_tv);
      this.settingsIcon = (TextView)this.findViewById(R.id.web_browser_setting_icon_tv);
      this.addIcon = (TextView)this.findViewById(R.id.web_addhub_icon_tv);
      this.emptyLogo = (ImageView)this.findViewById(R.id.webhub_empty_logo);
      this.emptyLogo.setVisibility(View.INVISIBLE);
      this.searchHeader.bindViews();
      this.scrollView = (WebHubScrollView)this.findViewById(R.id.hub_scroll);
      this.scrollView.setScrollListener(this);
      // layoutViews runs after searchHeader.bindViews because it reads the header's top margin,
      // and after all the findViewById calls because it resizes those views.
      this.layoutViews();
      this.closeAllIcon.setOnClickListener(this);
      this.bookmarkIcon.setOnClickListener(this);
      this.addIcon.setOnClickListener(this);
      this.settingsIcon.setOnClickListener(this);
      this.browserBridge.prepare();
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // the browser (its own process) tells the hub of its windows by broadcast (BrowserEngine.sendMessage)
      IntentFilter filter = new IntentFilter(BrowserEngine.ACTION_BROWSER_MESSAGE);
      // On API 33 and up, a runtime receiver must state whether it is exported; here it is not
      // exported.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         this.getContext().registerReceiver(this.browserReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
         this.getContext().registerReceiver(this.browserReceiver, filter);
      }
   }

   @Override
   protected void onDetachedFromWindow() {
      // This is paired with the register in onAttachedToWindow, so each detach follows exactly one
      // registration; unregistering a receiver that is not registered throws
      // IllegalArgumentException.
      this.getContext().unregisterReceiver(this.browserReceiver);
      super.onDetachedFromWindow();
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      // The search header sees every touch first, including touches that a child later consumes.
      this.searchHeader.handleTouchEvent(event);
      return super.dispatchTouchEvent(event);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Touches that no child takes are consumed here, so they do not pass to whatever lies behind
      // the hub.
      return true;
   }

   @Override
   public boolean dispatchKeyEventPreIme(KeyEvent event) {
      // When the header handles a key, such as closing its panel, the key does not reach the
      // children and false is returned.
      return this.searchHeader.handleKeyEvent(event)?false:super.dispatchKeyEventPreIme(event);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public void onClick(View view) {
      if(view.getId() == R.id.web_close_all_icon_tv) {
         this.confirmCloseAll();
      } else if(view.getId() == R.id.web_bookmark_icon_tv) {
         // While the hub is busy with an open or a removal, the bookmark tap is ignored.
         if(!this.hubState.isBusy()) {
            StatManager.getInstance().logKey(169);
            LauncherApp.getInstance().getLauncherBrowserConnecter().connect(LauncherApp.getInstance());
            Intent bookmarkIntent = new Intent(this.getContext(), QubeHistoryBookmarkActivity.class);
            // A new task, so the activity can start from this context.
            bookmarkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.getContext().startActivity(bookmarkIntent);
         }
      } else if(view.getId() == R.id.web_browser_setting_icon_tv) {
         StatManager.getInstance().logKey(221);
         Intent settingsIntent = new Intent(this.getContext(), SettingsActivity.class);
         settingsIntent.putExtra("key_dispatched_fragment_id", "browser_plugin_fragment");
         this.getContext().startActivity(settingsIntent);
         ((Activity)this.getContext()).overridePendingTransition(R.anim.launcher_setting_second_enter, R.anim.launcher_exit);
      } else if(view.getId() == R.id.web_addhub_icon_tv) {
         StatManager.getInstance().logKey(126);
         // isFull counts six windows. Below that, a null selection goes through selectThumbnail's
         // busy checks and animation. When the grid is full, the home page is launched directly,
         // and no new cell is needed.
         if(!this.isFull()) {
            this.selectThumbnail((WebHubThumbnail)null);
         } else {
            Bundle extras = new Bundle();
            extras.putLong("browser-requestid", -1L);
            BrowserLauncher.launch(this.getContext(), 7, 1, Uri.parse(BitmapFileUtils.getHomeUrl()), -1, extras);
         }
      }

   }

   @Override
   public final void onHeaderShow() {
      QubeLog.log(8, "WebHubLayout", "onHeaderShow");
      StatManager.getInstance().logKey(219);
      this.searchHeader.setPanelAllowed(true);
   }

   @Override
   public final void onHeaderHide() {
      QubeLog.log(8, "WebHubLayout", "onHeaderHide");
      QubeLog.d("WebHubLayout", "onHeaderHide");
      this.searchHeader.setPanelAllowed(false);
      this.searchHeader.closeSearch(true);
   }

   @Override
   public final void onScrollStateChanged(int state) {
      if(state == 2 || state == 1) {
         QubeLog.info("WebHubLayout", "onScrollEnd");
         this.searchHeader.resetSearchView();
      }

   }

   @Override
   public final void onScrollPositionChanged(int scrollY) {
      // The search bar's alpha follows the scroll position relative to the farthest scroll the
      // view allows.
      int maxScrollY = this.scrollView.getMaxScrollY();
      this.searchHeader.updateSearchAlpha(maxScrollY, scrollY);
   }

   @Override
   public final boolean isDragAllowed() {
      // Drags are refused while an open or a removal is running, or while the search panel covers
      // the grid.
      return !this.isBusy() && !this.searchHeader.isSearchPanelShown();
   }

   @Override
   public final void onHubShow(Context context) {
      StatManager.getInstance().logKey(218);
      QubeLog.d("WebHubLayout", "onHubShow");
      QubeLog.log(8, "WebHubLayout", "onHubShow");
      this.registerDropTarget();
      // If message 2 is still queued, the hub was hidden for less than 5 s and its previews were
      // never unloaded, so they are reloaded only when pendingUpdate asks for it. Otherwise they
      // are reloaded. A full reload through needsReload takes precedence over both.
      if(this.needsReload) {
         this.loadThumbnailsAsync();
      } else if(this.pendingUpdate || !this.hubHandler.hasMessages(2)) {
         this.refreshPreviews();
         this.pendingUpdate = false;
      }

      // The unload message is dropped in every case, so it cannot clear previews that are now on
      // screen.
      this.hubHandler.removeMessages(2);
      // The selection is highlighted and all thumbnails are shown again, unless the browser is
      // still in front.
      if(this.selectedThumbnail != null && !this.hubState.isBrowserShown()) {
         this.updateThumbnailStates();
      }

   }

   @Override
   public final void onHubSlide(int offset) {
      if(LauncherUtils.supportsAnimation()) {
         float width = (float)this.getWidth();
         // The alpha follows the slide offset through an accelerate-decelerate curve. For example,
         // with a width of 720, an offset of 360 gives 0.5 and an offset of 180 gives about 0.15.
         ViewHelper.setAlpha(this, this.interpolator.getInterpolation((float)offset / width));
      }

      this.searchHeader.focusSearch();
   }

   @Override
   public final boolean isBusy() {
      return this.hubState != null && this.hubState.isBusy();
   }

   @Override
   public final void onHubHide(Context context) {
      QubeLog.log(8, "WebHubLayout", "onHubHide");
      this.unregisterDropTarget();
      this.searchHeader.hideHeader();
      QubeLog.trace("WebHubLayout", "onHubHide");
      // Queued browser updates are dropped while the hub is hidden. The previews are unloaded 5 s
      // later unless onHubShow removes message 2 first.
      this.cancelPendingMessages();
      this.hubHandler.sendEmptyMessageDelayed(2, 5000L);
   }

   @Override
   public final boolean isSearchExpanded() {
      return this.searchHeader.isSearchPanelShown();
   }

   public final int getThumbnailCount() {
      int count = 0;
      // Before the first load, the count comes from HubUtils so that isFull works before the grid
      // exists.
      if(this.dataLoaded) {
         if(this.cellLayout != null) {
            count = this.cellLayout.getChildCount();
         }
      } else {
         count = HubUtils.getThumbnailCount(this.getContext());
      }

      return count;
   }

   @Override
   public final void selectThumbnail(WebHubThumbnail thumbnail) {
      // A second open is refused while busy or opening. Without animation it is also refused until
      // finishDragState sets readyForInsert again.
      if(!this.hubState.isBusy() && !this.hubState.isOpening() && (LauncherUtils.supportsAnimation() || this.readyForInsert)) {
         this.selectedThumbnail = thumbnail;
         // Without animation the window opens at once. With animation, the bridge animates towards
         // the browser and the open happens from there.
         if(!LauncherUtils.supportsAnimation()) {
            if(this.readyForInsert) {
               this.readyForInsert = false;
            }

            this.openCurrentItem();
         } else {
            this.browserBridge.animateToBrowser();
         }

      }
   }

   @Override
   public final void startDragThumbnail(WebHubThumbnail thumbnail) {
      this.launcher.getLauncherUI().prepareDrag();
      this.draggedThumbnail = thumbnail;
      // The thumbnail is hidden, not removed, so the drag shows only its drag image. The onDrop
      // callbacks either show it again or remove it.
      this.launcher.getLauncherUI().getWorkspace().beginDrag(thumbnail, this, false);
      thumbnail.setVisibility(View.INVISIBLE);
   }

   @Override
   public final void loadThumbnailImage(ImageView view, int id) {
      this.thumbnailLoader.loadImage(createImageRequest(id), view);
   }

   @Override
   public final Bitmap loadPreviewBitmap(int id) {
      Bitmap result;
      // An id equal to -100 gets the bundled default drawable, drawn at its intrinsic size,
      // instead of a file.
      if(id == -100L) {
         Drawable drawable = this.getResources().getDrawable(R.drawable.webhub_default_how_to_use);
         int intrinsicWidth = drawable.getIntrinsicWidth();
         int intrinsicHeight = drawable.getIntrinsicHeight();
         result = MemoryEngine.getInstance().createBitmap(drawable, intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
      } else {
         String fileName = id + ".jpg";
         Bitmap source = BitmapFileUtils.loadBitmap(BitmapFileUtils.getThumbnailDir().getAbsolutePath(), fileName);
         if(source == null) {
            result = null;
         } else {
            int width = source.getWidth();
            // The height is chosen to keep the content's aspect ratio at the file's width. For
            // example, a 480-pixel-wide file with content 300×200 gives a height of 320, which is
            // then cropped from the top and scaled down to 300×200.
            int height = (int)((float)width / (float)contentWidth * (float)contentHeight);
            result = scaleBitmap(source, width, height);
         }
      }

      return result;
   }

   @Override
   public void onDrop(View target, DragObject dragObject, boolean success, boolean isFling) {
      // As the drag source, a successful drop on another target removes the thumbnail. Any other
      // outcome shows the hidden thumbnail again, but only if the dragged model item is this
      // thumbnail's tag.
      if(success && !this.equals(target) && this.draggedThumbnail != null) {
         this.hubState.setRemoving(true);
         this.finishDrop();
      } else if(this.draggedThumbnail != null && dragObject != null && dragObject.dragItems != null && !dragObject.dragItems.isEmpty()) {
         ItemInfo info = dragObject.dragItems.get(0).modelItem;
         if(info != null && info.equals(this.draggedThumbnail.getTag())) {
            this.draggedThumbnail.setVisibility(View.VISIBLE);
         }
      }

   }

   @Override
   public boolean isDropEnabled() {
      return true;
   }

   @Override
   public void onDrop(DragObject dragObject) {
      // A drop on the hub itself only undoes the hiding done in startDragThumbnail; the grid does
      // not change.
      if(this.draggedThumbnail != null && dragObject != null && dragObject.dragItems != null && !dragObject.dragItems.isEmpty()) {
         ItemInfo info = dragObject.dragItems.get(0).modelItem;
         if(info != null && info.equals(this.draggedThumbnail.getTag())) {
            this.draggedThumbnail.setVisibility(View.VISIBLE);
         }
      }

   }

   @Override
   public void onDragEnter(DragObject dragObject) {
   }

   @Override
   public void onDragOver(DragObject dragObject) {
   }

   @Override
   public void onDragExit(DragObject dragObject) {
   }

   @Override
   public boolean acceptDrop(DragObject dragObject) {
      return true;
   }

   @Override
   public void getHitRect2(Rect rect) {
      super.getHitRect(rect);
   }

   @Override
   public void getLocationOnScreen2(int[] location) {
      // The hub reports its origin as the top-left of the screen below the status bar, not its
      // measured position.
      location[0] = 0;
      location[1] = ConfigManager.getInstance().getStatusBarHeight();
   }

   public final void refreshThumbnails(boolean update) {
      // The flag is kept for the next onHubShow. Each preview is cleared now, whatever the flag's
      // value.
      this.pendingUpdate = update;
      if(this.cellLayout != null) {
         int childCount = this.cellLayout.getChildCount();
         if(childCount > 0) {
            for(int i = 0; i < childCount; ++i) {
               WebHubThumbnail child = (WebHubThumbnail)this.cellLayout.getChildAt(i);
               if(child != null) {
                  child.resetPreview();
               }
            }
         }

      }
   }

   public final void completeTransition() {
      this.finishDragState();
   }

   public final int getMaxThumbnailId() {
      // The result is 0 when the grid is empty. Children without a tag are skipped.
      int maxId = 0;
      if(this.dataLoaded) {
         if(this.cellLayout != null) {
            int childCount = this.cellLayout.getChildCount();

            for(int i = 0; i < childCount; i++) {
               WebHubThumbnail child = (WebHubThumbnail)this.cellLayout.getChildAt(i);
               if(child != null && child.getTag() != null) {
                  maxId = Math.max(maxId, ((ThumbnailItem)child.getTag()).getId());
               }
            }
         }
      } else {
         maxId = HubUtils.getMaxThumbnailId(this.getContext());
      }

      return maxId;
   }

   public static int[] computeThumbnailSize(Context context) {
      int[] size;
      // Once both static sizes are non-zero, which they are after layoutViews, the cached pair is
      // returned and the computation is skipped.
      if(contentWidth != 0 && contentHeight != 0) {
         size = new int[]{contentWidth, contentHeight};
      } else {
         Resources res = context.getResources();
         int paddingLeft = res.getDimensionPixelSize(R.dimen.webhub_padding_Left_Right);
         int paddingRight = res.getDimensionPixelSize(R.dimen.webhub_padding_Left_Right);
         int widthGap = res.getDimensionPixelSize(R.dimen.webhub_item_widthGgap);
         int heightGap = res.getDimensionPixelSize(R.dimen.webhub_item_heightGap);
         int screenWidth = ConfigManager.getInstance().getScreenWidth();
         int availableHeight = ConfigManager.getInstance().getScreenHeight() - res.getDimensionPixelSize(R.dimen.web_bottom_menu_height) - res.getDimensionPixelSize(R.dimen.webhub_celllayout_true_topmargin) - res.getDimensionPixelSize(R.dimen.webhub_celllayout_true_bottommargin) - 2 * heightGap;
         // The division is integer division and truncates before Math.ceil sees it. For example,
         // 720 − 20 − 20 − 15 = 665 gives 332.
         int cellW = (int)Math.ceil((screenWidth - paddingLeft - paddingRight - widthGap) / 2);
         int cellH = (int)Math.ceil(availableHeight / 3);
         cellWidth = cellW;
         cellHeight = cellH;
         int whiteLine = res.getDimensionPixelSize(R.dimen.webhub_thumbnail_white_line_size);
         int projectionLeft = res.getDimensionPixelSize(R.dimen.webhub_projection_left_size);
         int projectionRight = res.getDimensionPixelSize(R.dimen.webhub_projection_right_size);
         int projectionTop = res.getDimensionPixelSize(R.dimen.webhub_projection_top_size);
         int projectionBottom = res.getDimensionPixelSize(R.dimen.webhub_projection_bottom_size);
         int titleHeight = res.getDimensionPixelSize(R.dimen.webhub_title_container_height);
         // The picture area is the cell minus shadows, a white border on each side and, in height,
         // the title bar. For example, a 332×356 cell with 4/4/4/6 shadows, a 2 border and a 48
         // title gives 320×294.
         contentWidth = cellW - projectionLeft - projectionRight - 2 * whiteLine;
         contentHeight = cellH - projectionTop - 2 * whiteLine - titleHeight - projectionBottom;
         size = new int[]{contentWidth, contentHeight};
      }

      return size;
   }

   public final void dismissCloseAllDialog() {
      if(this.closeAllDialog != null) {
         this.closeAllDialog.dismiss();
      }

   }

   private void removeFromCellLayout(View view) {
      if(view != null && this.cellLayout != null) {
         this.cellLayout.removeCellView(view);
      }

   }

   public final void setThumbnails(List items, int selectedId) {
      // The grid is emptied first, so the whole list replaces what was shown. Items beyond the six
      // free cells are dropped, because findEmptyCell then returns null.
      this.cellLayout.removeAllViews();
      if(this.cellLayout.getChildCount() == 0) {
         int size;
         if(items == null) {
            size = 0;
         } else {
            size = items.size();
         }

         if(items != null && size != 0) {
            for(int i = 0; i < size; ++i) {
               ThumbnailItem item = (ThumbnailItem)items.get(i);
               this.addThumbnail(item, selectedId);
            }
         }

         // Only the thumbnail whose id matched selectedId is highlighted; all others are cleared.
         this.updateSelectionState();
      }

      this.updateEmptyLogo();
      // From this point on, counts and ids are read from the grid and no longer from HubUtils.
      this.dataLoaded = true;
   }

   public final void markNeedsReload() {
      this.needsReload = true;
   }

   private static WebHubThumbnail inflateThumbnail(Context context) {
      // With a null root, the view has no layout params, so addToCellLayout creates fresh 1×1
      // params for it.
      return (WebHubThumbnail)LayoutInflater.from(context).inflate(R.layout.launcher_web_thumbnail, (ViewGroup)null);
   }

   public final void clearThumbnails() {
      if(this.cellLayout != null) {
         this.cellLayout.removeAllViews();
         // The browser is told to close all its windows as well, so the two sides stay equal.
         resetBrowserTabs();
         this.updateEmptyLogo();
      }

   }

   public final void release() {
      // cancelPendingMessages calls into browserBridge, so it must run before the bridge is set to
      // null. Setting cellLayout to null makes HubHandler, LoadHubTask and AnimatorCallback return
      // early after release.
      this.clearAnimation();
      this.cellLayout = null;
      this.draggedThumbnail = null;
      this.selectedThumbnail = null;
      this.cancelPendingMessages();
      this.browserBridge.release();
      this.browserBridge.setHubLayout(null);
      this.browserBridge = null;
      if(this.thumbnailLoader != null) {
         this.thumbnailLoader.getCache().clear();
      }

      if(this.scrollView != null) {
         this.scrollView.setScrollListener(null);
      }

      this.searchHeader.release();
      this.searchHeader = null;
   }

   /**
    * The result is false when no thumbnail has this id. On true, rect receives the bounds of its
    * preview relative to this layout.
    */
   public final boolean getThumbnailBounds(Rect rect, int id) {
      WebHubThumbnail thumbnail = this.findThumbnailById(id);
      boolean found = false;
      if(thumbnail != null) {
         found = true;
         this.computeViewBounds(thumbnail.findViewById(R.id.preview), rect);
      }

      return found;
   }

   private WebHubThumbnail findThumbnailById(int id) {
      if(this.cellLayout != null) {
         int childCount = this.cellLayout.getChildCount();

         for(int i = 0; i < childCount; ++i) {
            WebHubThumbnail child = (WebHubThumbnail)this.cellLayout.getChildAt(i);
            // Ids are compared through each child's ThumbnailItem tag. The first match is
            // returned.
            if(((ThumbnailItem)child.getTag()).getId() == id) {
               return child;
            }
         }
      }

      return null;
   }

   public final boolean isFull() {
      // Six is the 2×3 grid set in layoutViews.
      return this.getThumbnailCount() >= 6;
   }

   private ThumbnailItem getFirstItemInfo() {
      if(this.dataLoaded) {
         // The grid's first child, or null when the grid is empty or released.
         return this.cellLayout != null && this.cellLayout.getChildCount() > 0 ? (ThumbnailItem)((WebHubThumbnail)this.cellLayout.getChildAt(0)).getTag() : null;
      }

      return HubUtils.getFirstItem(this.getContext());
   }

   public final ThumbnailItem getActiveItem() {
      try {
         BrowserConnector connector = LauncherApp.getInstance().getLauncherBrowserConnecter();
         RemoteBrowserService service = connector.getService();
         // With no bound service, a connect is started and the first item is returned for now.
         if(service == null) {
            connector.connect(LauncherApp.getInstance());
            return this.getFirstItemInfo();
         }

         // [0]: window count in the browser, [1]: id of its current window
         int[] windowInfo = service.getCurrentWindowInfo();
         // When the browser has fewer windows than the grid shows, the first thumbnail is used.
         // The result is null when the browser's current id has no thumbnail or the remote call
         // throws.
         if(windowInfo[0] < this.getThumbnailCount()) {
            return this.getFirstItemInfo();
         }

         WebHubThumbnail thumbnail = this.findThumbnailById(windowInfo[1]);
         if(thumbnail != null) {
            return (ThumbnailItem)thumbnail.getTag();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   public final void onThumbnailRemoved(int id) {
      // The view is removed only once the grid has been loaded, but the browser is told in every
      // case.
      if(this.dataLoaded) {
         WebHubThumbnail thumbnail = this.findThumbnailById(id);
         if(thumbnail != null) {
            this.removeFromCellLayout(thumbnail);
         }
      }

      this.syncItemPosition(id);
   }

   public final void postMessage(Bundle data, int what) {
      Message message = new Message();
      message.what = what;
      message.obj = data;
      // Any queued message of the same kind is dropped, so only the newest bundle of each kind is
      // delivered. For example, two quick title changes for two different windows leave only the
      // second one.
      this.hubHandler.removeMessages(what);
      this.hubHandler.sendMessage(message);
   }

   public final void hideSearch() {
      this.searchHeader.hideHeader();
   }

   public final void getAnchorBounds(Rect rect) {
      // With no selection, the add icon's bounds are used. Otherwise the selected thumbnail's
      // preview bounds are used.
      if(this.selectedThumbnail == null) {
         this.computeViewBounds(this.addIcon, rect);
      } else {
         this.computeViewBounds(this.selectedThumbnail.findViewById(R.id.preview), rect);
      }

   }

   public final Bitmap getFocusedBitmap() {
      Bitmap bitmap = null;
      // This loads the full stored file "<id>.jpg" without scaling; the result is null without a
      // selection or a file.
      if(this.selectedThumbnail != null) {
         ThumbnailItem item = (ThumbnailItem)this.selectedThumbnail.getTag();
         int id = item.getId();
         String fileName = id + ".jpg";
         bitmap = BitmapFileUtils.loadBitmap(BitmapFileUtils.getThumbnailDir().getAbsolutePath(), fileName);
      }

      return bitmap;
   }

   public final void lockDrag(boolean lock) {
      this.hubState.setLaunching(true);
   }

   final void clearAll() {
      StatManager.getInstance().logKey(125);
      // A null grid also goes through clearThumbnails, which then does nothing itself; an empty
      // grid is skipped.
      if(this.cellLayout == null || this.cellLayout.getChildCount() > 0) {
         this.clearThumbnails();
      }

   }

   final void finishDragState() {
      // This re-enables opening without animation, shows the selected thumbnail again unless the
      // browser is in front, and removes the browser preview.
      this.readyForInsert = true;
      this.hubState.setLaunching(false);
      if(this.selectedThumbnail != null && !this.hubState.isBrowserShown()) {
         this.selectedThumbnail.setVisibility(View.VISIBLE);
      }

      this.browserBridge.hideBrowserPreview();
   }

   private void layoutViews() {
      Resources res = this.getResources();
      int paddingLeft = res.getDimensionPixelSize(R.dimen.webhub_padding_Left_Right);
      int paddingRight = res.getDimensionPixelSize(R.dimen.webhub_padding_Left_Right);
      int widthGap = res.getDimensionPixelSize(R.dimen.webhub_item_widthGgap);
      int heightGap = res.getDimensionPixelSize(R.dimen.webhub_item_heightGap);
      int screenWidth = ConfigManager.getInstance().getScreenWidth();
      int screenHeight = ConfigManager.getInstance().getScreenHeight();
      int bottomMenuHeight = res.getDimensionPixelSize(R.dimen.web_bottom_menu_height);
      int headerHeight = this.searchHeader.getSearchTopMargin();
      int cellTopMargin = res.getDimensionPixelSize(R.dimen.webhub_celllayout_true_topmargin);
      int cellBottomMargin = res.getDimensionPixelSize(R.dimen.webhub_celllayout_true_bottommargin);
      int cellW = (int)Math.ceil((screenWidth - paddingLeft - paddingRight - widthGap) / 2);
      // The height available between the bottom menu and the margins, less two row gaps, is split
      // into three rows. For example, 1280 − 120 − 40 − 20 − 32 = 1068 gives 356.
      int cellH = (int)Math.ceil((screenHeight - bottomMenuHeight - cellTopMargin - cellBottomMargin - heightGap * 2) / 3);
      cellWidth = cellW;
      cellHeight = cellH;
      int whiteLine = res.getDimensionPixelSize(R.dimen.webhub_thumbnail_white_line_size);
      int projectionLeft = res.getDimensionPixelSize(R.dimen.webhub_projection_left_size);
      int projectionRight = res.getDimensionPixelSize(R.dimen.webhub_projection_right_size);
      int projectionTop = res.getDimensionPixelSize(R.dimen.webhub_projection_top_size);
      int projectionBottom = res.getDimensionPixelSize(R.dimen.webhub_projection_bottom_size);
      int titleHeight = res.getDimensionPixelSize(R.dimen.webhub_title_container_height);
      contentWidth = cellW - projectionLeft - projectionRight - 2 * whiteLine;
      contentHeight = cellH - projectionTop - 2 * whiteLine - titleHeight - projectionBottom;
      FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams)this.scrollView.getLayoutParams();
      // The scroll view stops above the bottom menu and the grid's bottom margin.
      scrollParams.bottomMargin = bottomMenuHeight + cellBottomMargin;
      WebHubScrollView$LayoutParams cellParams = (WebHubScrollView$LayoutParams)this.cellLayout.getLayoutParams();
      // The grid starts below the search bar, the header's margin and its own top margin.
      cellParams.topMargin = this.getResources().getDimensionPixelSize(R.dimen.search_bar_height) + headerHeight + cellTopMargin;
      // two columns of three rows, as the sizes above are reckoned
      this.cellLayout.setGridSize(2, 3);
      this.cellLayout.setCellSize(cellW, cellH);
      LinearLayout.LayoutParams closeAllParams = new LinearLayout.LayoutParams(this.closeAllIcon.getLayoutParams());
      LinearLayout.LayoutParams bookmarkParams = new LinearLayout.LayoutParams(this.bookmarkIcon.getLayoutParams());
      LinearLayout.LayoutParams settingsParams = new LinearLayout.LayoutParams(this.settingsIcon.getLayoutParams());
      LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(this.addIcon.getLayoutParams());
      int containerMargin = res.getDimensionPixelSize(R.dimen.webhub_bottom_menu_container_margin_left_right);
      int iconMargin = res.getDimensionPixelSize(R.dimen.webhub_bottom_icon_margin_left_right);
      // Four icons share the width after each icon's two margins and the container's two margins.
      // For example, 720 − 8×8 − 2×12 = 632 gives 158.
      int iconWidth = (screenWidth - iconMargin * 8 - containerMargin * 2) / 4;
      closeAllParams.width = iconWidth;
      closeAllParams.leftMargin = iconMargin;
      closeAllParams.rightMargin = iconMargin;
      bookmarkParams.width = iconWidth;
      bookmarkParams.leftMargin = iconMargin;
      bookmarkParams.rightMargin = iconMargin;
      settingsParams.width = iconWidth;
      settingsParams.leftMargin = iconMargin;
      settingsParams.rightMargin = iconMargin;
      addParams.width = iconWidth;
      addParams.leftMargin = iconMargin;
      addParams.rightMargin = iconMargin;
      this.closeAllIcon.setLayoutParams(closeAllParams);
      this.bookmarkIcon.setLayoutParams(bookmarkParams);
      this.settingsIcon.setLayoutParams(settingsParams);
      this.addIcon.setLayoutParams(addParams);
      // centre the left compound drawable inside each bottom icon
      int iconPadding = (int)((float)(iconWidth - this.closeAllIcon.getCompoundDrawables()[0].getIntrinsicWidth()) / 2.0F);
      // For example, a 158-wide icon with a 48-wide drawable gets a left padding of 55. All four
      // icons use the close-all icon's drawable width.
      this.closeAllIcon.setPadding(iconPadding, 0, 0, 0);
      this.bookmarkIcon.setPadding(iconPadding, 0, 0, 0);
      this.settingsIcon.setPadding(iconPadding, 0, 0, 0);
      this.addIcon.setPadding(iconPadding, 0, 0, 0);
      this.searchHeader.setSearchMargins(paddingLeft, paddingRight);
   }

   private static void resetBrowserTabs() {
      BrowserConnector connector = LauncherApp.getInstance().getLauncherBrowserConnecter();

      try {
         // When no service is bound, a connect is started and command 21 is queued with no
         // argument. Exceptions from the remote call are printed and swallowed.
         RemoteBrowserService service = connector.getService();
         if(service != null) {
            service.closeAllWindows();
         } else {
            connector.connect(LauncherApp.getInstance());
            connector.postCommand(21, (Object)null);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static Bitmap scaleBitmap(Bitmap source, int width, int height) {
      Bitmap result = null;
      if(source != null) {
         // The crop box is clamped to the source, so a short file keeps its own height and is
         // stretched more in height than in width.
         if(height > source.getHeight()) {
            height = source.getHeight();
         }

         if(width > source.getWidth()) {
            width = source.getWidth();
         }

         Bitmap cropped;
         try {
            // The crop starts at the top-left, so only the top part of the page is kept. If the
            // crop fails, the result is null.
            cropped = MemoryEngine.getInstance().cropBitmap(source, 0, 0, width, height, null, true);
         } catch (Exception e) {
            e.printStackTrace();
            cropped = null;
         }

         // The scales map the crop onto the content size. For example, a 480×320 crop onto 300×200
         // gives 0.625 on both axes.
         float scaleX = (float)contentWidth / (float)width;
         float scaleY = (float)contentHeight / (float)height;
         Matrix matrix = new Matrix();
         matrix.postScale(scaleX, scaleY);
         if(cropped != null) {
            result = Bitmap.createBitmap(cropped, 0, 0, width, height, matrix, true);
         }

         // Both the source and the crop are recycled, so the caller must not use the source after
         // this call.
         if(source != null) {
            source.recycle();
         }

         if(cropped != null) {
            cropped.recycle();
         }
      }

      return result;
   }

   private void cancelPendingMessages() {
      // Every kind of queued message the hub handles, except 13, is dropped, along with the
      // bridge's pending update.
      this.browserBridge.cancelPendingUpdate();
      if(this.hubHandler != null) {
         this.hubHandler.removeMessages(2);
         this.hubHandler.removeMessages(6);
         this.hubHandler.removeMessages(4);
         this.hubHandler.removeMessages(5);
         this.hubHandler.removeMessages(7);
         this.hubHandler.removeMessages(8);
         this.hubHandler.removeMessages(9);
         this.hubHandler.removeMessages(10);
         this.hubHandler.removeMessages(11);
         this.hubHandler.removeMessages(12);
      }

   }

   private void clearSelection(WebHubThumbnail thumbnail) {
      this.selectedThumbnail = null;
      this.updateSelectionState();
   }

   private int[] findEmptyCell() {
      int[] cell = new int[2];
      // The result is null when no free 1×1 cell is left, which is how the adders stop at six.
      return !this.cellLayout.findVacantCell(cell, 1, 1)?null:cell;
   }

   private void addToCellLayout(View view, long container, int cellX, int cellY, int spanX, int spanY, boolean insert) {
      // Every thumbnail takes exactly one cell, whatever span is passed.
      CellLayout.LayoutParams params = (CellLayout.LayoutParams)view.getLayoutParams();
      if(params == null) {
         params = new CellLayout.LayoutParams(cellX, cellY, 1, 1);
      } else {
         params.cellX = cellX;
         params.cellY = cellY;
         params.cellHSpan = 1;
         params.cellVSpan = 1;
      }

      int cellId = LauncherManagerRefined.packKey(-100L, 0, cellX, cellY, 1, 1);
      // A failed add is only logged, so the caller's item may keep cell values for a view that is
      // not in the grid.
      if(!this.cellLayout.addViewToCellLayout(view, -1, cellId, params, true)) {
         QubeLog.d("WebHubLayout", "Failed to add to item at (" + params.cellX + "," + params.cellY + ") to CellLayout");
      }

   }

   private void updateSelectionState() {
      // Unlike updateThumbnailStates, this highlights only the selection, with no fallback to the
      // first child, and leaves visibility alone.
      if(this.selectedThumbnail == null) {
         for(int i = 0; i < this.cellLayout.getChildCount(); ++i) {
            ((WebHubThumbnail)this.cellLayout.getChildAt(i)).setCurrentBackground(false);
         }
      } else {
         for(int i = 0; i < this.cellLayout.getChildCount(); ++i) {
            WebHubThumbnail child = (WebHubThumbnail)this.cellLayout.getChildAt(i);
            if(this.selectedThumbnail.equals(child)) {
               child.setCurrentBackground(true);
            } else {
               child.setCurrentBackground(false);
            }
         }
      }

   }

   private void finishDrop() {
      // The removed thumbnail's cell becomes the gap, and the last cell of the grid is the gap's
      // target.
      WebHubThumbnail dragged = this.draggedThumbnail;
      StatManager.getInstance().logKey(124);
      this.dropCell[0] = ((ThumbnailItem)dragged.getTag()).cellX;
      this.dropCell[1] = ((ThumbnailItem)dragged.getTag()).cellY;
      boolean animating = false;
      // A thumbnail dragged from the last cell leaves nothing after it, so no reflow is scheduled.
      // For example, in a 2×3 grid that is cell (1,2).
      if(this.dropCell[0] != this.cellLayout.getCountX() - 1 || this.dropCell[1] != this.cellLayout.getCountY() - 1) {
         animating = true;
         this.targetCell[0] = this.cellLayout.getCountX() - 1;
         this.targetCell[1] = this.cellLayout.getCountY() - 1;
         this.moveAnimator.cancel();
         this.moveAnimator.setListener(this.animatorCallback);
         this.moveAnimator.schedule(150L);
      }

      // The view leaves the grid at once, and the browser is told with the new, smaller count. The
      // selection is cleared if it was the dragged thumbnail.
      if(dragged != null) {
         dragged.setThumbnailListener((ThumbnailListener)null);
         this.cellLayout.removeView(dragged);
         this.syncItemPosition(((ThumbnailItem)dragged.getTag()).getId());
         if(dragged.equals(this.selectedThumbnail) || this.selectedThumbnail == null) {
            this.clearSelection((WebHubThumbnail)null);
         }
      }

      // With no reflow, the scroll is scheduled directly; otherwise reflowThumbnails schedules it
      // when it is done.
      if(!animating) {
         this.scheduleScroll(false);
      }

   }

   private void reflowThumbnails(int[] emptyCell, int[] targetCell) {
      // Moves each thumbnail between the gap and the target into the gap, in reading order, with
      // every move starting a little later than the one before.
      this.hubState.setReflowing(true);
      CellLayout layout = this.cellLayout;
      int delay = 0;
      float forwardStep = 30.0F;
      float backwardStep = 30.0F;
      // Forward case: the gap walks right and down. On the gap's own row the scan starts just
      // after it; on later rows it starts at column 0; on the target's row it ends at the target.
      if(ThumbnailManageView.readingOrderGreaterThan(targetCell, emptyCell)) {
         boolean atRowEnd;
         if(emptyCell[0] >= layout.getCountX() - 1) {
            atRowEnd = true;
         } else {
            atRowEnd = false;
         }

         int startY;
         if(atRowEnd) {
            startY = emptyCell[1] + 1;
         } else {
            startY = emptyCell[1];
         }

         // Trace, 2×3 grid, gap (0,1), target (1,2): (1,1) moves at 0 ms, (0,2) at 30 ms, (1,2) at
         // 57 ms, and the gap ends at (1,2). Each step is 0.9 of the one before.
         for(int y = startY; y <= targetCell[1]; ++y) {
            int x;
            if(y == emptyCell[1]) {
               x = emptyCell[0] + 1;
            } else {
               x = 0;
            }

            int endX;
            if(y < targetCell[1]) {
               endX = layout.getCountX() - 1;
            } else {
               endX = targetCell[0];
            }

            while(x <= endX) {
               // The gap and the delay advance only when the move is reported as done. A cell with
               // no child leaves the gap where it is.
               if(layout.animateChildToPosition(layout.getChildAtCell(x, y), emptyCell[0], emptyCell[1], 230, delay, true, true)) {
                  emptyCell[0] = x;
                  emptyCell[1] = y;
                  delay = (int)((float)delay + forwardStep);
                  forwardStep = (float)((double)forwardStep * 0.9D);
               }

               ++x;
            }
         }
      } else {
         boolean atRowStart;
         if(emptyCell[0] == 0) {
            atRowStart = true;
         } else {
            atRowStart = false;
         }

         int startY;
         if(atRowStart) {
            startY = emptyCell[1] - 1;
         } else {
            startY = emptyCell[1];
         }

         // Backward case, mirrored: the gap walks left and up, starting just before it on its own
         // row and from the last column on earlier rows.
         for(int y = startY; y >= targetCell[1]; --y) {
            int x;
            if(y == emptyCell[1]) {
               x = emptyCell[0] - 1;
            } else {
               x = layout.getCountX() - 1;
            }

            int endX;
            if(y > targetCell[1]) {
               endX = 0;
            } else {
               endX = targetCell[0];
            }

            while(x >= endX) {
               if(layout.animateChildToPosition(layout.getChildAtCell(x, y), emptyCell[0], emptyCell[1], 230, delay, true, true)) {
                  emptyCell[0] = x;
                  emptyCell[1] = y;
                  delay = (int)((float)delay + backwardStep);
                  backwardStep = (float)((double)backwardStep * 0.9D);
               }

               --x;
            }
         }
      }

      // The scroll runs 550 ms later, 150 ms more than without a reflow.
      this.scheduleScroll(true);
   }

   private void syncItemPosition(int id) {
      BrowserConnector connector = LauncherApp.getInstance().getLauncherBrowserConnecter();

      try {
         RemoteBrowserService service = connector.getService();
         if(service != null) {
            // The browser removes the window and receives the count left in the grid. If no
            // service is bound, the same pair is queued as command 20 after a connect.
            service.removeWindow(id, this.getThumbnailCount());
         } else {
            connector.connect(LauncherApp.getInstance());
            int[] args = new int[]{id, this.getThumbnailCount()};
            connector.postCommand(20, args);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void scheduleScroll(boolean animated) {
      int delay;
      if(animated) {
         delay = 150;
      } else {
         delay = 0;
      }

      Runnable scrollTask = this.delayedScroll;
      // The scroll waits 400 ms, or 550 ms after a reflow. The reflowing flag is cleared now,
      // while the removing flag stays set until DelayedScrollTask runs.
      delay += 400;
      this.postDelayed(scrollTask, (long)delay);
      this.hubState.setReflowing(false);
      this.updateEmptyLogo();
   }

   private void addThumbnail(ThumbnailItem item, int selectedId) {
      if(item != null) {
         // When there is no free cell, the item is skipped and its cell fields are left unchanged.
         int[] cell = this.findEmptyCell();
         if(cell != null) {
            WebHubThumbnail thumbnail = inflateThumbnail(this.getContext());
            thumbnail.setThumbnailListener(this);
            thumbnail.setTag(item);
            thumbnail.setTitle(item.getTitle());
            thumbnail.showPlaceholder();
            this.addToCellLayout(thumbnail, -100L, cell[0], cell[1], 1, 1, false);
            // The new view becomes the selection when its id matches. With -1, as LoadHubTask
            // passes, there is normally no match.
            if(item.getId() == selectedId) {
               this.selectedThumbnail = thumbnail;
            }

            // The item records the cell it was placed in, which finishDrop later reads as the gap.
            item.container = -100L;
            item.cellX = cell[0];
            item.cellY = cell[1];
         }

      }
   }

   private void updateThumbnail(Bundle data) {
      if(data != null) {
         // Only an existing thumbnail is updated; an unknown id is ignored.
         WebHubThumbnail thumbnail = this.findThumbnailById(data.getInt("id"));
         if(thumbnail != null) {
            updateItemInfo(thumbnail, data);
            thumbnail.bindPreview();
         }
      }

   }

   private void refreshSelected(Bundle data) {
      if(data != null) {
         int id = data.getInt("id");
         // With animation, the preview is not bound now. The flag makes applyBundleUpdate bind it
         // when the browser hands back.
         if(LauncherUtils.supportsAnimation()) {
            this.pendingFocus = true;
         } else if(this.selectedThumbnail != null) {
            ThumbnailItem item = (ThumbnailItem)this.selectedThumbnail.getTag();
            if(item != null && item.getId() == id) {
               this.selectedThumbnail.bindPreview();
            }
         }
      }

   }

   private static void updateItemInfo(WebHubThumbnail thumbnail, Bundle data) {
      // The title and url from the bundle overwrite the item's values, including with null when a
      // key is absent.
      ThumbnailItem item = (ThumbnailItem)thumbnail.getTag();
      if(item != null) {
         String title = data.getString("title");
         String url = data.getString("url");
         item.setTitle(title);
         item.setUrl(url);
         thumbnail.setTag(item);
      }

   }

   private void restoreState(Bundle data) {
      // Browser returned: the selection follows the bundle's window, then the hub counts as in
      // front again.
      this.selectByBundle(data);
      this.hubState.setBrowserShown(false);
   }

   /**
    * The items are read off the UI thread, and the grid is rebuilt in onPostExecute.
    */
   private void loadThumbnailsAsync() {
      (new LoadHubTask(this)).executeOnThreadPool(new Void[]{null, null});
   }

   final void unloadThumbnails() {
      // Each preview is cleared but the views stay in place, so refreshPreviews can reload them
      // later.
      int childCount = this.cellLayout.getChildCount();
      if(childCount > 0) {
         for(int i = 0; i < childCount; ++i) {
            WebHubThumbnail child = (WebHubThumbnail)this.cellLayout.getChildAt(i);
            child.resetPreview();
         }
      }

   }

   private void onRestoreStarted(Bundle data) {
      // onHubOpened sets browserShown back to true. selectByBundle then shows every thumbnail
      // again, including the one onHubOpened hid.
      this.hubState.setBrowserShown(false);
      this.onHubOpened(data);
      this.selectByBundle(data);
   }

   private void onHubOpened(Bundle data) {
      // The browser is in front and the launch is over, so the hub drops its preview and the
      // search header.
      this.hubState.setBrowserShown(true);
      this.hubState.setLaunching(false);
      this.browserBridge.hideBrowserPreview();
      this.pendingFocus = false;
      Context context = this.getContext();
      if(context != null && context instanceof Launcher) {
         ((Launcher)this.getContext()).getLauncherUI().onBrowserOpened();
      }

      this.searchHeader.hideHeader();
      if(data != null) {
         WebHubThumbnail thumbnail = this.findThumbnailById(data.getInt("id"));
         if(thumbnail != null) {
            // The opened window's thumbnail is hidden and becomes the selection;
            // updateThumbnailStates later shows it again.
            thumbnail.setVisibility(View.INVISIBLE);
            this.selectedThumbnail = thumbnail;
         }
      }

   }

   private void selectByBundle(Bundle data) {
      if(this.cellLayout != null) {
         if(data == null) {
            this.updateThumbnailStates();
         } else {
            int id = data.getInt("id");
            // The selection is replaced only when there is none or its id differs; a selection
            // without a tag is kept.
            if(this.selectedThumbnail == null || this.selectedThumbnail.getTag() != null && ((ThumbnailItem)this.selectedThumbnail.getTag()).getId() != id) {
               this.selectedThumbnail = this.findThumbnailById(id);
            }

            if(this.selectedThumbnail != null) {
               this.applyBundleUpdate(data);
            }

            this.updateThumbnailStates();
         }

      }
   }

   private void updateThumbnailStates() {
      boolean hasSelection;
      // The selection is highlighted. If there is none, the first child is highlighted instead.
      if(this.selectedThumbnail != null) {
         this.selectedThumbnail.setCurrentBackground(true);
         hasSelection = true;
      } else {
         hasSelection = false;
      }

      int childCount = this.cellLayout.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         WebHubThumbnail child = (WebHubThumbnail)this.cellLayout.getChildAt(i);
         if(child != this.selectedThumbnail) {
            // without a selection the first thumbnail is highlighted
            if(i == 0 && !hasSelection) {
               child.setCurrentBackground(true);
            } else {
               child.setCurrentBackground(false);
            }
         }

         // Every thumbnail is made visible, undoing the hiding from startDragThumbnail or
         // onHubOpened.
         child.setVisibility(View.VISIBLE);
      }

   }

   private void applyBundleUpdate(Bundle data) {
      if(this.selectedThumbnail != null && this.selectedThumbnail != null && data != null) {
         updateItemInfo(this.selectedThumbnail, data);
         // With animation, message 9 decides the outcome: the real preview is bound if it arrived,
         // otherwise a placeholder is shown and the grid scrolls to its end 100 ms later.
         if(LauncherUtils.supportsAnimation()) {
            if(this.pendingFocus) {
               this.selectedThumbnail.bindPreview();
            } else {
               this.selectedThumbnail.showPlaceholder();
               this.postDelayed(new ScrollToEndTask(this), 100L);
            }
         }

      }
   }

   final void updateItemId(Bundle data) {
      if(data != null) {
         int id = data.getInt("id");
         if(this.selectedThumbnail != null) {
            ThumbnailItem item = (ThumbnailItem)this.selectedThumbnail.getTag();
            // An id is set only once; later messages do not change an item that already has one.
            if(!item.hasId()) {
               item.setId(id);
            }
         }

      }
   }

   final void removeItem(Bundle data) {
      if(data != null) {
         int id = data.getInt("id");
         WebHubThumbnail thumbnail = this.findThumbnailById(id);
         if(thumbnail != null) {
            thumbnail.setThumbnailListener((ThumbnailListener)null);
            this.removeFromCellLayout(thumbnail);
            if(thumbnail.equals(this.selectedThumbnail) || this.selectedThumbnail == null) {
               this.clearSelection((WebHubThumbnail)null);
            }

            // The stored preview "<id>.jpg" is deleted together with the thumbnail, because
            // loadPreviewBitmap and getFocusedBitmap read that name.
            String fileName = id + ".jpg";
            QubeFileUtil.deleteFileInDir(BitmapFileUtils.getThumbnailDir().getAbsolutePath(), fileName);
         }

         if(this.isEmpty()) {
            this.updateEmptyLogo();
         }

      }
   }

   final void openCurrentItem() {
      WebHubThumbnail selected = this.selectedThumbnail;
      // With no selection, the home page is opened as a new window.
      if(selected == null) {
         Bundle extras = new Bundle();
         extras.putLong("browser-requestid", -1L);
         BrowserLauncher.launch(this.getContext(), 7, 1, Uri.parse(BitmapFileUtils.getHomeUrl()), -1, extras);
      } else {
         ThumbnailItem item = (ThumbnailItem)selected.getTag();
         String url;
         int id;
         if(item == null) {
            url = null;
            id = -1;
         } else {
            id = item.getId();
            url = item.getUrl();
         }

         Bundle extras = new Bundle();
         // A thumbnail without a tag opens with id -1 and no url.
         extras.putLong("browser-requestid", (long)id);
         BrowserLauncher.launch(this.getContext(), 6, 1, url == null ? null : Uri.parse(url), -1, extras);
      }

   }

   // Offsets the rect by the view's position relative to this layout.
   private void computeViewBounds(View view, Rect rect) {
      // The rect's incoming left and top are added as an offset to the view's position.
      float[] point = new float[]{(float)rect.left, (float)rect.top};
      point[0] += (float)view.getLeft();
      point[1] += (float)view.getTop();
      View parentView;
      // The walk goes up to this layout, adding each parent's position less its scroll. For
      // example, a preview at top 20, in a grid at top 200, in a scroll view scrolled 150, gives a
      // top of 70.
      for(ViewParent parent = view.getParent(); parent instanceof View && parent != this; parent = parentView.getParent()) {
         parentView = (View)parent;
         point[0] += (float)(parentView.getLeft() - parentView.getScrollX());
         point[1] += (float)(parentView.getTop() - parentView.getScrollY());
      }

      rect.left = Math.round(point[0]);
      rect.top = Math.round(point[1]);
      // The width and height are the view's own, unscaled.
      rect.right = rect.left + view.getWidth();
      rect.bottom = rect.top + view.getHeight();
   }

   private boolean isEmpty() {
      // A released hub, with a null grid, does not count as empty, so the logo is left as it was.
      return this.cellLayout != null && this.cellLayout.getChildCount() == 0;
   }

   private void updateEmptyLogo() {
      if(this.isEmpty()) {
         this.emptyLogo.setVisibility(View.VISIBLE);
      } else {
         this.emptyLogo.setVisibility(View.INVISIBLE);
      }

   }

   final void addItemFromBundle(Bundle data) {
      if(data != null) {
         // A full grid adds nothing, but the empty logo is still refreshed.
         int id = data.getInt("id");
         String url = data.getString("url");
         String title = data.getString("title");
         int[] cell = this.findEmptyCell();
         if(cell != null) {
            WebHubThumbnail thumbnail = inflateThumbnail(this.getContext());
            thumbnail.setThumbnailListener(this);
            // The item's own title is left empty and only the view shows the title.
            thumbnail.setTag(ThumbnailItem.create(id, "", url, -100L, cell[0], cell[1]));
            thumbnail.setTitle(title);
            thumbnail.showPlaceholder();
            this.addToCellLayout(thumbnail, -100L, cell[0], cell[1], 1, 1, false);
            // A new window clears the selection.
            this.selectedThumbnail = null;
         }

         this.updateEmptyLogo();
      }
   }

   final void updateItemTitle(Bundle data) {
      if(data != null) {
         int id = data.getInt("id");
         String title = data.getString("title");
         // The title is changed on both the view and the item; a missing url in the bundle
         // overwrites the item's url with null.
         WebHubThumbnail thumbnail = this.findThumbnailById(id);
         if(thumbnail != null) {
            thumbnail.setTitle(title);
            updateItemInfo(thumbnail, data);
         }
      }

   }

   private void refreshPreviews() {
      // Every tagged thumbnail requests its preview again through the loader.
      int childCount = this.cellLayout.getChildCount();
      if(childCount > 0) {
         for(int i = 0; i < childCount; ++i) {
            WebHubThumbnail child = (WebHubThumbnail)this.cellLayout.getChildAt(i);
            ThumbnailItem item = (ThumbnailItem)child.getTag();
            if(item != null) {
               this.loadThumbnailImage((ImageView)child.findViewById(R.id.preview), item.getId());
            }
         }
      }

   }

   private static ImageRequest createImageRequest(int id) {
      ImageRequest request = new ImageRequest();
      // The cache key is the id as text, so each window has one cached image at the content size.
      request.key = String.valueOf(id);
      request.type = 1;
      request.reqWidth = contentWidth;
      request.reqHeight = contentHeight;
      request.id = id;
      return request;
   }

   final void onLowMemory() {
      // The cache and the shown previews are dropped, and pendingUpdate is cleared so that
      // onHubShow does not force a reload.
      this.thumbnailLoader.getCache().clear();
      this.refreshThumbnails(false);
      System.gc();
   }

   private void confirmCloseAll() {
      // Nothing happens while the hub is busy. An empty grid shows a toast instead of the dialog.
      if(!this.hubState.isBusy()) {
         if(this.cellLayout == null || this.cellLayout.getChildCount() != 0) {
            boolean noAlert = SettingsManager.getInstance().launcherModule.getBoolean("webhub_close_all_no_alert");
            // The saved "don't ask again" choice skips the dialog. Otherwise the first dialog
            // built is reused on later taps.
            if(noAlert) {
               this.clearAll();
            } else if(this.closeAllDialog != null) {
               this.closeAllDialog.show();
            } else {
               BrowserDialog dialog = BrowserDialog.create(this.launcher, 141);
               dialog.setTitle(R.string.info);
               dialog.setMessage(R.string.webhub_close_all_alertdialog_msg);
               dialog.setCheckBoxText(R.string.setting_diolog_no_confirm);
               int okText = android.R.string.ok;
               int[] otherTexts = new int[]{android.R.string.cancel};
               dialog.setButtons(okText, otherTexts);
               dialog.setButtonListeners(new CloseAllConfirmListener(this, dialog), new View.OnClickListener[]{new CloseAllCancelListener(this, dialog)});
               dialog.setOnDismissListener(new CloseAllDismissListener(this));
               dialog.show();
               this.closeAllDialog = dialog;
            }
         } else {
            Toast.makeText(this.getContext(), R.string.webhub_no_window, Toast.LENGTH_SHORT).show();
         }
      }

   }

   private void registerDropTarget() {
      // Without a drag controller, the drop target is not added and the launcher UI is not told
      // that the hub was entered.
      DragController dragController = this.launcher.getDragController();
      if(dragController != null) {
         dragController.addDropTarget(this);
         this.launcher.getLauncherUI().onHubEnter();
      }

   }

   private void unregisterDropTarget() {
      DragController dragController = this.launcher.getDragController();
      if(dragController != null) {
         dragController.removeDropTarget(this);
         this.launcher.getLauncherUI().onHubExit();
      }

      // The removing flag is cleared whenever the hub hides, even when no drag controller exists.
      this.hubState.setRemoving(false);
   }

   public final void setContentVisible(boolean visible) {
      // The grid and the container holding the bottom icons are shown or hidden together.
      if(visible) {
         this.cellLayout.setVisibility(View.VISIBLE);
         ((ViewGroup)this.closeAllIcon.getParent()).setVisibility(View.VISIBLE);
      } else {
         this.cellLayout.setVisibility(View.INVISIBLE);
         ((ViewGroup)this.closeAllIcon.getParent()).setVisibility(View.INVISIBLE);
      }

   }

   public final boolean scrollToBottom() {
      boolean scrolled = false;
      if(this.scrollView != null) {
         // The result is false only when there is no scroll view.
         this.scrollView.scrollTo(0, this.scrollView.getMaxScrollY());
         scrolled = true;
      }

      return scrolled;
   }

   public final boolean isSearchVisible() {
      return this.searchHeader.isSearchPanelShown();
   }

   /** The 150 ms pause after a drag removal is over: the thumbnails after the gap move up. */
   static final class AnimatorCallback implements ActionListener {
      private final WebHubLayout hub;

      AnimatorCallback(WebHubLayout hub) {
         this.hub = hub;
      }

      @Override
      public void onAction(ActionEvent event) {
         // After release the grid is null, and the reflow is skipped.
         if(hub.cellLayout != null) {
            hub.reflowThumbnails(hub.dropCell, hub.targetCell);
         }
      }
   }

   /**
    * The browser's messages (BrowserEngine.sendMessage, posted here by postMessage) and the hub's
    * own: 2 unloads the previews 5 s after the hub was hidden.
    */
   static final class HubHandler extends Handler {
      private final WebHubLayout hub;

      HubHandler(WebHubLayout hub) {
         this.hub = hub;
      }

      @Override
      public void handleMessage(Message msg) {
         // After release, every message is ignored.
         if(hub.cellLayout == null) {
            return;
         }
         // The bundle is null for message 2, which does not read it.
         Bundle data = (Bundle)msg.obj;
         switch(msg.what) {
         case 2:
            hub.unloadThumbnails();
            break;
         case 4:
         case 13:
            // the browser went back to the hub (after its animation, or without one)
            hub.launcher.getLauncherUI().showWebHub();
            hub.restoreState(data);
            break;
         case 5:
            // a window the browser closed
            hub.removeItem(data);
            break;
         case 6:
            // a window's page (and its title) changed
            hub.updateItemTitle(data);
            break;
         case 7:
            hub.updateThumbnail(data);
            break;
         case 8:
            hub.updateItemId(data);
            break;
         case 9:
            hub.refreshSelected(data);
            break;
         case 10:
            hub.addItemFromBundle(data);
            break;
         case 11:
            hub.onHubOpened(data);
            break;
         case 12:
            // the browser's animation to the hub begins
            hub.launcher.getLauncherUI().showWebHub();
            hub.onRestoreStarted(data);
            break;
         }
      }
   }

   /** A message of the browser ("what", "data") goes to the hub's handler. */
   static final class BrowserMessageReceiver extends BroadcastReceiver {
      private final WebHubLayout hub;

      BrowserMessageReceiver(WebHubLayout hub) {
         this.hub = hub;
      }

      @Override
      public void onReceive(Context context, Intent intent) {
         // An intent without a "what" extra is posted as -1, which HubHandler does not handle.
         hub.postMessage(intent.getBundleExtra("data"), intent.getIntExtra("what", -1));
      }
   }

   /** After a drag removal: the removal is over and the grid shows its end. */
   static final class DelayedScrollTask implements Runnable {
      private final WebHubLayout hub;

      DelayedScrollTask(WebHubLayout hub) {
         this.hub = hub;
      }

      @Override
      public void run() {
         // This ends the removal started in onDrop, so drags and opens are allowed again.
         hub.hubState.setRemoving(false);
         hub.scrollToBottom();
      }
   }

   /**
    * Scrolls the grid to its end, used 100 ms after applyBundleUpdate shows a placeholder.
    */
   static final class ScrollToEndTask implements Runnable {
      private final WebHubLayout hub;

      ScrollToEndTask(WebHubLayout hub) {
         this.hub = hub;
      }

      @Override
      public void run() {
         hub.scrollToBottom();
      }
   }

   /** Reads the browser's open windows (QubeBrowserDataProvider) and shows them in the grid. */
   static final class LoadHubTask extends CompatAsyncTask<Void, Void, List<ThumbnailItem>> {
      private final WebHubLayout hub;

      LoadHubTask(WebHubLayout hub) {
         this.hub = hub;
      }

      @Override
      protected List<ThumbnailItem> doInBackground(Void... params) {
         // Runs on a pool thread.
         return HubUtils.getItems(hub.getContext());
      }

      @Override
      protected void onPostExecute(List<ThumbnailItem> items) {
         // The result is dropped if the hub was released meanwhile, and then needsReload stays
         // set.
         if(hub.cellLayout != null) {
            hub.needsReload = false;
            hub.setThumbnails(items, -1);
            hub.refreshPreviews();
         }
      }
   }

   /** OK in the close-all dialog: "don't ask again" is kept, then every window is closed. */
   static final class CloseAllConfirmListener implements View.OnClickListener {
      private final WebHubLayout hub;
      private final BrowserDialog dialog;

      CloseAllConfirmListener(WebHubLayout hub, BrowserDialog dialog) {
         this.hub = hub;
         this.dialog = dialog;
      }

      @Override
      public void onClick(View v) {
         // The choice is stored only when the box is ticked; unticking it later does not clear a
         // stored true.
         if(dialog.isCheckBoxChecked()) {
            SettingsManager.getInstance().launcherModule.putBoolean("webhub_close_all_no_alert", true);
         }
         dialog.dismiss();
         hub.clearAll();
      }
   }

   static final class CloseAllCancelListener implements View.OnClickListener {
      private final WebHubLayout hub;
      private final BrowserDialog dialog;

      CloseAllCancelListener(WebHubLayout hub, BrowserDialog dialog) {
         this.hub = hub;
         this.dialog = dialog;
      }

      @Override
      public void onClick(View v) {
         // Cancel only closes the dialog; the grid is left as it was.
         dialog.dismiss();
      }
   }

   /** The dialog is gone: the hub takes its touches again. */
   static final class CloseAllDismissListener implements DialogInterface.OnDismissListener {
      private final WebHubLayout hub;

      CloseAllDismissListener(WebHubLayout hub) {
         this.hub = hub;
      }

      @Override
      public void onDismiss(DialogInterface dialog) {
         hub.requestFocus();
      }
   }
}
