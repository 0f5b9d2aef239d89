/*
 * Shows the installed version and one row each for the release and develop channels, and runs a
 * version check every time the page starts. onStart shows a loading dialog and calls checkVersion.
 * The manager answers through onVersionListLoaded (registered in onAttach), which splits the list
 * by channel and passes it to showVersionInfo before dismissing the dialog. Tapping an enabled row
 * stores its channel in VersionUpdateManager.selectedChannel and asks the host to open the detail
 * page, which reads that field. onDetach cancels a pending check and closes the dialog.
 */
package com.tencent.qlauncher.preference;

import com.tencent.qube.memory.MemoryEngine;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.tencent.qlauncher.common.AppPreferences;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qube.memory.CacheableImageView;
import com.tencent.qube.window.BrowserDialog;

import java.util.ArrayList;

public class SettingVersionUpdateFragment extends Fragment implements View.OnClickListener, VersionListListener {

    private ViewGroup rootView;
    private CacheableImageView logoImage;
    private TextView backButton;
    private LayoutInflater layoutInflater;
    /**
     * Set in onAttach only when the activity implements SettingHost, and cleared in onDetach.
     */
    SettingHost settingHost;

    private RelativeLayout developItem;
    private TextView developVersionText;
    private ImageView developArrow;

    private RelativeLayout releaseItem;
    private TextView releaseVersionText;
    private ImageView releaseArrow;
    
    /**
     * Created on first use and reused by each later check.
     */
    BrowserDialog loadingDialog;

    private void registerListener() {
        VersionUpdateManager.getInstance().setVersionListListener(this);
    }

    /**
     * opCode 0 means no new version and 4 a failed check: both rows show the matching text, are
     * disabled, and a toast appears. For opCode 1 each row shows its channel's version name, or
     * the no-new-version text when that channel is absent, and is then adjusted for a download in
     * progress. Other opCodes change nothing.
     */
    private void showVersionInfo(final VersionInfo vi_releaseinfo, final VersionInfo vi_developinfo, final int opCode) {
        Context context = LauncherApp.getInstance();
        String defaultText = context.getString(R.string.update_no_new_version);
        String failText = context.getString(R.string.update_faild_msg);
        if (opCode == 0) {
            developVersionText.setText(defaultText);
            releaseVersionText.setText(defaultText);

            setDevelopEnabled(false);
            setReleaseEnabled(false);
            Toast.makeText(context, context.getString(R.string.recent_version), Toast.LENGTH_SHORT).show();

        } else if (opCode == 4) {
            developVersionText.setText(failText);
            releaseVersionText.setText(failText);
            setDevelopEnabled(false);
            setReleaseEnabled(false);
            Toast.makeText(context, context.getString(R.string.update_check_faild), Toast.LENGTH_SHORT).show();

        } else if (opCode == 1) {

            String developText = defaultText;
            String releaseText = defaultText;
            if (vi_developinfo != null) {
                developText = vi_developinfo.versionName;
                setDevelopEnabled(true);
            } else {
                setDevelopEnabled(false);
            }
            if (vi_releaseinfo != null) {
                releaseText = vi_releaseinfo.versionName;
                setReleaseEnabled(true);
            } else {
                setReleaseEnabled(false);
            }

            developVersionText.setText(developText);
            releaseVersionText.setText(releaseText);

            // A row whose channel is downloading is enabled and labelled as updating; the other
            // row stays enabled only when its download state is 5. For example, downloadingChannel
            // 1 with releaseDownloadState 5 enables both rows.
            String updatingTip = LauncherApp.getInstance().getString(R.string.update_downloading);
            if (VersionUpdateManager.getInstance().downloadingChannel == 1) {
                setDevelopEnabled(true);
                developVersionText.setText(updatingTip);
                if (VersionUpdateManager.getInstance().releaseDownloadState == 5) {
                    setReleaseEnabled(true);
                } else {
                    setReleaseEnabled(false);
                }
            } else if (VersionUpdateManager.getInstance().downloadingChannel == 0) {
                if (VersionUpdateManager.getInstance().developDownloadState == 5) {
                    setDevelopEnabled(true);
                } else {
                    setDevelopEnabled(false);
                }
                setReleaseEnabled(true);
                releaseVersionText.setText(updatingTip);
            } else {
                // With no download running, a row still showing the no-new-version or failure text
                // is disabled, and a row showing a version name is enabled.
                boolean canRelease = defaultText.equals(releaseVersionText.getText()) || failText.equals(releaseVersionText.getText());
                boolean canDevelop = defaultText.equals(developVersionText.getText()) || failText.equals(developVersionText.getText());
                if (canRelease) {
                    setReleaseEnabled(false);
                } else {
                    setReleaseEnabled(true);
                }
                if (canDevelop) {
                    setDevelopEnabled(false);
                } else {
                    setDevelopEnabled(true);
                }
            }
        }
    }

    /**
     * The arrow is visible exactly when the row is enabled, and a disabled row delivers no clicks
     * to onClick.
     */
    private void setDevelopEnabled(boolean enabled) {
        int visible = View.GONE;
        if (enabled) {
            visible = View.VISIBLE;
        }
        developArrow.setVisibility(visible);
        developItem.setEnabled(enabled);
        developVersionText.setEnabled(enabled);
    }

    @Override
    public final void onVersionListLoaded(ArrayList list, int opCode) {
        VersionInfo vi_releaseinfo = null;
        VersionInfo vi_developinfo = null;

        if (list != null && list.size() > 0) {
            ArrayList<VersionInfo> versionList = list;
            for (VersionInfo info : versionList) {
                if (info.channel == 0) {
                    vi_releaseinfo = info;
                } else if (info.channel == 1) {
                    vi_developinfo = info;
                }
            }
            onUpdateResult(false, vi_releaseinfo, vi_developinfo, opCode);
        } else if (opCode != 1) {
            onUpdateResult(false, vi_releaseinfo, vi_developinfo, opCode);
        }
    }

    /**
     * Rows are updated first, then the loading dialog is closed.
     */
    private void onUpdateResult(final boolean b, VersionInfo vi_releaseinfo, VersionInfo vi_developinfo, int opCode) {
        showVersionInfo(vi_releaseinfo, vi_developinfo, opCode);
        dismissLoadingDialog();
    }

    /**
     * Called from onDetach, so a check started in onStart is cancelled when the page goes away.
     */
    private static void cancelPendingCheck() {
        VersionUpdateManager.getInstance().cancelCheck();
    }

    private void setReleaseEnabled(boolean enabled) {
        int visible = View.GONE;
        if (enabled) {
            visible = View.VISIBLE;
        }
        releaseArrow.setVisibility(visible);
        releaseItem.setEnabled(enabled);
        releaseVersionText.setEnabled(enabled);
    }

    /**
     * The dialog can be cancelled with back, and its cancel and dismiss listeners are given this
     * fragment.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = BrowserDialog.create(getActivity(), 32);
            loadingDialog.setContentView(R.layout.launcher_process_dialog);
            loadingDialog.findViewById(R.id.launcher_loading_anim).startAnimation(AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading));
            loadingDialog.setOnDismissListener(new LoadingDismissListener2(this));
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(new LoadingCancelListener2(this));
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SettingHost) {
            settingHost = (SettingHost) activity;
        }
        registerListener();
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by tag; selectedChannel is set before the detail page opens, because
        // its onCreateView reads it to choose the version, with 1 for develop and 0 for release.
        if ("key_back_presetting_btn".equals(v.getTag())) {
            settingHost.returnToSetting();
        } else if ("key_new_dlp_version_update".equals(v.getTag())) {
            VersionUpdateManager.getInstance().selectedChannel = 1;
            StatManager.getInstance().logKey(82);
            settingHost.openVersionUpdateDetailItem();
        } else if ("key_new_rls_version_update".equals(v.getTag())) {
            VersionUpdateManager.getInstance().selectedChannel = 0;
            StatManager.getInstance().logKey(81);
            settingHost.openVersionUpdateDetailItem();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.launcher_setting_version_update_view, container,
                false);
        this.rootView.setOnClickListener(null);
        this.rootView.setOnLongClickListener(null);

        logoImage = (CacheableImageView) rootView.findViewById(R.id.launcher_setting_version_logo);
        // The logo is decoded as RGB_565 through MemoryEngine rather than loaded as a drawable.
        logoImage.setImageBitmap(MemoryEngine.getInstance().decodeResourceWithConfig(LauncherApp.getInstance().getResources(),
                R.drawable.launcher_setting_logo_info, Bitmap.Config.RGB_565, false));

        this.backButton = (TextView) this.rootView.findViewById(R.id.launcher_setting_version_back_btn);
        this.backButton.setTag("key_back_presetting_btn");
        this.backButton.setOnClickListener(this);
        developItem = (RelativeLayout) rootView.findViewById(R.id.launcher_new_develop_version);
        developItem.setTag("key_new_dlp_version_update");
        developItem.setOnClickListener(this);

        releaseItem = (RelativeLayout) rootView.findViewById(R.id.launcher_new_release_version);
        releaseItem.setTag("key_new_rls_version_update");
        releaseItem.setOnClickListener(this);
        initVersionItems();
        return this.rootView;
    }

    /**
     * Looks up the title, version and arrow views of the three rows, which showVersionInfo and the
     * enable methods later write; onCreateView runs this before onStart starts a check.
     */
    private void initVersionItems() {

        RelativeLayout curVersionInfo = (RelativeLayout) rootView.findViewById(R.id.launcher_cur_version);
        developItem = (RelativeLayout) rootView.findViewById(R.id.launcher_new_develop_version);
        releaseItem = (RelativeLayout) rootView.findViewById(R.id.launcher_new_release_version);
        final TextView curTitleTV = (TextView) curVersionInfo.findViewById(R.id.version_item_title);
        final TextView newDevelopTitleTV = (TextView) developItem.findViewById(R.id.version_item_title);
        final TextView newReleaseTitleTV = (TextView) releaseItem.findViewById(R.id.version_item_title);

        TextView curVersionTV = (TextView) curVersionInfo.findViewById(R.id.version_item_version);
        developVersionText = (TextView) developItem.findViewById(R.id.version_item_version);
        releaseVersionText = (TextView) releaseItem.findViewById(R.id.version_item_version);

        developArrow = (ImageView) developItem.findViewById(R.id.version_item_arrow);
        releaseArrow = (ImageView) releaseItem.findViewById(R.id.version_item_arrow);
        
        final Context context = LauncherApp.getInstance();
        String stExtra = context.getString(R.string.version_update_cur_title_extra_release);
        curTitleTV.setText(context.getString(R.string.version_update_cur_title)+ stExtra);

        newDevelopTitleTV.setText(R.string.version_update_new_develop_title);
        newReleaseTitleTV.setText(R.string.version_update_new_release_title);
        
        // The installed-version row shows a fixed literal rather than a value read from the
        // package.
        curVersionTV.setText("2.4 \u6b63\u5f0f\u7248");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling here pairs with checkVersion in onStart.
        cancelPendingCheck();
        if (settingHost != null) {
            settingHost = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When preferences report a pending update notice, the push manager's notice is updated
        // before the check runs.
        if (AppPreferences.hasPendingUpdateNotice(LauncherApp.getInstance())) {
            LauncherApp.getInstance().getLauncherPushManager().updateNotice(false, 3);
        }
        showLoadingDialog();
        // The check runs on every start, so returning to this page refreshes both rows; the
        // loading dialog stays until a result arrives in onVersionListLoaded or the user cancels
        // it.
        VersionUpdateManager.getInstance().checkVersion();
    }
}
