/*
 * Runs on a worker thread started by PushManager.updateSettingPushIcon. It stores a push flag in
 * the settings update module, turns off a version-update flag that no longer applies, and
 * recomputes whether any push is pending. It then posts the result to the PushManager's UI
 * handler.
 */
package com.tencent.qlauncher.engine.push;

import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.settings.SettingsManager;

/**
 * 记录push开关, 并通知桌面刷新小红点的显示.
 *
 */
final class PushSettingTask implements Runnable {

	final String key;
	final PushManager pushManager;
	final boolean enabled;
	
	public PushSettingTask(final PushManager pushManager, final String key, final boolean enabled) {
		this.pushManager = pushManager;
		this.key = key;
		this.enabled = enabled;
	}
	
	@Override
	public final void run() {
		final SettingsManager settingsManager = SettingsManager.getInstance();
		
		// The flag is written first so that the following checks and hasAnyPushPending see the new
		// value.
		settingsManager.updateModule.putBoolean(key, enabled);
		boolean realEnable = enabled;
		/**
		 * 若是版本更新，则当前版本号与收到push时记录的版本号校对
		 * 版本号不一致，关闭push开关
		 */
		if (enabled && key.equals("version_update_push") && 
				(!BuildInfo.getAppVn().equals(settingsManager.updateModule.getString("push_version", "0"))
				||!ChannelBranchManager.isChineseLocale())) {
			// A version-update flag is turned off if push_version (default "0") differs from the
			// running version or the locale is not Chinese.
			settingsManager.updateModule.putBoolean("version_update_push",
					false);
		}
		final boolean hasPending = PushManager.hasAnyPushPending();

		// Posts the caller's enabled value along with the recomputed pending state.
		pushManager.postPushSettingResult(PushManager.MSG_PUSH_SETTING, key, enabled, hasPending);
	}
}
