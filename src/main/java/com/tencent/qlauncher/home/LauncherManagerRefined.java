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
    private static Object sCountLock = new Object();
    private static int workspaceXCount = -1;
    private static int workspaceYCount = -1;
    private static int dockbarXCount = -1;
    private static int dockbarYCount = -1;
    private static final HandlerThread workerThread = new HandlerThread("LauncherWorkerThread");
    private static final Handler workerHandler;
    static final List tempList;
    private final int batchSize = 16;
    private boolean pendingReload = false;
    LoadPackageTask syncTask;
    FolderInfo recommendApps;
    final Object syncLock = new Object();
    private final Object callbackLock = new Object();
    boolean refreshEnabled = false;
    private int currentScreen = -1;
    private LauncherManagerCallback callbacks = null;
    final com.tencent.qlauncher.common.CallbackQueue callbackQueue;
    LauncherDataHelper database;
    private boolean layoutPending;
    int applyThemeId = -1;
    int expectedThemeId = -1;
    int testThemeFlag = 0;
    final ThemeIconManager themeIconManager;
    final Set appIdSet;
    final List workspaceItems;
    final Map appsGroups;
    private final List qualityApps;
    List recommendPackages;
    final Object shortcutLock = new Object();
    com.tencent.qlauncher.preference.classify.ScreenData layoutConfig;
    final Context context;

    static {
        com.tencent.qlauncher.home.LauncherManagerRefined.workerThread.start();
        workerHandler = new Handler(com.tencent.qlauncher.home.LauncherManagerRefined.workerThread.getLooper());
        tempList = new ArrayList(8);
    }

    public LauncherManagerRefined(final Context context) {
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

    public static int getScreenCount() {
        return SettingsManager.getInstance().launcherModule.getInt("launcher_screen_count");
    }

    public static void setScreenCount(Context context, int num) {
        SettingsManager.getInstance().launcherModule.putInt("launcher_screen_count", num);
    }

    public static int getDefaultScreen() {
        return SettingsManager.getInstance().launcherModule.getInt("launcher_default_screen");
    }

    public static void setDefaultScreen(int screen) {
        if (screen >= 0 && screen < getScreenCount()) {
            SettingsManager.getInstance().launcherModule.putInt("launcher_default_screen", screen);
        }
    }

    public static void setWorkspaceCounts(int xCount, int yCount, int dxCount, int dyCount) {
        synchronized (com.tencent.qlauncher.home.LauncherManagerRefined.sCountLock) {
            if (xCount >= 0 && yCount >= 0 && dxCount >= 0 && dyCount >= 0) {
                com.tencent.qlauncher.home.LauncherManagerRefined.workspaceXCount = xCount;
                com.tencent.qlauncher.home.LauncherManagerRefined.workspaceYCount = yCount;
                com.tencent.qlauncher.home.LauncherManagerRefined.dockbarXCount = dxCount;
                com.tencent.qlauncher.home.LauncherManagerRefined.dockbarYCount = dyCount;
                final SettingsManager instance = SettingsManager.getInstance();
                final String key = "workspace_x_count";
                final int intValue = xCount;
                instance.launcherModule.commitInt(key, intValue);
                final SettingsManager instance2 = SettingsManager.getInstance();
                instance2.launcherModule.commitInt("workspace_y_count", yCount);
                final SettingsManager instance3 = SettingsManager.getInstance();
                instance3.launcherModule.commitInt("dockbar_x_count", dxCount);
                final SettingsManager instance4 = SettingsManager.getInstance();
                instance4.launcherModule.commitInt("dockbar_y_count", dyCount);
            }
        }
    }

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
                final int defaultValue = 1;
                com.tencent.qlauncher.home.LauncherManagerRefined.dockbarYCount = instance.launcherModule.getInt(key, defaultValue);
            }
        }
        return com.tencent.qlauncher.home.LauncherManagerRefined.dockbarYCount;
    }
    
    // Packs container, screen and cell position into one int, a byte each; the spans are not part of the key.
    public static int packKey(long container, int screen, int cellX, int cellY, int spanX, int spanY) {
        return ((int)container & 0xFF) << 24 | (screen & 0xFF) << 16 | (cellX & 0xFF) << 8 | (cellY & 0xFF);
    }
    
    public static List collectItems(final List list) {
        final List list2 = new ArrayList();
        for (final ItemBundle itemBundle : (List<ItemBundle>) list) {
            if (itemBundle.first != null) {
                list2.add(itemBundle.first);
            }
        }
        return list2;
    }
    
    public static List collectSecondaryItems(final List list) {
        final List list2 = new ArrayList();
        for (final ItemBundle itemBundle : (List<ItemBundle>) list) {
            if (itemBundle.second != null) {
                list2.add(itemBundle.second);
            }
        }
        return list2;
    }
    
    static void logError(final Exception ex) {
        QRomLog.trace("LauncherManager", ex);
    }
    
    static void logMessage(final String s) {
        QRomLog.trace("LauncherManager", s);
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        Label_0117: {
            if (!SettingsManager.getInstance().launcherModule.getBoolean("first_load_finished") && !"android.intent.action.WALLPAPER_CHANGED".equals(action)) {
                break Label_0117;
            }
            if (this.layoutPending) {
                this.pendingReload = true;
                return;
            }
            QRomLog.trace("LauncherManagerRefined", "onReceive() action = " + action);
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
            if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
                postToWorker(new PackageUpdateTask(this, 5, intent.getStringArrayExtra("android.intent.extra.changed_package_list"), this.getCallbacks()));
                return;
            }
            if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
                postToWorker(new PackageUpdateTask(this, 4, intent.getStringArrayExtra("android.intent.extra.changed_package_list"), this.getCallbacks()));
                return;
            }
            if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
                postToWorker(new PackageUpdateTask(this, 6, null, this.getCallbacks()));
                return;
            }
            if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
                SettingsManager.getInstance().launcherModule.putBoolean("has_change_locale", true);
                SettingsManager.getInstance().updateModule.putBoolean("version_update_push", false);
                this.reloadAll(false, false, true);
                return;
            }
            if ("android.intent.action.TIMEZONE_CHANGED".equals(action)) {
                this.reload(false);
                return;
            }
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
                if (ThemeDetailFrame.ACTION_APPLY_THEME.equals(action)) {
                    this.applyThemeId = intent.getIntExtra("apply_theme_id", ThemeConfig.defaultThemeId);
                    this.testThemeFlag = intent.getIntExtra("test_theme", 0);
                    this.reload(true);
                    return;
                }
                if ("android.intent.action.WALLPAPER_CHANGED".equals(action)) {
                    final LauncherManagerCallback callbacks = this.getCallbacks();
                    if (callbacks != null) {
                        callbacks.reset();
                        return;
                    }
                    return;
                }
                else if (AppConstants.ACTION_CLEAR_ITEMS.equals(action)) {
                    final LauncherManagerCallback callbacks2 = this.getCallbacks();
                    if (callbacks2 != null) {
                        callbacks2.clearItems();
                        return;
                    }
                    return;
                }
                else {
                    if (WallpaperBaseActions.ACTION_SET_WALLPAPER_RESULT.equals(action)) {
                        final LauncherManagerCallback callbacks3 = this.getCallbacks();
                        if (callbacks3 != null) {
                            callbacks3.setStatus(intent.getBooleanExtra("result", false), intent.getStringExtra("file_path"));
                            return;
                        }
                        return;
                    }
                    else {
                        if ("com.tencent.mm.ext.ACTION_EXT_NOTIFY".equals(action)) {
                            if ("NEW_UNREAD".equals(intent.getStringExtra("EXTRA_EXT_NOTIFY_TYPE"))) {
                                final long n = WeChatUtil.consumeRefreshFlag(this.context) ? 1000 : 0;
                                QRomLog.e("cdd", "onresever ACTION_EXT_NOTIFY syncal-lwx end");
                                this.loadDelayed(n);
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
    
    private static int getPackageEventType(final String s, final boolean b) {
        if (!"android.intent.action.PACKAGE_CHANGED".equals(s)) {
            if ("android.intent.action.PACKAGE_REPLACED".equals(s)) {
                return 2;
            }
            if ("android.intent.action.PACKAGE_REMOVED".equals(s)) {
                return b ? 0 : 3;
            }
            if ("android.intent.action.PACKAGE_ADDED".equals(s)) {
                return b ? 2 : 1;
            }
            if ("android.intent.action.PACKAGE_DATA_CLEARED".equals(s)) {
                return 7;
            }
        }
        return "android.intent.action.PACKAGE_CHANGED".equals(s) ? 2 : 0;
    }
    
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
    
    public final void setCurrentScreen(final int currentScreen) {
        if (currentScreen < 0 || currentScreen > getScreenCount()) {
            this.currentScreen = getDefaultScreen();
            return;
        }
        this.currentScreen = currentScreen;
    }
    
    public final int getCurrentScreen() {
        if (this.currentScreen < 0 || this.currentScreen > getScreenCount()) {
            this.currentScreen = getDefaultScreen();
        }
        return this.currentScreen;
    }
    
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
    private static void postToWorkerThread(final Runnable runnable, final long n) {
        if (runnable != null) {
            if (workerThread.getThreadId() == Process.myTid() && n <= 0L) {
                runnable.run();
                return;
            }
            workerHandler.post(runnable);
        }
    }
    
    public static void removeFromWorker(final Runnable runnable) {
        if (runnable != null) {
            workerHandler.removeCallbacks(runnable);
        }
    }
    
    private void handleInstallShortcut(final Intent intent) {
        postToWorker(new InstallShortcutTask(this, intent, this.getCallbacks()));
    }
    
    AppListLoadTask refreshTask;
    public final boolean tryRefreshApps(final boolean b) {
        final LauncherManagerCallback callbacks = this.getCallbacks();
        if (callbacks == null) {
            return false;
        }
        synchronized (this.syncLock) {
            if (!this.refreshEnabled || this.refreshTask != null) {
                return false;
            }
            postToWorker(this.refreshTask = new AppListLoadTask(this, callbacks, b));
            return true;
        }
    }
    
    public final void requestLoad() {
        postToWorker(new RequestLoadTask(this));
    }
    
    public final void reloadWithLocale(final boolean b) {
        this.reloadInternal(false, false, b, 0, 0, null, SettingsManager.getInstance().launcherModule.getBoolean("has_change_locale"));
    }
    
    public final void reloadWorkspace() {
        this.reload(false);
    }
    
    public final void reload(final boolean b) {
        this.reloadLayout(b, false);
    }
    
    public final void reloadLayout(final boolean b, final boolean b2) {
        this.reloadInternal(b, b2, false, 0, 0, null, false);
    }
    
    private void reloadAll(final boolean b, final boolean b2, final boolean b3) {
        this.reloadInternal(false, false, false, 0, 0, null, true);
    }
    
    private void reloadInternal(final boolean b, final boolean b2, final boolean b3, final int n, final int n2, final List list, final boolean b4) {
        final LauncherManagerCallback callbacks = this.getCallbacks();
        if (AppClassifyManagerFactory.getInstance().hasManager()) {
            return;
        }
        if (callbacks == null) {
            return;
        }
        if (!b2) {
            this.callbackQueue.enqueue(new BeginLoadCallback(this, callbacks));
        }
        boolean b5 = false;
        if (SettingsManager.getInstance().launcherModule.getBoolean("executing_classify")) {
            SettingsManager.getInstance().launcherModule.putBoolean("executing_classify", false);
            b5 = true;
        }
        if (SettingsManager.getInstance().launcherModule.getBoolean("key_cloud_start_write_desk_data")) {
            SettingsManager.getInstance().launcherModule.putBoolean("key_cloud_start_write_desk_data", false);
            b5 = true;
        }
        synchronized (this.syncLock) {
            if (this.syncTask != null) {
                this.syncTask.cancel();
            }
            postToWorker(this.syncTask = new LoadPackageTask(this, b5, b, b3, n, n2, list, b4, callbacks));
        }
    }
    
    private void initLayout(final InitLayoutManager initLayoutManager) {
        final LauncherManagerCallback callbacks = this.getCallbacks();
        if (callbacks != null) {
            this.callbackQueue.enqueue(new InitLayoutCallback(this, callbacks));
            postToWorker(new InitLayoutTask(this, callbacks, initLayoutManager));
        }
    }
    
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
    
    public final void clearLayoutPending(final boolean b) {
        this.layoutPending = false;
    }
    
    public final void setLayoutConfig(final ScreenData layoutConfig) {
        this.layoutPending = true;
        this.layoutConfig = layoutConfig;
        this.refreshLayoutOnce();
    }
    
    public final void startLayoutInit() {
        final InitLayoutManager initLayoutManager = new InitLayoutManager(this.context);
        if (initLayoutManager.needsInit()) {
            this.initLayout(initLayoutManager);
            return;
        }
        this.relayoutWorkspace();
        reportLoadFailure();
        resetThemeCount();
        SettingsManager.getInstance().launcherModule.putInt("classify_type", 6);
        this.refreshLayoutOnce();
    }
    
    public final void onWorkspaceResized(final int n, final int n2, final int n3, final int n4) {
        final LauncherManagerCallback callbacks = this.getCallbacks();
        if (callbacks != null) {
            this.callbackQueue.enqueue(new ReloadCheckRunnable(this, callbacks));
        }
        postToWorker(new LayoutSaveTask(this, callbacks, n, n2, n3, n4));
    }
    
    public final void dispatchPackageStatus(final String[] array, final String s) {
        postToWorker(new ShortcutRefreshTask(this, array, s, this.getCallbacks()));
    }
    
    public final void dispatchList(final List list) {
        postToWorker(new ItemMatchTask(this, this.getCallbacks(), list));
    }
    
    public final AppShortcut parseShortcutIntent(final Intent intent) {
        final Context context = this.context;
        final Intent intent2 = (Intent)intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        final String stringExtra = intent.getStringExtra("android.intent.extra.shortcut.NAME");
        final Parcelable parcelableExtra = intent.getParcelableExtra("android.intent.extra.shortcut.ICON");
        final String stringExtra2 = intent.getStringExtra("webappId");
        intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_CONTAINER");
        final String stringExtra3 = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_UNIQUE_ID");
        final String stringExtra4 = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_OWNER_ID");
        final String stringExtra5 = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_SOURCE_KEY");
        final String stringExtra6 = intent.getStringExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_MESSAGE");
        final int intExtra = intent.getIntExtra("com.tencent.qlauncher.extra.EXTRA_PUSH_ITEM_TYPE", 0);
        AppShortcut appShortcut;
        if (intent2 == null || TextUtils.isEmpty((CharSequence)stringExtra)) {
            appShortcut = null;
        }
        else {
            if (intent2.getAction() == null) {
                intent2.setAction("android.intent.action.VIEW");
            }
            final ComponentName component = intent2.getComponent();
            String packageName = "";
            String className = "";
            if (component != null) {
                packageName = component.getPackageName();
                className = component.getClassName();
                if (!TextUtils.isEmpty((CharSequence)className) && className.charAt(0) == '.') {
                    className = packageName + className;
                    intent2.setClassName(packageName, className);
                }
            }
            Bitmap decodeResource;
            if (parcelableExtra != null && parcelableExtra instanceof Bitmap) {
                decodeResource = (Bitmap)parcelableExtra;
            }
            else {
                final Parcelable parcelableExtra2 = intent.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                if (parcelableExtra2 != null && parcelableExtra2 instanceof Intent.ShortcutIconResource) {
                    try {
                        final Intent.ShortcutIconResource shortcutIconResource = (Intent.ShortcutIconResource)parcelableExtra2;
                        final Resources resourcesForPackage = PackageManagerUtils.getResourcesForPackage(shortcutIconResource.packageName);
                        final int identifier = resourcesForPackage.getIdentifier(shortcutIconResource.resourceName, (String)null, (String)null);
                        // The launcher's own default icon is left out so the theme icon is used instead.
                        if (context.getApplicationInfo().packageName.equals(shortcutIconResource.packageName)
                                && identifier == R.drawable.launcher_theme_ic_app_default) {
                            decodeResource = null;
                        }
                        else {
                            decodeResource = MemoryEngine.getInstance().decodeResource(resourcesForPackage, identifier);
                        }
                    }
                    catch (Exception ex) {
                        decodeResource = null;
                    }
                }
                else {
                    decodeResource = null;
                }
            }
            (appShortcut = new AppShortcut()).title = stringExtra;
            appShortcut.intent = intent2;
            appShortcut.packageName = packageName;
            appShortcut.className = className;
            appShortcut.itemType = 1;
            appShortcut.webappId = stringExtra2;
            appShortcut.uri = intent2.getDataString();
            appShortcut.pushItemId = stringExtra3;
            appShortcut.pushItemOwnerId = stringExtra4;
            appShortcut.pushItemSource = stringExtra5;
            appShortcut.customText = stringExtra6;
            appShortcut.pushItemType = intExtra;
            if (decodeResource != null) {
                appShortcut.setIcon(decodeResource);
            }
            else {
                appShortcut.iconType = 0;
            }
        }
        return appShortcut;
    }
    
    public final void refreshFlashlightShortcut() {
        LocalBroadcastManager.getInstance(LauncherApp.getInstance()).sendBroadcast(new Intent(DesktopQuickSwitch.ACTION_QUICK_SWITCH_CHANGED));
        final AppShortcut itemByKey = this.getItemByKey("qlauncher://launcher_app_flashlight");
        if (itemByKey != null) {
            final LauncherManagerCallback callbacks = this.getCallbacks();
            this.themeIconManager.getIconAndCache(itemByKey, true);
            ThemeIconUtils.recycleBitmap(itemByKey.icon);
            itemByKey.icon = null;
            final ArrayList<ItemBundle> list = new ArrayList<ItemBundle>();
            if (itemByKey.isInFolder()) {
                list.add(new ItemBundle(itemByKey, null, (FolderInfo)this.appsGroups.get(Long.valueOf(itemByKey.container))));
            }
            else {
                list.add(new ItemBundle(itemByKey, null, null));
            }
            if (callbacks != null && callbacks == this.getCallbacks()) {
                callbacks.removeItems(list);
            }
        }
    }
    
    public final void refreshDefaultItems() {
        postToWorker(new CleanMemoryItemRunnable(this, this.getCallbacks()));
    }
    
    public final void dispatchPush(final String s, final String s2) {
        postToWorker(new UpdateItemRunnable(this, s, s2, this.getCallbacks()));
    }
    
    public final void dispatchFastlink(final String s, final String s2) {
        postToWorker(new SetItemStateRunnable(this, s, s2));
    }
    
    public final void addShortcutWithText(final AppShortcut appShortcut, final String customText) {
        if (appShortcut != null) {
            final LauncherManagerCallback callbacks = this.getCallbacks();
            appShortcut.customText = customText;
            postToWorker(new AddItemRunnable(this, appShortcut, callbacks));
        }
    }
    
    private void handleSearchPush(final String s, final String s2) {
        if (s.equals("com.tencent.qlauncher.search.ACTION_JUMP") || s.equals("com.tencent.qlauncher.search.ACTION_OPEN")) {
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
    
    public final void bulkUpdate(final ContentValues[] array) {
        postToWorker(new PushItemsTask(this, this.getCallbacks(), array));
    }
    
    public final void requestLoadNow() {
        this.loadDelayed(0L);
    }
    
    private void loadDelayed(final long n) {
        postToWorkerThread(new PushMessageRunnable(this, this.getCallbacks()), n);
    }
    
    public final void onPackageRemoved(final String s) {
        postToWorker(new SetCurrentItemStateRunnable(this, s));
    }
    
    public final void onPackageAdded(final String s) {
        postToWorker(new SetLastItemStateRunnable(this, s));
    }
    
    public final void updateAppstorePush() {
        QRomLog.d("LauncherUI", "into updateAppstorePushMessage()");
        postToWorker(new MarkStoreItemsRunnable(this));
    }
    
    public final void dispatchCoopItem(final CoopEntry coopEntry) {
        postToWorker(new ThirdPartyStateRunnable(this, coopEntry));
    }
    
    private void notifyAppEvent(final String s, final String s2) {
        if (s != null) {
            postToWorker(new ThirdPartyItemsRunnable(this, s2, s));
        }
    }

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

    public final void updateWidgetState(final String s, final String s2, final int n, final int n2, final float n3) {
        postToWorker(new UpdateProgressRunnable(this, n, s, s2, n2, n3, this.getCallbacks()));
    }
    
    public final void onSyncDone() {
        postToWorker(new SyncDoneTask(this, this.getCallbacks()));
    }
    
    public final void refreshFolder(final FolderInfo folderInfo) {
        postToWorker(new RefreshFolderTask(this, folderInfo));
    }
    
    public final void addFolderItems(final FolderInfo folderInfo, final List list) {
        postToWorker(new AddFolderItemsTask(this, list, folderInfo));
    }
    
    public final void updateItemInfo(final ItemInfo itemInfo) {
        postToWorker(new UpdateItemInfoTask(this, itemInfo));
    }
    
    public final void updateItems(final List list) {
        postToWorker(new UpdateItemsTask(this, list));
    }
    
    public final void removeItemInfo(final ItemInfo itemInfo) {
        postToWorker(new RemoveItemInfoTask(this, itemInfo));
    }
    
    public final void removeItems(final List list) {
        postToWorker(new RemoveItemsTask(this, list));
    }
    
    public final void refreshItemInfo(final ItemInfo itemInfo) {
        postToWorker(new RefreshItemInfoTask(this, itemInfo));
    }
    
    private static void logWifiOn(final long n, final long n2) {
        if (com.tencent.qlauncher.home.LauncherManagerRefined.isWifiFlag(n) && !com.tencent.qlauncher.home.LauncherManagerRefined.isWifiFlag(n2)) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_99");
        }
    }
    
    private static void logWifiOff(final long n, final long n2) {
        if (com.tencent.qlauncher.home.LauncherManagerRefined.isWifiFlag(n2) && !com.tencent.qlauncher.home.LauncherManagerRefined.isWifiFlag(n)) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_98");
        }
    }
    
    private static void logWifiRecord(final long n, final long n2) {
        if (com.tencent.qlauncher.home.LauncherManagerRefined.isDockbarFlag(n) && com.tencent.qlauncher.home.LauncherManagerRefined.isPositive(n2)) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_92");
        }
    }
    
    static boolean isWifiFlag(final long n) {
        return n == -101L;
    }
    
    private static boolean isDockbarFlag(final long n) {
        return n == -100L;
    }
    
    private static boolean isPositive(final long n) {
        return n > 0L;
    }
    
    final void relayoutWorkspace() {
        this.computeWorkspaceCounts(false);
    }
    
    void computeWorkspaceCounts(final boolean b) {
        final Resources resources = this.context.getResources();
        final int x = DisplayHelper.getInstance().getScreenWidth();
        final int y = DisplayHelper.getInstance().getScreenHeight();
        final int statusBarHeight = DisplayHelper.getInstance().getStatusBarHeight();
        final int min = Math.min(x, y);
        final int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.hotseat_min_cell_width);
        final int n = Math.max(x, y) - statusBarHeight - resources.getDimensionPixelSize(R.dimen.workspace_padding_top) - resources.getDimensionPixelSize(R.dimen.workspace_padding_bottom) - resources.getDimensionPixelSize(R.dimen.hotseat_bar_height);
        final int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.workspace_min_cell_height);
        final float n2 = n / (float)dimensionPixelSize2;
        boolean supportResize = false;
        if (n2 >= 4.3) {
            supportResize = true;
        }
        SettingsManager.getInstance().launcherModule.commitBoolean("workspace_support_resize", supportResize);
        SettingsManager.getInstance().launcherModule.commitInt("dockbar_default_x_count", min / dimensionPixelSize);
        if (b) {
            return;
        }
        if (supportResize) {
            int y2;
            if (n / dimensionPixelSize2 >= 5) {
                y2 = 5;
            }
            else {
                y2 = 4;
            }
            setWorkspaceCounts(4, y2, 5, 1);
            return;
        }
        setWorkspaceCounts(4, n2 > 3.3 ? 4 : 3, 4, 1);
    }
    
    final void syncAppItems() {
        postToWorker(new AppScanTask(this, this.getCallbacks()));
    }
    
    public final void placeItemInfo(final ItemInfo itemInfo, final long n, final int n2, final int cellX, final int cellY) {
        itemInfo.container = -100L;
        itemInfo.screen = n2;
        itemInfo.cellX = cellX;
        itemInfo.cellY = cellY;
        itemInfo.excludeClassification = false;
        postToWorker(new PlaceItemInfoTask(this, itemInfo));
    }
    
    public final void moveItemInfo(final ItemInfo itemInfo, final long container, final int screen, final int cellX, final int cellY) {
        if (itemInfo == null) {
            return;
        }
        final boolean inFolder = itemInfo.isInFolder();
        final boolean wifiFlag = com.tencent.qlauncher.home.LauncherManagerRefined.isWifiFlag(itemInfo.container);
        final long container2 = itemInfo.container;
        itemInfo.container = container;
        itemInfo.screen = screen;
        itemInfo.cellX = cellX;
        itemInfo.cellY = cellY;
        if (inFolder && !itemInfo.isInFolder()) {
            itemInfo.excludeClassification = true;
        }
        if (wifiFlag && itemInfo.container == -100L) {
            itemInfo.excludeClassification = true;
        }
        postToWorker(new MoveItemInfoTask(this, itemInfo, container2, container));
    }
    
    public final void clearItemInfo(final ItemInfo itemInfo) {
        postToWorker(new ClearItemInfoTask(this, itemInfo));
    }
    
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
    
    public final void addItemsList(final List list) {
        if (list != null && !list.isEmpty()) {
            postToWorker(new AddItemsListTask(this, list));
        }
    }
    
    public final void removeItemsList(final List list) {
        if (list != null && !list.isEmpty()) {
            postToWorker(new RemoveItemsListTask(this, list));
        }
    }
    
    void loadAppTags(final AppShortcut appShortcut) {
        if (appShortcut.itemType == 0) {
            String s;
            if (appShortcut.title == null) {
                s = null;
            }
            else {
                s = appShortcut.title.toString();
            }
            appShortcut.tags = this.database.loadTags(appShortcut.packageName, s);
        }
    }
    
    final List getItemsForPackage(final String s) {
        return this.filterItems(new ItemsForPackageTask(this, s));
    }
    
    final AppShortcut getItemByComponent(final String s, final String s2) {
        final List filterItems = this.filterItems(new ItemByComponentTask(this, s, s2));
        if (filterItems != null && !filterItems.isEmpty()) {
            return (AppShortcut)filterItems.get(0);
        }
        return null;
    }
    
    public final AppShortcut getItemByKey(final String s) {
        final List filterItems = this.filterItems(new ItemByKeyTask(this, s));
        if (filterItems != null && !filterItems.isEmpty()) {
            return (AppShortcut)filterItems.get(0);
        }
        return null;
    }
    
    final List getPushItems(final String source) {
        return this.filterItems(new PushItemsBySourceTask(this, source));
    }

    final AppShortcut getFirstItemByPackage(final String s) {

        final List filterItems = this.filterItems(new FirstItemByPackageTask(this, s));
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
    
    final AppShortcut findItem(final String s, final String s2) {
        final List filterItems = this.filterItems(new FindItemTask(this, s, s2));
        if (filterItems != null && !filterItems.isEmpty()) {
            return (AppShortcut)filterItems.get(0);
        }
        return null;
    }
    
    final List getItemsByLabel(final String s) {
        return this.filterItems(new ItemsByLabelTask(this, s));
    }
    
    private List queryByKey(final String s) {
        return this.filterItems(new QueryByKeyTask(this, s));
    }
    
    private List filterItems(final ItemFilter itemFilter) {
        final ArrayList<ItemInfo> list = new ArrayList<ItemInfo>(4);
        collectFiltered(itemFilter, this.workspaceItems, list);
        for (final Map.Entry entry : (Set<Map.Entry>) this.appsGroups.entrySet()) {
            collectFiltered(itemFilter, ((FolderInfo) entry.getValue()).items, list);
        }
        return list;
    }
    
    private static void collectFiltered(final ItemFilter itemFilter, final List list, final List list2) {
        for (int i = 0; i < list.size(); ++i) {
            final ItemInfo itemInfo = (ItemInfo)list.get(i);
            if (!itemFilter.isEnabled()) {
                break;
            }
            if (!itemFilter.acceptItem(itemInfo)) {
                continue;
            }
            list2.add(itemInfo);
        }
    }
    
    public final void onPushDispatch(final String s, final String s2) {
        this.dispatchPush(s, s2);
    }
    
    final void updateWidgetsForRows(final int n, final int n2, final int n3, final int n4) {
        List liveItems = this.database.getLiveItems();
        if (n2 < n4) {
            if (liveItems != null && !liveItems.isEmpty()) {
                for (int i = 0; i < liveItems.size(); ++i) {
                    final UriWidgetInfo obj = (UriWidgetInfo)liveItems.get(i);
                    if ("qlauncher://launcher_widget_weather_clock".equals(obj.uri)) {
                        final int spanY = obj.spanY;
                        obj.spanY = 1;
                        obj.spanX = n;
                        this.database.updateSpanSizes(obj);
                        for (int j = spanY + obj.cellY; j < n4; ++j) {
                            final List desktopItemsAtRow = this.database.getDesktopItemsAtRow(-100L, obj.screen, j);
                            if (desktopItemsAtRow != null) {
                                if (!desktopItemsAtRow.isEmpty()) {
                                    for (int k = 0; k < desktopItemsAtRow.size(); ++k) {
                                        final ItemInfo itemInfo = (ItemInfo)desktopItemsAtRow.get(k);
                                        final ItemInfo itemInfo2 = itemInfo;
                                        --itemInfo2.cellY;
                                        this.database.updatePosition(itemInfo);
                                    }
                                }
                            }
                        }
                    }
                    else if ("qlauncher://launcher_widget_search".equals(obj.uri)) {
                        obj.spanX = n;
                        this.database.updateSpanSizes(obj);
                    }
                }
            }
        }
        else if (n2 > n4) {
            if (liveItems != null && !liveItems.isEmpty()) {
                for (int l = 0; l < liveItems.size(); ++l) {
                    final UriWidgetInfo obj2 = (UriWidgetInfo)liveItems.get(l);
                    if ("qlauncher://launcher_widget_weather_clock".equals(obj2.uri)) {
                        final int spanY2 = obj2.spanY;
                        obj2.spanY = 2;
                        obj2.spanX = n;
                        this.database.updateSpanSizes(obj2);
                        for (int n5 = n4 - 1; n5 > obj2.cellY + spanY2 - 1; --n5) {
                            final List desktopItemsAtRow2 = this.database.getDesktopItemsAtRow(-100L, obj2.screen, n5);
                            if (desktopItemsAtRow2 != null) {
                                if (!desktopItemsAtRow2.isEmpty()) {
                                    for (int n6 = 0; n6 < desktopItemsAtRow2.size(); ++n6) {
                                        final ItemInfo itemInfo3 = (ItemInfo)desktopItemsAtRow2.get(n6);
                                        final ItemInfo itemInfo4 = itemInfo3;
                                        ++itemInfo4.cellY;
                                        this.database.updatePosition(itemInfo3);
                                    }
                                }
                            }
                        }
                    }
                    else if ("qlauncher://launcher_widget_search".equals(obj2.uri)) {
                        obj2.spanX = n;
                        this.database.updateSpanSizes(obj2);
                    }
                }
            }
        }
        else if (n != n3) {
            for (int n7 = 0; n7 < liveItems.size(); ++n7) {
                final UriWidgetInfo obj3 = (UriWidgetInfo)liveItems.get(n7);
                if ("qlauncher://launcher_widget_weather_clock".equals(obj3.uri) || "qlauncher://launcher_widget_search".equals(obj3.uri)) {
                    obj3.spanX = n;
                }
                this.database.updateSpanSizes(obj3);
            }
        }
    }
    
    final void clearCellsOnResize(final int n, final int n2, final int n3, final int n4) {
        final int screenCount = getScreenCount();
        if (n2 < n4) {
            for (int i = 0; i < screenCount; ++i) {
                for (int j = n2; j < n4; ++j) {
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
        if (n < n3) {
            for (int l = 0; l < screenCount; ++l) {
                for (int n5 = n; n5 < n3; ++n5) {
                    final List desktopItemsAtColumn = this.database.getDesktopItemsAtColumn(-100L, l, n5);
                    if (desktopItemsAtColumn != null) {
                        if (!desktopItemsAtColumn.isEmpty()) {
                            for (int n6 = 0; n6 < desktopItemsAtColumn.size(); ++n6) {
                                final ItemInfo itemInfo2 = (ItemInfo)desktopItemsAtColumn.get(n6);
                                itemInfo2.container = 0L;
                                this.database.updatePosition(itemInfo2);
                            }
                        }
                    }
                }
            }
        }
    }
    
    final void updateWidgetSizes(final int n, final int n2, final int widthGap, final int heightGap) {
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
            boolean b = false;
            if (widgetProviderInfo != null) {
                final int[] computeSpan = CellLayout.computeSpan(widgetProviderInfo.minWidth, widgetProviderInfo.minHeight, null, n, n2);
                if (pendingWidgetInfo.spanX != computeSpan[0]) {
                    pendingWidgetInfo.spanX = computeSpan[0];
                    b = true;
                }
                if (pendingWidgetInfo.spanY != computeSpan[1]) {
                    pendingWidgetInfo.spanY = computeSpan[1];
                    b = true;
                }
            }
            if (b) {
                this.database.updateSpanSizes(pendingWidgetInfo);
            }
            if (pendingWidgetInfo.container != 0L && (pendingWidgetInfo.cellY + pendingWidgetInfo.spanY > n2 || pendingWidgetInfo.cellX + pendingWidgetInfo.spanX > n)) {
                pendingWidgetInfo.container = 0L;
                this.database.updatePosition(pendingWidgetInfo);
            }
        }
    }
    
    public final void onPrefChanged(final int n, final boolean b, final String s) {
        postToWorker(new ThemeApplyTask(this, this.getCallbacks(), n, b, s));
    }
    
    public final boolean consumePendingReload() {
        final boolean pendingReload = this.pendingReload;
        this.pendingReload = false;
        return pendingReload;
    }
    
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
                    appShortcut.rank = qualityAppInfo.packageId;
                    appShortcut.unavailable = true;
                    appShortcut.isDefault = qualityAppInfo.isDefault;
                    appShortcut.extraText = qualityAppInfo.appUrl;
                    appShortcut.extraInfo = qualityAppInfo.iconUrl;
                    appShortcut.appVersion = qualityAppInfo.appVersion;
                    appShortcut.label = qualityAppInfo.downloadMsg;
                    OperatingAppDownloadManager.getInstance();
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
    
    public final void onQualityAppChanged(final int n) {
        final boolean enableAddQualityApp = SettingsManager.getInstance().launcherModule.getBoolean("key_enable_add_quality_app", true);
        switch (n) {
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
        this.callbackQueue.enqueue(new QualityAppChangedTask(this, n));
    }
    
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
    
    public final FolderInfo getRecommendGroup() {
        if (this.recommendApps == null) {
            (this.recommendApps = new FolderInfo()).title = this.context.getString(ChannelBranchManager.getInstance().getAddQualityAppTitleRes());
            this.recommendApps.destroy();
        }
        this.recommendApps.clear();
        if (!QubeFileUtil.isSdCardMounted()) {
            Toast.makeText((Context)LauncherApp.getInstance(), R.string.recommend_no_sdcard_tips, 0).show();
        }
        if (this.qualityApps.isEmpty()) {
            this.loadQualityApps();
        }
        if (this.qualityApps.isEmpty()) {
            this.recommendApps.expanded = true;
            QualityAppManager.getInstance().requestApps(false);
        }
        else {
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
            if (items.size() < 4) {
                QualityAppManager.getInstance().requestApps(false);
            }
        }
        return this.recommendApps;
    }
    
    public final void updateAppsList(final List list) {
        this.callbackQueue.enqueue(new UpdateAppsListTask(this, list));
    }
    
    final List getQualityAppsForPackage(final String s) {
        List<ItemInfo> qualityApps = null;
        if (this.qualityApps == null) {
            return null;
        }
        if (this.qualityApps.isEmpty()) {
            return null;
        }
        qualityApps = new ArrayList<ItemInfo>(this.qualityApps);
        final ArrayList<ItemInfo> list = new ArrayList<ItemInfo>(this.qualityApps.size());
        for (final ItemInfo itemInfo : qualityApps) {
            if (itemInfo instanceof AppShortcut) {
                if (!TextUtils.equals((CharSequence)s, (CharSequence)((AppShortcut)itemInfo).packageName)) {
                    continue;
                }
                list.add(itemInfo);
            }
        }
        return list;
    }
    
    void removeQualityApps(final String s) {

        final List qualityAppsForPackage = this.getQualityAppsForPackage(s);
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
    
    void applyThemeRefresh(final boolean b) {
        final ThemeReloadThread themeReloadThread = new ThemeReloadThread(this, b);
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
    
    public final boolean hasLayoutTask() {
        return this.syncTask != null;
    }
    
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
        String s = "";
        try {
            this.database.insertItem(DefaultWorkspaceConfig.createItem(this.context, 108));
        }
        catch (IllegalArgumentException ex) {
            try {
                final PackageInfo packageInfo = PackageManagerUtils.getPackageInfo2(LauncherApp.getInstance().getPackageName(), 8);
                if (packageInfo != null) {
                    s = "\n app enabled: " + packageInfo.applicationInfo.enabled;
                }
                else {
                    s += "\nPackage is not found!!!";
                }
                final List queryContentProviders = LauncherApp.getInstance().getPackageManager().queryContentProviders(LauncherApp.getInstance().getPackageName(), Process.myUid(), 0);
                if (queryContentProviders != null) {
                    final Iterator<ProviderInfo> iterator = queryContentProviders.iterator();
                    while (iterator.hasNext()) {
                        final ProviderInfo providerInfo = iterator.next();
                        s = s + "\n[provider] " + providerInfo.name + ", [authority]: " + providerInfo.authority + ", [process]: " + providerInfo.processName + ", [enabled]: " + providerInfo.enabled;
                    }
                }
                else {
                    s += "\nNO providers are found!!!";
                }
                final Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
                launcherIntent.addCategory("android.intent.category.LAUNCHER");
                final List queryActivities = DefaultAppManager.queryActivities(this.context, launcherIntent, 0);
                if (queryActivities != null) {
                    s = s + "\nInstalled apps: ";
                    final Iterator<ResolveInfo> iterator2 = queryActivities.iterator();
                    while (iterator2.hasNext()) {
                        s = s + iterator2.next().activityInfo.packageName + ",";
                    }
                }
                else {
                    s += "\nNO installed apps are found!!!";
                }
            }
            catch (Exception ex2) {
                final String s3 = s + "\nPackage is not found!!!";
                s = s3 + QRomLog.getStackTraceString(ex2);
            }
            throw new RuntimeException("IllegalArgumentException " + s);
        }
    }
    
    /** Moves the item between workspaceItems and the folders' lists after its container changed. */
    final void relocateInMemory(final ItemInfo itemInfo, final long oldContainer) {
        final FolderInfo oldFolder = oldContainer > 0L ? (FolderInfo) this.appsGroups.get(Long.valueOf(oldContainer)) : null;
        if (oldFolder != null) {
            oldFolder.items.remove(itemInfo);
        } else if (oldContainer != itemInfo.container) {
            this.workspaceItems.remove(itemInfo);
        }
        final FolderInfo newFolder = itemInfo.isInFolder() ? (FolderInfo) this.appsGroups.get(Long.valueOf(itemInfo.container)) : null;
        if (newFolder != null) {
            if (itemInfo instanceof AppShortcut && !newFolder.items.contains(itemInfo)) {
                newFolder.items.add((AppShortcut) itemInfo);
            }
        } else if (!this.workspaceItems.contains(itemInfo)) {
            this.workspaceItems.add(itemInfo);
        }
        if (itemInfo instanceof FolderInfo) {
            this.appsGroups.put(Long.valueOf(itemInfo.itemId), itemInfo);
        }
    }

    /**
     * Moves the apps picked in the private folder's add dialog (rows read from launcher.db, matched here to the
     * items shown) into the private folder, as ItemMatchTask's results go: the callback takes them off the home
     * screen or out of their folder (addItems) and puts them into the private folder (highlightItems).
     */
    public final void addToPrivateFolder(final ArrayList items) {
        final FolderInfo privateFolder = FolderManager.getInstance().getPrivateFolder();
        if (privateFolder == null) {
            return;
        }
        final ArrayList<ItemBundle> bundles = new ArrayList<ItemBundle>();
        for (final Object o : items) {
            final AppShortcut item = this.findItem(((AppShortcut) o).packageName, ((AppShortcut) o).className);
            if (item != null && item.container != privateFolder.itemId) {
                bundles.add(new ItemBundle(item, null, item.isInFolder() ? (FolderInfo) this.appsGroups.get(Long.valueOf(item.container)) : null));
            }
        }
        final LauncherManagerCallback callbacks = this.getCallbacks();
        if (callbacks != null) {
            callbacks.addItems(bundles);
            callbacks.highlightItems(collectItems(bundles));
        }
    }


    /** Drops the item (a folder with its items) from the lists this manager keeps. */

    final void forgetInMemory(final ItemInfo itemInfo) {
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
        this.database.updatePositionAndExclude(itemInfo);
    }

    private static void resetThemeCount() {
        SettingsManager.getInstance().launcherModule.putInt("key_new_theme_count", 1);
    }
    
    /** After a load, refreshes what other apps and services put on items: partner entries, store and theme counts. */
    final void onLoadFinished() {
        this.refreshCoopEntries();
        this.updateAppstorePush();
        this.updateThemeFastlinkPush();
    }

    public final void updateThemeFastlinkPush() {

        QRomLog.d("LauncherManagerRefined", "into updateThemeFastlinkPushMessage()");
        postToWorker(new ThemeCountUpdater(this));
    }
}
