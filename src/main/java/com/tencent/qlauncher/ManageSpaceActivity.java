/*
 * Shows the manage-space screen and binds its clear and cancel buttons to listeners that each
 * receive this activity.
 */
package com.tencent.qlauncher;

import android.app.Activity;
import android.os.Bundle;

public class ManageSpaceActivity extends Activity {

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.launcher_manage_space);
	bindButtons();
}

private void bindButtons() {
	findViewById(R.id.BtClear).setOnClickListener(new ClearButtonListener(this));
	findViewById(R.id.BtCancel).setOnClickListener(new CancelButtonListener(this));
}
}
