package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DismissClickListener implements View.OnClickListener {
	final HomeScreenController owner;
	final QubeAlertDialogV2 dialog;

	DismissClickListener(HomeScreenController gl, QubeAlertDialogV2 ds) {
		this.owner = gl;
		this.dialog = ds;
	}

	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
