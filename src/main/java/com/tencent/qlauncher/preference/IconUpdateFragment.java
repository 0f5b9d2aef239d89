/*
 * Runs the screen where the user checks for and downloads updated app icons. The actual work is
 * done by a service started with the QUERY_UPDATE and DOWNLOAD_UPDATE action intents. A receiver
 * registered in onCreateView and unregistered in onDestroyView listens for the check-finished,
 * download-progress and download-finished broadcasts. onResume reads the shared
 * IconUpdateManager.state to restore the button or the loading dialog, and it starts a query only
 * on the first resume after the view is built. Listener objects are given this fragment, and the
 * dialogs are kept in fields so onDestroyView can dismiss them.
 */
package com.tencent.qlauncher.preference;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppPreferences;
import com.tencent.qlauncher.theme.IconUpdateManager;
import com.tencent.qube.utils.StorageUtils;
import com.tencent.qube.window.BrowserDialog;

public class IconUpdateFragment extends Fragment {
	private BroadcastReceiver updateReceiver;
	SettingHost settingCallback;

	// 1: the button checks for updates, 2: the button starts the update
	int updateState = 2;

	TextView updateButton;
	ImageView downloadProgress;

	private LinearLayout helpLayout;
	private LinearLayout compareLayout;
	private TextView compareText;

	/**
	 * Loaded once in onCreateView; both compare-row branches apply the same top padding to the
	 * help layout.
	 */
	private int paddingTop;
	/**
	 * Set true in onCreateView and cleared at the end of onResume, so the automatic query runs
	 * once per view creation and not on every return to the page.
	 */
	private boolean firstResume;
	
	/**
	 * One Toast is reused, so repeated messages replace the text shown instead of queueing new
	 * toasts.
	 */
	private Toast toast;
	
	BrowserDialog tipsDialog;
	
	BrowserDialog messageDialog;
	
	BrowserDialog loadingDialog;
	
	/**
	 * Shows the compare row only when there is at least one HD icon and the manager is idle (state
	 * 0). For example, 3 icons gives the label "<show_hd_icon>(3)". Otherwise the row is hidden.
	 */
	void updateCompareVisibility(){
		int selectedNum = IconUpdateManager.getHdIconCount();
		
		if (selectedNum > 0 && IconUpdateManager.state == 0) {
			compareLayout.setVisibility(View.VISIBLE);
			compareText.setText(getResources().getString(R.string.show_hd_icon) + "(" + selectedNum + ")" );
			helpLayout.setPadding(0, paddingTop, 0, 0);
		} else {
			hideCompareLayout();
		}
	}
	
	/**
	 * Bound to the main looper, so the runnable posted from onResume runs on the UI thread after
	 * onResume returns.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Uses the application context, so the toast does not hold a reference to the activity.
	 */
	private void showToast(final int textId){
		if(toast == null){
			toast = Toast.makeText(LauncherApp.getInstance(), textId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(textId);
		}
		
		toast.show();
	}
	
	private void hideCompareLayout() {
		// Does nothing until onCreateView has found both layouts.
		if(compareLayout != null && helpLayout != null){
			compareLayout.setVisibility(View.GONE);
			helpLayout.setPadding(0, paddingTop, 0, 0);
		}
	}

	private void showMessageDialog(final String s) {
		// Has a single OK button, and its listener receives both this fragment and the dialog.
		BrowserDialog dialog = BrowserDialog.create(getActivity(), 68);
		messageDialog = dialog;
		dialog.setButtons(android.R.string.ok);
		dialog.setButtonListeners(new IconUpdateClickListener(this, dialog));
		dialog.setMessage(s);
		dialog.show();
		messageDialog = dialog;
	}

	/**
	 * Called from onResume whenever the settings-push preference is forbidden.
	 */
	static void disableLauncherPush() {
		LauncherApp.getInstance().getLauncherPushManager().setPushEnabled(false, 10);
	}

	/**
	 * Without an SD card no service is started; instead the button becomes an enabled "check"
	 * button with updateState 1 so the user can retry. Otherwise the query service starts and the
	 * loading dialog stays up until something dismisses it.
	 */
	final void queryIconUpdate() {
		if (!StorageUtils.hasSdCard()) {
			showToast(R.string.download_app_icon_no_sdcard);
			updateButton.setVisibility(View.VISIBLE);
			updateButton.setEnabled(true);
			updateState = 1;
			updateButton.setText(R.string.update_app_icon_check);
		} else {
			Intent intent = new Intent("IconUpdateService.ACTION.QUERY_UPDATE");
			getActivity().startService(intent);
			showLoadingDialog();
		}
	}

	final void returnToSettingPage(){
		if (settingCallback != null) {
			settingCallback.returnToSetting();
		}
	}

	/**
	 * The dialog is built once and reused on later calls; it is cancelable, and both its cancel
	 * and dismiss events are passed to listeners that hold this fragment.
	 */
	private void showLoadingDialog(){
		if(loadingDialog == null){
			loadingDialog = BrowserDialog.create(
				getActivity(), 32);
			loadingDialog.setContentView(R.layout.launcher_process_dialog);
	
			View view = loadingDialog.findViewById(R.id.launcher_loading_anim);
			// The spinner animation is started only when the dialog is first built.
			view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.launcher_loading));
	
			loadingDialog.setOnDismissListener(new LoadingDismissListener(this));
			loadingDialog.setCancelable(true);
			loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
		}
		loadingDialog.show();
	}

	/**
	 * Does nothing if the dialog was never created or is already hidden.
	 */
	final void dismissLoadingDialog(){
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void dismissTipsDialog(){
		if(tipsDialog != null && tipsDialog.isShowing()){
			tipsDialog.dismiss();
		}
	}

	private void dismissMessageDialog(){
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
	}

	final void showDownloadTips() {
		
		// Integer division drops the remainder, so 2345678 becomes 2345 before it is formatted
		// into the tips string.
		long roughSize = IconUpdateManager.getDownloadSize();
		roughSize = roughSize / 1000;
		String tipsText = getResources().getString(R.string.download_app_icon_tips);
		String valText = String.valueOf(roughSize);		
		tipsText = String.format(tipsText, valText );
		
		BrowserDialog dialog = BrowserDialog.create(
			getActivity(), 132);
		tipsDialog = dialog;
		dialog.setButtons(android.R.string.ok,
				android.R.string.cancel);
		dialog.setButtonListeners(new DownloadTipsOkListener(this, dialog),
				new DownloadTipsCancelListener(this, dialog));
		dialog.setMessage(tipsText);
		dialog.show();
		tipsDialog = dialog;
	}

	/**
	 * Hides the compare row, turns the button into a disabled "updating" label and shows the
	 * progress image, then starts the download service.
	 */
	final void startDownload(){
		hideCompareLayout();

		updateButton.setVisibility(View.VISIBLE);
		updateButton.setEnabled(false);
		// 0 is a fully transparent colour, so the button no longer looks pressable.
		updateButton.setBackgroundColor(0);
		updateButton.setText(R.string.download_app_icon_updating);
		downloadProgress.setVisibility(View.VISIBLE);
		// A right padding equal to the view's width leaves no content area, so the progress image
		// starts out empty.
		downloadProgress.setPadding(0, 0, downloadProgress.getWidth(), 0);
		downloadProgress.invalidate();

		Intent intent = new Intent("IconUpdateService.ACTION.DOWNLOAD_UPDATE");
		getActivity().startService(intent);
	}
	
	public final void showMessage(String msg){
		showMessageDialog(msg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.firstResume = true;
		
		// settingCallback stays null if the host is not a SettingHost, and returnToSettingPage
		// then does nothing.
		if (getActivity() instanceof SettingHost) {
			settingCallback = (SettingHost)getActivity();
		}
		
		paddingTop = getResources().getDimensionPixelSize(R.dimen.launcher_setting_icon_update_group_paddingTop);

		View view = inflater.inflate(R.layout.launcher_setting_update_icon, container, false);
		// Setting a listener, even a null one, makes the root clickable, so touches do not fall
		// through to views beneath the fragment.
		view.setOnClickListener(null);
		view.setOnLongClickListener(null);
		TextView title = (TextView)view.findViewById(R.id.setting_update_icon_title);
		title.setOnClickListener(new IconUpdateTitleClickListener(this));

		downloadProgress = (ImageView) view.findViewById(R.id.icon_update_downloading_progress);
		updateButton = (TextView) view.findViewById(R.id.launcher_setting_icon_update_btn);
		helpLayout = (LinearLayout) view.findViewById(R.id.setting_update_icon_help);
		compareLayout = (LinearLayout) view.findViewById(R.id.launcher_setting_icon_update_compare_btn);
		compareText = (TextView) view.findViewById(R.id.launcher_setting_icon_update_compare_text);

		updateButton.setOnClickListener(new UpdateButtonClickListener(this));
		compareText.setOnClickListener(new CompareTextClickListener(this));

		updateReceiver = new IconUpdateReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("IconUpdateFragment.ACTION.check_update_finished");
		filter.addAction("IconUpdateFragment.ACTION.download_progress");
		filter.addAction("IconUpdateFragment.ACTION.download_update_finished");
		// Registered on the activity; this must be matched by the unregister call in
		// onDestroyView.
		getActivity().registerReceiver(updateReceiver, filter);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(updateReceiver != null) {
			getActivity().unregisterReceiver(updateReceiver);
		} 

		dismissLoadingDialog();
		dismissTipsDialog();
		dismissMessageDialog();
	}

	@Override
	public void onResume() { 
		super.onResume();
		
		updateCompareVisibility();
		handler.post(new ResumePostRunnable(this));

		// When settings push is forbidden, launcher push is switched off again on every resume.
		boolean settingsPushForbidden = AppPreferences.isSettingsPushForbidden(getActivity());
		
		if(settingsPushForbidden){
			disableLauncherPush();
		}
		
		// Icon update state: 0 idle, 1 checking, 2 downloading
		switch(IconUpdateManager.state){
			// A download is already running: the button stays disabled and shows "updating", but
			// the progress image is not restored here.
			case 2:
				updateButton.setVisibility(View.VISIBLE);
				updateButton.setEnabled(false);	
				updateButton.setText(R.string.download_app_icon_updating);
				break;
				
			// A check is still in progress, so the loading dialog is shown again.
			case 1:
				showLoadingDialog();	
				break;
				
			// Idle: only on the first resume. If push is allowed it always queries; if push is
			// forbidden but an update is already known, the update button is offered directly with
			// updateState 2; otherwise it queries.
			case 0:
				if(firstResume){
					if (!settingsPushForbidden) {
						queryIconUpdate();
					} else if(IconUpdateManager.hasUpdate()){
						updateButton.setVisibility(View.VISIBLE);
						updateButton.setEnabled(true);
						updateButton.setText(R.string.update_app_icon);
						updateState = 2;
					} else {
						queryIconUpdate();
					}
				}
				break;
		}
		// Cleared after the switch, so later resumes only refresh the UI.
		if(firstResume){
			firstResume = false;
		}
	}
}
