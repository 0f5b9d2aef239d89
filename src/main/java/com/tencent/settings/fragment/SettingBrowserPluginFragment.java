/*
 * Drives the settings page for the X5 browser core plugin. It shows the current or newest core
 * version and the download, verify, unzip and install progress, and it offers upgrade checks,
 * uninstall, three browser switches and cache clearing. The fragment registers itself as the
 * CoreUpgradeListener of the shared LauncherPreferences manager taken from LauncherApp. User
 * clicks become messages on that manager's handler, and the manager's callbacks repaint the views
 * here. The manager also keeps progressText, downloadPercent, progressWidth and deleteVisible, so
 * a recreated view can restore the last progress. onCreateView attaches the callback and a
 * close-dialogs receiver, and onDestroyView detaches both.
 */
package com.tencent.settings.fragment;

import com.tencent.qube.memory.MemoryEngine;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.BitmapIconDrawable;
import com.tencent.qlauncher.common.CoreVersionUtils;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.preference.CoreUpgradeListener;
import com.tencent.qlauncher.preference.LauncherPreferences;
import com.tencent.qlauncher.preference.VersionInfo;
import com.tencent.qlauncher.theme.IconManager;
import com.tencent.qube.QubeBrowserService;
import com.tencent.qube.memory.CacheableImageView;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.window.BrowserDialog;
import com.tencent.settings.SettingKeyMap;
import com.tencent.settings.SettingValueParser;

import java.io.File;

/**
 * 浏览器插件偏好页
 */
public class SettingBrowserPluginFragment extends BaseSettingFragment implements View.OnClickListener, CoreUpgradeListener {

    private final String TAG = "SettingBrowserPluginFragment";

    /**
     * Set as the back button's tag. onClick compares tags before it checks view ids, so the back
     * button is recognised by this value and not by its id.
     */
    private final String browserPluginKey = "key_browser_plugin";

    // 进度文本类型：下载中 / 暂停
    private final int UPGRADE_FLAG_UPGR = 1;
    /**
     * Selects the format and suffix pair in buildProgressText. The suffix chosen here is what
     * onClick later finds in the button text, so the flag a caller passes decides what the next
     * click on the download button does.
     */
    private final int UPGRADE_FLAG_PAUSE = 2;

    /**
     * Captured in onCreateView and used for resources and for unregistering the receiver. The
     * unregister must use the same Context that registered it.
     */
    private Context activityContext;

    private ImageView progressImage;
    private View downloadBar;
    private TextView downloadButton;
    /**
     * Bar drawn while downloading. Its visible share is set by right padding on progressImage, not
     * by scaling the drawable.
     */
    private Drawable progressDrawable;
    private CacheableImageView logoImage;
    private CacheableImageView logoTextImage;

    //版本信息
    private TextView versionText;
    private TextView tipVersionText;
    private TextView publishDateText;

    // 切换：
    private TextView switchSummary;
    /**
     * Containers whose click listeners are set in bindSwitchViews. The CheckBox inside each one is
     * looked up by id and set by hand, because the click lands on the container.
     */
    View browserSwitch;
    private View speedupSwitch;
    private View prereadingSwitch;
    private View clearCacheButton;

    // 恢复下载
    private String downloadingText;
    /**
     * The suffix strings also serve as state markers: onClick looks for them in the download
     * button's text to choose between its branches. Changing either string resource changes which
     * branch a click takes.
     */
    private String downloadingExtra;
    private String pauseText;
    private String pauseExtra;
    private TextView backButton;
    private ImageView pushIcon;

    /**
     * Shared manager that outlives this view and carries the progress state across view
     * recreation. onDestroyView sets it to null, and the callbacks that test it for null then
     * return early.
     */
    LauncherPreferences x5CoreManager;

    /**
     * Created lazily in showProgressDialog and reused on later upgrade checks. It is dismissed and
     * cleared in onDestroyView so it does not outlive the view.
     */
    BrowserDialog upgradeDialog;

    /**
     * Built once per fragment instance with a reference to this fragment. It is registered in
     * onCreateView and unregistered in onDestroyView.
     */
    private CloseSystemDialogsReceiver closeDialogReceiver = new CloseSystemDialogsReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        super.onCreateView(inflater, container, saveInstanceState);
        x5CoreManager = LauncherApp.getInstance().getX5CoreManager();
        // Attaches the callback before any view is built, so manager events from this point are
        // routed here. onClick attaches it again on every click.
        x5CoreManager.setCallback(this);

        activityContext = getActivity();

        // bind CLOSE_SYSTEM_DIALOGS
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Must be paired with the unregisterReceiver call in onDestroyView. Registering again
        // without unregistering would fail when the view is recreated.
        activityContext.registerReceiver(closeDialogReceiver, filter);

        rootView = inflater.inflate(R.layout.launcher_setting_core_upgrade_view, container, false);

        backButton = (TextView) rootView.findViewById(R.id.launcher_setting_core_upgrade_back_btn);
        backButton.setTag(browserPluginKey);
        backButton.setOnClickListener(this);

        logoImage = (CacheableImageView) rootView.findViewById(R.id.launcher_setting_core_version_logo);
        logoTextImage = (CacheableImageView) rootView.findViewById(R.id.launcher_setting_core_version_logo_text);
        // Decodes with RGB_565, which uses two bytes per pixel instead of four and drops alpha, so
        // the logos must not depend on transparency.
        logoImage.setImageBitmap(MemoryEngine.getInstance().decodeResourceWithConfig(getResources(), R.drawable.launcher_setting_core_logo, Bitmap.Config.RGB_565, false));
        logoTextImage.setImageBitmap(MemoryEngine.getInstance().decodeResourceWithConfig(getResources(), R.drawable.launcher_setting_core_logo_text, Bitmap.Config.RGB_565, false));

        rootView.findViewById(R.id.core_check_upgrade_btn).setOnClickListener(this);
        pushIcon = (ImageView) rootView.findViewById(R.id.core_check_upgrade_push_icon);

        // The red dot is only made visible here when the push flag is stored. Otherwise it keeps
        // the visibility set in the layout.
        if (getSettings().pushStore.getBoolean("browser_plugin_push")) {
            pushIcon.setVisibility(View.VISIBLE);
        }
        //下载布局
        downloadBar = rootView.findViewById(R.id.core_package_download_bar);
        downloadBar.findViewById(R.id.core_package_download_delete_btn).setOnClickListener(this);
        downloadBar.findViewById(R.id.core_uninstall_btn).setOnClickListener(this);

        downloadButton = (TextView) downloadBar.findViewById(R.id.core_package_download_btn);
        downloadButton.setTextColor(activityContext.getResources().getColor(R.color.launcher_setting_update_btn_text_color));
        // Restores the last text stored on the manager, so a view recreated in mid-download shows
        // the same state as before.
        downloadButton.setText(x5CoreManager.progressText);
        downloadButton.setOnClickListener(this);

        progressImage = (ImageView) rootView.findViewById(R.id.core_package_downloading_progress);
        progressDrawable = activityContext.getResources().getDrawable(R.drawable.launcher_core_downloading_progress_bar);
        //下载中时恢复进度条
        if (LauncherPreferences.isDownloading()) {
            progressImage.setImageDrawable(progressDrawable);
            progressImage.setPadding(0, 0, (int) (x5CoreManager.progressWidth * (((100 - x5CoreManager.downloadPercent) / 100f))), 0);
            if (x5CoreManager.deleteVisible) {
                rootView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.GONE);
            }
        } else if (LauncherPreferences.isPending()) {
            // A pending download shows the full finished bar with no padding and the delete button
            // hidden.
            resetProgressBar();
        }

        versionText = (TextView) rootView.findViewById(R.id.core_package_version);
        tipVersionText = (TextView) rootView.findViewById(R.id.tip_core_package_version);
        publishDateText = (TextView) rootView.findViewById(R.id.core_package_publish_date);

        //开关相关view
        switchSummary = (TextView) rootView.findViewById(R.id.browser_switch_summary);

        //初始化恢复的文本
        downloadingText = activityContext.getString(R.string.core_package_downloadding);
        downloadingExtra = activityContext.getString(R.string.setting_version_update_downloading_extra);
        pauseText = activityContext.getString(R.string.core_package_download_pause);
        pauseExtra = activityContext.getString(R.string.setting_version_update_pause_extra);

        // didn't check update yet, show current version first
        showCurrentVersion();
        QubeLog.b(TAG, "create coreUpgradeFragment");

        // Must run before restoreSwitchStates, which dereferences the switch views assigned here.
        bindSwitchViews();

        //判断是否为内核加载，并且内核是安装上的
        if (LauncherPreferences.isX5Enabled() && x5CoreManager.isCoreInstalled()) {
            restoreSwitchStates();
            if (!LauncherPreferences.isInstalled()) {
                showUninstallButton();
            } else {
                showUpgradeInstallLayout();
            }
        } else {
            startUpgrade();//做一次检查更新
            showUpgradeInstallLayout();
            // 没有安装时，浏览器切换不显示
            if (!x5CoreManager.isCoreInstalled()) {
                hideBrowserSwitchLayout();
                // hideBrowserSwitchLayout hides the outer layout only when X5 is disabled, so it
                // is hidden here directly to cover the enabled-but-not-installed case.
                rootView.findViewById(R.id.browser_switch_layout).setVisibility(View.GONE);
            }
            if (!LauncherPreferences.isX5Enabled()) {
                hideCheckUpgradeLayout();
            }
        }

        return rootView;
    }

    private void showNewestVersion() {
        tipVersionText.setText(R.string.core_package_newest_code);
        // Appending "" turns the int into a String, so setText(CharSequence) is called.
        // setText(int) would treat the number as a resource id and fail. The same applies at the
        // other version setText calls.
        versionText.setText(CoreVersionUtils.getNewestVersionCode(activityContext) + "");
        publishDateText.setText(CoreVersionUtils.getNewestPublishDate(activityContext));
    }

    private void showCurrentVersion() {
        tipVersionText.setText(R.string.core_package_curr_code);
        versionText.setText(LauncherPreferences.getCoreVersion() + "");
        publishDateText.setText(CoreVersionUtils.getCurrentPublishDate(activityContext));
    }

    /**
     * Teardown order: drop the receiver, stop the upgrade when isInstalled is false, detach the
     * callback, then null the manager. Callbacks that arrive later see the null manager and
     * return.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activityContext.unregisterReceiver(closeDialogReceiver);

        if (x5CoreManager != null) {
            if (!(LauncherPreferences.isInstalled())) {
                x5CoreManager.setUpgradeRunning(false);
            }
            x5CoreManager.setCallback(null);
            x5CoreManager = null;
        }

        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
    }

    /**
     * Clears the push red dot first. When isInstalled is false it shows the waiting dialog and
     * asks the manager to check, and the answer arrives in onVersionInfoChanged. Otherwise it
     * shows the newest version and the download button at once. It does nothing after
     * onDestroyView because the manager is null.
     */
    public final void startUpgrade() {
        if (x5CoreManager != null) {
            LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "browser_plugin_push");//点击查看更新后取消小红点
            if (!LauncherPreferences.isInstalled()) {
                showProgressDialog();
                x5CoreManager.checkUpgrade();
            } else {
                showNewestVersion();
                showUpgradeInstallLayout();
                downloadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns quietly when the fragment is detached. The dialog, its loading animation and its
     * cancel and dismiss listeners are built only on the first call; later calls just show it
     * again.
     */
    private void showProgressDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (upgradeDialog == null) {
            upgradeDialog = BrowserDialog.create(activity, 32);
            upgradeDialog.setContentView(R.layout.launcher_core_update_process_dialog);
            ImageView anim = (ImageView)upgradeDialog.findViewById(R.id.launcher_loading_anim);
            if (anim != null) {
                anim.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.launcher_loading));
            }
            upgradeDialog.setOnDismissListener(new UpgradeDialogDismissListener(this));
            upgradeDialog.setCancelable(true);
            upgradeDialog.setOnCancelListener(new UpgradeDialogCancelListener(this));
        }
        upgradeDialog.show();
    }

    /**
     * Ignores clicks once the manager is gone or while isInstallBlocked returns true. It
     * dispatches on the back tag first and then on the view id.
     */
    @Override
    public void onClick(View view) {

        if (x5CoreManager == null || isInstallBlocked()) {
            return;
        }

        x5CoreManager.setCallback(this);
        Handler handler = x5CoreManager.handler;

        //返回
        if (browserPluginKey.equals(view.getTag())) {
            getActivity().onBackPressed();
        } else if (R.id.core_package_download_delete_btn == view.getId()) {
            x5CoreManager.deleteDownload(activityContext);
        }
        //下载/继续/暂停按钮
        else if (R.id.core_package_download_btn == view.getId()) {
            // The button text encodes the state. Install success or cancel text leaves the page;
            // downloadingExtra sends message 1004; pauseExtra sends 1005; the download label sends
            // 1003. The checks run in this order, so a text matching several markers takes the
            // first branch that matches.
            String readText = ((TextView) view).getText().toString();
            if (getString(R.string.setting_core_upgrade_install_success).equals(readText) || getString(R.string.setting_core_upgrade_install_cancel).equals(readText)) {
                getActivity().onBackPressed();
            } else if (!StringUtils.isEmpty(readText) && readText.contains(downloadingExtra)) {
                //下载中时点击则暂停
                handler.sendMessage(handler.obtainMessage(1004));
            } else if (!StringUtils.isEmpty(readText) && readText.contains(pauseExtra)) {
                // Sent when the text carries the pause suffix, which is set by
                // onDownloadProgressing and by updateProgress with flag 5.
                handler.sendMessage(handler.obtainMessage(1005));
            } else if (!StringUtils.isEmpty(readText) && readText.contains(activityContext.getString(R.string.core_package_download))) {
                // 统计点击下载
                if (LauncherPreferences.isX5Enabled()) {
                    // The statistics key differs depending on whether the X5 core is enabled at
                    // the moment of the click.
                    StatManager.getInstance().logKey(58);
                } else {
                    StatManager.getInstance().logKey(57);
                }

                handler.sendMessage(handler.obtainMessage(1003));

                //清除进度条
                progressImage.setImageDrawable(null);

                // Sets the text to 0% right away, before any progress callback, so the button
                // changes state at once. The next click will then match downloadingExtra.
                x5CoreManager.progressText = buildProgressText(UPGRADE_FLAG_UPGR, 0);
                x5CoreManager.downloadPercent = 0;
                // The view is laid out by now, so its width is stored for the padding math used
                // when the view is rebuilt.
                x5CoreManager.progressWidth = progressImage.getWidth();
                downloadButton.setText(x5CoreManager.progressText);
                downloadButton.setTextColor(activityContext.getResources().getColor(R.color.launcher_setting_update_btn_text_color));
            }
        }
        else if (R.id.browser_switch == view.getId()) {
            // The new state is the negation of the stored flag, not of the CheckBox. Turning the
            // switch off for the first time opens a confirm dialog and writes nothing here;
            // otherwise it writes false, logs and shows a toast. The advanced layout is hidden in
            // both off paths.
            boolean isOn = !LauncherApp.getInstance().getX5CoreManager().isBrowserSwitchOn();
            ((CheckBox)browserSwitch.findViewById(R.id.browser_switch_btn)).setChecked(isOn);
            if (!isOn) {
                // 关又需要判断是否第一次
                if (!getSettings().browserStore.getBoolean("browser_plugin_no_confirm")) {
                    showDisableConfirmDialog();
                } else {
                    getSettings().browserStore.putBoolean("browser_plugin", false);
                    StatManager.getInstance().logKey(75);
                    Toast.makeText(LauncherApp.getInstance(), getString(R.string.setting_browser_switch_off_toast), Toast.LENGTH_SHORT).show();
                }

                hideBrowserSwitchLayout();
            } else {
                StatManager.getInstance().logKey(74);
                getSettings().browserStore.putBoolean("browser_plugin", true);
                this.showBrowserSwitchLayout();
            }
        }
        else if (R.id.browser_speedup_switch == view.getId()) {
            // Toggles from the stored value, persists it, then logs 52 for on or 53 for off. The
            // CheckBox is updated last so it matches the stored value.
            boolean isOn = !LauncherApp.getInstance().getX5CoreManager().isSpeedupOn();
            getSettings().browserStore.putBoolean("browser_speedup_switch", isOn);
            int id = isOn ? 52 : 53;
            StatManager.getInstance().logKey(id);
            ((CheckBox)speedupSwitch.findViewById(R.id.browser_speedup_switch_btn)).setChecked(isOn);
        }
        else if (R.id.browser_prereading_switch == view.getId()) {
            // Same toggle pattern as speedup, with statistics keys 54 for on and 55 for off.
            boolean isOn = !LauncherApp.getInstance().getX5CoreManager().isPrereadingOn();
            getSettings().browserStore.putBoolean("browser_prereading_switch", isOn);
            int id = isOn ? 54 : 55;
            StatManager.getInstance().logKey(id);
            ((CheckBox)prereadingSwitch.findViewById(R.id.browser_prereading_switch_btn)).setChecked(isOn);
        }
        else if (R.id.browser_clear_cache == view.getId()) {
            // Dismisses whatever dialog the shared field holds before replacing it, so repeated
            // taps do not stack dialogs.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = showClearCacheDialog();
        } else if (R.id.core_check_upgrade_btn == view.getId()) {
            StatManager.getInstance().logKey(156);
            startUpgrade();
        } else if (R.id.core_uninstall_btn == view.getId()) {
            showUninstallDialog();
        }
    }

    @Override
    public final void onVersionInfoChanged(VersionInfo current, VersionInfo newest) {
        if (x5CoreManager == null) {
            return;
        }
        x5CoreManager.handler.postDelayed(new ShowPendingRunnable(this), 500);
        if (newest != null) {
            versionText.setText(newest.versionCode + "");
            publishDateText.setText(newest.publishDate);
            switchSummary.setText(newest.remark);

            Resources resources = activityContext.getResources();
            Drawable finishedDrawable = resources.getDrawable(R.drawable.launcher_core_download_progress_bar_finish);
            progressImage.setImageDrawable(finishedDrawable);
            tipVersionText.setText(getString(R.string.core_package_newest_code));

            String downloadText = resources.getString(R.string.core_package_download) +
                    resources.getString(R.string.core_package_download_extra_size);
            // Joins the download label and the size suffix into one format string and fills it
            // with packageSize. The result contains the download label, which onClick matches to
            // start a download.
            downloadButton.setText(String.format(downloadText, newest.packageSize));

            showUpgradeInstallLayout();
        } else if (current != null) {
            if (current.versionCode != 0) {
                showCurrentVersion();
                // Falls back to the default remark string when the current version has an empty or
                // null remark.
                switchSummary.setText(TextUtils.isEmpty(current.remark) ? getString(R.string.core_package_core_remark) : current.remark);
                showUninstallButton();
            } else {
                versionText.setText(getString(R.string.none_msg));
                publishDateText.setText(getString(R.string.none_msg));
                hideUpgradeLayout();
            }
            tipVersionText.setText(getString(R.string.core_package_curr_code));
        }
    }

    @Override
    public final void updateProgress(int percent, int deleteVisible) {
        if (x5CoreManager == null) {
            return;
        }

        if (percent > 100) {
            percent = 100;
        }

        int pro_left = 100 - percent;
        // Reads the live width on every update, so the stored value follows the current layout
        // size.
        x5CoreManager.progressWidth = progressImage.getWidth();
        int width = (int) (x5CoreManager.progressWidth * ((pro_left) / 100f));
        if (width > 0) {
            progressImage.setImageDrawable(progressDrawable);
            progressImage.setPadding(0, 0, (int) (x5CoreManager.progressWidth * ((pro_left) / 100f)), 0);
        }

        SpannableString text = null;
        if (deleteVisible == 2) {
            text = buildProgressText(UPGRADE_FLAG_UPGR, percent);
            rootView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.GONE);
        } else if (deleteVisible == 5) {
            text = buildProgressText(UPGRADE_FLAG_PAUSE, percent);
            rootView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.VISIBLE);
        }

        x5CoreManager.progressText = text;
        x5CoreManager.downloadPercent = percent;
        downloadButton.setText(x5CoreManager.progressText);
    }

    @Override
    public final void onDownloadFinished() {
        // The bar is reset before the null check, so the views change even when the manager is
        // already gone. Only the status text depends on the manager.
        resetProgressBar();
        if (x5CoreManager == null) {
            return;
        }
        x5CoreManager.progressText = new SpannableString("下载完成");
        downloadButton.setText(x5CoreManager.progressText);
    }

    @Override
    public final void onVerifying() {
        // Same order as onDownloadFinished: reset the bar, then set a fixed status text while the
        // package is checked.
        resetProgressBar();
        if (x5CoreManager == null) {
            return;
        }
        x5CoreManager.progressText = new SpannableString("校验中...");
        downloadButton.setText(x5CoreManager.progressText);
    }

    @Override
    public final void onUnzipping() {
        // Same pattern for the unzip stage. The fixed text shown here is stored on the manager so
        // a rebuilt view shows it.
        resetProgressBar();
        if (x5CoreManager == null) {
            return;
        }
        x5CoreManager.progressText = new SpannableString("解压缩包中...");
        downloadButton.setText(x5CoreManager.progressText);
    }

    @Override
    public final void onCoreError(int errorId) {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        switch (errorId) {
            case R.string.setting_core_upgrade_unzip_error:
            case R.string.setting_core_upgrade_install_error:
            case R.string.setting_core_upgrade_install_delete: {
                Drawable progressCancelDrawable = activityContext.getResources().getDrawable(R.drawable.launcher_core_upgrade_cancel_bar);
                progressImage.setImageDrawable(progressCancelDrawable);
                progressImage.setPadding(0, 0, 0, 0);
                downloadButton.setText(R.string.setting_core_upgrade_install_cancel);
                downloadButton.setTextColor(activityContext.getResources().getColor(R.color.launcher_setting_update_btn_text_color));
                rootView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.GONE);
                QubeLog.e(TAG, "下载内核失败了，更新ui");
                break;
            }
            default:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public final void onInstallSuccess() {
        resetProgressBar();
        downloadButton.setText(R.string.setting_core_upgrade_install_success);

        QubeLog.b("X5CoreInstalled", "ACTION_MEDIA_SCANNER_STARTED");

        restoreSwitchStates();
        showCheckUpgradeLayout();
        showUninstallButton();
    }

    @Override
    public final void onDownloadCancelled() {
        rootView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.GONE);
        StatManager.getInstance().logKey(63);
    }

    @Override
    public final void onDownloadProgressing(int progress) {
        rootView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.VISIBLE);
        if (x5CoreManager != null) {
            x5CoreManager.progressText = buildProgressText(UPGRADE_FLAG_PAUSE, progress > 100 ? 100 : progress);
            x5CoreManager.downloadPercent = progress;
            downloadButton.setText(x5CoreManager.progressText);
        }
    }

    @Override
    public final void onDownloadPaused(int progress) {
        rootView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.GONE);
        if (x5CoreManager != null) {
            x5CoreManager.progressText = buildProgressText(UPGRADE_FLAG_UPGR, progress > 100 ? 100: progress);
            x5CoreManager.downloadPercent = progress;
            downloadButton.setText(x5CoreManager.progressText);
        }
    }

    @Override
    public final Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Formats the percent, capped at 100, into the chosen format string and then appends the
     * suffix. The text appearance span covers only the suffix. Example: a 6-char formatted part
     * and a 4-char suffix give a span from 6 to 10. SPAN_INCLUSIVE_EXCLUSIVE extends the style to
     * text inserted at the span's start but not at its end.
     */
    private SpannableString buildProgressText(int resumedFlag, int percent) {
        String format = null;
        String extra;
        switch (resumedFlag) {
            case UPGRADE_FLAG_UPGR:
                format = this.downloadingText;
                extra = this.downloadingExtra;
                break;
            case UPGRADE_FLAG_PAUSE:
                format = this.pauseText;
                extra = this.pauseExtra;
                break;
            default:
                extra = null;
                break;
        }
        String text = format != null ? String.format(format, Integer.valueOf(percent > 100 ? 100 : percent)) : format;

        downloadButton.setText(x5CoreManager.progressText);

        //变色功能
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(activityContext,
                R.style.launcher_update_version_text_extra_style);
        SpannableString spanText = new SpannableString(text + extra);
        spanText.setSpan(textAppearanceSpan, spanText.length() - (extra == null ? 0 : extra.length()),
                spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Shows the finished bar at full width by clearing the padding, and hides the delete button.
     */
    private void resetProgressBar() {
        rootView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.GONE);
        Drawable finishedDrawable = activityContext.getResources().getDrawable(R.drawable.launcher_core_download_progress_bar_finish);
        if (progressImage != null) {
            progressImage.setImageDrawable(null);
            progressImage.setImageDrawable(finishedDrawable);
            progressImage.setPadding(0, 0, 0, 0);
        }
    }

    // -------------------------------- 切换相关 -----------------------------------------------------------------------------------------------------

    final void hideBrowserSwitchLayout() {
        // Returns when called before onCreateView has set rootView. The outer switch layout is
        // hidden only when X5 is disabled; the advanced-settings layout is hidden in every other
        // case.
        if (rootView == null) {
            QubeLog.e(TAG, "浏览器设置界面异常");
            return;
        }
        //如果不加载内核，直接隐藏切换界面
        if (!LauncherPreferences.isX5Enabled()) {
            rootView.findViewById(R.id.browser_switch_layout).setVisibility(View.GONE);
        }
        // 隐藏高级设置层
        rootView.findViewById(R.id.browser_switch_advanced_setting_layout).setVisibility(View.GONE);
    }

    final void showBrowserSwitchLayout() {
        // Makes the outer switch layout visible only if it is not already visible, then shows the
        // advanced-settings layout.
        if (rootView == null) {
            QubeLog.e(TAG, "浏览器设置界面异常");
            return;
        }
        View switchLayout=rootView.findViewById(R.id.browser_switch_layout);
        if(switchLayout!=null && switchLayout.getVisibility()!=View.VISIBLE){
            switchLayout.setVisibility(View.VISIBLE);
        }
        // 显示高级设置层
        rootView.findViewById(R.id.browser_switch_advanced_setting_layout).setVisibility(View.VISIBLE);
    }

    private void bindSwitchViews() {
        // Assigns the switch and clear-cache views and routes their clicks to onClick. The same
        // X5-disabled check as in hideBrowserSwitchLayout hides the outer switch layout from the
        // start.
        if (rootView == null) {
            QubeLog.e(TAG, "浏览器设置界面异常");
            return;
        }
        browserSwitch = rootView.findViewById(R.id.browser_switch);
        browserSwitch.setOnClickListener(this);
        speedupSwitch = rootView.findViewById(R.id.browser_speedup_switch);
        speedupSwitch.setOnClickListener(this);
        prereadingSwitch = rootView.findViewById(R.id.browser_prereading_switch);
        prereadingSwitch.setOnClickListener(this);
        clearCacheButton = rootView.findViewById(R.id.browser_clear_cache);
        clearCacheButton.setOnClickListener(this);
        //不加载内核时隐藏浏览器切换层
        if(!LauncherPreferences.isX5Enabled()) {
            rootView.findViewById(R.id.browser_switch_layout).setVisibility(View.GONE);
        }
    }

    private void showDisableConfirmDialog() {
        // Shows the two app icons, run through the theme's IconManager, side by side with a
        // do-not-ask-again checkbox. The first setButtons call sets the labels and the second
        // attaches ConfirmClickListener to the positive button. The dialog is kept in the shared
        // field so other code can dismiss it.
        final BrowserDialog dialog = BrowserDialog.create(activityContext, 173);
        dialog.setTitle(R.string.setting_diolog_tips);
        dialog.setMessage(R.string.setting_browser_switch_confirm);
        dialog.setContentView(R.layout.browser_setting_switch_dialog_view);
        TextView iconLeft = (TextView)dialog.getContentView().findViewById(R.id.dialog_icon_left);
        TextView iconRight = (TextView)dialog.getContentView().findViewById(R.id.dialog_icon_right);
        IconManager iconManager=new IconManager(getActivity());
        Bitmap appIconSawp = iconManager.processIcon(MemoryEngine.getInstance().decodeResource(
                getResources(), R.drawable.launcher_ic_app_market));
        iconLeft.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapIconDrawable(appIconSawp), null, null);
        iconLeft.setText(getString(R.string.setting_browser_kz));
        appIconSawp = iconManager.processIcon(MemoryEngine.getInstance().decodeResource(
                getResources(), R.drawable.launcher_ic_app_market_unavailable));
        iconRight.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapIconDrawable(appIconSawp), null, null);
        iconRight.setText(getString(R.string.setting_browser_kz));
        dialog.setCheckBoxText(R.string.setting_diolog_no_confirm);

        dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
        dialog.setButtons(new ConfirmClickListener(this, dialog), new View.OnClickListener[0]);
        dialog.setOnDismissListener(new ConfirmDismissListener(this));
        dialog.show();
        this.dialog = dialog;
    }

    @Override
    public final void showPushIcon(String key) {
        if ((upgradeDialog == null) || (!upgradeDialog.isShowing())) {
            pushIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hidePushIcon(String key) {
        pushIcon.setVisibility(View.GONE);
    }

    @Override
    public void onSettingsChange(String category, String key, String value) {
        if ("browser_plugin_push".equals(key)) {
            String pushKey = (String) SettingKeyMap.values.get(key);
            if (pushKey == null) {
                return;
            }
            if (SettingValueParser.parseBoolean(value)) {
                showPushIcon(pushKey);
            } else {
                hidePushIcon(pushKey);
            }

        }

        super.onSettingsChange(category, key, value);
    }

    private void showUninstallDialog() {
        // Uses the same two-icon layout as the disable confirmation, but with the uninstall icon
        // on the right. This dialog has no checkbox and no dismiss listener.
        // UninstallClickListener handles the positive button.
        BrowserDialog dialog = BrowserDialog.create(activityContext, 165);
        dialog.setTitle(R.string.setting_diolog_tips);
        dialog.setMessage(R.string.setting_browser_uninstall_confirm);
        dialog.setContentView(R.layout.browser_setting_switch_dialog_view);

        TextView iconLeft = (TextView)dialog.getContentView().findViewById(R.id.dialog_icon_left);
        TextView iconRight = (TextView)dialog.getContentView().findViewById(R.id.dialog_icon_right);
        IconManager iconManager=new IconManager(getActivity());
        Bitmap appIconSawp = iconManager.processIcon(MemoryEngine.getInstance().decodeResource(
                getResources(), R.drawable.launcher_ic_app_market));
        iconLeft.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapIconDrawable(appIconSawp), null, null);
        iconLeft.setText(getString(R.string.setting_browser_kz));
        appIconSawp = iconManager.processIcon(MemoryEngine.getInstance().decodeResource(
                getResources(), R.drawable.launcher_ic_app_market_uninstall));
        iconRight.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapIconDrawable(appIconSawp), null, null);
        iconRight.setText(getString(R.string.setting_browser_kz));

        dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
        dialog.setButtons(new UninstallClickListener(this, dialog), new View.OnClickListener[0]);
        dialog.show();
        this.dialog = dialog;
    }

    private void showUpgradeInstallLayout() {
        // The upgrade/install layout and the uninstall button are mutually exclusive: each show
        // method makes one visible and hides the other.
        downloadBar.findViewById(R.id.upgrade_and_install_layout).setVisibility(View.VISIBLE);
        downloadBar.findViewById(R.id.core_uninstall_btn).setVisibility(View.GONE);
    }

    final void hideUpgradeLayout() {
        // Hides both actions; used when no core version is installed.
        downloadBar.findViewById(R.id.upgrade_and_install_layout).setVisibility(View.GONE);
        downloadBar.findViewById(R.id.core_uninstall_btn).setVisibility(View.GONE);
    }

    private void showUninstallButton() {
        downloadBar.findViewById(R.id.core_uninstall_btn).setVisibility(View.VISIBLE);
        downloadBar.findViewById(R.id.upgrade_and_install_layout).setVisibility(View.GONE);
    }

    final void hideCheckUpgradeLayout() {
        // Removing the check-upgrade row makes the release-time row the last item, so it switches
        // to the bottom-item background. showCheckUpgradeLayout switches it back to the middle
        // background.
        rootView.findViewById(R.id.check_upgrade_btn_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.check_upgrade_line).setVisibility(View.GONE);
        rootView.findViewById(R.id.release_time_layout).setBackgroundDrawable(
                getResources().getDrawable(R.drawable.launcher_setting_item_bg_bottom));
    }

    private void showCheckUpgradeLayout() {
        rootView.findViewById(R.id.check_upgrade_btn_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.check_upgrade_line).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.release_time_layout).setBackgroundDrawable(
                getResources().getDrawable(R.drawable.launcher_setting_item_bg_middle));
    }

    private BrowserDialog showClearCacheDialog() {
        // Builds the dialog on the settings activity and returns it so onClick can store it in the
        // shared field. Confirm, cancel and dismiss each have their own listener.
        BrowserDialog dialog = BrowserDialog.create(getSettingsActivity(), 133);
        dialog.setTitle(R.string.info);
        dialog.setMessage(R.string.setting_clear_cache_message);
        dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
        dialog.setOnDismissListener(new ClearCacheDismissListener(this, dialog));
        dialog.setButtons(new ClearCacheConfirmListener(this, dialog),
                new View.OnClickListener[]{new ClearCacheCancelListener(this, dialog)});
        dialog.show();
        return dialog;
    }

    public static void killBrowser(Context context) {
        // Starts KillBrowserRunnable on a new thread and sends the BROWSER_KILL_SIGNAL service
        // intent. The two run concurrently with no ordering between them.
        new Thread(new KillBrowserRunnable()).start();
        Intent killIntent = new Intent(context, QubeBrowserService.class);
        killIntent.setAction("BROWSER_KILL_SIGNAL");
        context.startService(killIntent);
    }

    static void clearBrowserData() {
        // Deletes each listed database together with its SQLite journal file, then removes three
        // directories whole. Paths come from a fixed prefix, not from the Context. The first
        // exception stops the remaining deletions and is only printed. All file I/O runs on the
        // calling thread.
        final String launcherPrefix = "/data/data/com.tencent.qlauncher";
        String databasePath = launcherPrefix + "/databases";
        String dataPath = launcherPrefix + "/app_databases";
        String cachePath = launcherPrefix + "/cache";
        String appCachePath = launcherPrefix + "/app_appcache";
        String[] dbs = new String[]{"webview_x5.db",
                                    "webview_x5.db-journal",
                                    "webviewCache_x5.db",
                                    "webviewCache_x5.db-journal",
                                    "webviewCookiesChromium.db",
                                    "webviewCookiesChromium.db-journal",
                                    "webviewCookiesChromiumPrivate.db",
                                    "webviewCookiesChromiumPrivate.db-journal", };

        try {
            for (String db: dbs) {
                QubeFileUtil.deleteFileInDir(databasePath, db);
            }
            File dataDir = new File(dataPath);
            QubeFileUtil.deleteDirectory(dataDir);
            File cachesDir = new File(cachePath);
            QubeFileUtil.deleteDirectory(cachesDir);
            File appCachesDir = new File(appCachePath);
            QubeFileUtil.deleteDirectory(appCachesDir);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void restoreSwitchStates() {
        // Reads all three flags through the app's manager instance and not through the field. The
        // browser switch flag alone decides whether the switch layouts are shown or hidden.
        boolean isOn = LauncherApp.getInstance().getX5CoreManager().isBrowserSwitchOn();
        ((CheckBox)browserSwitch.findViewById(R.id.browser_switch_btn)).setChecked(isOn);
        boolean switchOn = isOn;
        isOn = LauncherApp.getInstance().getX5CoreManager().isSpeedupOn();
        ((CheckBox)speedupSwitch.findViewById(R.id.browser_speedup_switch_btn)).setChecked(isOn);
        isOn = LauncherApp.getInstance().getX5CoreManager().isPrereadingOn();
        ((CheckBox)prereadingSwitch.findViewById(R.id.browser_prereading_switch_btn)).setChecked(isOn);
        if (switchOn) {
            showBrowserSwitchLayout();
        } else {
            hideBrowserSwitchLayout();
        }
    }
}
