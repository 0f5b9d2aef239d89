package com.tencent.qlauncher.home;

import android.content.Intent;
import android.view.View;

import com.tencent.qlauncher.compat.DevModeFlags;
import com.tencent.qlauncher.compat.SettingsIntentHelper;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class OpenSettingsClickListener implements View.OnClickListener {
	final HomeScreenController owner;
	final QubeAlertDialogV2 dialog;

	OpenSettingsClickListener(HomeScreenController gl, QubeAlertDialogV2 ds) {
		this.owner = gl;
		this.dialog = ds;
	}

	public final void onClick(View v) {
		this.dialog.dismiss();

		if (DevModeFlags.useDevelopmentSettings) {
			Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
			this.owner.launcher.startActivitySafely(intent, null);
		}
		else {
			this.owner.launcher.startActivitySafely(new Intent(SettingsIntentHelper.getInstance().getSettingsAction()), null);
		}
	}
}
