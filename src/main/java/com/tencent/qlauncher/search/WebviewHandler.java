/*
 * Handler for the web view activity. Its message switch has only a default branch, so each
 * message, whether or not the thread is interrupted, ends in the superclass handleMessage.
 */
package com.tencent.qlauncher.search;

import android.os.Handler;
import android.os.Message;

final class WebviewHandler extends Handler {
	final SearchWebviewActivity activity;

	WebviewHandler(SearchWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (message.what) {
			default:
				break;
			}
		}
		super.handleMessage(message);
	}
}
