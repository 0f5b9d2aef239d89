/*
 * Confirm handler: it builds a request from the chosen secret-word pair and the fragment's query
 * text, passes it to the fragment's confirmWord, then closes the dialog.
 */
package com.tencent.yiya.view;

import TIRI.SecretWordPair;

import android.view.View;

import com.tencent.yiya.CustomDialog2;
import com.tencent.yiya.request.RequestFactory;

final class SecretWordConfirmListener implements View.OnClickListener {
	final SecretWordListFragment fragment;
	public SecretWordPair pair;
	/**
	 * pair and dialog are assigned after construction; dialog must be set before a click, since
	 * onClick dereferences it.
	 */
	public CustomDialog2 dialog;
	
	SecretWordConfirmListener(SecretWordListFragment listFragment) {
		fragment = listFragment;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.confirmWord(RequestFactory.buildSecretWordRequest(pair, fragment.queryText));
		dialog.dismiss();
	}
}
