/*
 * Runs a settings screen that shows the newest version for the current channel type and one button
 * that starts, pauses, resumes or installs the update download. A separate cancel icon stops it.
 * Version data and download state come from the UpdatePreferences singleton. loadUpdateInfo copies
 * the chosen channel's info into fields, bindViews fills the views and restores any running task,
 * and onDownloadStatusChanged and onUpdateCheckResult feed later changes through updateStatus and
 * refreshStatus. The show* methods write the button text, and onClick decides what a tap means by
 * matching that text against the same strings. The update callback and the finish broadcast
 * receiver are registered in onCreateView and removed in onDestroyView, so the two must stay
 * paired.
 */
package com.tencent.settings.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.preference.UpdateCallback;
import com.tencent.qlauncher.preference.UpdatePreferences;
import com.tencent.qlauncher.preference.VersionInfo;
import com.tencent.qube.engine.download.DownloadTaskManager;
import com.tencent.qube.engine.download.QubeDownloadData;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.window.BrowserDialog;
import com.tencent.settings.SettingValueParser;
import com.tencent.settings.SettingsManager;

public class SettingVersionUpdateDetailFragment extends BaseSettingFragment implements
        View.OnClickListener, UpdateCallback {
    String changelog;
    int channelType;
    TextView backView;
    /**
     * Set to an empty string when the channel has no version info; onClick then ignores taps on
     * the start-download button.
     */
    String downloadKey;
    private TextView updateButton;
    String versionName;
    String apkSize;
    /**
     * Zero when the channel has no version info; onClick compares it with a fixed code to choose
     * between the confirmation dialog and a direct download.
     */
    int versionCode;
    private final String logTag;
    private LayoutInflater inflater;
    private ImageView progressImage;
    private ViewGroup buttonContainer;
    private ImageView cancelButton;
    /**
     * Filled by loadStatusStrings. The two texts are format patterns that take the integer
     * percentage, and the two extras are appended after them; onClick finds the extras again to
     * tell paused from downloading.
     */
    private String downloadingText = null;
    private String downloadingExtra = null;
    private String pauseText = null;
    private String pauseExtra = null;

    /**
     * Local to this fragment, unlike the pendingState in UpdatePreferences. loadUpdateInfo is the
     * only writer and only ever sets it to 5, when the shared status of the current channel is 5.
     */
    int pendingState;
    private final BroadcastReceiver finishReceiver = new FinishActivityReceiver(this);

    public SettingVersionUpdateDetailFragment() {
        this.logTag = "SettingVersionUpdateDetailFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered before tryBeginUpdate, so a check started below can report through
        // onUpdateCheckResult, which also closes the loading dialog.
        UpdatePreferences.getInstance().addCallback(this);

        IntentFilter filter = new IntentFilter("ACTION_FINISH_SETTING_ACTIVITY");
        getActivity().registerReceiver(this.finishReceiver, filter);

        this.inflater = inflater;
        rootView = (ViewGroup) this.inflater.inflate(R.layout.launcher_setting_version_update_detail_view, container, false);
        backView = (TextView) rootView.findViewById(R.id.launcher_version_detail_back);
        backView.setTag("key_back_presetting_btn");
        backView.setOnClickListener(this);

        // Opening from a push starts a fresh check and shows the loading dialog only when
        // tryBeginUpdate returns true; opening from the plain notification just clears that
        // notification.
        if (getSettingActivity().isVersionUpdateFromPushNotification()) {
            if (UpdatePreferences.getInstance().tryBeginUpdate(true)) {
                showLoadingDialog();
            }
        } else if (getSettingActivity().isVersionUpdateFromNotification()) {
            UpdatePreferences.getInstance().clearNotification();
        }

        // Order matters: bindViews reads channelType, versionName and the other loaded fields, and
        // it may call showProgress, which formats the status strings.
        loadUpdateInfo();
        loadStatusStrings();
        bindViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Undoes both registrations made in onCreateView, so a destroyed view receives no
        // callbacks or finish broadcasts.
        UpdatePreferences.getInstance().removeCallback(this);
        getActivity().unregisterReceiver(this.finishReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The shared status of the current channel may have reached 5 while the fragment was not
        // resumed; checking here moves the button to its install state.
        if (((channelType == 0) && (UpdatePreferences.getInstance().releaseStatus == 5))
                || ((channelType == 1) && (UpdatePreferences.getInstance().developStatus == 5))) {
            updateStatus(5, 0);
        }
    }

    /**
     * Uses the application context, so these strings do not depend on the hosting activity.
     */
    private void loadStatusStrings() {
        Context context = LauncherApp.getInstance();
        this.downloadingText = context.getString(R.string.setting_version_update_downloading);
        this.downloadingExtra = context.getString(R.string.setting_version_update_downloading_extra);
        this.pauseText = context.getString(R.string.setting_version_update_pause);
        this.pauseExtra = context.getString(R.string.setting_version_update_pause_extra);
    }

    private void bindViews() {
        updateButton = (TextView) rootView.findViewById(R.id.launcher_setting_version_update_btn);
        progressImage = (ImageView) rootView.findViewById(R.id.update_downloading_progress);
        buttonContainer = (ViewGroup) rootView
                .findViewById(R.id.launcher_version_update_btn_container);
        cancelButton = (ImageView) rootView.findViewById(R.id.cancel_download_btn);
        cancelButton.setOnClickListener(this);
        updateButton.setTag("key_version_update_btn");
        updateButton.setOnClickListener(this);

        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.launcher_detail_version);
        TextView title = (TextView) rl.findViewById(R.id.version_item_title);
        TextView version = (TextView) rl.findViewById(R.id.version_item_version);
        TextView change = (TextView) rootView
                .findViewById(R.id.launcher_version_detail_changelog);
        TextView backText = (TextView) rootView.findViewById(R.id.launcher_version_detail_back);
        // Only channel types 0 and 1 get a title; any other value keeps the text from the layout.
        if (this.channelType == 0) {
            backText.setText(R.string.version_update_new_release_title);
            title.setText(R.string.version_update_new_release_title);
        } else if (this.channelType == 1) {
            backText.setText(R.string.version_update_new_develop_title);
            title.setText(R.string.version_update_new_develop_title);
        }

        version.setText(this.versionName);
        change.setText(this.changelog);

        // Draws the default available-update state first; a task found below, or a pending
        // install, then replaces it.
        showUpdateAvailable();

        QubeDownloadData task = UpdatePreferences.getInstance()
                .getDownloadData(this.downloadKey);
        if (task != null) {
            // Converts the task's progress fraction to a whole percent by truncation, for example
            // 0.374 becomes 37.
            int per = (int) (DownloadTaskManager.getProgress(task) * 100.0F);
            // Task status 5 is drawn as paused (state 3), statuses 0 to 2 as downloading (state
            // 2); any other task status keeps the available state.
            if (task.getStatus() == 5) {
                // Writes this channel into the shared pendingState only while it holds -1, so a
                // value already stored there is kept.
                if (UpdatePreferences.getInstance().pendingState == -1) {
                    UpdatePreferences.getInstance().pendingState = this.channelType;
                }
                updateStatus(3, per);
            } else if ((task.getStatus() == 0) || (task.getStatus() == 1)
                    || (task.getStatus() == 2)) {
                if (UpdatePreferences.getInstance().pendingState == -1) {
                    UpdatePreferences.getInstance().pendingState = this.channelType;
                }
                updateStatus(2, per);
            }
        } else if (this.pendingState == 5) {
            updateStatus(5, 0);
        }
    }

    /**
     * Draws the progress bar and the two-part button text for the downloading (2) and paused (3)
     * states. The cancel icon is shown only while paused.
     */
    private void showProgress(int progress, int status) {
        String info = null;
        String hint = null;
        this.buttonContainer.setVisibility(View.VISIBLE);
        int progressBarId = R.drawable.launcher_core_downloading_progress_bar;
        Drawable progressBar = LauncherApp.getInstance().getResources()
                .getDrawable(progressBarId);
        // Right padding hides the unfinished part of the bar. For example, with progressWidth 300
        // and progress 40, remainWidth is 300 × 0.6 = 180, so 120 pixels stay visible.
        int remainWidth = (int) (UpdatePreferences.getInstance().progressWidth * ((100 - progress) / 100.0F));
        // At 100 percent remainWidth is 0, and the drawable and padding are left as they were.
        if (remainWidth > 0) {
            progressImage.setImageDrawable(progressBar);
            progressImage.setPadding(0, 0, remainWidth, 0);
        }
        TextAppearanceSpan span = new TextAppearanceSpan(LauncherApp.getInstance(),
                R.style.launcher_update_version_text_extra_style);

        if (status == 2) {
            info = this.downloadingExtra;
            hint = String.format(this.downloadingText, Integer.valueOf(progress));
            this.cancelButton.setVisibility(View.GONE);
        } else if (status == 3) {
            info = this.pauseExtra;
            hint = String.format(this.pauseText, Integer.valueOf(progress));
            this.cancelButton.setVisibility(View.VISIBLE);
        }

        if (info == null) {
            info = "";
        }
        // The span covers only the appended extra, for example characters 10 to 14 when the hint
        // is 10 characters long and the extra is 4.
        SpannableString message = new SpannableString(hint + info);
        // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        message.setSpan(span, message.length() - info.length(), message.length(), 17);
        updateButton.setEnabled(true);
        // For any status other than 2 or 3 hint stays null, so the button text is not changed.
        if (hint != null)
            updateButton.setText(message);
    }

    /**
     * Resets the bar and cancel icon through showUpdateAvailable, then replaces its text; onClick
     * treats this exact text as a request to go back.
     */
    private void showLatestVersion() {
        showUpdateAvailable();

        updateButton.setText(R.string.current_version_is_newest);
    }

    /**
     * Shows a full bar and a button text that begins with setting_version_update_available, which
     * onClick tests with contains to start a download. The extra-size string is appended to supply
     * the format slot filled with apkSize.
     */
    private void showUpdateAvailable() {
        Context ctx = LauncherApp.getInstance();
        String hint = ctx.getString(R.string.setting_version_update_available);
        hint = hint + ctx.getString(R.string.setting_version_update_available_extra_size);
        int progressBarId = R.drawable.launcher_core_downloading_progress_bar;
        Drawable progressBar = LauncherApp.getInstance().getResources()
                .getDrawable(progressBarId);

        this.buttonContainer.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.GONE);
        this.progressImage.setImageDrawable(progressBar);
        // Zero padding shows the whole bar, undoing any partial width left by showProgress.
        this.progressImage.setPadding(0, 0, 0, 0);
        String message = String.format(hint, new Object[]{apkSize});
        updateButton.setText(message);
        updateButton.setEnabled(true);
    }

    /**
     * The install text set here is matched exactly in onClick to start installation from the saved
     * APK path.
     */
    private void showInstallButton() {
        int progressBarId = R.drawable.launcher_core_downloading_progress_bar;
        Drawable progressBar = LauncherApp.getInstance().getResources()
                .getDrawable(progressBarId);

        this.buttonContainer.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.GONE);
        this.progressImage.setImageDrawable(progressBar);
        this.progressImage.setPadding(0, 0, 0, 0);
        updateButton.setText(R.string.setting_version_update_install);
        updateButton.setEnabled(true);
    }

    /**
     * Always writes the update_error text, which onClick maps to going back.
     */
    private void showErrorState(int textId) {
        this.cancelButton.setVisibility(View.GONE);
        this.buttonContainer.setVisibility(View.VISIBLE);
        this.progressImage.setImageDrawable(null);
        // -65536 is 0xFFFF0000, opaque red, set as the bar background once the drawable is
        // cleared.
        this.progressImage.setBackgroundColor(-65536);
        updateButton.setTextColor(LauncherApp.getInstance().getResources()
                .getColor(R.color.launcher_setting_update_btn_text_color));
        updateButton.setText(R.string.update_error);
    }

    /**
     * State codes handled: 0 available, 1 hide the button row, 2 downloading, 3 paused, 4 error, 5
     * ready to install, 6 no SD card (toast, then the error state). Other codes change nothing.
     */
    private void updateStatus(int status, int progress) {
        switch (status) {
            case 0:
                showUpdateAvailable();
                break;
            case 2:
            case 3:
                showProgress(progress, status);
                break;
            case 4:
                showErrorState(R.string.update_error);
                break;
            case 1:
                this.buttonContainer.setVisibility(View.GONE);
                break;
            case 5:
                showInstallButton();
                break;
            case 6:
                String info = LauncherApp.getInstance().getString(R.string.no_sdcard);
                Toast.makeText(LauncherApp.getInstance(), info, Toast.LENGTH_SHORT).show();
                showErrorState(R.string.update_error);
        }
    }

    /**
     * Shared by every confirmation dialog that showDownloadConfirm creates.
     */
    private DialogInterface.OnDismissListener dismissListener = new UpdateDialogDismissListener(this);

    /**
     * Asks before downloading. The confirm and cancel listeners each receive the dialog. Storing
     * it in the dialog field means showLoadingDialog creates nothing while the field is set.
     */
    private void showDownloadConfirm(final String downloadKey, final String versionName,
                                     final int channelType) {
        BrowserDialog dialog = BrowserDialog.create(getActivity(), 133);

        dialog.setTitle("提示");
        dialog.setMessage(R.string.version_update_confirm_download_tips);
        dialog.setButtons(
                android.R.string.ok,
                new int[] {
                    android.R.string.cancel
                });

        dialog.setButtonListeners(new DownloadConfirmListener(this, downloadKey, versionName, channelType, dialog), new View.OnClickListener[] {
                new DownloadCancelListener(this, dialog)
            });
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Drops taps that come too soon after the last one, so a double tap cannot, for example,
        // start and then pause a download.
        if (isRapidClick()) {
            return;
        }
        if ("key_back_presetting_btn".equals(view.getTag())) {
            getActivity().onBackPressed();
        } else if ("key_version_update_btn".equals(view.getTag())) {
            // the button's current text tells which action it stands for
            String action = ((TextView) view).getText().toString();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            String btnText = LauncherApp.getInstance().getResources()
                    .getString(R.string.setting_version_update_available);
            // The checks run from first to last and the first match wins. The available text
            // starts a download, pauseExtra means paused so the tap resumes, and downloadingExtra
            // means running so the tap pauses.
            if (action.contains(btnText)) {
                if (TextUtils.isEmpty(this.downloadKey)) {
                    return;
                }
                // The fixed string is parsed to 261008. A versionCode below it, such as 261000,
                // goes through the confirmation dialog; an equal or higher code logs the channel's
                // stat key and starts the download at once.
                if (Integer.valueOf("261008").intValue() > this.versionCode) {
                    showDownloadConfirm(this.downloadKey, this.versionName, this.channelType);
                } else {
                    if (this.channelType == 0)
                        StatManager.getInstance().logKey(83);
                    else if (this.channelType == 1) {
                        StatManager.getInstance().logKey(84);
                    }

                    UpdatePreferences.getInstance()
                            .startDownload(this.downloadKey, this.versionName, this.channelType);
                }
            } else if (action.contains(this.pauseExtra)) {
                // Logs 87 or 88 by channel before asking UpdatePreferences to resume.
                if (this.channelType == 0)
                    StatManager.getInstance().logKey(87);
                else if (this.channelType == 1) {
                    StatManager.getInstance().logKey(88);
                }

                UpdatePreferences.getInstance().resumeDownload();
            } else if (action.contains(this.downloadingExtra)) {
                // Logs 85 or 86 by channel before asking UpdatePreferences to pause.
                if (this.channelType == 0)
                    StatManager.getInstance().logKey(85);
                else if (this.channelType == 1) {
                    StatManager.getInstance().logKey(86);
                }

                UpdatePreferences.getInstance().pauseDownload();
            } else if (action.equals(LauncherApp.getInstance().getResources()
                    .getString(R.string.update_error))) {
                // Tapping the error text leaves the screen.
                getActivity().onBackPressed();
            } else if (action.equals(LauncherApp.getInstance().getResources()
                    .getString(R.string.setting_version_update_install))) {
                // Each channel stores its APK location under its own settings key; for a channel
                // other than 0 or 1 the path stays null.
                String apkPath = null;
                SettingsManager sm = SettingsManager.getInstance();
                if (this.channelType == 0)
                    apkPath = sm.updateModule.getString("key_rls_apk_save_dir");
                else if (this.channelType == 1) {
                    apkPath = sm.updateModule.getString("key_dlp_apk_save_dir");
                }
                // Without a saved path the install cannot start, so the user gets a toast and the
                // button moves to the error state (4).
                if (!TextUtils.isEmpty(apkPath)) {
                    if (this.channelType == 0)
                        StatManager.getInstance().logKey(91);
                    else if (this.channelType == 1)
                        StatManager.getInstance().logKey(92);
                    UpdatePreferences.getInstance().install(LauncherApp.getInstance(), apkPath, channelType);
                } else {
                    Toast.makeText(LauncherApp.getInstance(), R.string.install_faild_msg, Toast.LENGTH_LONG)
                            .show();
                    updateStatus(4, 0);
                }
            } else if (action.equals(LauncherApp.getInstance().getResources()
                    .getString(R.string.current_version_is_newest))) {
                getActivity().onBackPressed();
            }
        } else if (view.getId() == R.id.cancel_download_btn) {
            // The cancel icon has no tag and is recognised by its view id.
            if (this.channelType == 0)
                StatManager.getInstance().logKey(89);
            else if (this.channelType == 1) {
                StatManager.getInstance().logKey(90);
            }

            UpdatePreferences.getInstance().cancelDownload(true, this.channelType);
            // Resets the button to the available state right away, without waiting for a status
            // callback.
            updateStatus(0, 0);
        }
    }

    @Override
    public final void onDownloadStatusChanged(int process, int status, int from) {
        // Ignores updates for the other channel and the status value -1.
        if ((from == this.channelType) && (status != -1))
            updateStatus(status, process);
    }

    @Override
    public final void onUpdateCheckResult(int result, int newVersionCode) {
        // Reloads the version fields first, so refreshStatus draws the new versionName, changelog
        // and pendingState, then closes the loading dialog.
        loadUpdateInfo();
        refreshStatus(result);
        dismissLoadingDialog();
    }

    @Override
    public void onSettingsChange(String category, String key, String value) {
        // Turning on version_update_push calls updateSettingPushIcon with false for that key
        // before the base class handles the change.
        if (("version_update_push".equals(key)) && (SettingValueParser.isEnabledValue(value))) {
            LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "version_update_push");
        }

        super.onSettingsChange(category, key, value);
    }

    /**
     * Channel 1 reads developInfo and any other value reads releaseInfo. A missing info object
     * leaves empty strings and a versionCode of 0.
     */
    private void loadUpdateInfo() {
        this.channelType = UpdatePreferences.getInstance().channelType;
        VersionInfo info = null;
        if (this.channelType == 1) {
            info = UpdatePreferences.getInstance().developInfo;
        } else {
            info = UpdatePreferences.getInstance().releaseInfo;
        }

        this.versionName = (info == null ? "" : info.versionName);
        this.changelog = (info == null ? "" : info.changelog);
        this.downloadKey = (info == null ? "" : info.downloadKey);
        this.versionCode = (info == null ? 0 : info.versionCode);
        this.apkSize = (info == null ? "" : info.apkSize);

        // True only when the shared status of the current channel (releaseStatus for 0,
        // developStatus for 1) equals 5.
        boolean isPending = ((this.channelType == 0)
                && (UpdatePreferences.getInstance().releaseStatus == 5))
                || ((this.channelType == 1) && (UpdatePreferences.getInstance().developStatus == 5));
        if (isPending)
            this.pendingState = 5;
    }

    /**
     * Redraws the screen for a check result: 1 shows the version details, 0 hides them and shows
     * the latest-version text, 4 hides them and shows the error state with a toast, and any other
     * code is only logged.
     */
    private void refreshStatus(int code) {
        View scrollContent = rootView.findViewById(R.id.scrollview_content_layout);
        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.launcher_detail_version);
        TextView title = (TextView) rl.findViewById(R.id.version_item_title);
        TextView version = (TextView) rl.findViewById(R.id.version_item_version);
        TextView change = (TextView) rootView
                .findViewById(R.id.launcher_version_detail_changelog);
        TextView backText = (TextView) rootView.findViewById(R.id.launcher_version_detail_back);
        if (code == 1) {
            if (this.channelType == 0) {
                backText.setText(R.string.version_update_new_release_title);
                title.setText(R.string.version_update_new_release_title);
            } else if (this.channelType == 1) {
                backText.setText(R.string.version_update_new_develop_title);
                title.setText(R.string.version_update_new_develop_title);
            }
            version.setText(this.versionName);
            change.setText(this.changelog);

            scrollContent.setVisibility(View.VISIBLE);
            // A pending install (5) shows the install button instead of the download offer.
            if (this.pendingState == 5)
                showInstallButton();
            else
                showUpdateAvailable();
        } else if (code == 0) {
            scrollContent.setVisibility(View.GONE);
            showLatestVersion();
        } else if (code == 4) {
            scrollContent.setVisibility(View.GONE);
            showErrorState(R.string.update_error);
            Toast.makeText(LauncherApp.getInstance(), R.string.update_check_faild, Toast.LENGTH_SHORT)
                    .show();
        } else
            QubeLog.e("SettingVersionUpdateDetailFragment", "refreshUi status error, status: " + code);
    }

    /**
     * Creates a cancelable loading dialog only while no dialog is stored, so repeated calls never
     * stack dialogs. Its dismiss and cancel listeners receive this fragment.
     */
    private void showLoadingDialog() {
        if (dialog == null) {
            BrowserDialog loadDialog = BrowserDialog.create(getActivity(), 32);
            loadDialog.setContentView(R.layout.launcher_process_dialog);
            ImageView ivLoading = (ImageView) loadDialog.findViewById(R.id.launcher_loading_anim);
            // The animation starts only if the inflated layout contains the loading image.
            if (ivLoading != null) {
                Animation loading_anim = AnimationUtils
                        .loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading);
                ivLoading.startAnimation(loading_anim);
            }
            loadDialog.setOnDismissListener(new LoadingDialogDismissListener(this));
            loadDialog.setCancelable(true);
            loadDialog.setOnCancelListener(new LoadingDialogCancelListener(this));
            dialog = loadDialog;
            loadDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // The stored dialog is cleared only if it is still showing; a dialog that has already
        // closed stays in the field.
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
