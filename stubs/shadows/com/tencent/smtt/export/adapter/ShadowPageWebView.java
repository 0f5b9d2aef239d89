package com.tencent.smtt.export.adapter;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stands in for the page renderer under Robolectric, whose own WebView shadow loads nothing. The
 * browser's adapter (AndroidWebView) drives an android.webkit.WebView; this shadow fetches the http
 * pages it is given (the tests' server on 127.0.0.1) and runs the clients' callbacks in the order a
 * page load runs them: onPageStarted, doUpdateVisitedHistory, the title,
 * progress 100, onPageFinished, then the title a script sets (document.title = '...'). It keeps the
 * back/forward list of the pages loaded. A response that is not HTML (or is sent as an attachment)
 * goes to the download listener, as the system WebView does. Scripts, layout and drawing are not
 * done. Register it with @Config(shadows = ShadowPageWebView.class).
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern SCRIPT_TITLE = Pattern.compile("document\\.title\\s*=\\s*'([^']*)'");

    private final List<String[]> pages = new ArrayList<String[]>(); // {url, title}
    private int index = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    @RealObject
    private WebView realWebView;

    // Robolectric's loadUrl(String) comes here too.
    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        load(url);
    }

    @Implementation
    protected String getUrl() {
        return index >= 0 ? pages.get(index)[0] : null;
    }

    @Implementation
    protected String getOriginalUrl() {
        return getUrl();
    }

    @Implementation
    protected String getTitle() {
        return index >= 0 ? pages.get(index)[1] : null;
    }

    @Implementation
    protected boolean canGoBack() {
        return index > 0;
    }

    @Implementation
    protected boolean canGoForward() {
        return index >= 0 && index < pages.size() - 1;
    }

    @Implementation
    protected void goBack() {
        goBackOrForward(-1);
    }

    @Implementation
    protected void goForward() {
        goBackOrForward(1);
    }

    @Implementation
    protected void goBackOrForward(int steps) {
        int target = index + steps;
        if (index >= 0 && target >= 0 && target < pages.size()) {
            index = target;
            String[] page = pages.get(index);
            dispatch(page[0], page[1]);
        }
    }

    @Implementation
    protected void reload() {
        super.reload();
        if (index >= 0) {
            String[] page = pages.get(index);
            dispatch(page[0], page[1]);
        }
    }

    // Fetches an http(s) page; other schemes (javascript:, about:, data:) load nothing here.
    private void load(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        String title = null;
        String scriptTitle;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(true);
            // as the WebView does, each request carries the user agent its settings give
            conn.setRequestProperty("User-Agent", realWebView.getSettings().getUserAgentString());
            String type = conn.getContentType();
            String disposition = conn.getHeaderField("Content-Disposition");
            int code = conn.getResponseCode();
            String finalUrl = conn.getURL().toString();
            if (code < 400 && ((type != null && !type.startsWith("text/html"))
                    || (disposition != null && disposition.startsWith("attachment")))) {
                conn.disconnect();
                if (getDownloadListener() != null) {
                    getDownloadListener().onDownloadStart(finalUrl,
                            realWebView.getSettings().getUserAgentString(), disposition,
                            type, conn.getContentLengthLong());
                }
                return;
            }
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            Matcher m = TITLE.matcher(body.toString("UTF-8"));
            if (m.find()) {
                title = m.group(1).trim();
            }
            m = SCRIPT_TITLE.matcher(body.toString("UTF-8"));
            scriptTitle = m.find() ? m.group(1) : null;
            url = finalUrl;
        } catch (Exception e) {
            final String failed = url;
            handler.post(() -> {
                if (getWebViewClient() != null) {
                    getWebViewClient().onReceivedError(realWebView, -2, e.toString(), failed);
                }
            });
            return;
        }
        while (pages.size() > index + 1) {
            pages.remove(pages.size() - 1);
        }
        final String[] page = {url, title};
        pages.add(page);
        index = pages.size() - 1;
        dispatch(url, title);
        final String late = scriptTitle;
        if (late != null) {
            handler.post(() -> {
                page[1] = late;
                if (getWebChromeClient() != null) {
                    getWebChromeClient().onReceivedTitle(realWebView, late);
                }
            });
        }
    }

    private void dispatch(final String url, final String title) {
        final WebView view = realWebView;
        handler.post(() -> {
            if (getWebViewClient() != null) {
                getWebViewClient().onPageStarted(view, url, null);
                getWebViewClient().doUpdateVisitedHistory(view, url, false);
            }
            if (getWebChromeClient() != null) {
                if (title != null) {
                    getWebChromeClient().onReceivedTitle(view, title);
                }
                getWebChromeClient().onProgressChanged(view, 100);
            }
            if (getWebViewClient() != null) {
                getWebViewClient().onPageFinished(view, url);
            }
        });
    }

}
