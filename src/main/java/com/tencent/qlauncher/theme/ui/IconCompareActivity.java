/*
 * Resolves the theme from the intent's theme id, falling back to the current theme, and finishes
 * at once if ThemeDataManager does not know it. Otherwise it builds the list with a header,
 * adapter and image loader and starts LoadIconsTask. Checking and downloading both go through
 * startHdIconDownload. With an empty stateList it starts HDIconUpdateService's query, whose result
 * comes back as a local broadcast into onCheckFinished. With a filled stateList it starts the
 * ThemeDownloadManager task, whose states reach onTaskStateChanged and are posted to the main
 * thread. The download listener is held only between onResume and onPause.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.ui.AppDownloadButton;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.download.IconDownloadTask;
import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.qlauncher.theme.download.ThemeTaskListener;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.fragment.BaseSettingActivity;

/**
 * Compares a theme's app icons with their HD versions and lets the user pick one per app. Its
 * button checks for HD icon updates (HDIconUpdateService), downloads them (ThemeDownloadManager,
 * whose progress it listens to) and closes the screen once done.
 */
public class IconCompareActivity extends BaseSettingActivity implements ThemeTaskListener {
    /**
     * Action of the local broadcast carrying a check's result; registerCheckReceiver listens for
     * it only while a check is running.
     */
    public static final String ACTION_CHECK_UPDATE_FINISHED = AppConstants.PACKAGE_NAME
            + ".IconUpdateFragment.ACTION.check_update_finished";

    /**
     * Null only when onCreate finished early; the lifecycle methods test it before touching it.
     */
    ThemeInfo theme;
    IconCompareAdapter adapter;
    IconBitmapLoader iconLoader;
    ListView listView;
    View emptyView;
    AppDownloadButton progressButton;
    String datePrefix;
    /** True once the HD icons were prepared for the rows (LoadIconsTask). */
    boolean loaded;
    /**
     * What the button does: 0 closes the screen, 1 shows the rows again, 2 checks for updates or
     * downloads the updates found (IconCompareClickListener).
     */
    int updateState = 2;

    private TextView headerText;
    private QubeAlertDialogV2 pendingDialog;
    private Toast toast;
    /**
     * Created with the activity, so it runs posted work on the main thread's looper.
     */
    private final Handler handler = new Handler();
    /**
     * Non-null exactly while registered; registerCheckReceiver and unregisterCheckReceiver keep
     * that pairing.
     */
    private BroadcastReceiver checkReceiver;

    static void setPendingDialog(IconCompareActivity activity, QubeAlertDialogV2 dialog) {
        activity.pendingDialog = dialog;
    }

    static void setLoaded(IconCompareActivity activity, boolean loaded) {
        activity.loaded = loaded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int themeId = getIntent().getIntExtra("HDIconUpdateService.KEY.THEME_ID",
                ThemeDataManager.getInstance().getCurrentThemeId());
        theme = ThemeDataManager.getInstance().getTheme(themeId);
        // Finishing here skips the activityCount increment; onDestroy decrements only when theme
        // is set, so the count stays balanced.
        if (theme == null) {
            finish();
            return;
        }
        // Paired with the decrement and killProcessIfNeeded call in onDestroy.
        ThemeDownloadManager.activityCount++;
        setContentView(createPagedViewWithLayout(R.layout.launcher_setting_icon_compare));

        TextView title = (TextView) findViewById(R.id.setting_compare_icon_title);
        title.setText(String.format(getString(R.string.update_app_icon_title), theme.name));
        progressButton = (AppDownloadButton) findViewById(R.id.icon_download);
        progressButton.setText(R.string.update_app_icon_check);
        progressButton.setOnClickListener(new IconCompareClickListener(this));

        listView = (ListView) findViewById(R.id.icon_compare_listview);
        View header = LayoutInflater.from(this).inflate(R.layout.launcher_setting_icon_compare_header, null);
        headerText = (TextView) header.findViewById(R.id.hd_icon_text);
        listView.addHeaderView(header);
        // The empty view is looked up in the list's parent, so the layout must place the list
        // directly inside a RelativeLayout or this cast fails.
        emptyView = ((RelativeLayout) listView.getParent()).findViewById(R.id.empty);

        adapter = new IconCompareAdapter(this, themeId);
        iconLoader = adapter.getImageLoader();
        listView.setOnScrollListener(new IconCompareScrollListener(this));
        datePrefix = getString(R.string.show_hd_icon_update);
        new LoadIconsTask(this).execute(new Void[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (theme == null) {
            return;
        }
        ThemeDownloadManager manager = ThemeDownloadManager.getInstance();
        // Type 0 covers the HD icon downloads; the listener is added on every resume and removed
        // on every pause, so progress reaches only a visible screen.
        manager.addListener(theme.themeId, (byte) 0, this);
        // Coming back while this theme's icon download is in state 1 or 2 restores the busy
        // button; progress is a 0 to 1 fraction, so 0.427 becomes 42 after the cast.
        byte state = manager.getThemeStateForType(theme.themeId, (byte) 0);
        if (state == 1 || state == 2) {
            progressButton.setEnabled(false);
            progressButton.setText(R.string.download_app_icon_updating);
            progressButton.setProgress((int) (manager.getThemeProgress(theme.themeId, (byte) 0) * 100));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (theme != null) {
            // Same theme id and type as in onResume, so exactly the registered listener is
            // removed.
            ThemeDownloadManager.getInstance().removeListener(theme.themeId, (byte) 0, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A check may still be running when the screen closes, so its receiver is dropped here.
        unregisterCheckReceiver();
        // Dismissed so the dialog's window does not outlive the activity.
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
        if (theme != null) {
            ThemeDownloadManager.activityCount--;
            ThemeDownloadManager.getInstance().killProcessIfNeeded();
        }
    }

    @Override
    public void onTaskStateChanged(int themeId, IconDownloadTask result) {
        // theme is non-null here, because the listener is only added after onCreate resolved it;
        // other themes' states are ignored.
        if (themeId == theme.themeId) {
            // The download manager may call from another thread, so the UI update is posted to the
            // main thread.
            handler.post(new IconUpdateRunnable(this, result));
        }
    }

    /** Writes the number of apps having an HD icon in the list header. */
    final void setHdCount(int count) {
        // For 12 apps the header reads the HD label followed by "(12)".
        headerText.setText(getString(R.string.update_app_icon_hd) + "(" + count + ")");
    }

    final void showToast(int resId) {
        // One Toast is reused so quick repeats replace its text instead of queueing. It is made on
        // the application context so it does not hold the activity.
        if (toast == null) {
            toast = Toast.makeText(LauncherApp.getInstance(), resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    final void showErrorMessage(int resId) {
        showToast(resId);
    }

    final void showPreview() {
        // The button goes back to its check state before the rows reload.
        updateState = 2;
        progressButton.setText(R.string.update_app_icon_check);
        new LoadIconsTask(this).execute(new Void[0]);
    }

    /**
     * Downloads the updates the last check found (the theme's icon lists, filled by
     * HDIconUpdateService), else asks the service for updates.
     */
    final void startHdIconDownload() {
        // A non-empty stateList means an earlier check found updates, so they are downloaded
        // instead of checked again.
        if (theme.stateList != null && !theme.stateList.isEmpty()) {
            // When startTask returns false the button is left as it was.
            if (ThemeDownloadManager.getInstance().startTask(theme)) {
                progressButton.setEnabled(false);
                progressButton.setText(R.string.download_app_icon_updating);
                progressButton.setProgress(0);
            }
            return;
        }
        // The receiver is registered before the service starts, so a fast reply cannot arrive
        // unheard.
        registerCheckReceiver();
        progressButton.setEnabled(false);
        progressButton.setText(R.string.checking_update_now);
        Intent intent = new Intent(this, HDIconUpdateService.class);
        intent.setAction("HDIconUpdateService.ACTION.QUERY_UPDATE");
        intent.putExtra("HDIconUpdateService.KEY.THEME_ID", theme.themeId);
        intent.putExtra("HDIconUpdateService.KEY.QUERY_SOURCE", 1);
        startService(intent);
    }

    /** Off Wi-Fi the download asks first, naming its size. */
    final void showNetworkDialog() {
        // Nothing has been found yet, so there is no size to show; go straight to the check.
        if (theme.stateList == null || theme.stateList.isEmpty()) {
            startHdIconDownload();
            return;
        }
        // The service's total divided by 1000, e.g. 2,560,000 becomes 2560 in the message.
        long sizeKb = HDIconUpdateService.getTotalIconSize(theme.themeId) / 1000;
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(this, 133, true);
        dialog.setTitle(R.string.info);
        dialog.setMessage(String.format(getString(R.string.download_app_icon_tips), String.valueOf(sizeKb)));
        dialog.setButtons(android.R.string.ok, android.R.string.cancel);
        dialog.setButtonListeners(new DownloadConfirmListener(this, dialog, true),
                new DownloadConfirmListener(this, dialog, false));
        dialog.setDismissListener(new IconCompareDismissListener(this));
        // Kept so onDestroy can dismiss it if the screen closes while it is open.
        pendingDialog = dialog;
        dialog.show();
    }

    private void showSilentUpdateDialog() {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(this, 133, true);
        dialog.setTitle(R.string.info);
        dialog.setMessage(R.string.allow_silent_update_hdicon_message);
        dialog.setButtons(android.R.string.ok, android.R.string.cancel);
        dialog.setButtonListeners(new SilentUpdateEnableListener(this, dialog),
                new SilentUpdateDisableListener(this, dialog));
        dialog.setDismissListener(new IconCompareDismissListener(this));
        // The dialog cannot be dismissed by other means, so the user must choose one of its
        // buttons.
        dialog.setDismissible(false);
        pendingDialog = dialog;
        dialog.show();
    }

    /** The result of a check (HDIconUpdateService.sendCheckResult). */
    final void onCheckFinished(int result) {
        // Unregistered first, so a second broadcast for this theme cannot run this again.
        unregisterCheckReceiver();
        progressButton.setEnabled(true);
        // Any non-zero result counts as failure, including the default of 1 when the broadcast has
        // no result extra.
        if (result != 0) {
            progressButton.setText(R.string.update_app_icon_check);
            showErrorMessage(R.string.theme_download_network_error_msg);
            return;
        }
        int count = theme.stateList == null ? 0 : theme.stateList.size();
        if (count > 0) {
            progressButton.setText(String.format(getString(R.string.update_now), String.valueOf(count)));
        } else {
            // With nothing to update, the next click closes the screen.
            updateState = 0;
            progressButton.setText(R.string.update_app_icon_no_update);
        }
        // Asked after every successful check until the setting is turned on.
        if (!SettingsManager.getInstance().launcherModule.getBoolean("allow_silent_update_hdicon")) {
            showSilentUpdateDialog();
        }
    }

    private void registerCheckReceiver() {
        // Created and registered only once, however many checks are started.
        if (checkReceiver == null) {
            checkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The action is shared by all themes, so only the result for this screen's
                    // theme id is taken; a missing id reads as 0.
                    if (intent.getIntExtra("HDIconUpdateService.KEY.THEME_ID", 0) == theme.themeId) {
                        onCheckFinished(intent.getIntExtra("key_check_update_result", 1));
                    }
                }
            };
            LocalBroadcastManager.getInstance(LauncherApp.getInstance()).registerReceiver(checkReceiver,
                    new IntentFilter(ACTION_CHECK_UPDATE_FINISHED));
        }
    }

    private void unregisterCheckReceiver() {
        if (checkReceiver != null) {
            LocalBroadcastManager.getInstance(LauncherApp.getInstance()).unregisterReceiver(checkReceiver);
            // Cleared so a later check registers a fresh receiver.
            checkReceiver = null;
        }
    }

    /** OK downloads, cancel keeps the list; both close the dialog. */
    private static final class DownloadConfirmListener implements View.OnClickListener {
        private final IconCompareActivity activity;
        private final QubeAlertDialogV2 dialog;
        private final boolean confirm;

        DownloadConfirmListener(IconCompareActivity activity, QubeAlertDialogV2 dialog, boolean confirm) {
            this.activity = activity;
            this.dialog = dialog;
            this.confirm = confirm;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // Only the OK button starts the download; cancel leaves stateList as it is, so the
            // found updates stay available for the next click.
            if (confirm) {
                activity.startHdIconDownload();
            }
        }
    }
}
