/*
 * Callbacks an embedder implements to follow page-level events of an IX5WebView: loading start and
 * finish, errors, authentication and SSL challenges, scrolling and scaling, native list boxes,
 * uploads, URL changes and key handling. The constants give names to the int error codes and frame
 * load types. The two should... methods return a boolean, and the handler objects given to the
 * auth and SSL callbacks are where the implementation's answer goes.
 */
package com.tencent.smtt.export.interfaces;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;

public abstract interface IX5WebViewClient
{
  /**
   * Error codes take each value from -1 through -15 with no gaps, even though they are listed
   * alphabetically rather than by value; they fit the int errorCode of onReceivedError.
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
  /**
   * Load types take each value from 0 through 8 with no gaps, and the standard load is 0.
   */
  public static final int FRAME_LOADTYPE_BACK = 1;
  public static final int FRAME_LOADTYPE_FORWARD = 2;
  public static final int FRAME_LOADTYPE_INDEXEDBACKFORWARD = 3;
  public static final int FRAME_LOADTYPE_REDIRECT = 7;
  public static final int FRAME_LOADTYPE_RELOAD = 4;
  public static final int FRAME_LOADTYPE_RELOADALLOWINGSTALEDATA = 5;
  public static final int FRAME_LOADTYPE_REPLACE = 8;
  public static final int FRAME_LOADTYPE_SAME = 6;
  public static final int FRAME_LOADTYPE_STANDARD = 0;

  /**
   * At -16 this continues one below ERROR_TOO_MANY_REQUESTS, so it clashes with no ERROR_ code.
   */
  public static final int INTERCEPT_BY_ISP = -16;

  public abstract void doUpdateVisitedHistory(IX5WebView view, String url, boolean isReload);

  public abstract void onContentSizeChanged(IX5WebView view, int width, int height);

  public abstract void onFlingScrollBegin(int velocityX, int velocityY, IX5WebView.ScrollType scrollType);

  public abstract void onFlingScrollEnd();

  public abstract void onFormResubmission(IX5WebView view, Message dontResend, Message resend);

  public abstract void onHideListBox();

  public abstract void onInputBoxTextChanged(IX5WebView view, String text);

  public abstract void onLoadResource(IX5WebView view, String url);

  public abstract void onMissingPluginClicked(String pluginName, String url, String mimeType, int requestCode);

  public abstract void onOverScroll(IX5WebView view, IX5WebView.ScrollType scrollType, int deltaX, int deltaY);

  /**
   * Start and finish both carry progress and status ints next to the url, and only onPageStarted
   * adds a favicon.
   */
  public abstract void onPageFinished(IX5WebView view, int progress, int status, String url);

  public abstract void onPageFrameFinished(IX5WebView view);

  public abstract void onPageStarted(IX5WebView view, int progress, int status, String url, Bitmap favicon);

  public abstract void onPreReadFinished(IX5WebView view);

  public abstract void onReceivedError(IX5WebView view, int errorCode, String description, String failingUrl);

  /**
   * The implementation answers the challenge through the handler, not through a return value.
   */
  public abstract void onReceivedHttpAuthRequest(IX5WebView view, IHttpAuthHandler handler, String host, String realm);

  /**
   * The SSL error comes with its own handler, which the implementation uses to answer it.
   */
  public abstract void onReceivedSslError(IX5WebView view, ISslErrorHandler handler, ISslError error);

  public abstract void onScaleChanged(IX5WebView view, float oldScale, float newScale);

  public abstract void onScrollChanged(IX5WebView view, IX5WebView.ScrollType scrollType, int left, int top, int oldLeft, int oldTop);

  /**
   * The single-choice list box takes one selection index before the position and size, while the
   * multi-choice form takes an int[] of selections at the end.
   */
  public abstract void onShowListBox(String[] items, int[] enabledStates, int selection, int x, int y, int width, int height);

  public abstract void onShowMutilListBox(String[] items, int[] enabledStates, int x, int y, int width, int height, int[] selections);

  /**
   * This deprecated callback offers two Messages, one to cancel and one to continue.
   */
  @Deprecated
  public abstract void onTooManyRedirects(IX5WebView view, Message cancelMsg, Message continueMsg);

  public abstract void onTransitionToCommitted();

  public abstract void onUnhandledKeyEvent(IX5WebView view, KeyEvent event);

  /**
   * onUploadProgressStart reports only the total, and later progress reports give current and
   * total along with the url.
   */
  public abstract void onUploadProgressChange(int current, int total, String url);

  public abstract void onUploadProgressStart(int total);

  public abstract void onUrlChange(String oldUrl, String newUrl);

  public abstract void onVisibilityChanged(IX5WebView view, boolean visible);

  /**
   * A boolean result is the implementation's answer on whether it takes over the key event or the
   * URL load.
   */
  public abstract boolean shouldOverrideKeyEvent(IX5WebView view, KeyEvent event);

  public abstract boolean shouldOverrideUrlLoading(IX5WebView view, String url);
}
