/*
 * Handles clicks in the share popup of the search web view. Each share target first marks its item
 * selected on the activity. When the web view has a URL, the listener then passes it to the
 * matching ShareUtil method (shareToQq, shareToWeixin, copyToClipboard, the last followed by a
 * short toast) or to SearchUtils.openUrl, and reports that action's statistics key.
 */
package com.tencent.qlauncher.search;

import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.search.util.ShareUtil;
import com.tencent.qlauncher.search.util.SearchUtils;

final class ShareClickListener implements View.OnClickListener {
	final SearchWebviewActivity activity;

	ShareClickListener(SearchWebviewActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public final void onClick(View v) {
		// The URL is read once before the switch. A null URL skips the share action and its
		// statistics report, but the item is still marked selected.
		String url = this.activity.webView.getUrl();

		switch (v.getId()) {
		case R.id.search_webview_pop_lyout:
			this.activity.hideSharePopup();
			break;
		case R.id.webview_sharecancel_text:
			this.activity.hideSharePopup();
			break;
		case R.id.webview_shareqq_img:
			this.activity.onShareItemSelected(this.activity.qqShareItem);
			if (url != null) {
				ShareUtil.shareToQq(this.activity.context, url);
				StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_617");
			}
			break;
		case R.id.webview_shareweixin_img:
			this.activity.onShareItemSelected(this.activity.weixinShareItem);
			if (url != null) {
				ShareUtil.shareToWeixin(this.activity.context, url);
				StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_616");
			}
			break;
		case R.id.webview_sharecopy_img:
			this.activity.onShareItemSelected(this.activity.copyShareItem);
			if (url != null) {
				ShareUtil.copyToClipboard(this.activity.context, url);
				String message = this.activity.context.getResources().getString(R.string.search_webview_copysuccess);

				Toast.makeText(this.activity.context, message,
						Toast.LENGTH_SHORT).show();

				StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_618");
			}
			break;
		case R.id.webview_shareopen_img:
			this.activity.onShareItemSelected(this.activity.openShareItem);
			if (url != null) {
				SearchUtils.openUrl(this.activity.context, url);
				StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_619");
			}
			break;
		}
		// Runs after every case, including the two that already hid the popup and any unmatched
		// id, so every click in the popup closes it.
		this.activity.hideSharePopup();
	}
}
