/*
 * Shows the detail page for one available launcher update and drives its download button through a
 * set of numbered states. On attach it copies the current update data from the UpdateManager
 * singleton into fields, fills the title, version and changelog views, and picks a button state
 * from any existing download task or pending install status. UpdateManager callbacks then feed
 * applyState or refreshUi. Each show method stores a string tag on the button, and onClick reads
 * that tag to choose the action. A broadcast receiver, registered only while attached, closes the
 * loading dialog when the settings activity finishes.
 */
package com.tencent.settings.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.ui.AppDownloadButton;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.preference.ProgressListener;
import com.tencent.qlauncher.preference.UpdateInfo;
import com.tencent.qlauncher.preference.UpdateManager;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.StringUtils;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsUtils;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadUtils;
import qrom.component.log.QRomLog;

/**
 * Registered with UpdateManager as a ProgressListener only while attached to a window, and handles
 * clicks on its own back and download buttons.
 */
public class SettingVersionUpdateDetailView extends BaseSettingView implements View.OnClickListener, ProgressListener {
    /**
     * Set from the update info's type field; onClick compares it with the installed app's version
     * code.
     */
    int latestVersionCode; // 更新包的版本号
    QubeAlertDialogV2 loadingDialog; // 加载弹窗
    /**
     * Holds 5, 7 or 8 copied from the channel's install status, or 0 after startDownload clears a
     * patch failure; loadVersionInfo leaves it untouched for any other status.
     */
    int pendingState; // 待安装、补丁失败或准备安装的状态
    String versionName;
    String releaseNotes; // 更新日志
    String downloadUrl;
    String fileSize;
    /**
     * Copied from UpdateManager.checkResult; a value other than 0 or 1 sets no title, yet
     * loadVersionInfo still reads it as the release channel.
     */
    int channelType; // 0 为正式版，1 为体验版
    int updateType; // 1 为补丁更新
    private final String logTag = "SettingVersionUpdateDetailFragment";
    private AppDownloadButton downloadButton; // 下载按钮
    private ViewGroup buttonContainer; // 下载按钮的容器
    private ImageView cancelDownloadButton; // 取消下载按钮
    /**
     * The four progress texts are read once from the application context and used by
     * setProgressState as format strings or styled suffixes.
     */
    private String downloadingText = null;
    private String downloadingExtraText = null;
    private String pauseText = null;
    private String pauseExtraText = null;
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so it only acts
     * while the view is on screen.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 设置页关闭时收起加载框
            hideLoading();
        }
    };

    public SettingVersionUpdateDetailView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors inflate the layout and bind the buttons at once, so the views exist before
     * onAttachedToWindow reads them.
     */
    public SettingVersionUpdateDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(getContext());
    }

    /**
     * Texts load first, and isRecentClick must follow the inflate because it looks up the inflated
     * buttons by id.
     */
    private void initView(Context context) {
        loadTexts();
        LayoutInflater.from(context).inflate(R.layout.launcher_setting_version_update_detail_view, this, true);
        this.findViewById(R.id.launcher_version_detail_back).setOnClickListener(this);
        isRecentClick();
    }

    @Override
    protected void onAttachedToWindow() {
        QRomLog.trace("SettingVersionUpdateView: ", "进入版本更新详情界面");
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(SettingsActivity.ACTION_FINISH_SETTING_ACTIVITY);
        // The receiver is registered on each attach and unregistered in
        // onDetachedFromWindow.
        this.getContext().registerReceiver(finishReceiver, filter);
        // Needs a listener and a Chinese locale. A push entry runs an update check and shows the
        // loading dialog when the check returns true. A plain notification entry reloads saved
        // update info. onDownloadProgress later closes the loading dialog.
        if (settingsListener != null && ChannelBranchManager.isChineseLocale()) {
            if (settingsListener.isVersionUpdateFromPushNotification()) {
                if (UpdateManager.getInstance().checkUpdate(true)) {
                    this.showLoading(); 
                }
            } else if (settingsListener.isVersionUpdateFromNotification()) {
                UpdateManager.getInstance().loadUpdateInfo();
            }
        }
        // Fields must be loaded before refreshDetail, which reads channelType, versionName,
        // releaseNotes, downloadUrl and pendingState.
        loadVersionInfo();
        refreshDetail();
        // The observer is added before refreshUpdateInfo so that any results it reports reach
        // onDownloadProgress and onDownloadProgressDetail.
        UpdateManager.getInstance().addObserver(this);                                    // 添加监听
        UpdateManager.getInstance().refreshUpdateInfo();
    }

    /**
     * Pairs with onAttachedToWindow: the observer and the receiver are removed so no callbacks
     * reach the view after it leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UpdateManager.getInstance().removeObserver(this);
        this.getContext().unregisterReceiver(finishReceiver);
        QRomLog.trace("SettingVersionUpdateView: ", "退出版本更新详情界面");
    }

    private void loadTexts() {
        Context app = LauncherApp.getInstance();
        this.downloadingText = app.getString(R.string.setting_version_update_downloading);
        this.downloadingExtraText = app.getString(R.string.setting_version_update_downloading_extra);
        this.pauseText = app.getString(R.string.setting_version_update_pause);
        this.pauseExtraText = app.getString(R.string.setting_version_update_pause_extra);
    }

    /**
     * Binds the download button, its container and the cancel button, and sets the button's three
     * drawables. Cancel clicks go to a separate listener object that holds this view; download
     * clicks go to onClick.
     */
    private void isRecentClick() {
        this.downloadButton = (AppDownloadButton) findViewById(R.id.version_update_download);        // 获得下载按钮
        this.buttonContainer = (ViewGroup) findViewById(R.id.launcher_version_update_btn_container);
        this.cancelDownloadButton = (ImageView) findViewById(R.id.cancel_download_btn);         // 取消下载按钮
        this.cancelDownloadButton.setOnClickListener(new VersionUpdateOptionClickListener(this));          // 设置取消下载按钮的点击监听
        this.downloadButton.setProgressResource(R.drawable.launcher_download_btn_progress);
        this.downloadButton.setNormalResource(R.drawable.launcher_download_btn_finish);
        this.downloadButton.setPressedResource(R.drawable.launcher_download_btn_pressed_bg);
        this.downloadButton.setOnClickListener(this);
    }

    /**
     * Fills the header texts from the loaded fields and starts from the available state. In a
     * Chinese locale it then overrides the button: an existing download task picks between paused
     * and downloading, otherwise a pending install status of 5, 8 or 7 is shown.
     */
    private void refreshDetail() {
        RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.launcher_detail_version);
        TextView titleView = (TextView) detailLayout.findViewById(R.id.version_item_title);
        TextView versionView = (TextView) detailLayout.findViewById(R.id.version_item_version);
        TextView changelogView = (TextView) findViewById(R.id.launcher_version_detail_changelog);	        // 更新日志
        TextView backView = (TextView) findViewById(R.id.launcher_version_detail_back);

        if (this.channelType == 0) {
            backView.setText(R.string.version_update_new_release_title);
            titleView.setText(R.string.version_update_new_release_title);
        } else if (this.channelType == 1) {
            backView.setText(R.string.version_update_new_develop_title);
            titleView.setText(R.string.version_update_new_develop_title);
        }

        versionView.setText(this.versionName);
        changelogView.setText(this.releaseNotes);
        this.showAvailable();	      // 显示可用更新
        if (ChannelBranchManager.isChineseLocale()) {
            DownloadTask info = UpdateManager.getInstance().getTaskData(downloadUrl);
            if (info != null)
            {
                // For example a progress fraction of 0.456 becomes 45, because the int cast drops
                // the fraction.
                int progress = (int) (DownloadUtils.getProgress(info) * 100);	         // 获取百分比
                // Task status 5 is shown as state 3, with the paused tag and a visible cancel
                // button. Statuses 0, 1 and 2 are shown as state 2, downloading. Any other status
                // keeps the available state.
                if (info.getStatus() == 5) {
                    // A packType of -1 means unset, so the first view that finds a task records
                    // its channel and later views do not overwrite it.
                    if (UpdateManager.getInstance().packType == -1) {	                   // 只设置一次
                        UpdateManager.getInstance().packType = this.channelType;
                    }
                    this.applyState(3, progress);
                } else if (info.getStatus() == 0 || info.getStatus() == 1
                        || info.getStatus() == 2)
                {
                    if (UpdateManager.getInstance().packType == -1) {                     // 只设置一次
                        UpdateManager.getInstance().packType = this.channelType;   // 设置为 channelType
                    }
                    this.applyState(2, progress);
                }
            } else if (this.pendingState == 5) {
                this.applyState(5, 0);			 // 待安装状态
            } else if (this.pendingState == 8)			/* 补丁错误 */ {
                this.applyState(8, 0);			/* 补丁错误 */
            } else if (pendingState == 7)			/* 准备安装 */ {
                this.applyState(7, 0);
            }
        }
    }

    /**
     * Handles only type 2 (downloading) and type 3 (paused). The progress value is formatted into
     * the matching text, and the extra text is appended and styled by a span.
     */
    void setProgressState(int progress, int type) {
	      
        String progressExtraStr = null;	                    // 进度附加文本
        String progressStr = null;					    // 进度文本
        this.buttonContainer.setVisibility(View.VISIBLE);
        this.downloadButton.setProgress(progress);		    		  // 设置进度

        TextAppearanceSpan progressExtraSpan = new TextAppearanceSpan(LauncherApp.getInstance(),
                R.style.launcher_update_version_text_extra_style);

        // The tag set here is what onClick matches, so the downloading and paused branches must
        // keep these exact strings.
        if (type == 2) {                                 /* 正在下载 */
            this.downloadButton.setTag("key_update_btn_progress");
            progressExtraStr = this.downloadingExtraText;	                 // 文字提示
            progressStr = String.format(this.downloadingText, progress);

            this.cancelDownloadButton.setVisibility(View.GONE);                // 不显示
        } else if (type == 3) {                            /* 已暂停 */
            this.downloadButton.setTag("key_update_btn_pause");
            progressExtraStr = this.pauseExtraText;
            progressStr = String.format(this.pauseText, progress);

            this.cancelDownloadButton.setVisibility(View.VISIBLE);
        }

        // Keeps the span arithmetic valid; with an empty suffix the span has zero length at the
        // end of the text.
        if (progressExtraStr == null) {
            progressExtraStr = "";
        }
	  
        SpannableString spannableString = new SpannableString(progressStr + progressExtraStr);
        // The span covers only the suffix. With a 10-character progress text and a 6-character
        // suffix the total is 16, so the span runs from 10 to 16.
        spannableString.setSpan(progressExtraSpan, spannableString.length() - progressExtraStr.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (progressStr != null) {
            this.downloadButton.setText(spannableString);	        // 设置提示性文字信息
        }
    }

    /**
     * Reuses showAvailable for the visibility setup, then overwrites its text and tag, so onClick
     * treats a click as going back.
     */
    private void showNewest() {
        this.showAvailable();
        this.downloadButton.setText(R.string.current_version_is_newest);
        this.downloadButton.setTag("key_update_btn_newest");		        // 当前已是最新版本
    }

    /**
     * Resets the button to offer the download and hides cancel. The tag it sets is one of the two
     * that start a download in onClick.
     */
    private void showAvailable() {
        this.buttonContainer.setVisibility(View.VISIBLE);
        this.cancelDownloadButton.setVisibility(View.GONE);

        // Update type 1 picks the patch text; both texts take the formatted file size as their
        // argument.
        if (this.updateType == 1) {
            this.downloadButton.setText(String.format(LauncherApp.getInstance().getString(R.string.setting_version_update_available_patch), this.fileSize));
        } else {
            this.downloadButton.setText(String.format(LauncherApp.getInstance().getString(R.string.setting_version_update_available), this.fileSize));
        }
        this.downloadButton.setTag("key_update_btn_available");		        // 当前可用的更新
    }

    /**
     * Install, install prepare and patch fail all fill the progress to 100 and hide cancel. Of
     * these three tags, only install and patch fail lead to an action in onClick.
     */
    private void showInstall() {
        this.buttonContainer.setVisibility(View.VISIBLE);
        this.cancelDownloadButton.setVisibility(View.GONE);
        this.downloadButton.setText(R.string.setting_version_update_install);
        this.downloadButton.setProgress(100);			      // 设置下载完成
        this.downloadButton.setTag("key_update_btn_install");
    }

    private void showInstallPrepare() {
        this.buttonContainer.setVisibility(View.VISIBLE);
        this.cancelDownloadButton.setVisibility(View.GONE);
        this.downloadButton.setProgress(100);			           // 设置下载进度
        this.downloadButton.setText(R.string.setting_version_update_install_prepare);		  // 安装准备
        this.downloadButton.setTag("key_update_btn_install_prepare");
    }

    private void showPatchFail() {
        this.buttonContainer.setVisibility(View.VISIBLE);
        this.cancelDownloadButton.setVisibility(View.GONE);
        this.downloadButton.setProgress(100);
        this.downloadButton.setText(R.string.setting_version_update_patch_fail);
        this.downloadButton.setTag("key_update_btn_patch_fail");
    }

    /**
     * Shows a red button with zero progress and the update_error text; its tag makes onClick go
     * back to the previous page.
     */
    private void showError(int resourceId) {
        this.cancelDownloadButton.setVisibility(View.GONE);
        this.buttonContainer.setVisibility(View.VISIBLE);
        this.downloadButton.setBackgroundColor(Color.RED);
        this.downloadButton.setProgress(0);
        this.downloadButton.setText(R.string.update_error);
        this.downloadButton.setTag("key_update_btn_error");
    }

    /**
     * Maps the numeric state used by UpdateManager callbacks and refreshDetail to a button look. 0
     * is available, 1 hides the button area, 2 and 3 show progress, 4 is error, 5 is install, 6 is
     * a no_sdcard toast plus error, 7 is install prepare and 8 is patch failure. Other values
     * change nothing.
     */
    final void applyState(int stat, int per)  {
        switch (stat) {
            case 0: {
                this.showAvailable();
                break;
            }

            case 1: {
                // 隐藏按钮区域
                this.buttonContainer.setVisibility(View.GONE);
                break;
            }

            case 2:
            case 3: {
                this.setProgressState(per, stat);
                break;
            }

            case 4: {
                this.showError(R.string.update_error);
                break;
            }

            case 5:
                this.showInstall();
                break;
            case 6: {
                String prompt = LauncherApp.getInstance().getString(R.string.no_sdcard);
                Toast.makeText(LauncherApp.getInstance(), prompt, Toast.LENGTH_SHORT).show();
                this.showError(R.string.update_error);
                break;
            }
            case 7:
                showInstallPrepare();
                break;
            // After a patch failure the fields are reloaded, so pendingState picks up the
            // channel's current install status.
            case 8:
                showPatchFail();
                loadVersionInfo();
                break;
            default:
                break;
        }
    }

    /**
     * The confirm listener gets the same url, name and type plus the dialog. The single cancel
     * button gets a listener that also holds the dialog.
     */
    private void showConfirmDownload(final String url, final String name, final int type) {    // url，name，type=0为正式版
        QubeAlertDialogV2 confirmDialog = QubeAlertDialogV2.create(this.getContext(), 133, true);
        confirmDialog.setTitle(R.string.version_update_confirm_download_title);
        confirmDialog.setMessage(R.string.version_update_confirm_download_tips);
        confirmDialog.setButtons(android.R.string.ok, new int[] { android.R.string.cancel });

        confirmDialog.setButtonListeners(new VersionUpdateConfirmClickListener(this, url, name, type, confirmDialog), new View.OnClickListener[] { new VersionUpdateDismissClickListener(this, confirmDialog) });

        confirmDialog.show();
    }

    /**
     * Clears a patch failure first, both in UpdateManager's install status for the channel and
     * locally. loadVersionInfo never resets pendingState on its own, so without this the failure
     * would show again. It then reports statistics and hands the task to UpdateManager.
     */
    final void startDownload(final String url, final String name, final int type) {
        if (this.pendingState == 8) {
            if (this.channelType == 0) {
                UpdateManager.getInstance().rlsInstallStatus = 0;
            } else if (this.channelType == 1) {
                UpdateManager.getInstance().dlpInstallStatus = 0;
            }
            this.pendingState = 0;
        }
        if (this.updateType == 1) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_407");
        }
        if (this.channelType == 0) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_155");
        } else if (this.channelType == 1) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_156");
        }

        UpdateManager.getInstance().startDownloadTask(url, name, type);
    }

    /**
     * Only the back button and the download button are handled. The download action is picked from
     * the tag that the last show method set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.launcher_version_detail_back) {
            if (this.settingsListener != null)
                this.settingsListener.backToPreviousPage();
        } else if (v.getId() == R.id.version_update_download) {
            if ("key_update_btn_available".equals(v.getTag()) || "key_update_btn_patch_fail".equals(v.getTag())) {
                // With an empty url the click does nothing.
                if (!TextUtils.isEmpty(this.downloadUrl)) {
                    // Parses the installed version code. When it is higher than the update's, for
                    // example 500 against 480, the user must confirm first; otherwise the download
                    // starts directly.
                    if (Integer.valueOf(BuildInfo.getAppVn()).intValue() > this.latestVersionCode) {
                        showConfirmDownload(this.downloadUrl, this.versionName, this.channelType);
                    } else {
                        startDownload(this.downloadUrl, this.versionName, this.channelType);
                    }
                }
            } else if ("key_update_btn_pause".equals(v.getTag())) {
                if (this.channelType == 0) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_159");
                } else if (this.channelType == 1) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_160");
                }
                UpdateManager.getInstance().startReportThread();
            } else if ("key_update_btn_progress".equals(v.getTag())) {
                if (channelType == 0) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_157");
                } else if (channelType == 1) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_158");
                }
                UpdateManager.getInstance().startFetchThread();
            } else if ("key_update_btn_error".equals(v.getTag())) {
                if (this.settingsListener != null)
                    this.settingsListener.backToPreviousPage();
            } else if ("key_update_btn_install".equals(v.getTag())) {
                String apkPath = null;
                SettingsManager settings = SettingsManager.getInstance();
                if (this.channelType == 0) {
                    apkPath = settings.updateModule.getString("key_rls_apk_save_dir");
                } else if (this.channelType == 1) {
                    apkPath = settings.updateModule.getString("key_dlp_apk_save_dir");
                }

                if (this.channelType == 0) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_163");
                } else if (this.channelType == 1) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_164");
                }

                UpdateManager.getInstance().installApk(LauncherApp.getInstance(), apkPath, this.channelType);
            } else if ("key_update_btn_newest".equals(v.getTag())) {
                if (this.settingsListener != null)
                    this.settingsListener.backToPreviousPage();
            }
        }
    }

    /**
     * Ignores updates for the other channel and status -1, and passes the rest straight to
     * applyState with the status as the state number.
     */
    @Override
    public final void onDownloadProgressDetail(int progress, int status, int type) {
        if (type != channelType || status == -1) {
            return;
        }
        applyState(status, progress);
    }

    /**
     * Called when a check finishes. It reloads the fields, rebuilds the page for the check result
     * and closes any loading dialog shown on attach.
     */
    @Override
    public final void onDownloadProgress(int check, int status)  {
        loadVersionInfo();
        this.refreshUi(check);
        this.hideLoading();
    }

    /**
     * Turning version_update_push on clears the push icon for that key before the base class
     * handles the change.
     */
    @Override
    public void onSettingsChange(String dir, String key, String value) {
        if ("version_update_push".equals(key) && SettingsUtils.parseBoolean(value)) {
            LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "version_update_push");
        }
        super.onSettingsChange(dir,key,value);
    }

    /**
     * Copies the channel's update data from UpdateManager: checkResult 1 selects the dlp fields
     * and any other value the rls fields. Missing info gives empty strings and version code 0.
     */
    private void loadVersionInfo() {
        this.channelType = UpdateManager.getInstance().checkResult;
        boolean isRls = (this.channelType == 1) ? false : true;
        this.updateType = isRls ? UpdateManager.getInstance().rlsPatched : UpdateManager.getInstance().dlpPatched;

        UpdateInfo info = isRls ? UpdateManager.getInstance().rlsUpdateInfo
                : UpdateManager.getInstance().dlpUpdateInfo;
        this.versionName = (info == null) ? "" : info.name;
        this.releaseNotes = (info == null) ? "" : info.url;
        this.latestVersionCode = (info == null) ? 0 : info.type;
        // Patch updates (type 1) take the url from packageName and the size from versionName; full
        // updates take them from md5 and date. The size text is parsed as a float before
        // formatting, so a non-numeric value throws NumberFormatException.
        this.downloadUrl = (info == null) ? "" : (this.updateType == 1 ? info.packageName : info.md5);
        this.fileSize = (info == null) ? "" : (this.updateType == 1 ?
                StringUtils.formatSize(Float.valueOf(info.versionName).floatValue()) : StringUtils.formatSize(Float.valueOf(info.date).floatValue()));
        // Only statuses 5, 8 and 7 are copied; any other status leaves the previous pendingState
        // in place.
        if (isRls) {
            if (UpdateManager.getInstance().rlsInstallStatus == 5
                    || UpdateManager.getInstance().rlsInstallStatus == 8
                    || UpdateManager.getInstance().rlsInstallStatus == 7) {
                this.pendingState = UpdateManager.getInstance().rlsInstallStatus;
            }
        } else {
            if (UpdateManager.getInstance().dlpInstallStatus == 5
                    || UpdateManager.getInstance().dlpInstallStatus == 8
                    || UpdateManager.getInstance().dlpInstallStatus == 7) {
                this.pendingState = UpdateManager.getInstance().dlpInstallStatus;
            }
        }
    }

    /**
     * Applies the result of a check. 1 shows the details with an install or available button. 0
     * hides the content and shows the newest state. 4 hides it, shows the error state and a
     * failed-check toast. Other values are only logged.
     */
    private void refreshUi(int check) {
        View root = this.findViewById(R.id.scrollview_content_layout);
        RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.launcher_detail_version);
        TextView titleView = (TextView) detailLayout.findViewById(R.id.version_item_title);
        TextView versionView = (TextView) detailLayout.findViewById(R.id.version_item_version);
        TextView changelogView = (TextView) findViewById(R.id.launcher_version_detail_changelog);
        TextView backView = (TextView) findViewById(R.id.launcher_version_detail_back);

        if (check == 1) {
            if (this.channelType == 0) {
                backView.setText(R.string.version_update_new_release_title);
                titleView.setText(R.string.version_update_new_release_title);
            } else if (this.channelType == 1) {
                backView.setText(R.string.version_update_new_develop_title);
                titleView.setText(R.string.version_update_new_develop_title);
            }
            versionView.setText(this.versionName);
            changelogView.setText(this.releaseNotes);
            root.setVisibility(View.VISIBLE);

            // Only a pending install (5) overrides the available button here; prepare and patch
            // failure states are not shown on this path.
            if (this.pendingState == 5) {
                this.showInstall();
            } else {
                this.showAvailable();
            }
        } else if (check == 0) {
            root.setVisibility(View.GONE);
            this.showNewest();
        } else if (check == 4) {
            root.setVisibility(View.GONE);
            this.showError(R.string.update_error);
            Toast.makeText(LauncherApp.getInstance(), R.string.update_check_faild, Toast.LENGTH_SHORT).show();
        } else {
            QRomLog.e(logTag, "refreshUi status error, status: " + check);
        }
    }

    /**
     * The dialog is built once and reused until hideLoading drops it. It can be dismissed, and its
     * dismiss and cancel events go to listener objects that hold this view.
     */
    private void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = QubeAlertDialogV2.create(this.getContext(), 32);
            this.loadingDialog.setContentLayout(R.layout.launcher_process_dialog);
            ImageView mImageView = (ImageView) (this.loadingDialog.findViewById(R.id.launcher_loading_anim));
            if (mImageView != null) {
                mImageView.startAnimation(AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading));
            }
            this.loadingDialog.setDismissListener(new VersionUpdateDismissListener(this));
            this.loadingDialog.setDismissible(true);
            this.loadingDialog.setCancelListener(new VersionUpdateCancelListener(this));
	    }
        this.loadingDialog.show();
    }

    /**
     * Does nothing unless a dialog is showing; clearing the reference makes the next showLoading
     * build a new dialog.
     */
    private void hideLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    /**
     * Sets full progress, but showAvailable then replaces the text and tag with the available
     * state, so the next click offers the download again.
     */
    final void showDownloadFinished() {
        this.downloadButton.setProgress(100);
        this.showAvailable();
    }
}
