/*
 * Receives platform WebChromeClient callbacks and forwards them to an IX5WebChromeClient,
 * translating argument types on the way. A platform WebView argument is replaced by the one shared
 * AndroidWebView, which setWebView first points at the calling view. Platform result and callback
 * objects are wrapped in the small *Impl adapters of this package, each given a reference to this
 * client. setAndroidWebView has to run before any callback that carries a view, because
 * mAndroidWebView starts out null.
 */
package com.tencent.smtt.export.adapter;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.interfaces.IX5WebChromeClient;

public class AndroidWebChromeClient extends android.webkit.WebChromeClient {

    /**
     * The receiving client, fixed at construction and handed to package code through
     * getWebChromeClient.
     */
    private final IX5WebChromeClient mWebChromeClientImpl;
    /**
     * One wrapper reused for every callback; each view-carrying callback overwrites its wrapped
     * view, so a reference the client keeps reflects whichever view called most recently.
     */
    private AndroidWebView          mAndroidWebView;

    public AndroidWebChromeClient(IX5WebChromeClient webChromeClient) {
        mWebChromeClientImpl = webChromeClient;
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        // Retarget the shared wrapper before forwarding, so the client sees the view that raised
        // this event rather than the previous one.
        mAndroidWebView.setWebView(view);
        mWebChromeClientImpl.onProgressChanged(mAndroidWebView, newProgress);
    }
    
    @Override
    public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        mAndroidWebView.setWebView(view);
        // The client's boolean goes back to the platform, and resultMsg is passed through
        // untouched, so a client returning true is the one that has to fill in and send it.
        return mWebChromeClientImpl.onCreateWindow(mAndroidWebView, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(android.webkit.WebView window) {
        // Here the view is the window being closed, so the wrapper points at it while the client
        // reacts.
        mAndroidWebView.setWebView(window);
        mWebChromeClientImpl.onCloseWindow(mAndroidWebView);
    }

    @Override
    public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
        mAndroidWebView.setWebView(view);
        // The platform JsResult is wrapped so the client can confirm or cancel the dialog; the
        // returned boolean tells the platform whether the client took the dialog over.
        return mWebChromeClientImpl.onJsConfirm(mAndroidWebView, url, message, new JsResultImpl(this, result));
    }

    @Override
    public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
        mAndroidWebView.setWebView(view);
        // JsPromptResultImpl adds confirm(String), letting the client send the text entered in the
        // prompt back to the page.
        return mWebChromeClientImpl.onJsPrompt(mAndroidWebView, url, message, defaultValue, new JsPromptResultImpl(this, result));
    }

    @Override
    public boolean onJsBeforeUnload(android.webkit.WebView view, final String url, final String message, final android.webkit.JsResult result) {
        mAndroidWebView.setWebView(view);
        // Before-unload dialogs reuse JsResultImpl, so confirm lets the navigation go ahead and
        // cancel keeps the current page.
        return mWebChromeClientImpl.onJsBeforeUnload(mAndroidWebView, url, message, new JsResultImpl(this, result));
    }

    
    @Override
    public boolean onJsTimeout() {
        return mWebChromeClientImpl.onJsTimeout();
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        mWebChromeClientImpl.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
        // The message is wrapped in ConsoleMessageImpl, and the client's return value is passed
        // back to the platform as is.
        return mWebChromeClientImpl.onConsoleMessage(new ConsoleMessageImpl(this, consoleMessage));
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return mWebChromeClientImpl.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return mWebChromeClientImpl.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        mWebChromeClientImpl.getVisitedHistory(callback);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
        // Quota callbacks hand the client a QuotaUpdaterImpl, through which it answers the
        // platform with a new quota.
        mWebChromeClientImpl.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, new QuotaUpdaterImpl(this, quotaUpdater));
    }

    @Override
    public void onHideCustomView() {
        mWebChromeClientImpl.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
        mAndroidWebView.setWebView(view);
        return mWebChromeClientImpl.onJsAlert(mAndroidWebView, url, message, new JsResultImpl(this, result));
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        Log.e("devuser", "onGeolocationPermissionsShowPrompt system core");
        // This prompt carries no WebView, so the shared wrapper keeps whatever view it last
        // pointed at.
        mWebChromeClientImpl.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallbackImpl(this, callback));
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        mWebChromeClientImpl.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
        mWebChromeClientImpl.onReachedMaxAppCacheSize(requiredStorage, quota, new QuotaUpdaterImpl(this, quotaUpdater));
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        mAndroidWebView.setWebView(view);
        mWebChromeClientImpl.onReceivedTitle(mAndroidWebView, title);
    }

    @Override
    public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
        mAndroidWebView.setWebView(view);
        mWebChromeClientImpl.onReceivedIcon(mAndroidWebView, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(android.webkit.WebView view, String url, boolean precomposed) {
        mAndroidWebView.setWebView(view);
        mWebChromeClientImpl.onReceivedTouchIconUrl(mAndroidWebView, url, precomposed);
    }

    @Override
    public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
        // Both custom-view overloads wrap the platform callback so the client can report back when
        // the custom view is dismissed.
        mWebChromeClientImpl.onShowCustomView(view, new CustomViewCallbackImpl(this, callback));
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, android.webkit.WebChromeClient.CustomViewCallback callback) {
        mWebChromeClientImpl.onShowCustomView(view, requestedOrientation, new CustomViewCallbackImpl(this, callback));
    }
    
    /** The page's file input: the client's picker answers with one file or none. */
    @Override
    public boolean onShowFileChooser(android.webkit.WebView view, final ValueCallback<android.net.Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        String[] types = fileChooserParams.getAcceptTypes();
        String acceptType = types != null && types.length > 0 ? types[0] : "";
        // The client's single-Uri callback is adapted to the platform's array form; the third
        // argument is "*" when capture is enabled and empty otherwise.
        mWebChromeClientImpl.openFileChooser(new ValueCallback<android.net.Uri>() {
            public void onReceiveValue(android.net.Uri uri) {
                // A null Uri stays null, and any other Uri becomes a one-element array, so at most
                // one file ever reaches the page.
                filePathCallback.onReceiveValue(uri == null ? null : new android.net.Uri[] { uri });
            }
        }, acceptType, fileChooserParams.isCaptureEnabled() ? "*" : "");
        // Returning true tells the platform the request was taken, so it waits for
        // filePathCallback to be called.
        return true;
    }

    @Override
    public void onRequestFocus(android.webkit.WebView view) {
        mAndroidWebView.setWebView(view);
        mWebChromeClientImpl.onRequestFocus(mAndroidWebView);
    }

    /**
     * Package access to the receiving client for the wrappers and views in this package.
     */
    IX5WebChromeClient getWebChromeClient() {
        return mWebChromeClientImpl;
    }

    /**
     * Supplies the shared wrapper that every view-carrying callback retargets and forwards.
     */
    void setAndroidWebView(AndroidWebView androidWebView) {
        mAndroidWebView = androidWebView;
    }
}
