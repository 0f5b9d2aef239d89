/*
 * Routes clicks from the download bar to the owning activity: the close image hides the bar, the
 * download button calls downloadApp, and other view ids do nothing.
 */
package com.tencent.qlauncher.search;

import android.view.View;

import com.tencent.qlauncher.R;

final class DownloadBarClickListener implements View.OnClickListener {
	final SearchWebviewActivity activity;

	DownloadBarClickListener(SearchWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.downqb_closeimg:
			this.activity.hideDownloadBar();
			break;
		case R.id.downqb_downbtn:
			this.activity.downloadApp();
			break;
		}
	}
}
