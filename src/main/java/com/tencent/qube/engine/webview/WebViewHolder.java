package com.tencent.qube.engine.webview;

import android.text.TextUtils;

import com.tencent.qube.engine.BrowserEngine;
import com.tencent.smtt.export.interfaces.IX5WebView;

/**
 * One browser window: its web view (null until one is created for it, e.g. while the start page
 * shows), the URL it shows or is to load, how it was opened, and the load state the container
 * reads. Ids are given by HolderManager.
 */
public class WebViewHolder {
    private final int id;
    public IX5WebView webView;
    public int startMode;
    public long requestId;
    public String requestAppId;
    /** Progress of a background load, kept while the holder is not shown. */
    public float progress;
    public float targetProgress;
    /** The page has painted once, so the view draws it instead of the saved snapshot. */
    public boolean pageReady;
    /** The page asked to close its window (window.close()). */
    public boolean closed;

    /** The window's address; the web view's client keeps it on the page shown. */
    String url;
    private String lastUrl;
    private boolean startPage;
    private boolean startPageShown;
    private int state;

    WebViewHolder(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /** The URL of the page on screen, or the one to load while there is none. */
    public String getPageUrl() {
        String pageUrl = webView != null ? webView.getUrl() : null;
        return TextUtils.isEmpty(pageUrl) ? url : pageUrl;
    }

    /** Opens the URL in this window; one without a web view keeps it to load when it is shown. */
    public void setUrl(String url) {
        loadUrl(url);
    }

    /** The URL last loaded through this holder, kept after its web view is gone. */
    public String getLastUrl() {
        return lastUrl;
    }

    /** The page's title, or its URL while it has none. */
    public String getTitle() {
        String title = webView != null ? webView.getTitle() : null;
        return TextUtils.isEmpty(title) ? url : title;
    }

    public void setStartPage(boolean startPage) {
        this.startPage = startPage;
    }

    public boolean isStartPage() {
        return startPage;
    }

    public void setStartPageShown(boolean shown) {
        startPageShown = shown;
    }

    public boolean isStartPageShown() {
        return startPageShown;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** A holder with a URL of its own, not the start page, reloads it when its web view is empty. */
    public boolean needsReload() {
        return !startPage && !TextUtils.isEmpty(url);
    }

    /** Resumes the web view; a window whose web view went with the browser screen gets a new one, to load its page again. */
    public void activate() {
        if (webView == null && needsReload()) {
            BrowserEngine.getInstance().getHolderManager().createWebView(BrowserEngine.getInstance().getWebViewFactory(), this);
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    public void loadUrl(String url) {
        this.url = url;
        this.lastUrl = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /** Loads the URL on behalf of the web app with the given id. */
    public void loadUrlWithAppId(String url, String appId) {
        requestAppId = appId;
        loadUrl(url);
    }

    /** Runs a "javascript:" URL in the page for the web app with the given id; the page's URL is kept. */
    public void executeJs(String jsUrl, String appId) {
        requestAppId = appId;
        if (webView != null) {
            webView.loadUrl(jsUrl);
        }
    }

    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void goForward() {
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
        }
    }

    void release() {
        if (webView != null) {
            url = getPageUrl();
            webView.destroy();
            webView = null;
        }
    }
}
