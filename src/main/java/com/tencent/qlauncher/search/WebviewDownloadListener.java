/*
 * Handles downloads started in the web view by sending the URL to the system as an ACTION_VIEW
 * intent, so whichever app resolves that intent takes over the download.
 */
package com.tencent.qlauncher.search;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.tencent.qlauncher.R;

final class WebviewDownloadListener implements DownloadListener {
	final SearchWebviewActivity activity;

	WebviewDownloadListener(SearchWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			// ActivityNotFoundException, thrown when no app handles the intent, lands here like
			// any other exception and shows the search_webview_no_app_open string as a short
			// toast.
			Resources res = activity.context.getResources();
			String string = res.getString(R.string.search_webview_no_app_open);

			Toast.makeText(activity.context, string, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
