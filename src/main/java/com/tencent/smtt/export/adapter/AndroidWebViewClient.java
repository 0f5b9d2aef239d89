/*
 * Turns system WebView client callbacks into IX5WebViewClient calls. Each override repoints the
 * shared AndroidWebView wrapper, then forwards its arguments and, where the system expects an
 * answer, returns the client's. Auth and SSL requests get anonymous adapters that pass each call
 * straight to the system handler or error object. setAndroidWebView must run before the first
 * callback, since every override dereferences the wrapper.
 */
package com.tencent.smtt.export.adapter;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;

import com.tencent.smtt.export.interfaces.IHttpAuthHandler;
import com.tencent.smtt.export.interfaces.ISslError;
import com.tencent.smtt.export.interfaces.ISslErrorHandler;
import com.tencent.smtt.export.interfaces.IX5WebViewClient;

/**
 * Forwards system WebView client callbacks to an IX5WebViewClient, the same way
 * AndroidWebChromeClient does for chrome callbacks: the one AndroidWebView wrapper is retargeted
 * to the calling WebView before each call.
 */
public class AndroidWebViewClient extends android.webkit.WebViewClient {

    /**
     * Receives every forwarded callback; fixed at construction and returned unchanged by
     * getWebViewClient.
     */
    private final IX5WebViewClient mWebViewClientImpl;
    /**
     * One wrapper reused by all callbacks and repointed on each; it is null until
     * setAndroidWebView, so a callback before that throws a NullPointerException.
     */
    private AndroidWebView mAndroidWebView;

    public AndroidWebViewClient(IX5WebViewClient webViewClient) {
        mWebViewClientImpl = webViewClient;
    }

    public void setAndroidWebView(AndroidWebView webView) {
        mAndroidWebView = webView;
    }

    public IX5WebViewClient getWebViewClient() {
        return mWebViewClientImpl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        // Retarget first, so that calls the client makes on the wrapper during this callback reach
        // the view that raised it, not the view of the previous callback.
        mAndroidWebView.setWebView(view);
        // The answer goes straight back to the system view: true means the client took the URL and
        // the view does not load it.
        return mWebViewClientImpl.shouldOverrideUrlLoading(mAndroidWebView, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        // Progress is read from the system view when the callback fires, so it is whatever the
        // view reports at that moment.
        mAndroidWebView.setWebView(view);
        // The system client reports no load status; 0 is passed for it.
        mWebViewClientImpl.onPageStarted(mAndroidWebView, view.getProgress(), 0, url, favicon);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        mAndroidWebView.setWebView(view);
        mWebViewClientImpl.onPageFinished(mAndroidWebView, view.getProgress(), 0, url);
    }

    @Override
    public void onLoadResource(android.webkit.WebView view, String url) {
        mAndroidWebView.setWebView(view);
        mWebViewClientImpl.onLoadResource(mAndroidWebView, url);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        mAndroidWebView.setWebView(view);
        // The system error codes have the same values as IX5WebViewClient's ERROR_ codes.
        mWebViewClientImpl.onReceivedError(mAndroidWebView, errorCode, description, failingUrl);
    }

    @Override
    public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
        mAndroidWebView.setWebView(view);
        mWebViewClientImpl.doUpdateVisitedHistory(mAndroidWebView, url, isReload);
    }

    @Override
    public void onFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
        mAndroidWebView.setWebView(view);
        mWebViewClientImpl.onFormResubmission(mAndroidWebView, dontResend, resend);
    }

    @Override
    public void onReceivedHttpAuthRequest(android.webkit.WebView view, final HttpAuthHandler handler, String host, String realm) {
        mAndroidWebView.setWebView(view);
        // A fresh adapter per request captures this request's handler (hence final); the client
        // settles the request by calling proceed or cancel on it.
        mWebViewClientImpl.onReceivedHttpAuthRequest(mAndroidWebView, new IHttpAuthHandler() {
            public void cancel() {
                handler.cancel();
            }

            public void proceed(String username, String password) {
                handler.proceed(username, password);
            }

            public boolean useHttpAuthUsernamePassword() {
                return handler.useHttpAuthUsernamePassword();
            }
        }, host, realm);
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, final SslErrorHandler handler, final SslError error) {
        mAndroidWebView.setWebView(view);
        // Two adapters per error: one forwards the client's proceed or cancel to the system
        // handler, the other exposes the system SslError.
        mWebViewClientImpl.onReceivedSslError(mAndroidWebView, new ISslErrorHandler() {
            public void cancel() {
                handler.cancel();
            }

            public void proceed() {
                handler.proceed();
            }
        }, new ISslError() {
            // Adds to the system SslError itself, so a later hasError on it sees the new error.
            public boolean addError(int e) {
                return error.addError(e);
            }

            public android.net.http.SslCertificate getCertificate() {
                return error.getCertificate();
            }

            public int getPrimaryError() {
                return error.getPrimaryError();
            }

            public boolean hasError(int e) {
                return error.hasError(e);
            }
        });
    }

    @Override
    public void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
        mAndroidWebView.setWebView(view);
        mWebViewClientImpl.onScaleChanged(mAndroidWebView, oldScale, newScale);
    }

    @Override
    public boolean shouldOverrideKeyEvent(android.webkit.WebView view, KeyEvent event) {
        mAndroidWebView.setWebView(view);
        // Returning true tells the system view the client handles the key, so the view does not
        // act on it.
        return mWebViewClientImpl.shouldOverrideKeyEvent(mAndroidWebView, event);
    }

    @Override
    public void onUnhandledKeyEvent(android.webkit.WebView view, KeyEvent event) {
        mAndroidWebView.setWebView(view);
        mWebViewClientImpl.onUnhandledKeyEvent(mAndroidWebView, event);
    }
}
