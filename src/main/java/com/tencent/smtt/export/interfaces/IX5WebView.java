/*
 * Declares the whole surface the browser drives a web view through, independent of the core behind
 * it: navigation and history, loading, input and touch, selection and text editing, painting and
 * snapshots, saved credentials, and the clients and listeners that receive events. Clients set
 * with setWebViewClient and setWebChromeClient are read back with the matching getters. Several
 * results come back asynchronously, through a Message or a listener, instead of as return values.
 */
package com.tencent.smtt.export.interfaces;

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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.tencent.smtt.export.wonderplayer.H5VideoWatchingListener;

import java.util.Map;

/**
 * A web view as the browser sees it, whatever core renders it (the adapter over the system
 * WebView implements it).
 */
public interface IX5WebView {

    /** What a long press or hit test found under the finger; the type codes are WebView's. */
    class HitTestResult {
        /**
         * Hit type code; 0 until setType is called.
         */
        private int type;
        /**
         * Extra data for the hit, such as a link or image address; null until set.
         */
        private String extra;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    /** Which view scrolled: the page itself or a scrollable element in it. */
    enum ScrollType {
        /**
         * PAGE for the page's own scroll, LAYER for a scrollable element inside it.
         */
        PAGE, LAYER
    }

    /** Told when the core has painted the page. */
    interface WebkitPaintListener {
    }

    /** A part of the page to paint into a canvas. */
    class PaintRequest {
    }

    /** Told of the core's own gestures. */
    interface WebkitGestureListener {
    }

    void addJavascriptInterface(Object object, String name);
    boolean canGoBack();
    boolean canGoForward();
    void clearCache(boolean includeDiskFiles);
    void destroy();
    void freeMemory();
    Bitmap getFavicon();
    /**
     * Pairs with setHttpAuthUsernamePassword, keyed by host and realm.
     */
    String[] getHttpAuthUsernamePassword(String host, String realm);
    int getProgress();
    int getScrollY();
    IX5WebSettings getSettings();
    String getTitle();
    String getUrl();
    void goBack();
    void goBackOrForward(int steps);
    void goForward();
    void loadData(String data, String mimeType, String encoding);
    void loadUrl(String url);
    InputConnection onCreateInputConnection(EditorInfo outAttrs);
    boolean onKeyDown(int keyCode, KeyEvent event);
    boolean onKeyPreIme(int keyCode, KeyEvent event);
    void onPause();
    void onResume();
    void setNetworkAvailable(boolean networkUp);
    boolean onTouchEvent(MotionEvent event);
    boolean pageDown(boolean bottom, int height);
    boolean pageUp(boolean top, int height);
    void postUrl(String url, byte[] postData);
    void reload();
    /**
     * Both take a Bundle and return the back-forward list that was saved or restored.
     */
    IX5WebBackForwardList restoreState(Bundle inState);
    IX5WebBackForwardList saveState(Bundle outState);
    void setBackgroundColor(int color);
    void setWebViewClient(IX5WebViewClient client);
    void setWebChromeClient(IX5WebChromeClient client);
    void setDownloadListener(DownloadListener listener);
    void setHttpAuthUsernamePassword(String host, String realm, String username, String password);
    void stopLoading();
    boolean isEditingMode();
    void clearTextEntry();
    void clearTextFieldLongPressStatus();
    void cutText(CharSequence text);
    void drawPage(Canvas canvas);
    void enterSelectionMode(boolean byInputMethod);
    int getContentWidth();
    String getFocusCandidateText();
    IX5WebHistoryItem getHistoryItem(int index);
    Point getSinglePressPoint();
    Point getLongPressPoint();
    String getSelectionText();
    IX5WebChromeClient getWebChromeClient();
    IX5WebViewClient getWebViewClient();
    IWebViewCore getWebViewCore();
    /**
     * Returned as a plain Object, so callers cast it to the view type of the core in use.
     */
    Object getWebViewInstance();
    void hideSoftKeyboard();
    boolean inputNodeIsPasswordType();
    boolean inputNodeIsPhoneType();
    void invalidateContents();
    boolean isEnableSetFont();
    void leaveSelectionMode();
    void onSizeChanged(int w, int h, int oldw, int oldh);
    void onVisibilityChanged(boolean visible);
    void paintContents(Canvas canvas, int clearBits, int setBits);
    void pasteText(CharSequence text);
    void preConnectQProxy();
    void reloadCustomMetaData();
    void replaceTextfieldText(String text);
    void replyListBox(int index);
    void replyMultiListBox(int count, boolean[] selected);
    int seletionStatus();
    /**
     * The three credential messages share one form: host, username, password and a Message to
     * resume the pending request.
     */
    void sendNeverRememberMsg(String host, String username, String password, Message resumeMsg);
    void sendResumeMsg(String host, String username, String password, Message resumeMsg);
    void sendRememberMsg(String host, String username, String password, Message resumeMsg);
    void setEmbTitleHeight(int height);
    void setIsLongpressEnabled(boolean enabled);
    void setOrientation(int orientation);
    void setScreenState(int state);
    void setSelectListener(ISelectionInterface listener);
    void setTextFieldInLongPressStatus(boolean inLongPress);
    void showImage();
    boolean isSelectionMode();
    void setCertificate(SslCertificate certificate);
    Looper getWebCoreLooper();
    /**
     * Looks up an extra capability by its Class; the result is an Object to cast.
     */
    Object queryInterface(Class interfaceClass);
    void captureMagnifierBitmap(int x, int y, int width, int height, float scale, boolean bUseScreenCoord, Path clipPath);
    int getWebTextScrollDis();
    int getEmbTitleHeight();
    boolean onLongPressForPlugin(Bundle bundle);
    int getCurrentHistoryItemIndex();
    Context getContext();
    /**
     * Overload of drawPage(Canvas) with a paint, a transparency flag and a flag for more content.
     */
    void drawPage(Canvas canvas, Paint paint, boolean isTransparent, boolean more);
    void repaint();
    boolean onTrackballEvent(MotionEvent event);
    void setFrameRateControlEnable(boolean enable);
    void onDetachedFromWindow();
    boolean onKeyUp(int keyCode, KeyEvent event);
    void onWindowFocusChanged(boolean hasWindowFocus);
    Point getScrollPosition();
    void setWebBackForwardListClient(IX5WebBackForwardListClient client);
    void addWebkitPaintListener(IX5WebView.WebkitPaintListener listener);
    boolean requestPaint(IX5WebView.PaintRequest[] paintReqs, Message message);
    void setWebkitGestureListener(IX5WebView.WebkitGestureListener listener);
    void hideAllFlashView();
    void exitPluginFullScreenHolder();
    /**
     * Checks a step count before goBackOrForward is called with it.
     */
    boolean canGoBackOrForward(int stepsCount);
    void startCallingLoadUrlInJava(double usedTime);
    void paintContentsUpdate(Canvas canvas, int finalX, int finalY);
    /**
     * Delivers its bitmap later to the listener; snapshotWholePageSynchronously returns one
     * directly instead.
     */
    void snapshotPostPageAsynchronously(ScreenShotListener screenShotListener, Bitmap.Config config, boolean blackTheme, int maxTotalPixels, int maxPageCount);
    Bitmap snapshotWholePageSynchronously(Bitmap.Config config);
    void checkX5ReadModeAvailable();
    void pruneMemoryCache();
    void replaceAllInputText(String newText);
    void prepareX5ReadPageData();
    void scrollTo(int x, int y);
    void scrollBy(int x, int y);
    int getFlingAcceleration();
    void removeHistoryItem(int index);
    /**
     * The outcome is reported through resultMsg, not a return value; getPageSummary works the same
     * way.
     */
    void savePageToDisk(String path, Message resultMsg);
    void getPageSummary(Message resultMsg, int flag);
    void onPauseActiveDomObject();
    void onResumeActiveDomObject();
    ISelectionInterface getSelectionListener();
    void cancelTouchEvent();
    void clearHistory();
    int getContentHeight();
    boolean isPreReadCanGoForward();
    /**
     * Overload of loadUrl that takes a raw Map along with the URL.
     */
    void loadUrl(String url, Map map);
    void showVideo(String url);
    void onPauseNativeVideo();
    void setH5VideoWatchingListener(H5VideoWatchingListener h5VideoWatchingListener);
}
