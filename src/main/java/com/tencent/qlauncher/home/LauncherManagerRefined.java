/*
 * Keeps the launcher's in-memory model of desktop, hotseat and folder items. It turns system and
 * app broadcasts, UI requests and settings changes into work for one shared background thread.
 * Almost every public method captures the current callback object and posts a task through
 * postToWorker, which runs the task inline when the caller is already on the worker, so nested
 * work keeps its order. Reloads go through reloadInternal, which keeps at most one recorded load
 * task under syncLock and cancels the previous one. Grid sizes are cached in static fields behind
 * sCountLock and persisted in the launcher settings module, and the resize helpers rewrite stored
 * positions and spans when the grid changes. The class also builds the recommended-apps folder
 * from quality-app data and finds items by running filters over workspaceItems and every folder's
 * list.
 */
package com.tencent.qlauncher.home;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.widget.Toast;

import com.tencent.qlauncher.AppWidgetUtils;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.folder.FolderManager;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.PendingWidgetInfo;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.qlauncher.preference.DesktopQuickSwitch;
import com.tencent.qlauncher.preference.OperatingAppDownloadManager;
import com.tencent.qlauncher.preference.classify.AppClassifyManagerFactory;
import com.tencent.qlauncher.preference.classify.ScreenData;
import com.tencent.qlauncher.quality.QualityAppInfo;
import com.tencent.qlauncher.quality.QualityAppManager;
import com.tencent.qlauncher.search.util.SearchPrefs;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeIconManager;
import com.tencent.qlauncher.theme.core.ThemeIconUtils;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.ui.ThemeDetailFrame;
import com.tencent.qlauncher.thirdpartycoop.CoopLaunchEntries;
import com.tencent.qlauncher.thirdpartycoop.InitLayoutManager;
import com.tencent.qlauncher.thirdpartycoop.mm.WeChatUtil;
import com.tencent.qlauncher.thirdpartycoop.partner.CoopEntry;
import com.tencent.qlauncher.thirdpartycoop.appupdate.QQDownloaderUpdate;
import com.tencent.qlauncher.wallpaper.v2.base.WallpaperBaseActions;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.settings.SettingsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadUtils;
import qrom.component.download.QRomDownloadManager;
import qrom.component.log.QRomLog;

public class LauncherManagerRefined extends BroadcastReceiver {
    public static final Set emptySet = new ExcludedPackageSet();
    static final Set unmodifiableSet = new com.tencent.qlauncher.home.SimCardPackageSet();
    /**
     * Guards the four cached grid counts below. Each count starts at -1, meaning it has not been
     * read from settings yet; its getter fills it on first use, or setWorkspaceCounts writes it.
     */
    private static Object sCountLock = new Object();
    private static int workspaceXCount = -1;
    private static int workspaceYCount = -1;
    private static int dockbarXCount = -1;
    private static int dockbarYCount = -1;
    /**
     * One background thread, started in the static block, runs every posted task in order. The
     * handler below is bound to its looper.
     */
    private static final HandlerThread workerThread = new HandlerThread("LauncherWorkerThread");
    private static final Handler workerHandler;
    static final List tempList;
    private final int batchSize = 16;
    /**
     * Set by onReceive when a broadcast arrives while a layout is pending. consumePendingReload
     * reads it and clears it.
     */
    private boolean pendingReload = false;
    /**
     * The latest load task posted by reloadInternal. A new reload cancels this task before
     * replacing it.
     */
    LoadPackageTask syncTask;
    FolderInfo recommendApps;
    /**
     * Guards syncTask and refreshTask, so two callers never post competing load or refresh tasks.
     */
    final Object syncLock = new Object();
    /**
     * Guards callbacks, which setCallbacks swaps and nearly every posting method reads.
     */
    private final Object callbackLock = new Object();
    /**
     * tryRefreshApps posts nothing unless this is true.
     */
    boolean refreshEnabled = false;
    /**
     * -1 means unset; getCurrentScreen then falls back to the default screen from settings.
     */
    private int currentScreen = -1;
    private LauncherManagerCallback callbacks = null;
    /**
     * Holds runnables for the callback side. Load, layout and quality-app work queue their
     * callback steps here next to the worker tasks they post.
     */
    final com.tencent.qlauncher.common.CallbackQueue callbackQueue;
    LauncherDataHelper database;
    /**
     * True from setLayoutConfig until clearLayoutPending. While it is set, onReceive drops
     * broadcasts and only records pendingReload.
     */
    private boolean layoutPending;
    /**
     * Theme id and test flag taken from the apply-theme broadcast; they are stored here before a
     * reload is started.
     */
    int applyThemeId = -1;
    int expectedThemeId = -1;
    int testThemeFlag = 0;
    final ThemeIconManager themeIconManager;
    /**
     * Keys built by AppShortcut.buildKey for application items (itemType 0). forgetInMemory
     * removes an app's key when the app is forgotten.
     */
    final Set appIdSet;
    /**
     * Items that sit directly on the desktop or hotseat, folders included. Items inside a folder
     * are kept in that folder's items list instead.
     */
    final List workspaceItems;
    /**
     * Maps folder id to FolderInfo. filterItems walks every folder's items through this map, and
     * relocateInMemory and storeItem keep the keys in step with the folder ids.
     */
    final Map appsGroups;
    /**
     * Quality apps that are not yet installed, built by loadQualityApps and shared by the
     * recommend-folder methods. loadQualityApps returns this list itself, not a copy.
     */
    private final List qualityApps;
    /**
     * Partner package names, read under shortcutLock in refreshCoopEntries.
     */
    List recommendPackages;
    final Object shortcutLock = new Object();
    /**
     * Screen data given to setLayoutConfig, stored before the classification refresh task is
     * posted.
     */
    com.tencent.qlauncher.preference.classify.ScreenData layoutConfig;
    final Context context;

    static {
        // The thread is started before getLooper is called, because a HandlerThread has a looper
        // only once it runs. getLooper waits until that looper exists.
        com.tencent.qlauncher.home.LauncherManagerRefined.workerThread.start();
        workerHandler = new Handler(com.tencent.qlauncher.home.LauncherManagerRefined.workerThread.getLooper());
        tempList = new ArrayList(8);
    }

    public LauncherManagerRefined(final Context context) {
        // Starts null, so the first tryRefreshApps call is able to post a refresh.
        this.refreshTask = null;
        this.context = context;
        this.callbackQueue = new com.tencent.qlauncher.common.CallbackQueue();
        this.database = new LauncherDataHelper();
        this.themeIconManager = LauncherApp.getInstance().getThemeIconManager();
        this.appIdSet = new HashSet(64);
        this.workspaceItems = new ArrayList(64);
        this.appsGroups = new HashMap(32);
        this.qualityApps = new ArrayList(12);
        this.recommendPackages = com.tencent.qlauncher.thirdpartycoop.CoopProviderUtil.getThirdPartyPackages();
    }

    /**
     * Read straight from settings on every call. Unlike the grid counts, nothing is cached here.
     */
    public static int getScreenCount() {
        return SettingsManager.getInstance().launcherModule.getInt("launcher_screen_count");
    }

    public static void setScreenCount(Context context, int num) {
        SettingsManager.getInstance().launcherModule.putInt("launcher_screen_count", num);
    }

    public static int getDefaultScreen() {
        return SettingsManager.getInstance().launcherModule.getInt("launcher_default_screen");
    }

    /**
     * Out-of-range values are ignored. With 3 screens only 0, 1 and 2 are stored; 3 or -1 leaves
     * the setting as it was.
     */
    public static void setDefaultScreen(int screen) {
        if (screen >= 0 && screen < getScreenCount()) {
            SettingsManager.getInstance().launcherModule.putInt("launcher_default_screen", screen);
        }
    }

    /**
     * All four counts must be zero or more, or nothing changes. The cache and the stored values
     * are updated together under sCountLock, so a locked getter never sees a mix of old and new
     * cached counts.
     */
    public static void setWorkspaceCounts(int xCount, int yCount, int dxCount, int dyCount) {
        synchronized (com.tencent.qlauncher.home.LauncherManagerRefined.sCountLock) {
            if (xCount >= 0 && yCount >= 0 && dxCount >= 0 && dyCount >= 0) {
                com.tencent.qlauncher.home.LauncherManagerRefined.workspaceXCount = xCount;
                com.tencent.qlauncher.home.LauncherManagerRefined.workspaceYCount = yCount;
                com.tencent.qlauncher.home.LauncherManagerRefined.dockbarXCount = dxCount;
                com.tencent.qlauncher.home.LauncherManagerRefined.dockbarYCount = dyCount;
                SettingsManager.getInstance().launcherModule.commitInt("workspace_x_count", xCount);
                SettingsManager.getInstance().launcherModule.commitInt("workspace_y_count", yCount);
                SettingsManager.getInstance().launcherModule.commitInt("dockbar_x_count", dxCount);
                SettingsManager.getInstance().launcherModule.commitInt("dockbar_y_count", dyCount);
            }
        }
    }

    /**
     * Loads the cached value on first use, passing 4 columns as the settings default.
     */
    public static int getWorkspaceXCount() {
        synchronized (com.tencent.qlauncher.home.LauncherManagerRefined.sCountLock) {
            if (com.tencent.qlauncher.home.LauncherManagerRefined.workspaceXCount < 0) {
                final SettingsManager instance = SettingsManager.getInstance();
                final String key = "workspace_x_count";
                final int defaultValue = 4;
                com.tencent.qlauncher.home.LauncherManagerRefined.workspaceXCount = instance.launcherModule.getInt(key, defaultValue);
            }
        }
        return com.tencent.qlauncher.home.LauncherManagerRefined.workspaceXCount;
    }

    public static int getWorkspaceYCount() {
        synchronized (com.tencent.qlauncher.home.LauncherManagerRefined.sCountLock) {
            if (com.tencent.qlauncher.home.LauncherManagerRefined.workspaceYCount < 0) {
                final SettingsManager instance = SettingsManager.getInstance();
                final String key = "workspace_y_count";
                final int defaultValue = 4;
                com.tencent.qlauncher.home.LauncherManagerRefined.workspaceYCount = instance.launcherModule.getInt(key, defaultValue);
            }
        }
        return com.tencent.qlauncher.home.LauncherManagerRefined.workspaceYCount;
    }

    public static int getDockbarXCount() {
        synchronized (com.tencent.qlauncher.home.LauncherManagerRefined.sCountLock) {
            if (com.tencent.qlauncher.home.LauncherManagerRefined.dockbarXCount < 0) {
                final SettingsManager instance = SettingsManager.getInstance();
                final String key = "dockbar_x_count";
                final int defaultValue = 4;
                com.tencent.qlauncher.home.LauncherManagerRefined.dockbarXCount = instance.launcherModule.getInt(key, defaultValue);
            }
        }
        return com.tencent.qlauncher.home.LauncherManagerRefined.dockbarXCount;
    }

    public static int getDockbarYCount() {
        synchronized (com.tencent.qlauncher.home.LauncherManagerRefined.sCountLock) {
            if (com.tencent.qlauncher.home.LauncherManagerRefined.dockbarYCount < 0) {
                final SettingsManager instance = SettingsManager.getInstance();
                final String key = "dockbar_y_count";
                // Dockbar rows default to 1, while the other three counts default to 4.
                final int defaultValue = 1;
                com.tencent.qlauncher.home.LauncherManagerRefined.dockbarYCount = instance.launcherModule.getInt(key, defaultValue);
            }
        }
        return com.tencent.qlauncher.home.LauncherManagerRefined.dockbarYCount;
    }
    
    // Packs container, screen and cell position into one int, a byte each; the spans are not part of the key.
    public static int packKey(long container, int screen, int cellX, int cellY, int spanX, int spanY) {
        // Example: container -100, screen 2, cell (3,1). Here (-100 & 0xFF) is 0x9C, so the key is
        // 0x9C020301. Each field keeps only its low 8 bits, so screen 256 gives the same key as
        // screen 0.
        return ((int)container & 0xFF) << 24 | (screen & 0xFF) << 16 | (cellX & 0xFF) << 8 | (cellY & 0xFF);
    }
    
    /**
     * Returns the first element of each bundle, in list order, skipping nulls; an empty input
     * gives an empty list. addToPrivateFolder uses this to pass the moved items to highlightItems.
     */
    public static List collectItems(final List bundles) {
        final List items = new ArrayList();
        for (final ItemBundle itemBundle : (List<ItemBundle>) bundles) {
            if (itemBundle.first != null) {
                items.add(itemBundle.first);
            }
        }
        return items;
    }
    
    /**
     * Same walk as collectItems, but over each bundle's second element.
     */
    public static List collectSecondaryItems(final List bundles) {
        final List items = new ArrayList();
        for (final ItemBundle itemBundle : (List<ItemBundle>) bundles) {
            if (itemBundle.second != null) {
                items.add(itemBundle.second);
            }
        }
        return items;
    }
    
    static void logError(final Exception ex) {
        QRomLog.trace("LauncherManager", ex);
    }
    
    static void logMessage(final String message) {
        QRomLog.trace("LauncherManager", message);
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        Label_0117: {
            // Until the first load has finished, only the wallpaper broadcast is handled. Every
            // other action leaves through the labelled break and is dropped.
            if (!SettingsManager.getInstance().launcherModule.getBoolean("first_load_finished") && !"android.intent.action.WALLPAPER_CHANGED".equals(action)) {
                break Label_0117;
            }
            // While a layout is being applied, the broadcast is dropped and only pendingReload is
            // set. The owner can then reload once through consumePendingReload.
            if (this.layoutPending) {
                this.pendingReload = true;
                return;
            }
            QRomLog.trace("LauncherManagerRefined", "onReceive() action = " + action);
            // The package name comes from the data URI's scheme-specific part; for example,
            // package:com.example.app gives com.example.app. An empty name, or an event type of 0,
            // posts nothing.
            if ("android.intent.action.PACKAGE_CHANGED".equals(action) || "android.intent.action.PACKAGE_REMOVED".equals(action) || "android.intent.action.PACKAGE_ADDED".equals(action) || "android.intent.action.PACKAGE_DATA_CLEARED".equals(action)) {
                final String schemeSpecificPart = intent.getData().getSchemeSpecificPart();
                final boolean booleanExtra = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                if (!TextUtils.isEmpty((CharSequence)schemeSpecificPart)) {
                    final int packageEventType = getPackageEventType(action, booleanExtra);
                    if (packageEventType != 0) {
                        postToWorker(new PackageUpdateTask(this, packageEventType, new String[] { schemeSpecificPart }, this.getCallbacks()));
                    }
                }
                break Label_0117;
            }
            // The changed package list goes to the worker as one task: type 5 when packages on
            // external storage become available, type 4 when they become unavailable.
            if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
                postToWorker(new PackageUpdateTask(this, 5, intent.getStringArrayExtra("android.intent.extra.changed_package_list"), this.getCallbacks()));
                return;
            }
            if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
                postToWorker(new PackageUpdateTask(this, 4, intent.getStringArrayExtra("android.intent.extra.changed_package_list"), this.getCallbacks()));
                return;
            }
            // A media mount posts type 6 with no package list, the same as HD icon completion
            // below.
            if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
                postToWorker(new PackageUpdateTask(this, 6, null, this.getCallbacks()));
                return;
            }
            // A locale change sets has_change_locale, clears the update push flag and rebuilds the
            // whole desktop through reloadAll.
            if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
                SettingsManager.getInstance().launcherModule.putBoolean("has_change_locale", true);
                SettingsManager.getInstance().updateModule.putBoolean("version_update_push", false);
                this.reloadAll(false, false, true);
                return;
            }
            // A time zone change only reloads the workspace.
            if ("android.intent.action.TIMEZONE_CHANGED".equals(action)) {
                this.reload(false);
                return;
            }
            // Install requests that carry a push source key are push items and go to
            // SinglePushTask; plain requests become InstallShortcutTask.
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(action)) {
                if (!TextUtils.isEmpty((CharSequence)intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_SOURCE_KEY"))) {
                    this.dispatchSinglePush(intent);
                    return;
                }
                this.handleInstallShortcut(intent);
                return;
            }
            else {
                if ("com.tencent.qlauncher.action.ACTION_UPDATE_SHORTCUT".equals(action)) {
                    this.onPushDispatch(intent.getStringExtra("webappId"), intent.getStringExtra("info_tips"));
                    return;
                }
                if (Launcher.ACTION_HD_ICON_DOWNLOAD_COMPLETED.equals(action)) {
                    // HD icons downloaded or picked for the current theme: the icons that have one are drawn again
                    this.themeIconManager.loadHdIcons();
                    postToWorker(new PackageUpdateTask(this, 6, null, this.getCallbacks()));
                    return;
                }
                // The theme id and test flag are stored on this object before reload(true) posts
                // the load task.
                if (ThemeDetailFrame.ACTION_APPLY_THEME.equals(action)) {
                    this.applyThemeId = intent.getIntExtra("apply_theme_id", ThemeConfig.defaultThemeId);
                    this.testThemeFlag = intent.getIntExtra("test_theme", 0);
                    this.reload(true);
                    return;
                }
                // The wallpaper-changed, clear-items and set-wallpaper-result broadcasts go
                // straight to the callback on this thread, and do nothing when no callback is set.
                if ("android.intent.action.WALLPAPER_CHANGED".equals(action)) {
                    final LauncherManagerCallback callbacks = this.getCallbacks();
                    if (callbacks != null) {
                        callbacks.reset();
                        return;
                    }
                    return;
                }
                else if (AppConstants.ACTION_CLEAR_ITEMS.equals(action)) {
                    final LauncherManagerCallback callbacks = this.getCallbacks();
                    if (callbacks != null) {
                        callbacks.clearItems();
                        return;
                    }
                    return;
                }
                else {
                    if (WallpaperBaseActions.ACTION_SET_WALLPAPER_RESULT.equals(action)) {
                        final LauncherManagerCallback callbacks = this.getCallbacks();
                        if (callbacks != null) {
                            callbacks.setStatus(intent.getBooleanExtra("result", false), intent.getStringExtra("file_path"));
                            return;
                        }
                        return;
                    }
                    else {
                        // Only NEW_UNREAD notifications trigger a load. loadDelayed is asked for
                        // 1000 ms when consumeRefreshFlag returns true, and for 0 otherwise.
                        if ("com.tencent.mm.ext.ACTION_EXT_NOTIFY".equals(action)) {
                            if ("NEW_UNREAD".equals(intent.getStringExtra("EXTRA_EXT_NOTIFY_TYPE"))) {
                                final long delay = WeChatUtil.consumeRefreshFlag(this.context) ? 1000 : 0;
                                QRomLog.e("cdd", "onresever ACTION_EXT_NOTIFY syncal-lwx end");
                                this.loadDelayed(delay);
                                QRomLog.e("cdd", "onresever ACTION_EXT_NOTIFY syncal-lwx end");
                            }
                            return;
                        }
                        if ("com.tencent.qlauncher.action.ACTION_PUSH_FASTLINK_MSG".equals(action)) {
                            this.handleSearchPush(intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_FASTLINK_ACTION"), intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_FASTLINK_MESSAGE"));
                            return;
                        }
                        if ("com.tencent.qlauncher.external.APP_NOTIFY_ACTION".equals(action)) {
                            this.notifyAppEvent(intent.getStringExtra("PACKAGE"), intent.getStringExtra("CLASS"));
                            return;
                        }
                        // Any other action is matched against every update provider's action. Each
                        // match posts its own entry, so two providers that share one action are
                        // both dispatched.
                        for (int i = 0; i < QQDownloaderUpdate.providers.length; ++i) {
                            if (action.equals(QQDownloaderUpdate.providers[i].action)) {
                                this.dispatchCoopItem(QQDownloaderUpdate.providers[i]);
                            }
                        }
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Maps a package action to a worker event type: ADDED gives 1 (2 when replacing), CHANGED and
     * REPLACED give 2, REMOVED gives 3, DATA_CLEARED gives 7. REMOVED while replacing gives 0, so
     * nothing is posted. The ADDED broadcast with REPLACING set, which the platform sends during
     * an upgrade, is then handled as type 2.
     */
    private static int getPackageEventType(final String action, final boolean replacing) {
        if (!"android.intent.action.PACKAGE_CHANGED".equals(action)) {
            if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
                return 2;
            }
            if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                return replacing ? 0 : 3;
            }
            if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                return replacing ? 2 : 1;
            }
            if ("android.intent.action.PACKAGE_DATA_CLEARED".equals(action)) {
                return 7;
            }
        }
        // Reached for CHANGED and for any unknown action; an unknown action gives 0.
        return "android.intent.action.PACKAGE_CHANGED".equals(action) ? 2 : 0;
    }
    
    /**
     * Tasks capture the callback when they are posted, so replacing it here does not redirect work
     * that is already queued.
     */
    public final void setCallbacks(final LauncherManagerCallback callbacks) {
        synchronized (this.callbackLock) {
            this.callbacks = callbacks;
        }
    }
    
    public final LauncherManagerCallback getCallbacks() {
        synchronized (this.callbackLock) {
            return this.callbacks;
        }
    }
    
    /**
     * A negative value falls back to the default screen from settings.
     */
    public final void setCurrentScreen(final int currentScreen) {
        if (currentScreen < 0 || currentScreen > getScreenCount()) {
            this.currentScreen = getDefaultScreen();
            return;
        }
        this.currentScreen = currentScreen;
    }
    
    /**
     * Repairs an unset or out-of-range value when it is read, so a screen removed since the last
     * set leads back to the default screen.
     */
    public final int getCurrentScreen() {
        if (this.currentScreen < 0 || this.currentScreen > getScreenCount()) {
            this.currentScreen = getDefaultScreen();
        }
        return this.currentScreen;
    }
    
    /**
     * On the worker itself, the runnable runs at once instead of being queued behind later work. A
     * task that posts more work therefore sees that work done before it continues. Null is
     * ignored.
     */
    public static void postToWorker(final Runnable runnable) {
        if (runnable != null) {
            if (workerThread.getThreadId() == Process.myTid()) {
                runnable.run();
                return;
            }
            workerHandler.post(runnable);
        }
    }
    
    // Runs inline only when already on the worker thread and no delay is asked for; otherwise queues the runnable.
    private static void postToWorkerThread(final Runnable runnable, final long delay) {
        if (runnable != null) {
            if (workerThread.getThreadId() == Process.myTid() && delay <= 0L) {
                runnable.run();
                return;
            }
            workerHandler.post(runnable);
        }
    }
    
    /**
     * Removes only queued copies. A runnable that is already running, or that postToWorker ran
     * inline, is not stopped.
     */
    public static void removeFromWorker(final Runnable runnable) {
        if (runnable != null) {
            workerHandler.removeCallbacks(runnable);
        }
    }
    
    private void handleInstallShortcut(final Intent intent) {
        postToWorker(new InstallShortcutTask(this, intent, this.getCallbacks()));
    }
    
    AppListLoadTask refreshTask;
    /**
     * Posts at most one list refresh at a time. Returns false when there is no callback, when
     * refreshEnabled is false, or while refreshTask still holds an earlier task. The task is
     * stored under syncLock before it is posted, so two callers cannot both pass the check.
     */
    public final boolean tryRefreshApps(final boolean notifyAfterLoad) {
        final LauncherManagerCallback callbacks = this.getCallbacks();
        if (callbacks == null) {
            return false;
        }
        synchronized (this.syncLock) {
            if (!this.refreshEnabled || this.refreshTask != null) {
                return false;
            }
            postToWorker(this.refreshTask = new AppListLoadTask(this, callbacks, notifyAfterLoad));
            return true;
        }
    }
    
    public final void requestLoad() {
        postToWorker(new RequestLoadTask(this));
    }
    
    /**
     * Passes the stored has_change_locale flag as the rebuild-desktop choice, so a reload after a
     * locale change rebuilds the desktop.
     */
    public final void reloadWithLocale(final boolean loadTheme) {
        this.reloadInternal(false, false, loadTheme, 0, 0, null, SettingsManager.getInstance().launcherModule.getBoolean("has_change_locale"));
    }
    
    public final void reloadWorkspace() {
        this.reload(false);
    }
    
    public final void reload(final boolean processing) {
        this.reloadLayout(processing, false);
    }
    
    public final void reloadLayout(final boolean processing, final boolean skipBeginLoad) {
        this.reloadInternal(processing, skipBeginLoad, false, 0, 0, null, false);
    }
    
    private void reloadAll(final boolean processing, final boolean skipBeginLoad, final boolean loadTheme) {
        this.reloadInternal(false, false, false, 0, 0, null, true);
    }
    
    /**
     * Does nothing while a classification manager exists or no callback is set. The begin-load
     * callback is queued before the task, unless the caller passes skipBeginLoad.
     */
    private void reloadInternal(final boolean processing, final boolean skipBeginLoad, final boolean loadTheme, final int mode, final int previousCount, final List savedItems, final boolean rebuildDesktop) {
        final LauncherManagerCallback callbacks = this.getCallbacks();
        if (AppClassifyManagerFactory.getInstance().hasManager()) {
            return;
        }
        if (callbacks == null) {
            return;
        }
        if (!skipBeginLoad) {
            this.callbackQueue.enqueue(new BeginLoadCallback(this, callbacks));
        }
        // Each settings flag is cleared as soon as it is read, so it turns on restoring for this
        // one load only.
        boolean restoring = false;
        if (SettingsManager.getInstance().launcherModule.getBoolean("executing_classify")) {
            SettingsManager.getInstance().launcherModule.putBoolean("executing_classify", false);
            restoring = true;
        }
        if (SettingsManager.getInstance().launcherModule.getBoolean("key_cloud_start_write_desk_data")) {
            SettingsManager.getInstance().launcherModule.putBoolean("key_cloud_start_write_desk_data", false);
            restoring = true;
        }
        // The old task is cancelled, and the new one stored and posted, all under syncLock, so
        // syncTask only ever refers to the newest load.
        synchronized (this.syncLock) {
            if (this.syncTask != null) {
                this.syncTask.cancel();
            }
            postToWorker(this.syncTask = new LoadPackageTask(this, restoring, processing, loadTheme, mode, previousCount, savedItems, rebuildDesktop, callbacks));
        }
    }
    
    /**
     * Queues the init-layout callback first, then posts the task that applies the initial layout.
     * Nothing happens without a callback.
     */
    private void initLayout(final InitLayoutManager initLayoutManager) {
        final LauncherManagerCallback callbacks = this.getCallbacks();
        if (callbacks != null) {
            this.callbackQueue.enqueue(new InitLayoutCallback(this, callbacks));
            postToWorker(new InitLayoutTask(this, callbacks, initLayoutManager));
        }
    }
    
    /**
     * Unlike refreshLayoutOnce, this runs even while a classification manager exists.
     */
    public final void refreshLayout() {
        final LauncherManagerCallback callbacks = this.getCallbacks();
        if (callbacks != null) {
            this.callbackQueue.enqueue(new ActiveCallbackNotifier(this, callbacks));
            postToWorker(new ClassificationLoadTask(this, callbacks, this.layoutPending));
        }
    }
    
    private void refreshLayoutOnce() {
        final LauncherManagerCallback callbacks = this.getCallbacks();
        if (AppClassifyManagerFactory.getInstance().hasManager()) {
            return;
        }
        if (callbacks == null) {
            return;
        }
        this.callbackQueue.enqueue(new ActiveCallbackNotifierAlt(this, callbacks));
        postToWorker(new ClassificationLoadTask(this, callbacks, this.layoutPending));
    }
    
    /**
     * Ends the pending-layout state, so onReceive handles broadcasts again.
     */
    public final void clearLayoutPending(final boolean b) {
        this.layoutPending = false;
    }
    
    /**
     * Broadcasts are held off from here until clearLayoutPending. The flag is set before the
     * refresh is posted, so ClassificationLoadTask receives true.
     */
    public final void setLayoutConfig(final ScreenData layoutConfig) {
        this.layoutPending = true;
        this.layoutConfig = layoutConfig;
        this.refreshLayoutOnce();
    }
    
    /**
     * Takes the init-layout path when InitLayoutManager asks for it. Otherwise, in this order, it
     * recomputes the grid, inserts the default item, resets the new-theme count, sets
     * classify_type and refreshes the layout.
     */
    public final void startLayoutInit() {
        final InitLayoutManager initLayoutManager = new InitLayoutManager(this.context);
        if (initLayoutManager.needsInit()) {
            this.initLayout(initLayoutManager);
            return;
        }
        this.relayoutWorkspace();
        // Throws if the insert fails, which stops the steps below it.
        reportLoadFailure();
        resetThemeCount();
        SettingsManager.getInstance().launcherModule.putInt("classify_type", 6);
        this.refreshLayoutOnce();
    }
    
    /**
     * The reload check is queued only when a callback exists, but LayoutSaveTask is posted either
     * way, with a null callback when none is set.
     */
    public final void onWorkspaceResized(final int xCount, final int yCount, final int dxCount, final int dyCount) {
        final LauncherManagerCallback callbacks = this.getCallbacks();
        if (callbacks != null) {
            this.callbackQueue.enqueue(new ReloadCheckRunnable(this, callbacks));
        }
        postToWorker(new LayoutSaveTask(this, callbacks, xCount, yCount, dxCount, dyCount));
    }
    
    public final void dispatchPackageStatus(final String[] packageNames, final String source) {
        postToWorker(new ShortcutRefreshTask(this, packageNames, source, this.getCallbacks()));
    }
    
    public final void dispatchList(final List items) {
        postToWorker(new ItemMatchTask(this, this.getCallbacks(), items));
    }
    
    /**
     * Returns null when the request has no target intent or an empty name. Otherwise it builds a
     * shortcut item (itemType 1) from the standard shortcut extras and the push extras.
     */
    public final AppShortcut parseShortcutIntent(final Intent intent) {
        final Context context = this.context;
        final Intent shortcutIntent = (Intent)intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        final String title = intent.getStringExtra("android.intent.extra.shortcut.NAME");
        final Parcelable icon = intent.getParcelableExtra("android.intent.extra.shortcut.ICON");
        final String webappId = intent.getStringExtra("webappId");
        intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_CONTAINER");
        final String pushItemId = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_UNIQUE_ID");
        final String pushItemOwnerId = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_OWNER_ID");
        final String pushItemSource = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_SOURCE_KEY");
        final String customText = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_MESSAGE");
        final int pushItemType = intent.getIntExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_TYPE", 0);
        AppShortcut appShortcut;
        if (shortcutIntent == null || TextUtils.isEmpty((CharSequence)title)) {
            appShortcut = null;
        }
        else {
            // A shortcut intent with no action is given VIEW.
            if (shortcutIntent.getAction() == null) {
                shortcutIntent.setAction("android.intent.action.VIEW");
            }
            final ComponentName component = shortcutIntent.getComponent();
            String packageName = "";
            String className = "";
            if (component != null) {
                packageName = component.getPackageName();
                className = component.getClassName();
                // A class name that starts with a dot is relative to the package: package
                // com.example.app with class .Main becomes com.example.app.Main, and the intent is
                // rewritten to match.
                if (!TextUtils.isEmpty((CharSequence)className) && className.charAt(0) == '.') {
                    className = packageName + className;
                    shortcutIntent.setClassName(packageName, className);
                }
            }
            Bitmap iconBitmap;
            // A bitmap extra wins. Only without one is the icon resource looked up by name in the
            // owning package's resources, and any failure there leaves no icon.
            if (icon != null && icon instanceof Bitmap) {
                iconBitmap = (Bitmap)icon;
            }
            else {
                final Parcelable iconResource = intent.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                if (iconResource != null && iconResource instanceof Intent.ShortcutIconResource) {
                    try {
                        final Intent.ShortcutIconResource shortcutIconResource = (Intent.ShortcutIconResource)iconResource;
                        final Resources resourcesForPackage = PackageManagerUtils.getResourcesForPackage(shortcutIconResource.packageName);
                        final int identifier = resourcesForPackage.getIdentifier(shortcutIconResource.resourceName, (String)null, (String)null);
                        // The launcher's own default icon is left out so the theme icon is used instead.
                        if (context.getApplicationInfo().packageName.equals(shortcutIconResource.packageName)
                                && identifier == R.drawable.launcher_theme_ic_app_default) {
                            iconBitmap = null;
                        }
                        else {
                            iconBitmap = MemoryEngine.getInstance().decodeResource(resourcesForPackage, identifier);
                        }
                    }
                    catch (Exception ex) {
                        iconBitmap = null;
                    }
                }
                else {
                    iconBitmap = null;
                }
            }
            (appShortcut = new AppShortcut()).title = title;
            appShortcut.intent = shortcutIntent;
            appShortcut.packageName = packageName;
            appShortcut.className = className;
            appShortcut.itemType = 1;
            appShortcut.webappId = webappId;
            // uri holds the target intent's data string.
            appShortcut.uri = shortcutIntent.getDataString();
            appShortcut.pushItemId = pushItemId;
            appShortcut.pushItemOwnerId = pushItemOwnerId;
            appShortcut.pushItemSource = pushItemSource;
            appShortcut.customText = customText;
            appShortcut.pushItemType = pushItemType;
            // Without a bitmap, iconType is set to 0 and no icon is stored on the item.
            if (iconBitmap != null) {
                appShortcut.setIcon(iconBitmap);
            }
            else {
                appShortcut.iconType = 0;
            }
        }
        return appShortcut;
    }
    
    /**
     * Tells local listeners that the quick switch changed, then redraws the flashlight item if one
     * exists. The theme icon cache is refilled, the item's own bitmap is recycled and cleared, and
     * the item is sent to refreshItems together with its folder when it sits in one.
     */
    public final void refreshFlashlightShortcut() {
        LocalBroadcastManager.getInstance(LauncherApp.getInstance()).sendBroadcast(new Intent(DesktopQuickSwitch.ACTION_QUICK_SWITCH_CHANGED));
        final AppShortcut itemByKey = this.getItemByKey("qlauncher://launcher_app_flashlight");
        if (itemByKey != null) {
            final LauncherManagerCallback callbacks = this.getCallbacks();
            this.themeIconManager.getIconAndCache(itemByKey, true);
            ThemeIconUtils.recycleBitmap(itemByKey.icon);
            itemByKey.icon = null;
            final ArrayList<ItemBundle> bundles = new ArrayList<ItemBundle>();
            if (itemByKey.isInFolder()) {
                bundles.add(new ItemBundle(itemByKey, null, (FolderInfo)this.appsGroups.get(Long.valueOf(itemByKey.container))));
            }
            else {
                bundles.add(new ItemBundle(itemByKey, null, null));
            }
            // The callback is compared with the current one again, so a callback replaced during
            // the icon work is not used.
            if (callbacks != null && callbacks == this.getCallbacks()) {
                callbacks.refreshItems(bundles);
            }
        }
    }
    
    public final void refreshDefaultItems() {
        postToWorker(new CleanMemoryItemRunnable(this, this.getCallbacks()));
    }
    
    public final void dispatchPush(final String packageName, final String pushMessage) {
        postToWorker(new UpdateItemRunnable(this, packageName, pushMessage, this.getCallbacks()));
    }
    
    public final void dispatchFastlink(final String key, final String state) {
        postToWorker(new SetItemStateRunnable(this, key, state));
    }
    
    /**
     * The text is set on the item before posting; null items are ignored.
     */
    public final void addShortcutWithText(final AppShortcut appShortcut, final String customText) {
        if (appShortcut != null) {
            final LauncherManagerCallback callbacks = this.getCallbacks();
            appShortcut.customText = customText;
            postToWorker(new AddItemRunnable(this, appShortcut, callbacks));
        }
    }
    
    /**
     * Only the jump and open actions mark the search icon with state 1 and store the red-icon
     * preference; other actions are ignored.
     */
    private void handleSearchPush(final String action, final String message) {
        if (action.equals("com.tencent.qlauncher.search.ACTION_JUMP") || action.equals("com.tencent.qlauncher.search.ACTION_OPEN")) {
            this.dispatchFastlink("qlauncher://launcher_app_searchicon", "1");
            SearchPrefs.putInt(this.context, "KEY_SEARCH_PUSH_REDICON_SHOW", 1);
        }
    }
    
    public final void addPushItem(final AppShortcut appShortcut) {
        postToWorker(new PushTaskBase(this, this.getCallbacks(), appShortcut));
    }
    
    private void dispatchSinglePush(final Intent intent) {
        postToWorker(new SinglePushTask(this, this.getCallbacks(), intent));
    }
    
    public final void bulkUpdate(final ContentValues[] values) {
        postToWorker(new PushItemsTask(this, this.getCallbacks(), values));
    }
    
    public final void requestLoadNow() {
        this.loadDelayed(0L);
    }
    
    /**
     * With a delay of 0 and a call from the worker, the push-message task runs inline.
     */
    private void loadDelayed(final long delay) {
        postToWorkerThread(new PushMessageRunnable(this, this.getCallbacks()), delay);
    }
    
    public final void onPackageRemoved(final String state) {
        postToWorker(new SetCurrentItemStateRunnable(this, state));
    }
    
    public final void onPackageAdded(final String state) {
        postToWorker(new SetLastItemStateRunnable(this, state));
    }
    
    public final void updateAppstorePush() {
        QRomLog.d("LauncherUI", "into updateAppstorePushMessage()");
        postToWorker(new MarkStoreItemsRunnable(this));
    }
    
    public final void dispatchCoopItem(final CoopEntry coopEntry) {
        postToWorker(new ThirdPartyStateRunnable(this, coopEntry));
    }
    
    /**
     * Null package names are dropped; the class name may be null.
     */
    private void notifyAppEvent(final String packageName, final String className) {
        if (packageName != null) {
            postToWorker(new ThirdPartyItemsRunnable(this, className, packageName));
        }
    }

    /**
     * Posts one partner-items task per recommended package (with no class) while holding
     * shortcutLock. It then posts one per fixed launch entry, whose rows each hold a package name
     * and a class name.
     */
    public final void refreshCoopEntries() {
        synchronized (this.shortcutLock) {
            for (String pkg: (List<String>) this.recommendPackages) {
                notifyAppEvent(pkg, null);
            }
        }
        for (int i = 0; i < CoopLaunchEntries.entries.length; i++) {
            notifyAppEvent(CoopLaunchEntries.entries[i][0], CoopLaunchEntries.entries[i][1]);
        }
    }
    
    public final void removeAppShortcut(final AppShortcut appShortcut) {
        postToWorker(new RemoveItemRunnable(this, appShortcut, this.getCallbacks()));
    }

    public final void updateWidgetState(final String packageName, final String className, final int type, final int sortIndex, final float progress) {
        postToWorker(new UpdateProgressRunnable(this, type, packageName, className, sortIndex, progress, this.getCallbacks()));
    }
    
    public final void onSyncDone() {
        postToWorker(new SyncDoneTask(this, this.getCallbacks()));
    }
    
    public final void refreshFolder(final FolderInfo folderInfo) {
        postToWorker(new RefreshFolderTask(this, folderInfo));
    }
    
    public final void addFolderItems(final FolderInfo folderInfo, final List items) {
        postToWorker(new AddFolderItemsTask(this, items, folderInfo));
    }
    
    public final void updateItemInfo(final ItemInfo itemInfo) {
        postToWorker(new UpdateItemInfoTask(this, itemInfo));
    }
    
    public final void updateItems(final List items) {
        postToWorker(new UpdateItemsTask(this, items));
    }
    
    public final void removeItemInfo(final ItemInfo itemInfo) {
        postToWorker(new RemoveItemInfoTask(this, itemInfo));
    }
    
    public final void removeItems(final List items) {
        postToWorker(new RemoveItemsTask(this, items));
    }
    
    public final void refreshItemInfo(final ItemInfo itemInfo) {
        postToWorker(new RefreshItemInfoTask(this, itemInfo));
    }
    
    /**
     * Reports a stat when the first container is the hotseat (-101) and the second is not.
     */
    private static void logWifiOn(final long n, final long n2) {
        if (com.tencent.qlauncher.home.LauncherManagerRefined.isHotseatContainer(n) && !com.tencent.qlauncher.home.LauncherManagerRefined.isHotseatContainer(n2)) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_99");
        }
    }
    
    /**
     * Reports a stat when the second container is the hotseat and the first is not.
     */
    private static void logWifiOff(final long n, final long n2) {
        if (com.tencent.qlauncher.home.LauncherManagerRefined.isHotseatContainer(n2) && !com.tencent.qlauncher.home.LauncherManagerRefined.isHotseatContainer(n)) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_98");
        }
    }
    
    /**
     * Reports a stat when the first container is the desktop (-100) and the second is positive,
     * the range that relocateInMemory treats as folder ids in appsGroups.
     */
    private static void logWifiRecord(final long n, final long n2) {
        if (com.tencent.qlauncher.home.LauncherManagerRefined.isDesktopContainer(n) && com.tencent.qlauncher.home.LauncherManagerRefined.isPositive(n2)) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_92");
        }
    }
    
    /**
     * -101 is the container value treated as the hotseat here and in moveItemInfo.
     */
    static boolean isHotseatContainer(final long container) {
        return container == -101L;
    }
    
    private static boolean isDesktopContainer(final long container) {
        return container == -100L;
    }
    
    private static boolean isPositive(final long container) {
        return container > 0L;
    }
    
    final void relayoutWorkspace() {
        this.computeWorkspaceCounts(false);
    }
    
    /**
     * Derives the grid from the screen size and dimension resources. The support-resize flag and
     * the default dockbar column count are always written; the count is the short side divided by
     * the minimum hotseat cell width, for example 1080 / 200 = 5. The four grid counts are set
     * only when keepCounts is false.
     */
    void computeWorkspaceCounts(final boolean keepCounts) {
        final Resources resources = this.context.getResources();
        final int x = DisplayHelper.getInstance().getScreenWidth();
        final int y = DisplayHelper.getInstance().getScreenHeight();
        final int statusBarHeight = DisplayHelper.getInstance().getStatusBarHeight();
        final int min = Math.min(x, y);
        final int minCellWidth = resources.getDimensionPixelSize(R.dimen.hotseat_min_cell_width);
        // Usable height is the long side minus the status bar, the top and bottom padding and the
        // hotseat bar, so portrait and landscape give the same answer. Example: 1920 - 60 - 20 -
        // 20 - 200 = 1620 px.
        final int workspaceHeight = Math.max(x, y) - statusBarHeight - resources.getDimensionPixelSize(R.dimen.workspace_padding_top) - resources.getDimensionPixelSize(R.dimen.workspace_padding_bottom) - resources.getDimensionPixelSize(R.dimen.hotseat_bar_height);
        final int minCellHeight = resources.getDimensionPixelSize(R.dimen.workspace_min_cell_height);
        final float rowsFit = workspaceHeight / (float)minCellHeight;
        boolean supportResize = false;
        // Resizing is allowed when at least 4.3 minimum-height rows fit; with a 300 px cell, 1620
        // / 300 = 5.4 qualifies.
        if (rowsFit >= 4.3) {
            supportResize = true;
        }
        SettingsManager.getInstance().launcherModule.commitBoolean("workspace_support_resize", supportResize);
        SettingsManager.getInstance().launcherModule.commitInt("dockbar_default_x_count", min / minCellWidth);
        if (keepCounts) {
            return;
        }
        // With resizing, there are 5 rows if the integer quotient is 5 or more, else 4 (1620 / 300
        // = 5 gives 5 rows), and the dockbar gets 5 columns.
        if (supportResize) {
            int rows;
            if (workspaceHeight / minCellHeight >= 5) {
                rows = 5;
            }
            else {
                rows = 4;
            }
            setWorkspaceCounts(4, rows, 5, 1);
            return;
        }
        // Without resizing, there are 4 rows when more than 3.3 fit, else 3. With a 400 px cell,
        // 1620 / 400 = 4.05 gives 4 columns, 4 rows and a 4-column dockbar.
        setWorkspaceCounts(4, rowsFit > 3.3 ? 4 : 3, 4, 1);
    }
    
    final void syncAppItems() {
        postToWorker(new AppScanTask(this, this.getCallbacks()));
    }
    
    /**
     * The fields are set on the calling thread before the task is posted, so the task stores the
     * new place; excludeClassification is cleared.
     */
    public final void placeItemInfo(final ItemInfo itemInfo, final long container, final int screen, final int cellX, final int cellY) {
        itemInfo.container = -100L;
        itemInfo.screen = screen;
        itemInfo.cellX = cellX;
        itemInfo.cellY = cellY;
        itemInfo.excludeClassification = false;
        postToWorker(new PlaceItemInfoTask(this, itemInfo));
    }
    
    /**
     * Keeps the old container before overwriting it, so MoveItemInfoTask gets both values. The
     * item is excluded from classification when it leaves a folder, or when it moves from the
     * hotseat onto the desktop (-100). Null items are ignored.
     */
    public final void moveItemInfo(final ItemInfo itemInfo, final long container, final int screen, final int cellX, final int cellY) {
        if (itemInfo == null) {
            return;
        }
        final boolean inFolder = itemInfo.isInFolder();
        final boolean wasInHotseat = com.tencent.qlauncher.home.LauncherManagerRefined.isHotseatContainer(itemInfo.container);
        final long oldContainer = itemInfo.container;
        itemInfo.container = container;
        itemInfo.screen = screen;
        itemInfo.cellX = cellX;
        itemInfo.cellY = cellY;
        if (inFolder && !itemInfo.isInFolder()) {
            itemInfo.excludeClassification = true;
        }
        if (wasInHotseat && itemInfo.container == -100L) {
            itemInfo.excludeClassification = true;
        }
        postToWorker(new MoveItemInfoTask(this, itemInfo, oldContainer, container));
    }
    
    public final void clearItemInfo(final ItemInfo itemInfo) {
        postToWorker(new ClearItemInfoTask(this, itemInfo));
    }
    
    /**
     * Position and spans change in memory first; the posted task then stores them.
     */
    public final void resizeItemInfo(final ItemInfo itemInfo, final int cellX, final int cellY, final int spanX, final int spanY) {
        itemInfo.cellX = cellX;
        itemInfo.cellY = cellY;
        itemInfo.spanX = spanX;
        itemInfo.spanY = spanY;
        postToWorker(new ResizeItemInfoTask(this, itemInfo));
    }
    
    public final void updateScreenOrder(final SparseIntArray sparseIntArray) {
        postToWorker(new UpdateScreenOrderTask(this, sparseIntArray));
    }
    
    /**
     * Null or empty lists post nothing.
     */
    public final void addItemsList(final List items) {
        if (items != null && !items.isEmpty()) {
            postToWorker(new AddItemsListTask(this, items));
        }
    }
    
    public final void removeItemsList(final List items) {
        if (items != null && !items.isEmpty()) {
            postToWorker(new RemoveItemsListTask(this, items));
        }
    }
    
    /**
     * Only application items (itemType 0) get tags, looked up by package and title; a null title
     * is passed on as null.
     */
    void loadAppTags(final AppShortcut appShortcut) {
        if (appShortcut.itemType == 0) {
            String title;
            if (appShortcut.title == null) {
                title = null;
            }
            else {
                title = appShortcut.title.toString();
            }
            appShortcut.tags = this.database.loadTags(appShortcut.packageName, title);
        }
    }
    
    /**
     * Every lookup below runs its filter over the in-memory lists through filterItems, on
     * whichever thread calls it.
     */
    final List getItemsForPackage(final String packageName) {
        return this.filterItems(new ItemsForPackageTask(this, packageName));
    }
    
    /**
     * Returns the first match. Desktop and hotseat items are checked before folder contents, and
     * folders are visited in HashMap order, so which folder match comes first is not fixed.
     */
    final AppShortcut getItemByComponent(final String packageName, final String className) {
        final List filterItems = this.filterItems(new ItemByComponentTask(this, packageName, className));
        if (filterItems != null && !filterItems.isEmpty()) {
            return (AppShortcut)filterItems.get(0);
        }
        return null;
    }
    
    public final AppShortcut getItemByKey(final String key) {
        final List filterItems = this.filterItems(new ItemByKeyTask(this, key));
        if (filterItems != null && !filterItems.isEmpty()) {
            return (AppShortcut)filterItems.get(0);
        }
        return null;
    }
    
    final List getPushItems(final String source) {
        return this.filterItems(new PushItemsBySourceTask(this, source));
    }

    final AppShortcut getFirstItemByPackage(final String packageName) {

        final List filterItems = this.filterItems(new FirstItemByPackageTask(this, packageName));
        if (filterItems != null && !filterItems.isEmpty()) {
            return (AppShortcut)filterItems.get(0);
        }
        return null;
    }
    
    final AppShortcut getFirstFlashlightItem() {
        final List filterItems = this.filterItems(new FirstFlashlightItemTask(this));
        if (filterItems != null && !filterItems.isEmpty()) {
            return (AppShortcut)filterItems.get(0);
        }
        return null;
    }
    
    final AppShortcut getFirstRecommendedItem() {
        final List filterItems = this.filterItems(new FirstRecommendedItemTask(this));
        if (filterItems != null && !filterItems.isEmpty()) {
            return (AppShortcut)filterItems.get(0);
        }
        return null;
    }
    
    /**
     * filterItems never returns null, so 0 here means no matches.
     */
    final int countItems() {
        final List filterItems = this.filterItems(new CountItemsTask(this));
        if (filterItems != null) {
            return filterItems.size();
        }
        return 0;
    }
    
    final List getAllItems() {
        return this.filterItems(new AllItemsTask(this));
    }
    
    final List getAllPackageItems() {
        return this.filterItems(new AllPackageItemsTask(this));
    }
    
    final AppShortcut findItem(final String packageName, final String className) {
        final List filterItems = this.filterItems(new FindItemTask(this, packageName, className));
        if (filterItems != null && !filterItems.isEmpty()) {
            return (AppShortcut)filterItems.get(0);
        }
        return null;
    }
    
    final List getItemsByLabel(final String label) {
        return this.filterItems(new ItemsByLabelTask(this, label));
    }
    
    private List queryByKey(final String key) {
        return this.filterItems(new QueryByKeyTask(this, key));
    }
    
    /**
     * Visits workspaceItems first, then each folder's items, appending matches to one list that is
     * never null. A folder that sits on the workspace is also tested as an item.
     */
    private List filterItems(final ItemFilter itemFilter) {
        final ArrayList<ItemInfo> result = new ArrayList<ItemInfo>(4);
        collectFiltered(itemFilter, this.workspaceItems, result);
        for (final Map.Entry entry : (Set<Map.Entry>) this.appsGroups.entrySet()) {
            collectFiltered(itemFilter, ((FolderInfo) entry.getValue()).items, result);
        }
        return result;
    }
    
    /**
     * isEnabled is checked before each item, so a filter that turns itself off stops the scan of
     * this list. While it stays off, each later list also stops at its first item.
     */
    private static void collectFiltered(final ItemFilter itemFilter, final List items, final List result) {
        for (int i = 0; i < items.size(); ++i) {
            final ItemInfo itemInfo = (ItemInfo)items.get(i);
            if (!itemFilter.isEnabled()) {
                break;
            }
            if (!itemFilter.acceptItem(itemInfo)) {
                continue;
            }
            result.add(itemInfo);
        }
    }
    
    public final void onPushDispatch(final String packageName, final String pushMessage) {
        this.dispatchPush(packageName, pushMessage);
    }
    
    final void updateWidgetsForRows(final int xCount, final int yCount, final int oldXCount, final int oldYCount) {
        List liveItems = this.database.getLiveItems();
        // Fewer rows: the clock shrinks to 1 row, and every row below its old bottom moves up one.
        // Example: a clock at row 0 with span 2, when 5 rows become 4, moves rows 2, 3 and 4 to 1,
        // 2 and 3. Rows are walked top down, so a row that was moved is never queried again.
        if (yCount < oldYCount) {
            if (liveItems != null && !liveItems.isEmpty()) {
                for (int i = 0; i < liveItems.size(); ++i) {
                    final UriWidgetInfo widget = (UriWidgetInfo)liveItems.get(i);
                    if ("qlauncher://launcher_widget_weather_clock".equals(widget.uri)) {
                        final int spanY = widget.spanY;
                        widget.spanY = 1;
                        widget.spanX = xCount;
                        this.database.updateSpanSizes(widget);
                        for (int j = spanY + widget.cellY; j < oldYCount; ++j) {
                            final List desktopItemsAtRow = this.database.getDesktopItemsAtRow(-100L, widget.screen, j);
                            if (desktopItemsAtRow != null) {
                                if (!desktopItemsAtRow.isEmpty()) {
                                    for (int k = 0; k < desktopItemsAtRow.size(); ++k) {
                                        final ItemInfo itemInfo = (ItemInfo)desktopItemsAtRow.get(k);
                                        --itemInfo.cellY;
                                        this.database.updatePosition(itemInfo);
                                    }
                                }
                            }
                        }
                    }
                    else if ("qlauncher://launcher_widget_search".equals(widget.uri)) {
                        widget.spanX = xCount;
                        this.database.updateSpanSizes(widget);
                    }
                }
            }
        }
        else if (yCount > oldYCount) {
            if (liveItems != null && !liveItems.isEmpty()) {
                for (int l = 0; l < liveItems.size(); ++l) {
                    final UriWidgetInfo widget = (UriWidgetInfo)liveItems.get(l);
                    if ("qlauncher://launcher_widget_weather_clock".equals(widget.uri)) {
                        final int spanY = widget.spanY;
                        widget.spanY = 2;
                        widget.spanX = xCount;
                        this.database.updateSpanSizes(widget);
                        for (int j = oldYCount - 1; j > widget.cellY + spanY - 1; --j) {
                            final List desktopItemsAtRow = this.database.getDesktopItemsAtRow(-100L, widget.screen, j);
                            if (desktopItemsAtRow != null) {
                                if (!desktopItemsAtRow.isEmpty()) {
                                    for (int k = 0; k < desktopItemsAtRow.size(); ++k) {
                                        final ItemInfo itemInfo = (ItemInfo)desktopItemsAtRow.get(k);
                                        ++itemInfo.cellY;
                                        this.database.updatePosition(itemInfo);
                                    }
                                }
                            }
                        }
                    }
                    else if ("qlauncher://launcher_widget_search".equals(widget.uri)) {
                        widget.spanX = xCount;
                        this.database.updateSpanSizes(widget);
                    }
                }
            }
        }
        else if (xCount != oldXCount) {
            for (int i = 0; i < liveItems.size(); ++i) {
                final UriWidgetInfo widget = (UriWidgetInfo)liveItems.get(i);
                if ("qlauncher://launcher_widget_weather_clock".equals(widget.uri) || "qlauncher://launcher_widget_search".equals(widget.uri)) {
                    widget.spanX = xCount;
                }
                this.database.updateSpanSizes(widget);
            }
        }
    }
    
    /**
     * On every screen, detaches desktop items in rows at or past the new row count, or in columns
     * at or past the new column count, by setting container 0 and saving. Example: 5 rows becoming
     * 4 detaches row 4; 5 columns becoming 4 detaches column 4. Growing the grid detaches nothing.
     */
    final void clearCellsOnResize(final int xCount, final int yCount, final int oldXCount, final int oldYCount) {
        final int screenCount = getScreenCount();
        if (yCount < oldYCount) {
            for (int i = 0; i < screenCount; ++i) {
                for (int j = yCount; j < oldYCount; ++j) {
                    final List desktopItemsAtRow = this.database.getDesktopItemsAtRow(-100L, i, j);
                    if (desktopItemsAtRow != null) {
                        if (!desktopItemsAtRow.isEmpty()) {
                            for (int k = 0; k < desktopItemsAtRow.size(); ++k) {
                                final ItemInfo itemInfo = (ItemInfo)desktopItemsAtRow.get(k);
                                itemInfo.container = 0L;
                                this.database.updatePosition(itemInfo);
                            }
                        }
                    }
                }
            }
        }
        if (xCount < oldXCount) {
            for (int l = 0; l < screenCount; ++l) {
                for (int j = xCount; j < oldXCount; ++j) {
                    final List desktopItemsAtColumn = this.database.getDesktopItemsAtColumn(-100L, l, j);
                    if (desktopItemsAtColumn != null) {
                        if (!desktopItemsAtColumn.isEmpty()) {
                            for (int k = 0; k < desktopItemsAtColumn.size(); ++k) {
                                final ItemInfo itemInfo = (ItemInfo)desktopItemsAtColumn.get(k);
                                itemInfo.container = 0L;
                                this.database.updatePosition(itemInfo);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Recomputes each app widget's span from its provider's minimum size for the new grid, saving
     * spans only when they changed; it returns early on a null or empty list. A placed widget
     * (container not 0) that now runs past the grid edge is detached: cellX 2 with spanX 3 on a
     * 4-column grid ends at 5 > 4. A widget whose provider info is not found keeps its spans but
     * still gets the edge check.
     */
    final void updateWidgetSizes(final int xCount, final int yCount, final int oldXCount, final int oldYCount) {
        final List appWidgetItems = this.database.getAppWidgetItems();
        if (appWidgetItems == null) {
            return;
        }
        if (appWidgetItems.isEmpty()) {
            return;
        }
        for (int i = 0; i < appWidgetItems.size(); ++i) {
            final PendingWidgetInfo pendingWidgetInfo = (PendingWidgetInfo)appWidgetItems.get(i);
            final AppWidgetProviderInfo widgetProviderInfo = AppWidgetUtils.getWidgetProviderInfo(LauncherApp.getInstance(), pendingWidgetInfo.appWidgetId);
            boolean spanChanged = false;
            if (widgetProviderInfo != null) {
                final int[] computeSpan = CellLayout.computeSpan(widgetProviderInfo.minWidth, widgetProviderInfo.minHeight, null, xCount, yCount);
                if (pendingWidgetInfo.spanX != computeSpan[0]) {
                    pendingWidgetInfo.spanX = computeSpan[0];
                    spanChanged = true;
                }
                if (pendingWidgetInfo.spanY != computeSpan[1]) {
                    pendingWidgetInfo.spanY = computeSpan[1];
                    spanChanged = true;
                }
            }
            if (spanChanged) {
                this.database.updateSpanSizes(pendingWidgetInfo);
            }
            if (pendingWidgetInfo.container != 0L && (pendingWidgetInfo.cellY + pendingWidgetInfo.spanY > yCount || pendingWidgetInfo.cellX + pendingWidgetInfo.spanX > xCount)) {
                pendingWidgetInfo.container = 0L;
                this.database.updatePosition(pendingWidgetInfo);
            }
        }
    }
    
    public final void onPrefChanged(final int themeId, final boolean showDetail, final String themePath) {
        postToWorker(new ThemeApplyTask(this, this.getCallbacks(), themeId, showDetail, themePath));
    }
    
    /**
     * Read-and-clear: returns true once after broadcasts were dropped during a pending layout.
     */
    public final boolean consumePendingReload() {
        final boolean pendingReload = this.pendingReload;
        this.pendingReload = false;
        return pendingReload;
    }
    
    /**
     * Rebuilds qualityApps from the stored list, leaving out installed packages. The shared list
     * is cleared only when the load returned entries, so a null or empty load keeps the previous
     * entries.
     */
    private List loadQualityApps() {
        QualityAppManager.getInstance();
        final List loadApps = QualityAppManager.loadApps(this.context);
        if (loadApps != null && !loadApps.isEmpty()) {
            this.qualityApps.clear();
            for (final QualityAppInfo qualityAppInfo : (List<QualityAppInfo>) loadApps) {
                if (qualityAppInfo != null) {
                    QualityAppManager.getInstance();
                    if (QualityAppManager.isPackageInstalled(qualityAppInfo.packageName)) {
                        continue;
                    }
                    final AppShortcut appShortcut = new AppShortcut();
                    appShortcut.itemType = 0;
                    appShortcut.appType = 1;
                    appShortcut.title = qualityAppInfo.title;
                    appShortcut.packageName = qualityAppInfo.packageName;
                    appShortcut.className = qualityAppInfo.className;
                    appShortcut.setComponent(new ComponentName(qualityAppInfo.packageName, qualityAppInfo.className));
                    // Each entry becomes an unavailable app item, with store data copied into
                    // generic fields: the package id as rank, and the app URL and icon URL as
                    // extra text and extra info.
                    appShortcut.rank = qualityAppInfo.packageId;
                    appShortcut.unavailable = true;
                    appShortcut.isDefault = qualityAppInfo.isDefault;
                    appShortcut.extraText = qualityAppInfo.appUrl;
                    appShortcut.extraInfo = qualityAppInfo.iconUrl;
                    appShortcut.appVersion = qualityAppInfo.appVersion;
                    appShortcut.label = qualityAppInfo.downloadMsg;
                    OperatingAppDownloadManager.getInstance();
                    // When a download exists, its status goes into sortIndex and its progress, as
                    // a percentage, into flagBits; for example, a progress of 0.42 is stored as
                    // 42.
                    final DownloadTask downloadTask = OperatingAppDownloadManager.findDownloadTask(appShortcut, 9);
                    if (downloadTask != null) {
                        appShortcut.sortIndex = downloadTask.getStatus();
                        appShortcut.flagBits = (int)(DownloadUtils.getProgress(downloadTask) * 100.0f);
                    }
                    this.qualityApps.add(appShortcut);
                }
            }
        }
        return this.qualityApps;
    }
    
    /**
     * State 1 turns off adding quality apps, and 0 and 2 turn it back on; each setting is written
     * only when it changes. State 3 marks the recommended item with the ellipsis text when the
     * recommend folder has items. The changed-state task is queued for every state, unknown ones
     * included.
     */
    public final void onQualityAppChanged(final int state) {
        final boolean enableAddQualityApp = SettingsManager.getInstance().launcherModule.getBoolean("key_enable_add_quality_app", true);
        switch (state) {
            case 1: {
                if (enableAddQualityApp) {
                    SettingsManager.getInstance().launcherModule.putBoolean("key_enable_add_quality_app", false);
                    break;
                }
                break;
            }
            case 3: {
                final AppShortcut itemByKey = this.getItemByKey("qlauncher://launcher_app_recommended");
                if (itemByKey != null && this.recommendApps != null && this.recommendApps.items.size() > 0) {
                    this.addShortcutWithText(itemByKey, "will.show.three.ellipsis");
                    break;
                }
                break;
            }
            case 0:
            case 2: {
                if (!enableAddQualityApp) {
                    SettingsManager.getInstance().launcherModule.putBoolean("key_enable_add_quality_app", true);
                    break;
                }
                break;
            }
        }
        this.callbackQueue.enqueue(new QualityAppChangedTask(this, state));
    }
    
    /**
     * Acts only while the recommend folder exists and is expanded. Up to
     * key_quality_app_show_count apps (default 12) whose icons load are sent to updateAppsList; an
     * empty list is sent too.
     */
    public final void refreshQualityApps() {
        final List loadQualityApps = this.loadQualityApps();
        if (this.recommendApps != null) {
            if (this.recommendApps.expanded) {
                final ArrayList<ItemInfo> apps = new ArrayList<ItemInfo>();
                if (!this.qualityApps.isEmpty()) {
                    final int showCount = SettingsManager.getInstance().launcherModule.getInt("key_quality_app_show_count", 12);
                    for (final ItemInfo itemInfo : (List<ItemInfo>) loadQualityApps) {
                        if (itemInfo instanceof AppShortcut) {
                            final AppShortcut appShortcut = (AppShortcut)itemInfo;
                            QualityAppManager.getInstance();
                            appShortcut.icon = QualityAppManager.loadIcon(appShortcut.packageName, appShortcut.className, appShortcut.isDefault);
                            if (appShortcut.icon == null) {
                                continue;
                            }
                            apps.add(itemInfo);
                            if (apps.size() >= showCount) {
                                break;
                            }
                            continue;
                        }
                    }
                }
                this.updateAppsList(apps);
            }
        }
    }
    
    /**
     * Builds the folder lazily, then refills it on every call from qualityApps, loading them first
     * when the list is empty. With nothing to show, the folder is marked expanded and more apps
     * are requested. Otherwise installed apps and apps without an icon are skipped, download
     * observers are added for apps being fetched, and the list is capped at the show count.
     */
    public final FolderInfo getRecommendGroup() {
        if (this.recommendApps == null) {
            (this.recommendApps = new FolderInfo()).title = this.context.getString(ChannelBranchManager.getInstance().getAddQualityAppTitleRes());
            this.recommendApps.destroy();
        }
        this.recommendApps.clear();
        // The missing-storage toast only warns; the folder is still filled.
        if (!QubeFileUtil.isSdCardMounted()) {
            Toast.makeText((Context)LauncherApp.getInstance(), R.string.recommend_no_sdcard_tips, Toast.LENGTH_SHORT).show();
        }
        if (this.qualityApps.isEmpty()) {
            this.loadQualityApps();
        }
        if (this.qualityApps.isEmpty()) {
            this.recommendApps.expanded = true;
            QualityAppManager.getInstance().requestApps(false);
        }
        else {
            // Works on a copy of qualityApps, so changes to the shared list during the loop do not
            // affect it.
            final List<ItemInfo> list = new ArrayList<ItemInfo>(this.qualityApps);
            final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
            if (!list.isEmpty()) {
                final int showCount = SettingsManager.getInstance().launcherModule.getInt("key_quality_app_show_count", 12);
                for (final ItemInfo itemInfo : list) {
                    if (!(itemInfo instanceof AppShortcut)) {
                        continue;
                    }
                    final AppShortcut appShortcut = (AppShortcut)itemInfo;
                    QualityAppManager.getInstance();
                    if (QualityAppManager.isPackageInstalled(appShortcut.packageName)) {
                        continue;
                    }
                    QualityAppManager.getInstance();
                    appShortcut.icon = QualityAppManager.loadIcon(appShortcut.packageName, appShortcut.className, appShortcut.isDefault);
                    if (appShortcut.icon == null) {
                        continue;
                    }
                    OperatingAppDownloadManager.getInstance();
                    final DownloadTask downloadTask = OperatingAppDownloadManager.findDownloadTask(appShortcut, 9);
                    if (downloadTask != null) {
                        QRomDownloadManager.getInstance((Context)LauncherApp.getInstance()).addTaskObserver(downloadTask.getId(), OperatingAppDownloadManager.getInstance());
                    }
                    items.add(itemInfo);
                    if (items.size() < showCount) {
                        continue;
                    }
                    break;
                }
            }
            if (!items.isEmpty()) {
                this.recommendApps.addItems(items);
            }
            else {
                this.recommendApps.expanded = true;
            }
            // Fewer than 4 shown apps asks for more; for example, 3 usable entries are added and a
            // new request is made.
            if (items.size() < 4) {
                QualityAppManager.getInstance().requestApps(false);
            }
        }
        return this.recommendApps;
    }
    
    /**
     * Queued on the callback queue rather than posted to the worker.
     */
    public final void updateAppsList(final List items) {
        this.callbackQueue.enqueue(new UpdateAppsListTask(this, items));
    }
    
    /**
     * Returns null when there are no quality apps; otherwise returns the entries for the package,
     * which may be empty. Iterating a copy lets removeQualityApps remove entries from qualityApps
     * while it walks the result.
     */
    final List getQualityAppsForPackage(final String packageName) {
        List<ItemInfo> qualityApps = null;
        if (this.qualityApps == null) {
            return null;
        }
        if (this.qualityApps.isEmpty()) {
            return null;
        }
        qualityApps = new ArrayList<ItemInfo>(this.qualityApps);
        final ArrayList<ItemInfo> result = new ArrayList<ItemInfo>(this.qualityApps.size());
        for (final ItemInfo itemInfo : qualityApps) {
            if (itemInfo instanceof AppShortcut) {
                if (!TextUtils.equals((CharSequence)packageName, (CharSequence)((AppShortcut)itemInfo).packageName)) {
                    continue;
                }
                result.add(itemInfo);
            }
        }
        return result;
    }
    
    /**
     * For each quality entry of the package, it reports a stat when the apk is still in the
     * download directory, drops the entry from qualityApps, deletes its stored record, calls
     * saveIcon and deletes its themed icon file.
     */
    void removeQualityApps(final String packageName) {

        final List qualityAppsForPackage = this.getQualityAppsForPackage(packageName);
        if (qualityAppsForPackage != null) {
            if (!qualityAppsForPackage.isEmpty()) {
                for (final Object next : qualityAppsForPackage) {
                    if (!(next instanceof AppShortcut)) {
                        continue;
                    }
                    final AppShortcut appShortcut = (AppShortcut)next;
                    if (new File(QubeFileUtil.getDownloadDir().getAbsolutePath(), appShortcut.packageName + ".apk").exists()) {
                        StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_512", new StringBuilder().append(appShortcut.rank).append(":").append(appShortcut.packageName).append(":1").toString());
                    }
                    if (this.qualityApps != null) {
                        this.qualityApps.remove(next);
                    }
                    QualityAppManager.getInstance();
                    QualityAppManager.deleteApp(this.context, appShortcut.packageName, appShortcut.className);
                    QualityAppManager.getInstance();
                    QualityAppManager.saveIcon(appShortcut.packageName, appShortcut.className);
                    this.themeIconManager.deleteIconFile(appShortcut);
                }
            }
        }
    }
    
    /**
     * Runs the theme reload on its own thread and waits at most 8 seconds; after a timeout that
     * thread keeps running. If the theme then counts as loaded, its id is reported; otherwise a
     * reload is requested and the theme icons reload.
     */
    void applyThemeRefresh(final boolean reloadTheme) {
        final ThemeReloadThread themeReloadThread = new ThemeReloadThread(this, reloadTheme);
        themeReloadThread.start();
        try {
            themeReloadThread.join(8000L);
        }
        catch (Exception ex) {
            QRomLog.e(ThemeReloadThread.class.getName(), ex.getMessage());
        }
        if (ThemeLoader.getInstance().isThemeLoaded()) {
            StatisticsReporter.reportState("QLAUNCHER_WIFI_STATE_645", String.valueOf(ThemeDataManager.getInstance().getCurrentThemeId()));
        }
        else {
            ThemeLoader.getInstance().requestReload();
            LauncherApp.getInstance().getThemeIconManager().reloadTheme(this.context);
        }
    }
    
    /**
     * True while a load task is recorded.
     */
    public final boolean hasLayoutTask() {
        return this.syncTask != null;
    }
    
    /**
     * Cancels and forgets the recorded load task; returns false when none was recorded.
     */
    public final boolean cancelLayoutTask() {
        if (this.syncTask != null) {
            this.syncTask.cancel();
            this.syncTask = null;
            return true;
        }
        return false;
    }
    
    // Inserts the default item; if that fails, throws with package, provider and app diagnostics.
    private void reportLoadFailure() {
        // Each check below appends to this text: the app's enabled flag; each provider's name,
        // authority, process and enabled flag; and the package of every launcher activity. If
        // gathering fails, the stack trace is appended instead.
        String diagnostics = "";
        try {
            this.database.insertItem(DefaultWorkspaceConfig.createItem(this.context, 108));
        }
        catch (IllegalArgumentException ex) {
            try {
                final PackageInfo packageInfo = PackageManagerUtils.getPackageInfo2(LauncherApp.getInstance().getPackageName(), 8);
                if (packageInfo != null) {
                    diagnostics = "\n app enabled: " + packageInfo.applicationInfo.enabled;
                }
                else {
                    diagnostics += "\nPackage is not found!!!";
                }
                final List queryContentProviders = LauncherApp.getInstance().getPackageManager().queryContentProviders(LauncherApp.getInstance().getPackageName(), Process.myUid(), 0);
                if (queryContentProviders != null) {
                    final Iterator<ProviderInfo> iterator = queryContentProviders.iterator();
                    while (iterator.hasNext()) {
                        final ProviderInfo providerInfo = iterator.next();
                        diagnostics = diagnostics + "\n[provider] " + providerInfo.name + ", [authority]: " + providerInfo.authority + ", [process]: " + providerInfo.processName + ", [enabled]: " + providerInfo.enabled;
                    }
                }
                else {
                    diagnostics += "\nNO providers are found!!!";
                }
                final Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
                launcherIntent.addCategory("android.intent.category.LAUNCHER");
                final List queryActivities = DefaultAppManager.queryActivities(this.context, launcherIntent, 0);
                if (queryActivities != null) {
                    diagnostics = diagnostics + "\nInstalled apps: ";
                    final Iterator<ResolveInfo> iterator = queryActivities.iterator();
                    while (iterator.hasNext()) {
                        diagnostics = diagnostics + iterator.next().activityInfo.packageName + ",";
                    }
                }
                else {
                    diagnostics += "\nNO installed apps are found!!!";
                }
            }
            catch (Exception e) {
                final String notFound = diagnostics + "\nPackage is not found!!!";
                diagnostics = notFound + QRomLog.getStackTraceString(e);
            }
            // Thrown after every insert failure, so startLayoutInit stops before its later steps.
            throw new RuntimeException("IllegalArgumentException " + diagnostics);
        }
    }
    
    /** Moves the item between workspaceItems and the folders' lists after its container changed. */
    final void relocateInMemory(final ItemInfo itemInfo, final long oldContainer) {
        // The old folder, if there is one, loses the item. Otherwise the item leaves
        // workspaceItems only when its container changed, so a move within the desktop or hotseat
        // keeps its entry. Example: desktop (-100) into folder 12 removes the item from
        // workspaceItems and adds it to folder 12.
        final FolderInfo oldFolder = oldContainer > 0L ? (FolderInfo) this.appsGroups.get(Long.valueOf(oldContainer)) : null;
        if (oldFolder != null) {
            oldFolder.items.remove(itemInfo);
        } else if (oldContainer != itemInfo.container) {
            this.workspaceItems.remove(itemInfo);
        }
        // Only app shortcuts are added to a folder, and only once. An item whose folder is not in
        // appsGroups falls back into workspaceItems.
        final FolderInfo newFolder = itemInfo.isInFolder() ? (FolderInfo) this.appsGroups.get(Long.valueOf(itemInfo.container)) : null;
        if (newFolder != null) {
            if (itemInfo instanceof AppShortcut && !newFolder.items.contains(itemInfo)) {
                newFolder.items.add((AppShortcut) itemInfo);
            }
        } else if (!this.workspaceItems.contains(itemInfo)) {
            this.workspaceItems.add(itemInfo);
        }
        // A moved folder is registered again under its own id.
        if (itemInfo instanceof FolderInfo) {
            this.appsGroups.put(Long.valueOf(itemInfo.itemId), itemInfo);
        }
    }

    /**
     * Moves the apps picked in the private folder's add dialog (rows read from launcher.db, matched here to the
     * items shown) into the private folder, as ItemMatchTask's results go: the callback takes them off the home
     * screen or out of their folder (unbindItems) and puts them into the private folder (highlightItems).
     */
    public final void addToPrivateFolder(final ArrayList items) {
        final FolderInfo privateFolder = FolderManager.getInstance().getPrivateFolder();
        if (privateFolder == null) {
            return;
        }
        final ArrayList<ItemBundle> bundles = new ArrayList<ItemBundle>();
        // Items not found in memory, or already in the private folder, are skipped. Each bundle
        // carries the source folder when the item is in one.
        for (final Object o : items) {
            final AppShortcut item = this.findItem(((AppShortcut) o).packageName, ((AppShortcut) o).className);
            if (item != null && item.container != privateFolder.itemId) {
                bundles.add(new ItemBundle(item, null, item.isInFolder() ? (FolderInfo) this.appsGroups.get(Long.valueOf(item.container)) : null));
            }
        }
        final LauncherManagerCallback callbacks = this.getCallbacks();
        if (callbacks != null) {
            callbacks.unbindItems(bundles);
            callbacks.highlightItems(collectItems(bundles));
        }
    }


    /** Drops the item (a folder with its items) from the lists this manager keeps. */

    final void forgetInMemory(final ItemInfo itemInfo) {
        // For a folder, only its entry in the lists and the map is removed; the items in its own
        // list are not visited one by one.
        this.workspaceItems.remove(itemInfo);
        if (itemInfo instanceof AppShortcut && itemInfo.itemType == 0) {
            this.appIdSet.remove(((AppShortcut) itemInfo).buildKey());
        }
        final FolderInfo folder = itemInfo.isInFolder() ? (FolderInfo) this.appsGroups.get(Long.valueOf(itemInfo.container)) : null;
        if (folder != null) {
            folder.items.remove(itemInfo);
        }
        if (itemInfo instanceof FolderInfo) {
            this.appsGroups.remove(Long.valueOf(itemInfo.itemId));
        }
    }

    /** Writes the item to launcher.db: a new one (no id yet) is inserted, a stored one gets its place updated. */
    final void storeItem(final ItemInfo itemInfo) {
        // An id of 0 or below means the item is not stored yet. A folder whose id changes on
        // insert is moved to the new key; for example, a folder inserted with id -1 that comes
        // back as 57 moves from key -1 to key 57.
        if (itemInfo.itemId <= 0L) {
            final long oldId = itemInfo.itemId;
            if (itemInfo instanceof FolderInfo) {
                this.database.insertFolder((FolderInfo) itemInfo);
            } else {
                this.database.insertItem(itemInfo);
            }
            if (itemInfo instanceof FolderInfo && oldId != itemInfo.itemId) {
                this.appsGroups.remove(Long.valueOf(oldId));
                this.appsGroups.put(Long.valueOf(itemInfo.itemId), itemInfo);
            }
            return;
        }
        // An item that is already stored gets its position and exclusion flag updated.
        this.database.updatePositionAndExclude(itemInfo);
    }

    /**
     * Resets the new-theme counter to 1; startLayoutInit calls this.
     */
    private static void resetThemeCount() {
        SettingsManager.getInstance().launcherModule.putInt("key_new_theme_count", 1);
    }
    
    /** After a load, refreshes what other apps and services put on items: partner entries, store and theme counts. */
    final void onLoadFinished() {
        this.refreshCoopEntries();
        this.updateAppstorePush();
        this.updateThemeFastlinkPush();
    }

    /**
     * Posts the task that refreshes the theme count; onLoadFinished calls it after each load.
     */
    public final void updateThemeFastlinkPush() {

        QRomLog.d("LauncherManagerRefined", "into updateThemeFastlinkPushMessage()");
        postToWorker(new ThemeCountUpdater(this));
    }
}
