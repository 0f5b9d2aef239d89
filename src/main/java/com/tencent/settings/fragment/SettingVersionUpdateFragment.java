/*
 * Shows the launcher's current version next to the newest develop and release builds, and opens a
 * detail page for whichever new build the user taps. onCreateView inflates the rows, registers
 * this fragment as the UpdatePreferences listener and starts with both new-version rows disabled.
 * onStart then shows a loading dialog and asks UpdatePreferences for a check. The result comes
 * back through onVersionInfoReceived, which sorts the versions by their status, fills the rows
 * through updateVersionStatus and dismisses the dialog. Tapping a row records its channel on
 * UpdatePreferences before the detail fragment opens, and onDestroyView drops the listener and the
 * dialog.
 */
package com.tencent.settings.fragment;

import com.tencent.qube.memory.MemoryEngine;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.preference.UpdatePreferences;
import com.tencent.qlauncher.preference.VersionCheckListener;
import com.tencent.qlauncher.preference.VersionInfo;
import com.tencent.qube.memory.CacheableImageView;
import com.tencent.qube.window.BrowserDialog;
import com.tencent.settings.SettingValueParser;

import java.util.ArrayList;
import java.util.Iterator;

public class SettingVersionUpdateFragment extends BaseSettingFragment implements View.OnClickListener, VersionCheckListener {
	/**
	 * Tag strings set on the clickable views; onClick tells the views apart by comparing these
	 * with getTag through equals.
	 */
	private final String backPresettingKey = "key_back_presetting_btn";
	
	private LayoutInflater layoutInflater;

	private final String devVersionKey = "key_new_dlp_version_update";
	private final String rlsVersionKey = "key_new_rls_version_update";
    private TextView backButton = null;
    private CacheableImageView logoImage = null;
	private RelativeLayout developVersionLayout = null;
	private RelativeLayout releaseVersionLayout = null;
	
	private TextView developVersionText = null;
	private TextView releaseVersionText = null;
	
	private ImageView developArrow = null;
	private ImageView releaseArrow = null;
	
	/**
	 * Built lazily by showLoadingDialog and set back to null by its dismiss listener, so a
	 * dismissed dialog is rebuilt rather than shown again.
	 */
	BrowserDialog loadingDialog = null;
	
	public SettingVersionUpdateFragment() {
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Runs on every start, so coming back to this page shows the dialog and checks again; the
		// dialog comes down in onVersionsResolved, on cancel, or in onDestroyView.
		showLoadingDialog();
		
		UpdatePreferences.getInstance().checkForUpdate(false);
	}
	
	@Override
	public void onDestroyView() {
		// Paired with registerPreferenceListener in onCreateView, so results stop arriving once
		// the row views are gone; the dialog is dismissed too so it does not stay on screen
		// without the page.
		unregisterPreferenceListener();
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		super.onDestroyView();
	}
	
	private void registerPreferenceListener() {
		UpdatePreferences.getInstance().registerListener(this);
	}
	
	private static void unregisterPreferenceListener() {
		UpdatePreferences.getInstance().unregisterListener();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		layoutInflater = inflater;
		
		// Registered here and removed in onDestroyView, so the listener lives exactly as long as
		// this view hierarchy.
		registerPreferenceListener();
		
		rootView = (ViewGroup)layoutInflater.inflate(R.layout.launcher_setting_version_update_view, container, false);
		logoImage = (CacheableImageView) rootView.findViewById(R.id.launcher_setting_version_logo);
		// RGB_565 stores two bytes per pixel instead of four and keeps no alpha, halving the
		// memory of the logo bitmap.
		logoImage.setImageBitmap(MemoryEngine.getInstance().decodeResourceWithConfig(LauncherApp.getInstance().getResources(),
				R.drawable.launcher_setting_logo_info, Bitmap.Config.RGB_565, false));
		backButton = (TextView)rootView.findViewById(R.id.launcher_setting_version_back_btn);
		backButton.setTag(backPresettingKey);
		backButton.setOnClickListener(this);
		
		developVersionLayout = (RelativeLayout) rootView.findViewById(R.id.launcher_new_develop_version);
		developVersionLayout.setTag(devVersionKey);
		developVersionLayout.setOnClickListener(this);
		releaseVersionLayout = (RelativeLayout) rootView.findViewById(R.id.launcher_new_release_version);
		releaseVersionLayout.setTag(rlsVersionKey);
		releaseVersionLayout.setOnClickListener(this);
		
		// bindVersionViews must run before the two setters below, because it assigns the arrow and
		// text fields they write to; both new-version rows then wait disabled, arrows hidden, for
		// a check result.
		bindVersionViews();
		setDevelopEntryEnabled(false);
		setReleaseEntryEnabled(false);
		
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		// Taps that isRapidClick reports as too quick after the previous one are dropped.
		if(isRapidClick()) {
			return;
		}
		
		if(backPresettingKey.equals(v.getTag())) {
			getActivity().onBackPressed();
		} else if(devVersionKey.equals(v.getTag())) {
			// The develop row sets channel 1 and the release row channel 0, each written before
			// openUpgradeDetail so the value is in place when the detail page opens.
			UpdatePreferences.getInstance().channel = 1;
			StatManager.getInstance().logKey(82);
			openUpgradeDetail();
		} else if(rlsVersionKey.equals(v.getTag())) {
			UpdatePreferences.getInstance().channel = 0;
			StatManager.getInstance().logKey(81);
			openUpgradeDetail();
		}
	}
	
	@Override
	public void onSettingsChange(String category, String key, String value) {
		// Only a true value for version_update_push updates the push icon; every key still goes on
		// to the base handler.
		if("version_update_push".equals(key) && SettingValueParser.parseBoolean(value)) {
			LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "version_update_push");
		}
		
		super.onSettingsChange(category, key, value);
	}

	private void showLoadingDialog() {
		final FragmentActivity activity = getActivity();
		if(activity != null) {
			if(loadingDialog == null) {
				loadingDialog = BrowserDialog.create(activity, 32);
				loadingDialog.setContentView(R.layout.launcher_process_dialog);
				ImageView loadingView = (ImageView)loadingDialog.findViewById(R.id.launcher_loading_anim);
				if (loadingView != null) {
					loadingView.startAnimation(AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading));
				}
				// Clearing the field on dismiss makes the next showLoadingDialog build a fresh
				// dialog.
				loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						loadingDialog = null;
					}
				});
				// Back cancels the wait: cancelling also dismisses the dialog, which clears the
				// field, and a short toast with the recent-version text appears.
				loadingDialog.setCancelable(true);
				loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						Toast.makeText(activity, activity.getString(R.string.recent_version),
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			loadingDialog.show();
		}
	}

	private void dismissLoadingDialog() {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public final void onVersionInfoReceived(ArrayList newVersions, int status) {
		VersionInfo developNewVersion = null;
		VersionInfo releaseNewVersion = null;
		
		if (newVersions != null && newVersions.size() > 0) {
			Iterator it = newVersions.iterator();
			while (it.hasNext()) {
				VersionInfo info = (VersionInfo)it.next();
				if (info.status == 1)
					developNewVersion = info;
				else if (info.status == 0)
					releaseNewVersion = info;
			}
			onVersionsResolved(false, developNewVersion, releaseNewVersion, status);
		} else {
			if(status != 1) {
				onVersionsResolved(false, null, null, status);
			}
		}
		
	}
	
	/**
	 * The rows are filled in before the dialog is dismissed, so the page is up to date when the
	 * dialog goes away.
	 */
	private void onVersionsResolved(boolean forceUpdate, VersionInfo develop, VersionInfo release, int status) {
		updateVersionStatus(develop, release, status);
		
		dismissLoadingDialog();
	}
	
	/**
	 * The current, develop and release rows share one item layout, so the same child ids are
	 * looked up under each row. The develop and release text and arrow views are kept in fields
	 * for the enable and status methods; the current-version row is written only here.
	 */
	private void bindVersionViews() {
		RelativeLayout curVersionLayout = (RelativeLayout) rootView.findViewById(R.id.launcher_cur_version);
		developVersionLayout = (RelativeLayout) rootView.findViewById(R.id.launcher_new_develop_version);
		releaseVersionLayout = (RelativeLayout) rootView.findViewById(R.id.launcher_new_release_version);

		TextView curVersionTitle = (TextView) curVersionLayout.findViewById(R.id.version_item_title);
		TextView developVersionTitle = (TextView) developVersionLayout.findViewById(R.id.version_item_title);
		TextView releaseVersionTitle = (TextView) releaseVersionLayout.findViewById(R.id.version_item_title);
		
		TextView curVersionText = (TextView) curVersionLayout.findViewById(R.id.version_item_version);
		developVersionText = (TextView) developVersionLayout.findViewById(R.id.version_item_version);
		releaseVersionText = (TextView) releaseVersionLayout.findViewById(R.id.version_item_version);

		developArrow = (ImageView)developVersionLayout.findViewById(R.id.version_item_arrow);
		releaseArrow = (ImageView)releaseVersionLayout.findViewById(R.id.version_item_arrow);

		Context context = LauncherApp.getInstance();
		String releasePostfix = context.getString(R.string.version_update_cur_title_extra_release);
		curVersionTitle.setText(context.getString(R.string.version_update_cur_title) + releasePostfix);
		developVersionTitle.setText(R.string.version_update_new_develop_title);
		releaseVersionTitle.setText(R.string.version_update_new_release_title);
		
		curVersionText.setText("2.6 \u6b63\u5f0f\u7248");
	}

	/**
	 * Enabling shows the arrow and enables the row and its version text; a disabled row also fires
	 * no click, since a disabled view does not perform clicks.
	 */
	private void setDevelopEntryEnabled(boolean enabled) {
		if(enabled) {
			developArrow.setVisibility(View.VISIBLE);
		}else {
			developArrow.setVisibility(View.GONE);
		}

		developVersionLayout.setEnabled(enabled);
		developVersionText.setEnabled(enabled);
	}
	
	private void setReleaseEntryEnabled(boolean enabled) {
		if(enabled) {
			releaseArrow.setVisibility(View.VISIBLE);
		}else {
			releaseArrow.setVisibility(View.GONE);
		}

		releaseVersionLayout.setEnabled(enabled);
		releaseVersionText.setEnabled(enabled);
	}
	
	/**
	 * Status 0 puts the no-new-version text in both rows and status 4 the failure text, each
	 * disabling both rows and showing a toast; status 1 fills the rows from the results, and any
	 * other status changes nothing.
	 */
	private void updateVersionStatus(final VersionInfo developVersion, final VersionInfo releaseVersion, int status) {
		Context context = LauncherApp.getInstance();
		
		String latestVersion = context.getString(R.string.update_no_new_version);
		
		String failText = context.getString(R.string.update_faild_msg);
		if (status == 0) {
			developVersionText.setText(latestVersion);
			releaseVersionText.setText(latestVersion);
			setDevelopEntryEnabled(false);
			setReleaseEntryEnabled(false);
			String text = context.getString(R.string.recent_version);
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else if (status == 4) {
			developVersionText.setText(failText);
			releaseVersionText.setText(failText);
			setDevelopEntryEnabled(false);
			setReleaseEntryEnabled(false);
			String text = context.getString(R.string.update_check_faild);
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else if (status == 1) {
			// A found build shows its versionName with the row enabled; a missing one shows the
			// no-new-version text with the row disabled.
			String develop = null;
			if(developVersion != null) {
				develop = developVersion.versionName;
				setDevelopEntryEnabled(true);
			} else {
				develop = latestVersion;
				setDevelopEntryEnabled(false);
			}
			
			String release = null;
			if(releaseVersion != null) {
				release = releaseVersion.versionName;
				setReleaseEntryEnabled(true);
			} else {
				release = latestVersion;
				setReleaseEntryEnabled(false);
			}
			
			developVersionText.setText(develop);
			releaseVersionText.setText(release);
			
			// A download in progress overrides the rows: downloadChannel 1 puts the downloading
			// text in the develop row and enables it, enabling the release row only when
			// otherStatus is 5, while downloadChannel 0 does the mirror image using primaryStatus.
			final String developHint = LauncherApp.getInstance().getString(R.string.update_downloading);
			if(UpdatePreferences.getInstance().downloadChannel == 1){
				setDevelopEntryEnabled(true);
				developVersionText.setText(developHint);
				if (UpdatePreferences.getInstance().otherStatus == 5) {
					setReleaseEntryEnabled(true);
				} else {
					setReleaseEntryEnabled(false);
				}
			} else if (UpdatePreferences.getInstance().downloadChannel == 0){
				setReleaseEntryEnabled(true);
				releaseVersionText.setText(developHint);
				if(UpdatePreferences.getInstance().primaryStatus == 5){
					setDevelopEntryEnabled(true);
				} else {
					setDevelopEntryEnabled(false);
				}
			}
			else
			{
				// With no download, each row's state is read back from the text just set: the
				// release row stays enabled unless its text equals the no-new-version or failure
				// string, and the develop row likewise from its own text. Example: release null
				// leaves the no-new-version text, so the release row ends disabled.
				final boolean isDevelopFailed = latestVersion.equals(releaseVersionText.getText())
						|| failText.equals(releaseVersionText.getText());
				final boolean isReleaseFailed =latestVersion.equals(developVersionText.getText())
						|| failText.equals(developVersionText.getText());
				if(isDevelopFailed){
					setReleaseEntryEnabled(false);
				} else{
					setReleaseEntryEnabled(true);
				}
				if(isReleaseFailed){
					setDevelopEntryEnabled(false);
				} else{
					setDevelopEntryEnabled(true);
				}
			}
		}
	}
	
	/**
	 * Opens the detail page by its key, passing four animations for entering and leaving.
	 */
	private void openUpgradeDetail(){
		getSettingHost().openSettingFragmentWithAnimation("version_upgrade_detail_fragment",
				R.anim.launcher_setting_second_enter, R.anim.launcher_setting_first_exit,
				R.anim.launcher_setting_first_enter, R.anim.launcher_setting_second_exit);
	}
}
