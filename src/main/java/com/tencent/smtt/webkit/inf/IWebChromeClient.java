/*
 * Declares the callbacks a WebView host implements for browser-chrome events: JavaScript dialogs
 * and timeouts, console output, window creation and closing, focus, progress, titles and icons,
 * geolocation and device sensors, storage quotas, custom and full-screen views, file, color and
 * date-time choosers, read mode, hit tests and page metadata. Many methods receive a reply object
 * alongside the request data, such as a ValueCallback, JsResult, JsPromptResult,
 * WebStorage$QuotaUpdater, GeolocationPermissions$Callback or a Message.
 */
package com.tencent.smtt.webkit.inf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.webkit.ConsoleMessage;
import com.tencent.smtt.webkit.GeolocationPermissions$Callback;
import com.tencent.smtt.webkit.JsPromptResult;
import com.tencent.smtt.webkit.JsResult;
import com.tencent.smtt.webkit.WebChromeClient$CustomViewCallback;
import com.tencent.smtt.webkit.WebStorage$QuotaUpdater;
import com.tencent.smtt.webkit.WebView;
import com.tencent.smtt.webkit.WebView$HitTestResult;

import java.util.HashMap;

public abstract interface IWebChromeClient
{
  public abstract Bitmap getDefaultVideoPoster();
  
  public abstract View getVideoLoadingProgressView();
  
  public abstract void getVisitedHistory(ValueCallback callback);
  
  public abstract void onAllMetaDataFinished(WebView view, HashMap metaData);
  
  public abstract void onAudioBufferingProgressChanged(WebView view, int progress);
  
  public abstract void onBackforwardFinished(int result);
  
  public abstract void onCloseWindow(WebView view);
  
  /**
   * Deprecated form taking message text, line number and source id as separate values; the
   * overload below takes them bundled in a ConsoleMessage.
   */
  @Deprecated
  public abstract void onConsoleMessage(String message, int lineNumber, String sourceId);
  
  public abstract boolean onConsoleMessage(ConsoleMessage consoleMessage);
  
  /**
   * isDialog and isUserGesture describe the request, and resultMsg is the Message given with it.
   */
  public abstract boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);
  
  public abstract void onDeviceMotionStartUpdating();
  
  public abstract void onDeviceMotionStopUpdating();
  
  public abstract void onDeviceOrientationStartUpdating(ValueCallback callback);
  
  public abstract void onDeviceOrientationStopUpdating();
  
  public abstract void onDisableReadMode(WebView view);
  
  public abstract void onEnableReadMode(WebView view);
  
  /**
   * Receives three sizes as longs, the current quota, the estimated size and the total quota, plus
   * a WebStorage$QuotaUpdater.
   */
  public abstract void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedSize, long totalQuota, WebStorage$QuotaUpdater quotaUpdater);
  
  public abstract void onGeolocationPermissionsHidePrompt();
  
  /**
   * Shares its parameters, origin and callback, with onGeolocationPermissionsShowPrompt below.
   */
  public abstract void onGeolocationPermissionsRequest(String origin, GeolocationPermissions$Callback callback);
  
  public abstract void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions$Callback callback);
  
  /**
   * Takes two separate ValueCallbacks, one for positions and one for errors, and no WebView.
   */
  public abstract void onGeolocationStartUpdating(ValueCallback positionCallback, ValueCallback errorCallback);
  
  public abstract void onGeolocationStopUpdating();
  
  public abstract void onHideCustomView();
  
  public abstract void onHitTestResultFinished(WebView view, WebView$HitTestResult result);
  
  public abstract void onHitTestResultForPluginFinished(WebView view, WebView$HitTestResult result, Bundle extras);
  
  /**
   * The four JavaScript dialog callbacks share the view, url and message parameters; onJsPrompt
   * adds a default value and takes a JsPromptResult instead of a JsResult.
   */
  public abstract boolean onJsAlert(WebView view, String url, String message, JsResult result);
  
  public abstract boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result);
  
  public abstract boolean onJsConfirm(WebView view, String url, String message, JsResult result);
  
  public abstract boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
  
  public abstract boolean onJsTimeout();
  
  public abstract void onLongClick(WebView view, WebView$HitTestResult result);
  
  public abstract void onPrepareX5ReadPageDataFinished(WebView view, String data);
  
  public abstract void onProgressChanged(WebView view, int newProgress);
  
  public abstract void onPromptNotScalable(WebView view);
  
  public abstract void onPromptScaleSaved(WebView view);
  
  /**
   * Like onExceededDatabaseQuota but with no url or WebView: only the required storage, the quota
   * and an updater.
   */
  public abstract void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage$QuotaUpdater quotaUpdater);
  
  public abstract void onReadModeOpenUrl(WebView view, String url);
  
  public abstract void onReadModeWebViewCompleted(WebView view);
  
  public abstract void onReceivedIcon(WebView view, Bitmap icon);
  
  public abstract void onReceivedTitle(WebView view, String title);
  
  public abstract void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed);
  
  public abstract void onRequestFocus(WebView view);
  
  /**
   * Host, user name and password arrive as plain Strings, together with a resumeMsg Message.
   */
  public abstract boolean onSavePassword(String host, String username, String password, Message resumeMsg);
  
  public abstract void onShowCustomView(View view, WebChromeClient$CustomViewCallback callback);
  
  public abstract void onX5ReadModeAvailableChecked(boolean available);
  
  public abstract void onsetScreenState(WebView view, int state);
  
  public abstract void openColorChooser(ValueCallback callback, int initialColor);
  
  public abstract void openDateTimeChooser(ValueCallback callback, int type);
  
  public abstract void openFileChooser(ValueCallback callback, String acceptType, String capture);
  
  public abstract void setFullScreenNormal();
}
