/*
 * Callbacks an embedder implements to follow browser-chrome events of an IX5WebView: progress,
 * titles and icons, JavaScript dialogs, window opening and closing, geolocation and storage
 * quotas, full-screen custom views, read mode and file choosing. Most methods receive the
 * IX5WebView concerned. Several also receive a handler object (IJsResult, IQuotaUpdater,
 * IGeolocationPermissionsCallback, CustomViewCallback or a ValueCallback), and the implementation
 * answers through that object rather than through a return value.
 */
package com.tencent.smtt.export.interfaces;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import java.util.HashMap;

public interface IX5WebChromeClient
{
  /**
   * Three distinct negative codes, -1 to -3, naming buffering states.
   */
  public static final int AUDIO_BUFFERING_DISABLE = -3;
  public static final int AUDIO_BUFFERING_END = -1;
  public static final int AUDIO_BUFFERING_START = -2;

  public abstract Bitmap getDefaultVideoPoster();

  public abstract View getVideoLoadingProgressView();

  /**
   * The answer goes back through the raw ValueCallback, so the compiler checks no element type.
   */
  public abstract void getVisitedHistory(ValueCallback callback);

  /**
   * The return type is plain Object, so a caller must cast it before using any specific type.
   */
  public abstract Object getX5WebChromeClientInstance();

  /**
   * The raw HashMap leaves the types of keys and values unchecked at compile time.
   */
  public abstract void onAllMetaDataFinished(IX5WebView webView, HashMap metaData);

  public abstract void onAudioBufferingProgressChanged(IX5WebView webView, int progress);

  public abstract void onBackforwardFinished(int direction);

  public abstract void onCloseWindow(IX5WebView window);

  /**
   * This older form passes message, line and source as loose arguments and returns nothing; the
   * IConsoleMessage overload bundles them and returns a boolean.
   */
  @Deprecated
  public abstract void onConsoleMessage(String message, int lineNumber, String sourceId);

  public abstract boolean onConsoleMessage(IConsoleMessage consoleMessage);

  public abstract boolean onCreateWindow(IX5WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

  public abstract void onDisableReadMode(IX5WebView webView);

  public abstract void onEnableReadMode(IX5WebView webView);

  /**
   * Carries three long sizes; the IQuotaUpdater is the channel for answering the quota request.
   */
  public abstract void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, IQuotaUpdater quotaUpdater);

  public abstract void onGeolocationPermissionsHidePrompt();

  public abstract void onGeolocationPermissionsShowPrompt(String origin, IGeolocationPermissionsCallback callback);

  /**
   * Locations and errors each get their own raw ValueCallback.
   */
  public abstract void onGeolocationStartUpdating(ValueCallback locationCallback, ValueCallback errorCallback);

  public abstract void onGeolocationStopUpdating();

  public abstract void onHideCustomView();

  public abstract void onHitTestResultFinished(IX5WebView webView, IX5WebView.HitTestResult result);

  public abstract void onHitTestResultForPluginFinished(IX5WebView webView, IX5WebView.HitTestResult result, Bundle extras);

  /**
   * Each JavaScript dialog gets a result object through which the implementation answers; only
   * onJsPrompt adds a defaultValue and uses IJsPromptResult.
   */
  public abstract boolean onJsAlert(IX5WebView view, String url, String message, IJsResult result);

  public abstract boolean onJsBeforeUnload(IX5WebView view, String url, String message, IJsResult result);

  public abstract boolean onJsConfirm(IX5WebView view, String url, String message, IJsResult result);

  public abstract boolean onJsPrompt(IX5WebView view, String url, String message, String defaultValue, IJsPromptResult result);

  public abstract boolean onJsTimeout();

  public abstract boolean onLongClick(IX5WebView webView, IX5WebView.HitTestResult result);

  public abstract void onPrepareX5ReadPageDataFinished(IX5WebView webView, HashMap pageData);

  public abstract void onProgressChanged(IX5WebView view, int newProgress);

  public abstract void onPromptNotScalable(IX5WebView webView);

  public abstract void onPromptScaleSaved(IX5WebView webView);

  public abstract void onReachedMaxAppCacheSize(long requiredStorage, long quota, IQuotaUpdater quotaUpdater);

  public abstract void onReadModeOpenUrl(IX5WebView webView, String url);

  public abstract void onReadModeWebViewCompleted(IX5WebView webView);

  public abstract void onReceivedIcon(IX5WebView view, Bitmap icon);

  public abstract void onReceivedTitle(IX5WebView view, String title);

  public abstract void onReceivedTouchIconUrl(IX5WebView view, String url, boolean precomposed);

  public abstract void onReceivedURL(IX5WebView view, String url);

  public abstract void onRequestFocus(IX5WebView view);

  public abstract boolean onSavePassword(String schemePlusHost, String username, String password, boolean nonMasked, Message resumeMsg);

  /**
   * The two overloads differ only by the int requestedOrientation, and both hand over the same
   * callback type.
   */
  public abstract void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient$CustomViewCallback callback);

  public abstract void onShowCustomView(View view, IX5WebChromeClient$CustomViewCallback callback);

  public abstract void onX5ReadModeAvailableChecked(boolean available);

  /**
   * The chosen file goes back through uploadFile; acceptType and capture are plain strings that
   * describe the request.
   */
  public abstract void openFileChooser(ValueCallback uploadFile, String acceptType, String capture);
}
