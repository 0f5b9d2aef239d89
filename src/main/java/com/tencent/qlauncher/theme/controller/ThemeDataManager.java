/*
 * Keeps the launcher's theme lists in a two-list ThemeItemCache, in step with the database,
 * installed theme packages and server query results. Local loads run in LocalThemeDataTask or
 * ReloadThemeTask, and package broadcasts become PackageChangeTask jobs on the thread pool. Server
 * pages arrive through saveThemeData and updateThemeData. Results are posted as messages to a
 * main-looper Handler, which calls weakly held ThemeDataObserver callbacks, type 0 for list 0 and
 * type 1 for list 1. loadStatus and updateStatus gate which requests may start and make the server
 * paths wait for a running local load.
 */
package com.tencent.qlauncher.theme.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.db.ThemeDao;
import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

public final class ThemeDataManager
  implements Handler.Callback
{
  /**
   * Created lazily by getInstance; the constructor registers the broadcast receiver, so the first
   * call also starts listening for package events.
   */
  private static ThemeDataManager instance;
  private Context context = null;
  /**
   * List 0 is filled by reloadThemeData from buildThemeList, and list 1 collects the paged server
   * results from saveThemeData; the tasks in this package read and write it directly.
   */
  final ThemeItemCache cache = new ThemeItemCache();
  /**
   * Keyed by the observer's hashCode, so registering the same observer again replaces its entry;
   * values are WeakReferences that the notify loops prune.
   */
  private final SparseArray observers = new SparseArray();
  private Handler handler;
  private BroadcastReceiver packageReceiver;
  /**
   * Maximum number of 60-theme pages requestUpdate will query; 0 or less means no cap.
   */
  public int limit = 0;
  /**
   * -1 before any load, 100 while a local load runs, then 101 or 102 from the load result; package
   * events are ignored until it is 102.
   */
  public int loadStatus = -1;
  /**
   * 200 while a server query is out; message 1 sets 201 or 202, and ReloadThemeTask resets it to
   * -1.
   */
  public int updateStatus = -1;

  private ThemeDataManager()
  {
    this.context = LauncherApp.getInstance().getApplicationContext();
    registerReceivers();
  }

  public static ThemeDataManager getInstance() {
    if (instance == null)
    {
      instance = new ThemeDataManager();
    }
    return instance;
  }

  public final void setLimit(int limit)
  {
    this.limit = limit;
  }

  private void registerReceivers() {
    if (this.packageReceiver == null)
    {
      this.packageReceiver = new BroadcastReceiver()
      {
        @Override
        public void onReceive(Context context, Intent intent)
        {
          handlePackageEvent(intent);
        }
      };
      IntentFilter packageFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
      packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
      packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
      // Package broadcasts carry the package name as a package: URI, so without this data scheme
      // the filter would match none of them.
      packageFilter.addDataScheme("package");
      this.context.registerReceiver(this.packageReceiver, packageFilter);
      // this media filter is built but never registered
      IntentFilter mediaFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
      mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
      mediaFilter.addDataScheme("file");
      // The same receiver gets this action through a second registration; handlePackageEvent
      // matches none of its three action branches for it, so no task is started.
      IntentFilter downloadFilter = new IntentFilter("com.android.qlauncher.action.THEME_DOWNLOAD_COMPLETE");
      this.context.registerReceiver(this.packageReceiver, downloadFilter);
    }
  }

  public final void unregisterReceivers() {
    if (this.packageReceiver != null)
    {
      // One unregister call covers both registrations, since they share the same receiver object.
      this.context.unregisterReceiver(this.packageReceiver);
      this.packageReceiver = null;
    }
  }

  private void handlePackageEvent(Intent intent) {
    if (this.loadStatus != 102) {
      return;
    }
    if (intent.getData() == null) {
      return;
    }
    String pkgName = intent.getData().getSchemeSpecificPart();
    if ((pkgName == null) || (!pkgName.startsWith("com.tencent.qlauncher.theme")))
    {
      return;
    }

    int themeId = 0;

    try {
      // The id is the package name minus the prefix, e.g. com.tencent.qlauncher.theme12 gives 12;
      // an empty or non-numeric suffix throws and is caught below, and ids of 0 or less are
      // dropped.
      themeId = Integer.valueOf(pkgName.replace("com.tencent.qlauncher.theme", "")).intValue();

      if (themeId <= 0) {
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }

    String eventType = null;
    // During an upgrade Android sends a removal and an addition with this flag set; the removal is
    // skipped and the addition becomes a change, so an upgraded theme is re-read instead of
    // deleted and inserted.
    boolean isReplacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);

    if ("android.intent.action.PACKAGE_CHANGED".equals(intent.getAction()))
    {
      eventType = "android.intent.action.PACKAGE_CHANGED";
    }
    else
    {
      if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction()))
      {
        if (isReplacing) {
          return;
        }
        eventType = "android.intent.action.PACKAGE_REMOVED";
      } else if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction()))
      {
        eventType = !isReplacing ? "android.intent.action.PACKAGE_ADDED" : "android.intent.action.PACKAGE_CHANGED";
      }
      else {
        return;
      }
    }
    // The handlers touch the database and APK files, so they run on the thread pool and report
    // back through the main-looper handler.
    new PackageChangeTask(this, eventType, themeId).executeOnThreadPool(new Void[0]);
  }

  final void reloadThemes()
  {
    // Does nothing while loadStatus is still -1, that is before the first requestThemeData call.
    if (this.loadStatus != -1)
    {
      new ReloadThemeTask(this).executeOnThreadPool(new Void[0]);
    }
  }

  public final void addObserver(ThemeDataObserver observer) {
    this.observers.put(observer.hashCode(), new WeakReference(observer));
  }

  public final void removeObserver(ThemeDataObserver observer) {
    // Removes whatever entry shares this observer's hash code.
    this.observers.remove(observer.hashCode());
  }

  /**
   * While loading (100) this returns without registering the observer. Once loaded, every observer gets an
   * immediate type 0 callback. Otherwise a new load starts.
   */
  public final void requestThemeData(ThemeDataObserver observer)
  {
    if (this.loadStatus == 100) {
      return;
    }
    if (observer != null)
    {
      this.observers.put(observer.hashCode(), new WeakReference(observer));
    }

    if (this.loadStatus == 102)
    {
      notifyThemeChanged(0, true);
    }
    else
    {
      // The task's result sets 101 or 102 and calls back only the observer passed here, not the
      // whole observer map.
      new LocalThemeDataTask(this, observer).executeOnThreadPool(new Void[0]);
      this.loadStatus = 100;
    }
  }

  public final void requestUpdate(ThemeDataObserver observer, int cachedCount)
  {
    // Only one server query at a time: another is accepted after message 1 or a reload changes
    // updateStatus.
    if (this.updateStatus == 200) {
      return;
    }

    // Pages hold 60 themes and the next page follows the cached count. The passed value (callers
    // give the page size) is replaced by that count. E.g. 130 cached gives ceil(130/60) = 3, so page 4 is queried; with
    // limit 3 nothing is queried.
    int loadedPages = 0;
    cachedCount = this.cache.getPendingCount(1);
    if (cachedCount > 0) {
      loadedPages = (int)Math.ceil(cachedCount / 60.0D);
    }

    if (this.limit > 0)
    {
      if (loadedPages >= this.limit)
      {
        return;
      }
    }

    if (observer != null)
    {
      this.observers.put(observer.hashCode(), new WeakReference(observer));
    }

    // Pages are 1-based: with nothing cached this asks for page 1 of 60.
    ThemeWupManager.getInstance().queryThemeData(loadedPages + 1, 60);

    this.updateStatus = 200;
  }

  public final List buildThemeList()
  {
    // Database rows whose theme_status is not 0; these become the result when the SD card is
    // mounted.
    List localThemes = ThemeDataWorker.queryThemes(this.context, "theme_status!= 0");

    List jarThemes = ThemeDataWorker.findInstalledThemes();
    List themes = ThemeDataWorker.scanThemeDirectory();

    // With the SD card mounted, syncThemes merges both sources into the database list, source 1
    // for installed themes and 2 for the scanned directory; otherwise only installed themes plus
    // the used theme are returned.
    if (QubeFileUtil.isSdCardMounted()) {
      ThemeDataWorker.syncThemes(this.context, jarThemes, localThemes, 1);

      ThemeDataWorker.syncThemes(this.context, themes, localThemes, 2);

      int[] vRange = ThemeDataWorker.getThemeVersionRange(LauncherApp.getInstance());

      // Each status is recomputed against the two bounds from getThemeVersionRange.
      for (ThemeInfo theme : (List<ThemeInfo>) localThemes) {
        theme.status = ThemeDataWorker.getThemeStatus(theme, vRange[0], vRange[1]);
      }

      return localThemes;
    }

    ThemeDataWorker.refreshThemeStates(this.context, localThemes, jarThemes);

    // The theme marked used in the database is flagged among the installed themes, or appended
    // when none of them has its id.
    ThemeInfo current = ThemeDataWorker.queryTheme(this.context, "theme_used = 1");
    if (current != null) {
      Object themeIterator;

      boolean found = false;
      for (themeIterator = jarThemes.iterator(); ((Iterator)themeIterator).hasNext(); ) { ThemeInfo theme = (ThemeInfo)((Iterator)themeIterator).next();
        if (theme.themeId == current.themeId) {
          theme.used = true;
          found = true; break;
        }
      }
      if (!found) {
        // Its APK may still sit in the themes path, e.g. <themes path>/12.apk for id 12; then the
        // thumbnail and preview URLs point at assets inside that file.
        String apkPath = QubeFileUtil.getThemesPath() + File.separator + current.themeId + ".apk";

        if (QubeFileUtil.fileExists(apkPath)) {
          current.localPath = apkPath;
          current.thumbnailUrl = "APK_ASSETS:assets/theme/thumbnail/thumbnail.jpg";

          current.parsePreviewUrls("APK_ASSETS:assets/theme/preview/preview_1.jpg;APK_ASSETS:assets/theme/preview/preview_2.jpg");
        }

        // Appended even when no APK exists, so the used theme always appears in this list.
        jarThemes.add(current);
      }
    }

    return jarThemes;
  }

  /**
   * Called with a page of server results: keeps themes that are not the default and not already in
   * list 1, appends them, records their ids through ThemeDao, then posts message 1.
   */
  protected final void saveThemeData(boolean notify, List themeList)
  {
    if ((themeList != null) && (themeList.size() > 0)) {
      List newThemeList = new ArrayList();
      for (ThemeInfo theme : (List<ThemeInfo>) themeList) {

        // Skipping ids already in list 1 keeps a re-fetched page from adding duplicates.
        if ((theme.themeId == ThemeConfig.defaultThemeId) || (this.cache.containsPending(1, theme.themeId)))
        {
          continue;
        }

        newThemeList.add(theme);
      }

      if (newThemeList.size() > 0) {
        this.cache.addPendingThemes(1, newThemeList);
      }

      // Ids already stored are skipped; when the stored id list is null or empty, every new theme
      // id is inserted.
      List themeIdInDeviceCache = ThemeDao.queryThemeIds(this.context);
      if ((themeIdInDeviceCache != null) && (themeIdInDeviceCache.size() > 0))
      {
        for (ThemeInfo theme : (List<ThemeInfo>) newThemeList)
        {
          if (themeIdInDeviceCache.contains(theme.themeId)) {
            continue;
          }
          ThemeDao.insertThemeId(this.context, theme.themeId);
        }

      }
      else
      {
        for (ThemeInfo theme : (List<ThemeInfo>) newThemeList) {
          ThemeDao.insertThemeId(this.context, theme.themeId); }
      }
    }

    // wait until the local theme load has finished
    while (this.loadStatus == 100) {
      Thread.yield();
    }

    // notify becomes the success flag of message 1, so false leaves updateStatus at 201 instead of
    // 202.
    getHandler().sendMessage(getHandler().obtainMessage(1, Boolean.valueOf(notify)));
  }

  /**
   * Applies server updates and deletions only to themes already in list 0; ids missing from list 0
   * are just logged.
   */
  protected final void updateThemeData(boolean success, List updatedThemeList, List deletedThemeIdList)
  {
    // Yields in a loop while a local load runs, so list 0 is complete before it is searched.
    while (this.loadStatus == 100) {
      Thread.yield();
    }

    if ((updatedThemeList != null) && (updatedThemeList.size() > 0)) {
      for (ThemeInfo theme : (List<ThemeInfo>) updatedThemeList) {
        ThemeInfo osTheme = this.cache.getTheme(0, theme.themeId);
        if (osTheme == null) {
          QRomLog.w("ThemeDataManager", "handleUpdateThemeData: the theme id " + theme.themeId + " cache is null");
        }
        else
        {
          // Copies into the cached object only when the database row changed, keeping the cached
          // thumbnail and preview URLs over the server's.
          if (ThemeDataWorker.updateTheme(this.context, theme) > 0) {
            theme.thumbnailUrl = osTheme.thumbnailUrl;
            theme.previewUrls = osTheme.previewUrls;
            osTheme.copyAll(theme);
          }
        }
      }
    }

    if ((deletedThemeIdList != null) && (deletedThemeIdList.size() > 0)) {
      for (Integer id : (List<Integer>) deletedThemeIdList) {
        ThemeInfo osTheme = this.cache.getTheme(0, id.intValue());
        if (osTheme == null) {
          QRomLog.w("ThemeDataManager", "handleUpdateThemeData: the theme id " + id + " cache is null");
        }
        else
        {
          // Deleted themes stay in list 0 and in the database, marked with status -3.
          osTheme.status = -3;
          ThemeDataWorker.updateTheme(this.context, osTheme);
        }
      }
    }
    // Push observers and type 0 observers are both told true, whatever the individual updates
    // returned.
    getHandler().sendMessage(getHandler().obtainMessage(10, Boolean.valueOf(true)));

    getHandler().sendMessage(getHandler().obtainMessage(0, Boolean.valueOf(true)));
  }

  /**
   * Moves a downloaded file into place and records it; the id must be in list 0 or list 1,
   * otherwise it returns and leaves the file where it is.
   */
  public final void installDownloadedTheme(int themeId, String localPath, String checksum)
  {
    boolean shouldInsert = false;
    ThemeInfo theme = this.cache.getTheme(0, themeId);
    ThemeInfo webTheme = this.cache.getTheme(1, themeId);

    if (theme != null) {
      // A newer version in list 1 replaces the local entry's fields but keeps its download state
      // and used flag; e.g. local version 3 and listed version 4 take version 4's data.
      if ((webTheme != null) && (webTheme.themeVersion > theme.themeVersion)) {
        webTheme.setDownloadState(theme.downloadState);
        webTheme.used = theme.used;

        theme.copyAll(webTheme);
      }
    } else if (webTheme != null) {
      // Known only from list 1: that object itself is inserted into the database and added to list
      // 0.
      theme = webTheme;
      shouldInsert = true;
    } else {
      return;
    }

    String oldLocalPath = theme.localPath;
    // The file name comes from themeFileKey(id, version), so a new version gets a new file and the
    // old path is deleted below.
    String newLocalPath = QubeFileUtil.getThemesDir(this.context) + File.separator + ThemeDataWorker.themeFileKey(theme.themeId, theme.themeVersion);

    // When the rename fails, the downloaded file is deleted and neither the caches nor the
    // observers change.
    if (new File(localPath).renameTo(new File(newLocalPath))) {
      if ((oldLocalPath != null) && (!oldLocalPath.equals(newLocalPath))) {
        ThemeDataWorker.deleteInternalThemeFile(oldLocalPath);
      }

      theme.localPath = newLocalPath;
      theme.md5 = checksum;
      theme.status = 1;

      int[] vRange = ThemeDataWorker.getThemeVersionRange(LauncherApp.getInstance());
      // The final status comes from the version range check.
      theme.status = ThemeDataWorker.getThemeStatus(theme, vRange[0], vRange[1]);

      // A new entry changes both lists, so both types are notified; an update always refreshes
      // type 0, and type 1 only when list 1 holds the theme.
      if (shouldInsert) {
        ThemeDataWorker.insertTheme(this.context, theme);
        this.cache.addTheme(0, theme);

        getHandler().sendMessage(getHandler().obtainMessage(0, Boolean.valueOf(true)));
        getHandler().sendMessage(getHandler().obtainMessage(1, Boolean.valueOf(true)));
      } else {
        ThemeDataWorker.updateTheme(this.context, theme);
        getHandler().sendMessage(getHandler().obtainMessage(0, Boolean.valueOf(true)));
        if (webTheme != null) {
          webTheme.copyAll(theme);
          getHandler().sendMessage(getHandler().obtainMessage(1, Boolean.valueOf(true)));
        }
      }
    } else {
      QubeFileUtil.deleteFilePath(localPath);
    }
  }

  /**
   * Acts only when the id is among the installed theme packages, and compares the installed
   * version with the cached entry.
   */
  void handlePackageAdded(int themeId)
  {
    List themeList = ThemeDataWorker.findInstalledThemes();

    ThemeInfo newTheme = null;
    for (ThemeInfo it : (List<ThemeInfo>) themeList) {
      if (it.themeId != themeId) {
        continue;
      }
      newTheme = it;
      break;
    }
    if (newTheme != null) {
      ThemeInfo theme = this.cache.getTheme(0, themeId);

      if (theme != null)
      {
        // An installed package older than the cached entry leaves the cached data as is and only
        // sets download state 1; e.g. installed version 2 against cached 3.
        if (newTheme.themeVersion < theme.themeVersion) {
          theme.setDownloadState(1);
          if (ThemeDataWorker.updateTheme(this.context, theme) > 0) {
            getHandler().sendMessage(getHandler().obtainMessage(0, Boolean.valueOf(true)));
          }
        }
        else
        {
          // At an equal or newer version, copyPartial takes the fields read from the APK into the
          // cached entry.
          ThemeInfo localTheme = ThemeDataWorker.readThemeFromApk(new File(newTheme.localPath));
          if (localTheme != null) {
            theme.copyPartial(localTheme);
            if (ThemeDataWorker.updateTheme(this.context, theme) > 0) {
              getHandler().sendMessage(getHandler().obtainMessage(0, Boolean.valueOf(true)));
            }
          }
        }

      }
      else
      {
        // Unknown id: the APK's data becomes a new unused entry with status 1, added to list 0
        // only after the database insert succeeds.
        ThemeInfo localTheme = ThemeDataWorker.readThemeFromApk(new File(newTheme.localPath));
        if (localTheme != null) {
          localTheme.used = false;
          localTheme.status = 1;
          localTheme.setDownloadState(1);
          if (ThemeDataWorker.insertTheme(this.context, localTheme)) {
            this.cache.addTheme(0, localTheme);
            getHandler().sendMessage(getHandler().obtainMessage(0, Boolean.valueOf(true)));
            getHandler().sendMessage(getHandler().obtainMessage(1, Boolean.valueOf(true)));
          }
        }
      }
    }
  }

  /**
   * The default theme keeps its entry and only takes the download state from createDefaultTheme;
   * any other theme loses its database row, its file and its list 0 entry.
   */
  final void handlePackageRemoved(int themeId)
  {
    ThemeInfo theme = this.cache.getTheme(0, themeId);
    if (themeId == ThemeConfig.defaultThemeId) {
      if (theme != null) {
        theme.setDownloadState(ThemeDataWorker.createDefaultTheme(this.context, theme.used).downloadState);

        if (ThemeDataWorker.updateTheme(this.context, theme) > 0)
          getHandler().sendMessage(getHandler().obtainMessage(0, Boolean.valueOf(true)));
      }
    }
    else {
      String filter = "theme_id = " + themeId;

      ThemeDataWorker.deleteTheme(this.context, filter);

      if (theme != null) {
        ThemeDataWorker.deleteInternalThemeFile(theme.localPath);
      }
      this.cache.removeTheme(0, themeId);
      getHandler().sendMessage(getHandler().obtainMessage(0, Boolean.valueOf(true)));

      ThemeInfo webTheme = this.cache.getTheme(1, themeId);
      if (webTheme != null) {
        // The list 1 copy stays listed, with status 0.
        webTheme.status = 0;
        getHandler().sendMessage(getHandler().obtainMessage(1, Boolean.valueOf(true)));
      }

      // fall back to the default theme when the removed one was in use
      if ((theme != null) && (theme.used))
        applyTheme(ThemeConfig.defaultThemeId);
    }
  }

  /**
   * Re-reads an installed theme's APK into its list 0 entry; nothing happens when the package or
   * the cache entry is missing.
   */
  final void handlePackageChanged(int themeId)
  {
    List themeList = ThemeDataWorker.findInstalledThemes();

    ThemeInfo installedTheme = null;
    for (ThemeInfo it : (List<ThemeInfo>) themeList) {
      if (it.themeId != themeId) {
        continue;
      }
      installedTheme = it;
      break;
    }
    if (installedTheme != null) {
      ThemeInfo theme = this.cache.getTheme(0, themeId);
      if (theme != null) {
        ThemeInfo localTheme = ThemeDataWorker.readThemeFromApk(new File(installedTheme.localPath));
        if (localTheme != null) {
          theme.copyPartial(localTheme);
          if (ThemeDataWorker.updateTheme(this.context, theme) > 0)
            getHandler().sendMessage(getHandler().obtainMessage(0, Boolean.valueOf(true)));
        }
      }
    }
  }

  /**
   * Broadcasts the push setting to the launcher, stores it through updateSelected and notifies
   * type 0 observers.
   */
  public final void pushIconSetting(boolean isOpen) {
    Intent intent = new Intent(Launcher.ACTION_CHECK_SETTING_PUSH_ICON);
    intent.putExtra("Launcher.EXTRA_IS_SHOW_PUSH", isOpen);
    intent.putExtra("Launcher.EXTRA_KEY_TAG", "cur_theme_hdicon_update_push");
    LauncherApp.getInstance().sendBroadcast(intent);
    this.cache.updateSelected(isOpen);
    getHandler().sendMessage(getHandler().obtainMessage(0, Boolean.valueOf(true)));
  }

  void notifyThemeChanged(int type, boolean success) {
    // i advances only past live observers, because removeAt shifts later entries down into slot i;
    // null and cleared references are pruned on the way.
    int i = 0; while (i < this.observers.size()) {
      WeakReference ref = (WeakReference)this.observers.valueAt(i);
      if (ref == null) {
        this.observers.removeAt(i);
      }
      else {
        ThemeDataObserver observer = (ThemeDataObserver)ref.get();
        if (observer == null) {
          this.observers.removeAt(i);
        }
        else {
          i++;
          observer.onThemeChanged(type, success);
        }
      }
    }
  }

  final void notifyDataChanged() {
    // Same pruning walk as notifyThemeChanged, calling onDataChanged.
    int i = 0; while (i < this.observers.size()) {
      WeakReference ref = (WeakReference)this.observers.valueAt(i);
      if (ref == null) {
        this.observers.removeAt(i);
      }
      else {
        ThemeDataObserver observer = (ThemeDataObserver)ref.get();
        if (observer == null) {
          this.observers.removeAt(i);
        }
        else {
          i++;
          observer.onDataChanged();
        }
      }
    }
  }

  private void notifyPushChanged(boolean pushEnabled) {
    // Same pruning walk, calling onPushChanged.
    int i = 0; while (i < this.observers.size()) {
      WeakReference ref = (WeakReference)this.observers.valueAt(i);
      if (ref == null) {
        this.observers.removeAt(i);
      }
      else {
        ThemeDataObserver observer = (ThemeDataObserver)ref.get();
        if (observer == null) {
          this.observers.removeAt(i);
        }
        else {
          i++;
          observer.onPushChanged(pushEnabled);
        }
      }
    }
  }

  /**
   * Created lazily on the main looper, so messages sent from worker threads reach observers on the
   * main thread.
   */
  private Handler getHandler()
  {
    if (this.handler == null) {
      this.handler = new Handler(Looper.getMainLooper(), this);
    }
    return this.handler;
  }

  @Override
  public final boolean handleMessage(Message message)
  {
    // what 0 notifies type 0, 1 also records 202 or 201, and 10 reports a push change; any other
    // code is consumed without effect.
    switch (message.what) {
    case 0:
      notifyThemeChanged(0, ((Boolean)message.obj).booleanValue());
      break;
    case 1:
      boolean success = ((Boolean)message.obj).booleanValue();
      this.updateStatus = (success ? 202 : 201);
      notifyThemeChanged(1, success);
      break;
    case 10:
      notifyPushChanged(((Boolean)message.obj).booleanValue());
    }

    return true;
  }

  /**
   * Uses list 0 when present and falls back to the default id if no entry is marked used; when
   * list 0 is null it reads the database.
   */
  public final int getCurrentThemeId() {
    List themes = this.cache.getThemeList(0);
    if (themes != null) {
      for (ThemeInfo theme : (List<ThemeInfo>) themes) {
        if (theme.used) {
          return theme.themeId;
        }
      }
      return ThemeConfig.defaultThemeId;
    }
    return ThemeDataWorker.getUsedThemeId(this.context);
  }

  /**
   * Notifies type 0 with the database result; on success the cached entry is dropped, so
   * getThemeByType(0, id) then reloads it from the database.
   */
  public final boolean applyTheme(int themeId) {
    boolean ret = ThemeDataWorker.setUsedThemeId(this.context, themeId);
    if (ret) {
      this.cache.removeTheme(0, themeId);
    }
    getHandler().sendMessage(getHandler().obtainMessage(0, Boolean.valueOf(ret)));
    return ret;
  }

  public final void removeThemeFromCache(int themeId) {
    this.cache.removeTheme(0, themeId);
    getHandler().sendMessage(getHandler().obtainMessage(0, Boolean.valueOf(true)));
  }

  /**
   * Misses are loaded from the database by id and added to list 0.
   */
  public final ThemeInfo getTheme(int themeId) {
    ThemeInfo theme = this.cache.findById(themeId);
    if (theme == null) {
      String filter = "theme_id = " + themeId;
      theme = ThemeDataWorker.queryTheme(this.context, filter);
      if (theme != null) {
        this.cache.addTheme(0, theme);
      }
    }
    return theme;
  }

  /**
   * Only type 0 falls back to the database; a miss in any other list returns null.
   */
  public final ThemeInfo getThemeByType(int type, int themeId) {
    ThemeInfo theme = this.cache.getTheme(type, themeId);
    if ((theme == null) && (type == 0)) {
      String filter = "theme_id = " + themeId;
      theme = ThemeDataWorker.queryTheme(this.context, filter);
      if (theme != null) {
        this.cache.addTheme(0, theme);
      }
    }
    return theme;
  }

  public final List getCachedThemeList(int type)
  {
    return this.cache.getThemeList(type);
  }

  /**
   * Unlike the message-based paths, this calls observers directly on the calling thread; it
   * returns false and notifies type 0 with false when no row was deleted.
   */
  public final boolean uninstallTheme(int themeId) {
    boolean ret = true;
    String filter = "theme_id = " + themeId;
    if (ThemeDataWorker.deleteTheme(this.context, filter) > 0) {
      this.cache.removeTheme(0, themeId);
      notifyThemeChanged(0, true);

      ThemeInfo theme = this.cache.getTheme(1, themeId);
      if (theme != null) {
        theme.status = 0;
        notifyThemeChanged(1, true);
      }
    } else {
      ret = false;
      notifyThemeChanged(0, false);
    }
    return ret;
  }

  /**
   * Collections.sort sorts the cached list 0 in place, and the same list object is returned.
   */
  public final List getSortedThemes() {
    List themeList = this.cache.getThemeList(0);
    if (themeList != null) {
      Collections.sort(themeList, new ThemeItemComparator());
    }
    return themeList;
  }

  /**
   * Static so it works from a Context alone: reloads the database, then lists every row whose
   * theme_status is at least 1.
   */
  public static MatrixCursor getThemeCursor(Context context)
  {
    ThemeDataWorker.reloadThemes(context, null);
    List themeList = ThemeDataWorker.queryThemes(context, "theme_status>= 1");

    String[] cols = { "theme_id", "theme_package_name", "theme_version", "is_default", "theme_used" };

    MatrixCursor cursor = new MatrixCursor(cols);
    for (ThemeInfo theme : (List<ThemeInfo>) themeList) {
      String packageName = null;
      // A missing package name is rebuilt as the prefix plus the id, e.g.
      // com.tencent.qlauncher.theme12; is_default is true only for the default id.
      if (theme.packageName == null) {
        packageName = "com.tencent.qlauncher.theme" + theme.themeId;
      } else {
        packageName = theme.packageName;
      }

      if (theme.themeId == ThemeConfig.defaultThemeId) {
        cursor.addRow(new Object[] { Integer.valueOf(theme.themeId), packageName, Integer.valueOf(theme.themeVersion), Boolean.valueOf(true), Boolean.valueOf(theme.used) });
      }
      else
        cursor.addRow(new Object[] { Integer.valueOf(theme.themeId), packageName, Integer.valueOf(theme.themeVersion), Boolean.valueOf(false), Boolean.valueOf(theme.used) });
    }
    return cursor;
  }

  public final List getPendingThemes() {
    List localList = this.cache.getThemeList(0);
    List pendingList = this.cache.getThemeList(1);
    if ((localList != null) && (!localList.isEmpty()) && 
      (pendingList != null) && (pendingList.isEmpty()));
    return pendingList;
  }

  /**
   * Returns true whenever it completes; only LocalThemeDataTask passes notify true, which also
   * sends the list to ThemeWupManager while the SD card is mounted.
   */
  final boolean reloadThemeData(boolean notify) {
    List themes = buildThemeList();
    this.cache.setThemes(0, themes);
    if ((notify) && (QubeFileUtil.isSdCardMounted())) {
      ThemeWupManager.getInstance().updateLocalData(themes);
    }
    return true;
  }
}
