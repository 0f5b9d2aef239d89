package com.tencent.qlauncher.home;

import android.content.Intent;
import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DisplaySettingsClickListener implements View.OnClickListener {
	final HomeScreenController owner;
	final QubeAlertDialogV2 dialog;

	DisplaySettingsClickListener(HomeScreenController gl, QubeAlertDialogV2 ds) {
		this.owner = gl;
		this.dialog = ds;
	}

	public final void onClick(View v) {
		Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.owner.launcher.startActivitySafely(intent, null);
		this.dialog.dismiss();
	}
}
