/*
 * Forwards the page title to the activity's heading and supplies an empty, full-size view for
 * video loading. It otherwise keeps WebChromeClient's default behaviour.
 */
package com.tencent.qlauncher.search;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class SearchWebChromeClient extends WebChromeClient
{
  final SearchWebviewActivity activity;

  SearchWebChromeClient(SearchWebviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onProgressChanged(WebView webView, int progress)
  {
    super.onProgressChanged(webView, progress);
  }

  @Override
  public final void onReceivedTitle(WebView webView, String title)
  {
    super.onReceivedTitle(webView, title);
    // A null or empty title is skipped, so the heading already shown stays in place.
    if (!TextUtils.isEmpty(title))
      activity.showTitle(title);
  }

  @Override
  public final View getVideoLoadingProgressView()
  {
    // A new empty frame is built on each call. The -1, -1 parameters are MATCH_PARENT for both
    // width and height.
    FrameLayout frameLayout = new FrameLayout(this.activity.context);
    frameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    return frameLayout;
  }
}
