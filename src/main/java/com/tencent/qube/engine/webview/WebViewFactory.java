package com.tencent.qube.engine.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.webhub.HubUtils;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.historybookmark.BookmarkManager;
import com.tencent.qube.view.QubeWebViewContainer;
import com.tencent.qube.window.BrowserDialog;
import com.tencent.smtt.export.adapter.AndroidWebView;
import com.tencent.smtt.export.interfaces.DownloadListener;
import com.tencent.smtt.export.interfaces.IConsoleMessage;
import com.tencent.smtt.export.interfaces.IGeolocationPermissionsCallback;
import com.tencent.smtt.export.interfaces.IJsPromptResult;
import com.tencent.smtt.export.interfaces.IJsResult;
import com.tencent.smtt.export.interfaces.IQuotaUpdater;
import com.tencent.smtt.export.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.interfaces.IX5WebChromeClient$CustomViewCallback;
import com.tencent.smtt.export.interfaces.IX5WebSettings;
import com.tencent.smtt.export.interfaces.IX5WebView;
import com.tencent.smtt.export.proxy.ProxyWebViewClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Makes the browser's web views. The X5 core is not built, so every web view is the adapter over
 * the system WebView; its page events go to the container bound to this factory (none while no
 * browser screen is open).
 */
public class WebViewFactory {
    private final Context context;
    QubeWebViewContainer container;

    public WebViewFactory(Context context) {
        this.context = context;
    }

    public void bindContainer(QubeWebViewContainer container) {
        this.container = container;
    }

    /** Unbinds the container only if it is the one bound. */
    public void unbindContainer(QubeWebViewContainer container) {
        if (this.container == container) {
            this.container = null;
        }
    }

    public IX5WebView createWebView() {
        AndroidWebView webView = new AndroidWebView(context);
        IX5WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        webView.setWebViewClient(new ContainerClient());
        webView.setWebChromeClient(new ContainerChromeClient());
        webView.setDownloadListener(new ContainerDownloadListener());
        return webView;
    }

    /** A response the page cannot show (a file) goes to the bound container's download paths. */
    private class ContainerDownloadListener implements DownloadListener {
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                long contentLength, String extra) {
            if (container != null) {
                container.startDownload(url, userAgent, contentDisposition, mimeType, contentLength);
            }
        }
    }

    /** Page loads of a web view, told to the bound container; page type 0 is a normal page. */
    private class ContainerClient extends ProxyWebViewClient {
        @Override
        public void onPageStarted(IX5WebView view, int progress, int status, String url, Bitmap favicon) {
            if (container != null) {
                container.onLoadingStart(view, 0, url);
            }
        }

        @Override
        public void onPageFinished(IX5WebView view, int progress, int status, String url) {
            WebViewHolder holder = BrowserEngine.getInstance().getHolderManager().findHolder(view);
            if (holder != null) {
                holder.pageReady = true;
            }
            // The system WebView keeps no browser history: each loaded web page is recorded here.
            if (URLUtil.isNetworkUrl(url)) {
                BookmarkManager.addHistory(view.getTitle(), url);
                // the web hub lists the window under its page's title (message 6 to a hub that is showing)
                if (holder != null) {
                    HubUtils.showInHub(BrowserEngine.getAppContext(), holder, BrowserEngine.getInstance().getHolderManager().getHolders());
                    BrowserEngine.getInstance().sendMessage(6, HolderManager.buildBundle(holder));
                }
            }
            if (container != null) {
                container.onLoadingEnd(view, 0, url);
            }
        }

        @Override
        public void onReceivedError(IX5WebView view, int errorCode, String description, String failingUrl) {
            if (container != null) {
                container.onLoadingError(view);
            }
        }

        @Override
        public void doUpdateVisitedHistory(IX5WebView view, String url, boolean isReload) {
            // The window's address follows the page shown (links, back and forward).
            WebViewHolder holder = BrowserEngine.getInstance().getHolderManager().findHolder(view);
            if (holder != null) {
                holder.url = url;
            }
            if (container != null) {
                container.onPageUrlChanged(view, url);
            }
        }

        /** Links open in the same web view. */
        @Override
        public boolean shouldOverrideUrlLoading(IX5WebView view, String url) {
            return false;
        }
    }

    /** Load progress, title and full-screen video, told to the bound container; the other chrome events keep the defaults. */
    private class ContainerChromeClient implements IX5WebChromeClient {
        public void onProgressChanged(IX5WebView view, int newProgress) {
            if (container != null) {
                container.onLoadingProgressChanged(view, newProgress);
            }
        }

        /** A title that comes after the page finished (or changes): the window's hub entry takes it. */
        public void onReceivedTitle(IX5WebView view, String title) {
            WebViewHolder holder = BrowserEngine.getInstance().getHolderManager().findHolder(view);
            if (holder != null && URLUtil.isNetworkUrl(holder.getPageUrl())) {
                HubUtils.showInHub(BrowserEngine.getAppContext(), holder, BrowserEngine.getInstance().getHolderManager().getHolders());
                BrowserEngine.getInstance().sendMessage(6, HolderManager.buildBundle(holder));
            }
        }

        /** A long press is left to the system WebView. */
        public boolean onLongClick(IX5WebView webView, IX5WebView.HitTestResult result) {
            return false;
        }

        public Bitmap getDefaultVideoPoster() {
            return null;
        }

        public View getVideoLoadingProgressView() {
            return null;
        }

        public void getVisitedHistory(ValueCallback callback) {
        }

        public Object getX5WebChromeClientInstance() {
            return null;
        }

        public void onAllMetaDataFinished(IX5WebView webView, HashMap metaData) {
        }

        public void onAudioBufferingProgressChanged(IX5WebView webView, int progress) {
        }

        public void onBackforwardFinished(int direction) {
        }

        public void onCloseWindow(IX5WebView window) {
        }

        public void onConsoleMessage(String message, int lineNumber, String sourceId) {
        }

        public boolean onConsoleMessage(IConsoleMessage consoleMessage) {
            return false;
        }

        public boolean onCreateWindow(IX5WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return false;
        }

        public void onDisableReadMode(IX5WebView webView) {
        }

        public void onEnableReadMode(IX5WebView webView) {
        }

        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, IQuotaUpdater quotaUpdater) {
        }

        public void onGeolocationPermissionsHidePrompt() {
        }

        /**
         * A page asks for the location: an origin allowed before in this run goes on at once;
         * otherwise the user is asked (nothing is allowed without a browser screen to ask on).
         */
        public void onGeolocationPermissionsShowPrompt(String origin, IGeolocationPermissionsCallback callback) {
            String host = Uri.parse(origin).getHost();
            if (host != null && geoWhiteList.contains(origin)) {
                callback.invoke(origin, true, false);
                return;
            }
            Activity activity = BrowserEngine.getInstance().getActivity();
            if (activity == null) {
                callback.invoke(origin, false, false);
                return;
            }
            BrowserDialog dialog = BrowserDialog.create(activity, 133);
            dialog.setTitle(R.string.geo_permission_title);
            dialog.setMessage(activity.getString(R.string.geo_permission_prompt, origin));
            dialog.setButtons(android.R.string.ok, android.R.string.cancel);
            dialog.setButtonListeners(new GeoPromptListener(dialog, origin, host, true, callback),
                    new GeoPromptListener(dialog, origin, host, false, callback));
            dialog.show();
        }

        public void onGeolocationStartUpdating(ValueCallback locationCallback, ValueCallback errorCallback) {
        }

        public void onGeolocationStopUpdating() {
        }

        /** The page left full screen: its video view leaves the container. */
        public void onHideCustomView() {
            if (container != null) {
                container.removeCustomView(null);
            }
        }

        public void onHitTestResultFinished(IX5WebView webView, IX5WebView.HitTestResult result) {
        }

        public void onHitTestResultForPluginFinished(IX5WebView webView, IX5WebView.HitTestResult result, Bundle extras) {
        }

        public boolean onJsAlert(IX5WebView view, String url, String message, IJsResult result) {
            return false;
        }

        public boolean onJsBeforeUnload(IX5WebView view, String url, String message, IJsResult result) {
            return false;
        }

        public boolean onJsConfirm(IX5WebView view, String url, String message, IJsResult result) {
            return false;
        }

        public boolean onJsPrompt(IX5WebView view, String url, String message, String defaultValue, IJsPromptResult result) {
            return false;
        }

        public boolean onJsTimeout() {
            return false;
        }

        public void onPrepareX5ReadPageDataFinished(IX5WebView webView, HashMap pageData) {
        }

        public void onPromptNotScalable(IX5WebView webView) {
        }

        public void onPromptScaleSaved(IX5WebView webView) {
        }

        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, IQuotaUpdater quotaUpdater) {
        }

        public void onReadModeOpenUrl(IX5WebView webView, String url) {
        }

        public void onReadModeWebViewCompleted(IX5WebView webView) {
        }

        public void onReceivedIcon(IX5WebView view, Bitmap icon) {
        }

        public void onReceivedTouchIconUrl(IX5WebView view, String url, boolean precomposed) {
        }

        public void onReceivedURL(IX5WebView view, String url) {
        }

        public void onRequestFocus(IX5WebView view) {
        }

        public boolean onSavePassword(String schemePlusHost, String username, String password, boolean nonMasked, Message resumeMsg) {
            return false;
        }

        public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient$CustomViewCallback callback) {
            onShowCustomView(view, callback);
        }

        /** A page's video asks for full screen: its view covers the browser (none open: it is refused). */
        public void onShowCustomView(View view, IX5WebChromeClient$CustomViewCallback callback) {
            if (container != null) {
                container.showCustomView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT), callback);
            } else {
                callback.onCustomViewHidden();
            }
        }

        public void onX5ReadModeAvailableChecked(boolean available) {
        }

        public void openFileChooser(ValueCallback uploadFile, String acceptType, String capture) {
            BrowserEngine.getInstance().getPicker().open(BrowserEngine.getInstance().getActivity(), uploadFile,
                    acceptType);
        }
    }

    /** Origins the user let locate in this run: they are not asked again. */
    final Set<String> geoWhiteList = new HashSet<String>();

    /** A button of the location prompt: the page gets the answer, an allowed origin joins the white list. */
    final class GeoPromptListener implements View.OnClickListener {
        private final BrowserDialog dialog;
        private final String origin;
        private final String host;
        private final boolean allow;
        private final IGeolocationPermissionsCallback callback;

        GeoPromptListener(BrowserDialog dialog, String origin, String host, boolean allow,
                IGeolocationPermissionsCallback callback) {
            this.dialog = dialog;
            this.origin = origin;
            this.host = host;
            this.allow = allow;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            if (allow && host != null) {
                geoWhiteList.add(origin);
            }
            callback.invoke(origin, allow, false);
            dialog.dismiss();
        }
    }
}
