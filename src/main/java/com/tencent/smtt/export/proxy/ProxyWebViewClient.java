/*
 * Forwards each IX5WebViewClient callback shown here to a delegate client that can be swapped at
 * runtime; the class is abstract, so it is used through a subclass. Every void callback is passed
 * on with its arguments unchanged, but only while a delegate is set; with no delegate it does
 * nothing. The two shouldOverride methods answer false when there is no delegate. The only shared
 * state is mWebViewClient. It is read again on each call, so setWebViewClient may be called before
 * or after events start arriving, and a later call takes effect from the next callback.
 */
package com.tencent.smtt.export.proxy;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;

import com.tencent.smtt.export.interfaces.IHttpAuthHandler;
import com.tencent.smtt.export.interfaces.ISslError;
import com.tencent.smtt.export.interfaces.ISslErrorHandler;
import com.tencent.smtt.export.interfaces.IX5WebView;
import com.tencent.smtt.export.interfaces.IX5WebViewClient;

public abstract class ProxyWebViewClient implements IX5WebViewClient
{
  /**
   * Delegate that receives the forwarded callbacks; while it is null every method in this class is
   * a no-op. It is protected, so subclasses can call it directly.
   */
  protected IX5WebViewClient mWebViewClient;

  /**
   * Replaces the delegate. Passing null detaches it, and callbacks after that are dropped rather
   * than forwarded.
   */
  public void setWebViewClient(IX5WebViewClient client)
  {
    this.mWebViewClient = client;
  }

  /**
   * Returns the current delegate, which may be null, so callers can reach the client wrapped
   * behind this proxy.
   */
  public IX5WebViewClient getProxyImpl() {
    return this.mWebViewClient;
  }

  public void doUpdateVisitedHistory(IX5WebView view, String url, boolean isReload) {
    // The null check is repeated in every forwarder because setWebViewClient can clear the
    // delegate at any time.
    if (this.mWebViewClient != null)
      this.mWebViewClient.doUpdateVisitedHistory(view, url, isReload);
  }

  public void onContentSizeChanged(IX5WebView view, int width, int height)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onContentSizeChanged(view, width, height);
  }

  public void onFormResubmission(IX5WebView view, Message dontResend, Message resend)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onFormResubmission(view, dontResend, resend);
  }

  public void onLoadResource(IX5WebView view, String url)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onLoadResource(view, url);
  }

  public void onMissingPluginClicked(String mimeType, String className, String pluginUrl, int reason)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onMissingPluginClicked(mimeType, className, pluginUrl, reason);
  }

  public void onOverScroll(IX5WebView view, IX5WebView.ScrollType scrollType, int scrollX, int scrollY) {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onOverScroll(view, scrollType, scrollX, scrollY);
  }

  public void onPageFinished(IX5WebView view, int layoutWidth, int layoutHeight, String url)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onPageFinished(view, layoutWidth, layoutHeight, url);
  }

  public void onPageFrameFinished(IX5WebView view)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onPageFrameFinished(view);
  }

  public void onPageStarted(IX5WebView view, int layoutWidth, int layoutHeight, String url, Bitmap favicon)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onPageStarted(view, layoutWidth, layoutHeight, url, favicon);
  }

  public void onPreReadFinished(IX5WebView view)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onPreReadFinished(view);
  }

  public void onReceivedError(IX5WebView view, int errorCode, String description, String failingUrl)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
  }

  public void onReceivedHttpAuthRequest(IX5WebView view, IHttpAuthHandler handler, String host, String realm)
  {
    // The auth handler is passed through untouched, so only the delegate can act on it; with no
    // delegate nothing is done with it here.
    if (this.mWebViewClient != null)
      this.mWebViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
  }

  public void onReceivedSslError(IX5WebView view, ISslErrorHandler handler, ISslError error)
  {
    // As with the auth request, the SSL handler is only handed on, so only the delegate decides on
    // the error; without a delegate the handler is left as it came.
    if (this.mWebViewClient != null)
      this.mWebViewClient.onReceivedSslError(view, handler, error);
  }

  public void onScaleChanged(IX5WebView view, float oldScale, float newScale)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onScaleChanged(view, oldScale, newScale);
  }

  public void onScrollChanged(IX5WebView view, IX5WebView.ScrollType scrollType, int oldx, int oldy, int x, int y)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onScrollChanged(view, scrollType, oldx, oldy, x, y);
  }

  public void onUnhandledKeyEvent(IX5WebView view, KeyEvent event)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onUnhandledKeyEvent(view, event);
  }

  public void onUrlChange(String oldUrl, String newUrl)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onUrlChange(oldUrl, newUrl);
  }

  public void onVisibilityChanged(IX5WebView view, boolean visible)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onVisibilityChanged(view, visible);
  }

  public boolean shouldOverrideKeyEvent(IX5WebView view, KeyEvent event)
  {
    // The short-circuit && means a missing delegate yields false, so the key event is not claimed
    // by this client. With a delegate, its answer is returned as is.
    return (this.mWebViewClient != null) && (this.mWebViewClient.shouldOverrideKeyEvent(view, event));
  }

  public boolean shouldOverrideUrlLoading(IX5WebView view, String url)
  {
    // Same pattern as shouldOverrideKeyEvent: with no delegate the answer is false, otherwise the
    // delegate's own result is returned.
    return (this.mWebViewClient != null) && (this.mWebViewClient.shouldOverrideUrlLoading(view, url));
  }

  public void onTooManyRedirects(IX5WebView view, Message cancelMsg, Message continueMsg)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
  }

  public void onHideListBox()
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onHideListBox();
  }

  public void onShowListBox(String[] item_text, int[] item_type, int attr, int texttop, int textleft, int textright, int textbottom)
  {
    // Arguments are forwarded in the order received. Here attr is a single int before the text
    // bounds, whereas onShowMutilListBox takes attr last, as an int array.
    if (this.mWebViewClient != null)
      this.mWebViewClient.onShowListBox(item_text, item_type, attr, texttop, textleft, textright, textbottom);
  }

  public void onShowMutilListBox(String[] item_text, int[] item_type, int texttop, int textleft, int textright, int textbottom, int[] attr)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onShowMutilListBox(item_text, item_type, texttop, textleft, textright, textbottom, attr);
  }

  public void onFlingScrollBegin(int dx, int dy, IX5WebView.ScrollType scrollType)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onFlingScrollBegin(dx, dy, scrollType);
  }

  public void onFlingScrollEnd()
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onFlingScrollEnd();
  }

  public void onInputBoxTextChanged(IX5WebView view, String text)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onInputBoxTextChanged(view, text);
  }

  public void onTransitionToCommitted()
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onTransitionToCommitted();
  }

  public void onUploadProgressStart(int id)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onUploadProgressStart(id);
  }

  public void onUploadProgressChange(int id, int progress, String file)
  {
    if (this.mWebViewClient != null)
      this.mWebViewClient.onUploadProgressChange(id, progress, file);
  }
}
