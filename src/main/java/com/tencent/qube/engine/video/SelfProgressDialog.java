/*
 * A ProgressDialog that, after the usual back-press handling, notifies backPressListener when one
 * is set.
 */
package com.tencent.qube.engine.video;

import android.app.ProgressDialog;
import android.content.Context;

public class SelfProgressDialog extends ProgressDialog{
	private ProgressDialogListener backPressListener = null;
	public SelfProgressDialog(Context context) {
		super(context);
	}
	
	@Override
	public void onBackPressed()
	{
		
		super.onBackPressed();
		if (backPressListener != null)
			backPressListener.onProgressDialogBackPressEvent();
	}
	
}
