/*
 * Handles WebView navigation for the search activity. It resubmits forms without asking. On a load
 * error it reloads once through a search-engine URL, counting retries on the activity.
 */
package com.tencent.qlauncher.search;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qlauncher.search.util.SearchPrefs;

final class SearchWebViewClient extends WebViewClient
{
  final SearchWebviewActivity activity;

  SearchWebViewClient(SearchWebviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView webView, String url)
  {
    return super.shouldOverrideUrlLoading(webView, url);
  }

  @Override
  public final void onFormResubmission(WebView webView, Message dontResend, Message resend)
  {
    // Sending the resend message reposts the form data immediately instead of cancelling the
    // reload.
    resend.sendToTarget();
  }

  @Override
  public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
  {
    // retry once through the stored search engine
    if (1 > activity.errorRetryCount)
    {
      // For example, the first error moves the count from 0 to 1 and reloads. A second error finds
      // 1 > 1 false and does nothing.
      activity.errorRetryCount= 1 + activity.errorRetryCount;
      // The failing URL is appended to the string fetched under KEY_SEARCH_ENGINE_URL, with the
      // literal passed as the fallback. The result is loaded in the activity's WebView.
      String sUrl = SearchPrefs.getStringAndCount(activity.context, "KEY_SEARCH_ENGINE_URL",
          "http://m.sogou.com/web/searchList.jsp?pid=YOUR_PARTNER_ID&keyword=") + failingUrl;
      this.activity.webView.loadUrl(sUrl);
    }
  }
}
