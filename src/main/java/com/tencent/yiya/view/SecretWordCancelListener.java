/*
 * Cancel handler for a secret-word dialog: it dismisses the dialog, then sets the fragment's
 * selected position to -1.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.CustomDialog2;

final class SecretWordCancelListener implements View.OnClickListener {
	final SecretWordListFragment fragment;
	final CustomDialog2 dialog;
	
	SecretWordCancelListener(SecretWordListFragment listFragment, CustomDialog2 customDialog) {
		fragment = listFragment;
		dialog = customDialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		fragment.selectPosition(-1);
	}
}
