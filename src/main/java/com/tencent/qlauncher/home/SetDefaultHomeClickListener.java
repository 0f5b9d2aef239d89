package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class SetDefaultHomeClickListener implements View.OnClickListener {
	final HomeScreenController owner;
	final QubeAlertDialogV2 dialog;

	SetDefaultHomeClickListener(HomeScreenController gl, QubeAlertDialogV2 ds) {
		this.owner = gl;
		this.dialog = ds;
	}

	public final void onClick(View v) {
		if (this.dialog != null) {
			this.dialog.dismiss();
		} 
		this.owner.launcher.setSettingDefaultDesktop(true);
		
		this.owner.launcher.startSetDefaultHome();
	}
}
