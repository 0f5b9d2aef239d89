/*
 * Hosts the launcher settings as a stack of pages in a paged view: each opened page is appended
 * and shown, and going back either trims the stack or closes the activity. The starting page comes
 * from the "key_setting_page_id" extra, or is the main page when that extra is absent; the other
 * entry extras are read only when it is present. Pages call back through SettingsListener and
 * SettingsPageListener to open further pages, go back, or return an item key to the launcher as
 * the activity result. A theme broadcast receiver lives from onCreate to onDestroy and closes the
 * activity after a successful theme apply.
 */
package com.tencent.settings;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.qlauncher.theme.ui.ThemeDetailFrame;
import com.tencent.remote.wup.userinfo.LauncherWupManager;
import com.tencent.settings.fragment.BaseSettingActivity;
import com.tencent.settings.fragment.BaseSettingView;
import com.tencent.settings.fragment.SettingUserCeSurvyView;

import qrom.component.log.QRomLog;

public class SettingsActivity extends BaseSettingActivity implements SettingsListener, SettingsPageListener {
    public static final String OPEN_SETTINGS_FROM_BROWSER = "OPEN_SETTINGS_FROM_BROWSER";
    public static final String OPEN_VERSION_UPGRADE_FROM_NOTIFACATION = "OPEN_VERSION_UPGRADE_FROM_NOTIFACATION";
    public static final String OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION = "OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION";
    public static final String CLOUD_DESK_LOGIN_URL = "CLOUD_DESK_LOGIN_URL";
    /**
     * Broadcast by handleIntentExtras when the activity is entered from a push-notification
     * upgrade.
     */
    public static final String ACTION_FINISH_SETTING_ACTIVITY = AppConstants.PACKAGE_NAME + ".action.ACTION_FINISH_SETTING_ACTIVITY";
    public static final String SETTING_ITEM_KEY = "setting_item_key";

    public static final String SETTING_DATA_DESKTOP_LAYOUT_WORKSPACE_X_COUNT = "desktop_layout_workspace_x_count";
    public static final String SETTING_DATA_DESKTOP_LAYOUT_WORKSPACE_Y_COUNT = "desktop_layout_workspace_Y_count";
    public static final String SETTING_DATA_DESKTOP_LAYOUT_DOCKBAR_X_COUNT = "desktop_layout_dockbar_x_count";
    public static final String SETTING_DATA_DESKTOP_LAYOUT_DOCKBAR_Y_COUNT = "desktop_layout_dockbar_Y_count";

    public static final int SETTING_ITEM_KEY_PRIVATE_FOLDER = 1;
    public static final int SETTING_ITEM_KEY_ADD_SHORTCUT = 2;
    public static final int SETTING_ITEM_KEY_ICON_STYLE = 3;
    public static final int SETTING_ITEM_KEY_DESKTOP_LAYOUT_TYPE = 4;
    public static final int SETTING_ITEM_KEY_CLASSIFY_NEWADD = 5;
    public static final int SETTING_ITEM_KEY_CLASSIFY_ALL = 6;
    public static final int SETTING_ITEM_KEY_CLASSIFY_OFF = 7;
    public static final int SETTING_ITEM_KEY_CLEAR_UNUSED_POSITION = 8;
    public static final int SETTING_ITEM_KEY_YIYA_PLUGIN_OFF = 9;
    public static final int SETTING_ITEM_KEY_SET_DEFAULT_HOME = 10;
    public static final int SETTING_ITEM_KEY_SHOW_DIALOG_ON_LAUNCHER = 11;
    public static final int SETTING_ITEM_KEY_YIYA_SETTING = 12;
    public static final String SETTING_ITEM_KEY_NEED_INTPUT_AUTH = "private_folder_need_input_auth";

    /**
     * Entry flags filled by handleIntentExtras and exposed through getters; each keeps its initial
     * false or null when its extra is missing.
     */
    private boolean openSettingsFromBrowser;
    private boolean versionUpdateFromNotification = false;
    private boolean versionUpdateFromPushNotification = false;
    private String cloudLoginUrl = null;
    /**
     * Builds a page view for a page id; openSettingPage adds whatever it returns.
     */
    private SettingPageFactory pageFactory = new SettingPageFactory();
    /**
     * Holds this activity so that a successful theme apply can finish it.
     */
    private BroadcastReceiver themeReceiver = new ThemeAppliedReceiver(this);

    public SettingsActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(ThemeDetailFrame.ACTION_APPLY_THEME);
        // Filter priority only orders delivery of ordered broadcasts, with higher values receiving
        // first.
        filter.setPriority(3000);
        this.registerReceiver(this.themeReceiver, filter);
        this.setContentView(this.createPagedViewWithView(null));
        this.pagedView.setPageListener(this);
        Intent intent = this.getIntent();
        String pageId = null;
        // Reading the extras can throw on a malformed bundle; the error is logged and the main
        // page is used.
        try {
            pageId = intent.getStringExtra("key_setting_page_id");
        }
        catch(Exception e) {
            QRomLog.e("SetttingsActivity", "error occurs : " + e.getMessage());
        }

        if(pageId != null) {
            // Extras are parsed before reportSettingPage, which reads
            // versionUpdateFromNotification.
            this.handleIntentExtras(intent);
        }
        else {
            pageId = "key_setting_main";
        }

        this.reportSettingPage(pageId);
        // The first page snaps into place without animation.
        this.openSettingPage(pageId, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        this.unregisterReceiver(this.themeReceiver);
    }

    @Override  // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // The matched event returns true without reaching the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            this.onBackPressed();
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onPageChanged(int index) {
        // Landing on page 0 closes the activity with no exit animation. Elsewhere the pages beyond
        // the current one are dropped: with 4 pages and index 1, removeViews(2, 2) removes pages 2
        // and 3. On the last page nothing is removed.
        if(index == 0) {
            this.finishActivity(false);
        }
        else if(index < this.pagedView.getChildCount() - 1) {
            this.pagedView.removeViews(index + 1, this.pagedView.getChildCount() - index - 1);
        }
    }

    @Override  // android.app.Activity
    public void onBackPressed() {
        this.backToPreviousPage();
    }

    private void handleIntentExtras(Intent intent) {
        if(intent != null) {
            try {
                // Each field is set only when its extra is present, so a missing extra leaves the
                // field unchanged.
                if(intent.hasExtra(SettingsActivity.OPEN_SETTINGS_FROM_BROWSER)) {
                    this.openSettingsFromBrowser = intent.getBooleanExtra(SettingsActivity.OPEN_SETTINGS_FROM_BROWSER, false);
                }

                if(intent.hasExtra(SettingsActivity.OPEN_VERSION_UPGRADE_FROM_NOTIFACATION)) {
                    this.versionUpdateFromNotification = intent.getBooleanExtra(SettingsActivity.OPEN_VERSION_UPGRADE_FROM_NOTIFACATION, false);
                }

                if(intent.hasExtra(SettingsActivity.CLOUD_DESK_LOGIN_URL)) {
                    this.cloudLoginUrl = intent.getStringExtra(SettingsActivity.CLOUD_DESK_LOGIN_URL);
                }

                if(intent.hasExtra(SettingsActivity.OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION)) {
                    // The push path also connects the remote service and sends
                    // ACTION_FINISH_SETTING_ACTIVITY, besides setting its flag.
                    LauncherWupManager.connectRemoteService();
                    this.versionUpdateFromPushNotification = intent.getBooleanExtra(SettingsActivity.OPEN_VERSION_UPGRADE_FROM_PUSH_NOTIFACATION, false);
                    this.sendBroadcast(new Intent(SettingsActivity.ACTION_FINISH_SETTING_ACTIVITY));
                }
            }
            catch(Exception e) {
                QRomLog.e("SetttingsActivity", "error occurs : " + e.getMessage());
            }
        }
    }

    /**
     * The item key travels under "setting_item_key", the same text as
     * SETTING_ITEM_KEY. finishSettingPage only chooses whether the exit animation plays.
     */
    @Override
    public void notifyLauncherResult(int itemKey, boolean finishSettingPage) {
        Intent intent = new Intent(this, Launcher.class);
        intent.putExtra("setting_item_key", itemKey);
        // setResult must come before finish for the caller to receive this intent.
        this.setResult(RESULT_OK, intent);
        this.finishActivity(finishSettingPage);
    }

    @Override
    public void notifyLauncherResultWithExtras(int itemKey, boolean finishSettingPage, Bundle data) {
        Intent intent = new Intent(this, Launcher.class);
        intent.putExtra("setting_item_key", itemKey);
        // The bundle is merged after the item key, so a "setting_item_key" inside data replaces
        // it.
        intent.putExtras(data);
        this.setResult(RESULT_OK, intent);
        this.finishActivity(finishSettingPage);
    }

    @Override
    public BaseSettingView openSettingPage(String pageId, boolean animation) {
        BaseSettingView page;
        // While a page transition runs, no page is created and null is returned, the same result
        // as when the factory returns null.
        if(this.pagedView.isAnimating()) {
            page = null;
        }
        else {
            BaseSettingView view = this.pageFactory.createSettingPage(pageId, this);
            page = view;
            if(view != null) {
                view.setSettingsListener(this);
                // The new page always goes to the end, so its index is getChildCount() - 1; with
                // one page already shown it lands at index 1.
                this.pagedView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if(animation) {
                    this.pagedView.scrollToPage(this.pagedView.getChildCount() - 1);
                }
                else {
                    this.pagedView.snapToPage(this.pagedView.getChildCount() - 1);
                }
            }
        }

        return page;
    }

    @Override
    public void openSurvyInfoSettingPage(String pageId, UserCeSurvyInfo surveyInfo) {
        BaseSettingView view = this.openSettingPage(pageId, true);
        // instanceof is false for a null page, so a blocked or unknown page silently gets no
        // survey info.
        if(view instanceof SettingUserCeSurvyView) {
            ((SettingUserCeSurvyView)view).setUserCeSurvyInfo(surveyInfo);
        }
    }

    @Override
    public void backToPreviousPage() {
        // Back requests during a transition are ignored. With one page or none left, the activity
        // closes with the exit animation; otherwise the view turns back one page.
        if(!this.pagedView.isAnimating()) {
            if(this.pagedView.getPageCount() <= 1) {
                this.finishActivity(true);
            }
            else {
                this.pagedView.turnToPreviousPage();
            }
        }
    }

    @Override
    public void finishActivity(boolean animation) {
        // overridePendingTransition has to follow finish; an enter animation of 0 means none, so
        // only the exit animation plays.
        this.finish();
        if(animation) {
            this.overridePendingTransition(0, R.anim.launcher_settings_activity_exit);
        }
    }

    public boolean isOpenSettingsFromBrowser() {
        return this.openSettingsFromBrowser;
    }

    @Override
    public boolean isVersionUpdateFromNotification() {
        return this.versionUpdateFromNotification;
    }

    @Override
    public boolean isVersionUpdateFromPushNotification() {
        return this.versionUpdateFromPushNotification;
    }

    public String getCloudLoginUrl() {
        return this.cloudLoginUrl;
    }

    @Override
    public void setPageViewEnableScroll(boolean enable) {
        this.pagedView.setScrollEnabled(enable);
    }

    @Override
    public void launchGooglePlay(String cmdPath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // The path string is parsed as a URI and opened with ACTION_VIEW; if starting it throws,
        // the stack trace is printed and nothing else happens.
        intent.setData(Uri.parse(cmdPath));
        try {
            this.startActivity(intent);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void reportSettingPage(String settingPageId) {
        // Only the upgrade detail page entered from a notification is reported; settingPageId is
        // never null here because onCreate falls back to the main page.
        if(settingPageId.equals("key_setting_version_upgrade_detail")) {
            if(this.versionUpdateFromNotification) {
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_608");
            }
        }
    }
}
