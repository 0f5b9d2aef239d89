/*
 * Adapts the platform android.webkit.WebView to the IX5WebView interface, so code written against
 * that interface can drive the system engine. Each forwarding method checks the wrapped view for
 * null, then passes the call straight through. Settings, back-forward lists, download listeners
 * and the two client types are wrapped in Android* adapter objects on the way in or out. The view
 * comes either from the Context constructor, which also installs a long-click hook that reports to
 * the chrome client, or from setWebView. Members with no platform counterpart either call the
 * inherited throwUnsupportedException or do nothing and return a fixed default.
 */
package com.tencent.smtt.export.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.tencent.smtt.export.interfaces.DownloadListener;
import com.tencent.smtt.export.interfaces.ISelectionInterface;
import com.tencent.smtt.export.interfaces.IWebViewCore;
import com.tencent.smtt.export.interfaces.IX5WebBackForwardList;
import com.tencent.smtt.export.interfaces.IX5WebBackForwardListClient;
import com.tencent.smtt.export.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.interfaces.IX5WebHistoryItem;
import com.tencent.smtt.export.interfaces.IX5WebSettings;
import com.tencent.smtt.export.interfaces.IX5WebView;
import com.tencent.smtt.export.interfaces.IX5WebViewClient;
import com.tencent.smtt.export.interfaces.ScreenShotListener;
import com.tencent.smtt.export.wonderplayer.H5VideoWatchingListener;

import java.util.Map;

/**
 * Methods fall into three groups: those that forward to mWebViewImpl when it is non-null, those
 * that call throwUnsupportedException, and those with empty bodies or constant results that never
 * touch the view.
 */
public class AndroidWebView extends AndroidAdapter implements IX5WebView {
    /**
     * Wrapper handed to the platform view and kept so getWebViewClient can hand back the caller's
     * own IX5WebViewClient; stays null until setWebViewClient runs while a view is wrapped.
     */
    private AndroidWebViewClient mWebViewClient;
    /**
     * Chrome client wrapper, kept for the same reason as mWebViewClient; the long-click listener
     * reaches it through getWebChromeClient, so it must be set for long presses to be reported.
     */
    private AndroidWebChromeClient mChromeClient;
    /**
     * Package-private platform view that every forwarding method guards against null; it is null
     * after the no-argument constructor until setWebView assigns one.
     */
    WebView mWebViewImpl;

    /**
     * Leaves mWebViewImpl null, so forwarding calls silently do nothing and return false, 0 or
     * null until setWebView is called.
     */
    public AndroidWebView() {
    }

    /**
     * Creates the platform view itself and installs the long-click hook; setWebView installs no
     * such hook.
     */
    public AndroidWebView(Context context) {
        mWebViewImpl = new WebView(context);
        // The chrome client is looked up on each long press rather than captured here, so a client
        // set after construction is still reached.
        mWebViewImpl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                IX5WebView webView = AndroidWebView.this;
                IX5WebChromeClient client = webView.getWebChromeClient();
                // Returning false when no client is set leaves the long press to the platform
                // view's default handling.
                if (client == null) {
                    return false;
                }
                return client.onLongClick(webView, convertHitResult(mWebViewImpl.getHitTestResult()));
            }
        });
    }

    /**
     * Only swaps the reference: clients set earlier stay registered on the previous view. The new
     * view gets no long-click hook, so setWebViewClient and setWebChromeClient must be called
     * again after this.
     */
    public void setWebView(WebView androidWebView) {
        mWebViewImpl = androidWebView;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (mWebViewImpl != null) {
            mWebViewImpl.addJavascriptInterface(object, name);
        }
    }

    @Override
    public boolean canGoBack() {
        // Without a wrapped view there is no history, so false is the answer for both directions.
        boolean result = false;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.canGoBack();
            return result;
        }
        return result;
    }

    @Override
    public boolean canGoForward() {
        boolean result = false;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.canGoForward();
            return result;
        }
        return result;
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        if (mWebViewImpl != null) {
            mWebViewImpl.clearCache(includeDiskFiles);
        }
    }

    @Override
    public void destroy() {
        if (mWebViewImpl != null) {
            mWebViewImpl.destroy();
        }
    }

    @Override
    public void freeMemory() {
        if (mWebViewImpl != null) {
            mWebViewImpl.freeMemory();
        }
    }

    @Override
    public Bitmap getFavicon() {
        Bitmap result = null;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.getFavicon();
        }
        return result;
    }

    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        String[] result = null;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.getHttpAuthUsernamePassword(host, realm);
        }
        return result;
    }

    @Override
    public int getProgress() {
        // 0 stands for "no progress" when there is no view to ask.
        int result = 0;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.getProgress();
        }
        return result;
    }

    @Override
    public int getScrollY() {
        // Reads the platform view's scroll offset, while scrollTo and scrollBy further down do
        // nothing, so this value changes only through the platform view's own scrolling.
        int result = 0;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.getScrollY();
        }
        return result;
    }

    /**
     * A new AndroidWebSettings wrapper is built on every call, so two calls give two different
     * wrapper objects; null means no view is wrapped.
     */
    @Override
    public IX5WebSettings getSettings() {
        AndroidWebSettings result = null;
        if (mWebViewImpl != null) {
            result = new AndroidWebSettings(mWebViewImpl.getSettings());
        }
        return result;
    }

    @Override
    public String getTitle() {
        String result = null;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.getTitle();
        }
        return result;
    }

    @Override
    public String getUrl() {
        String result = null;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.getUrl();
        }
        return result;
    }

    @Override
    public void goBack() {
        if (mWebViewImpl != null) {
            mWebViewImpl.goBack();
        }
    }

    @Override
    public void goBackOrForward(int steps) {
        if (mWebViewImpl != null) {
            mWebViewImpl.goBackOrForward(steps);
        }
    }

    @Override
    public void goForward() {
        if (mWebViewImpl != null) {
            mWebViewImpl.goForward();
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (mWebViewImpl != null) {
            mWebViewImpl.loadData(data, mimeType, encoding);
        }
    }

    @Override
    public void loadUrl(String url) {
        // URLUtil.isValidUrl accepts only strings with a recognised scheme prefix; anything else
        // goes through guessUrl before loading.
        if (mWebViewImpl != null) {
            // text that is no URL (an address typed without its scheme) is made one, as an engine does
            mWebViewImpl.loadUrl(URLUtil.isValidUrl(url) ? url : URLUtil.guessUrl(url));
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection result = null;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.onCreateInputConnection(outAttrs);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean result = false;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.onKeyPreIme(keyCode, event);
        }
        return result;
    }

    @Override
    public void onPause() {
        if (mWebViewImpl != null) {
            mWebViewImpl.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mWebViewImpl != null) {
            mWebViewImpl.onResume();
        }
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        if (mWebViewImpl != null) {
            mWebViewImpl.setNetworkAvailable(networkUp);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.onTouchEvent(event);
        }
        return result;
    }

    @Override
    public boolean pageDown(boolean bottom, int height) {
        // Returns false when no view is wrapped.
        boolean result = false;
        if (mWebViewImpl != null) {
            // The platform pageDown takes only the "to bottom" flag, so height is not passed on.
            // pageUp treats it the same way.
            result = mWebViewImpl.pageDown(bottom);
            return result;
        }
        return result;
    }

    @Override
    public boolean pageUp(boolean top, int height) {
        boolean result = false;
        if (mWebViewImpl != null) {
            result = mWebViewImpl.pageUp(top);
            return result;
        }
        return result;
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (mWebViewImpl != null) {
            mWebViewImpl.postUrl(url, postData);
        }
    }

    @Override
    public void reload() {
        if (mWebViewImpl != null) {
            mWebViewImpl.reload();
        }
    }

    /**
     * The result is null only when no view is wrapped. Otherwise it is always a fresh wrapper
     * around whatever the platform returned, so a null check on the result cannot detect a failed
     * restore.
     */
    @Override
    public IX5WebBackForwardList restoreState(Bundle inState) {
        AndroidWebBackForwardList result = null;
        if (mWebViewImpl != null) {
            result = new AndroidWebBackForwardList(mWebViewImpl.restoreState(inState));
        }
        return result;
    }

    /**
     * Same shape as restoreState: a non-null wrapper whenever a view exists, regardless of what
     * the platform's saveState returned.
     */
    @Override
    public IX5WebBackForwardList saveState(Bundle outState) {
        AndroidWebBackForwardList result = null;
        if (mWebViewImpl != null) {
            result = new AndroidWebBackForwardList(mWebViewImpl.saveState(outState));
        }
        return result;
    }

    @Override
    public void setBackgroundColor(int color) {
        if (mWebViewImpl != null) {
            mWebViewImpl.setBackgroundColor(color);
        }
    }

    /**
     * With no wrapped view the call is dropped entirely, and getWebViewClient keeps returning the
     * previous client. Otherwise the caller's client is wrapped, given a back-reference to this
     * adapter, and installed on the platform view.
     */
    @Override
    public void setWebViewClient(IX5WebViewClient client) {
        if (mWebViewImpl != null) {
            mWebViewClient = new AndroidWebViewClient(client);
            mWebViewClient.setAndroidWebView(this);
            mWebViewImpl.setWebViewClient(mWebViewClient);
        }
    }

    /**
     * Mirrors setWebViewClient. This client is also what the long-click listener consults, so
     * dropping the call when no view exists also leaves long presses unreported.
     */
    @Override
    public void setWebChromeClient(IX5WebChromeClient client) {
        if (mWebViewImpl != null) {
            mChromeClient = new AndroidWebChromeClient(client);
            mChromeClient.setAndroidWebView(this);
            mWebViewImpl.setWebChromeClient(mChromeClient);
        }
    }

    /**
     * The wrapper is not stored, so there is no getter for the download listener; each call
     * replaces the listener on the platform view.
     */
    @Override
    public void setDownloadListener(DownloadListener listener) {
        if (mWebViewImpl != null) {
            mWebViewImpl.setDownloadListener(new AndroidDownloadListener(listener));
        }
    }

    /**
     * throwUnsupportedException is inherited from AndroidAdapter; this setter does not reach the
     * platform view even though the matching getter does.
     */
    @Override
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        throwUnsupportedException();
    }

    @Override
    public void stopLoading() {
        throwUnsupportedException();
    }

    /**
     * Fixed answer that never consults the platform view; inputNodeIsPasswordType and
     * inputNodeIsPhoneType work the same way.
     */
    @Override
    public boolean isEditingMode() {
        return false;
    }

    @Override
    public void clearTextEntry() {
        throwUnsupportedException();
    }

    @Override
    public void clearTextFieldLongPressStatus() {
        throwUnsupportedException();
    }

    @Override
    public void cutText(CharSequence text) {
        throwUnsupportedException();
    }

    @Override
    public void drawPage(Canvas canvas) {
        throwUnsupportedException();
    }

    @Override
    public void enterSelectionMode(boolean byInputMethod) {
        throwUnsupportedException();
    }

    /**
     * The return after throwUnsupportedException is what a caller gets only if that call returns
     * normally; the other unsupported getters follow the same pattern.
     */
    @Override
    public int getContentWidth() {
        throwUnsupportedException();
        return 0;
    }

    @Override
    public String getFocusCandidateText() {
        throwUnsupportedException();
        return null;
    }

    @Override
    public IX5WebHistoryItem getHistoryItem(int index) {
        throwUnsupportedException();
        return null;
    }

    @Override
    public Point getSinglePressPoint() {
        throwUnsupportedException();
        return null;
    }

    @Override
    public Point getLongPressPoint() {
        throwUnsupportedException();
        return null;
    }

    @Override
    public String getSelectionText() {
        throwUnsupportedException();
        return null;
    }

    /**
     * Unwraps to the IX5WebChromeClient the caller passed in, not the AndroidWebChromeClient
     * adapter. Null if none was set or if the set call was dropped for lack of a view.
     */
    @Override
    public IX5WebChromeClient getWebChromeClient() {
        return mChromeClient == null ? null : mChromeClient.getWebChromeClient();
    }

    @Override
    public IX5WebViewClient getWebViewClient() {
        return mWebViewClient == null ? null : mWebViewClient.getWebViewClient();
    }

    @Override
    public IWebViewCore getWebViewCore() {
        throwUnsupportedException();
        return null;
    }

    /**
     * Hands out the raw platform view, or null before one is wrapped, so callers can reach
     * platform APIs this adapter does not expose.
     */
    @Override
    public Object getWebViewInstance() {
        return mWebViewImpl;
    }

    @Override
    public void hideSoftKeyboard() {
        throwUnsupportedException();
    }

    @Override
    public boolean inputNodeIsPasswordType() {
        return false;
    }

    @Override
    public boolean inputNodeIsPhoneType() {
        return false;
    }

    @Override
    public void invalidateContents() {
        throwUnsupportedException();
    }

    @Override
    public boolean isEnableSetFont() {
        throwUnsupportedException();
        return false;
    }

    @Override
    public void leaveSelectionMode() {
        throwUnsupportedException();
        throwUnsupportedException();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        throwUnsupportedException();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        throwUnsupportedException();
    }

    @Override
    public void paintContents(Canvas canvas, int clearBits, int setBits) {
        throwUnsupportedException();
    }

    @Override
    public void pasteText(CharSequence text) {
        throwUnsupportedException();
    }

    @Override
    public void preConnectQProxy() {
        throwUnsupportedException();
    }

    @Override
    public void reloadCustomMetaData() {
        throwUnsupportedException();
    }

    @Override
    public void replaceTextfieldText(String text) {
        throwUnsupportedException();
    }

    @Override
    public void replyListBox(int index) {
        throwUnsupportedException();
    }

    @Override
    public void replyMultiListBox(int count, boolean[] selected) {
        throwUnsupportedException();
    }

    @Override
    public int seletionStatus() {
        throwUnsupportedException();
        return 0;
    }

    @Override
    public void sendNeverRememberMsg(String host, String username, String password, Message resumeMsg) {
        throwUnsupportedException();
    }

    @Override
    public void sendResumeMsg(String host, String username, String password, Message resumeMsg) {
        throwUnsupportedException();
    }

    @Override
    public void sendRememberMsg(String host, String username, String password, Message resumeMsg) {
        throwUnsupportedException();
    }

    @Override
    public void setEmbTitleHeight(int height) {
        throwUnsupportedException();
    }

    @Override
    public void setIsLongpressEnabled(boolean enabled) {
        throwUnsupportedException();
    }

    @Override
    public void setOrientation(int orientation) {
        throwUnsupportedException();
    }

    @Override
    public void setScreenState(int state) {
        throwUnsupportedException();
    }

    @Override
    public void setSelectListener(ISelectionInterface listener) {
        throwUnsupportedException();
    }

    /**
     * Unlike clearTextFieldLongPressStatus above, this setter has an empty body and raises
     * nothing.
     */
    @Override
    public void setTextFieldInLongPressStatus(boolean inLongPress) {
    }

    @Override
    public void showImage() {
        throwUnsupportedException();
    }

    @Override
    public boolean isSelectionMode() {
        throwUnsupportedException();
        return false;
    }

    @Override
    public void setCertificate(SslCertificate certificate) {
        throwUnsupportedException();
    }

    @Override
    public Looper getWebCoreLooper() {
        throwUnsupportedException();
        return null;
    }

    @Override
    public Object queryInterface(Class interfaceClass) {
        throwUnsupportedException();
        return null;
    }

    /**
     * From here on, most members are empty or return a constant; they neither throw nor touch
     * mWebViewImpl.
     */
    @Override
    public void captureMagnifierBitmap(int x, int y, int width, int height, float scale, boolean bUseScreenCoord, Path clipPath) {
    }

    @Override
    public int getWebTextScrollDis() {
        return 0;
    }

    @Override
    public int getEmbTitleHeight() {
        return 0;
    }

    @Override
    public boolean onLongPressForPlugin(Bundle bundle) {
        return false;
    }

    /**
     * Always 0, whatever the platform view's history holds, and getHistoryItem above is
     * unsupported.
     */
    @Override
    public int getCurrentHistoryItemIndex() {
        return 0;
    }

    /**
     * Returns null even when a view created from a Context is wrapped; code needing the Context
     * must go through getWebViewInstance.
     */
    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void drawPage(Canvas canvas, Paint paint, boolean isTransparent, boolean more) {
    }

    @Override
    public void repaint() {
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void setFrameRateControlEnable(boolean enable) {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    /**
     * Always reports the key as unhandled and does not pass it to the platform view, unlike
     * onKeyDown, which forwards.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }

    @Override
    public Point getScrollPosition() {
        return null;
    }

    @Override
    public void setWebBackForwardListClient(IX5WebBackForwardListClient client) {
    }

    @Override
    public void addWebkitPaintListener(IX5WebView.WebkitPaintListener listener) {
    }

    @Override
    public boolean requestPaint(IX5WebView.PaintRequest[] paintReqs, Message message) {
        return false;
    }

    @Override
    public void setWebkitGestureListener(IX5WebView.WebkitGestureListener listener) {
    }

    @Override
    public void hideAllFlashView() {
    }

    @Override
    public void exitPluginFullScreenHolder() {
    }

    /**
     * Gives false for every step count without asking the view, although goBackOrForward does
     * forward to the platform.
     */
    @Override
    public boolean canGoBackOrForward(int stepsCount) {
        return false;
    }

    @Override
    public void startCallingLoadUrlInJava(double usedTime) {
    }

    @Override
    public void paintContentsUpdate(Canvas canvas, int finalX, int finalY) {
    }

    @Override
    public void snapshotPostPageAsynchronously(ScreenShotListener screenShotListener, Bitmap.Config config, boolean blackTheme, int maxTotalPixels, int maxPageCount) {
    }

    /**
     * Always null; no snapshot is taken.
     */
    @Override
    public Bitmap snapshotWholePageSynchronously(Bitmap.Config config) {
        return null;
    }

    @Override
    public void checkX5ReadModeAvailable() {
    }

    @Override
    public void pruneMemoryCache() {
    }

    @Override
    public void replaceAllInputText(String newText) {
    }

    @Override
    public void prepareX5ReadPageData() {
    }

    /**
     * No-op; scrolling must go through the platform view from getWebViewInstance.
     */
    @Override
    public void scrollTo(int x, int y) {
    }

    @Override
    public void scrollBy(int x, int y) {
    }

    @Override
    public int getFlingAcceleration() {
        return 0;
    }

    @Override
    public void removeHistoryItem(int index) {
    }

    @Override
    public void savePageToDisk(String path, Message resultMsg) {
    }

    @Override
    public void getPageSummary(Message resultMsg, int flag) {
    }

    @Override
    public void onPauseActiveDomObject() {
    }

    @Override
    public void onResumeActiveDomObject() {
    }

    @Override
    public ISelectionInterface getSelectionListener() {
        return null;
    }

    @Override
    public void cancelTouchEvent() {
    }

    /**
     * Does nothing, so the back-forward history of the platform view is kept; canGoBack still
     * reflects it.
     */
    @Override
    public void clearHistory() {
    }

    /**
     * Null in, null out. Otherwise it builds a new interface result, so later changes to the
     * platform object are not seen. Used by the long-click listener.
     */
    final IX5WebView.HitTestResult convertHitResult(WebView.HitTestResult result) {
        IX5WebView.HitTestResult x5Result;
        if (result == null) {
            x5Result = null;
        } else {
            x5Result = new IX5WebView.HitTestResult();
            // The int type is copied as is, with no mapping between the platform's hit-type
            // constants and the interface's.
            x5Result.setType(result.getType());
            x5Result.setExtra(result.getExtra());
        }
        return x5Result;
    }

    @Override
    public int getContentHeight() {
    	return 0;
    }
    
    @Override
    public boolean isPreReadCanGoForward() {
    	return false;
    }
    
    /**
     * Ignores both arguments and loads nothing: no URL guessing and no headers, unlike the
     * one-argument loadUrl.
     */
    @Override
    public void loadUrl(String url, Map map) {
    	
    }
    
    @Override
    public void showVideo(String url) {
    	
    }
    
    @Override
    public void onPauseNativeVideo() {
    	
    }

    /**
     * The listener is discarded, so it never receives any callback.
     */
    @Override
    public void setH5VideoWatchingListener(H5VideoWatchingListener h5VideoWatchingListener) {
    	
    }
}
