/*
 * Central store for launcher wallpaper data: it loads local and rolling wallpaper lists, requests
 * online columns and groups from the server, prunes records whose files are gone, and starts
 * services that set or crop a wallpaper. Results from background loads and server responses come
 * back as handler messages, and handleMessage turns them into callbacks on a weakly held listener.
 * A SparseIntArray tracks a load state per key (2 for rolling, 3 for local, otherwise a group id),
 * so a key already loading is not started twice. In-memory lists live in WallpaperListCache, and
 * persistent records and files go through WallpaperDataHelper. The rolling list is shown in a
 * shuffled order that is rebuilt only after needsRefresh is set.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qube.memory.CacheableDrawableWorker;
import OPT.GetWallPaperColumnRsp;
import OPT.UserInfo;
import OPT.WpGroupInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.widget.Toast;

import com.qq.a.a.e;
import com.qq.taf.a.h;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.base.WallpaperBaseActions;
import com.tencent.qlauncher.wallpaper.v2.data.RollingWallpaperEntity;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperColumnConverter;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperDataHelper;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperListCache;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.MemoryCache;
import com.tencent.remote.wup.request.WupDataFactory;
import com.tencent.remote.wup.userinfo.LauncherWupManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import qrom.component.log.QRomLog;

/**
 * Lazily created singleton that also serves as the callback for its own Handler, so every message
 * sent to handler is processed in handleMessage.
 */
public final class WallpaperDataManager implements Handler.Callback {
   /**
    * Returned by getShuffledIndex when the requested position lies past the end of the shuffled
    * order.
    */
   public static int invalidIndex = -1;
   private static WallpaperDataManager sInstance;
   /**
    * Permutation of rolling list positions; it stays null until getRollingWallpapers first runs
    * with a non-null list.
    */
   private int[] shuffledOrder;
   /**
    * Bound to the looper of the thread that first calls getInstance, so handleMessage and every
    * listener callback run on that thread.
    */
   Handler handler;
   private WallpaperListCache listCache;
   // Load state per key; 1 marks a load in progress
   private SparseIntArray cacheStates;

   /**
    * Held weakly so this long-lived singleton does not keep the registered callback alive; every
    * use checks both the reference and its referent for null.
    */
   WeakReference<NetEventCallback> listener;
   WeakReference<WallpaperSaveCallback> secondaryListener;
   WallpaperDataHelper fileStore;

   private final String TAG = "WallpaperDataManager";
   /**
    * Starts true so the first getRollingWallpapers call builds the shuffled order; applyWallpapers
    * and markNeedsRefresh set it again.
    */
   private boolean needsRefresh = true;

   private WallpaperDataManager() {
      this.handler = new Handler(Looper.myLooper(), this);
      this.listCache = new WallpaperListCache();
      this.cacheStates = new SparseIntArray();
      this.fileStore = new WallpaperDataHelper();
   }

   /**
    * Synchronized so concurrent first calls create only one instance and one Handler.
    */
   public static synchronized WallpaperDataManager getInstance() {
      if (sInstance == null) {
         sInstance = new WallpaperDataManager();
      }
      return sInstance;
   }

   @Override
   public final boolean handleMessage(Message message) {
      switch (message.what) {
         case 1:
            Object[] onlineResult = (Object[])message.obj;
            if(onlineResult != null && onlineResult.length == 3) {
               boolean success = ((Boolean)onlineResult[0]).booleanValue();
               int groupId = ((Integer)onlineResult[1]).intValue();
               int count = ((Integer)onlineResult[2]).intValue();
               // Clearing the state before notifying lets a listener immediately request the same
               // group again.
               this.getCacheStates().put(groupId, 0);
               QRomLog.d("test", "handleMessage setWallpaperCacheState key: " + groupId + ", value: 0");
               if(this.listener != null && this.listener.get() != null) {
                  this.listener.get().onOnlineWallpaperLoaded(success, groupId, count);
               }
            }
            break;
         case 2:
            Object[] rollingResult = (Object[])message.obj;
            if(rollingResult != null && rollingResult.length == 3) {
               boolean rollingSuccess = ((Boolean)rollingResult[0]).booleanValue();
               ((Integer)rollingResult[1]).intValue();
               ((Integer)rollingResult[2]).intValue();
               this.getCacheStates().put(2, 0);
               QRomLog.d("test", "setWallpaperCacheState key: 2, value: 0");
               if(this.listener != null && this.listener.get() != null) {
                  this.listener.get().onRollingCacheLoaded(rollingSuccess);
               }
            }
            break;
         case 3:
            Object[] localResult = (Object[])message.obj;
            if(localResult != null && localResult.length == 3) {
               boolean localSuccess = ((Boolean)localResult[0]).booleanValue();
               ((Integer)localResult[1]).intValue();
               ((Integer)localResult[2]).intValue();
               this.getCacheStates().put(3, 0);
               QRomLog.d("test", "setWallpaperCacheState key: 3, value: 0");
               if(this.listener != null && this.listener.get() != null) {
                  this.listener.get().onLocalCacheLoaded(localSuccess);
               }
            }
            break;
         case 4:
            // Acts only while the group is still marked loading, so a timeout that fires after a
            // response has already reset the state to 0 reports nothing. A timed-out request is
            // reported as a failure with a count of 0.
            if(message.arg1 >= 0 && this.getCacheState(message.arg1) == 1) {
               this.getCacheStates().put(message.arg1, 0);
               if(this.listener != null && this.listener.get() != null) {
                  this.listener.get().onOnlineWallpaperLoaded(false, message.arg1, 0);
               }
            }
            break;
         case 10:
            // Retry posted by loadRollingCache when a rolling load was already running; it calls
            // loadRollingCache again.
            this.refreshRolling();
            break;
         case 11:
            // Retry posted by cacheRollingWallpapers carrying the same list, so the save is
            // attempted again once key 2 is no longer marked loading.
            this.cacheRollingWallpapers((List)message.obj);
            break;
         case 12:
            if(this.listener != null && this.listener.get() != null) {
               this.listener.get().onRollingCacheLoaded(true);
            }
      }
      return true;
   }

   /**
    * Passing null clears the listener, so later results are dropped without a callback.
    */
   public final void setListener(
                                 NetEventCallback netEventCallback) {
      if(netEventCallback == null) {
         listener = null;
      } else {
         listener = new WeakReference<NetEventCallback>(netEventCallback);
      }
   }

   public final void setSecondaryListener(
                                          WallpaperSaveCallback wallpaperSecondaryListener) {
      if(wallpaperSecondaryListener == null) {
         this.secondaryListener = null;
      } else {
         this.secondaryListener = new WeakReference<WallpaperSaveCallback>(wallpaperSecondaryListener);
      }
   }

   /**
    * Key 2 is shared with cacheRollingWallpapers, so a load and a save of rolling data never run
    * at the same time. While key 2 is busy, this call re-posts itself every second through message
    * 10 until the running work ends.
    */
   private void loadRollingCache(boolean refresh) {
      int state = this.getCacheState(2);
      if(state != 1) {
         (new LocalWallpaperLoadThread(this, false)).start();
         // The state is marked after start(), so it is set on this thread before any result
         // message from the new thread can be handled here.
         this.getCacheStates().put(2, 1);
      } else {
         this.handler.sendEmptyMessageDelayed(10, 1000L);
      }
   }

   public final void refreshRolling() {
      this.loadRollingCache(false);
   }

   /**
    * Unlike the rolling load, a request that arrives while key 3 is already loading is dropped
    * instead of retried.
    */
   public final void loadLocalWallpapers() {
      int state = this.getCacheState(3);
      if(state != 1) {
         (new RollingWallpaperLoadThread(this)).start();
         this.getCacheStates().put(3, 1);
         QRomLog.d("test", "setWallpaperCacheState key: 3, value: 1");
      }
   }

   /**
    * Does nothing while the group is marked loading. Otherwise it sends a server request that
    * includes how many entries are already cached for the group, with a resend window of 10000 ms,
    * and then arms a 10 s timeout. For groupId 0 or below the state is never set to 1, so such
    * requests are not blocked and the timeout in case 4 finds nothing to reset.
    */
   public final void requestOnlineWallpaper(boolean refresh, int columnId, int groupId) {
      int state = this.getCacheState(groupId);
      QRomLog.d("test", "requestOnlineWallpaperFromServer columnId: " + columnId + ", groupId: " + groupId);
      if(state != 1) {
         List cached = this.getListCache().getGroup(groupId);
         int cachedCount;
         if(cached != null && !cached.isEmpty()) {
            cachedCount = cached.size();
         } else {
            cachedCount = 0;
         }

         UserInfo userInfo = LauncherWupManager.getInstance().getUserInfo();
         // The request carries the real screen height read at call time, which is written into the
         // shared user info object before the request is built.
         userInfo.iScreenHeight = DisplayHelper.getInstance().getRealScreenHeight();
         e request = WupDataFactory.wallPaperColumnReq(userInfo, refresh, columnId, groupId, cachedCount, 200);
         LauncherWupManager.getInstance().requestWupWithResend(301, request, 10000L, true);
         if(groupId > 0) {
            this.getCacheStates().put(groupId, 1);
            QRomLog.i("test", "setWallpaperCacheState key: " + groupId + ", value: 1");
         }

         // Reset the load state if no response arrives in time
         Message timeout = this.handler.obtainMessage(4);
         // The timeout remembers its group through arg1, which case 4 of handleMessage uses to
         // clear only that group's state.
         timeout.arg1 = groupId;
         this.handler.sendMessageDelayed(timeout, 10000L);
      }
   }

   /**
    * Server callback for requestOnlineWallpaper. On success it cancels every pending timeout
    * message, stores any column list and each returned group in the list cache, and then always
    * posts message 1 so the listener hears about the result. The posted groupId and count are
    * those of the last group in the response, or -1 for both when the call failed or no group came
    * back. Example: groups 5 with 10 entries and 7 with 3 entries are both cached, and the message
    * reports groupId 7 and count 3.
    */
   public final void onOnlineWallpaperResponse(boolean success, byte[] data) {
      QRomLog.d("test", "responseOnlineWallpaper success: " + success);
      int groupId = -1;
      int count = -1;
      if(success) {
         // removeMessages(4) cancels pending timeouts for every group, not only for the group in
         // this response.
         this.handler.removeMessages(4);
         h response = WupDataFactory.parseResponseWithEncoding(data, "stRsp");
         if(response != null) {
            GetWallPaperColumnRsp rsp = (GetWallPaperColumnRsp)response;
            // The column list is replaced only when the response carries a non-empty one, so an
            // empty list leaves the columns cached earlier in place.
            if(rsp.vColumnInfoList != null && !rsp.vColumnInfoList.isEmpty()) {
               QRomLog.d("WallpaperDataManager", "responseOnlineWallpaper columns size = " + rsp.vColumnInfoList.size());
               List columns = WallpaperColumnConverter.convertColumns(rsp.vColumnInfoList);
               this.getListCache().setColumns(columns);
            }

            if(rsp.vOneColumnDetail != null && !rsp.vOneColumnDetail.isEmpty()) {
               for(int index = 0; index < rsp.vOneColumnDetail.size(); ++index) {
                  groupId = ((WpGroupInfo)rsp.vOneColumnDetail.get(index)).iGroupId;
                  List wallpapers = ((WpGroupInfo)rsp.vOneColumnDetail.get(index)).vWallPaper;
                  count = wallpapers.size();
                  this.getListCache().putGroup(groupId, wallpapers);
                  QRomLog.d("WallpaperDataManager", "responseOnlineWallpaper column wallpaper zise = " + count + ", groupId: " + groupId);
               }
            }
         } else {
            QRomLog.d("WallpaperDataManager", "answerRecommendedWallpaperData reponse JceStruct is null");
         }
      }

      Message resultMessage = this.handler.obtainMessage(1);
      resultMessage.obj = new Object[]{Boolean.valueOf(success), Integer.valueOf(groupId), Integer.valueOf(count)};
      this.handler.sendMessage(resultMessage);
   }

   /**
    * Location 0 and 3 entries lose their downloaded record. Every location except 1 also has its
    * proto, preview and thumbnail files deleted, is dropped from the list cache and has any
    * rolling record keyed by its protoUrl removed. A location 1 entry is left untouched, and a
    * null entry is ignored.
    */
   public final void deleteWallpaper(WallpaperEntry wallpaperEntry) {
      if(wallpaperEntry != null) {
         if(wallpaperEntry.location == 0 || wallpaperEntry.location == 3) {
            ArrayList downloaded = new ArrayList();
            downloaded.add(wallpaperEntry);
            this.fileStore.deleteDownloadedWallpapers(LauncherApp.getInstance(), downloaded);
         }

         if(wallpaperEntry.location != 1) {
            QubeFileUtil.deleteFilePath(wallpaperEntry.protoUrl);
            QubeFileUtil.deleteFilePath(wallpaperEntry.previewUrl);
            QubeFileUtil.deleteFilePath(wallpaperEntry.thumbnailUrl);
            this.getListCache().removeProto(wallpaperEntry.protoUrl);
            this.getListCache().removeEntry(wallpaperEntry.protoUrl);
            // A temporary rolling entity carrying only the file path serves as the key that
            // deleteWallpaperFiles uses to match the rolling record.
            ArrayList rollingEntries = new ArrayList();
            RollingWallpaperEntity rollingEntity = new RollingWallpaperEntity();
            rollingEntity.filePath = wallpaperEntry.protoUrl;
            rollingEntries.add(rollingEntity);
            this.fileStore.deleteWallpaperFiles(LauncherApp.getInstance(), rollingEntries);
         }

      }
   }

   /**
    * Null or empty lists are ignored. The save shares key 2 with rolling loads. When that key is
    * busy, the list is re-posted through message 11 after 1000 ms, and this repeats until the key
    * is free.
    */
   public final void cacheRollingWallpapers(List list) {
      if (list != null && !list.isEmpty()) {
         int state = getCacheState(2);
         if (state != 1) {
            // Marked busy before the task is started, so a second call made in between is queued
            // through message 11 instead of starting a second save.
            getCacheStates().put(2, 1);
            new SaveWallpapersTask(this, list).executeOnThreadPool(new Void[0]);
         } else {
            Message retryMessage = this.handler.obtainMessage(11, list);
            this.handler.sendMessageDelayed(retryMessage, 1000);
         }
      }
   }

   public final void processWallpaperAsync(WallpaperEntry wallpaperEntry) {
      if (wallpaperEntry != null) {
         new LocalWallpaperCheckTask(this, wallpaperEntry).executeOnThreadPool(new Void[0]);
      }
   }

   /**
    * Called from isWallpaperFit once an entry has just been marked processed, so the change is
    * handled off the calling thread.
    */
   private void updateWallpaperAsync(WallpaperEntry wallpaperEntry) {
      if (wallpaperEntry != null) {
         new DeleteWallpaperTask(this, wallpaperEntry).executeOnThreadPool(new Void[0]);
      }
   }

   /**
    * Accepts only location 4 entries whose proto file exists and is readable. The entry is added
    * to the list cache only after the file store reports a successful save, and the return value
    * reports that outcome.
    */
   public final boolean ingestWallpaper(WallpaperEntry wallpaperEntry) {
      boolean result = false;
      if (wallpaperEntry != null && wallpaperEntry.location == 4) {
         File toAdd = new File(wallpaperEntry.protoUrl);
         if (toAdd.exists() && toAdd.canRead()) {
            if (this.fileStore.saveWallpaper(LauncherApp.getInstance(), wallpaperEntry)) {
               getListCache().addEntry(wallpaperEntry);
               result = true;
            }
         }
      }
      return result;
   }

   /**
    * Reads rolling records from the file store and prunes those whose files are missing. It
    * rebuilds the shuffled order only when needsRefresh is set, so repeated reads keep a stable
    * order until applyWallpapers or markNeedsRefresh asks for a new one. It returns null when no
    * file store is set.
    */
   public final List getRollingWallpapers() {
      List<RollingWallpaperEntity> rollingFiles;
      if (this.fileStore != null) {
         rollingFiles = this.fileStore.queryWallpaperFiles(LauncherApp.getInstance());
      } else {
         rollingFiles = null;
      }
      adjustRollingData(rollingFiles);
      if (this.needsRefresh) {
         buildShuffledOrder(rollingFiles);
         this.needsRefresh = false;
      }
      return rollingFiles;
   }

   /**
    * Decodes only the image bounds, not the pixels. An entry that matches the screen is marked
    * processed and updated in the background. Once an entry is processed the result is cached in
    * the flag, so later calls skip decoding. The method never clears the flag.
    */
   public static boolean isWallpaperFit(Context context, WallpaperEntry wallpaperEntry) {
      boolean heightFits;
      if (!wallpaperEntry.processed) {
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         WallpaperUtils.decodeWallpaperBitmap(context, wallpaperEntry.origin, wallpaperEntry.protoUrl, options);
         int width = options.outWidth;
         int height = options.outHeight;
         int screenWidth = DisplayHelper.getInstance().getScreenWidth();
         int realScreenHeight = DisplayHelper.getInstance().getRealScreenHeight();
         // The image fits when it is two screens wide and one screen high
         boolean widthFits = width % screenWidth < 20 && width / screenWidth == 2;
         // Example: with a real screen height of 1920, a decoded height of 1910 differs by 10 and
         // fits, while a height of 1940 differs by 20 and does not.
         if (Math.abs(height - realScreenHeight) < 20) {
            heightFits = true;
         } else {
            heightFits = false;
         }
         if (heightFits && widthFits) {
            wallpaperEntry.processed = true;
            getInstance().updateWallpaperAsync(wallpaperEntry);
         }
      }
      return wallpaperEntry.processed;
   }

   /**
    * Loads every stored wallpaper, prunes entries with missing files, and then drops those that do
    * not fit the screen. Iteration runs over a snapshot so that removals from the live list do not
    * shift the positions still to be visited.
    */
   public final List getFilteredWallpapers(Context context) {
      List<WallpaperEntry> wallpapers = this.fileStore.loadAllWallpapers(LauncherApp.getInstance());
      adjustWallpaperData(wallpapers);
      List<WallpaperEntry> snapshot = new ArrayList<WallpaperEntry>(wallpapers);
      int size = wallpapers.size();
      for (int i = 0; i < size; i++) {
         if (!isWallpaperFit(context, snapshot.get(i))) {
            wallpapers.remove(snapshot.get(i));
         }
      }
      return wallpapers;
   }

   /**
    * Syncs the stored rolling files from the currently cached rolling list to the new one, then
    * swaps the new list into the cache. The order matters because the sync needs the old list
    * before it is replaced. It also requests a new shuffle on the next getRollingWallpapers call.
    */
   public final void applyWallpapers(List list) {
      List<RollingWallpaperEntity> rollingList = getListCache().getRollingList();
      this.fileStore.syncWallpaperFiles(LauncherApp.getInstance(), rollingList, list);
      getListCache().setRollingList(list);
      this.needsRefresh = true;
   }


   public final void deleteWallpapers(List list) {
      this.fileStore.removeWallpaperFiles(LauncherApp.getInstance(), list);
   }

   public final List getCachedWallpapers() {
      return getListCache().getAll();
   }

   /**
    * Filters the cached list in place with the same screen-fit check used by
    * getFilteredWallpapers, so entries that do not fit are removed from the list the cache
    * returned. An empty or missing cache yields null rather than an empty list.
    */
   public final List getValidCachedWallpapers(Context context) {
      List<WallpaperEntry> all = getListCache().getAll();
      if (all == null || all.isEmpty()) {
         all = null;
      } else {
         List<WallpaperEntry> snapshot = new ArrayList<WallpaperEntry>(all);
         int size = all.size();
         for (int i = 0; i < size; i++) {
            if (!isWallpaperFit(context, snapshot.get(i))) {
               all.remove(snapshot.get(i));
            }
         }
      }
      return all;
   }

   public final List getCachedRollingList() {
      return getListCache().getRollingList();
   }

   public final List getColumnWallpapers(int groupId) {
      return getListCache().getGroup(groupId);
   }

   public final List getCachedGroups() {
      return getListCache().getGroups();
   }

   /**
    * Returns -1 for a key that was never set, which every caller treats the same as 0 (not
    * loading).
    */
   public final int getCacheState(int key) {
      return getCacheStates().get(key, -1);
   }

   final WallpaperListCache getListCache() {
      return this.listCache;
   }

   /**
    * Recreates the map if it is null, so state reads and writes never fail on a missing map.
    */
   final SparseIntArray getCacheStates() {
      if (this.cacheStates == null) {
         this.cacheStates = new SparseIntArray();
      }
      return this.cacheStates;
   }

   /**
    * Checks only location 0 entries. An entry whose protoUrl is empty or whose proto file is
    * missing is deleted from the store and removed from the list. For an entry that remains, a
    * missing or unset thumbnail falls back to the preview file when that exists, otherwise to the
    * proto file.
    */
   final void adjustWallpaperData(List list) {
      if (list != null && !list.isEmpty()) {
         ArrayList invalidList = new ArrayList();
         for (WallpaperEntry wallpaperEntry : (List<WallpaperEntry>) list) {
            if (wallpaperEntry.location == 0) {
               if (TextUtils.isEmpty(wallpaperEntry.protoUrl)) {
                  QRomLog.i("WallpaperDataManager", "entity.protoUrl is empty");
                  invalidList.add(wallpaperEntry);
               } else {
                  File protoFile = new File(wallpaperEntry.protoUrl);
                  // If the wallpaper disk cache directory is unavailable, the method returns at
                  // once, leaving the list and the store unchanged even for entries already
                  // collected.
                  if (CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper", true) == null) {
                     return;
                  }
                  if (protoFile.exists()) {
                     File previewFile = null;
                     if (!TextUtils.isEmpty(wallpaperEntry.previewUrl)) {
                        previewFile = new File(wallpaperEntry.previewUrl);
                     }
                     if (TextUtils.isEmpty(wallpaperEntry.thumbnailUrl)) {
                        if (previewFile == null || !previewFile.exists()) {
                           wallpaperEntry.thumbnailUrl = wallpaperEntry.protoUrl;
                        } else {
                           wallpaperEntry.thumbnailUrl = wallpaperEntry.previewUrl;
                        }
                     } else if (!new File(wallpaperEntry.thumbnailUrl).exists()) {
                        if (previewFile == null || !previewFile.exists()) {
                           wallpaperEntry.thumbnailUrl = wallpaperEntry.protoUrl;
                        } else {
                           wallpaperEntry.thumbnailUrl = wallpaperEntry.previewUrl;
                        }
                     }
                  } else {
                     QRomLog.i("WallpaperDataManager", "entity.protoUrl = " + wallpaperEntry.protoUrl + "file is not exist");
                     invalidList.add(wallpaperEntry);
                  }
               }
            }
         }
         QRomLog.d("WallpaperDataManager", "adjustWalllpaperData - invalidList.size() = " + invalidList.size());
         if (invalidList.size() > 0) {
            this.fileStore.deleteDownloadedWallpapers(LauncherApp.getInstance(), invalidList);
            // The invalid entries are removed from the caller's list, so the caller sees the
            // pruned result without a new list being returned.
            list.removeAll(invalidList);
            invalidList.clear();
         }
         QRomLog.d("WallpaperDataManager", "adjustWalllpaperData - localList.size() = " + list.size());
      }
   }

   /**
    * A rolling entry with an empty path is blanked to "" and dropped. A source 1 entry is dropped
    * when its file is missing, while other sources are kept without a file check. As in
    * adjustWallpaperData, an unavailable disk cache directory ends the method before anything is
    * deleted.
    */
   final void adjustRollingData(List list) {
      if (list != null && !list.isEmpty()) {
         ArrayList invalidList = new ArrayList();
         for (RollingWallpaperEntity rollingWallpaperEntity : (List<RollingWallpaperEntity>) list) {
            if (TextUtils.isEmpty(rollingWallpaperEntity.filePath)) {
               rollingWallpaperEntity.filePath = "";
               invalidList.add(rollingWallpaperEntity);
            } else if (rollingWallpaperEntity.source == 1) {
               File file = new File(rollingWallpaperEntity.filePath);
               if (CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper", true) == null) {
                  return;
               }
               if (!file.exists()) {
                  invalidList.add(rollingWallpaperEntity);
               }
            }
         }
         QRomLog.d("WallpaperDataManager", "requestRollingWallpaperData - invalidList.size() = " + invalidList.size());
         if (invalidList.size() > 0) {
            this.fileStore.deleteWallpaperFiles(LauncherApp.getInstance(), invalidList);
            list.removeAll(invalidList);
            invalidList.clear();
         }
         QRomLog.d("WallpaperDataManager", "requestRollingWallpaperData - rollingList.size() = " + list.size());
      }
   }

   public final void markNeedsRefresh() {
      this.needsRefresh = true;
   }

   /**
    * Maps a position in the rolling list to its shuffled position. Example: with three entries,
    * index 5 returns invalidIndex, that is -1.
    */
   public final int getShuffledIndex(int index) {
      return index < this.shuffledOrder.length ? this.shuffledOrder[index] : invalidIndex;
   }

   /**
    * Fills the array with 0..n-1 and then shuffles it, so the result is always a permutation of
    * the list positions. A null list leaves the previous order in place.
    */
   private void buildShuffledOrder(List list) {
      if (list != null) {
         this.shuffledOrder = new int[list.size()];
         for (int index = 0; index < list.size(); index++) {
            this.shuffledOrder[index] = index;
         }
         shuffle(this.shuffledOrder);
      }
   }

   /**
    * Seeded from the current time, so each rebuild gives a different order. nextDouble lies in [0,
    * 1), so pickedIndex always falls within 0..length-1. Because every step only swaps two slots,
    * no value is lost or duplicated.
    */
   private static void shuffle(int[] array) {
      Date time = new Date();
      Random random = new Random(time.getTime());
      int length = array.length;
      for (int i = 0; i < length; i++) {
         int pickedIndex = (int) (random.nextDouble() * ((double) length));
         int temp = array[i];
         array[i] = array[pickedIndex];
         array[pickedIndex] = temp;
      }
   }

   /**
    * Returns true as soon as the background copy task is started, not when the copy finishes.
    */
   public final boolean copyWallpaperAsync(WallpaperEntry wallpaperEntry) {
      boolean result = false;
      if (wallpaperEntry != null) {
         new SaveOnlineWallpaperTask(this, wallpaperEntry).executeOnThreadPool(new Void[0]);
         result = true;
      }
      return result;
   }

   /**
    * A proto counts as cached only when its cache-file path, derived from the URL, is both listed
    * in the list cache and readable on disk.
    */
   public final boolean isProtoCached(String url) {
      File file = null;
      boolean result = false;
      if (!TextUtils.isEmpty(url)) {
         File dir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper/proto", true);
         if (dir != null) {
            String protoPath = dir.getAbsolutePath() + File.separator + MemoryCache.toCacheFileName(url);
            if (getListCache().containsProto(protoPath)) {
               file = new File(protoPath);
            }
            if (file != null && file.exists() && file.canRead()) {
               result = true;
            }
         }
      }
      return result;
   }

   /**
    * Builds a copy whose thumbnail, preview and proto paths point into the matching disk cache
    * subdirectories, each named from its source URL, and marks it as location 0 and origin 1. It
    * returns null when the input is null or any of the four directories is unavailable. The files
    * themselves are not copied here.
    */
   public static WallpaperEntry buildCachedEntity(WallpaperEntry wallpaperEntry) {
      WallpaperEntry cachedEntry = null;
      if (wallpaperEntry != null) {
         File wallpaperDir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper", true);
         File thumbnailDir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper/thumbnail", true);
         File previewDir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper/preview", true);
         File protoDir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper/proto", true);
         if (wallpaperDir != null && thumbnailDir != null && previewDir != null && protoDir != null) {
            String thumbnailName = MemoryCache.toCacheFileName(wallpaperEntry.thumbnailUrl);
            File thumbnailFile = new File(thumbnailDir, thumbnailName);
            String previewName = MemoryCache.toCacheFileName(wallpaperEntry.previewUrl);
            File previewFile = new File(previewDir, previewName);
            String protoName = MemoryCache.toCacheFileName(wallpaperEntry.protoUrl);
            File protoFile = new File(protoDir, protoName);
            cachedEntry = new WallpaperEntry(wallpaperEntry);
            cachedEntry.thumbnailUrl = thumbnailFile.getAbsolutePath();
            cachedEntry.previewUrl = previewFile.getAbsolutePath();
            cachedEntry.protoUrl = protoFile.getAbsolutePath();
            cachedEntry.location = 0;
            cachedEntry.origin = 1;
            cachedEntry.processed = wallpaperEntry.processed;
         }
      }
      return cachedEntry;
   }

   /**
    * Creates missing parent directories and an empty target first. If creating the target throws,
    * the partial file is deleted and false is returned without attempting the copy.
    */
   static boolean copyFile(File source, File target) {
      if (!target.exists()) {
         target.getParentFile().mkdirs();
         try {
            target.createNewFile();
         } catch (Exception e) {
            target.delete();
            return false;
         }
      }
      return QubeFileUtil.copyFile(source.getAbsolutePath(), target.getAbsolutePath());
   }

   /**
    * Resolves a readable path according to origin and hands it to WallpaperThumbnailService to set
    * the wallpaper, asking for a callback. Origin 0 is looked up in the proto disk cache and then
    * in the cache directory, origin 1 must be a readable local file, and origin 2 is passed
    * through unchecked. Any other origin leaves path null and returns false.
    */
   public static boolean applyWallpaperService(Context context, WallpaperEntry wallpaperEntry) {
      File file;
      boolean result = false;
      if (wallpaperEntry != null && !TextUtils.isEmpty(wallpaperEntry.protoUrl)) {
         int sourceType = 0;
         String path = null;
         if (wallpaperEntry.origin == 0) {
            File dir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper/proto", true);
            if (dir == null) {
               return false;
            }
            file = new File(dir.getAbsolutePath(), MemoryCache.toCacheFileName(wallpaperEntry.protoUrl));
            if (!file.exists() || !file.canRead()) {
               File legacyDir = CacheableDrawableWorker.getCacheDirectory(LauncherApp.getInstance(), "wallpaper/proto", true);
               if (legacyDir == null) {
                  return false;
               }
               file = new File(legacyDir.getAbsolutePath(), MemoryCache.toCacheFileName(wallpaperEntry.protoUrl));
               if (!file.exists() ||!file.canRead()) {
                  return false;
               }
            }
            path = file.getAbsolutePath();
            // An origin 0 file found in the cache is sent as source type 1, the same as a local
            // file, because by now it is a concrete path on disk.
            sourceType = 1;
         } else if (wallpaperEntry.origin == 1) {
            file = new File(wallpaperEntry.protoUrl);
            if (!file.exists() || !file.canRead()) {
               return false;
            }
            path = file.getAbsolutePath();
            sourceType = wallpaperEntry.origin;
         } else if (wallpaperEntry.origin == 2) {
            path = wallpaperEntry.protoUrl;
            sourceType = wallpaperEntry.origin;
         }
         if (!TextUtils.isEmpty(path)) {
            try {
               Intent intent = new Intent(context, WallpaperThumbnailService.class);
               intent.putExtra("ex_wallpaper_type", WallpaperBaseActions.ACTION_SET_WALLPAPER);
               intent.putExtra("file_path", path);
               intent.putExtra("need_callback", true);
               intent.putExtra("is_processed", wallpaperEntry.processed);
               intent.putExtra("wallpaper_sourceType", sourceType);
               context.startService(intent);
               result = true;
            } catch (Exception e) {
               Toast.makeText(context, R.string.setting_wallpaper_set_failed, Toast.LENGTH_SHORT).show();
            }
         }
      }
      return result;
   }


   /**
    * Same flow as applyWallpaperService for rolling entries: source 1 must be a readable file, and
    * source 2 is passed through. Rolling wallpapers are sent as already processed, with no
    * callback requested.
    */
   public static boolean applyRollingService(Context context, RollingWallpaperEntity rollingWallpaperEntity) {
      boolean result = false;
      if (rollingWallpaperEntity != null && !TextUtils.isEmpty(rollingWallpaperEntity.filePath)) {
         String path = null;
         if (rollingWallpaperEntity.source == 1) {
            File file = new File(rollingWallpaperEntity.filePath);
            if (!file.exists() || !file.canRead()) {
               return false;
            }
            path = file.getAbsolutePath();
         } else if (rollingWallpaperEntity.source == 2) {
            path = rollingWallpaperEntity.filePath;
         }
         if (!TextUtils.isEmpty(path)) {
            try {
               Intent intent = new Intent(context, WallpaperThumbnailService.class);
               intent.putExtra("ex_wallpaper_type", WallpaperBaseActions.ACTION_SET_WALLPAPER);
               intent.putExtra("file_path", path);
               intent.putExtra("need_callback", false);
               intent.putExtra("is_processed", true);
               intent.putExtra("wallpaper_sourceType", rollingWallpaperEntity.source);
               context.startService(intent);
               result = true;
            } catch (Exception e) {
               Toast.makeText(context, R.string.setting_wallpaper_set_failed, Toast.LENGTH_SHORT).show();
            }
         }
      }
      return result;
   }

   /**
    * Sends the image path, source type, page type, rotation and crop rectangle to
    * WallpaperCropService. Only origins 1 and 2 yield a path, so any other origin returns false
    * without starting the service.
    */
   public static boolean cropWallpaperByService(Context context, WallpaperEntry entry, int pageType, int degrees, Rect rect) {
      QRomLog.trace("WallpaperDataManager", "--------in cropWallpaperByService");
      boolean result = false;
      if (entry != null && !TextUtils.isEmpty(entry.protoUrl) && rect != null) {
         QRomLog.trace("WallpaperDataManager", "--------in cropWallpaperByService sourcetype=" + entry.origin + ",");
         String path = null;
         if (entry.origin == 1) {
            File file = new File(entry.protoUrl);
            if (!file.exists() || !file.canRead()) {
               QRomLog.trace("WallpaperDataManager", "--------in cropWallpaperByService return false entity.protoUrl=" + entry.protoUrl);
               return false;
            }
            path = file.getAbsolutePath();
         } else if (entry.origin == 2) {
            path = entry.protoUrl;
         }
         QRomLog.trace("WallpaperDataManager", "--------in cropWallpaperByService path=" + path);
         if (!TextUtils.isEmpty(path)) {
            try {
               // The rectangle is flattened as left, top, right, bottom because an Intent extra
               // can carry an int array but not a Rect.
               int[] cropRect = new int[]{rect.left, rect.top, rect.right, rect.bottom};
               Intent intent = new Intent(context, WallpaperCropService.class);
               intent.putExtra("crop_file_path", path);
               intent.putExtra("crop_need_callback", true);
               intent.putExtra("crop_source_type", entry.origin);
               intent.putExtra("crop_page_type", pageType);
               intent.putExtra("current_degrees", degrees);
               intent.putExtra("crop_rect", cropRect);
               context.startService(intent);
            } catch (Exception e) {
               Toast.makeText(context, R.string.setting_save_wallpaper_failed, Toast.LENGTH_SHORT).show();
               QRomLog.trace("WallpaperDataManager", "--------in cropWallpaperByService exception= return false");
               return false;
            }
         }
         QRomLog.trace("WallpaperDataManager", "--------in cropWallpaperByService return ture=");
         // At this point path is known to be non-empty, so this returns true once the service
         // start has not thrown.
         result = !TextUtils.isEmpty(path);
      }
      return result;
   }
}
