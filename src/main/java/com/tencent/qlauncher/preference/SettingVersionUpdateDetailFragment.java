/*
 * Shows the detail page for one update channel and drives its single button through download,
 * pause, resume, cancel and install. onCreateView reads the channel that the list page stored in
 * VersionUpdateManager.selectedChannel and copies that channel's VersionInfo into fields.
 * bindViews then fills the texts and picks the starting button state from any existing download
 * record. onAttach registers the fragment as a download listener, so onDownloadProgress can push
 * later states into updateStateView, and onDetach removes it and closes any confirm dialog.
 * onClick finds the current state by comparing the button label with the same strings the show
 * methods write, so the labels and the click branches must stay in step.
 */
package com.tencent.qlauncher.preference;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppPreferences;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qube.engine.download.DownloadUtil;
import com.tencent.qube.engine.download.QubeDownloadData;
import com.tencent.qube.window.BrowserDialog;

public class SettingVersionUpdateDetailFragment extends Fragment implements View.OnClickListener, DownloadStateListener {
    private ViewGroup rootView;
    TextView backButton;
    String versionText;
    String changeLog;
    private LayoutInflater layoutInflater;
    private SettingHost settingHost;
    private TextView updateButton;
    /**
     * Channel shown on this page, copied from VersionUpdateManager.selectedChannel: 1 selects the
     * develop VersionInfo and any other value the release one, while titles, stat keys and APK
     * paths handle only 0 and 1.
     */
    int channel;
    String downloadUrl;
    int versionCode;

    private ViewGroup updateButtonContainer;
    private ImageView progressImage;
    private ImageView cancelButton;
    /**
     * Format strings and suffixes loaded once in initStatusTexts; onClick later searches the
     * button label for the two suffixes to tell a paused download from a running one.
     */
    private String downloadingText = null;
    private String downloadingExtraText = null;
    private String pauseText = null;
    private String pauseExtraText = null;

    BrowserDialog confirmDialog;
    /**
     * Set to 5 in onCreateView when the manager reports download state 5 for this channel;
     * bindViews uses it only when no download record exists for the URL.
     */
    int updateState;
    private DialogInterface.OnDismissListener dismissListener = new VersionDetailDismissListener(this);

    private void initStatusTexts() {
        final Context context = LauncherApp.getInstance();
        downloadingText = context.getString(R.string.setting_version_update_downloading);
        downloadingExtraText = context.getString(R.string.setting_version_update_downloading_extra);
        pauseText = context.getString(R.string.setting_version_update_pause);
        pauseExtraText = context.getString(R.string.setting_version_update_pause_extra);
    }

    /**
     * Resets the bar to full width with a plain label; clearing the padding undoes what
     * showProgress applied, and the cancel icon is hidden because only the paused state shows it.
     */
    private void showStatus(int statusId) {
        Context context = LauncherApp.getInstance();
        Drawable bgDrawable = context.getResources().getDrawable(R.drawable.launcher_core_downloading_progress_bar);
        updateButtonContainer.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        progressImage.setImageDrawable(bgDrawable);
        progressImage.setPadding(0, 0, 0, 0);
        updateButton.setText(statusId);
        updateButton.setEnabled(true);
    }

    private void showProgress(int progress, int state) {
        updateButtonContainer.setVisibility(View.VISIBLE);
        Drawable bgDrawable = LauncherApp.getInstance().getResources()
                .getDrawable(R.drawable.launcher_core_downloading_progress_bar);
        // Right padding hides the part of the bar that is not downloaded yet
        int remainder = (int) (VersionUpdateManager.getInstance().progressBarWidth * ((100 - progress) / 100.0f));
        if (remainder > 0) {
            progressImage.setImageDrawable(bgDrawable);
            progressImage.setPadding(0, 0, remainder, 0);
        }

        String text = null;
        String textExtra = null;
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(LauncherApp.getInstance(),
                R.style.launcher_update_version_text_extra_style);
        // State 2 is a running download with no cancel icon and state 3 a paused one with the
        // cancel icon; each formats the percent into its own string and appends its own suffix.
        if (state == 2) {
            textExtra = downloadingExtraText;
            text = String.format(downloadingText, progress);
            cancelButton.setVisibility(View.GONE);
        } else if (state == 3) {
            textExtra = pauseExtraText;
            text = String.format(pauseText, progress);
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (textExtra == null) {
            textExtra = "";
        }
        // The style span covers only the trailing suffix: a 10-char text plus a 6-char suffix
        // styles chars 10 to 16, and an empty suffix gives a zero-length span.
        SpannableString spannedString = new SpannableString(text + textExtra);
        spannedString.setSpan(textAppearanceSpan, spannedString.length() - textExtra.length(),
                spannedString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        updateButton.setEnabled(true);
        // For any state other than 2 or 3 the text stays null and the button keeps its current
        // label.
        if (text != null) {
            updateButton.setText(spannedString);
        }
    }

    /**
     * Asks the user before downloading; the dialog is built on the Launcher instance, so if there
     * is none nothing appears and the click has no effect. The dialog is kept in confirmDialog so
     * that onDetach can dismiss it.
     */
    private void showDownloadConfirm(String url, String verName, int channel) {
        Launcher launcher = Launcher.getInstance();
        if (launcher != null) {
            BrowserDialog dialog = BrowserDialog.create(launcher, 133);
            dialog.setTitle("\u63d0\u793a");
            dialog.setMessage(R.string.version_update_confirm_download_tips);
            dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
            dialog.setButtonListeners(new DownloadConfirmClickListener(this, url, verName, channel, dialog),
                    new View.OnClickListener[]{new DownloadCancelClickListener(this, dialog)});
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
            confirmDialog = dialog;
        }
    }

    /**
     * Looks up the views, fills in the title, version and change log for the channel, then chooses
     * the starting button state. A download record for the URL takes priority: status 5 gives the
     * paused view, and statuses 0, 1 and 2 give the running view, each with the stored percent.
     * Any other status leaves the layout default, and only when there is no record does
     * updateState 5 select the install button.
     */
    private void bindViews() {
        updateButton = (TextView) rootView.findViewById(R.id.launcher_setting_version_update_btn);
        progressImage = (ImageView) rootView.findViewById(R.id.update_downloading_progress);
        updateButtonContainer = (ViewGroup) rootView.findViewById(R.id.launcher_version_update_btn_container);
        cancelButton = (ImageView) rootView.findViewById(R.id.cancel_download_btn);
        cancelButton.setOnClickListener(this);
        // The tag routes this button in onClick; the cancel icon has no tag and is matched by its
        // id instead.
        updateButton.setTag("key_version_update_btn");
        updateButton.setOnClickListener(this);

        RelativeLayout newVersionInfo = (RelativeLayout) rootView.findViewById(R.id.launcher_detail_version);
        final TextView newTitleTV = (TextView) newVersionInfo.findViewById(R.id.version_item_title);
        final TextView newVersionTV = (TextView) newVersionInfo.findViewById(R.id.version_item_version);

        final TextView changeLogTV = (TextView) rootView.findViewById(R.id.launcher_version_detail_changelog);
        final TextView backButtonTV = (TextView) rootView.findViewById(R.id.launcher_version_detail_back);
        if (channel == 0) {
            backButtonTV.setText(R.string.version_update_new_release_title);
            newTitleTV.setText(R.string.version_update_new_release_title);
        } else if (channel == 1) {
            backButtonTV.setText(R.string.version_update_new_develop_title);
            newTitleTV.setText(R.string.version_update_new_develop_title);
        }
        newVersionTV.setText(versionText);
        changeLogTV.setText(changeLog);

        QubeDownloadData downloadData = VersionUpdateManager.getInstance().getDownloadData(downloadUrl);
        if (downloadData != null) {
            // The progress fraction is scaled by 100 and truncated, so 0.456 becomes 45.
            int percent = (int) (DownloadUtil.getProgress(downloadData) * 100);
            if (downloadData.getStatus() == 5) {
                // -1 means no channel has claimed the download, so this page claims it; the list
                // page reads downloadingChannel to label the row that is updating.
                if (VersionUpdateManager.getInstance().downloadingChannel == -1) {
                    VersionUpdateManager.getInstance().downloadingChannel = channel;
                }
                updateStateView(3, percent);
            } else if (downloadData.getStatus() == 0 ||
                    downloadData.getStatus() == 1 ||
                    downloadData.getStatus() == 2) {
                if (VersionUpdateManager.getInstance().downloadingChannel == -1) {
                    VersionUpdateManager.getInstance().downloadingChannel = channel;
                }
                updateStateView(2, percent);
            }
        } else {
            if (updateState == 5) {
                updateStateView(5, 0);
            }
        }
    }

    /**
     * Shows a red bar with the error label; onClick matches that label and returns the user to
     * settings.
     */
    private void showUpdateError(int errorId) {
        cancelButton.setVisibility(View.GONE);
        updateButtonContainer.setVisibility(View.VISIBLE);
        progressImage.setImageDrawable(null);
        progressImage.setBackgroundColor(0xffff0000);
        updateButton.setTextColor(LauncherApp.getInstance().getResources().
                getColor(R.color.launcher_setting_update_btn_text_color));
        updateButton.setText(R.string.update_error);
    }

    /**
     * Maps the numeric states shared with onDownloadProgress to the button: 0 update available, 1
     * hide the button, 2 and 3 progress, 4 error, 5 install, and 6 a no-storage toast followed by
     * the error view. Other values change nothing.
     */
    private void updateStateView(int state, int downloadedPercent) {
        switch (state) {
        case 0:
            showStatus(R.string.setting_version_update_available);
            break;

        case 1:
            updateButtonContainer.setVisibility(View.GONE);
            break;
        case 2:
        case 3:
            showProgress(downloadedPercent, state);
            break;
        case 4:
            showUpdateError(R.string.update_error);
            break;
        case 5:
            showStatus(R.string.setting_version_update_install);
            break;
        case 6:
            String str = LauncherApp.getInstance().getString(R.string.no_sdcard);
            Toast.makeText(LauncherApp.getInstance(), str, Toast.LENGTH_SHORT).show();
            showUpdateError(R.string.update_error);
            break;

        }
    }

    @Override
    public final void onDownloadProgress(int percentProgress, int state, int channel) {
        // Events for the other channel, and events with state -1, are dropped, so this page reacts
        // only to its own channel.
        if ((channel == this.channel) && state != -1) {
            updateStateView(state, percentProgress);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SettingHost) {
            settingHost = (SettingHost) activity;
        }
        // Paired with removeDownloadStateListener in onDetach.
        VersionUpdateManager.getInstance().addDownloadStateListener(this);
    }

    @Override
    public void onClick(View v) {
        if ("key_back_presetting_btn".equals(v.getTag())) {
            settingHost.returnToSetting();
        } else if ("key_version_update_btn".equals(v.getTag())) {
            TextView tv = (TextView) v;
            // The state is read back from the label: exact matches for the available, error and
            // install texts, and substring matches on the suffixes for paused and running, with
            // paused tested first.
            if (tv.getText().equals(
                    LauncherApp.getInstance().getResources().getString(R.string.setting_version_update_available))) {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    // versionCode is compared with a constant parsed from a string: when
                    // versionCode is below it, the user confirms in a dialog first; otherwise the
                    // channel's stat key is logged and the download starts at once.
                    if (Integer.valueOf("240812").intValue() > versionCode) {
                        showDownloadConfirm(downloadUrl, versionText, channel);
                    } else {
                        if (channel == 0) {
                            StatManager.getInstance().logKey(83);
                        } else if (channel == 1) {
                            StatManager.getInstance().logKey(84);
                        }
                        VersionUpdateManager.getInstance().startDownload(downloadUrl, versionText, channel);
                    }
                }

            } else if (tv.getText().toString().contains(pauseExtraText)) {
                if (channel == 0) {
                    StatManager.getInstance().logKey(87);
                } else if (channel == 1) {
                    StatManager.getInstance().logKey(88);
                }
                VersionUpdateManager.getInstance().resumeDownload();
            } else if (tv.getText().toString().contains(downloadingExtraText)) {
                if (channel == 0) {
                    StatManager.getInstance().logKey(85);
                } else if (channel == 1) {
                    StatManager.getInstance().logKey(86);
                }
                VersionUpdateManager.getInstance().pauseDownload();
            } else if (tv.getText().equals(
                    LauncherApp.getInstance().getResources().getString(R.string.update_error))) {
                settingHost.returnToSetting();
            } else if (tv.getText().equals(
                    LauncherApp.getInstance().getResources().getString(R.string.setting_version_update_install))) {
                // The APK path comes from preferences for the channel; an empty path shows a
                // failure toast and switches to the error state instead of installing.
                String pkName = null;
                if (channel == 0) {
                    pkName = AppPreferences.getReleaseApkPath(LauncherApp.getInstance());
                } else if (channel == 1) {
                    pkName = AppPreferences.getDevelopApkPath(LauncherApp.getInstance());
                }
                if (TextUtils.isEmpty(pkName)) {
                    Toast.makeText(LauncherApp.getInstance(), R.string.install_faild_msg, Toast.LENGTH_LONG).show();
                    updateStateView(4, 0);
                } else {
                    if (channel == 0) {
                        StatManager.getInstance().logKey(91);
                    } else if (channel == 1) {
                        StatManager.getInstance().logKey(92);
                    }
                    VersionUpdateManager.getInstance().installApk(LauncherApp.getInstance(), pkName, channel);
                }
            }
        } else if (v.getId() == R.id.cancel_download_btn) {
            if (channel == 0) {
                StatManager.getInstance().logKey(89);
            } else if (channel == 1) {
                StatManager.getInstance().logKey(90);
            }
            // Cancels this channel's download and sets the button straight back to update
            // available, without waiting for a listener event.
            VersionUpdateManager.getInstance().cancelDownload(true , channel);
            updateStateView(0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        rootView = (ViewGroup) layoutInflater
                .inflate(R.layout.launcher_setting_version_update_detail_view, container, false);
        rootView.setOnClickListener(null);
        rootView.setOnLongClickListener(null);
        rootView.setOnClickListener(null);
        rootView.setOnLongClickListener(null);
        backButton = (TextView) rootView.findViewById(R.id.launcher_version_detail_back);
        backButton.setTag("key_back_presetting_btn");
        backButton.setOnClickListener(this);

        // Without arguments the manager reloads the selected channel; with arguments the value
        // already in selectedChannel is used.
        if (getArguments() == null) {
            VersionUpdateManager.getInstance().loadSelectedChannel();
        }
        channel = VersionUpdateManager.getInstance().selectedChannel;
        VersionInfo vi;
        if (channel == 1) {
            vi = VersionUpdateManager.getInstance().developVersion;
        } else {
            vi = VersionUpdateManager.getInstance().releaseVersion;
        }
        // A missing VersionInfo gives empty strings and version code 0, so downloadUrl is empty
        // and the update click does nothing.
        versionText = vi == null ? "" : vi.versionName;
        changeLog = vi == null ? "" : vi.changeLog;
        downloadUrl = vi == null ? "" : vi.downloadUrl;
        versionCode = vi == null ? 0 : vi.versionCode;
        // && binds tighter than ||, so this is true for channel 0 with release state 5, or for
        // channel 1 with develop state 5.
        boolean hasDownload = (channel == 0
                && VersionUpdateManager.getInstance().releaseDownloadState == 5 || channel == 1
                && VersionUpdateManager.getInstance().developDownloadState == 5);
        if (hasDownload) {
            updateState = 5;
        }

        // The status texts must load before bindViews, because bindViews may already call
        // showProgress, which formats them.
        initStatusTexts();
        bindViews();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the confirm dialog so it does not outlive the page, then drops the host and the
        // download listener.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
        if (settingHost != null) {
            settingHost = null;
        }
        VersionUpdateManager.getInstance().removeDownloadStateListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so a download that finished while the page was hidden
        // shows the install button.
        boolean hasDownload = (channel == 0
                && VersionUpdateManager.getInstance().releaseDownloadState == 5 || channel == 1
                && VersionUpdateManager.getInstance().developDownloadState == 5);
        if (hasDownload) {
            updateStateView(5, 0);
        }
    }
}
