/*
 * Settings screen for downloading, installing, checking and uninstalling the X5 core, plus the
 * switches that turn the browser plugin, speedup and prereading on or off. onCreateView inflates
 * the layout, registers this fragment as the X5CoreManager listener and the CORE_UPDATE receiver,
 * and restores the progress bar from the manager's stored progress fields. After that, the
 * CoreStateListener callbacks repaint the bar, button text and version rows as the manager
 * reports. Taps go through onClick, which either sends handler messages back to the manager or
 * flips AppPreferences flags. onDestroyView undoes the registration and dismisses dialogs, and
 * from then on the callbacks that check x5CoreManager do nothing.
 */
package com.tencent.qlauncher.preference;

import com.tencent.qube.memory.MemoryEngine;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.BitmapDrawableWrapper;
import com.tencent.qlauncher.common.VersionUtils;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.theme.ThemeUtils;
import com.tencent.qube.memory.CacheableImageView;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.asset.StringUtils;
import com.tencent.qube.window.BrowserDialog;

/**
 * Acts as both click handler for its own views and listener for core state, so the manager and the
 * user drive the same view fields.
 */
public class CoreUpgradeFragment extends Fragment implements View.OnClickListener, CoreStateListener {
    /**
     * Assigned from getActivity() in onCreateView; string lookups, drawables and receiver
     * registration all depend on it being set first.
     */
    Context context;
    private View contentView;
    private TextView backButton;
    private TextView downloadButton;
    private CacheableImageView versionLogo;
    private CacheableImageView versionLogoText;
    private TextView coreVersionText;
    private TextView publishDateText;
    private View downloadBar;
    private ImageView pushIcon;
    private SettingHost settingHost;
    /**
     * Holds whichever dialog was shown last, whether the enable, uninstall or clear-cache one, so
     * a new clear-cache request or onDestroyView can dismiss it.
     */
    BrowserDialog clearCacheDialog;
    private TextView versionTip;
    private TextView switchSummary;
    private ImageView progressImage;
    View browserSwitch;
    private View speedupSwitch;
    private View prereadingSwitch;
    private View clearCacheSwitch;

    /**
     * Shared manager from LauncherApp; its progressText, progress and progressWidth fields let a
     * recreated fragment restore the bar and button. It is set to null on destroy so the guarded
     * callbacks stop touching views.
     */
    X5CoreManager x5CoreManager;
    /**
     * Loaded once in onCreateView and reused for each progress update, with the right padding
     * setting how much of it shows.
     */
    private Drawable downloadProgressDrawable;
    /**
     * Created lazily on the first check for updates and reused after that; showUpdateBadge reads
     * whether it is showing to tell if a check is in progress.
     */
    BrowserDialog progressDialog;

    /**
     * Format templates and suffixes read in onCreateView; onClick also matches the suffixes
     * against the button text to work out the current download state.
     */
    private String downloadingText;
    private String downloadingExtraText;
    private String pauseText;
    private String pauseExtraText;

    private final int stateDownloading = 1;
    private final int statePaused = 2;

    /**
     * Builds the download button label: state 1 picks the downloading pair and state 2 the paused
     * pair, and every caller in this class passes one of these two. The suffix gets the extra text
     * style. Example: progress 40 in state 1 formats the downloading template with 40, then
     * appends the downloading extra text, and only that appended part is styled.
     */
    private SpannableString buildProgressText(int state, int progress) {
        String text = null;
        String extra = null;
        switch (state) {
            case 1:
                text = downloadingText;
                extra = downloadingExtraText;
                break;
            case 2:
                text = pauseText;
                extra = pauseExtraText;
                break;
        }

        if (text != null) {
            // Clamps before formatting so the label never shows more than 100.
            if (progress > 100)
                progress = 100;
            text = String.format(text, progress);
        }

        // As a side effect, this also sets the button to the text stored on the manager before the
        // new label is returned; callers then overwrite it with the returned value.
        downloadButton.setText(x5CoreManager.progressText);
        TextAppearanceSpan style = new TextAppearanceSpan(context, R.style.launcher_update_version_text_extra_style);
        SpannableString spannableString = new SpannableString(text + extra);
        // The span covers only the trailing extra text: it starts at total length minus extra
        // length and runs to the end. With a null extra it is a zero-length span at the end.
        spannableString.setSpan(style, spannableString.length() - (extra == null ? 0 : extra.length()),
                spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Dialog shown while a version check runs; its cancel and dismiss listeners receive this
     * fragment. The loading animation starts only once, when the dialog is first built.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = BrowserDialog.create(context, 32);
            progressDialog.setContentView(R.layout.launcher_core_update_process_dialog);
            View loadingAnimView = progressDialog.findViewById(R.id.launcher_loading_anim);

            Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.launcher_loading);
            loadingAnimView.startAnimation(loadingAnim);

            progressDialog.setOnDismissListener(new ProgressDialogDismissListener(this));
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new ProgressDialogCancelListener(this));
        }
        progressDialog.show();
    }

    /**
     * Puts the progress bar in its finished look and hides the delete button. Zero padding undoes
     * the right padding that onDownloadProgress uses to draw partial progress.
     */
    private void showDownloadFinishedBar() {
        contentView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.GONE);
        Drawable progressDrawable = context.getResources().getDrawable(
                R.drawable.launcher_core_download_progress_bar_finish);
        if (null != progressImage) {
            progressImage.setImageDrawable(null);
            progressImage.setImageDrawable(progressDrawable);
            progressImage.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Hides the advanced settings block, and hides the switch row too when no browser is
     * available. If the view is not yet inflated it logs and returns.
     */
    final void hideBrowserSwitch() {
        if (contentView == null) {
            QubeLog.e(CoreUpgradeFragment.class.getSimpleName(), "浏览器设置界面异常");
            return;
        }

        if (!X5CoreManager.isBrowserAvailable()) {
            contentView.findViewById(R.id.browser_switch_layout).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.browser_switch_advanced_setting_layout).setVisibility(View.GONE);

    }

    /**
     * Makes the switch row visible and syncs its checkbox with the stored plugin flag, then
     * reveals the advanced settings block.
     */
    final void showBrowserSwitch() {
        if (contentView == null) {
            QubeLog.e(CoreUpgradeFragment.class.getSimpleName(), "浏览器设置界面异常");
            return;
        }
        View browserSwitchLayout = contentView.findViewById(R.id.browser_switch_layout);
        if (null != browserSwitchLayout) {
            if (browserSwitchLayout.getVisibility() != View.VISIBLE) {
                browserSwitchLayout.setVisibility(View.VISIBLE);
            }
            boolean isEnabled = com.tencent.qlauncher.common.AppPreferences.isBrowserPluginEnabled(context);
            CheckBox switchBtn = (CheckBox) browserSwitchLayout.findViewById(R.id.browser_switch_btn);
            switchBtn.setChecked(isEnabled);
        }

        contentView.findViewById(R.id.browser_switch_advanced_setting_layout).setVisibility(View.VISIBLE);

    }

    /**
     * Finds the three toggle rows and the clear-cache row, checks each box from AppPreferences and
     * routes their clicks to onClick. It must run after contentView is inflated, because onClick
     * later reads browserSwitch, speedupSwitch and prereadingSwitch.
     */
    private void bindSwitchViews() {
        if (contentView == null) {
            QubeLog.e(CoreUpgradeFragment.class.getSimpleName(), "浏览器设置界面异常");
            return;
        }

        boolean isEnabled = com.tencent.qlauncher.common.AppPreferences.isBrowserPluginEnabled(context);
        boolean isSpeedupEnable = com.tencent.qlauncher.common.AppPreferences.isSpeedupEnabled(context);
        boolean isPrereadingEnable = com.tencent.qlauncher.common.AppPreferences.isPrereadingEnabled(context);
        browserSwitch = contentView.findViewById(R.id.browser_switch);
        browserSwitch.setOnClickListener(this);
        CheckBox switchBtn = (CheckBox) browserSwitch.findViewById(R.id.browser_switch_btn);
        switchBtn.setChecked(isEnabled);

        speedupSwitch = contentView.findViewById(R.id.browser_speedup_switch);
        speedupSwitch.setOnClickListener(this);
        CheckBox speedupBtn = (CheckBox) speedupSwitch.findViewById(R.id.browser_speedup_switch_btn);
        speedupBtn.setChecked(isSpeedupEnable);

        prereadingSwitch = contentView.findViewById(R.id.browser_prereading_switch);
        prereadingSwitch.setOnClickListener(this);
        CheckBox prereadingBtn = (CheckBox) prereadingSwitch.findViewById(R.id.browser_prereading_switch_btn);
        prereadingBtn.setChecked(isPrereadingEnable);

        clearCacheSwitch = contentView.findViewById(R.id.browser_clear_cache);
        clearCacheSwitch.setOnClickListener(this);

        // The advanced block shows only when the plugin is enabled and a browser is available; the
        // switch row itself is hidden only when no browser is available.
        if (!X5CoreManager.isBrowserAvailable()) {
            contentView.findViewById(R.id.browser_switch_layout).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.browser_switch_advanced_setting_layout).setVisibility(
                isEnabled && X5CoreManager.isBrowserAvailable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Confirmation shown when the user turns the browser plugin off without having skipped
     * confirmation. It has two icon labels and a "do not ask again" checkbox, and returns without
     * showing anything when no Launcher instance exists. The button and dismiss listeners receive
     * this fragment, the dialog and the launcher.
     */
    private void showEnableBrowserDialog() {
        Launcher launcher = Launcher.getInstance();
        if (launcher == null)
            return;

        final BrowserDialog dialog = BrowserDialog.create(context, 173);
        dialog.setTitle(R.string.setting_diolog_tips);
        dialog.setMessage(R.string.setting_browser_switch_confirm);

        dialog.setContentView(R.layout.browser_setting_switch_dialog_view);
        TextView leftIcon = (TextView) dialog.getContentView().findViewById(R.id.dialog_icon_left);
        TextView rightIcon = (TextView) dialog.getContentView().findViewById(R.id.dialog_icon_right);
        Bitmap bitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_ic_app_market);
        bitmap = ThemeUtils.createIconBitmap(context, bitmap, null, ThemeUtils.iconWidth,
                ThemeUtils.iconHeight);
        leftIcon.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawableWrapper(bitmap), null, null);
        leftIcon.setText(getString(R.string.setting_browser_kz));
        bitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_ic_app_market_unavailable);
        bitmap = ThemeUtils.createIconBitmap(context, bitmap, null, ThemeUtils.iconWidth,
                ThemeUtils.iconHeight);
        rightIcon.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawableWrapper(bitmap), null, null);
        rightIcon.setText(getString(R.string.setting_browser_kz));
        dialog.setCheckBoxText(R.string.setting_diolog_no_confirm);
        dialog.setButtons(android.R.string.ok, android.R.string.cancel);

        dialog.setButtonListeners(new SwitchConfirmClickListener(this, dialog, launcher));

        dialog.setOnDismissListener(new SwitchDialogDismissListener(this));

        dialog.show();
        // Kept so a later clear-cache tap or onDestroyView can dismiss it.
        clearCacheDialog = dialog;

    }

    /**
     * Same layout as the enable dialog but with the uninstall icon and message and no checkbox;
     * UninstallConfirmClickListener handles the buttons.
     */
    private void showUninstallBrowserDialog() {
        Launcher launcher = Launcher.getInstance();
        if (launcher == null)
            return;

        final BrowserDialog dialog = BrowserDialog.create(context, 165);
        dialog.setTitle(R.string.setting_diolog_tips);
        dialog.setMessage(R.string.setting_browser_uninstall_confirm);
        dialog.setContentView(R.layout.browser_setting_switch_dialog_view);
        TextView leftIcon = (TextView) dialog.getContentView().findViewById(R.id.dialog_icon_left);
        TextView rightIcon = (TextView) dialog.getContentView().findViewById(R.id.dialog_icon_right);
        Bitmap bitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_ic_app_market);
        bitmap = ThemeUtils.createIconBitmap(context, bitmap, null, ThemeUtils.iconWidth,
                ThemeUtils.iconHeight);
        leftIcon.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawableWrapper(bitmap), null, null);
        leftIcon.setText(getString(R.string.setting_browser_kz));
        bitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_ic_app_market_uninstall);
        bitmap = ThemeUtils.createIconBitmap(context, bitmap, null, ThemeUtils.iconWidth,
                ThemeUtils.iconHeight);
        rightIcon.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawableWrapper(bitmap), null, null);
        rightIcon.setText(getString(R.string.setting_browser_kz));
        dialog.setButtons(android.R.string.ok, android.R.string.cancel);

        dialog.setButtonListeners(new UninstallConfirmClickListener(this, dialog, launcher));

        dialog.show();
        clearCacheDialog = dialog;
    }

    /**
     * The upgrade/install layout and the uninstall button are mutually exclusive; these three
     * helpers switch between showing one, the other, or neither.
     */
    private void showUpgradeLayout() {
        downloadBar.findViewById(R.id.upgrade_and_install_layout).setVisibility(View.VISIBLE);
        downloadBar.findViewById(R.id.core_uninstall_btn).setVisibility(View.GONE);
    }

    final void hideUpgradeLayouts() {
        downloadBar.findViewById(R.id.upgrade_and_install_layout).setVisibility(View.GONE);
        downloadBar.findViewById(R.id.core_uninstall_btn).setVisibility(View.GONE);
    }

    final void showUninstallButton() {
        downloadBar.findViewById(R.id.core_uninstall_btn).setVisibility(View.VISIBLE);
        downloadBar.findViewById(R.id.upgrade_and_install_layout).setVisibility(View.GONE);
    }

    /**
     * When the check row is hidden, the release-time row becomes the last visible item, so it
     * takes the bottom background; showCheckUpgradeRow restores the middle one.
     */
    final void hideCheckUpgradeRow() {
        contentView.findViewById(R.id.check_upgrade_btn_layout).setVisibility(View.GONE);
        contentView.findViewById(R.id.check_upgrade_line).setVisibility(View.GONE);
        contentView.findViewById(R.id.release_time_layout).setBackgroundDrawable(
                getResources().getDrawable(R.drawable.launcher_setting_item_bg_bottom));
    }

    final void showCheckUpgradeRow() {
        contentView.findViewById(R.id.check_upgrade_btn_layout).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.check_upgrade_line).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.release_time_layout).setBackgroundDrawable(
                getResources().getDrawable(R.drawable.launcher_setting_item_bg_middle));
    }

    /**
     * Clears the push flag and the badge first. If the manager has no cached new version, it shows
     * the progress dialog and starts a check whose result comes back through onVersionInfo.
     * Otherwise it fills the rows straight from the stored new-version info and shows the download
     * button.
     */
    public final void checkForUpdate() {
        if (x5CoreManager != null) {
            LauncherApp.getInstance().getLauncherPushManager().setPushState(false, 2);

            if (pushIcon.getVisibility() == View.VISIBLE) {
                pushIcon.setVisibility(View.GONE);
            }

            if (!X5CoreManager.hasNewVersion()) {
                showProgressDialog();
                x5CoreManager.checkNewVersion();
            } else {
                coreVersionText.setText(VersionUtils.getNewCoreVersion(context));
                publishDateText.setText(VersionUtils.getNewCorePublishDate(context));
                showUpgradeLayout();
                versionTip.setText(getString(R.string.core_package_newest_code));
                downloadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The code is a string resource id. The three failure ids switch the bar to the cancel look
     * and set the button text to the install-cancel string, which onClick treats as a tap back to
     * settings. Any other code returns to the settings screen.
     */
    @Override
    public final void onInstallStatus(int code) {
        // A pending version-check dialog is closed before the result is shown.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        switch (code) {
            case R.string.setting_core_upgrade_install_error:
            case R.string.setting_core_upgrade_install_delete:
            case R.string.setting_core_upgrade_unzip_error: {
                Drawable progressDrawable = context.getResources().getDrawable(
                        R.drawable.launcher_core_upgrade_cancel_bar);
                progressImage.setImageDrawable(progressDrawable);
                progressImage.setPadding(0, 0, 0, 0);
                downloadButton.setText(R.string.setting_core_upgrade_install_cancel);
                downloadButton.setTextColor(context.getResources().getColor(R.color.launcher_setting_update_btn_text_color));
                contentView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.GONE);
                QubeLog.e(CoreUpgradeFragment.class.getSimpleName(), "下载内核失败了，更新ui");
                break;
            }

            default:
                if (settingHost != null) {
                    settingHost.returnToSetting();
                }
                break;
        }
    }

    @Override
    public final void onDownloadProgress(int progress, int state) {
        if (x5CoreManager != null) {
            if (progress > 100) {
                progress = 100;
            }

            x5CoreManager.progressWidth = progressImage.getWidth();
            // Example: width 300 and progress 40 give padding 300 × 0.6 = 180, which leaves 120 px
            // visible. At 100 the padding would be 0, so the bar is left as it is.
            if ((int) ((x5CoreManager.progressWidth) * ((100 - progress) / (float) 100)) > 0) {
                progressImage.setImageDrawable(downloadProgressDrawable);
                progressImage.setPadding(0, 0, (int) ((x5CoreManager.progressWidth) * ((100 - progress) / (float) 100)), 0);
            }

            // state 2: downloading, state 5: paused
            SpannableString progressText = null;
            // Other states leave progressText null, so the button is cleared and the delete button
            // keeps its previous visibility.
            if (state == 2) {
                progressText = buildProgressText(1, progress);
                contentView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.GONE);
            } else if (state == 5) {
                progressText = buildProgressText(2, progress);
                contentView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.VISIBLE);
            }

            // Stored on the manager so that a fragment created later restores the same label and
            // bar in onCreateView.
            x5CoreManager.progressText = progressText;
            x5CoreManager.progress = progress;
            downloadButton.setText(x5CoreManager.progressText);
        }
    }

    @Override
    public final void onVersionInfo(CoreVersionInfo currVersion, CoreVersionInfo newVersion) {
        if (x5CoreManager == null) {
            return;
        }

        // Posted on the manager's handler 500 ms later, so this fragment's runnable runs after the
        // views below are updated.
        x5CoreManager.handler.postDelayed(new VersionCheckFinishRunnable(this), 500);

        if (newVersion != null) {
            coreVersionText.setText(newVersion.versionName);
            publishDateText.setText(newVersion.publishDate);
            switchSummary.setText(newVersion.remark);
            Resources resources = context.getResources();
            Drawable progressDrawable = resources
                    .getDrawable(R.drawable.launcher_core_download_progress_bar_finish);
            progressImage.setImageDrawable(progressDrawable);

            versionTip.setText(getString(R.string.core_package_newest_code));
            String downloadText = resources.getString(R.string.core_package_download)
                    + resources.getString(R.string.core_package_download_extra_size);
            // This label contains the core_package_download string, and that is the text onClick
            // looks for to send message 1003.
            downloadButton.setText(String.format(downloadText, newVersion.fileSize));
            showUpgradeLayout();
        } else {
            if (currVersion != null) {
                // A versionCode of 0 means no core is installed here: the rows show the none text
                // and both the upgrade and uninstall controls are hidden.
                if (0 != currVersion.versionCode) {
                    // Falls back to the numeric code when the name is empty, for example
                    // versionCode 12 with an empty name shows "12".
                    coreVersionText.setText(TextUtils.isEmpty(currVersion.versionName) ? String
                            .valueOf(currVersion.versionCode) : currVersion.versionName);
                    switchSummary.setText(TextUtils.isEmpty(currVersion.remark) ? getString(R.string.core_package_core_remark)
                            : currVersion.remark);
                    publishDateText.setText(currVersion.publishDate);
                    showUninstallButton();
                } else {
                    coreVersionText.setText(getString(R.string.none_msg));
                    publishDateText.setText(getString(R.string.none_msg));

                    hideUpgradeLayouts();
                }
                versionTip.setText(getString(R.string.core_package_curr_code));
            }
        }
    }

    @Override
    public final void onDownloadComplete() {
        showDownloadFinishedBar();
        if (x5CoreManager != null) {
            x5CoreManager.progressText = new SpannableString("下载完成");
            downloadButton.setText(x5CoreManager.progressText);
        }
    }

    @Override
    public final void onDownloadPaused(int code) {
        contentView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.VISIBLE);
        if (x5CoreManager != null) {
            // A paused label contains pauseExtraText, so the next tap on the button sends message
            // 1005.
            x5CoreManager.progressText = buildProgressText(2, code > 100 ? 100 : code);
            x5CoreManager.progress = code;
            downloadButton.setText(x5CoreManager.progressText);
        }
    }

    @Override
    public final void onVerifying() {
        showDownloadFinishedBar();
        if (x5CoreManager != null) {
            x5CoreManager.progressText = new SpannableString("校验中...");
            downloadButton.setText(x5CoreManager.progressText);
        }

    }

    @Override
    public final void onDownloadStarted(int currentProgress) {
        contentView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.GONE);
        if (x5CoreManager != null) {
            x5CoreManager.progressText = buildProgressText(1, currentProgress > 100 ? 100
                    : currentProgress);
            x5CoreManager.progress = currentProgress;
            downloadButton.setText(x5CoreManager.progressText);
        }
    }

    @Override
    public final void onUnzipping() {
        showDownloadFinishedBar();
        if (x5CoreManager != null) {
            x5CoreManager.progressText = new SpannableString("解压缩包中...");
            downloadButton.setText(x5CoreManager.progressText);
        }
    }

    @Override
    public final void onInstallSuccess() {
        showDownloadFinishedBar();
        downloadButton.setText(R.string.setting_core_upgrade_install_success);
    }

    @Override
    public final void onDownloadDismissed() {
        contentView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.GONE);
        StatManager.getInstance().logKey(63);
    }

    /**
     * Created together with the fragment; registered in onCreateView and unregistered in
     * onDestroyView, so each view lifetime registers it once.
     */
    private final BroadcastReceiver coreUpdateReceiver = new CoreUpdateReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The manager and listener are hooked up only when the host activity is a SettingHost; the
        // rest of this method then reads x5CoreManager.
        if (getActivity() instanceof SettingHost) {
            settingHost = (SettingHost) getActivity();

            x5CoreManager = LauncherApp.getInstance().getX5CoreManager();
            x5CoreManager.setListener(this);
        }
        context = getActivity();

        // Pairs with the unregisterReceiver in onDestroyView; if the view is created again without
        // being destroyed, the receiver is registered twice.
        IntentFilter updateFilter = new IntentFilter("qlauncher.intent.action.CORE_UPDATE");
        context.registerReceiver(coreUpdateReceiver, updateFilter);

        contentView = inflater.inflate(R.layout.launcher_setting_core_upgrade_view, container, false);

        // Clearing the root's click listeners keeps taps on empty areas from reaching views
        // underneath.
        contentView.setOnClickListener(null);
        contentView.setOnLongClickListener(null);

        backButton = (TextView) contentView.findViewById(R.id.launcher_setting_core_upgrade_back_btn);
        // onClick identifies the back button by this tag rather than by its id.
        backButton.setTag("key_download_x5");
        backButton.setOnClickListener(this);

        versionLogo = (CacheableImageView) contentView.findViewById(R.id.launcher_setting_core_version_logo);
        versionLogoText = (CacheableImageView) contentView.findViewById(R.id.launcher_setting_core_version_logo_text);
        Bitmap iconBitmap = MemoryEngine.getInstance().decodeResourceWithConfig(getResources(),
                R.drawable.launcher_setting_core_logo, Bitmap.Config.RGB_565, false);
        versionLogo.setImageBitmap(iconBitmap);
        Bitmap iconTextBitmap = MemoryEngine.getInstance().decodeResourceWithConfig(getResources(),
                R.drawable.launcher_setting_core_logo_text, Bitmap.Config.RGB_565, false);
        versionLogoText.setImageBitmap(iconTextBitmap);
        contentView.findViewById(R.id.core_check_upgrade_btn).setOnClickListener(this);
        pushIcon = (ImageView) contentView.findViewById(R.id.core_check_upgrade_push_icon);
        if (VersionUtils.hasCoreUpgradePush(context)) {
            pushIcon.setVisibility(View.VISIBLE);
        }

        downloadBar = contentView.findViewById(R.id.core_package_download_bar);
        downloadBar.findViewById(R.id.core_package_download_delete_btn).setOnClickListener(this);
        downloadBar.findViewById(R.id.core_uninstall_btn).setOnClickListener(this);
        downloadButton = (TextView) downloadBar.findViewById(R.id.core_package_download_btn);
        downloadButton.setTextColor(context.getResources().getColor(R.color.launcher_setting_update_btn_text_color));
        // Restores the label left on the manager by an earlier fragment, such as the paused text
        // with its percentage.
        downloadButton.setText(x5CoreManager.progressText);
        downloadButton.setOnClickListener(this);
        progressImage = (ImageView) contentView.findViewById(R.id.core_package_downloading_progress);
        downloadProgressDrawable = context.getResources().getDrawable(
                R.drawable.launcher_core_downloading_progress_bar);
        // Restores the bar from stored progress: width 300 and progress 25 give right padding 225.
        // The delete button shows only while paused.
        if (X5CoreManager.isDownloading()) {
            progressImage.setImageDrawable(downloadProgressDrawable);
            progressImage.setPadding(0, 0, (int) ((x5CoreManager.progressWidth) * ((100 - x5CoreManager.progress) / (float) 100)), 0);
            if (x5CoreManager.paused) {
                contentView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.VISIBLE);
            } else {
                contentView.findViewById(R.id.core_package_download_delete_btn).setVisibility(View.GONE);
            }

        } else if (X5CoreManager.isDownloadFinished()) {
            showDownloadFinishedBar();
        }
        coreVersionText = (TextView) contentView.findViewById(R.id.core_package_version);
        versionTip = (TextView) contentView.findViewById(R.id.tip_core_package_version);
        publishDateText = (TextView) contentView.findViewById(R.id.core_package_publish_date);
        switchSummary = (TextView) contentView.findViewById(R.id.browser_switch_summary);

        downloadingText = context.getString(R.string.core_package_downloadding);
        downloadingExtraText = context.getString(R.string.setting_version_update_downloading_extra);
        pauseText = context.getString(R.string.core_package_download_pause);
        pauseExtraText = context.getString(R.string.setting_version_update_pause_extra);
        // The version and publish date shown here are defaults; onVersionInfo or checkForUpdate
        // may overwrite them later.
        coreVersionText.setText(x5CoreManager.getVersionName());
        publishDateText.setText(VersionUtils.getCorePublishDate(context));

        QubeLog.b(CoreUpgradeFragment.class.getSimpleName(), "create coreUpgradeFragment");

        // Must come before the block below, which sets the visibility of the switch rows that
        // bindSwitchViews first configures.
        bindSwitchViews();

        // An installed core with a browser available shows upgrade or uninstall depending on
        // whether a new version is cached. In any other case it checks for updates and shows the
        // upgrade layout, hides the browser switch when no core is installed, and hides the check
        // row when no browser is available.
        if (X5CoreManager.isBrowserAvailable() && x5CoreManager.isCoreInstalled()) {
            if (X5CoreManager.hasNewVersion()) {
                showUpgradeLayout();

            } else {
                showUninstallButton();
            }
        } else {
            checkForUpdate();
            showUpgradeLayout();
            if (!x5CoreManager.isCoreInstalled()) {
                hideBrowserSwitch();
                contentView.findViewById(R.id.browser_switch_layout).setVisibility(View.GONE);
            }
            if (!X5CoreManager.isBrowserAvailable()) {
                hideCheckUpgradeRow();
            }
        }

        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (x5CoreManager == null) {
            return;
        }

        if (settingHost == null) {
            return;
        }

        Handler handler = x5CoreManager.handler;
        if ("key_download_x5".equals(v.getTag())) {
            settingHost.returnToSetting();

        } else if (R.id.core_package_download_delete_btn == v.getId()) {
            x5CoreManager.deleteDownload(context);

        } else if (R.id.core_package_download_btn == v.getId()) {
            // The download button's action comes from its current text. The checks run in order
            // and the first match wins: install success or cancel returns, the downloading suffix
            // sends 1004, the paused suffix sends 1005, and the download label sends 1003.
            String text = ((TextView) v).getText().toString();
            if (getString(R.string.setting_core_upgrade_install_success).equals(text)
                    || getString(R.string.setting_core_upgrade_install_cancel).equals(text)) {
                settingHost.returnToSetting();
            } else if (!StringUtils.isEmpty(text) && text.contains(downloadingExtraText)) {
                handler.sendMessage(handler.obtainMessage(1004));

            } else if (!StringUtils.isEmpty(text) && text.contains(pauseExtraText)) {
                handler.sendMessage(handler.obtainMessage(1005));

            } else if (!StringUtils.isEmpty(text) && text.contains(context.getString(R.string.core_package_download))) {
                if (X5CoreManager.isBrowserAvailable()) {
                    StatManager.getInstance().logKey(58);
                } else {
                    StatManager.getInstance().logKey(57);
                }

                // After asking the manager to start, this resets the bar and stored progress at
                // once, so the label reads 0 before the first progress callback and the width is
                // captured for restoring later.
                handler.sendMessage(handler.obtainMessage(1003));
                progressImage.setImageDrawable(null);
                x5CoreManager.progressText = buildProgressText(1, 0);
                x5CoreManager.progress = 0;
                x5CoreManager.progressWidth = progressImage.getWidth();
                downloadButton.setText(x5CoreManager.progressText);
                downloadButton.setTextColor(context.getResources().getColor(R.color.launcher_setting_update_btn_text_color));
            }

        } else if (R.id.browser_switch == v.getId()) {
            Launcher launcher = Launcher.getInstance();
            if (launcher != null) {
                // The checkbox shows the new state right away. Turning the plugin off opens the
                // confirmation dialog unless confirmation was skipped, in which case it saves the
                // off state, notifies the launcher and shows a toast. Either off path then
                // collapses the advanced settings.
                boolean newStatus = !com.tencent.qlauncher.common.AppPreferences.isBrowserPluginEnabled(context);
                CheckBox switchBtn = (CheckBox) browserSwitch.findViewById(R.id.browser_switch_btn);
                switchBtn.setChecked(newStatus);
                if (!newStatus) {
                    if (!com.tencent.qlauncher.common.AppPreferences.isSwitchConfirmSkipped(context)) {
                        showEnableBrowserDialog();
                    } else {
                        com.tencent.qlauncher.common.AppPreferences.setBrowserPluginEnabled(context, false);
                        launcher.onBrowserPluginSet(false);
                        LauncherApp.getInstance().getLauncherManager().notifyBrowserPluginChanged();
                        StatManager.getInstance().logKey(75);
                        Toast.makeText(LauncherApp.getInstance(), getString(R.string.setting_browser_switch_off_toast),
                                Toast.LENGTH_SHORT).show();
                    }
                    hideBrowserSwitch();
                } else {
                    // Turning it on saves the flag and notifies the launcher and launcher manager
                    // before the advanced block is revealed.
                    com.tencent.qlauncher.common.AppPreferences.setBrowserPluginEnabled(context, true);
                    launcher.onBrowserPluginSet(true);
                    LauncherApp.getInstance().getLauncherManager().notifyBrowserPluginChanged();
                    showBrowserSwitch();
                    StatManager.getInstance().logKey(74);
                }
            }

        } else if (R.id.browser_speedup_switch == v.getId()) {
            // Flips the stored flag, logs 52 for on or 53 for off, then syncs the checkbox;
            // prereading below works the same way with 54 and 55.
            boolean newStatus = !com.tencent.qlauncher.common.AppPreferences.isSpeedupEnabled(context);
            com.tencent.qlauncher.common.AppPreferences.setSpeedupEnabled(context, newStatus);
            int eventId = newStatus ? 52 : 53;
            StatManager.getInstance().logKey(eventId);
            CheckBox speedupBtn = (CheckBox) speedupSwitch.findViewById(R.id.browser_speedup_switch_btn);
            speedupBtn.setChecked(newStatus);

        } else if (R.id.browser_prereading_switch == v.getId()) {
            boolean newStatus = !com.tencent.qlauncher.common.AppPreferences.isPrereadingEnabled(context);
            com.tencent.qlauncher.common.AppPreferences.setPrereadingEnabled(context, newStatus);
            int eventId = newStatus ? 54 : 55;
            StatManager.getInstance().logKey(eventId);
            CheckBox prereadingBtn = (CheckBox) prereadingSwitch.findViewById(R.id.browser_prereading_switch_btn);
            prereadingBtn.setChecked(newStatus);

        } else if (R.id.browser_clear_cache == v.getId()) {
            // Closes any dialog still held, so only the new clear-cache dialog returned by the
            // host is tracked.
            if (clearCacheDialog != null) {
                clearCacheDialog.dismiss();
                clearCacheDialog = null;
            }
            clearCacheDialog = settingHost.showClearCacheDialog();

        } else if (R.id.core_check_upgrade_btn == v.getId()) {
            StatManager.getInstance().logKey(156);
            // Logs key 156 and then checks for updates in the same way as during setup.
            checkForUpdate();

        } else if (R.id.core_uninstall_btn == v.getId()) {
            showUninstallBrowserDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        context.unregisterReceiver(coreUpdateReceiver);

        if (clearCacheDialog != null) {
            clearCacheDialog.dismiss();
            clearCacheDialog = null;
        }
        if (settingHost != null) {
            settingHost = null;
        }

        if (x5CoreManager != null) {
            // The checking flag is cleared only when no new version is cached.
            if (!X5CoreManager.hasNewVersion()) {
                x5CoreManager.setChecking(false);
            }
            // Detaching the listener and clearing the field stops manager callbacks from reaching
            // views that are being torn down; the guarded handlers then return early.
            x5CoreManager.setListener((CoreStateListener) null);
            x5CoreManager = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * While the check dialog is showing, the incoming push is cleared instead of shown, since the
     * check already in progress covers it. Otherwise the badge is shown next to the check button.
     */
    public final void showUpdateBadge() {
        if (progressDialog != null && progressDialog.isShowing()) {
            LauncherApp.getInstance().getLauncherPushManager()
                    .setPushState(false, 2);
        } else {
            pushIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the badge without touching the stored push state.
     */
    public final void hideUpdateBadge() {
        pushIcon.setVisibility(View.GONE);
    }
}
