/*
 * Dispatches clicks on the web view's top bar: the close image closes the web view, and the share
 * image passes the clicked view to onShareClicked. Other ids do nothing.
 */
package com.tencent.qlauncher.search;

import android.view.View;

import com.tencent.qlauncher.R;

final class TopBarClickListener implements View.OnClickListener {
	final SearchWebviewActivity activity;

	TopBarClickListener(SearchWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		switch (v.getId()) {
		case R.id.webview_close_img:
			this.activity.closeWebview();
			break;
		case R.id.webview_share_img:
			this.activity.onShareClicked(v);
			break;
		}
	}

}
