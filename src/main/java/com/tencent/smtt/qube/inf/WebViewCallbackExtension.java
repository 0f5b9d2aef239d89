/*
 * Optional WebView hook that JNIBridge calls on the UI thread at first page draw.
 */
package com.tencent.smtt.qube.inf;

import com.tencent.smtt.webkit.WebView;

public abstract interface WebViewCallbackExtension
{
  public abstract void onPageFirstDraw(WebView webView);
}
