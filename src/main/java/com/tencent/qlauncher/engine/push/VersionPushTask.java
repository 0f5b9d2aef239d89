/*
 * Runs on a worker thread from PushManager.checkPushVersion. It turns off the version-update flag
 * if the version recorded when the push arrived differs from the running version, and then posts
 * the recomputed pending state so the launcher can refresh its settings badge.
 */
package com.tencent.qlauncher.engine.push;

import com.tencent.qrom.customized.BuildInfo;
import com.tencent.settings.SettingsManager;

/**
 * 用于版本号是否已经更新过了的检测
 */
final class VersionPushTask implements Runnable {

	final PushManager pushManager;
	
	public VersionPushTask(final PushManager pushManager) {
		this.pushManager = pushManager;
	}
	
	@Override
	public final void run() {
		final SettingsManager settingsManager = SettingsManager.getInstance();
		
		/**
		 * 若当前版本号与收到push时记录的版本号不一致，
		 * 关闭版本更新的push开关
		 */

		if (!BuildInfo.getAppVn().equals(settingsManager.updateModule.getString("push_version", "0"))) {
			// This also happens when push_version was never stored, since the default "0" is
			// compared with the running version.
			settingsManager.updateModule.putBoolean("version_update_push",false);
		} 
	    final boolean hasPending = PushManager.hasAnyPushPending();
		/**
		 * 通知桌面刷新小图标
		 */
		pushManager.postPushSettingResult(PushManager.MSG_PUSH_SETTING, null, true, hasPending);
	}
}
