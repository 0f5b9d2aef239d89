/*
 * Runs an activity that hosts settings fragments in android.R.id.content, starting with a
 * CoreUpgradeFragment. It implements SettingHost so those fragments can call back into it; most of
 * the callbacks are empty, and openSettingItem can swap in another fragment. A receiver for
 * ACTION_FINISH_SETTING is registered in onCreate and unregistered in onDestroy. The Back key and
 * returnToSetting either pop the fragment back stack or finish the activity when
 * CoreUpgradeFragment is on top.
 */
package com.tencent.qlauncher.preference;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.qube.window.BrowserDialog;

public class QubeAdvancedSetting extends FragmentActivity implements SettingHost {
	/**
	 * Action listened for by the FinishSettingReceiver, which is constructed with this activity in
	 * onCreate.
	 */
	public static final String ACTION_FINISH_SETTING = "com.tencent.qlauncher.setting.action.FINISH_SETTING";

	private BroadcastReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.browser_advanced_setting);
		finishReceiver = new FinishSettingReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_FINISH_SETTING);
		registerReceiver(finishReceiver, filter);
		
		// The first fragment is also put on the back stack, so returnToSetting finishes the
		// activity instead of popping it and leaving the content empty.
		addFragment(new CoreUpgradeFragment());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(finishReceiver != null){
			unregisterReceiver(finishReceiver);
			// Cleared after unregistering so the receiver is not unregistered twice.
			finishReceiver = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press is handled and repeats are ignored. The method returns true
		// for every key, so the default handling never runs and Back only goes through
		// returnToSetting.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnToSetting();
		}
		return true;
	}
	
	private void addFragment(final Fragment fragment){
		getSupportFragmentManager().beginTransaction()
			.add(android.R.id.content, fragment).addToBackStack(null).commit();
	}
	
	private void replaceFragment(final Fragment fragment, final int first_enter, final int first_exit, 
			final int second_enter, final int second_exit){
		// The arguments are enter, exit, popEnter and popExit, so the second pair plays when this
		// entry is popped from the back stack.
		getSupportFragmentManager().beginTransaction().setCustomAnimations(
				R.anim.launcher_setting_second_enter, R.anim.launcher_setting_first_exit, 
				R.anim.launcher_setting_first_enter, R.anim.launcher_setting_second_exit)
			.replace(android.R.id.content, fragment).addToBackStack(null).commit();		
	}

	/**
	 * SettingHost callbacks this screen does not use are left empty.
	 */
	public void closeAllFragment() { }

	public void onBrowserPluginSet(boolean set) { }

	public void onClassifyOK() { }

	@Override
	public void onDefaultClingShow(CheckBox checkBox) { }

	@Override
	public void onIconStyleChange(int arg0) { }

	@Override
	public void onPrivateFolderOpen() { }

	@Override
	public void onSearchPluginSet(boolean set) { }

	@Override
	public void onSetScreenAnimation(int arg0) { }

	@Override
	public void onShowAddShortcut() { }

	@Override
	public void onShowDownloadManager() { }

	@Override
	public void onShowScreenManager() { }

	public void onShowSecretWordList() { }

	public void onShowYiyaAlarm() { }

	@Override
	public void onSwitchHomeShow() { }

	@Override
	public void onWeatherPluginSet(boolean set) { }

	@Override
	public void onYiyaPluginSet(boolean set) { }

	@Override
	public void returnToSetting() {
		// Looks up the fragment currently shown in the content container.
		Fragment frag = getSupportFragmentManager().findFragmentById(android.R.id.content);
		
		if(frag != null && frag instanceof CoreUpgradeFragment){
			finish();
		} else {
			// Pops synchronously, so the previous fragment is showing when this returns.
			getSupportFragmentManager().popBackStackImmediate();
		}
	}

	@Override
	public void openSettingItem(String tag, int itemId) {
		Fragment fragment = null;
		
		// Only item id 11 opens a fragment; any other id leaves fragment null and nothing happens.
		switch (itemId) {
			case 11:
				fragment = new CoreUpgradeFragment();
				break;

			default:
				break;
		}
		
		if (fragment != null) {
			replaceFragment(fragment, R.anim.launcher_setting_second_enter, R.anim.launcher_setting_first_exit, 
					R.anim.launcher_setting_first_enter, R.anim.launcher_setting_second_exit);
		}
	}

	@Override
	public void openSurvyInfoSettingItem(final UserCeSurvyInfo info) {	}

	@Override
	public void openVersionUpdateDetailItem() { }

	@Override
	public void openWallPaperItem(int fromSettingItem) { }

	@Override
	public void setdisableWallpaperScroll(boolean disable) { }

	@Override
	public BrowserDialog showClearCacheDialog() {
		// The dialog is shown and then returned so the caller can keep a reference; all three
		// listeners receive both this activity and the dialog.
		BrowserDialog dialog = BrowserDialog.create(this, 
				133);
		dialog.setTitle(R.string.info);
		dialog.setMessage(R.string.setting_clear_cache_message);
		dialog.setButtons(android.R.string.ok,
			android.R.string.cancel);
		dialog.setOnDismissListener(new ClearCacheDismissListener(this, dialog));
		dialog.setButtonListeners(new ClearCacheOkListener(this, dialog),
				new ClearCacheCancelListener(this, dialog));
		dialog.show();
		return dialog;
	}
}
