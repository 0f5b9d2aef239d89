/*
 * Shows the icons of one theme that have HD updates and drives checking for and downloading them.
 * onCreate loads the theme's stored update info, wires the header, list, adapter and button, and
 * starts IconCompareLoadTask. onResume either mirrors a download already running in
 * IconCacheManager or, on the first resume only, posts a delayed ResumeCheckRunnable.
 * startHdIconUpdate queries HDIconUpdateService, and CheckUpdateReceiver reports the answer back
 * through the package-private methods. Download progress reaches the UI through onTaskStateChanged
 * posting to the handler.
 */
package com.tencent.qlauncher.theme;

import com.tencent.qube.memory.MemoryCache;
import com.tencent.qube.memory.MemoryEngine;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.ui.AppDownloadButton;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.theme.config.ThemeConfig;
import com.tencent.qlauncher.theme.download.DownloadProgress;
import com.tencent.qlauncher.theme.download.IconCacheManager;
import com.tencent.qlauncher.theme.download.TaskStateListener;
import com.tencent.qlauncher.theme.model.IconUpdateInfo;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.storage.StorageUtils;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.fragment.BaseSettingActivity;

import qrom.component.log.QRomLog;

public class IconCompareActivity extends BaseSettingActivity implements TaskStateListener {
    public static final String TAG = "IconCompareActivity";
    private BroadcastReceiver sdcardReceiver;
    private BroadcastReceiver checkUpdateReceiver = null;
    /**
     * Local broadcast action, also used by ThemeListActivity's receiver; prefixing the package
     * name keeps it specific to this app.
     */
    public static final String ACTION_CHECK_UPDATE_FINISHED = AppConstants.PACKAGE_NAME + ".IconUpdateFragment.ACTION.check_update_finished";
    public static final String KEY_CHECK_UPDATE_RESULT = "key_check_update_result";
    public static final String KEY_DOWNLOADED_FAIL_REASON = "key_download_fail_reason";
    /**
     * Values of the result extra; CheckUpdateReceiver treats a missing extra as RESULT_FAILED.
     */
    public static final int RESULT_SUCCEED = 0;
    public static final int RESULT_FAILED = 1;
    public static final int MAX_SHOW_APP_TITLE_COUNT = 5;
    /**
     * Values of the fail-reason extra; CheckUpdateReceiver shows the sdcard message only for
     * REASON_SDCARD.
     */
    public static final int REASON_UNCERTAIN = 0;
    public static final int REASON_NETWORK = 1;
    public static final int REASON_SDCARD = 2;
    /**
     * Tracked apart from sdcardReceiver being non-null, because the receiver object is kept across
     * onPause and reused.
     */
    private boolean sdcardReceiverRegistered = false;

    /**
     * Bound to the looper of the thread that constructs the activity; it carries the delayed first
     * check and the download progress updates.
     */
    private Handler handler = new Handler();
    IconUpdateInfo themeInfo;
    String showHdIconUpdateText;

    AppDownloadButton downloadButton;
    ListView listView;

    private LinearLayout headerView;
    View emptyView;

    IconCompareAdapter iconCompareAdapter;
    ThemeController themeController;
    /**
     * True from startHdIconUpdate until the first matching check-finished broadcast;
     * CheckUpdateReceiver acts only while it is set.
     */
    boolean waitingForUpdateCheck;
    /**
     * The check paths set 2 when updated icons exist, 0 when there are none, and 1 after a failed
     * check or a missing sdcard.
     */
    int updateState = 2;
    QubeAlertDialogV2 progressDialog;
    boolean silentUpdateDone = false;
    /**
     * Set at the end of onCreate and cleared at the end of the first onResume, so the delayed
     * check is posted at most once per creation.
     */
    private boolean pendingInitialCheck;
    /**
     * Appends the count in parentheses to the header label; n = 3 gives the HD label followed by
     * "(3)".
     */
    final void updateHdIconText(int n) {
	((TextView)this.headerView.findViewById(R.id.hd_icon_text)).setText(this.getResources().getString(R.string.update_app_icon_hd) + "(" + n + ")");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	QRomLog.print(TAG, "onCreate begin");

	super.onCreate(savedInstanceState);

	IconCacheManager.getInstance().init();
	this.setContentView(wrapLayout(R.layout.launcher_setting_icon_compare));

	if(ThemeConfig.getInstance().hasUpdate()) {
	    ThemeConfig.getInstance().clearUpdateFlag();
	}

	// Without the theme id extra, the default theme is shown.
	int themeId = this.getIntent().getIntExtra("HDIconUpdateService.KEY.THEME_ID", ThemeConfig.getDefaultThemeId());

	this.themeInfo = ThemeConfig.getInstance().getUpdateStore().getUpdateInfo(themeId);
	// With no stored update info there is nothing to compare, so the activity closes and returns
	// before any view or controller is set up.
	if(this.themeInfo == null) {
	    this.finish();
	    return;
	}

	ThemeConfig.getInstance().setHasUpdate(false);

	TextView titleBar = (TextView)this.findViewById(R.id.setting_compare_icon_title);
	titleBar.setText(String.format(this.getString(R.string.update_app_icon_title), this.themeInfo.themeName));
	titleBar.setOnClickListener(new TitleClickListener(this));
	this.downloadButton = (AppDownloadButton)this.findViewById(R.id.icon_download);
	this.downloadButton.setProgressDrawable(R.drawable.launcher_download_btn_progress);
	this.downloadButton.setFinishDrawable(R.drawable.launcher_download_btn_finish);
	this.downloadButton.setPressedBackground(R.drawable.launcher_download_btn_pressed_bg);
	this.downloadButton.setOnClickListener(new DownloadClickListener(this));
	this.listView = (ListView)this.findViewById(R.id.icon_compare_listview);
	if((LauncherUtils.isLargeScreen || LauncherUtils.isTablet) && !LauncherApp.sLessGingerbread) {
	    this.listView.setOverScrollMode(0);
	}

	this.headerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.launcher_setting_icon_compare_header, null);
	this.listView.addHeaderView(this.headerView);
	this.listView.setOnScrollListener(this.scrollListener);
	// The empty view is looked up in the list's parent, so that parent must be a RelativeLayout or
	// this cast fails.
	this.emptyView = ((RelativeLayout)this.listView.getParent()).findViewById(R.id.empty);
	this.iconCompareAdapter = new IconCompareAdapter(this, this.themeInfo.themeId);
	// The controller comes from the adapter, so onResume and onPause pause and resume the same
	// instance the adapter uses.
	this.themeController = this.iconCompareAdapter.getController();
	this.showHdIconUpdateText = this.getString(R.string.show_hd_icon_update);
	new IconCompareLoadTask(this).execute(new Void[0]);
	// Set after the load task starts; it makes only the first onResume post the delayed check.
	this.pendingInitialCheck = true;
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	IconCacheManager.getInstance().setCurrentThemeId(0L);
    }

    /**
     * Field initialisers run during construction, so this listener already exists when onCreate
     * passes it to the list.
     */
    private AbsListView.OnScrollListener scrollListener = new IconListScrollListener(this);

    @Override
    protected void onNewIntent(Intent intent) {
	QRomLog.print(TAG, "onNewIntent begin");
	super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
	super.onResume();
	this.themeController.setPaused(false);
	this.registerSdcardReceiver();

	// Download callbacks for the shown theme are delivered only between here and the matching
	// removal in onPause.
	IconCacheManager.getInstance().addTaskListener(this.themeInfo.themeId, (byte) 0, this);

	byte status = IconCacheManager.getInstance().getStatus(this.themeInfo.themeId, (byte) 0);
	float progress = IconCacheManager.getInstance().getProgress(this.themeInfo.themeId, (byte) 0);
	QRomLog.print(TAG, "current Download status is " + status);
	QRomLog.print(TAG, "current Download progress is " + progress);

	// Status 1 or 2 puts the button into its disabled updating state. Any other status leaves the
	// button as it is and, on the first resume only, schedules the check 300 ms later.
	switch(status) {
	case 1:
	case 2: {
	    this.downloadButton.setEnabled(false);
	    this.downloadButton.setText(R.string.download_app_icon_updating);
	    this.downloadButton.setProgress(((int)progress) * 100);
	    break;
	}
	default: {
	    if(this.pendingInitialCheck) {
		this.handler.postDelayed(new ResumeCheckRunnable(this), 300);
	    }
	    break;
	}
	}

	// Cleared on every path, so returning to this screen later does not start another check.
	this.pendingInitialCheck = false;
    }

    private void registerUpdateReceiver() {
	// Registering at most once prevents a duplicate receiver. unregisterUpdateReceiver nulls the
	// field so the next check registers again.
	if(this.checkUpdateReceiver == null) {
	    this.checkUpdateReceiver = new CheckUpdateReceiver(this);
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(ACTION_CHECK_UPDATE_FINISHED);
	    LocalBroadcastManager.getInstance(LauncherApp.getInstance()).registerReceiver(this.checkUpdateReceiver, filter);
	}
    }

    final void startHdIconUpdate() {
	// With no sdcard the query is never sent. A toast is shown and the button stays enabled with
	// the check text and updateState 1, the same state as a failed check.
	if (!StorageUtils.isSdcardAvailable()) {
	    IconCompareActivity_showToastMsg(R.string.download_app_icon_no_sdcard);
	    this.updateState = 1;
	    this.downloadButton.setEnabled(true);
	    this.downloadButton.setText(R.string.update_app_icon_check);
	    return;
	}
	// The flag is set and the receiver registered before the service starts, so both are in place
	// when the finished broadcast is sent.
	this.waitingForUpdateCheck = true;
	this.registerUpdateReceiver();
	Intent intent = new Intent(this, HDIconUpdateService.class);
	intent.setAction("HDIconUpdateService.ACTION.QUERY_UPDATE");
	intent.putExtra("HDIconUpdateService.KEY.THEME_ID", this.themeInfo.themeId);
	this.startService(intent);
	this.showProgressDialog();
    }

    private void showProgressDialog() {
	// Built once with its animation and dismiss listener, then reused on later checks; only show()
	// runs each time.
	if(this.progressDialog == null) {
	    this.progressDialog = QubeAlertDialogV2.create(this, 32);
	    this.progressDialog.setContentLayout(R.layout.launcher_process_dialog);
	    ImageView loadingView = (ImageView)this.progressDialog.findViewById(R.id.launcher_loading_anim);
	    if(loadingView != null) {
		loadingView.startAnimation(AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading));
	    }

	    this.progressDialog.setDismissListener(new ProgressDialogDismissListener(this));
	    this.progressDialog.setCanceledOnTouchOutside(false);
	}

	this.progressDialog.show();
    }

    final void dismissProgressDialog() {
	if(this.progressDialog != null && this.progressDialog.isShowing()) {
	    this.progressDialog.dismiss();
	}

	// After every finished check, the silent-update dialog is offered again for as long as the
	// allow_silent_update_hdicon setting is false.
	if(!SettingsManager.getInstance().launcherModule.getBoolean("allow_silent_update_hdicon")) {
	    this.showSilentUpdateDialog();
	}
    }

    final void unregisterUpdateReceiver() {
	if(this.checkUpdateReceiver != null) {
	    LocalBroadcastManager.getInstance(LauncherApp.getInstance()).unregisterReceiver(this.checkUpdateReceiver);
	    // Nulled so the next registerUpdateReceiver call creates and registers a new receiver.
	    this.checkUpdateReceiver = null;
	}
    }

    final void setUpdateNowText(int n) {
	// update_now is a format string that takes the icon count, for example 4.
	String text = String.format(this.getResources().getString(R.string.update_now), n);
	this.downloadButton.setText(text);
    }

    @Override
    protected void onPause() {
	super.onPause();
	// Mirrors onResume: refreshing stops, the controller pauses, and the sdcard receiver and the
	// task listener are both removed.
	this.themeController.setRefreshing(false);
	this.themeController.setPaused(true);
	this.unregisterSdcardReceiver();
	IconCacheManager.getInstance().removeTaskListener(this.themeInfo.themeId, (byte) 0, this);
    }

    @Override
    public void onDetachedFromWindow() {
	super.onDetachedFromWindow();
	// The shared MemoryCache is emptied when the window detaches, and in onTrimMemory at every
	// level.
	MemoryCache.getInstance().clear();
    }

    @Override
    @TargetApi(14)
    public void onTrimMemory(int level) {
	QRomLog.log(-1, TAG, "onTrimMemory() level = " + level);
	super.onTrimMemory(level);
	MemoryCache.getInstance().clear();
    }

    private void registerSdcardReceiver() {
	if(!this.sdcardReceiverRegistered) {
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
	    filter.addDataScheme("file");
	    // One receiver object is created lazily and reused for each re-registration.
	    if(this.sdcardReceiver == null) {
		this.sdcardReceiver = new IconCompareActivity$SdcardChangeReceiver(this);
	    }

	    this.registerReceiver(this.sdcardReceiver, filter);
	    this.sdcardReceiverRegistered = true;
	}
    }

    private void unregisterSdcardReceiver() {
	if(this.sdcardReceiverRegistered) {
	    // An unregister failure is printed and swallowed, and the flag is reset anyway, so the
	    // next onResume registers again.
	    try {
		if(this.sdcardReceiver != null) {
		    this.unregisterReceiver(this.sdcardReceiver);
		}
	    }
	    catch(Exception e) {
		e.printStackTrace();
	    }

	    this.sdcardReceiverRegistered = false;
	}
    }

    @Override
    public void onTaskStateChanged(int themeId, DownloadProgress progress) {
	QRomLog.print(TAG, "in onPostExecute, ui progress is : " + progress.uiProgress);

	// Callbacks for other themes are dropped; matching ones are posted to the handler so
	// TaskProgressRunnable runs on the handler's thread.
	if(themeId == this.themeInfo.themeId) {
	    handler.post(new TaskProgressRunnable(this, progress));
	}
    }

    final void startDownload() {
	if(this.themeInfo != null) {
	    // A new IconUpdateInfo carrying only these five fields is handed to IconCacheManager;
	    // updatedIcons refers to the same list object as themeInfo's.
	    IconUpdateInfo info = new IconUpdateInfo();
	    info.themeId = this.themeInfo.themeId;
	    info.packageName = this.themeInfo.packageName;
	    info.updatedIcons = this.themeInfo.updatedIcons;
	    info.iconSize = this.themeInfo.iconSize;
	    info.downloadUrl = this.themeInfo.downloadUrl;

	    IconCacheManager.getInstance().startUpdate(info);

	    this.downloadButton.setEnabled(false);
	    this.downloadButton.setText(R.string.download_app_icon_updating);
	}
    }

    private Toast toast;
    final void IconCompareActivity_showToastMsg(int id) {
	// One Toast is kept. The first call creates it with the application context, and later calls
	// only replace its text before showing it.
	if(this.toast == null) {
	    this.toast = Toast.makeText(LauncherApp.getInstance(), id, 0);
	} else {
	    this.toast.setText(id);
	}
	this.toast.show();
    }

    private void showSilentUpdateDialog() {
	// OK and Cancel each get their own listener, and a separate listener handles the dialog's
	// dismissal.
	QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(this, 133, true);
	dialog.setTitle(R.string.info);
	dialog.setMessage(R.string.allow_silent_update_hdicon_message);
	dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
	dialog.setButtonListeners(new SilentUpdateOkListener(this, dialog), new View.OnClickListener[]{new SilentUpdateCancelListener(this, dialog)});
	dialog.setDismissListener(new SilentUpdateDialogListener(this));
	dialog.setDismissible(false);
	dialog.show();
    }

    final void showDownloadTipsDialog() {
	// Integer division by 1000 drops the remainder, so a total of 2345678 becomes 2345 in the tips
	// text.
	long iconSizeKb = HDIconUpdateService.getTotalIconSize(this.themeInfo.themeId) / 1000;
	String tips = String.format(this.getResources().getString(R.string.download_app_icon_tips), ("" + (iconSizeKb)));
	QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(this, 133, true);
	dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
	dialog.setButtonListeners(new DownloadTipsOkListener(this, dialog), new View.OnClickListener[]{new DownloadTipsCancelListener(this, dialog)});
	dialog.setTitle(R.string.info);
	dialog.setMessage(tips);
	dialog.show();
    }
}
