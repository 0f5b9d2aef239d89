/*
 * Static helpers for hopping onto the UI thread or the web-core handler, a first-draw
 * notification, a token-feature call and two message dispatchers. Each dispatcher keys observers
 * by boxed message id. UI observers are wrapped with UiThreadObserver and web-core observers with
 * FolderBuckets before registration. post hands data to the observers registered under that id.
 */
package com.tencent.smtt.qube.util;

import android.webkit.ValueCallback;

import com.tencent.smtt.core.impl.observer.FolderBuckets;
import com.tencent.smtt.core.impl.observer.UiThreadObserver;
import com.tencent.smtt.core.inf.Observer;
import com.tencent.smtt.core.util.FolderCallback;
import com.tencent.smtt.qube.inf.WebViewCallbackExtension;
import com.tencent.smtt.webkit.QBClient;
import com.tencent.smtt.webkit.QCubeClient;
import com.tencent.smtt.webkit.WebView;
import com.tencent.smtt.webkit.WebViewCore;

public final class JNIBridge
{
  /**
   * Keeping two dispatchers makes UI and web-core message ids independent, so the same id can be
   * used on both.
   */
  private static FolderCallback mUiMessageDispatcher = new FolderCallback();
  private static FolderCallback mWebCoreMessageDispatcher = new FolderCallback();

  private JNIBridge()
  {
  }

  public static void doTokenFeature(String first, String second, String third, ValueCallback callback)
  {
    // The first argument to QCubeClient.doTokenFeature is always 0 here; the three strings and the
    // callback pass through unchanged.
    QCubeClient.getInstance().doTokenFeature(0, first, second, third, callback);
  }

  public static void onPageFirstDraw(final WebView webView)
  {
    // The extension lookup and the callback both run inside the posted runnable on the UI thread,
    // not on the caller's thread.
    QBClient.getInstance().runOnUiThread(new Runnable()
    {
      public final void run()
      {
        WebViewCallbackExtension extension = (WebViewCallbackExtension)webView.queryInterface(WebViewCallbackExtension.class);
        // A WebView without the extension returns null, and the notification is dropped.
        if (extension != null)
          extension.onPageFirstDraw(webView);
      }
    });
  }

  public static void onUiMessage(int message, Observer observer)
  {
    mUiMessageDispatcher.addObserver(Integer.valueOf(message), UiThreadObserver.wrap(observer));
  }

  public static void onWebCoreMessage(int message, Observer observer)
  {
    mWebCoreMessageDispatcher.addObserver(Integer.valueOf(message), FolderBuckets.wrap(observer));
  }

  public static void postUiMessage(int message, Object data)
  {
    mUiMessageDispatcher.post(Integer.valueOf(message), data);
  }

  public static void postWebCoreMessage(int message, Object data)
  {
    mWebCoreMessageDispatcher.post(Integer.valueOf(message), data);
  }

  public static void runOnUiThread(Runnable runnable)
  {
    QBClient.getInstance().runOnUiThread(runnable);
  }

  public static void runOnWebCoreThread(Runnable runnable)
  {
    WebViewCore.handlerPost(runnable);
  }

  public static void unUiMessage(int message, Observer observer)
  {
    mUiMessageDispatcher.removeObserver(message, observer);
  }

  public static void unWebCoreMessage(int message, Observer observer)
  {
    mWebCoreMessageDispatcher.removeObserver(message, observer);
  }
}
