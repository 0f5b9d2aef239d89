/*
 * Runs the home screen activity and drives its startup in stages through its own Handler. onCreate
 * can stop the process when a backup was interrupted or a second instance starts; otherwise it
 * posts a splash message. That message shows the splash or no-space dialog, then chains the
 * deferred create (doCustomOnCreate) and deferred resume (doCustomOnResume) steps 100 ms apart.
 * mIsOnCreateFinished is set only at the end of doCustomOnCreate and gates most lifecycle
 * callbacks, key handlers and fragment methods, because mLauncherUI, mDragLayer and
 * mLauncherManager exist only from that point. The workspace load itself is requested with the
 * HANDLER_MESSAGE_START_LOAD message. Activity results, new intents, back and menu keys, and
 * settings changes are routed to the home screen controller and the launcher manager; sInstance
 * holds the live instance for static access.
 */
package com.tencent.qlauncher.home;

import android.support.v4.app.Fragment;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.activity.ActivityHelper;
import com.tencent.qlauncher.CheckSignatureService;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.backup.TestActivity;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.channel.ScreenLockController;
import com.tencent.qlauncher.channel.ScreenStateHelper;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.common.AppVersionStore;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qlauncher.db.ItemsOperationHelper;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.drag.DragController;
import com.tencent.qlauncher.easteregg.EasterEggListener;
import com.tencent.qlauncher.easteregg.EasterEggManager;
import com.tencent.qlauncher.easteregg.info.EggRecord;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.folder.FolderManager;
import com.tencent.qlauncher.folder.FolderPolicyTrigger;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.qlauncher.preference.HomeLauncherUtils;
import com.tencent.qlauncher.preference.UpdateManager;
import com.tencent.qlauncher.preference.classify.LauncherClassificationPreviewManager;
import com.tencent.qlauncher.qlock.QLockHelper;
import com.tencent.qlauncher.quality.QualityAppManager;
import com.tencent.qlauncher.resolver.ResolveUtil;
import com.tencent.qlauncher.resolver.ResolverActivity;
import com.tencent.qlauncher.resolver.ResolverWindowManager;
import com.tencent.qlauncher.resolver.StatListener;
import com.tencent.qlauncher.search.SearchFragment;
import com.tencent.qlauncher.search.SearchMainActivity;
import com.tencent.qlauncher.theme.controller.ThemeDataWorker;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.thirdpartycoop.animation.CustomizedConfig;
import com.tencent.qlauncher.thirdpartycoop.appupdate.QQDownloaderUpdate;
import com.tencent.qlauncher.uninstall.UninstallReporter;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.widget.WeatherDetailFragment;
import com.tencent.qlauncher.widget.clock.WeatherSettingFragment;
import com.tencent.qlauncher.widget.WeatherWidgetManager;
import com.tencent.qlauncher.widget.v2.LauncherCallback;
import com.tencent.qlauncher.widget.v2.LauncherItemView;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.MemoryCache;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.remote.launcher.LauncherRemoteConnecter;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsChangeListener;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsUtils;
import com.tencent.yiya.YiyaAlarmDialog;
import com.tencent.yiya.provider.YiyaAlarmHelper;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.view.YiyaSettingFragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * Default launcher application.
 */
public final class Launcher extends StateCachedFragmentActivity implements DialogInterface.OnDismissListener, Handler.Callback, FolderPolicyTrigger, LauncherCallback, SettingsChangeListener, EasterEggListener {

    public static final String TAG = "Launcher";
    /**
     * Read by handleMessage for messages 1002 and 1003; this class never assigns it.
     */
    static ResolverWindowManager sResolverWindow;
    private DragLayer mDragLayer;
    /**
     * Home screen controller, created in doCustomOnCreate; it is package-private so the receivers
     * in this package can read its loading state.
     */
    HomeScreenController mLauncherUI;

    /**
     * Taken from LauncherApp in doCustomOnCreate; it owns layout loading and runs the tasks posted
     * with postToWorker.
     */
    private LauncherManagerRefined mLauncherManager;
    private EasterEggManager mEasterEggManager;

    private YiyaManager mYiyaManager;

    private LauncherClassificationPreviewManager mClassifyPreviewManager;
    /**
     * Created lazily by showCircleLoadingView and reused for each later theme change.
     */
    private QubeAlertDialogV2 mLoadingDialog;

    /**
     * The request code that used for call other activity.
     */
    public static final int REQUEST_CREATE_SHORTCUT = 1;
    /**
     * On an OK result, REQUEST_PICK_SHORTCUT is chained into REQUEST_CREATE_SHORTCUT. Every code
     * other than REQUEST_SHOW_SETTING and REQUEST_PICK_SHORTCUT goes to the controller's pending
     * action queue. The two widget codes are also handled on a non-OK result, where the allocated
     * widget id is freed.
     */
    public static final int REQUEST_CREATE_APPWIDGET = 2;
    public static final int REQUEST_PICK_SHORTCUT = 3;
    public static final int REQUEST_PICK_APPWIDGET = 4;
    public static final int REQUEST_SHOW_SETTING = 5;

    /**
     * Key for dialog type.
     */
    public static final String DIALOG_TYPE_KEY = "dialog_type_key";

    /**
     * Extras read by showDialogFromOtherActivity for a DIALOG_TYPE_BROWSER_FULL_DIALOG request; a
     * missing int extra reads as -1.
     */
    public static final String DATA_REQ_MODE = "data_req_mode";
    public static final String DATA_START_TYPE = "data_start_type";
    public static final String DATA_URI = "data_uri";
    public static final String DATA_FLAG = "data_req_flag";
    public static final String DATA_EXTRA_DATA = "data_extra_data";

    /**
     * Current android system version code VERSION_CODES_JELLY_BEAN(Release 4.1(API 16))
     */
    public static final int VERSION_CODES_JELLY_BEAN = 16;

    /**
     * Key Type
     */
    public static final int DIALOG_TYPE_UNKNOWN = 0;
    public static final int DIALOG_TYPE_BROWSER_FULL_DIALOG = 1;

    /**
     * Some extra tags.
     */
    public static final String EXTRA_KEY_TAG = "Launcher.EXTRA_KEY_TAG";

    public static final String EXTRA_IS_SHOW_PUSH = "Launcher.EXTRA_IS_SHOW_PUSH";

    public static final String EXTRA_TITLE_LIST = "Launcher.EXTRA_TITLE_LIST";

    public static final String EXTRA_PROMPT_MESSAGE = "Launcher.EXTRA_PROMPT_MESSAGE";

    public static final String EXTRA_INTENT_LIST = "Launcher.EXTRA_INTENT_LIST";

    public static final String EXTRA_PACKAGE_LIST = "Launcher.EXTRA_PACKAGE_LIST";

    public static final String EXTRA_TYPES_LIST = "Launcher.EXTRA_TYPES_LIST";

    public static final String EXTRA_WEBAPPID_LIST = "Launcher.EXTRA_WEBAPPID_LIST";

    public static final String EXTRA_DOWNLOAD_LIST = "Launcher.EXTRA_DOWNLOAD_LIST";

    public static final String EXTRA_KET_FROM_BACKUP = "Launcher.EXTRA_KEY_FROM_BACKUP";

    public static final String LAUNCHER_DISABLE_LOCKSCREEN_ACTION = "Launcher.LAUNCHER_DISABLE_LOCKSCREEN_ACTION";

    public static final String ACTION_HD_ICON_DOWNLOAD_COMPLETED = AppConstants.PACKAGE_NAME
            + ".action.ACTION_HD_ICON_DOWNLOAD_COMPLETED";
    public static final String ACTION_CHECK_SETTING_PUSH_ICON = AppConstants.PACKAGE_NAME
            + ".action.ACTION_CHECK_SETTING_PUSH_ICON";
    public static final String ACTION_MARKET_UPDATE_PUSH_MSG = AppConstants.PACKAGE_NAME
            + ".action.ACTION_MARKET_UPDATE_PUSH_MSG";
    /**
     * Broadcast by every doCustomOnResume.
     */
    public static final String LAUNCHER_ON_RESUME_ACTION = AppConstants.PACKAGE_NAME
            + ".action.LAUNCHER_ON_RESUME_ACTION";

    /**
     * Handler Message Type.
     */
    public static final int HANDLER_MESSAGE_PROCESSCLEAN = 1;
    /**
     * Codes handled by handleMessage. SHOW_SPLASH, START_DELAY_ONCREATE and START_DELAY_ONRESUME
     * chain the staged startup, and START_LOAD starts the workspace load.
     */
    public static final int HANDLER_MESSAGE_CHECKING_WALLPAPER = 2;
    public static final int HANDLER_MESSAGE_APPLY_THEME_TIMEOUT = 3;
    public static final int HANDLER_MESSAGE_DAILY_STAT = 4;
    public static final int HANDLER_MESSAGE_SHOW_SPLASH = 5;
    public static final int HANDLER_MESSAGE_START_DELAY_ONCREATE = 6;
    public static final int HANDLER_MESSAGE_START_DELAY_ONRESUME = 7;
    public static final int HANDLER_MESSAGE_START_LOAD = 8;

    /**
     * Application Instance.
     */
    static Launcher sInstance = null;
    /**
     * Created in onCreate with this activity as its callback, so every message lands in
     * handleMessage on the main thread.
     */
    Handler mHandler;

    /**
     * Set by startActivityForResult for non-negative request codes. It is cleared by any result
     * handled after startup or by a home intent. While it is set, startAddShortcut and
     * startAddAppWidget do nothing.
     */
    private boolean mIsWaitingForResult;

    /**
     * Set when the search activity opens, and recomputed on each resume from the fragment on top;
     * onStop uses it to pop the search page.
     */
    private boolean mIsInSearchFragment;

    /**
     * Check whether onDestroy of this Launcher has be invoked.
     */
    private boolean mIsDestroyed;

    /**
     * Registered in doCustomOnCreate and unregistered in onDestroy, both only on the path where
     * deferred creation runs.
     */
    private final BroadcastReceiver mUserActionStatReceiver = new Launcher$UserActionStatReceiver(this);

    /**
     * Used to indicate whether this is the first time Launcher start.
     */
    private boolean mIsLauncherFirstLaunch = false;

    /**
     * Used to indicate whether to set Qlauncher as default home.
     */
    private boolean mShouldShowDefaultDialog = false;

    /**
     * Used to indicate Launcher set as default home.
     */
    private boolean mSettingDefaultDesktop = false;

    /**
     * Time of the last memory trim at TRIM_MEMORY_MODERATE or above, or -1; reportResumeDuration
     * compares it with the destroy time.
     */
    private long mLastStopTime = -1;
    /**
     * Time of the last settings open request, used to drop a repeat within 500 ms; 0 means none
     * yet.
     */
    private long mLastClickTime = 0;

    /**
     * Save some starting status.
     */
    int mActiveStatus;
    int mPendingStartState = 0;
    /**
     * True only after the set-default dialog has actually been shown. It stops showSetDefaultCover
     * and turns off the system-resolver path in applyThemeFromIntent.
     */
    boolean mIsSplashShowing = false;
    /**
     * Ensures the body of doCustomOnCreate runs once, even if its message is delivered again.
     */
    private boolean mCustomOnCreateStarted = false;
    boolean mIsOnCreateFinished = false;
    /**
     * Result of checkAppVersionChange: true when the saved app version differs from the running
     * one.
     */
    boolean mIsOverInstall = false;
    /**
     * True from onStop until the next doCustomOnResume; a home intent with the exact flag value
     * below then moves to the default screen without animation.
     */
    boolean mIsStopped = false;

    /**
     * Built by showSplashWindowIfNeeded; when it is non-null, showSplashOrStartLoad does not build
     * a second one.
     */
    SetDefaultDialog mSetDefaultDialog;

    /**
     * Only a light pass runs here; the heavy setup waits for the handler so onCreate can return
     * quickly.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        QRomLog.d("Launcher.onCreate", "into onCreate");

        LauncherUtils.applyDecorView(getWindow().getDecorView());

        super.onCreate(savedInstanceState);
        mIsDestroyed = false;
        FolderManager.getInstance().registerListener(this);

        // A disabled TestActivity component marks an interrupted backup. Unless
        // shouldStartFromBackup allows the start, the process is killed. Otherwise the component
        // is enabled again, so the next start passes this check.
        if (PackageManagerUtils.getComponentEnabled(new ComponentName(LauncherApp.getInstance(), TestActivity.class)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            if (!QubeFileUtil.shouldStartFromBackup()) {
                QRomLog.trace(TAG, "backup ing. kill launcher...");
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            } else {
                QRomLog.trace(TAG, "backup breakup launcher continue.");
                PackageManagerUtils.setComponentEnabled(new ComponentName(LauncherApp.getInstance(), TestActivity.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
        }

        ActivityHelper.init(this);
        /*
         * Start check singatrue service
         */
        startService(new Intent(this, CheckSignatureService.class));

        /*
         * Set current activity Id for statistics
         */
        StatisticsReporter.getInstance().setActivityId(1);
        // This runs before the instance check, so the stored version is updated even when this
        // start ends in the kill below.
        mIsOverInstall = checkAppVersionChange();

        // A second onCreate while sInstance is still set clears it and kills the process, so the
        // restarted process begins with sInstance null.
        if (sInstance != null) {
            sInstance = null;
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            sInstance = this;
            mHandler = new Handler(this);

            // Display metrics are updated before the layout below is inflated.
            DisplayHelper.getInstance();
            DisplayHelper.getInstance().updateMetrics();
            DisplayHelper.getInstance();
            DisplayHelper.setTranslucentStatusBar(this, true);
            DisplayHelper.getInstance();
            DisplayHelper.setTranslucentNavigationBar(this, true);


            setContentView(R.layout.launcher_main_container);

            // Startup continues on the handler with SHOW_SPLASH. That step then sends
            // START_DELAY_ONCREATE and START_DELAY_ONRESUME, 100 ms apart.
            mHandler.sendEmptyMessage(HANDLER_MESSAGE_SHOW_SPLASH);
        }
    }

    /**
     * Passed to ResolveUtil.isQlauncherDefault on each doCustomOnResume to receive the
     * default-home check result.
     */
    private StatListener mResolverListener = new SetDefaultListener(this);

    /*
     * check whether set qlauncher as default home.
     */
    public final boolean startResolverIfNeeded() {
        // Returns true only when the resolver activity was started.
        QRomLog.d("Set_default.Launcher.startResolverIfNeeded()", "into startResolverIfNeeded");
        boolean result = false;

        boolean isQlauncherDefault = ResolveUtil.isQlauncherDefault(this, null);
        boolean isAvoidResolverActive = getSharedPreferences("launcher_pref", MODE_PRIVATE).getBoolean("avoid_resolver_active", false);
        int systemId = ResolveUtil.detectManufacturer();
        // detectManufacturer returns 0 for a system it does not recognise, and the resolver is
        // started only on recognised ones.
        boolean isKnownSystem = systemId == 0 ? false : true;

        QRomLog.d("Launcher.onCreate", "isQlauncherDefault == " + isQlauncherDefault + "|isAvoidResolverActive" + isAvoidResolverActive);

        // All three conditions must hold: this launcher is not the default, avoid_resolver_active
        // is unset in launcher_pref, and the system is recognised. Example: already default gives
        // false, and no receiver is registered.
        if (!isQlauncherDefault && !isAvoidResolverActive && isKnownSystem) {

            // The receiver is registered before the resolver starts so its started broadcast is
            // not missed; it unregisters itself after the first delivery.
            IntentFilter msgFilter = new IntentFilter();
            msgFilter.addAction("com.tencent.qlauncher.resolver.ResolverActivity.action.resolver_started");
            registerReceiver(new Launcher$ResolverMsgReceiver(this), msgFilter);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, ResolverActivity.class));
            startActivity(intent);

            result = true;
        }

        return result;
    }

    /**
     * Posts HDIconUpdateCheckTask 30 s later; doCustomOnCreate calls this only on first launch or
     * after an upgrade.
     */
    private void scheduleLoadTimeout() {
        mHandler.postDelayed(new HDIconUpdateCheckTask(this), 30 * 1000L);
    }

    /**
     * Listens for both screen on and screen off; doCustomOnCreate registers it once.
     */
    private void registerScreenReceiver() {
        IntentFilter screenReceiverFilter = new IntentFilter();
        screenReceiverFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenReceiverFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mUserActionStatReceiver, screenReceiverFilter);
    }

    /**
     * Shown instead of the splash when free storage is under 32 MB; the dismiss listener receives
     * isOverInstall.
     */
    private void showNoSpaceDialog(boolean isOverInstall) {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(this, 69);
        dialog.setTitle(R.string.info);
        dialog.setMessage(R.string.no_space_left_tips);
        dialog.setButtons(android.R.string.ok, new int[0]);
        dialog.setDismissListener(new OnDismissRestoreListener(this, isOverInstall));
        dialog.show();
    }

    /**
     * show splash window or call resolver to setting default home.
     */
    void showSplashOrStartLoad(boolean isOverInstall) {

        // needShowSplash also stores the latest splash version, so any later call in this run
        // returns false.
        boolean needShowSplash = needShowSplash();

        // First launch does the following: it records the launch time and manager version, resets
        // the classify-dialog flag and marks settings as migrated. It saves channel items and
        // cached quality apps, and arms the default-home prompt shown after returning from another
        // app. Finally it clears the stored first-launch flag so this block runs once.
        if (mIsLauncherFirstLaunch) {// first start Qlauncher
            SettingsManager.getInstance().updateModule.putLong("first_launch_time", System.currentTimeMillis());
            SettingsManager.getInstance().updateModule.putInt("launcher_manager_version", 21);
            SettingsManager.getInstance().launcherModule.putBoolean("already_show_classify_dialog", false);
            SettingsManager.getInstance().launcherModule.putBoolean("is_settings_transferred", true);
            ItemsOperationHelper.saveChannelItems(LauncherApp.getInstance());
            QualityAppManager.getInstance().saveCachedApps(LauncherApp.getInstance());
            mShouldShowDefaultDialog = true;
            SettingsManager.getInstance().launcherModule.putBoolean("is_launcher_first_launch", false);
        } else {
            // Installs without first_load_finished take it from had_classified; refreshWorkspace
            // uses it to choose between full layout init and reload.
            if (!SettingsManager.getInstance().launcherModule.hasKey("first_load_finished")) {
                // migrate settings based on last settings
                SettingsManager.getInstance().launcherModule.putBoolean("first_load_finished",
                                                         SettingsManager.getInstance().launcherModule.getBoolean("had_classified"));
            }
        }

        QRomLog.trace("LauncherLoad", "showSplashButtonOrStartLoad mIsLauncherFirstLaunch: " + mIsLauncherFirstLaunch +
                                  " needShowSplash: " + needShowSplash + " splashIsShown: " + mIsSplashShowing);

        // By operator precedence this reads as (not first launch, no new splash and no splash
        // showing) OR the splash is disabled by customization; either case loads the workspace at
        // once.
        if (!mIsLauncherFirstLaunch && !needShowSplash && !mIsSplashShowing ||
                !CustomizedConfig.getBoolean("customized_bool_splash_visble", true)) {
            // show UI
            mHandler.sendEmptyMessage(HANDLER_MESSAGE_START_LOAD);
        } else {
            // The drag layer is hidden while the splash path runs.
            mDragLayer.setVisibility(View.GONE);
            // Only a non-system install in a Chinese locale goes through the splash; any other
            // loads directly.
            if (!LauncherApp.isSystemApp(this) && ChannelBranchManager.isChineseLocale()) {
                if (mSetDefaultDialog == null) {
                    showSplashWindowIfNeeded(isOverInstall);
                }

                dismissSplash();
            } else {
                mHandler.sendEmptyMessage(HANDLER_MESSAGE_START_LOAD);
            }
        }
    }

    /**
     * The dialog is built when a splash is due and enabled, but shown only for a non-system
     * install in a Chinese locale. Either way the method then returns without reaching the cover
     * path.
     */
    void showSplashWindowIfNeeded(boolean isOverInstall) {
        boolean needShowSplash = needShowSplash();

        QRomLog.trace("LauncherLoad", "showSplashWindowIfNeeded mIsLauncherFirstLaunch: " + mIsLauncherFirstLaunch +
                                  " needShowSplash: " + needShowSplash);

        if (mIsLauncherFirstLaunch || needShowSplash) {
            if (CustomizedConfig.getBoolean("customized_bool_splash_visble", true)) {
                mSetDefaultDialog = new SetDefaultDialog(sInstance, new ResolverCallback(this));
                mSetDefaultDialog.setOnDismissListener(new OnDismissResetListener(this));
                mSetDefaultDialog.setOnKeyListener(new SearchKeyListener(this));

                if (!LauncherApp.isSystemApp(sInstance) && ChannelBranchManager.isChineseLocale()) {
                    mIsSplashShowing = true;
                    mSetDefaultDialog.show();
                }

                return;
            }
        }

        // Reached when no splash is due or customization disables it.
        QRomLog.d("Set_default.Launcher.showSplashWindowIfNeeded", "into showSplashWindowIfNeeded:");
        showSetDefaultCover();
    }

    /**
     * Hides the dialog's cover without dismissing the dialog; a null dialog does nothing.
     */
    private void dismissSplash() {
        if (mSetDefaultDialog != null) {
            mSetDefaultDialog.hideCover();
        }
    }

    /**
     * Results that arrive before deferred creation finishes are dropped, and mIsWaitingForResult
     * stays set. Any exception during the handling below is logged and swallowed.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!mIsOnCreateFinished) {
            return;
        }

        mIsWaitingForResult = false;
        try {
            if (RESULT_OK == resultCode) {
                switch (requestCode) {
                    case REQUEST_SHOW_SETTING:
                        if (data == null) {
                            break;
                        }

                        // The settings and search activities report the chosen item through
                        // setting_item_key; a missing extra reads as -1 and matches no case.
                        int itemId = data.getIntExtra("setting_item_key", -1);
                        switch (itemId) {
                            case SettingsActivity.SETTING_ITEM_KEY_ADD_SHORTCUT:
                                startAddShortcut();
                                break;
                            case SettingsActivity.SETTING_ITEM_KEY_CLASSIFY_NEWADD:
                                mClassifyPreviewManager.applyClassifyMode(5);
                                break;
                            case SettingsActivity.SETTING_ITEM_KEY_CLASSIFY_ALL:
                                mClassifyPreviewManager.applyClassifyMode(6);
                                break;
                            case SettingsActivity.SETTING_ITEM_KEY_CLASSIFY_OFF:
                                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_140");
                                SettingsManager.getInstance().launcherModule.putInt("classify_type", 3);
                                SettingsManager.getInstance().launcherModule.putBoolean("classify_canceled", true);
                                mLauncherManager.refreshLayout();
                                break;
                            case SettingsActivity.SETTING_ITEM_KEY_PRIVATE_FOLDER:
                                boolean openPrivactFolder_needInputAuth = data.getBooleanExtra("private_folder_need_input_auth", false);
                                mLauncherUI.openPrivateFolder(openPrivactFolder_needInputAuth);
                                break;
                            case 8:
                                SettingsManager.getInstance().launcherModule.putInt("classify_type", 4);
                                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_139");
                                mLauncherManager.refreshLayout();
                                break;
                            // The flag is set first, so resetSettingDefaultDesktop on a later
                            // resume can count a successful switch.
                            case SettingsActivity.SETTING_ITEM_KEY_SET_DEFAULT_HOME:
                                setSettingDefaultDesktop(true);
                                startSetDefaultHome();
                                break;
                            case SettingsActivity.SETTING_ITEM_KEY_SHOW_DIALOG_ON_LAUNCHER:
                                showDialogFromOtherActivity(data);
                                break;
                            case SettingsActivity.SETTING_ITEM_KEY_YIYA_SETTING:
                                LauncherApp.getInstance().getYiyaConfigManager(); // the assistant's settings are read through it
                                // The manager is built without showing its page, so the settings
                                // fragment below has a manager to attach to.
                                yiyaCreate(false);
                                mYiyaManager.showFragment(new YiyaSettingFragment(mYiyaManager), true);
                                break;
                            case SettingsActivity.SETTING_ITEM_KEY_DESKTOP_LAYOUT_TYPE:
                                // Missing extras default to a 4x4 workspace and a 4x1 dock.
                                int workspaceXCount = data.getIntExtra("desktop_layout_workspace_x_count", 4);
                                int workspaceYCount = data.getIntExtra("desktop_layout_workspace_Y_count", 4);
                                int dockbarXCount = data.getIntExtra("desktop_layout_dockbar_x_count", 4);
                                int dockbarYCount = data.getIntExtra("desktop_layout_dockbar_Y_count", 1);

                                // Widening the grid beyond the current column count flags a
                                // pending menu refresh before the resize is applied.
                                if (workspaceXCount > LauncherManagerRefined.getWorkspaceXCount()) {
                                    mLauncherUI.setPendingMenuRefresh(true);
                                }
                                mLauncherManager.onWorkspaceResized(workspaceXCount, workspaceYCount, dockbarXCount, dockbarYCount);
                                break;
                        }
                        break;
                    case REQUEST_PICK_SHORTCUT:
                        // The picker answers the chosen app's create-shortcut intent: that app makes the
                        // shortcut, which comes back as REQUEST_CREATE_SHORTCUT.
                        if (data != null) {
                            startActivityForResultSafely(data, REQUEST_CREATE_SHORTCUT);
                        }
                        break;
                    default:
                        // Any other OK result, such as a created shortcut or a picked widget, is
                        // queued on the controller.
                        mLauncherUI.queuePendingAction(requestCode, data);
                        break;

                }
            } else {
                // When a widget pick or configure is cancelled or fails, the id allocated in
                // startAddAppWidget is released. A null intent or a missing extra gives -1, and
                // nothing is deleted.
                switch (requestCode) {
                    case REQUEST_PICK_APPWIDGET:
                    case REQUEST_CREATE_APPWIDGET:
                        int requestId = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                        if (requestId != -1) {
                            mLauncherUI.getWidgetHost().deleteAppWidgetId(requestId);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            QRomLog.e(TAG, "error occurs when onActivityResult: " + e.getMessage());
        }
    }

    /**
     * Also checked here because this can be reached from onActivityResult paths.
     */
    private void showDialogFromOtherActivity(Intent data) {
        if (!mIsOnCreateFinished) {
            return;
        }

        try {
            // If the intent has no extras, getExtras returns null and the exception is caught
            // below, so no dialog is shown.
            int type = data.getExtras().getInt(DIALOG_TYPE_KEY, DIALOG_TYPE_UNKNOWN);
            switch (type) {
                case DIALOG_TYPE_BROWSER_FULL_DIALOG:
                    int reqMode = data.getExtras().getInt(DATA_REQ_MODE, -1);
                    int startType = data.getExtras().getInt(DATA_START_TYPE, -1);
                    Uri url = data.getData();
                    int reqFlag = data.getExtras().getInt(DATA_FLAG, -1);
                    Bundle extraData = data.getExtras().getBundle(DATA_EXTRA_DATA);
                    // Missing ints arrive as -1 and a missing bundle as null; they are passed on
                    // as they are.
                    HomeScreenController.showDialogForRequest(this, reqMode, startType, url, reqFlag, extraData);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            QRomLog.e(TAG, "error occurs when showDialogFromOtherActivity: " + e.getMessage());
        }
    }

    /**
     * Before deferred creation finishes, resume work is left to the START_DELAY_ONRESUME message,
     * which calls doCustomOnResume itself.
     */
    @Override
    protected final void onResume() {

        QRomLog.d("Set_default.Launcher.onResume()", "into onResume");
        StatisticsReporter.onActivityResume();

        super.onResume();
        if (!mIsOnCreateFinished) {
            return;
        } else {
            QRomLog.d("Set_default.Launcher.onResume()", "mIsOnCreateFinished:" + mIsOnCreateFinished);
            doCustomOnResume();
        }

    }

    /**
     * @param settingDefaultDesktop
     *            the settingDefaultDesktop to set
     */
    public final void setSettingDefaultDesktop(boolean settingDefaultDesktop) {
        mSettingDefaultDesktop = settingDefaultDesktop;
    }

    /**
     * Reset the status of setting default desktop flag.
     */
    private void resetSettingDefaultDesktop() {
        // A success is counted only when the system's default home now resolves to this package.
        // Otherwise the flag stays set and is checked again on the next resume.
        if (mSettingDefaultDesktop) {
            ComponentName homeComponent = HomeLauncherUtils.getDefaultHomeComponent(LauncherApp.getInstance().getPackageManager());
            if (homeComponent != null && homeComponent.getPackageName().equals(getPackageName())) {
                mSettingDefaultDesktop = false;
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_105");
            }
        }
    }

    /**
     * Nothing beyond super runs until deferred creation has finished.
     */
    @Override
    protected final void onPause() {
        super.onPause();
        if (mIsOnCreateFinished) {
            // While the helper reports active, the lock controller is disabled with mode 0;
            // doCustomOnResume sets it back to enabled with mode 1.
            ScreenStateHelper.refresh();
            if (ScreenStateHelper.isActive()) {
                ScreenLockController.setEnabled(this, false);
                ScreenLockController.setMode(this, 0);
            }

            // Cache cleanup fires only after 180000 ms, three minutes away; doCustomOnResume
            // removes this message, so a quicker return cancels it.
            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_PROCESSCLEAN, 180000L);
            // The wallpaper check fires after 2 s on a low-end device and 3 s otherwise. A
            // screen-off broadcast removes it and runs the load at once.
            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_CHECKING_WALLPAPER, (LauncherUtils.isLowEndDevice() ? 2 : 3) * 1000);
            mLauncherUI.onPauseHome();
            if (mYiyaManager != null && getDragLayer().isOverlayShown()) {
                mYiyaManager.pause();
            }

            LauncherRemoteConnecter remote = LauncherApp.getInstance().getLauncherRemoteConnecter();
            if (remote != null) {
                remote.notifyLauncherPaused();
            }

            StatisticsReporter.onActivityPause();
        }
    }

    /**
     * The cover removal and active_status update run even before deferred creation finishes; the
     * rest waits for it.
     */
    @Override
    protected final void onStop() {
        super.onStop();

        if (ResolverActivity.isSetDefaultCover()) {
            ResolverActivity.removeView();
        }

        mIsStopped = true;

        // An active_status of 0 or 2 becomes 1. showSetDefaultCover posts the resolver only when
        // the status is 1.
        int activeStatus = SettingsManager.getInstance().launcherModule.getInt("active_status");
        QRomLog.d("Set_default.Launcher.onStop", "activeStatus:" + activeStatus);
        if (activeStatus == 2 || activeStatus == 0) {
            QRomLog.d("Set_default.Launcher.onStop", "close KEY_ACTIVE_START trigger");
            SettingsManager.getInstance().launcherModule.putInt("active_status", 1);
        }

        if (!mIsOnCreateFinished) {
            return;
        }

        // Leaving while on the search page pops it, unless the search fragment set exitRequested
        // or backRequested. In that case only those one-shot flags are cleared and the page stays.
        if (mIsInSearchFragment) {
            if (SearchFragment.exitRequested || SearchFragment.backRequested) {
                if (SearchFragment.exitRequested) {
                    SearchFragment.exitRequested = false;
                }
                if (SearchFragment.backRequested) {
                    SearchFragment.backRequested = false;
                }
            } else {
                mIsInSearchFragment = false;
                popFragment();
            }
        }
        QRomLog.i(TAG + ".onStop", "init onStop()");
        // Schedules a folder check 30 s later and the daily statistics check 3 s later.
        FolderManager.getInstance().scheduleCheck(30000L);
        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_DAILY_STAT, 3000L);
    }

    /**
     * The folder check is rescheduled on each start once creation is done.
     */
    @Override
    protected final void onStart() {
        super.onStart();
        QRomLog.i("Set_default.Launcher.onStart", "init onStart()");
        if (!mIsOnCreateFinished) {
            return;
        }

        FolderManager.getInstance().scheduleCheck(-1L);
    }

    /**
     * Does nothing while the splash dialog is showing.
     */
    public final void showSetDefaultCover() {

        QRomLog.d("Set_default.Launcher.showSetDefaultCover", "into showSetDefaultCover:");

        if (mIsSplashShowing) {
            return;
        }

        int activeStatus = SettingsManager.getInstance().launcherModule.getInt("active_status", 0);
        QRomLog.d("Set_default.Launcher.showSetDefaultCover", "isActiveStart:" + activeStatus);
        // Status 0 does nothing. Status 1 posts the resolver one second later unless this launcher
        // is already the default, and any other value does nothing.
        if (activeStatus == 0) {
            return;
        }

        if (activeStatus == 1) {
            if (!ResolveUtil.isQlauncherDefault(this, null)) {
                mHandler.postDelayed(new ShowResolverRunnable(this), 1000);
            }
        }
    }

    /**
     * Before deferred creation, super is skipped too, so no state is saved.
     */
    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        if (!mIsOnCreateFinished) {
            return;
        }

        // The folder is closed and secondary items are collected from the workspace before the
        // memory cache is cleared and state saved.
        mLauncherUI.closeFolder(false);
        mLauncherManager.collectSecondaryItems(mLauncherUI.getWorkspace().getAllItems());
        // just clear all cache in memory
        MemoryCache.getInstance().clear();
        super.onSaveInstanceState(outState);
    }

    /*
     * Ensure view are not null.
     */
    @Override
    protected final void onRestoreInstanceState(Bundle state) {
        // A failure while restoring state is logged instead of crashing the launcher.
        try {
            super.onRestoreInstanceState(state);
        } catch (Throwable e) {
            QRomLog.e(TAG, e);
        }
    }

    /**
     * At TRIM_MEMORY_MODERATE or worse, it first closes the overlay and trims the assistant if the
     * UI exists. It then kills the process named package plus :wallpaper, clears the memory cache,
     * requests a GC and records the time for reportResumeDuration.
     */
    @Override
    public final void onTrimMemory(int level) {
        QRomLog.trace(TAG, "onTrimMemory() level = " + level);
        if (level >= TRIM_MEMORY_MODERATE) {
            if (mIsOnCreateFinished) {
                if (mDragLayer.isOverlayShown()) {
                    mDragLayer.setOverlayState(0);
                }
                if (mYiyaManager != null) {
                    mYiyaManager.trimMemory();
                }
            }
            MemoryEngine.killProcessByName(this, getPackageName() + ":wallpaper");
            MemoryCache.getInstance().clear();
            System.gc();
            mLastStopTime = System.currentTimeMillis();
        }
        super.onTrimMemory(level);
    }

    /**
     * Static helper to get the launcher instance
     */
    public static Launcher getInstance() {
        return sInstance;
    }

    public final DragLayer getDragLayer() {
        return mDragLayer;
    }

    /**
     * These delegates need mLauncherUI, which exists only after doCustomOnCreate.
     */
    public final Workspace getWorkspace() {
        return mLauncherUI.getWorkspace();
    }

    public final DragController getDragController() {
        return mLauncherUI.getDragController();
    }

    public final Hotseat getHotseat() {
        return mLauncherUI.getHotseat();
    }

    public final boolean isHotseatLayout(View layout) {
        return mLauncherUI.isHotseatView(layout);
    }

    public final HomeScreenController getLauncherUI() {
        return mLauncherUI;
    }

    public final YiyaManager getYiyaManager() {
        return mYiyaManager;
    }

    public final void setYiyaManager(YiyaManager manager) {
        mYiyaManager = manager;
    }

    /** Creates the assistant over the drag layer when there is none yet; show opens its page. */
    public final void yiyaCreate(boolean show) {
        // Reuses an existing manager, so repeated calls never build a second one over the drag
        // layer.
        if (mYiyaManager == null) {
            mYiyaManager = new YiyaManager(this, getDragLayer());
        }
        if (show) {
            mYiyaManager.show();
        }
    }

    /**
     * Whether the splash version is newer than the last shown one; records the new version.
     */
    private boolean needShowSplash() {
        // Example: a stored -1 (never shown) with a resource value of 3 stores 3 and returns true;
        // the next call compares 3 < 3 and returns false.
        boolean needShowSplash = false;
        int version = SettingsManager.getInstance().launcherModule.getInt("splash_screen_version", -1);
        int latestVersion = getResources().getInteger(R.integer.splash_version);
        if (version < latestVersion) {
            SettingsManager.getInstance().launcherModule.putInt("splash_screen_version", latestVersion);
            needShowSplash = true;
        }
        return needShowSplash;
    }

    /**
     * Performs the same version bump as needShowSplash without a result; doCustomOnCreate calls it
     * only after an upgrade.
     */
    private void updateStageAnimationVersion() {
        int version = SettingsManager.getInstance().launcherModule.getInt("stage_animation_play_version", -1);
        int latestVersion = getResources().getInteger(R.integer.stage_animation_play_version);
        if (version < latestVersion) {
            SettingsManager.getInstance().launcherModule.putInt("stage_animation_play_version", latestVersion);
        }
    }

    /**
     * Intercepts call, number and d-pad center keys.
     */
    @Override
    public final boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Long-press MENU is consumed before any other check.
        if ((keyCode == KeyEvent.KEYCODE_MENU) && event.isLongPress()) {
            return true;
        }

        boolean processed = false;
        // Before deferred creation, every key is reported as handled and none reaches super.
        if (!mIsOnCreateFinished) {
            processed = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_CALL || isNumberKey(keyCode)) {
                DefaultAppManager defaultAppManager = DefaultAppManager.getInstance();
                if (defaultAppManager != null) {
                    // Dial keys open the default dialer, and the launch result is returned
                    // directly. With no DefaultAppManager the key falls through to super.
                    Intent intent = defaultAppManager.getDialIntent();
                    return startActivitySafely(intent, null);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                Workspace workspace = getWorkspace();
                // D-pad center snaps the workspace back onto its current page.
                workspace.snapToPage(workspace.getCurrentScreen());
                processed = true;
            }

            if (!processed) {
                processed = super.onKeyDown(keyCode, event);
            }
        }

        return processed;
    }

    /**
     * Whether the key is a dial pad key.
     */
    private static boolean isNumberKey(int keyCode) {
        // Example: KEYCODE_5 or KEYCODE_POUND gives true, while KEYCODE_PLUS gives false.
        return (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                || keyCode == KeyEvent.KEYCODE_STAR
                || keyCode == KeyEvent.KEYCODE_POUND;
    }

    /**
     * @return true if showing other things instead of HomeScreen
     */
    public final boolean isShowingFragment() {
        // Checks the fragment in android.R.id.content; getCurrentFragment returns null while
        // destroying, which reads as false.
        Fragment fragment = getCurrentFragment();
        return fragment != null ? fragment.isVisible() : false;
    }

    /**
     * if desktop menu, feedback layout are showing, return true.
     */
    public final boolean isShowingPopViews() {
        // False before deferred creation; after it, true while the desktop menu or feedback is up.
        if (!mIsOnCreateFinished) {
            return false;
        } else {
            return mLauncherUI.isDesktopMenuShowing() || mLauncherUI.isFeedbackShowing();
        }
    }

    public final void removeAllFragments() {
        if (!mIsOnCreateFinished) {
            return;
        } else {
            // Pops the back stack one entry at a time until popBackStackImmediate finds nothing or
            // destroying is set; an exception is printed and ends the loop.
            try {
                while (!destroying && getSupportFragmentManager().popBackStackImmediate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // QubeInitRunnable runs 200 ms later, posted on the drag layer.
            mDragLayer.postDelayed(new QubeInitRunnable(this), 200);
        }
    }

    /**
     * Fragments cover the whole window content and go onto the back stack, so back or popFragment
     * removes them. The call is ignored before creation or while destroying.
     */
    public final void addFragment(Fragment fragment) {
        if (!mIsOnCreateFinished || destroying) {
            return;
        }

        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    public final void addFragment(Fragment fragment, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        if (!mIsOnCreateFinished || destroying) {
            return;
        }

        getSupportFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim).add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    /**
     * Replaces the content container's fragment but still records a back-stack entry, so back
     * restores the previous one.
     */
    public final void replaceFragment(Fragment fragment, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        if (!mIsOnCreateFinished || destroying) {
            return;
        }

        getSupportFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim).replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    /**
     * If there is a fragment, pop it, and return true if there is fragment. Otherwise, return
     * false.
     * @return
     */
    public final boolean popFragment() {
        // Returns true when something was popped or the search page went back in its own history.
        if (!mIsOnCreateFinished) {
            return false;
        }

        Fragment f = getCurrentFragment();
        // The search page consumes back for its own history first. Only when it cannot go back is
        // the search flag cleared and the fragment popped.
        if (f != null && f instanceof SearchFragment) {
            SearchFragment sf = (SearchFragment) f;
            if (sf.canGoBack()) {
                sf.goBack();
                return true;
            }
            mIsInSearchFragment = false;
        }

        // Leaving a weather page tells weather listeners to refresh.
        if (f != null && (f instanceof WeatherDetailFragment || f instanceof WeatherSettingFragment)) {
            WeatherWidgetManager.getInstance().notifyListenerRefresh();
        }

        int count = getSupportFragmentManager().getBackStackEntryCount();
        // Returns false while destroying or with an empty back stack; otherwise it returns the
        // result of the immediate pop.
        return destroying || count == 0 ? false : getSupportFragmentManager().popBackStackImmediate();
    }

    public final Fragment getCurrentFragment() {
        return (destroying) ? null : getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * The drag layer's resources are released only when deferred creation ran.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!mIsOnCreateFinished) {
            return;
        }
        getDragLayer().releaseResources();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    public final void onNewIntent(Intent intent) {
        // A null intent, or an intent that arrives before deferred creation, is ignored entirely.
        super.onNewIntent(intent);
        if (intent == null || !mIsOnCreateFinished) {
            return;
        }

        // Theme extras in any new intent can switch the theme; true is passed as isSystemResoler,
        // unlike the false passed from doCustomOnCreate.
        applyThemeFromIntent(intent, true);

        // An intent carrying both label and time extras shows the alarm dialog over the lock
        // screen.
        showYiyaAlarmIfNeeded(intent);
        try {
            if (intent.getBooleanExtra(Launcher.EXTRA_KET_FROM_BACKUP, false)) {
                SettingsManager.getInstance().launcherModule.putBoolean("start_launcher_from_backup", true);
            }
        } catch (Exception e) {
            QRomLog.e(TAG, "error occurs : " + e.getMessage());
        }
        String action = intent.getAction();
        // For an upgrade notification, key_package_type selects the upgrade detail page; -1 only
        // records the type.
        if (UpdateManager.upgradeAction.equals(action)) {
            int packageType = -1;
            try {
                packageType = intent.getIntExtra("key_package_type", -1);
            } catch (Exception e) {
                QRomLog.e(TAG, "error occurs : " + e.getMessage());
            }
            openVersionUpgradeDetail(packageType);
        } else if (AppConstants.PUSH_TIPS_ACTION.equals(intent.getAction())) {
            String url = null;
            try {
                url = intent.getStringExtra("launcher_push_tips_url");
            } catch (Exception e) {
                QRomLog.e(TAG, "error occurs : " + e.getMessage());
            }
            if (!TextUtils.isEmpty(url)) {
                SearchUtils.openUrl(this, url);
            }
        } else if (Intent.ACTION_MAIN.equals(intent.getAction()) || "com.tencent.qlauncher.action.QLOCK".equals(intent.getAction())) {
            resetWaitingForResult();
            mLauncherUI.showStateDialog();
            // Recorded before the fragments are removed, so the scroll logic below still knows one
            // was showing and leaves the workspace where it is.
            boolean inFragmentBeforeScrollUp = isShowingFragment();
            if (inFragmentBeforeScrollUp) {
                removeAllFragments();
            }

            // scrollToHome is true only when the intent lacks FLAG_ACTIVITY_BROUGHT_TO_FRONT,
            // meaning the launcher was not brought forward from another task.
            boolean scrollToHome = ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            Folder folder = getWorkspace().getOpenFolder();
            if (mLauncherUI.isDesktopMenuShowing()) {
                mLauncherUI.onMenuSelected(0);
            } else if (mLauncherUI.isFeedbackShowing()) {
                mLauncherUI.hideFeedback();
            } else if (folder != null) {
                mLauncherUI.closeFolder(false);
            } else if (getDragLayer().isOverlayShown()) {
                // The overlay is closed only when the default home component belongs to this
                // package or to the second package listed. In that case the assistant resets and
                // the workspace returns to its default screen.
                ComponentName component = HomeLauncherUtils.getDefaultHomeComponent(LauncherApp.getInstance().getPackageManager());
                if (mYiyaManager != null && component != null) {
                    String packageName = component.getPackageName();
                    if (packageName.equals(getPackageName()) || packageName.equals("com.tencent.qlock")) {
                        mYiyaManager.reset();
                        getDragLayer().setOverlayState(0);
                        getWorkspace().moveToDefaultScreen(true);
                    }
                }
            } else if (getWorkspace().isSwitchingPages()) {
                mLauncherUI.exitScreenEditing(true, 0);
            } else {
                getWorkspace().clearTouchState();

                if (scrollToHome && !getWorkspace().isPageMoving() && folder == null) {
                    if (!inFragmentBeforeScrollUp) {
                        getWorkspace().moveToDefaultScreen(true);
                    }
                } else if (intent.getFlags() == 12582912 && !inFragmentBeforeScrollUp) {
                    if (mIsStopped) {
                        getWorkspace().moveToDefaultScreen(false);
                    } else {
                        getWorkspace().moveToDefaultScreen(true);
                    }
                }
                QRomLog.d(TAG, "intent flag=" + intent.getFlags() + ", info=" + intent.toString());
            }

            // Any soft keyboard still open on the window is hidden.
            View peekView = getWindow().peekDecorView();
            if (peekView != null && peekView.getWindowToken() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(peekView.getWindowToken(), 0);
            }
        } else if ("com.tencent.qlauncher.action.ACTION_START_YIYA".equals(action)) {
            // The assistant action jumps to page 0 and lets the controller prepare. It then clears
            // the overlay and shows the assistant, creating it if needed.
            if (mLauncherUI != null) {
                getWorkspace().setCurrentPage(0);
                mLauncherUI.prepareForYiya();
            }
            getDragLayer().clearOverlay();
            yiyaCreate(true);
        }
    }

    public final boolean isLauncherDestroyed() {
        return mIsDestroyed;
    }

    /**
     * Cleanup that exists from onCreate runs first. The receiver, controller and assistant cleanup
     * only runs when deferred creation built them.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        mIsDestroyed = true;
        // Runs before references are cleared; reportResumeDuration also resets mLastStopTime.
        reportResumeDuration();
        SettingsManager.getInstance().removeListener(this);

        // The static reference is cleared only while it still points at this instance.
        if (sInstance == this) {
            sInstance = null;
        }
        mHandler.removeMessages(HANDLER_MESSAGE_PROCESSCLEAN);
        TextKeyListener.getInstance().release();
        if (!mIsOnCreateFinished) {
            return;
        }

        unregisterReceiver(mUserActionStatReceiver);
        mLauncherUI.onDestroyHome();
        mClassifyPreviewManager.setCallback(null);

        if (mYiyaManager != null) {
            mYiyaManager.release();
            mYiyaManager = null;
        }
    }

    /**
     * Reports a destroy that comes less than 3 minutes after a memory trim. Example: trimmed at t
     * and destroyed at t+60 s gives 60000 < 180000, so it reports.
     */
    private void reportResumeDuration() {
        if (mLastStopTime > 0 && System.currentTimeMillis() - mLastStopTime < 3 * 60 * 1000) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_275");
        }

        mLastStopTime = -1;
    }

    /**
     * Only non-negative codes set mIsWaitingForResult, and CALL_PRIVILEGED is rewritten to CALL
     * before the start.
     */
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        if (requestCode >= 0) {
            mIsWaitingForResult = true;
        }

        replaceCallPrivilegedAction(intent);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * A native-type shortcut only gets a toast and is not uninstalled.
     */
    public final void startApplicationUninstallActivity(AppShortcut shortcut) {
        if (shortcut.isNativeType()) {
            Toast.makeText(this, R.string.uninstall_system_app_text, Toast.LENGTH_SHORT).show();
        } else {
            if (shortcut.packageName.equalsIgnoreCase("com.tencent.android.qqdownloader")) {
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_489");
            }

            // Packages accepted by the supported-downloader check get a confirmation dialog, whose
            // OK listener handles removal. Every other package goes straight to the system
            // ACTION_DELETE screen.
            if (shortcut != null && QQDownloaderUpdate.isSupportedQQDownloader(shortcut.packageName)) {
                QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(this, 133);
                dialog.setTitle(R.string.delete_yyb_title);
                dialog.setMessage(R.string.delete_yyb_tint);
                dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
                dialog.setButtonListeners(new UninstallClickListener(this, shortcut, dialog), new View.OnClickListener[]{new CancelClickListener(this, dialog)});
                dialog.setDismissListener(new LauncherDismissListener(this));

                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_490");

                dialog.show();
            } else {
                // Uri.fromParts puts className in the fragment, giving package:pkg#class; the
                // screen opens in a new task kept out of recents.
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", shortcut.packageName, shortcut.className));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivitySafely(intent, null);
            }
        }
    }

    /**
     * Package of the last shortcut launched through startActivitySafely; doCustomOnResume uses it
     * to detect a return from another app.
     */
    private String mCurrentActivityPackageName;

    public final boolean startActivitySafely(Intent intent, Object tag) {
        boolean status = false;

        QRomLog.trace(TAG, "===cddlauncher startActivitySafely===");

        // The flag is added to the caller's own intent object, so every launch through here uses a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // Only an AppShortcut tag updates the package; any other tag keeps the previous value.
            if (tag instanceof AppShortcut) {
                mCurrentActivityPackageName = ((AppShortcut) tag).packageName;
            }

            QRomLog.trace(TAG, "cdd===launcher mCurrentActivityPackageName=" + mCurrentActivityPackageName);

            startActivity(intent);
            QRomLog.trace(TAG, "cdd===launcher startActivitySafely return true=");
            return true;
        } catch (ActivityNotFoundException exception) {
            QRomLog.trace(TAG, "cdd===ActivityNotFoundException exception=");
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            QRomLog.e(TAG, exception);
        } catch (SecurityException exception) {
            QRomLog.trace(TAG, "cdd===SecurityException exception=");
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            QRomLog.e(TAG, exception);
        } catch (RuntimeException exception) {
            QRomLog.trace(TAG, "cdd===RuntimeException exception=");
            Toast.makeText(this, R.string.activity_open_faild, Toast.LENGTH_SHORT).show();
            QRomLog.e(TAG, exception);
        }
        QRomLog.trace(TAG, "cdd===launcher startActivitySafely return false=");
        return status;
    }

    /**
     * Shows the same toasts as startActivitySafely on failure, but returns nothing.
     */
    public final void startActivityForResultSafely(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            QRomLog.e(TAG, exception);
        } catch (SecurityException exception) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            QRomLog.e(TAG, exception);
        } catch (RuntimeException exception) {
            Toast.makeText(this, R.string.activity_open_faild, Toast.LENGTH_SHORT).show();
            QRomLog.e(TAG, exception);
        }
    }

    /**
     * Search opens as its own activity under REQUEST_SHOW_SETTING, so its result goes through the
     * settings item switch in onActivityResult, for example to show a dialog.
     */
    public final void onStartSearch() {
        Intent intent = new Intent(sInstance, SearchMainActivity.class);
        intent.putExtra("entry_from", "from_icon");
        sInstance.startActivityForResultSafely(intent, REQUEST_SHOW_SETTING);
        mIsInSearchFragment = true;
    }

    /*
     * is in search fragment.
     */
    public final boolean isInSearchFragment() {
        return mIsInSearchFragment;
    }

    /**
     * open settings.
     */
    final void openMainSetting() {
        // A second call within 500 ms of the last one is ignored; each call still updates the
        // click time.
        if (!checkAndRecordClick()) {
            openSetting("key_setting_main");
        }
    }

    /**
     * Check workspace loading status.
     */
    public final boolean getWorkspaceLoading() {
        // Reports loading until deferred creation finishes. After that it returns the controller's
        // isLoading, or false when there is no controller.
        if (!mIsOnCreateFinished) {
            return true;
        } else {
            return mLauncherUI != null && mLauncherUI.isLoading() ? mLauncherUI.isLoading() : false;
        }
    }

    final void openSystemSettings() {
        startActivitySafely(new Intent(Settings.ACTION_SETTINGS), null);
    }

    /**
     * Start add shortcut activity.
     */
    public final void startAddShortcut() {
        // Only one request at a time: the call is ignored while another result is pending.
        if (mIsWaitingForResult || !mIsOnCreateFinished) {
            return;
        }

        Intent intent = new Intent(this, ShortcutPickerActivity.class);
        startActivityForResultSafely(intent, REQUEST_PICK_SHORTCUT);
    }

    public final void startAddAppWidget() {
        if (mIsWaitingForResult || !mIsOnCreateFinished) {
            return;
        }

        // The id is allocated before the pick and travels in the intent; onActivityResult frees it
        // if the pick is cancelled.
        int requestId = mLauncherUI.getWidgetHost().allocateAppWidgetId();
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, requestId);
        startActivityForResultSafely(intent, REQUEST_PICK_APPWIDGET);
    }

    /**
     * With no default home component, startHomeActivity is used; with one already set,
     * startHomeSwitch is used.
     */
    public final void startSetDefaultHome() {
        ComponentName component = HomeLauncherUtils.getDefaultHomeComponent(LauncherApp.getInstance().getPackageManager());
        if (component == null) {
            HomeLauncherUtils.startHomeActivity(this);
        } else {
            HomeLauncherUtils.startHomeSwitch(this);
        }
    }

    /**
     * Every trackball event is consumed and never reaches the views.
     */
    @Override
    public final boolean dispatchTrackballEvent(MotionEvent ev) {
        return true;
    }

    /**
     * HOME key down and up are consumed here; every other key goes through normal dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HOME:
                    return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HOME:
                    return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * The menu key drives the launcher's own desktop menu, and most paths return false. An open
     * menu is closed, while loading, the overlay or a scrolled drag layer blocks it; otherwise the
     * menu opens. True is returned only while feedback, classify or preview is active.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (!mIsOnCreateFinished || isShowingFragment()) {
            return false;
        } else {
            Folder folder = mLauncherUI.getWorkspace().getOpenFolder();
            if (folder != null || mLauncherUI.isEditMode()) {
                return false;
            }

            if (mLauncherUI.isFeedbackShowing() || mLauncherUI.isClassifyActive() || mLauncherUI.isPreviewFlagged()) {
                return true;
            }

            if (mLauncherUI.isDesktopMenuShowing() || mLauncherUI.isLoading() || getDragLayer().isOverlayShown() || getDragLayer().getScrollX() != 0) {
                if (mLauncherUI.isDesktopMenuShowing()) {
                    mLauncherUI.onMenuSelected(0);
                }

                return false;
            } else {
                mLauncherUI.showDesktopMenu(true);
                return false;
            }
        }
    }

    /**
     * Back closes one layer per press in this order: fragment, open folder (its name editor
     * first), web hub, overlay, edit mode, page switching, a running load, desktop menu, feedback,
     * preview. With nothing open it returns to the default screen.
     */
    @Override
    public final void onBackPressed() {
        if (popFragment() || !mIsOnCreateFinished) {
            return;
        }

        if (getWorkspace().getOpenFolder() != null) {
            Folder folder = getWorkspace().getOpenFolder();

            if (folder != null && folder.isNameFocused()) {
                folder.hideKeyboardAndSave();
            } else {
                mLauncherUI.closeFolder(true);
            }
        } else if (mLauncherUI.isWebHubShowing()) {
            mLauncherUI.hideWebHub();
        } else if (getDragLayer().isOverlayShown()) {
            // When the assistant exists but is hidden, the overlay itself closes; when it is
            // visible, only the assistant hides. With no assistant manager nothing happens here.
            if (mYiyaManager != null && !mYiyaManager.isVisible()) {
                getDragLayer().setOverlayState(0);
            } else if (mYiyaManager != null) {
                mYiyaManager.hide();
            }
        } else if (mLauncherUI.isEditMode()) {
            mLauncherUI.exitEditMode(true, false);
        } else if (mLauncherUI.getWorkspace().isSwitchingPages()) {
            mLauncherUI.exitScreenEditing(true, 0);
        } else if (mLauncherUI.isLoading()) {
            // Back during loading ends the loading state, then refreshes apps, reloading if a
            // reload was pending.
            mLauncherUI.resetAfterLoad();
            boolean needReload = mLauncherManager.consumePendingReload();
            mLauncherManager.tryRefreshApps(needReload);
        } else if (mLauncherUI.isDesktopMenuShowing()) {
            mLauncherUI.onMenuSelected(0);
        } else if (mLauncherUI.isFeedbackShowing()) {
            // Non-interactive feedback is hidden, and interactive feedback is dismissed.
            if (!mLauncherUI.isFeedbackInteractive()) {
                mLauncherUI.hideFeedback();
            } else {
                mLauncherUI.dismissFeedback();
            }
        } else if (mLauncherUI.isPreviewFlagged()) {
            mLauncherUI.exitPreviewLayout();
        } else {
            getWorkspace().clearTouchState();
            getWorkspace().moveToDefaultScreen(true);
        }
    }

    /**
     * Search starts only when the channel offers the search widget and none of these is active:
     * edit mode, a folder, a fragment, a menu or feedback, the overlay, page switching. Returns
     * whether search started.
     */
    @Override
    public final boolean onSearchRequested() {
        boolean status = false;
        if (!mIsOnCreateFinished) {
            status = false;
        } else {
            if (ChannelBranchManager.getInstance().isSearchWidgetAvailable()) {
                if (!mLauncherUI.isEditMode() && mLauncherUI.getWorkspace().getOpenFolder() == null && !isShowingFragment()
                        && !isShowingPopViews() && !mDragLayer.isOverlayShown()
                        && !getWorkspace().isSwitchingPages()) {
                    onStartSearch();
                    status = true;
                }
            }
        }
        return status;
    }

    /**
     * WIFI_SERVICE requested through this activity yields null; other names go to the platform.
     */
    @Override
    public final Object getSystemService(String name) {
        if (Context.WIFI_SERVICE.equals(name)) {
            return null;
        }

        return super.getSystemService(name);
    }

    /**
     * If the platform returns null, the default-app cache is reset and the lookup is tried once
     * more; the second result is returned as it is.
     */
    @Override
    public final PackageManager getPackageManager() {
        PackageManager manager = super.getPackageManager();

        if (manager == null) {
            DefaultAppManager.resetPackageManagerCache(this);
            manager = super.getPackageManager();
        }

        return manager;
    }

    /**
     * A first launch, or a first load that never finished, starts full layout init. Otherwise the
     * layout reloads with the locale, and a plain restart that is not an upgrade is counted in
     * statistics.
     */
    private void refreshWorkspace(boolean isFirstLaunch, boolean isOverInstall) {
        if (!mIsOnCreateFinished) {
            return;
        } else {
            if (isFirstLaunch) {
                mLauncherManager.startLayoutInit();
            } else {
                if (!SettingsManager.getInstance().launcherModule.getBoolean("first_load_finished")) {
                    mLauncherManager.startLayoutInit();
                } else {
                    if (!isOverInstall) {
                        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_223");
                    }
                    mLauncherManager.reloadWithLocale(isOverInstall);
                }
            }
        }
    }

    /**
     * A saved 0 means no version was stored yet, so the current one is saved and false returned. A
     * different saved version is replaced, the quality toast is shown and true returned. Example:
     * saved 100 and running 101 saves 101 and returns true.
     */
    private boolean checkAppVersionChange() {
        int currVersion = Integer.valueOf(BuildInfo.getAppVn());
        LauncherApp launcherApp = LauncherApp.getInstance();
        int lastVersion = AppVersionStore.getSavedVersion(launcherApp);
        if (lastVersion == 0) {
            // first start
            AppVersionStore.saveVersion(launcherApp, currVersion);
            return false;
        } else if (currVersion != lastVersion) {
            AppVersionStore.saveVersion(launcherApp, currVersion);
            if (SettingsManager.getInstance().launcherModule.getBoolean("appinfo_upload_ok", false)) {
                SettingsManager.getInstance().launcherModule.putBoolean("appinfo_upload_ok", true);
            }

            ChannelBranchManager.getInstance().showAddQualityToast(this);
            return true;
        }

        return false;
    }

    /**
     * Folder checks asked for by FolderManager, registered in onCreate, run immediately unless the
     * home screen is loading.
     */
    @Override
    public final void triggerFolderPolicy() {
        if (!mIsOnCreateFinished) {
            return;
        }
        if (!mLauncherUI.isLoading()) {
            FolderManager.getInstance().scheduleCheck(0L);
        }
    }

    /**
     * Also closes any open window panels, such as the options menu.
     */
    private void resetWaitingForResult() {
        getWindow().closeAllPanels();

        mIsWaitingForResult = false;
    }

    public final boolean isWaitingForResult() {
        return mIsWaitingForResult;
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
    }

    /**
     * Repeat to load wallpaper.
     */
    final void runDeferredLoad() {
        // The wallpaper task is handed to the manager's worker with postToWorker.
        if (!mIsOnCreateFinished) {
            return;
        } else {
            mLauncherManager.postToWorker(new RepeatWallpaperTask(this));
        }
    }

    /**
     * Modify action CALL_PRIVILEGED to CALL.
     * @param intent
     *            the input intent
     */
    private static void replaceCallPrivilegedAction(Intent intent) {
        if ("android.intent.action.CALL_PRIVILEGED".equals(intent.getAction())) {
            intent.setAction(Intent.ACTION_CALL);
        }
    }

    /*
     * of handler receive message
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // Returns true only for a handled process-clean message; every other branch returns false.
        boolean status = false;
        if (msg.what == HANDLER_MESSAGE_PROCESSCLEAN) {
            if (!mIsOnCreateFinished) {
                return status;
            }

            // Cache cleanup is handed to the manager's worker.
            mLauncherManager.postToWorker(new MemoryCacheCleanTask(this));
            status = true;
        } else if (msg.what == HANDLER_MESSAGE_CHECKING_WALLPAPER) {
            runDeferredLoad();
        } else if (msg.what == HANDLER_MESSAGE_APPLY_THEME_TIMEOUT) {
            hideCircleLoadingView();
        } else if (msg.what == HANDLER_MESSAGE_DAILY_STAT) {
            statDailyData();
        } else if (msg.what == HANDLER_MESSAGE_SHOW_SPLASH) {
            // Under 32 MB of free storage the no-space dialog replaces the splash; either way
            // deferred creation follows 100 ms later.
            if (LauncherUtils.getAvailableStorageMb() < 32L) {
                showNoSpaceDialog(mIsOverInstall);
            } else {
                showSplashWindowIfNeeded(mIsOverInstall);
            }
            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_START_DELAY_ONCREATE, 100);
        } else if (msg.what == HANDLER_MESSAGE_START_DELAY_ONCREATE) {
            // Deferred creation runs first, then the deferred resume is queued 100 ms after it.
            doCustomOnCreate();
            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_START_DELAY_ONRESUME, 100);
        } else if (msg.what == HANDLER_MESSAGE_START_DELAY_ONRESUME) {
            doCustomOnResume();
        } else if (msg.what == HANDLER_MESSAGE_START_LOAD) {
            // The first-launch flag is cleared after the load request, so a later START_LOAD no
            // longer passes true.
            refreshWorkspace(mIsLauncherFirstLaunch, mIsOverInstall);

            if (mIsLauncherFirstLaunch) {
                mIsLauncherFirstLaunch = false;
            }
        } else if (msg.what == 1002) {
            // Raises the cover window's alpha by 0.1 every 100 ms while it is below 0.8. It stops
            // when it is no longer below 0.8 or when the cover or its layout params are gone.
            // Example: 0.5 steps to 0.6, 0.7, then about 0.8.
            float alpha = sResolverWindow.getAlpha();
            if (ResolverWindowManager.getCoverView() != null && alpha < 0.8) {
                alpha += 0.1F;

                WindowManager.LayoutParams params = (WindowManager.LayoutParams) ResolverWindowManager.getCoverView().getLayoutParams();
                if (params != null) {
                    params.alpha = alpha;
                    sResolverWindow.setAlpha(alpha);
                    try {
                        sResolverWindow.getWindowManager().updateViewLayout(ResolverWindowManager.getCoverView(), params);
                    } catch (Exception e) {
                        QRomLog.e("Launcher.handleMessage()", "updateViewLayout crash");
                    }

                    mHandler.sendEmptyMessageDelayed(1002, 100);
                }
            }
        } else if (msg.what == 1003) {
            // obj carries the intent to start, and is_system_resolver_top is set before starting
            // it. A non-Intent obj leaves intent null, so the start fails into the catch. There
            // the flag is cleared, and if sResolverWindow is set its view is removed and message
            // 1001 sent.
            Object resolverIntent = msg.obj;
            Intent intent = null;
            if (resolverIntent != null && resolverIntent instanceof Intent) {
                intent = (Intent) resolverIntent;
                SettingsManager.getInstance().launcherModule.putBoolean("is_system_resolver_top", true);
                QRomLog.d("Launcher.startMonitor()", "KEY_IS_SYSTEM_RESOLVER_TOP:true");
            }
            try {
                startActivity(intent);
            } catch (Exception ex) {
                SettingsManager.getInstance().launcherModule.putBoolean("is_system_resolver_top", false);

                if (sResolverWindow != null) {
                    sResolverWindow.removeView();
                    mHandler.sendEmptyMessage(1001);
                }
            }

        }
        return status;
    }

    /*
     * when setting on changed, it will be called
     */
    @Override
    public final void onSettingsChange(String category, String key, String newValue) {
        // An empty category or key, or a change before deferred creation, is ignored.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(key) || !mIsOnCreateFinished) {
            return;
        }
        QRomLog.trace("Launcher onSettingsChange: ", category + "|" + key + "|" + newValue);
        // Launcher settings go straight to the workspace; values arrive as strings and are parsed
        // with SettingsUtils.
        if ("launcher".equals(category)) {
            if ("wallpaper_has_black_border".equals(key)) {
                getWorkspace().setWallpaperHasBlackBorder(SettingsUtils.parseBoolean(newValue));
            } else if ("screen_anim_type".equals(key)) {
                getWorkspace().setDefaultEffect(SettingsUtils.parseInt(newValue));
            } else if ("disable_vacant".equals(key)) {
                getWorkspace().setDisableVacant(SettingsUtils.parseBoolean(newValue));
            } else if ("desktop_circle".equals(key)) {
                getWorkspace().setDesktopCircle(SettingsUtils.parseBoolean(newValue));
            } else if ("screen_anim_type".equals(key)) {
                getWorkspace().setDefaultEffect(SettingsUtils.parseInt(newValue));
            }
        } else if ("yiya".equals(category) && "yiya_plugin".equals(key)) {
            // Turning the assistant plugin on turns desktop_circle off. Turning it off while the
            // overlay is up resets the swipe. The page indicator follows the new state.
            boolean isOpenYiya = SettingsUtils.parseBoolean(newValue);
            if (isOpenYiya) {
                SettingsManager.getInstance().launcherModule.putBoolean("desktop_circle", false);
            }

            if (!isOpenYiya && mDragLayer.isOverlayShown()) {
                mDragLayer.resetSwipe();
            }

            mLauncherUI.setIndicatorActive(isOpenYiya);
        }
    }

    /**
     * Open mine settings' page.
     * @param pageName
     *            the setting page need to open.
     */
    public final void openSetting(String pageName) {
        // Empty page names are ignored; the settings result comes back as REQUEST_SHOW_SETTING.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("key_setting_page_id", pageName);
        startActivityForResultSafely(intent, REQUEST_SHOW_SETTING);
        overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
    }

    /**
     * The package type is stored on UpdateManager even when it is -1, in which case no page opens.
     */
    private void openVersionUpgradeDetail(int packageType) {
        UpdateManager.getInstance().packType = packageType;

        if (packageType == -1) {
            return;
        }
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("key_setting_page_id", "key_setting_version_upgrade_detail");
        intent.putExtra("OPEN_VERSION_UPGRADE_FROM_NOTIFACATION", true);
        startActivityForResultSafely(intent, REQUEST_SHOW_SETTING);
        overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);

    }

    /**
     * Example: clicks at 1000 ms and 1300 ms give 300 < 500, so the second returns true; a third
     * at 2000 ms gives 700 and returns false.
     */
    private boolean checkAndRecordClick() {
        boolean checkResult = isRecentlyClicked();
        mLastClickTime = System.currentTimeMillis();
        return checkResult;
    }

    private boolean isRecentlyClicked() {
        return mLastClickTime != 0 && System.currentTimeMillis() - mLastClickTime < 500;
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Used as the alarm dialog's dismiss listener. It clears the alarm and removes the
        // lock-screen, keyguard and keep-screen-on flags that showYiyaAlarmIfNeeded added.
        YiyaAlarmHelper.clearAlarm();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        QRomLog.i(TAG, "onDismiss");
    }

    /**
     * Shows the Yiya alarm dialog when the intent carries alarm info.
     * @param intent
     */
    private void showYiyaAlarmIfNeeded(Intent intent) {
        // Both extras are required; a failure while reading them leaves them null, so no dialog
        // appears.
        String label = null, time = null;
        if (intent != null) {
            try {
                label = intent.getStringExtra("label");
                time = intent.getStringExtra("time");
            } catch (Exception e) {
                QRomLog.w(TAG, e.getMessage());
            }

            // show yiya alarm dialog
            if (label != null && time != null) {
                // These flags let the dialog appear over the lock screen, dismiss the keyguard and
                // keep the screen on until onDismiss clears them.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                YiyaAlarmDialog dialog = new YiyaAlarmDialog(this);
                dialog.setAlarmInfo(label, time);
                dialog.setOnDismissListener(this);
                dialog.show();

                QLockHelper.forceUnlock(this);
            }
        }
    }

    private void applyThemeFromIntent(Intent intent, boolean isSystemResoler) {
        if (intent != null) {
            // A theme_id of 0 means none was given; a failure reading the extras also falls back
            // to 0.
            int theme_id = 0;
            String theme_packageName = null;
            try {
                theme_packageName = intent.getStringExtra("theme_packageName");
                theme_id = intent.getIntExtra("theme_id", 0);
            } catch (Exception e) {
                QRomLog.w(TAG, e.getMessage());
                theme_id = 0;
            }

            // parse from package name if theme id is not specified
            if (0 == theme_id && !TextUtils.isEmpty(theme_packageName) && theme_packageName.startsWith("com.tencent.qlauncher.theme")) {
                try {
                    // The id is the text that follows the theme package prefix. A suffix that does
                    // not parse as a number is logged and the id stays 0.
                    theme_id = Integer.valueOf(theme_packageName.replace("com.tencent.qlauncher.theme", ""));
                } catch (Exception e) {
                    QRomLog.w(TAG, e.getMessage());
                }
            }

            // Only positive ids are applied: the loading dialog shows and the manager switches
            // theme. The system-resolver path is turned off while the splash shows.
            if (theme_id > 0) {
                StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_521", String.valueOf(theme_id));

                showCircleLoadingView(this, theme_id);
                LauncherApp.getInstance().getLauncherManager().onPrefChanged(theme_id, isSystemResoler && !mIsSplashShowing, theme_packageName);
            }
        }
    }

    /**
     * Fills rect with the item's bounds relative to the drag layer; rect is left untouched before
     * deferred creation.
     */
    public final void getLauncherItemViewRect(LauncherItemView item, Rect rect) {
        if (mIsOnCreateFinished) {
            getDragLayer().getDescendantRectRelativeToSelf(item, rect);
        }
    }

    /**
     * Items react to touch only after creation, with a workspace present and no load running.
     */
    @Override
    public final boolean allowItemTouch() {
        return mIsOnCreateFinished && mLauncherUI != null && mLauncherUI.getWorkspace() != null && !mLauncherUI.isLoading();

    }

    public final LauncherClassificationPreviewManager getClassificPreviewManager() {
        return mClassifyPreviewManager;
    }

    final void cleanUninstallData() {
        UninstallReporter.startReport(getApplicationContext());
    }

    public final void showCircleLoadingView(Context context, int id) {
        // No dialog appears when the requested theme is already the one marked theme_used = 1.
        ThemeInfo curTheme = ThemeDataWorker.queryTheme(LauncherApp.getInstance(), "theme_used = 1");
        if (null != curTheme && curTheme.themeId == id) {
            return;
        }

        // The dialog is built once, cannot be dismissed by the user, and takes
        // BackKeyBlockListener as its key listener.
        if (null == mLoadingDialog) {
            mLoadingDialog = QubeAlertDialogV2.create(context, 32);
            mLoadingDialog.setContentLayout(R.layout.launcher_process_dialog);

            TextView textView = (TextView) mLoadingDialog.findViewById(R.id.launcher_loading_text);
            if (null != textView) {
                textView.setText(R.string.theme_applying_msg);
            }
            ImageView imageView = (ImageView) mLoadingDialog.findViewById(R.id.launcher_loading_anim);
            if (null != imageView) {
                imageView.startAnimation(AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading));
            }

            mLoadingDialog.setDismissible(false);
            mLoadingDialog.setOnKeyListener(new BackKeyBlockListener(this));
        }

        /* reset timeout handler message */
        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_APPLY_THEME_TIMEOUT, 30 * 1000);
        // If the theme change does not finish, APPLY_THEME_TIMEOUT hides the dialog after 30 s;
        // hideCircleLoadingView removes every pending timeout.
        mLoadingDialog.show();
        QRomLog.trace("LauncherManagerRefined", "showCircleLoadingView");
    }

    /**
     * The timeout message is cancelled before the dialog closes.
     */
    public final void hideCircleLoadingView() {
        mHandler.removeMessages(HANDLER_MESSAGE_APPLY_THEME_TIMEOUT);

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            QRomLog.trace("LauncherManagerRefined", "hideCircleLoadingView");
        }
    }

    private void doCustomOnCreate() {
        // Reached from the START_DELAY_ONCREATE message; the two flags allow the body to run only
        // once.
        if (!mIsOnCreateFinished && !mCustomOnCreateStarted) {
            mCustomOnCreateStarted = true;
            QRomLog.d(Launcher.TAG, "into doCustomOnCreate.");

            // migrate legacy preferences once
            if (!SettingsManager.getInstance().launcherModule.getBoolean("is_settings_transferred")) {
                QRomLog.trace("LauncherLoad", "===开始===初始转移一些较早访问的数据");

                // Old launcher_pref keys are copied into the settings module; each read has a
                // default for a key that was never written.
                SharedPreferences oldPref = getSharedPreferences("launcher_pref", Context.MODE_PRIVATE);
                boolean isFirstLaunch = oldPref.getBoolean("launcher_first_show", true);
                QRomLog.trace("LauncherLoad", "firstLaunch: " + isFirstLaunch);
                SettingsManager.getInstance().launcherModule.putBoolean("is_launcher_first_launch", isFirstLaunch);

                long splashVersion = oldPref.getLong("launcher_splash_version", -1);
                QRomLog.trace("LauncherLoad", "splashVersion: " + splashVersion);
                // The stored long splash version is narrowed to int.
                SettingsManager.getInstance().launcherModule.putInt("splash_screen_version", (int) splashVersion);

                int screenAnim = oldPref.getInt("selected_screen_animation", BuildInfo.getScreenAnimationType());
                QRomLog.trace("LauncherLoad", "screenAnim: " + screenAnim);
                SettingsManager.getInstance().launcherModule.putInt("screen_anim_type", screenAnim);

                int defaultScreen = oldPref.getInt("key_default_screen", 0);
                QRomLog.trace("LauncherLoad", "defaultScreen: " + defaultScreen);
                SettingsManager.getInstance().launcherModule.putInt("launcher_default_screen", defaultScreen);

                boolean hadClassified = oldPref.getBoolean("has_classified_app", false);
                QRomLog.trace("LauncherLoad", "hadClassified: " + hadClassified);
                SettingsManager.getInstance().launcherModule.putBoolean("had_classified", hadClassified);

                boolean firstStart = oldPref.getBoolean("key_first_load_start", false);
                boolean firstEnd = oldPref.getBoolean("key_first_load_end", false);
                SettingsManager.getInstance().launcherModule.putBoolean("first_load_start", firstStart);
                SettingsManager.getInstance().launcherModule.putBoolean("first_load_end", firstEnd);

                QRomLog.trace("LauncherLoad", "===结束===初始转移一些较早访问的数据");
            }
            // Defaults to true when neither the migration nor an earlier run has written the key.
            mIsLauncherFirstLaunch = SettingsManager.getInstance().launcherModule.getBoolean("is_launcher_first_launch", true);
            QRomLog.trace("LauncherLoad", "mIsLauncherFirstLaunch: " + mIsLauncherFirstLaunch);

            Intent intent = getIntent();
            if (intent != null) {
                try {
                    if (intent.getBooleanExtra(Launcher.EXTRA_KET_FROM_BACKUP, false)) {
                        SettingsManager.getInstance().launcherModule.putBoolean("start_launcher_from_backup", true);
                    }
                } catch (Exception e) {
                    QRomLog.e(TAG, "error occurs : " + e.getMessage());
                }
            }
            // default set qlock is opened when first start qlauncher
            if (mIsLauncherFirstLaunch && QLockHelper.isQLockInstalled()) {
                SettingsManager.getInstance().updateModule.putBoolean("qlock_push", false);
                ChannelBranchManager.getInstance().setQlockEnabled(true);
            }
            // Registered here and removed in onDestroy.
            SettingsManager.getInstance().addListener(sInstance);
            try {
                // Loading AsyncTask on the main thread binds its static handler to the main
                // looper.
                Class.forName("android.os.AsyncTask");
            } catch (ClassNotFoundException e) {
                QRomLog.e(TAG, "regist android.os.AsyncTask's handler in UI Thread Error. " + e.getMessage());
            }

            // The startup task runs on the thread pool while the views below are built.
            new LauncherStartupTask(this).executeOnThreadPool(new Void[0]);

            LauncherApp.getInstance().initInLauncher();
            mLauncherManager = LauncherApp.getInstance().getLauncherManager();
            mClassifyPreviewManager = new LauncherClassificationPreviewManager(this, mLauncherManager);
            SettingsManager.getInstance().launcherModule.putBoolean("already_in_classify_preview", false);

            // init views
            ViewStub mainStub = (ViewStub) findViewById(R.id.main_stub);
            // The main layout is inflated from its stub only now, after the splash step, and
            // mDragLayer is looked up from it.
            mainStub.inflate();

            mDragLayer = (DragLayer) findViewById(R.id.drag_layer);

            mLauncherUI = new HomeScreenController();
            mLauncherUI.bindLauncher(this);

            if (!mIsLauncherFirstLaunch) {
                mLauncherUI.showFirstLaunchGuide();
            }
            mClassifyPreviewManager.setCallback(mLauncherUI);

            applyThemeFromIntent(getIntent(), false);

            registerScreenReceiver();

            // Below API 18, QubeInitRunnable is posted here 500 ms later.
            if (Build.VERSION.SDK_INT < 18) {
                mHandler.postDelayed(new QubeInitRunnable(this), 500);
            }

            QRomLog.d(TAG, "isOverInstall == " + mIsOverInstall);
            QRomLog.d(TAG, "mIsLauncherFirstLaunch == " + mIsLauncherFirstLaunch);

            // A first launch or an upgrade schedules the 30 s HD icon check.
            if (mIsOverInstall || mIsLauncherFirstLaunch) {
                scheduleLoadTimeout();
            }

            if (mIsOverInstall) {
                updateStageAnimationVersion();
            }
            mEasterEggManager = LauncherApp.getInstance().getEasterEggManager();
            mEasterEggManager.setListener(this);

            // From here on, every gated callback runs. The pending layout task is cancelled and
            // apps refreshed. If apps were quick-bound and no task was cancelled, interaction
            // resumes at once; otherwise ActiveCallbackNotifierAlt is posted.
            mIsOnCreateFinished = true;
            boolean isTaskCanceld = mLauncherManager.cancelLayoutTask();
            boolean isAppQuickbind = mLauncherManager.tryRefreshApps(false);
            if (isAppQuickbind && !isTaskCanceld) {
                QRomLog.e("cdd", "oncreate quickbind ." + mLauncherUI.isLoading());
                mLauncherUI.resumeInteraction();
            } else {
                mHandler.post(new ActiveCallbackNotifierAlt(mLauncherManager, mLauncherUI));
            }
            mHandler.post(new DeleteOldThemeIconRunnable(this));
        }
    }

    private void doCustomOnResume() {
        // When detectManufacturer returns 4 and the set-default cover is up, the cover is removed
        // on resume as well as in onStop.
        if (ResolveUtil.detectManufacturer() == 4 && ResolverActivity.isSetDefaultCover()) {
            ResolverActivity.removeView();
        }

        QRomLog.d(TAG, "into doCustomOnResume");
        mActiveStatus = SettingsManager.getInstance().launcherModule.getInt("active_status");
        QRomLog.d("Set_default.Launcher.doCustomOnResume()", "mActiveStatus:" + mActiveStatus);

        // The result is delivered to mResolverListener.
        ResolveUtil.isQlauncherDefault(this, mResolverListener);
        ScreenStateHelper.refresh();

        if (ScreenStateHelper.isActive()) {
            ScreenLockController.setEnabled(sInstance, true);
            ScreenLockController.setMode(sInstance, 1);
        }

        // Cancels the three-minute cache cleanup queued in onPause.
        mHandler.removeMessages(HANDLER_MESSAGE_PROCESSCLEAN);
        sendBroadcast(new Intent(LAUNCHER_ON_RESUME_ACTION));
        StatisticsReporter.onLauncherResume();

        // ShowSearchHintRunnable runs 100 ms later.
        mHandler.postDelayed(new ShowSearchHintRunnable(this), 100);

        if (mYiyaManager != null && getDragLayer().isOverlayShown()) {
            mYiyaManager.resume();
        }

        // show default dialog after returning from another app
        if (mCurrentActivityPackageName != null && !mCurrentActivityPackageName.contains(AppConstants.PACKAGE_NAME)
                && mShouldShowDefaultDialog && !mLauncherUI.isLoading()) {
            // The prompt is shown at most once. The flag set on first launch is cleared here
            // whether or not a dialog appears, and ROM, vendor, model or system-app status can
            // skip the dialog.
            if (!LauncherUtils.skipDefaultPromptByRom && !LauncherUtils.skipDefaultPromptByVendor
                    && !LauncherUtils.skipDefaultPromptByModel && !LauncherApp.isSystemApp(sInstance)) {
                QubeAlertDialogV2 dialog = mLauncherUI.getDefaultDesktopDialog();
                if (dialog != null) {
                    mHandler.postDelayed(new ShowDialogRunnable(this, dialog), 50);
                }
            }
            mShouldShowDefaultDialog = false;
        }

        resetSettingDefaultDesktop();
        mLauncherUI.onResumeHome();
        mLauncherManager.refreshDefaultItems();
        mIsStopped = false;

        // The search flag is rebuilt from the fragment actually on top.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof SearchFragment) {
            mIsInSearchFragment = true;
        } else {
            mIsInSearchFragment = false;
        }

        // Edit mode is exited on every resume.
        if (mLauncherUI.isEditMode()) {
            mLauncherUI.exitEditMode(true, true);
        }

        // Easter eggs are checked on each resume; onPendingEgg plays one over the drag layer.
        mEasterEggManager.checkEggs(1);
    }

    /** An egg that is due and loaded plays over the home screen. */
    @Override
    public final void onPendingEgg(EggRecord egg) {
        mEasterEggManager.playAnimation(this, mDragLayer, egg);
    }

    private void statDailyData() {
        // refresh statistics
        long timeData = SettingsManager.getInstance().launcherModule.getLong("last_stat_daily_data_time", -1L);
        long currTime = System.currentTimeMillis();
        // abs makes a clock set backwards still count. With no earlier time (-1) the interval is
        // huge, so the report runs.
        long interval = Math.abs(currTime - timeData);
        // 12 hour
        if (interval >= 12 * 60 * 60 * 1000L) {

            StatisticsReporter.reportDaily();

            LauncherDataHelper helper = new LauncherDataHelper();
            List<FolderInfo> folders = helper.getFolders();
            if (folders != null && !folders.isEmpty()) {
                // Folder titles are joined with ':' and the last separator removed. Example:
                // titles A and B give A:B.
                StringBuilder sb = new StringBuilder();
                for (FolderInfo info : folders) {
                    sb.append(info.title);
                    sb.append(":");
                }
                sb.deleteCharAt(sb.lastIndexOf(":"));
                StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_655", sb.toString());
            }

            // default launcher
            boolean isDefault = ResolveUtil.isQlauncherDefault(this, null);
            StatisticsReporter.reportState("QLAUNCHER_WIFI_STATE_661", isDefault ? "1" : "0");

            // Reports 1 when any live item has the weather clock URI, and 0 otherwise or when
            // there are no items.
            List<UriWidgetInfo> liveItems = helper.getLiveItems();
            boolean isContains = false;
            if (liveItems != null && liveItems.size() > 0) {
                for (UriWidgetInfo liveItem : liveItems) {
                    if ("qlauncher://launcher_widget_weather_clock".equals(liveItem.uri)) {
                        isContains = true;
                        break;
                    }
                }
            }

            StatisticsReporter.reportState("QLAUNCHER_WIFI_STATE_662", isContains ? "1" : "0");

            // The time is saved only after a report, so the next run waits another 12 hours.
            SettingsManager.getInstance().launcherModule.putLong("last_stat_daily_data_time", System.currentTimeMillis());

        }
    }
}
