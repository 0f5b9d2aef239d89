/*
 * Chrome client for the search activity's web view. It passes non-empty page titles to the
 * activity's updateTitle and supplies an empty full-size frame as the video loading view. Progress
 * changes go only to the superclass.
 */
package com.tencent.qlauncher.search;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class WebviewChromeClient extends WebChromeClient {
	final SearchWebviewActivity activity;

	WebviewChromeClient(SearchWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// TextUtils.isEmpty covers both null and empty titles, so the shown title keeps its last
		// non-empty value.
		if (!TextUtils.isEmpty(title))
			this.activity.updateTitle(title);
	}

	@Override
	public final View getVideoLoadingProgressView() {
		FrameLayout linearLayout = new FrameLayout(this.activity.context);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return linearLayout;
	}
}
