/*
 * Declares the callbacks a WebView host implements for page loading and navigation: page start and
 * finish, resource loads, errors, HTTP auth and SSL challenges, redirects, form resubmission,
 * scroll, over-scroll and scale changes, key events, visibility and URL overrides. The ERROR_
 * constants run from -1 to -15 and the FRAME_LOADTYPE_ constants from 0 to 8 with no gaps; the
 * errorCode and loadType parameters are plain ints, so the types alone do not limit them to these
 * values.
 */
package com.tencent.smtt.webkit.inf;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;

import com.tencent.smtt.net.http.SslError;
import com.tencent.smtt.webkit.HttpAuthHandler;
import com.tencent.smtt.webkit.SslErrorHandler;
import com.tencent.smtt.webkit.WebView;
import com.tencent.smtt.webkit.WebView$ScrollType;

public abstract interface IWebViewClient
{
  /**
   * Declared in name order, not numeric order, so neighbours here are not adjacent codes.
   */
  public static final int ERROR_AUTHENTICATION = -4;
  public static final int ERROR_BAD_URL = -12;
  public static final int ERROR_CONNECT = -6;
  public static final int ERROR_FAILED_SSL_HANDSHAKE = -11;
  public static final int ERROR_FILE = -13;
  public static final int ERROR_FILE_NOT_FOUND = -14;
  public static final int ERROR_HOST_LOOKUP = -2;
  public static final int ERROR_IO = -7;
  public static final int ERROR_PROXY_AUTHENTICATION = -5;
  public static final int ERROR_REDIRECT_LOOP = -9;
  public static final int ERROR_TIMEOUT = -8;
  public static final int ERROR_TOO_MANY_REQUESTS = -15;
  public static final int ERROR_UNKNOWN = -1;
  public static final int ERROR_UNSUPPORTED_AUTH_SCHEME = -3;
  public static final int ERROR_UNSUPPORTED_SCHEME = -10;
  public static final int FRAME_LOADTYPE_BACK = 1;
  public static final int FRAME_LOADTYPE_FORWARD = 2;
  public static final int FRAME_LOADTYPE_INDEXEDBACKFORWARD = 3;
  public static final int FRAME_LOADTYPE_REDIRECT = 7;
  public static final int FRAME_LOADTYPE_RELOAD = 4;
  public static final int FRAME_LOADTYPE_RELOADALLOWINGSTALEDATA = 5;
  public static final int FRAME_LOADTYPE_REPLACE = 8;
  public static final int FRAME_LOADTYPE_SAME = 6;
  public static final int FRAME_LOADTYPE_STANDARD = 0;
  
  public abstract void doUpdateVisitedHistory(WebView view, String url, boolean isReload);
  
  public abstract void onContentSizeChanged(WebView view, int width, int height);
  
  /**
   * Both choices arrive as Messages, one for not resending and one for resending, like the cancel
   * and continue pair of onTooManyRedirects.
   */
  public abstract void onFormResubmission(WebView view, Message dontResend, Message resend);
  
  public abstract void onLoadResource(WebView view, String url);
  
  public abstract void onMissingPluginClicked(String mimeType, String url, String pageUrl, int type);
  
  /**
   * Reports deltas only, while onScrollChanged reports new and old left and top positions.
   */
  public abstract void onOverScroll(WebView view, WebView$ScrollType scrollType, int deltaX, int deltaY);
  
  public abstract void onPageFinished(WebView view, int pageId, int loadType, String url);
  
  public abstract void onPageFrameFinished(WebView view);
  
  /**
   * Same pageId, loadType and url as onPageFinished, plus the favicon.
   */
  public abstract void onPageStarted(WebView view, int pageId, int loadType, String url, Bitmap favicon);
  
  public abstract void onPreReadFinished(WebView view);
  
  public abstract void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
  
  public abstract void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm);
  
  public abstract void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
  
  public abstract void onScaleChanged(WebView view, float oldScale, float newScale);
  
  public abstract void onScrollChanged(WebView view, WebView$ScrollType scrollType, int left, int top, int oldLeft, int oldTop);
  
  public abstract void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg);
  
  public abstract void onUnhandledKeyEvent(WebView view, KeyEvent event);
  
  /**
   * Unlike most callbacks here it gets no WebView, only the old and new URL strings.
   */
  public abstract void onUrlChange(String oldUrl, String newUrl);
  
  public abstract void onVisibilityChanged(WebView view, boolean visible);
  
  /**
   * The two should-override methods are the only ones in this interface that return a value.
   */
  public abstract boolean shouldOverrideKeyEvent(WebView view, KeyEvent event);
  
  public abstract boolean shouldOverrideUrlLoading(WebView view, String url);
}
