package com.tencent.qlauncher.search;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qlauncher.search.util.SearchPrefs;

final class WebviewClient extends WebViewClient {
	final SearchWebviewActivity activity;

	WebviewClient(SearchWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
		// Always resends the form data without asking the user.
		resend.sendToTarget();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Only the first host-lookup failure under the activity's retry counter is retried: the failing URL is
		// appended to the stored search-engine URL prefix and loaded.
		if ((errorCode == WebViewClient.ERROR_HOST_LOOKUP) && (activity.retryCount < 1)) {
			activity.retryCount++;
			String word = SearchPrefs.getStringAndCount(activity.context, "KEY_SEARCH_ENGINE_URL", "http://m.sogou.com/web/searchList.jsp?pid=SOGOU_PARTNER_ID&keyword=");
			String loadUrl = word + failingUrl;
			activity.webView.loadUrl(loadUrl);
		}
	}
}
