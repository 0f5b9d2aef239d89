/*
 * Drives the confirmation step of a cloud login. On attach it becomes the login manager's listener
 * and starts login with the URL from settingsListener. It then switches between a progress panel
 * and a confirm panel as login states arrive. Confirm calls confirmLogin; cancel and several
 * states finish the hosting Activity, and the login manager is released on detach.
 */
package com.tencent.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.cloud.CloudLoginListener;
import com.tencent.qlauncher.cloud.CloudManager;
import com.tencent.qlauncher.engine.statistics.StatManager;

import qrom.component.log.QRomLog;

public class SettingCloudLoginView extends BaseSettingView implements View.OnClickListener, CloudLoginListener {
	private RelativeLayout progressContainer;
	private TextView progressText;
	private RelativeLayout confirmContainer;
	private TextView confirmButton;
	private TextView cancelButton;

	public SettingCloudLoginView(Context context) {
		super(context);

		initLayout(getContext());
	}

	private void initLayout(Context context) {
		setupHeader(3, R.string.setting_cloud_desk);
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.launcher_cloud_confrim_view, null);
		view.setBackgroundColor(getResources().getColor(R.color.setting_layout_bg));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, this.headerView.getContentView().getId());
		addView(view, params);

		// The loading animation starts once when the layout is built and is never stopped in this
		// view.
		View loadingView = view.findViewById(R.id.launcher_qrcode_loading_anim);
		Animation animation = AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading);
		loadingView.startAnimation(animation);

		progressContainer = (RelativeLayout) view.findViewById(R.id.launcher_qrcode_progress_container);
		progressText = (TextView) view.findViewById(R.id.launcher_qrcode_progress_text);

		confirmContainer = (RelativeLayout) view.findViewById(R.id.launcher_qrcode_confirm_container);

		confirmButton = (TextView) view.findViewById(R.id.launcher_qrcode_confirm_btn);
		confirmButton.setBackgroundResource(R.drawable.base_v2_blue_button_bg_selector);
		confirmButton.setOnClickListener(this);

		cancelButton = (TextView) view.findViewById(R.id.launcher_qrcode_cancel_btn);
		cancelButton.setBackgroundResource(R.drawable.launcher_theme_dialog_button_bg_normal);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the confirm and cancel buttons have listeners here, so any other id does nothing.
		if (view.getId() == R.id.launcher_qrcode_confirm_btn) {
			QRomLog.b("SettingCloudLoginView", "发送二次确认，与云端服务器建立链接");
			StatManager.getInstance().logKey(335);
			CloudManager.getInstance().getLoginManager().confirmLogin();
		} else if (view.getId() == R.id.launcher_qrcode_cancel_btn) {
			StatManager.getInstance().logKey(336);
			finishActivity();
		} 
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The listener is set before startLogin so that state changes reported during start reach
		// this view.
		CloudManager.getInstance().getLoginManager().setListener(this);
		// Without a settingsListener there is no URL to use, so login is not started and only the
		// listener is set.
		if (this.settingsListener != null) {
			String loginUrl = this.settingsListener.getCloudLoginUrl();
			CloudManager.getInstance().getLoginManager().startLogin(loginUrl);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases the login manager after the view is detached.
		CloudManager.getInstance().getLoginManager().release();
	}


	@Override
	public final void onLoginStateChanged(int statue) {
		// State 1 shows progress with the notify text, 2 shows the confirm buttons, 0, 3, 4, 5, 8
		// and 11 close the screen, and any other value leaves the UI unchanged.
		switch (statue) {
		case 1: 
			progressText.setText(R.string.cloud_login_cfm_notify);
			showProgress();
			break;
		case 2:
			showConfirm();
			break;
		case 0:
		case 3:
		case 4:
		case 5:
		case 8:
		case 11:
			finishActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * showProgress and showConfirm keep the two panels mutually exclusive: one is always VISIBLE
	 * and the other GONE.
	 */
	private void showProgress() {
		progressContainer.setVisibility(View.VISIBLE);
		confirmContainer.setVisibility(View.GONE);
	}

	private void showConfirm() {
		progressContainer.setVisibility(View.GONE);
		confirmContainer.setVisibility(View.VISIBLE);
	}

	private void finishActivity() {
		// Requires an Activity context; the cast throws for any other context.
		Activity activity = (Activity) getContext();
		if (activity != null)
			activity.finish();
	}
}
