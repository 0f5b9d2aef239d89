/*
 * Shows the icon-update settings screen and drives it from the shared state of IconUpdateService.
 * onCreateView wires the views and registers a local broadcast receiver for four update actions,
 * and onDestroyView unregisters it. onResume reads the service state and the push flag to decide
 * whether to query, offer a pending update or show progress. Query and download requests go to the
 * service as intents. Helper listener, runnable, task and receiver classes call back into the
 * package-private final methods here. The static isFragmentActive flag is true from the first
 * onResume until onDestroyView.
 */
package com.tencent.settings.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.IconUpdateService;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.window.BrowserDialog;

public class SettingIconUpdateFragment extends BaseSettingFragment {
    private final String TAG = "SettingIconUpdateFragment";
    TextView updateButton;

    private final int stateIdle = 0;
    private final int stateReady = 1;
    private final int stateDownloading = 2;
    /**
     * Holds one of the three state constants above, starting at stateDownloading; queryIconUpdate
     * sets stateReady when no SD card is mounted.
     */
    int updateState = stateDownloading;

    ImageView downloadProgressView;
    // True until the first onResume after the view is created
    private boolean firstResume;
    private LinearLayout helpGroup;
    private LinearLayout compareGroup;
    private TextView compareText;
    private BroadcastReceiver updateReceiver;
    private Toast toast;
    /**
     * Bound to the main looper, so runnables posted from onResume run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    BrowserDialog loadingDialog;
    BrowserDialog tipDialog;
    BrowserDialog resultDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        firstResume = true;
        rootView = inflater.inflate(R.layout.launcher_setting_update_icon, container, false);
        TextView title = (TextView) rootView.findViewById(R.id.setting_update_icon_title);
        title.setOnClickListener(new IconUpdateTitleClickListener(this));

        downloadProgressView = (ImageView) rootView.findViewById(R.id.icon_update_downloading_progress);
        updateButton = (TextView) rootView.findViewById(R.id.launcher_setting_icon_update_btn);
        updateButton.setOnClickListener(new IconUpdateButtonClickListener(this));

        helpGroup = (LinearLayout) rootView.findViewById(R.id.setting_update_icon_help);

        compareGroup = (LinearLayout) rootView.findViewById(R.id.launcher_setting_icon_update_compare_btn);
        compareText = (TextView) rootView.findViewById(R.id.launcher_setting_icon_update_compare_text);
        compareText.setOnClickListener(new IconCompareClickListener(this));
        // The compare group starts hidden and is shown only by updateCompareGroup once cached
        // updates exist.
        hideCompareGroup();

        // The receiver is registered here and unregistered in onDestroyView, so broadcasts reach
        // this fragment only while its view exists.
        updateReceiver = new IconUpdateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IconUpdateFragment.ACTION.check_update_finished");
        intentFilter.addAction("IconUpdateFragment.ACTION.download_progress");
        intentFilter.addAction("IconUpdateFragment.ACTION.download_update_finished");
        intentFilter.addAction("IconUpdateFragment.ACTION.update_icon_finished");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, intentFilter);

        return rootView;
    }

    final void updateButtonText() {
        // The pending count fills the placeholder in the update_now string, so 3 pending icons put
        // 3 into the button label.
        String text = String.format(getResources().getString(R.string.update_now), Integer.valueOf(IconUpdateService.getPendingCount()));
        updateButton.setText(text);
    }

    /**
     * Refreshes the compare group before the dialog appears, so the screen behind it already
     * matches the new cache count.
     */
    public final void refreshAndShowResult(String text) {
        updateCompareGroup();
        showResultDialog(text);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted rather than run directly, so the runnable executes after this method returns.
        handler.post(new IconUpdateResumeRunnable(this));
        // When this push flag is set, a background check runs on every resume, not only on the
        // first.
        boolean pushed = getSettingsManager().updateModule.getBoolean("hd_icon_update_push");
        if (pushed) {
            checkUpdateInBackground();
        }
        // Only service states 0, 1 and 2 change the UI here; any other value leaves the button as
        // it is.
        switch (IconUpdateService.state) {
            case 0: {
                // State 0 is acted on only on the first resume after the view is created. Without
                // a push it always queries. With a push it enables the button with the pending
                // count if updates are waiting, and queries otherwise.
                if (firstResume) {
                    if (!pushed) {
                        queryIconUpdate();
                    } else {
                        if (IconUpdateService.hasPendingUpdates()) {
                            updateButton.setVisibility(View.VISIBLE);
                            updateButton.setEnabled(true);
                            updateButtonText();
                            updateState = stateDownloading;
                        } else {
                            queryIconUpdate();
                        }
                    }
                }
            }
            break;

            case 1: {
                showLoadingDialog();
            }
            break;

            case 2: {
                updateButton.setVisibility(View.VISIBLE);
                updateButton.setEnabled(false);
                updateButton.setText(R.string.download_app_icon_updating);
            }
            break;
        }
        // Cleared after the switch so the state-0 branch above still sees the first resume.
        if (firstResume) {
            firstResume = false;
        }
        isFragmentActive = true;
    }

    final void updateCompareGroup() {
        // The group appears only when the cache holds at least one update and the service is in
        // state 0; otherwise it is hidden.
        if (IconUpdateService.getCachedUpdateCount() > 0 && IconUpdateService.state == 0) {
            compareGroup.setVisibility(View.VISIBLE);
            int paddingTop = getActivity().getResources().getDimensionPixelSize(R.dimen.launcher_setting_icon_update_group_paddingTop);
            helpGroup.setPadding(0, paddingTop, 0, 0);
        } else {
            hideCompareGroup();
        }
    }

    private void hideCompareGroup() {
        compareGroup.setVisibility(View.GONE);
        int paddingTop = getActivity().getResources().getDimensionPixelSize(R.dimen.launcher_setting_icon_update_group_paddingTop);
        helpGroup.setPadding(0, paddingTop, 0, 0);
    }

    final void checkUpdateInBackground() {
        new IconUpdatePushCheckTask(this).execute();
    }

    /**
     * Starts the update query, or offers a manual check when no SD card is present.
     */
    final void queryIconUpdate() {
        // The check button in the ready state lets the user retry the query after mounting
        // storage.
        if (!QubeFileUtil.isSdCardMounted()) {
            showToast(R.string.download_app_icon_no_sdcard);
            updateButton.setVisibility(View.VISIBLE);
            updateButton.setEnabled(true);
            updateState = stateReady;
            updateButton.setText(R.string.update_app_icon_check);
            
        } else {
            Intent query = new Intent("IconUpdateService.ACTION.QUERY_UPDATE");
            getActivity().startService(query);
            showLoadingDialog();
        }
    }

    public static boolean isFragmentActive = false;

    @Override
    public void onDestroyView() {
        // Cleared before teardown so other code that reads this static flag stops treating the
        // screen as active.
        isFragmentActive = false;
        super.onDestroyView();

        // Guards the case where onCreateView never ran and so no receiver was registered.
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        }
        dismissLoadingDialog();
        dismissTipDialog();
        dismissResultDialog();
    }

    final void goBack() {
        getActivity().onBackPressed();
    }

    private void showLoadingDialog() {
        // Built once and reused, so the animation and listeners are attached a single time per
        // fragment view.
        if (loadingDialog == null) {
            loadingDialog = BrowserDialog.create(getActivity(), 32);
            loadingDialog.setContentView(R.layout.launcher_process_dialog);
            ImageView anim = (ImageView) loadingDialog.findViewById(R.id.launcher_loading_anim);
            if (anim != null) {
                Animation am = AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading);
                anim.startAnimation(am);
            }
            loadingDialog.setOnDismissListener(new LoadingDialogDismissListener(this));
            // The dialog can be cancelled with back, and the cancel listener is told when that
            // happens.
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(new LoadingDialogCancelListener(this));
        }
        loadingDialog.show();
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    private void dismissResultDialog() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
    }

    final void showDownloadTipDialog() {
        // Skipped when the fragment is not attached, since getResources and getActivity need a
        // host activity.
        if (isAdded()) {
            // Integer division drops the remainder, so a pending size of 2500999 is shown as 2500.
            final long size = IconUpdateService.getPendingSize() / 1000;
            String text = String.format(getResources().getString(R.string.download_app_icon_tips), String.valueOf(size));
            final BrowserDialog dialog = BrowserDialog.create(getActivity(), 132);
            tipDialog = dialog;
            dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
            dialog.setButtonListeners(new DownloadTipConfirmListener(this, dialog),
                    new View.OnClickListener[]{new DownloadTipCancelListener(this, dialog)});
            dialog.setMessage(text);
            dialog.show();
            tipDialog = dialog;
        }
    }

    private void showResultDialog(String text) {
        final BrowserDialog dialog = BrowserDialog.create(getActivity(), 68);
        resultDialog = dialog;
        dialog.setButtons(android.R.string.ok, new int[0]);
        dialog.setButtonListeners(new ResultDialogConfirmListener(this, dialog), new View.OnClickListener[0]);
        dialog.setMessage(text);
        dialog.show();
        resultDialog = dialog;
    }

    final void startDownload() {
        // Hides the compare group and disables the button so no second download can be started
        // from the screen.
        hideCompareGroup();

        updateButton.setVisibility(View.VISIBLE);
        updateButton.setEnabled(false);
        updateButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        updateButton.setText(R.string.download_app_icon_updating);

        downloadProgressView.setVisibility(View.VISIBLE);
        // Right padding equal to the view's current width leaves no room for the image content, so
        // the progress image starts empty. The width is 0 if the view has not been laid out yet.
        downloadProgressView.setPadding(0, 0, downloadProgressView.getWidth(), 0);
        downloadProgressView.invalidate();

        // The service receives the download request; progress and completion come back through the
        // broadcasts registered in onCreateView.
        Intent download = new Intent("IconUpdateService.ACTION.DOWNLOAD_UPDATE");
        getActivity().startService(download);
    }

    private void showToast(int text_resId) {
        // A single Toast is reused, so rapid calls replace the text instead of queueing several
        // toasts. It uses the application context, so it does not hold on to the activity.
        if (toast == null) {
            toast = Toast.makeText(LauncherApp.getInstance(), text_resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text_resId);
        }
        toast.show();
    }
}
