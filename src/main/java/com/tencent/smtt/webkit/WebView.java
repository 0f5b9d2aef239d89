/*
 * Acts as the UI-thread front end of a page view. It checks that it is built on the main thread,
 * then creates a CallbackProxy, a ViewManager and a WebViewCore, and turns most public calls into
 * numbered messages for the core or its WebRendering. Key, touch and trackball input goes to the
 * gesture recognizer, to the renderer, or to the TagGroup text editor, while the FolderBuckets
 * singleton shows and hides the soft keyboard. Several text-editing calls block the caller, up to
 * a timeout, on the message they send. Static sets track live and detached instances, and destroy
 * or exit tears down the core, which many methods then dereference without a null check.
 */
package com.tencent.smtt.webkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.tencent.smtt.core.impl.bean.FolderCallback;
import com.tencent.smtt.core.inf.BeanFactory;
import com.tencent.smtt.input.FolderBuckets;
import com.tencent.smtt.input.FolderCluster;
import com.tencent.smtt.input.TagGroup;
import com.tencent.smtt.input.WebTextInputConnection;
import com.tencent.smtt.graphics.UILayer;
import com.tencent.smtt.opengl.X5GLSurfaceView;
import com.tencent.smtt.util.DebugLogger;
import com.tencent.smtt.util.HardwareUtil;
import com.tencent.smtt.util.MttTimingLog;
import com.tencent.smtt.util.SnapshotCallback;
import com.tencent.smtt.util.tbus.JNIBundle;
import com.tencent.smtt.util.tbus.JNIBus;
import com.tencent.smtt.webkit.glvideo.GLVideoView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements BeanFactory by passing addImplementations and queryInterface to mBeanFactory, which
 * the constructor seeds with the WebViewCallback before anything else is built.
 */
public class WebView implements BeanFactory
{

    /**
     * Set by the first init() call in the process, and used there as the signal to run one-time
     * static setup (logger, CPU feature detection) only once.
     */
    public static Thread mUiThread = null;
    /**
     * Holds the same string that setWebViewDispStatus writes out as a literal when it posts
     * display-status changes on the JNIBus.
     */
    public static String BROWSER_SWITCH_MSG = "com.tencent.mediaCapture.browser.web";
    static final int CANCEL_LONGPRESS_CHECKING = 150;
    static final int CLEAR_TEXT_ENTRY = 111;
    static final int CONTENTS_SIZE_CHANGED = 170;
    static final int CREATE_GL_VIDEO_VIEW = 181;
    static final int CREATE_UI_LAYER = 180;
    static final int CURRENT_PAGE_NOT_SCALABLE = 161;
    static final int DELETE_GL_VIDEO_LAYER = 182;
    static final int DID_FIRST_LAYOUT = 133;
    private static final int DO_PRUNE = 301;
    private static final boolean DO_PRUNE_THRESOLD_MEM = true;
    static final int HIDE_FULLSCREEN = 121;
    static final int HIDE_FULLSCREEN_AND_UPDATE_PLUGIN = 122;
    static final String IMTAG = "InputMethod";
    static final int INVAL_RECT_MSG_ID = 117;
    private static final String KTAG = "KeyEvent";
    /**
     * Holds views that have been detached from their window, in the order they were detached, most
     * recent last; both attach and detach change it while synchronized on the list itself.
     */
    private static LinkedList sViewCoreList = new LinkedList();

    public WebView(WebViewCallback webviewcallback)
    {
        this(webviewcallback, true);
    }

    /**
     * Main constructor that every other constructor reaches. The order matters: the callback is
     * registered, init() builds the gesture recognizer, settings are attached, and only then are
     * the proxy, view manager and core created, because the core and the visibility update that
     * follows both need a live callback and proxy.
     */
    public WebView(WebViewCallback webviewcallback, X5GLSurfaceView x5glsurfaceview, boolean flag, boolean flag1, WebSettings websettings)
    {
        if(webviewcallback == null)
            throw new RuntimeException("Init Error !");
        // Creation is allowed only on the main looper's thread; any other thread gets a
        // RuntimeException before any state is touched.
        if(Thread.currentThread() != Looper.getMainLooper().getThread())
            throw new RuntimeException("Creating WebView in another thread(not main thread)!");
        mWebViewCallback = webviewcallback;
        mGLSurfaceView = x5glsurfaceview;
        // The view joins the static instance set before its core exists, so exit() can reach it
        // even if a later step in this constructor throws.
        mBeanFactory.addImplementations(mWebViewCallback);
        instanceSet.add(this);
        init();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager)ContextHolder.getInstance().getContext().getSystemService("window")).getDefaultDisplay().getMetrics(displaymetrics);
        // Derives a negative fling deceleration from screen density. For density 2.0 the dpi term
        // is 320, and with a scroll friction of 0.015 the result is -386.0878 × 320 × 0.015 ≈
        // -1853.2, stored as -1853.
        mFlingAcceleration = (int)(-386.0878F * (displaymetrics.density * 160.0F) * ViewConfiguration.getScrollFriction() * 1.0F);
        if(websettings != null)
            websettings.attach(webviewcallback.getContext(), this);
        mCallbackProxy = new CallbackProxy(webviewcallback.getContext(), this);
        mViewManager = new ViewManager(this);
        mWebViewCore = new WebViewCore(webviewcallback.getContext(), this, mCallbackProxy, null, x5glsurfaceview, flag1);
        mDatabase = WebViewDatabase.getInstance(webviewcallback.getContext());
        // FolderBuckets is a process-wide singleton, so every new view installs its own
        // SoftKeyboardCallback on the same keyboard object.
        mX5SoftKeyboard = FolderBuckets.getInstance();
        mX5SoftKeyboard.setCallback(mX5SoftKeyboardCallback);
        ContextHolder.getInstance().getContext();
        // These are static fields, so the most recently constructed view sets the window size that
        // loadUrl later sends to every core.
        mWindowWidth = displaymetrics.widthPixels;
        mWindowHeight = displaymetrics.heightPixels;
        // The core exists by this point, so the initial visibility flag either pauses and hides
        // the renderer or resumes and shows it right away.
        onVisibilityChanged(flag);
        Resources resources = ContextHolder.getInstance().getContext().getResources();
        // Scrollbar margin and width come from resources and reach the renderer as message 241;
        // nothing is sent if there is no renderer yet.
        setScrollBarMarginAndWidth(resources.getDimensionPixelOffset(ResID.scrollbar_margin), resources.getDimensionPixelOffset(ResID.scrollbar_width));
        // Replaces the 400 × 756 field defaults with the host view's real size; onSizeChanged
        // keeps the values current afterwards.
        mWidth = webviewcallback.getViewWidth();
        mHeight = webviewcallback.getViewHeight();
        // Static extra height for the input method, scaled from 44 density-independent units; for
        // density 1.5 this is 66 pixels, shared by all instances.
        mInputMethodExternHeight = (int)(44 * displaymetrics.density);
    }

    public WebView(WebViewCallback webviewcallback, boolean flag)
    {
        this(webviewcallback, flag, false);
    }

    public WebView(WebViewCallback webviewcallback, boolean flag, boolean flag1)
    {
        this(webviewcallback, false, flag, flag1, null);
    }

    public WebView(WebViewCallback webviewcallback, boolean flag, boolean flag1, boolean flag2)
    {
        this(webviewcallback, flag, flag1, flag2, null);
    }

    public WebView(WebViewCallback webviewcallback, boolean flag, boolean flag1, boolean flag2, WebSettings websettings)
    {
        // When the first flag is true, the GL surface is taken from the callback view's tag, so
        // that tag must hold an X5GLSurfaceView or the cast throws.
        this(webviewcallback, flag ? (X5GLSurfaceView)webviewcallback.getView().getTag() : null, flag1, flag2, websettings);
    }

    /**
     * Maps a digit character to the Android key code for that digit, since KEYCODE_0..KEYCODE_9
     * are 7..16. For example '3' gives 3 + 7 = 10. Any other character gives 0 (KEYCODE_UNKNOWN),
     * which simulateKeyEvent then sends as is.
     */
    private static int findKeyCode(char c)
    {
        if(c >= '0' && c <= '9')
            return (c - 48) + 7;
        else
            return 0;
    }

    /**
     * Clamps a start offset i so that a span of length j stays inside length k. If the span is
     * wider than k the result is 0; a negative start becomes 0; otherwise an overflowing start is
     * pulled back. For example i=50, j=30, k=60 gives 60-30=30.
     */
    private static int pinLoc(int i, int j, int k)
    {
        if(k < j)
            i = 0;
        else
        if(i < 0)
            i = 0;
        else
        if(i + j > k)
            i = k - j;
        return i;
    }

    public static Bitmap createBitmapNatively(int i, int j, android.graphics.Bitmap.Config config, boolean flag)
    {
        return WebRendering.nativeCreateNonEmptyBitmap(i, j, config, flag);
    }

    /**
     * Tears down the core once. mWebViewCore is nulled before destroy() runs, so a second call
     * skips the whole block, and code that reads it through the synchronized getWebViewCore sees
     * either the live core or null.
     */
    private void destroyWebViewRes()
    {
        clearTextEntry();
        if(mWebViewCore != null) {
        	// Locks the same monitor as getWebViewCore and setScroll, so the swap to null cannot
        	// interleave with those synchronized readers.
        	synchronized (this) {
				WebViewCore webviewcore = mWebViewCore;
				mWebViewCore = null;
				webviewcore.destroy();
			}
            mWebkitGestureRecognizer.cancelLongPress();
            mCallbackProxy.setWebViewClient(null);
            mCallbackProxy.setWebChromeClient(null);
            mCallbackProxy.setWebBackForwardListClient(null);
            mCallbackProxy.setDownloadListener(null);
            setSelectListener(null);
            setListBoxListener(null);
            setWebkitGestureListener(null);
            // Client listeners are cleared and the proxy is told to block messages before its
            // queue is flushed, so nothing queued can reach a client after teardown.
            mCallbackProxy.setBlockingMessages(true);
            mPrivateHandler.removeCallbacksAndMessages(null);
            mCallbackProxy.removeCallbacksAndMessages(null);
            // Wakes any thread waiting on the CallbackProxy monitor; notify() needs that monitor
            // held, which is why it is wrapped in synchronized.
            synchronized(mCallbackProxy) {
                mCallbackProxy.notify();
            }
        }
    }

    /**
     * Records how long the first layout took since startTime; a negative startTime skips the
     * measurement.
     */
    private void didFirstLayout()
    {
        if(startTime >= 0L)
            firstLayoutTime = System.currentTimeMillis() - startTime;
    }

    public static void disablePlatformNotifications()
    {
        Network.disablePlatformNotifications();
    }

    /**
     * Shows the soft keyboard for the focused field unless a long press on a text field is in
     * progress. The text editor is built or refreshed from the selection data before the keyboard
     * is shown, because the editor decides whether the keyboard must be forced.
     */
    final void displaySoftKeyboard(boolean flag, WebViewCore.TextSelectionData textselectiondata)
    {
        if(isTextFieldInLongPressStatus)
            return;
        FolderBuckets folderbuckets = FolderBuckets.getInstance();
        // The global-layout listener is added at most once per view, guarded by mMoniterKeyboard,
        // so repeated keyboard requests do not stack listeners on the view tree.
        if(!mMoniterKeyboard && mWebViewCallback != null)
        {
            mMoniterKeyboard = true;
            final View v = mWebViewCallback.getView();
            if(v != null)
                v.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this,v,folderbuckets));
        }
        boolean flag1 = false;
        buildQBWebTextEditorIfNeed(textselectiondata);
        // Without an editor the keyboard is shown unforced.
        if(mX5WebTextEditor != null)
            flag1 = mX5WebTextEditor.isKeyboardForced();
        mX5SoftKeyboard.prepare(mWebViewCallback.getContext());
        mX5SoftKeyboard.show(mWebViewCallback.getView(), flag1);
        mWebViewCallback.onSoftKeyBoardShow();
    }

    public static void enablePlatformNotifications()
    {
        Network.enablePlatformNotifications();
    }

    /**
     * Destroys every live view and then flushes cookies. It works on an array copy of the
     * synchronized set, so the loop never iterates the live set; the set is then cleared in one
     * step.
     */
    public static final void exit()
    {
        WebView awebview[] = (WebView[])instanceSet.toArray(new WebView[0]);
        for(int i = 0; i < awebview.length; i++)
        {
            WebView webview = awebview[i];
            if(webview != null)
                webview.destroyWebViewRes();
            
        }
        
        instanceSet.clear();
        // Cookies are synced only after every core has been destroyed, so writes made during
        // teardown are included.
        SMTTCookieManager.getInstance().syncImmediately();
    }

    public static final void forceSyncCookie()
    {
        SMTTCookieManager.getInstance().syncImmediately();
    }

    public static boolean getCmpType()
    {
        return mIsHardwarRender;
    }

    public static Set getInstanceSet()
    {
        return instanceSet;
    }

    @Deprecated
    public static synchronized PluginList getPluginList()
    {
        return new PluginList();
    }

    /**
     * Recreates the list if it was ever set to null. Callers that lock on the returned list share
     * a monitor with onAttachedToWindow and onDetachedFromWindow.
     */
    public static synchronized LinkedList getViewCoreList()
    {
        if(sViewCoreList == null)
            sViewCoreList = new LinkedList();
        return sViewCoreList;
    }

    /**
     * The first instance in the process records the UI thread and runs one-time native setup with
     * the JIT decision; every instance gets its own gesture recognizer and UI-layer table.
     */
    private void init()
    {
        if(mUiThread == null)
        {
            mUiThread = Thread.currentThread();
            DebugLogger.initialize();
            WebViewCore.nativeDetectArmCpuHasVfpFeature(isEnableJit());
        }
        mWebkitGestureRecognizer = new WebkitGestureRecognizer(mWebViewCallback.getContext(), mWebkitGestureRecognizerListener);
        // One slot per UILayer.LayerType constant; getUILayer indexes it by ordinal, so the array
        // length must track the enum.
        mUILayers = new UILayer[UILayer.LayerType.values().length];
    }

    /**
     * Returns false when the device's manufacturer and model, compared case-insensitively, match a
     * row of sJitBlackList, and true when the loop runs past the last row. Column 0 is matched
     * against Build.MANUFACTURER and column 1 against Build.MODEL.
     */
    private boolean isEnableJit()
    {
        boolean flag = false;
        String s = Build.MODEL;
        String s1 = Build.MANUFACTURER;
        int i = 0;
        do
        {
            if(i >= sJitBlackList.length)
                flag = true;
            else
            if(!sJitBlackList[i][1].equalsIgnoreCase(s) || !sJitBlackList[i][0].equalsIgnoreCase(s1))
            {
                i++;
                continue;
            }
            return flag;
        } while(true);
    }

    /**
     * Reports every navigation key as unhandled.
     */
    final boolean navHandledKey(int i, int j, boolean flag, long l)
    {
        return false;
    }

    private void onPauseVideo()
    {
        HTML5VideoViewProxy.getInstance(mWebViewCore, 0).pause();
    }

    private void onResumeVideo()
    {
        HTML5VideoViewProxy.getInstance(mWebViewCore, 0).resume();
    }

    private void overrideLoading(String s)
    {
        mCallbackProxy.uiOverrideUrlLoading(s);
    }

    /**
     * Runs before data or POST loads: asks the core to preload and drops the renderer's cached
     * frame bitmap. It does nothing while the core or its renderer is missing.
     */
    private void preLoad()
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
        {
            mWebViewCore.preLoad();
            mWebViewCore.mWebRendering.clearFrameBitmap();
        }
    }

    public static void setCmpType(int i)
    {
        mCmpTypeByUser = i;
    }

    /**
     * Sends margin i and width j to the renderer as message 241, or does nothing when no renderer
     * exists.
     */
    private void setScrollBarMarginAndWidth(int i, int j)
    {
        WebRendering webrendering = getRenderer();
        if(webrendering != null)
            webrendering.sendMessage(241, i, j);
    }

    public static void setUIFullScreenFlag(boolean flag)
    {
        mUIFullScreenFlag = flag;
    }

    /**
     * A user setting of 2 forces true. The default -1 asks HardwareUtil and caches the answer in
     * mIsHardwarRender, which getCmpType returns. Any other value yields false and leaves the
     * cached flag alone.
     */
    public static boolean supportsHardwareAccel(Context context)
    {
        boolean flag;
        if(mCmpTypeByUser == 2)
            flag = true;
        else
        if(mCmpTypeByUser == -1)
        {
            flag = HardwareUtil.isHardwareAccelSupported(context);
            mIsHardwarRender = flag;
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Applies only the start and end from the selection data to the editor, after ending any
     * composing state.
     */
    private void updateTextSelectionFromMessage(int i, int j, WebViewCore.TextSelectionData textselectiondata)
    {
        if(mX5WebTextEditor != null)
        {
            mX5WebTextEditor.setComposing(false);
            mX5WebTextEditor.setSelection(textselectiondata.mStart, textselectiondata.mEnd);
        }
    }

    void HideListBox()
    {
        if(mListBoxListener != null)
            mListBoxListener.HideListBox();
    }

    /**
     * Returns the content layer's Surface only when the view is a GLVideoView whose content layer
     * exists; in every other case it returns null.
     */
    public Surface acquireContentSurface(SurfaceView surfaceview)
    {
        Log.i("[layer]", "J WebView.acquireContentSurface()");
        Surface obj = null;
        if(surfaceview != null && (surfaceview instanceof GLVideoView))
        {
            Surface surface = null;
            if(((GLVideoView)surfaceview).mContentLayer != null)
                surface = ((GLVideoView)surfaceview).mContentLayer.getSurface();
            obj = surface;
        }
        return obj;
    }

    /**
     * Same pattern as acquireContentSurface, but for the video layer.
     */
    public Surface acquireVideoSurface(SurfaceView surfaceview)
    {
        Log.i("[layer]", "J WebView.acquireVideoSurface()");
        Surface obj = null;
        if(surfaceview != null && (surfaceview instanceof GLVideoView))
        {
            Surface surface = null;
            if(((GLVideoView)surfaceview).mVideoLayer != null)
                surface = ((GLVideoView)surfaceview).mVideoLayer.getSurface();
            obj = surface;
        }
        return obj;
    }

    public void acquireWakeLock()
    {
        mWebViewCallback.acquireWakeLock();
    }

    /**
     * Child views are always told they are ready to draw, but the flash view is handed to the
     * callback only if at least one of the three flags is set.
     */
    public void addFlashView(View view, android.view.ViewGroup.LayoutParams layoutparams, boolean flag, boolean flag1, boolean flag2)
    {
        Log.d("PluginTag", "J WebView::addFlashView");
        mViewManager.postReadyToDrawAll();
        if(flag || flag1 || flag2)
            mWebViewCallback.addFlashView(view, layoutparams);
    }

    public void addImplementations(Object... aobj)
    {
        mBeanFactory.addImplementations(aobj);
    }

    /**
     * Packs the object and its JavaScript name into JSInterfaceData and queues message 138; it is
     * a no-op once the core has been destroyed.
     */
    public void addJavascriptInterface(Object obj, String s)
    {
        if(mWebViewCore != null)
        {
            WebViewCore.JSInterfaceData jsinterfacedata = new WebViewCore.JSInterfaceData();
            jsinterfacedata.mObject = obj;
            jsinterfacedata.mInterfaceName = s;
            mWebViewCore.sendMessage(138, jsinterfacedata);
        }
    }

    public void addPackageName(String s)
    {
        mWebViewCore.sendMessage(185, s);
    }

    public void addPackageNames(Set set)
    {
        mWebViewCore.sendMessage(184, set);
    }

    public void addPluginCreatedView(View view)
    {
        mWebViewCallback.addPluginCreatedView(view);
    }

    /**
     * Returns null when the core is gone or the view is null; otherwise the core creates the child
     * view at the given position and size.
     */
    public ViewManager.ChildView addView(View view, int i, int j, int k, int l)
    {
        ViewManager.ChildView childview = null;
        if(getWebViewCore() != null && view != null)
            childview = getWebViewCore().addView(view, i, j, k, l);
        return childview;
    }

    /**
     * Reduces the frame's load type to 1 (BACK_FORWARD_LOAD_FROM_PAGECACHE), 2
     * (BACK_FORWARD_PREREAD) or 0 for any other value.
     */
    public int backForwardLoadType()
    {
        if(getWebViewCore().getBrowserFrame().getBackForwardLoadType() == 1)
            return 1;
        return getWebViewCore().getBrowserFrame().getBackForwardLoadType() != 2 ? 0 : 2;
    }

    /**
     * Creates the TagGroup editor lazily and, unless a composing span is active, reloads its text,
     * selection and input node type. Keeping an active composition prevents an in-progress IME
     * edit from being overwritten with stale page text.
     */
    public void buildQBWebTextEditorIfNeed(WebViewCore.TextSelectionData textselectiondata)
    {
        if(mX5WebTextEditor == null)
            mX5WebTextEditor = new TagGroup(this);
        int i = BaseInputConnection.getComposingSpanStart(mX5WebTextEditor.getEditable());
        int j = BaseInputConnection.getComposingSpanEnd(mX5WebTextEditor.getEditable());
        // getComposingSpanStart/End return -1 when no composing span exists, so the refresh runs
        // only when there is nothing being composed.
        if(i == -1 || j == -1)
        {
            String s;
            int ai[];
            int k;
            // Text comes from the given selection data, or else from the renderer's focused
            // candidate; without a core and without data it is null, which the log below reports
            // as length 0.
            if(mWebViewCore == null)
            {
                if(textselectiondata != null)
                    s = textselectiondata.mText;
                else
                    s = null;
            } else
            {
                if(textselectiondata != null)
                    s = textselectiondata.mText;
                else
                    s = mWebViewCore.getWebRendering().getFocusCandidateText();
            }
            // The selection follows the same priority as the text; with neither data nor core it
            // collapses to 0..0.
            ai = new int[2];
            if(textselectiondata != null)
            {
                ai[0] = textselectiondata.mStart;
                ai[1] = textselectiondata.mEnd;
            } else
            if(mWebViewCore != null)
                ai = mWebViewCore.getWebRendering().getFocusCandidateTextSelection();
            else
            {
                ai[0] = 0;
                ai[1] = 0;
            }
            Log.d("InputMethod", (new StringBuilder()).append("native text length:").append(s == null ? 0 : s.length()).toString());
            if(mX5WebTextEditor != null)
                mX5WebTextEditor.setText(s, ai[0], ai[1]);
            k = getInputNodeType();
            Log.d("InputMethod", (new StringBuilder()).append("native type:").append(k).toString());
            if(mX5WebTextEditor != null)
                mX5WebTextEditor.setInputNodeType(k);
            return;
        } else
        {
            return;
        }
    }

    /**
     * A pending clear makes going back impossible even while old entries remain; otherwise any
     * current index above 0 means there is an earlier entry.
     */
    public boolean canGoBack()
    {
        boolean flag = false;
        WebBackForwardList webbackforwardlist = mCallbackProxy.getBackForwardList();
        synchronized(webbackforwardlist)
        {
            if(!webbackforwardlist.getClearPending() && webbackforwardlist.getCurrentIndex() > 0)
                flag = true;
        }
        return flag;
    }

    /**
     * Checks a relative step against the list bounds. With current index 2 and size 5, a step of
     * -3 gives -1 and returns false, while a step of +2 gives 4 and returns true.
     */
    public boolean canGoBackOrForward(int i)
    {
        boolean flag = false;
        WebBackForwardList webbackforwardlist = mCallbackProxy.getBackForwardList();
        synchronized(webbackforwardlist)
        {
            if(!webbackforwardlist.getClearPending())
            {
                i += webbackforwardlist.getCurrentIndex();
                if(i >= 0 && i < webbackforwardlist.getSize())
                    flag = true;
            }
        }
        return flag;
    }

    /**
     * When the frame reports pre-read completed, forward is always allowed whatever the list says.
     * Otherwise forward needs no pending clear and a current index below size-1.
     */
    public boolean canGoForward()
    {
        boolean flag = true;
        if(mWebViewCore == null || mWebViewCore.getBrowserFrame() == null || !mWebViewCore.getBrowserFrame().nativeisPreReadCompleted())
        {
            WebBackForwardList webbackforwardlist = mCallbackProxy.getBackForwardList();
            synchronized(webbackforwardlist)
            {
                if(webbackforwardlist.getClearPending())
                    flag = false;
                else
                if(webbackforwardlist.getCurrentIndex() >= -1 + webbackforwardlist.getSize())
                    flag = false;
            }
        }
        return flag;
    }

    public void cancelTouchEvent()
    {
        if(mWebkitGestureRecognizer != null)
            mWebkitGestureRecognizer.reset();
    }

    /**
     * Paints the renderer's full contents into a new k × l RGB_565 bitmap and returns it.
     */
    public Bitmap captureBitmap(int i, int j, int k, int l, float f)
    {
        Bitmap bitmap = Bitmap.createBitmap(k, l, android.graphics.Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        mWebViewCore.mWebRendering.paintContents(canvas);
        return bitmap;
    }

    /**
     * Throttles magnifier captures: a new request goes out only when the point has moved more than
     * the selection listener's minimum offset on either axis since the last one. That listener
     * must already be set.
     */
    public void captureMagnifierBitmap(int i, int j, int k, int l, float f)
    {
        WebRendering webrendering = getRenderer();
        if(webrendering != null && (Math.abs(lastCaptureMagnifierBitmapPoint.x - i) > mSelectionListener.getSelectionMinMoveingOffset() || Math.abs(lastCaptureMagnifierBitmapPoint.y - j) > mSelectionListener.getSelectionMinMoveingOffset()))
        {
            lastCaptureMagnifierBitmapPoint.x = i;
            lastCaptureMagnifierBitmapPoint.y = j;
            // Earlier unprocessed capture requests are removed so only the latest point is
            // rendered.
            webrendering.removeMessages(231);
            Message message = Message.obtain(null, 231);
            message.getData().putInt("viewx", i);
            message.getData().putInt("viewy", j);
            message.getData().putInt("height", l);
            message.getData().putInt("width", k);
            message.getData().putFloat("scale", f);
            webrendering.sendMessage(message);
        }
    }

    public void checkX5ReadModeAvailable()
    {
        if(mWebViewCore != null)
            mWebViewCore.sendMessage(204);
    }

    /**
     * The boolean travels as arg1 (1 or 0) of message 111.
     */
    public void clearCache(boolean flag)
    {
        mWebViewCore.sendMessage(111, flag ? 1 : 0, 0);
    }

    public void clearFormData()
    {
    }

    /**
     * The back/forward list is marked as clear-pending first, so canGoBack and related checks
     * report false at once, before the core processes message 112.
     */
    public void clearHistory()
    {
        mCallbackProxy.getBackForwardList().setClearPending();
        mWebViewCore.sendMessage(112);
    }

    public void clearSelectionText()
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            mWebViewCore.mWebRendering.sendMsgToClearSelectionText();
    }

    public void clearSslPreferences()
    {
        mWebViewCore.sendMessage(150);
    }

    /**
     * Hides the keyboard only when in editing mode, and posts message 138 (ON_SELECTION_CANCEL) to
     * the private handler when a selection is active; mInSelectionMode itself is not reset here.
     */
    public void clearTextEntry()
    {
        if(isEditingMode())
            hideSoftKeyboard();
        if(mInSelectionMode)
            Message.obtain(mPrivateHandler, 138).sendToTarget();
    }

    /**
     * Lets displaySoftKeyboard show the keyboard again and tells the renderer to leave the
     * long-press state.
     */
    public void clearTextFieldLongPressStatus()
    {
        isTextFieldInLongPressStatus = false;
        mWebViewCore.mWebRendering.sendMessage(312);
    }

    /**
     * Commits the given text as the final composition, blocking the caller for up to one second on
     * the message.
     */
    public void confirmComposing(String s)
    {
    	//处理commit结束输入
    	if (mX5WebTextEditor != null) {
    		if(mWebViewCore != null)
    		{
    	        synchronized(mX5WebTextEditor)
    	        {
    	            // A locked editor skips the commit entirely, and the lock check is made while
    	            // synchronized on the editor.
    	            if(mX5WebTextEditor.isLocked())
    	                return;
    	        }
    			Message message = Message.obtain(null, 189, s);
    			synchronized(message)
    			{
    				mWebViewCore.sendMessage(message);
    				try
    				{
    					// Holding the message monitor before sending means a notify from the
    					// receiver cannot be missed; if none comes, the wait simply times out
    					// after 1000 ms.
    					message.wait(1000L);
    				}
    				catch(InterruptedException interruptedexception)
    				{
    					interruptedexception.printStackTrace();
    				}
    			}
    		}
		}
    }

    /**
     * The three content-to-view converters return 0, not a pass-through value, when no renderer
     * exists.
     */
    public int contentToViewDimemsion(int i)
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            return mWebViewCore.mWebRendering.contentToViewDimemsion(i);
        else
            return 0;
    }

    public int contentToViewX(int i)
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            return mWebViewCore.mWebRendering.contentToViewX(i);
        else
            return 0;
    }

    public int contentToViewY(int i)
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            return mWebViewCore.mWebRendering.contentToViewY(i);
        else
            return 0;
    }

    /**
     * Returns a clone, so callers can read or change it without affecting the live history.
     */
    public WebBackForwardList copyBackForwardList()
    {
        return mCallbackProxy.getBackForwardList().clone();
    }

    /**
     * Posts message 181 (CREATE_GL_VIDEO_VIEW) to the private handler with this view as the
     * payload.
     */
    public void createGLVideoView()
    {
        Log.d("PluginTag", "J WebView::createVideoTextureView");
        Message message = mPrivateHandler.obtainMessage(181);
        message.obj = this;
        message.sendToTarget();
    }

    /**
     * Makes sure an editor exists before cutting, since cut and paste may be invoked before any
     * keyboard has been shown.
     */
    public void cutText(CharSequence charsequence)
    {
        if(mX5WebTextEditor == null)
            buildQBWebTextEditorIfNeed(null);
        mX5WebTextEditor.cut(charsequence);
    }

    /**
     * Posts message 182 (DELETE_GL_VIDEO_LAYER) carrying the surface to remove.
     */
    public void deleteGLVideoLayer(SurfaceView surfaceview)
    {
        Log.d("PluginTag", "J WebView::deleteGLVideoLayer(GLSurfaceView glsurface)");
        Message message = mPrivateHandler.obtainMessage(182);
        message.obj = surfaceview;
        message.sendToTarget();
    }

    /**
     * Queues deletion of the range i..j; when the IME is in fullscreen mode, its extracted text is
     * refreshed right after queuing.
     */
    void deleteSelection(int i, int j)
    {
    	WebViewCore.TextSelectionData textselectiondata = new WebViewCore.TextSelectionData(i, j, null);
        if(mWebViewCore != null)
        {
            mWebViewCore.sendMessage(122, 0, 0, textselectiondata);
            if(FolderBuckets.getInstance().isFullscreenMode())
                updateExtractedText();
        }
    }

    /**
     * Sends the surrounding-text replacement and waits up to one second. It then reads the new
     * range back from the same ReplaceTextData and applies it to the editor as a plain,
     * non-composing selection.
     */
    public void deleteSurroundingSelection(int i, int j, String s, int k, int l)
    {
    	WebViewCore.ReplaceTextData replacetextdata = new WebViewCore.ReplaceTextData();
        replacetextdata.mReplace = s;
        replacetextdata.mNewStart = k;
        replacetextdata.mNewEnd = l;
        replacetextdata.mTextGeneration = 0;
        Message message = Message.obtain(null, 121, i, j, replacetextdata);
        synchronized(message)
        {
            mWebViewCore.sendMessage(message);
            try
            {
                message.wait(1000L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }
        // The range is taken from replacetextdata after the wait, so any values written there
        // during processing are the ones applied.
        WebViewCore.TextSelectionData textselectiondata1 = new WebViewCore.TextSelectionData(replacetextdata.mNewStart, replacetextdata.mNewEnd, null);
        buildQBWebTextEditorIfNeed(null);
        int i1 = message.arg1;
        int j1 = message.arg2;
        if(mX5WebTextEditor != null)
        {
            mX5WebTextEditor.setComposing(false);
            mX5WebTextEditor.setSelection(textselectiondata1.mStart, textselectiondata1.mEnd);
        }
    }

    /**
     * Public teardown: leaves the instance set, syncs cookies, frees the core and drops any queued
     * message 130 (the value of SHOW_FLASH).
     */
    public void destroy()
    {
        instanceSet.remove((this));
        SMTTCookieManager.getInstance().sync();
        destroyWebViewRes();
        if(mPrivateHandler.hasMessages(130))
            mPrivateHandler.removeMessages(130);
    }

    public void destroyChildView(ViewManager.ChildView childview)
    {
        if(getWebViewCore() != null && childview != null)
            getWebViewCore().destroyView(childview);
    }

    public void didFirstLayout(boolean flag)
    {
    }

    public void disableRefresh()
    {
    }

    /**
     * Only logs down (0) and up (1) actions and always returns false, so the host view's default
     * dispatch continues.
     */
    public boolean dispatchKeyEvent(KeyEvent keyevent)
    {
        if(keyevent.getAction() == 0)
            Log.d("KeyEvent", "J WebView Action Down");
        else
        if(keyevent.getAction() == 1)
            Log.d("KeyEvent", "J WebView Action Up");
        return false;
    }

    public void documentAsText(Message message)
    {
        mWebViewCore.sendMessage(161, message);
    }

    public void documentHasImages(Message message)
    {
        // A null result message is ignored rather than queued.
        if(message != null)
            mWebViewCore.sendMessage(120, message);
    }

    public void drawPage(Canvas canvas)
    {
        drawPage(canvas, null, true, true);
    }

    /**
     * Draws the renderer bitmap. In editing mode without a fullscreen IME, the canvas is first
     * shifted up by the editor's vertical scroll offset; onTouchEvent shifts touches down by the
     * same amount, so drawn and touched positions agree.
     */
    public void drawPage(Canvas canvas, Paint paint, boolean flag, boolean flag1)
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            if(!isEditingMode() || FolderBuckets.getInstance().isFullscreenMode())
            {
                mWebViewCore.mWebRendering.drawBitmap(canvas, paint, flag, flag1);
            } else
            {
                int i = 0;
                if(mX5WebTextEditor != null)
                    i = mX5WebTextEditor.getScrollOffsetY();
                // save/restore keeps the translation from leaking into later drawing on the same
                // canvas.
                canvas.save();
                canvas.translate(0.0F, -i);
                mWebViewCore.mWebRendering.drawBitmap(canvas, paint, flag, flag1);
                canvas.restore();
            }
    }

    public void dumpDomTree(boolean flag)
    {
        mWebViewCore.sendMessage(170, flag ? 1 : 0, 0);
    }

    public void dumpRenderTree(boolean flag)
    {
        mWebViewCore.sendMessage(171, flag ? 1 : 0, 0);
    }

    public void dumpV8Counters()
    {
        mWebViewCore.sendMessage(173);
    }

    /**
     * Enters selection at the point recorded by the last onLongPress, and disables long-press
     * detection while selecting; leaveSelectionMode turns it back on.
     */
    public void enterSelectionMode(boolean flag)
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
        {
            mInSelectionMode = true;
            setIsLongpressEnabled(false);
            mWebViewCore.mWebRendering.sendMsgToIntoSelectionMode(longPressPoint, flag, false);
        }
    }

    /**
     * Starts selection at the last touch point stored by onTouchEvent, with both flags true.
     */
    public void enterSelectionModeByInputMethod()
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
        {
            mInSelectionMode = true;
            mWebViewCore.mWebRendering.sendMsgToIntoSelectionMode(mSimulatedPoint, true, true);
        }
    }

    public void executeScript(String s, boolean flag)
    {
        mWebViewCore.executeScript(s, flag);
    }

    /**
     * Wraps the script in the "sandbox.js" asset template by replacing ${script} and ${extid}. If
     * the asset cannot be read, getFromAssets returns an empty string, and that empty text is what
     * gets executed.
     */
    public void executeScriptWithinSandbox(String s, String s1, boolean flag)
    {
        String s2 = getFromAssets("sandbox.js");
        executeScript(s2.replace("${script}", s).replace("${extid}", s1), flag);
    }

    public void exitEditingMode()
    {
        mX5WebTextEditor = null;
    }

    /**
     * Ends plugin fullscreen before dismissing the holder, and clears it so inFullScreenMode
     * reports false afterwards.
     */
    public void exitPluginFullScreenHolder()
    {
        if(mFullScreenHolder != null)
        {
            pluginExitFullScreen();
            mFullScreenHolder.dismiss();
            mFullScreenHolder = null;
        }
    }

    public void externalRepresentation(Message message)
    {
        mWebViewCore.sendMessage(160, message);
    }

    /**
     * Falls back to destroy() during garbage collection; super.finalize() runs even if destroy
     * throws.
     */
    @Override
    protected void finalize()
        throws Throwable
    {
        try
        {
            destroy();
        }
        finally
        {
            super.finalize();
        }
    }

    /**
     * Like confirmComposing, but with no lock check and a shorter 100 ms wait.
     */
    public void finishComposing()
    {
    	if (mX5WebTextEditor != null) {
    		if(mWebViewCore != null)
    		{
    			Message message = Message.obtain(null, 190);
    			synchronized(message)
    			{
    				mWebViewCore.sendMessage(message);
    				try
    				{
    					message.wait(100L);
    				}
    				catch(InterruptedException interruptedexception)
    				{
    					interruptedexception.printStackTrace();
    				}
    			}
    		}
		}
    }

    public void freeMemory()
    {
        mWebViewCore.sendMessage(145);
    }

    public int getAbsoluteEndY()
    {
        return mWebViewCallback.getAbsoluteEndY();
    }

    public int getBackgroundColor()
    {
        return mBackgroundColor;
    }

    public WebViewCallback getCallbackView()
    {
        return mWebViewCallback;
    }

    public void getCaptureBitmap(Bitmap bitmap, int i, int j, int k, int l)
    {
        bitmap.eraseColor(-1);
        Canvas canvas = new Canvas(bitmap);
        mWebViewCore.mWebRendering.paintContents(canvas);
    }

    public Bitmap getCaptureMagnigierBitmap()
    {
        return magnifierBitmap;
    }

    public SslCertificate getCertificate()
    {
        return mCertificate;
    }

    public Compositor getCompositor()
    {
        return mCompositor;
    }

    public int getContentHeight()
    {
        // Content sizes are stored in content units and converted through the renderer; with no
        // renderer the result is 0.
        WebRendering webrendering = getRenderer();
        if(webrendering == null)
            return 0;
        else
            return webrendering.contentToViewDimemsion(mContentHeight);
    }

    public float getContentToViewHeight()
    {
        if(mWebViewCore.mWebRendering != null)
            return mWebViewCore.mWebRendering.GetContentToViewHeight();
        else
            return 0.0F;
    }

    public float getContentToViewWidth()
    {
        if(mWebViewCore.mWebRendering != null)
            return mWebViewCore.mWebRendering.GetContentToViewWidth();
        else
            return 0.0F;
    }

    public int getContentWidth()
    {
        WebRendering webrendering = getRenderer();
        if(webrendering == null)
            return 0;
        else
            return webrendering.contentToViewDimemsion(mContentWidth);
    }

    public Context getContext()
    {
        return mCallbackProxy.getContext();
    }

    public int getCurrentHistoryItemIndex()
    {
        return mCallbackProxy.getBackForwardList().getCurrentIndex();
    }

    public int getEmbTitleBarHeight()
    {
        return mEmbTitleBarHeight;
    }

    /**
     * Opens the icon database under the app's databases directory on every call, then returns the
     * favicon of the current history item, or null when there is none.
     */
    public Bitmap getFavicon()
    {
        String s = (new StringBuilder()).append("/data/data/").append(ContextHolder.getInstance().getContext().getPackageName()).append("/databases").toString();
        WebIconDatabase.getInstance().open(s);
        WebHistoryItem webhistoryitem = mCallbackProxy.getBackForwardList().getCurrentItem();
        if(webhistoryitem != null)
            return webhistoryitem.getFavicon();
        else
            return null;
    }

    public int getFlingAcceleration()
    {
        return mFlingAcceleration;
    }

    public String getFocusCandidateText()
    {
        WebRendering webrendering = mWebViewCore.getWebRendering();
        if(webrendering == null)
            return null;
        else
            return webrendering.nativeFocusCandidateText();
    }

    /**
     * Any exception while reaching the native frame, including a missing core or frame, yields 0.
     */
    public int getFrame()
    {
        int i = 0;
        try
        {
            i = mWebViewCore.getBrowserFrame().mNativeFrame;
        }
        catch(Exception exception)
        {
        }
        return i;
    }

    /**
     * Reads a whole asset into a string using the platform default charset; on any failure it logs
     * the stack trace and returns an empty string.
     */
    public String getFromAssets(String s)
    {
        String s1 = "";
        try
        {
            InputStream inputstream = getContext().getAssets().open(s);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            getOutPutStream(bytearrayoutputstream, inputstream);
            s1 = bytearrayoutputstream.toString();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return s1;
    }

    /**
     * Takes an offset relative to the current entry, so 0 is the current item and -1 the previous
     * one.
     */
    public WebHistoryItem getHistoryItem(int i)
    {
        int j = i + mCallbackProxy.getBackForwardList().getCurrentIndex();
        return mCallbackProxy.getBackForwardList().getItemAtIndex(j);
    }

    public String getHistoryPageTitle(int i)
    {
        int j = mCallbackProxy.getBackForwardList().getCurrentIndex();
        WebHistoryItem webhistoryitem = mCallbackProxy.getBackForwardList().getItemAtIndex(j + i);
        if(webhistoryitem != null)
            return webhistoryitem.getTitle();
        else
            return null;
    }

    public String[] getHttpAuthUsernamePassword(String s, String s1)
    {
        return mDatabase.getHttpAuthUsernamePassword(s, s1);
    }

    public int getInputMethodViewTop()
    {
        return mInputMethodViewTop;
    }

    public String getInputNodeText()
    {
        return mWebViewCore.mWebRendering.getInputNodeText();
    }

    public int getInputNodeType()
    {
        return mWebViewCore.mWebRendering.getInputNodeType();
    }

    public ListBoxInterface getListBoxListener()
    {
        return mListBoxListener;
    }

    public Point getLongPressPoint()
    {
        return longPressPoint;
    }

    public int getOrientation()
    {
        return mOrientation;
    }

    public String getOriginalUrl()
    {
        WebHistoryItem webhistoryitem = mCallbackProxy.getBackForwardList().getCurrentItem();
        if(webhistoryitem != null)
            return webhistoryitem.getOriginalUrl();
        else
            return null;
    }

    /**
     * Copies the stream into the byte buffer and closes both streams when the copy finishes. An
     * IOException while copying ends the copy silently, and the caller gets whatever was written
     * so far.
     */
    public void getOutPutStream(ByteArrayOutputStream bytearrayoutputstream, InputStream inputstream)
    {
        byte abyte0[];
        try
        {
            // a zero-length buffer would make read() return 0 forever
            abyte0 = new byte[Math.max(inputstream.available(), 1024)];
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            return;
        }
        try
        {
            int j;
            // read returns -1 only at end of stream; each chunk writes just the j bytes actually
            // read.
            while((j = inputstream.read(abyte0)) != -1)
                bytearrayoutputstream.write(abyte0, 0, j);
            bytearrayoutputstream.close();
            inputstream.close();
        }
        catch(IOException ioexception1)
        {
        }
    }

    public int getProgress()
    {
        return mCallbackProxy.getProgress();
    }

    public WebRendering getRenderer()
    {
        if(mWebViewCore == null)
            return null;
        else
            return mWebViewCore.mWebRendering;
    }

    /**
     * The scroll getters share the monitor with setScroll, so a Point always pairs X and Y from
     * the same update.
     */
    public synchronized Point getScrollPosition()
    {
        return new Point(mScrollX, mScrollY);
    }

    public synchronized int getScrollX()
    {
        return mScrollX;
    }

    public synchronized int getScrollY()
    {
        return mScrollY;
    }

    public SelectionInterface getSelectionListener()
    {
        return mSelectionListener;
    }

    public String getSelectionText()
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            return mWebViewCore.mWebRendering.getSelectionData();
        else
            return null;
    }

    public WebSettings getSettings()
    {
        if(mWebViewCore != null)
            return mWebViewCore.getSettings();
        else
            return null;
    }

    public String getTitle()
    {
        WebHistoryItem webhistoryitem = mCallbackProxy.getBackForwardList().getCurrentItem();
        if(webhistoryitem != null)
            return webhistoryitem.getTitle();
        else
            return null;
    }

    public String getTouchIconUrl()
    {
        WebHistoryItem webhistoryitem = mCallbackProxy.getBackForwardList().getCurrentItem();
        if(webhistoryitem != null)
            return webhistoryitem.getTouchIconUrl();
        else
            return null;
    }

    /**
     * Returns null for layer types that have not been created yet.
     */
    public UILayer getUILayer(UILayer.LayerType layertype)
    {
        return mUILayers[layertype.ordinal()];
    }

    public String getUrl()
    {
        WebHistoryItem webhistoryitem = mCallbackProxy.getBackForwardList().getCurrentItem();
        if(webhistoryitem != null)
            return webhistoryitem.getUrl();
        else
            return null;
    }

    public View getView()
    {
        return mWebViewCallback.getView();
    }

    public WebBackForwardListClient getWebBackForwardListClient()
    {
        return mCallbackProxy.getWebBackForwardListClient();
    }

    public WebChromeClient getWebChromeClient()
    {
        return mCallbackProxy.getWebChromeClient();
    }

    public TagGroup getWebText()
    {
        if(mX5WebTextEditor == null)
            mX5WebTextEditor = new TagGroup(this);
        return mX5WebTextEditor;
    }

    public WebViewCallback getWebViewCallback()
    {
        return mWebViewCallback;
    }

    public WebViewClient getWebViewClient()
    {
        return mCallbackProxy.getWebViewClient();
    }

    public synchronized WebViewCore getWebViewCore()
    {
        return mWebViewCore;
    }

    public int getWebViewDispStatus()
    {
        return mWebViewDispStatus;
    }

    public void goBack()
    {
        goBackOrForward(-1);
    }

    /**
     * A zero step does nothing. Otherwise the step is marked as a back/forward navigation, any
     * text entry is cleared, and the relative step goes to the core as arg1 of message 106.
     */
    public void goBackOrForward(int i)
    {
        if(i != 0)
        {
            isStatBackOrForward = true;
            clearTextEntry();
            if(mWebViewCore != null)
                mWebViewCore.sendMessage(106, i, 0);
        }
    }

    public void goForward()
    {
        goBackOrForward(1);
    }

    /**
     * Edits the focused field from a hardware key through the TagGroup editor. It returns false
     * only for a delete-key release or an invalid selection, and true for everything else, handled
     * or not.
     */
    public boolean handleKeyEventByInputMethod(int i, KeyEvent keyevent)
    {
        boolean flag = true;
        mWebViewCore.mWebRendering.sendMsgToHideSmttCaret();
        // Key code 67 is KEYCODE_DEL. Only the press deletes; the release returns false straight
        // away.
        if(i == 67)
        {
            if(keyevent.getAction() == 1)
                return false;
            int ai[] = mX5WebTextEditor.getSelection();
            if(ai[0] < 0)
                return false;
            // A collapsed caret at position 0 has nothing before it to delete, so the key is
            // consumed without sending anything.
            if(ai[0] == 0 && ai[0] == ai[1])
                return flag;
            // A collapsed caret deletes the previous character: a selection [5,5] becomes the
            // range [4,5]; a non-empty selection is deleted as is.
            if(ai[0] == ai[1])
                ai[0] = ai[1] - 1;
            WebViewCore.ReplaceTextData replacetextdata = new WebViewCore.ReplaceTextData();
            replacetextdata.mNewStart = ai[0];
            replacetextdata.mNewEnd = ai[1];
            // The deletion is sent as message 122 and the caller waits up to one second before the
            // editor is refreshed from page text.
            Message message = Message.obtain(null, 122, 0, 0, replacetextdata);
            synchronized(message)
            {
                mWebViewCore.sendMessage(message);
                try
                {
                    message.wait(1000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            }
            buildQBWebTextEditorIfNeed(null);
            if(FolderBuckets.getInstance().isFullscreenMode())
                updateExtractedText();
        } else
        if(i >= 7 && i <= 16 && keyevent.getAction() == 0)
        {
            // Key codes 7..16 are the digit keys; on press, the key's Unicode character is
            // inserted into the editor.
            String s = String.valueOf((char)keyevent.getUnicodeChar());
            mX5WebTextEditor.insertText(s, 0, false);
            if(FolderBuckets.getInstance().isFullscreenMode())
                updateExtractedText();
        } else
        if(i == 21 && keyevent.getAction() == 0)
        {
            // Codes 21, 22, 20 and 19 are the D-pad directions; each press moves the editor caret
            // and always pushes new extracted text to the IME.
            mX5WebTextEditor.moveCursorLeft();
            updateExtractedText();
        } else
        if(i == 22 && keyevent.getAction() == 0)
        {
            mX5WebTextEditor.moveCursorRight();
            updateExtractedText();
        } else
        if(i == 20 && keyevent.getAction() == 0)
        {
            mX5WebTextEditor.moveCursorDown();
            updateExtractedText();
        } else
        if(i == 19 && keyevent.getAction() == 0)
        {
            mX5WebTextEditor.moveCursorUp();
            updateExtractedText();
        } else
        if(i == 66 || i == 0)
            hideSoftKeyboard();
        // Any handled key cancels an active selection and turns off the editor's select mode.
        if(mInSelectionMode)
        {
            Message.obtain(mPrivateHandler, 138).sendToTarget();
            if(mX5WebTextEditor != null)
                mX5WebTextEditor.setSelectMode(false);
        }
        return flag;
    }

    public void hideAllFlashView()
    {
        mViewManager.destroyAllChildrenViews();
    }

    /**
     * Only a showing keyboard is hidden, and the editor is dropped with it, which ends editing
     * mode. The renderer is invalidated on every call, and that needs a live core.
     */
    public void hideSoftKeyboard()
    {
        if(mX5SoftKeyboard.isShowing())
        {
            if(mX5WebTextEditor != null)
                mX5WebTextEditor.setKeyboardState(0);
            mX5SoftKeyboard.hide();
            mX5WebTextEditor = null;
        }
        mWebViewCore.mWebRendering.sendInvalidate(true);
    }

    public boolean inFullScreenMode()
    {
        return mFullScreenHolder != null;
    }

    public void invalidateContents()
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            mWebViewCore.mWebRendering.sendMsgToInvalidateContents();
    }

    /**
     * Editing mode needs both an editor and a visible keyboard, so dropping either one ends it.
     */
    public boolean isEditingMode()
    {
        return mX5WebTextEditor != null && FolderBuckets.getInstance().isShowing();
    }

    public boolean isEnableSetFont()
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            return mWebViewCore.mWebRendering.userSetFontable();
        else
            return false;
    }

    public boolean isPaused()
    {
        return mIsPaused;
    }

    public boolean isPreReadCompleted()
    {
        return mWebViewCore.getBrowserFrame().nativeisPreReadCompleted();
    }

    public void leaveSelectionMode()
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
        {
            mInSelectionMode = false;
            setIsLongpressEnabled(true);
            mWebViewCore.mWebRendering.sendMsgToLeaveSelectionMode();
        }
    }

    /**
     * Builds a data URL as data:<mime>;<encoding>,<data>, with the content left unescaped. For
     * example ("<p>x</p>", "text/html", "utf-8") becomes data:text/html;utf-8,<p>x</p>.
     */
    public void loadData(String s, String s1, String s2)
    {
        loadUrl((new StringBuilder()).append("data:").append(s1).append(";").append(s2).append(",").append(s).toString());
    }

    public void loadDataWithBaseURL(String s, String s1, String s2, String s3, String s4)
    {
        // A base URL starting with "data:" in any case falls back to loadData, which ignores the
        // base URL and the history URL.
        if(s != null && s.toLowerCase().startsWith("data:"))
        {
            loadData(s1, s2, s3);
        } else
        {
            preLoad();
            WebViewCore.BaseUrlData baseurldata = new WebViewCore.BaseUrlData();
            baseurldata.mBaseUrl = s;
            baseurldata.mData = s1;
            baseurldata.mMimeType = s2;
            baseurldata.mEncoding = s3;
            baseurldata.mHistoryUrl = s4;
            mWebViewCore.sendMessage(139, baseurldata);
            clearTextEntry();
        }
    }

    public void loadUrl(String s)
    {
        if(MttTimingLog.enableLog())
            MttTimingLog.log((new StringBuilder()).append("[t1-load-url][url=").append(s.hashCode()).append("]").toString());
        // Null and "about:blank" in any case are dropped without loading.
        if(s != null && !s.equalsIgnoreCase("about:blank"))
            loadUrl(s, null);
    }

    public void loadUrl(String s, Map map)
    {
        WebViewCore.GetUrlData geturldata = new WebViewCore.GetUrlData();
        geturldata.mUrl = s;
        geturldata.mExtraHeaders = map;
        if(mWebViewCore != null)
        {
            // The window rectangle (message 116) is queued before the load request (message 100),
            // so the core has the window size when the load starts.
            Rect rect = new Rect(0, 0, mWindowWidth, mWindowHeight);
            mWebViewCore.sendMessage(116, rect);
            mWebViewCore.sendMessage(100, geturldata);
        }
        clearTextEntry();
        // Loading a new URL cancels an active selection through the selection listener, which must
        // be set at that point.
        if(mInSelectionMode)
            mSelectionListener.onSelectCancel();
    }

    /**
     * Converts page coordinates to view coordinates by subtracting the current scroll; with scroll
     * (0, 300), the point (10, 500) maps to (10, 200).
     */
    public void mapPosFromWebView(Point point, Point point1)
    {
        point1.set(point.x - getScrollX(), point.y - getScrollY());
    }

    /**
     * Resumes and shows the renderer on reattachment. If the core was destroyed meanwhile, a new
     * one is built and told, through message 108, which history index to restore.
     */
    public void onAttachedToWindow()
    {
        // After a detach, the GL surface is asked to sync its validity with visibility before
        // drawing resumes.
        if(mWebViewCore != null && mIsDetached && mWebViewCore.mGLSurfaceView != null)
            mWebViewCore.mGLSurfaceView.needsSyncValidWithVisible();
        mIsDetached = false;
        synchronized(sViewCoreList)
        {
            if(mWebViewCore != null)
            {
                onResume();
                mWebViewCore.mWebRendering.setVisibility(true);
            } else
            {
                // The rebuilt core always gets false for the last constructor flag, whatever the
                // original construction used.
                mWebViewCore = new WebViewCore(mWebViewCallback.getContext(), this, mCallbackProxy, null, mGLSurfaceView, false);
                onResume();
                mWebViewCore.mWebRendering.setVisibility(true);
                mWebViewCore.sendMessage(108, mCallbackProxy.getBackForwardList().getCurrentIndex());
            }
            // The view is removed from the detached list once it is attached again.
            if(sViewCoreList.contains(this))
                sViewCoreList.remove(this);

        }
    }

    /**
     * Returns null when no editor exists, so the IME gets no connection. Otherwise the input type
     * and IME options come from the editor, and stale composing spans are removed so the new
     * connection starts clean.
     */
    public InputConnection onCreateInputConnection(EditorInfo editorinfo)
    {
        InputConnection inputconnection = null;
        editorinfo.actionLabel = null;
        editorinfo.label = null;
        TagGroup taggroup = mX5WebTextEditor;
        if(taggroup != null)
        {
            editorinfo.inputType = taggroup.getInputType();
            editorinfo.imeOptions = taggroup.getImeOptions();
            inputconnection = new WebTextInputConnection(mWebViewCallback.getView(), true, taggroup);
            if(taggroup.getEditable() != null)
                BaseInputConnection.removeComposingSpans(taggroup.getEditable());
            mX5WebTextEditor.setSelectMode(false);
        }
        return inputconnection;
    }

    /**
     * Clears text entry, detaches the renderer, pauses and hides it, and moves this view to the
     * tail of the detached list, so the list stays ordered by detach time without duplicates.
     */
    public void onDetachedFromWindow()
    {
        mIsDetached = true;
        clearTextEntry();
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            mWebViewCore.mWebRendering.detachFromWindow();
        synchronized(sViewCoreList)
        {
            if(mWebViewCore != null)
            {
                onPause();
                mWebViewCore.mWebRendering.setVisibility(false);
            }
            if(sViewCoreList.contains(this))
                sViewCoreList.remove(this);
            sViewCoreList.addLast(this);
        }
    }

    /**
     * Routes a key press. Returns false for system keys, keys the client overrides, and non-Enter
     * keys while the page focus is on a text field; otherwise returns true.
     */
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean flag = true;
        // When the client or the system takes the key, only the menu key (82) still closes the
        // keyboard in editing mode.
        if(!keyevent.isSystem() && !mCallbackProxy.uiOverrideKeyEvent(keyevent))
        {
            // In editing mode every key except Enter (66) goes to the editor, unless the editor's
            // input node type is 9, in which case the key falls through to the page.
            if(isEditingMode() && i != 66 && mX5WebTextEditor != null && mX5WebTextEditor.getInputNodeType() != 9)
            {
                handleKeyEventByInputMethod(i, keyevent);
            } else
            {
                // D-pad codes 19..23 become a (horizontal, vertical) step sent as message 60; for
                // example 21 (left) gives (-1, 0). Center (23) sends message 61 instead, and these
                // keys are still forwarded below as message 103.
                if(i >= 19 && i <= 23)
                {
                    int j = 0;
                    int k = 0;
                    WebRendering webrendering = getRenderer();
                    switch(i)
                    {
                    case 20: // '\024'
                        j = 1;
                        k = 0;
                        break;
                    case 21: // '\025'
                        j = 0;
                        k = -1;
                        break;
                    case 22: // '\026'
                        j = 0;
                        k = 1;
                        break;
                    case 23: // '\027'
                        if(webrendering != null)
                        {
                            webrendering.sendMessage(61);
                            j = 0;
                            k = 0;
                        }
                        break;
                    default:
                        j = 0;
                        k = 0;
                        break;
                    case 19: // '\023'
                        k = 0;
                        j = -1;
                        break;
                    }
                    if(j != 0 || k != 0)
                        if(webrendering != null)
                            webrendering.sendMessage(60, k, j);
                }
                
                WebRendering webrendering1 = getRenderer();
                if(webrendering1 != null)
                {
                    // With the page focus on a text field, only Enter is forwarded; other keys
                    // return false so the platform can handle them.
                    if(webrendering1.nativeFocusedOnTextFieldNode() && i != 66)
                        flag = false;
                    else
                        webrendering1.sendMessage(Message.obtain(null, 103, keyevent.getKeyCode(), keyevent.getUnicodeChar(), keyevent));
                }
            }
        } else
        {
            if(i == 82 && isEditingMode())
                hideSoftKeyboard();
            flag = false;
        }
        return flag;
    }

    /**
     * Back (4) while editing closes the keyboard and consumes the event before the IME sees it;
     * every other key returns false.
     */
    public boolean onKeyPreIme(int i, KeyEvent keyevent)
    {
        boolean flag = false;
        if(isEditingMode() && i == 4)
        {
            hideSoftKeyboard();
            flag = true;
        } else
        if(!keyevent.isSystem() && mCallbackProxy.uiOverrideKeyEvent(keyevent))
        {
        }
        return flag;
    }

    /**
     * Mirrors onKeyDown for releases, sending message 104. D-pad directions 19..22 return false,
     * while center (23) is forwarded.
     */
    public boolean onKeyUp(int i, KeyEvent keyevent)
    {
        boolean flag;
        if(keyevent.isSystem() || mCallbackProxy.uiOverrideKeyEvent(keyevent))
            flag = false;
        else
        if(isEditingMode() && i != 66 && mX5WebTextEditor != null && mX5WebTextEditor.getInputNodeType() != 9)
        {
            handleKeyEventByInputMethod(i, keyevent);
            flag = true;
        } else
        if(i >= 19 && i <= 22)
        {
            flag = false;
        } else
        {
            flag = true;
            WebRendering webrendering = getRenderer();
            if(webrendering != null)
            {
                if(webrendering.nativeFocusedOnTextFieldNode() && i != 66)
                    flag = false;
                else
                    webrendering.sendMessage(Message.obtain(null, 104, keyevent.getKeyCode(), keyevent.getUnicodeChar(), keyevent));
            }
        }
        return flag;
    }

    /**
     * Stores the press point for a later enterSelectionMode, then asks the renderer to handle the
     * long press; it always reports the gesture as consumed.
     */
    public boolean onLongPress(WebRendering.GestureData gesturedata)
    {
        longPressPoint.set(gesturedata.gesture.getX(), gesturedata.gesture.getY());
        Message message = Message.obtain(null, 243, 0, 0, null);
        if(mWebViewCore == null)
            Log.d("OnLongProess", "mWebViewCore is null");
        else
            mWebViewCore.mWebRendering.sendMessage(message);
        return true;
    }

    public boolean onLongPressForPlugin(Bundle bundle)
    {
        Message message = Message.obtain(null, 244, 0, 0, bundle);
        mWebViewCore.mWebRendering.sendMessage(message);
        return true;
    }

    /**
     * Pauses video and the renderer only while both exist, but the internal pause still runs.
     */
    public void onPause()
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
        {
            onPauseVideo();
            mWebViewCore.mWebRendering.pause();
        }
        onPauseInternal();
    }

    public void onPauseActiveDomObject()
    {
        if(mWebViewCore != null)
            mWebViewCore.sendMessage(201);
    }

    /**
     * Runs at most once per pause cycle because of mIsPaused; onResumeInternal clears the flag.
     */
    public void onPauseInternal()
    {
        if(!mIsPaused)
            if(mWebViewCore != null)
            {
                // Display status 0 is WEBVIEW_DISP_ST_IDLE; setWebViewDispStatus publishes it only
                // when it actually changes.
                setWebViewDispStatus(0);
                mIsPaused = true;
                mWebViewCore.sendMessage(143);
            }
    }

    protected void onQBDraw(Canvas canvas)
    {
        canvas.drawColor(-1);
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            mWebViewCore.mWebRendering.drawBitmap(canvas, null, true, true);
    }

    public void onResume()
    {
        onResumeInternal();
    }

    public void onResumeActiveDomObject()
    {
        if(mWebViewCore != null)
            mWebViewCore.sendMessage(202);
    }

    /**
     * Only acts if paused; it resumes video, tells the core (message 144) and sets display status
     * 2, WEBVIEW_DISP_ST_NOMAL_DISP.
     */
    public void onResumeInternal()
    {
        if(mIsPaused && mWebViewCore != null)
        {
            onResumeVideo();
            mIsPaused = false;
            mWebViewCore.sendMessage(144);
            setWebViewDispStatus(2);
        }
    }

    /**
     * Without a resume message the password is saved at once and false is returned. With one, a
     * dialog offers three choices plus cancel, each holding the message, and true is returned so
     * the caller waits for the choice.
     */
    boolean onSavePassword(String s, String s1, String s2, Message message)
    {
        boolean flag;
        if(message == null)
        {
            mDatabase.setUsernamePassword(s, s1, s2);
            flag = false;
        } else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mWebViewCallback.getContext());
            builder.setTitle(ResID.save_password_label).setMessage(ResID.save_password_message).setPositiveButton(ResID.save_password_notnow, new NotNowListener(this, s, s1, s2, message)).setNeutralButton(ResID.save_password_remember, new RememberListener(this, s, s1, s2, message)).setNegativeButton(ResID.save_password_never, new NeverListener(this, s, s1, s2, message)).setOnCancelListener(new CancelListener(this, s, s1, s2, message)).show();
            flag = true;
        }
        return flag;
    }

    /**
     * In a fullscreen IME the editor is reloaded with the focused text and selection before the
     * resize. The viewport is resized, the new size stored, and the keyboard is always hidden
     * afterwards.
     */
    public void onSizeChanged(int i, int j, int k, int l)
    {
        if(isEditingMode() && FolderBuckets.getInstance().isFullscreenMode())
        {
            String s = getFocusCandidateText();
            if(mX5WebTextEditor != null)
            {
                int ai[] = mWebViewCore.getWebRendering().getFocusCandidateTextSelection();
                mX5WebTextEditor.setText(s, ai[0], ai[1]);
                updateExtractedText();
            }
        }
        WebRendering webrendering = getRenderer();
        if(webrendering != null)
            webrendering.resizeViewPort(i, j);
        mWidth = i;
        mHeight = j;
        hideSoftKeyboard();
    }

    /**
     * Returns false without a core, renderer or event; otherwise the gesture recognizer decides.
     */
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        boolean flag;
        if(mWebViewCore == null || mWebViewCore.mWebRendering == null || motionevent == null)
        {
            flag = false;
        } else
        {
            // Shifts touches down by the editor's scroll offset, the same offset drawPage uses, so
            // touch and drawing share coordinates.
            if(isEditingMode() && !FolderBuckets.getInstance().isFullscreenMode())
                motionevent.offsetLocation(0.0F, mX5WebTextEditor.getScrollOffsetY());
    		// Recorded after the shift and used later as the start point by
    		// enterSelectionModeByInputMethod.
    		mSimulatedPoint.set((int)motionevent.getX(), (int)motionevent.getY());
            flag = mWebkitGestureRecognizer.onTouchEvent(motionevent);
        }
        return flag;
    }

    /**
     * Accumulates scaled trackball motion until one axis reaches 5 and is more than twice the
     * other. It then sends a unit step and resets both totals. For example x=6, y=2 passes (6 ≥ 5
     * and 6 > 4) and gives step (1, 0). It always returns true.
     */
    public boolean onTrackballEvent(MotionEvent motionevent)
    {
        if(motionevent.getAction() == 2)
        {
            mTrackballAccumulatedMoveX = mTrackballAccumulatedMoveX + motionevent.getX() * motionevent.getXPrecision();
            mTrackballAccumulatedMoveY = mTrackballAccumulatedMoveY + motionevent.getY() * motionevent.getYPrecision();
            int i = 0;
            int j = 0;
            // Math.round(v/|v|) gives +1 or -1, the direction of the dominant axis.
            if(Math.abs(mTrackballAccumulatedMoveX) >= 5F && Math.abs(mTrackballAccumulatedMoveX) > 2F * Math.abs(mTrackballAccumulatedMoveY))
            {
                j = Math.round(mTrackballAccumulatedMoveX / Math.abs(mTrackballAccumulatedMoveX));
                mTrackballAccumulatedMoveX = 0.0F;
                mTrackballAccumulatedMoveY = 0.0F;
            } else
            if(Math.abs(mTrackballAccumulatedMoveY) >= 5F && Math.abs(mTrackballAccumulatedMoveY) > 2F * Math.abs(mTrackballAccumulatedMoveX))
            {
                i = Math.round(mTrackballAccumulatedMoveY / Math.abs(mTrackballAccumulatedMoveY));
                mTrackballAccumulatedMoveX = 0.0F;
                mTrackballAccumulatedMoveY = 0.0F;
                j = 0;
            } else
            {
                return true;
            }
            // Message 60 carries the horizontal step as arg1 and the vertical step as arg2, the
            // same order onKeyDown uses.
            if(i != 0 || j != 0)
            {
                WebRendering webrendering = getRenderer();
                if(webrendering != null)
                    webrendering.sendMessage(60, j, i);
            }
        }
        else if(motionevent.getAction() == 0)
        {
            // Action 0 is ACTION_DOWN, a trackball press, which sends message 61 like D-pad
            // center.
            WebRendering webrendering1 = getRenderer();
            if(webrendering1 != null)
                webrendering1.sendMessage(61);
        }
        return true;
    }

    /**
     * Does nothing without a core and renderer. Hiding frees the soft-referenced hardware bitmap,
     * then pauses and hides rendering; showing resumes and shows it.
     */
    public void onVisibilityChanged(boolean flag)
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            if(!flag)
            {
                // The bitmap is recycled before the reference is cleared, so its pixel memory is
                // freed without waiting for garbage collection.
                if(mHardAccelerationBitmap != null)
                {
                    Bitmap bitmap = (Bitmap)mHardAccelerationBitmap.get();
                    if(bitmap != null)
                        bitmap.recycle();
                    mHardAccelerationBitmap.clear();
                }
                onPause();
                mWebViewCore.mWebRendering.setVisibility(false);
            } else
            {
                onResume();
                mWebViewCore.mWebRendering.setVisibility(true);
            }
    }

    void onWebCoreOverScroll(ScrollType scrolltype, int i, int j)
    {
    }

    void onWebCoreScaleChanged(float f, float f1, boolean flag)
    {
        mViewManager.scaleAll();
    }

    /**
     * Only the new scroll position k, l is kept; the old values and the scroll type are ignored.
     */
    void onWebCoreScrollChanged(ScrollType scrolltype, int i, int j, int k, int l)
    {
        setScroll(k, l);
    }

    /**
     * Focus makes this view the active one on the shared Java bridge, and losing focus removes it.
     */
    public void onWindowFocusChanged(boolean flag)
    {
        if(flag)
            BrowserFrame.sJavaBridge.setActiveWebView(this);
        else
            BrowserFrame.sJavaBridge.removeActiveWebView(this);
    }

    /**
     * Scrolls down by one page less an overlap of 24 pixels, or half a page when the page is 48
     * pixels or less. For example 800 gives 776 and 40 gives 20. Returns false without scrolling
     * while a fling is running.
     */
    public boolean pageDown(boolean flag, int i)
    {
        boolean flag1 = true;
        WebRendering webrendering = getRenderer();
        if(webrendering == null || !webrendering.nativeIsFlingScroll())
        {
            int j;
            if(i > 48)
                j = i - 24;
            else
                j = i / 2;
            WebRendering.ScrollData scrolldata = new WebRendering.ScrollData(0, j, false, flag);
            if(webrendering != null)
                webrendering.sendMessage(Message.obtain(null, 105, scrolldata));
        } else
        {
            flag1 = false;
        }
        return flag1;
    }

    /**
     * Same distances as pageDown, but negative; for example 800 gives -776. The first flag travels
     * in the third ScrollData slot here, not the fourth.
     */
    public boolean pageUp(boolean flag, int i)
    {
        int j;
        if(i > 48)
            j = -i + 24;
        else
            j = -i / 2;
        WebRendering webrendering = getRenderer();
        boolean flag1;
        if(webrendering == null || !webrendering.nativeIsFlingScroll())
        {
            WebRendering.ScrollData scrolldata = new WebRendering.ScrollData(0, j, flag, false);
            if(webrendering != null)
                webrendering.sendMessage(Message.obtain(null, 105, scrolldata));
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        return flag1;
    }

    /**
     * A negative mScrollY shifts the canvas up by that amount before painting; save/restore limits
     * the shift to this call.
     */
    public void paintContents(Canvas canvas)
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
        {
            canvas.save();
            if(mScrollY < 0)
                canvas.translate(0.0F, mScrollY);
            mWebViewCore.mWebRendering.paintContents(canvas);
            canvas.restore();
        }
    }

    public void paintContents(Canvas canvas, int i, int j)
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
        {
            canvas.save();
            if(mScrollY < 0)
                canvas.translate(0.0F, mScrollY);
            mWebViewCore.mWebRendering.paintContents(canvas, i, j);
            canvas.restore();
        }
    }

    public void pasteText(CharSequence charsequence)
    {
        if(mX5WebTextEditor == null)
            buildQBWebTextEditorIfNeed(null);
        mX5WebTextEditor.paste(charsequence);
    }

    public void pauseTimers()
    {
        mWebViewCore.sendMessage(109);
    }

    public void pluginExitFullScreen()
    {
        Log.d("PluginTag", "J WebView::pluginExitFullScreen()");
        mWebViewCallback.pluginExitFullScreen();
    }

    public void pluginRequestFullScreen()
    {
        Log.d("PluginTag", "J WebView::pluginRequestFullScreen()");
        mWebViewCallback.pluginRequestFullScreen();
    }

    /**
     * Only network URLs are posted; any other URL goes through loadUrl, and the post data is not
     * sent.
     */
    public void postUrl(String s, byte abyte0[])
    {
        if(URLUtil.isNetworkUrl(s))
        {
            preLoad();
            WebViewCore.PostUrlData posturldata = new WebViewCore.PostUrlData();
            posturldata.mUrl = s;
            posturldata.mPostData = abyte0;
            mWebViewCore.sendMessage(132, posturldata);
            clearTextEntry();
        } else
        {
            loadUrl(s);
        }
    }

    public void preConnectQProxy()
    {
        mWebViewCore.sendMessage(208);
    }

    public void prepareX5ReadPageData()
    {
        mWebViewCore.sendMessage(207);
    }

    @Override
    public Object queryInterface(Class class1, Object... aobj)
    {
        return mBeanFactory.queryInterface(class1, aobj);
    }

    @Deprecated
    public void refreshPlugins(boolean flag)
    {
    }

    public void releaseWakeLock()
    {
        mWebViewCallback.releaseWakeLock();
    }

    /**
     * Clears text entry and, with a live core, hides the caret before asking for the reload
     * (message 102).
     */
    public void reload()
    {
        clearTextEntry();
        if(mWebViewCore != null)
        {
            mWebViewCore.mWebRendering.sendMsgToHideSmttCaret();
            mWebViewCore.sendMessage(102);
        }
    }

    public void reloadCustomMetaData()
    {
        if(mWebViewCore != null)
            mWebViewCore.sendMessage(203);
    }

    /**
     * Fullscreen plugin mode is ended before the view is removed, so the holder never outlives its
     * view.
     */
    public void removeFlashView(View view)
    {
        Log.d("PluginTag", "J WebView::removeView");
        if(inFullScreenMode())
            exitPluginFullScreenHolder();
        mWebViewCallback.removeFlashView(view);
    }

    public void removePackageName(String s)
    {
        mWebViewCore.sendMessage(186, s);
    }

    public void removePluginCreatedView(View view)
    {
        mWebViewCallback.removePluginCreatedView(view);
    }

    public void repaint()
    {
        if(mWebViewCore != null)
            mWebViewCore.sendMessage(146);
    }

    /**
     * Replaces range i..j with the given text and selects k..l, passing the editor's vertical
     * scroll offset along. It waits up to one second, then refreshes the editor from page text.
     */
    public void replaceTextfieldText(int i, int j, String s, int k, int l)
    {
        if(mWebViewCore != null)
        {
            WebViewCore.ReplaceTextData replacetextdata = new WebViewCore.ReplaceTextData();
            replacetextdata.mReplace = s;
            replacetextdata.mNewStart = k;
            replacetextdata.mNewEnd = l;
            replacetextdata.mTextGeneration = 0;
            replacetextdata.mYScrollDis = 0;
            if(mX5WebTextEditor != null)
                replacetextdata.mYScrollDis = mX5WebTextEditor.getScrollOffsetY();
            Message message = Message.obtain(null, 114, i, j, replacetextdata);
            synchronized(message)
            {
                mWebViewCore.sendMessage(message);
                try
                {
                    message.wait(1000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            }
            WebViewCore.TextSelectionData textselectiondata = new WebViewCore.TextSelectionData(replacetextdata.mNewStart, replacetextdata.mNewEnd, null);
            buildQBWebTextEditorIfNeed(null);
            Log.d("testinput", (new StringBuilder()).append("leaving replaceTextfieldText, msg: ").append(message).toString());
        }
    }

    public void replyListBox(int i)
    {
        mWebViewCore.sendMessage(124, i, 0);
    }

    /**
     * Copies the first i flags into a SparseBooleanArray keyed by option index, so aflag needs at
     * least i entries.
     */
    public void replyMultiListBox(int i, boolean aflag[])
    {
        SparseBooleanArray sparsebooleanarray = new SparseBooleanArray();
        for(int j = 0; j < i; j++)
            sparsebooleanarray.put(j, aflag[j]);

        mWebViewCore.sendMessage(123, i, sparsebooleanarray);
    }

    void requestLabel(int i, int j)
    {
        mWebViewCore.sendMessage(97, i, j);
    }

    void requestListBox(String as[], int ai[], int i, int j, int k, int l, int i1)
    {
        if(mListBoxListener != null)
            mListBoxListener.ShowListBox(as, ai, i, j, k, l, i1);
    }

    void requestListBox(String as[], int ai[], int i, int j, int k, int l, int ai1[])
    {
        if(mListBoxListener != null)
            mListBoxListener.ShowListBox(as, ai, i, j, k, l, ai1);
    }

    public void requestPageSnapshot()
    {
        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            mWebViewCore.mWebRendering.requestPageBitmap();
    }

    /**
     * Returns false only when there is no renderer. An empty request array sends nothing but still
     * returns true, so the result message is not used in that case.
     */
    public boolean requestPaint(PaintRequest apaintrequest[], Message message)
    {
        WebRendering webrendering = getRenderer();
        if(webrendering == null)
            return false;
        if(apaintrequest.length > 0)
        {
            PaintRequestInternal paintrequestinternal = new PaintRequestInternal();
            paintrequestinternal.requests = apaintrequest;
            paintrequestinternal.resultCallback = message;
            // Sent with high priority so the paint requests are handled ahead of the renderer's
            // normal queue.
            webrendering.sendHighPriorityMessage(Message.obtain(null, 190, paintrequestinternal));
        }
        return true;
    }

    /**
     * Resets the reference point, so the next magnifier capture is sent unless it lies within the
     * minimum offset of (0, 0).
     */
    public void resetLastCaptureMagnifierBitmapPoint()
    {
        lastCaptureMagnifierBitmapPoint.x = 0;
        lastCaptureMagnifierBitmapPoint.y = 0;
    }

    public void resizeAndDraw(int i, int j, Canvas canvas)
    {
    }

    /**
     * Restores history saved by saveState. The bundle needs the "index", "history" and settings
     * keys, and the index must lie inside the saved list. Entries are appended to the live list, a
     * copy with the saved index is returned, and the core is told to restore.
     */
    public WebBackForwardList restoreState(Bundle bundle)
    {
        WebBackForwardList webbackforwardlist = null;
        if(bundle == null)
            return webbackforwardlist;
        if(!bundle.containsKey("index") || !bundle.containsKey("history") || !bundle.containsKey("_#webSettings#_"))
            return null;
        mCertificate = SslCertificate.restoreState(bundle.getBundle("certificate"));
        // Missing restore policy defaults to 1, the value of RESTORE_FROM_LOCAL_CACHE.
        int i = bundle.getInt("_#restorePolicyKey#_", 1);
        WebBackForwardList webbackforwardlist1 = mCallbackProxy.getBackForwardList();
        int j = bundle.getInt("index");
        synchronized(webbackforwardlist1)
        {
            List list = (List)bundle.getSerializable("history");
            int k = list.size();
            if(j < 0 || j >= k)
                return webbackforwardlist;
            for(int l = 0; l < k;)
            {
                // Entries are taken from the head of the bundle's list, emptying it. A null entry
                // stops the restore and returns null, keeping any items already added.
                byte abyte0[] = (byte[])list.remove(0);
                if(abyte0 == null)
                    return webbackforwardlist;
                webbackforwardlist1.addHistoryItem(new WebHistoryItem(abyte0), false);
                l++;
            }

            webbackforwardlist = copyBackForwardList();
            webbackforwardlist.setCurrentIndex(j);
        }
        WebSettings websettings = (WebSettings)bundle.get("_#webSettings#_");
        websettings.attach(getContext(), this);
        // The settings are attached and handed to the core, its queued messages are dropped, and
        // message 108 carries the index and the policy.
        mWebViewCore.setWebSettings(websettings);
        mWebViewCore.removeMessages();
        mWebViewCore.sendMessage(108, j, i);
        return webbackforwardlist;
    }

    public void resumeTimers()
    {
        mWebViewCore.sendMessage(110);
    }

    public void savePageToDisk(String s, Message message)
    {
        WebRendering webrendering;
        webrendering = getRenderer();
        if(webrendering == null)
        {
            message.arg1 = 0;
            message.sendToTarget();
        }
        Message message1 = Message.obtain(null, 230, message);
        message1.getData().putString("filename", s);
        if(webrendering != null)
            webrendering.sendMessage(message1);
    }

    public void savePassword(String s, String s1, String s2)
    {
        mDatabase.setUsernamePassword(s, s1, s2);
    }

    /**
     * Saves a copy of the history into the bundle under the keys restoreState reads. It returns
     * null for a null bundle, an empty list, an out-of-range index, or any item that cannot be
     * flattened.
     */
    public WebBackForwardList saveState(Bundle bundle)
    {
        if(bundle == null)
            return null;
        WebBackForwardList webbackforwardlist = copyBackForwardList();
        int i = webbackforwardlist.getCurrentIndex();
        int j = webbackforwardlist.getSize();
        if(i >= 0 && i < j && j != 0) {
        	bundle.putInt("index", i);
            ArrayList arraylist = new ArrayList(j);
            for(int k = 0; k < j; k++)
            {
                WebHistoryItem webhistoryitem = webbackforwardlist.getItemAtIndex(k);
                if(webhistoryitem == null)
                {
                    if(DebugLogger.isEnabled())
                        DebugLogger.error("saveState: Unexpected null history item.");
                    return null;
                }
                byte abyte0[] = webhistoryitem.getFlattenedData();
                if(abyte0 == null)
                    return null;
                // Only the current item gets the most recent scale and scroll position written
                // into its flattened data.
                if(i == k)
                    abyte0 = webhistoryitem.nativeModifyFlattenedData(abyte0, webbackforwardlist.getRecentScale(), webbackforwardlist.getRecentScrollX(), webbackforwardlist.getRecentScrollY());
                arraylist.add(abyte0);
            }
            bundle.putSerializable("history", arraylist);
            if(mCertificate != null)
            	bundle.putBundle("certificate", SslCertificate.saveState(mCertificate));
            if(mWebViewCore != null)
            	bundle.putParcelable("_#webSettings#_", mWebViewCore.getSettings());
            return webbackforwardlist;
        }
        return null;
    }

    /**
     * Adds to the renderer's pending offset under its lock and keeps a single message 275 queued.
     * Two scrollBy(10, 0) calls before it runs leave one message and a pending offset of (20, 0).
     */
    public void scrollBy(int i, int j)
    {
        WebRendering webrendering;
        webrendering = getRenderer();
        if(webrendering == null)
            return;
        synchronized(webrendering.mPendingScrollBy)
        {
        	webrendering.mPendingScrollBy.x += i;
            webrendering.mPendingScrollBy.y += j;
        }
        webrendering.removeMessages(275);
        webrendering.sendMessage(275);
    }

    /**
     * Unlike scrollBy, the pending target is overwritten, so only the last call before message 270
     * runs takes effect.
     */
    public void scrollTo(int i, int j)
    {
        WebRendering webrendering;
        webrendering = getRenderer();
        if(webrendering == null)
            return;
        synchronized(webrendering.mPendingScrollTo)
        {
        	webrendering.mPendingScrollTo.x = i;
            webrendering.mPendingScrollTo.y = j;
        }
        webrendering.removeMessages(270);
        webrendering.sendMessage(270);
    }

    public int seletionStatus()
    {
        if(mWebViewCore != null)
            return mWebViewCore.mWebRendering.nativeSelectionStatus();
        else
            return 0;
    }

    /**
     * Packs host, user name and password into message 2 (NEVER_REMEMBER_PASSWORD) for the private
     * handler, with the caller's resume message in obj. sendRememberMsg does the same with message
     * 1.
     */
    public void sendNeverRememberMsg(String s, String s1, String s2, Message message)
    {
        Message message1 = mPrivateHandler.obtainMessage(2);
        message1.getData().putString("host", s);
        message1.getData().putString("username", s1);
        message1.getData().putString("password", s2);
        message1.obj = message;
        message1.sendToTarget();
    }

    public void sendPluginDrawMsg(SurfaceView surfaceview)
    {
        Log.d("[layer]", "J WebView.sendPluginDrawMsg()");
        mWebViewCore.sendMessage(195, surfaceview);
    }

    public void sendRememberMsg(String s, String s1, String s2, Message message)
    {
        Message message1 = mPrivateHandler.obtainMessage(1);
        message1.getData().putString("host", s);
        message1.getData().putString("username", s1);
        message1.getData().putString("password", s2);
        message1.obj = message;
        message1.sendToTarget();
    }

    /**
     * Just releases the waiting resume message; the credentials are not used.
     */
    public void sendResumeMsg(String s, String s1, String s2, Message message)
    {
        message.sendToTarget();
    }

    /**
     * The color is stored locally first, so getBackgroundColor answers without asking the core;
     * the default -1 is opaque white as an ARGB int.
     */
    public void setBackgroundColor(int i)
    {
        mBackgroundColor = i;
        mWebViewCore.sendMessage(126, i);
    }

    /**
     * Moves the caret to view point i, j, blocking the caller for up to one second on the message.
     */
    public void setCaretPointer(int i, int j)
    {
        Message message = Message.obtain(null, 205, i, j);
        synchronized(message)
        {
            mWebViewCore.sendMessage(message);
            try
            {
                message.wait(1000L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }
    }

    public void setCertificate(SslCertificate sslcertificate)
    {
    	mCertificate = sslcertificate;
    }

    public void setCompositionText(String s, int i)
    {
    	if (mX5WebTextEditor != null) {
    		if(mWebViewCore != null)
    		{
    	        synchronized(mX5WebTextEditor)
    	        {
    	            if(mX5WebTextEditor.isLocked())
    	                return;
    	        }
    			Message message = Message.obtain(null, 188, i, 0, s);
    			Log.d("testinput", (new StringBuilder()).append("entering replaceTextfieldText, msg:").append(message).toString());
    			synchronized(message)
    			{
    				mWebViewCore.sendMessage(message);
    				try
    				{
    					message.wait(1000L);
    				}
    				catch(InterruptedException interruptedexception)
    				{
    					interruptedexception.printStackTrace();
    				}
    			}
    		}
		}
    }

    public void setCompositor(Compositor compositor)
    {
    	mCompositor = compositor;
    }

    public void setDownloadListener(DownloadListener downloadlistener)
    {
        mCallbackProxy.setDownloadListener(downloadlistener);
    }

    public void setEmbTitleHeight(int i)
    {
        mEmbTitleBarHeight = i;
        WebRendering webrendering = getRenderer();
        if(webrendering != null)
            webrendering.sendMessage(101, i, 0);
    }

    public void setFlingAcceleration(int i)
    {
        mFlingAcceleration = i;
    }

    void setFocusControllerInactive()
    {
        mWebViewCore.sendMessage(142, 0, 0);
    }

    public void setFrameRateControlEnable(boolean flag)
    {
        WebRendering webrendering = getRenderer();
        if(webrendering != null)
            webrendering.sendMessage(260, flag ? 1 : 0, 0);
    }

    public void setHttpAuthUsernamePassword(String s, String s1, String s2, String s3)
    {
        mDatabase.setHttpAuthUsernamePassword(s, s1, s2, s3);
    }

    public void setIsLongpressEnabled(boolean flag)
    {
        mWebkitGestureRecognizer.setIsLongpressEnabled(flag);
    }

    public void setJsFlags(String s)
    {
        mWebViewCore.sendMessage(174, s);
    }

    public void setListBoxListener(ListBoxInterface listboxinterface)
    {
        mListBoxListener = listboxinterface;
    }

    public void setNetworkAvailable(boolean flag)
    {
        mWebViewCore.sendMessage(119, flag ? 1 : 0, 0);
    }

    public void setNetworkType(String s, String s1)
    {
        Map map = new HashMap();
        map.put("type", s);
        map.put("subtype", s1);
        mWebViewCore.sendMessage(183, map);
    }

    /**
     * The core hears about an orientation only when it differs from the stored one.
     */
    public void setOrientation(int i)
    {
        if(mOrientation != i)
            mWebViewCore.sendMessage(206, i, 0);
        mOrientation = i;
    }

    public void setPageVisible(boolean flag)
    {
    }

    public void setPixelFormat(int i)
    {
        WebRendering webrendering = getRenderer();
        if(webrendering != null)
            webrendering.sendMessage(250, i, 0);
    }

    public void setScreenState(int i)
    {
        mScreenState = i;
    }

    /**
     * Writes both coordinates under the instance monitor that the scroll getters use, then lets
     * child views follow the new scroll.
     */
    synchronized void setScroll(int i, int j)
    {
        mScrollX = i;
        mScrollY = j;
        mViewManager.scrollUpdate();
    }

    public void setSelectListener(SelectionInterface selectioninterface)
    {
        mSelectionListener = selectioninterface;
    }

    public void setSelection(int i, int j)
    {
        if(mWebViewCore != null)
            mWebViewCore.sendMessage(113, i, j);
    }

    public void setTextSize(int i)
    {
        mWebViewCore.mWebRendering.sendMessage(245, Integer.valueOf(i));
    }

    void setUILayerListener(UILayerListener uilayerlistener)
    {
        mUILayerListener = uilayerlistener;
    }

    public void setVideoProxy(HTML5VideoViewProxy html5videoviewproxy)
    {
        mHTML5VideoProxy = html5videoviewproxy;
    }

    public void setWebBackForwardListClient(WebBackForwardListClient webbackforwardlistclient)
    {
        mCallbackProxy.setWebBackForwardListClient(webbackforwardlistclient);
    }

    public void setWebChromeClient(WebChromeClient webchromeclient)
    {
        mCallbackProxy.setWebChromeClient(webchromeclient);
    }

    public void setWebViewClient(WebViewClient webviewclient)
    {
        mCallbackProxy.setWebViewClient(webviewclient);
    }

    public void setWebViewCore(WebViewCore webviewcore)
    {
        mWebViewCore = webviewcore;
    }

    /**
     * Publishes the new status, together with the native frame id from getFrame (0 if
     * unavailable), on the JNIBus, but only when the status changes.
     */
    public void setWebViewDispStatus(int i)
    {
        if(mWebViewDispStatus != i)
        {
            mWebViewDispStatus = i;
            JNIBus jnibus = JNIBus.getInstance();
            JNIBundle jnibundle = new JNIBundle();
            jnibundle.putInteger("frame", getFrame());
            jnibundle.putInteger("status", i);
            jnibus.post("com.tencent.mediaCapture.browser.web", jnibundle);
        }
    }

    public void setWebkitGestureListener(WebkitGestureListener webkitgesturelistener)
    {
        mWebkitGestureListener = webkitgesturelistener;
    }

    public boolean shouldWaitBackForwardEnd()
    {
        return false;
    }

    public void showImage()
    {
        mWebViewCore.getWebRendering().sendMessage(201);
    }

    public void showVideo(String s)
    {
        HTML5VideoViewProxy.getInstance(mWebViewCore, 0).play(s);
    }

    /**
     * Feeds text to the renderer as key messages. Nothing happens for null text, with no editor,
     * or with no renderer.
     */
    public void simulateKeyEvent(String s)
    {
        int i = 0;
        if(s != null && mX5WebTextEditor != null)
        {
            WebRendering webrendering = getRenderer();
            if(webrendering != null)
                if(mX5WebTextEditor.getInputNodeType() == 9)
                {
                    // For input node type 9, each char index is sent as a down (103) and up (104)
                    // pair with key code 0 and the code point in arg2.
                    KeyEvent keyevent = new KeyEvent(0, 0);
                    KeyEvent keyevent1 = new KeyEvent(1, 0);
                    while(i < s.length()) 
                    {
                        int k = s.codePointAt(i);
                        webrendering.sendMessage(Message.obtain(null, 103, 0, k, keyevent));
                        webrendering.sendMessage(Message.obtain(null, 104, 0, k, keyevent1));
                        i++;
                    }
                } else
                {
                    // For other types only the first character counts, through findKeyCode; for
                    // example "5" sends key code 12, and any non-digit sends 0.
                    int j = 0;
                    if(s.length() > 0)
                        j = findKeyCode(s.charAt(0));
                    // A down or up is sent only if one is not already queued, so quick repeated
                    // calls collapse into one pending pair.
                    if(!webrendering.hasMessage(103))
                    {
                        KeyEvent keyevent2 = new KeyEvent(0, j);
                        webrendering.sendMessage(Message.obtain(null, 103, keyevent2.getKeyCode(), 0, keyevent2));
                    }
                    if(!webrendering.hasMessage(104))
                    {
                        KeyEvent keyevent3 = new KeyEvent(1, j);
                        webrendering.sendMessage(Message.obtain(null, 104, keyevent3.getKeyCode(), 0, keyevent3));
                    }
                }
        }
    }

    /**
     * Returns null when no core or renderer exists; otherwise the renderer makes the i × j
     * snapshot.
     */
    public Bitmap snapshotBitmapReq(int i, int j)
    {

        Bitmap bitmap;

        if(mWebViewCore != null && mWebViewCore.mWebRendering != null)
            bitmap = mWebViewCore.mWebRendering.snapshotBitmap(i, j);
        else
            bitmap = null;
        return bitmap;

    }

    public void snapshotPostPageAsynchronously(SnapshotCallback snapshotcallback, android.graphics.Bitmap.Config config, boolean flag, int i, int j)
    {
        WebRendering webrendering = getRenderer();
        if(webrendering != null)
        	webrendering.snapshotPageAsynchronously(snapshotcallback, config, flag, i, j);
    }

    public Bitmap snapshotWholePageSynchronously(android.graphics.Bitmap.Config config)
    {
        WebRendering webrendering = getRenderer();
        if(webrendering == null)
            return null;
        else
            return webrendering.snapshotWholePageSynchronously(config);
    }

    public void startCallingLoadUrlInJava(double d)
    {
        WebRendering webrendering = getRenderer();
        if(webrendering != null)
        {
            Message message = Message.obtain(null, 242);
            message.getData().putDouble("time", d);
            webrendering.sendMessage(message);
        }
    }

    public void stopLoading()
    {
        mWebViewCore.sendMessage(101);
    }

    /**
     * Pushes the editor's current text to the IME. It needs both an InputMethodManager and an
     * editor, and sends only when the IME has asked for extracted text, since the request's token
     * addresses the update.
     */
    public void updateExtractedText()
    {
        InputMethodManager inputmethodmanager = (InputMethodManager)mWebViewCallback.getContext().getSystemService("input_method");
        if(inputmethodmanager != null && mX5WebTextEditor != null)
        {
            ExtractedText extractedtext = mX5WebTextEditor.getExtractedText((ExtractedTextRequest)null, 0);
            // Flag value 2 is ExtractedText.FLAG_SELECTING, set while the editor is in select
            // mode.
            extractedtext.flags = 0;
            if(mX5WebTextEditor.isSelecting())
                extractedtext.flags = 2;
            if(mX5WebTextEditor.getExtractedTextRequest() != null)
                inputmethodmanager.updateExtractedText(mWebViewCallback.getView(), mX5WebTextEditor.getExtractedTextRequest().token, extractedtext);
        }
    }

    /**
     * Edits the last extracted text in place: range i..j is replaced and k..l becomes the
     * selection. The whole text is then resent, with partial offsets of -1 meaning a full update.
     * This needs an editor.
     */
    public void updateExtractedText(int i, int j, CharSequence charsequence, int k, int l)
    {
        InputMethodManager inputmethodmanager = (InputMethodManager)mWebViewCallback.getContext().getSystemService("input_method");
        ExtractedText extractedtext = mX5WebTextEditor.getLastExtractedText();
        Editable editable = (Editable)extractedtext.text;
        if(editable != null)
        {
            editable.replace(i, j, charsequence);
            if(inputmethodmanager != null)
            {
                int i1 = editable.length();
                if(editable != null && mX5WebTextEditor.getExtractedTextRequest() != null)
                {
                    extractedtext.text = editable.subSequence(0, i1);
                    extractedtext.flags = 0;
                    extractedtext.startOffset = 0;
                    extractedtext.selectionStart = k;
                    extractedtext.selectionEnd = l;
                    extractedtext.partialStartOffset = -1;
                    extractedtext.partialEndOffset = -1;
                    inputmethodmanager.updateExtractedText(mWebViewCallback.getView(), mX5WebTextEditor.getExtractedTextRequest().token, extractedtext);
                    return;
                }
            }
        }
    }

    /**
     * Refreshes the IME from the editor's own extracted text, then reports the selection unless a
     * batch edit is running. While selecting, the whole text length is reported as the selection;
     * otherwise i..j is used, and -1 composing bounds mean no composing region.
     */
    public void updateExtractedTextAndSelection(String s, int i, int j)
    {
        InputMethodManager inputmethodmanager = (InputMethodManager)mWebViewCallback.getContext().getSystemService("input_method");
        if(inputmethodmanager != null)
        {
            ExtractedText extractedtext = new ExtractedText();
            int k;
            if(s == null)
                k = 0;
            else
                k = s.length();
            if(s != null && mX5WebTextEditor != null)
            {
                extractedtext.text = s.subSequence(0, k);
                extractedtext.flags = 0;
                if(mX5WebTextEditor.isSelecting())
                    extractedtext.flags |= 2;
                extractedtext.startOffset = 0;
                extractedtext.selectionStart = i;
                extractedtext.selectionEnd = j;
                extractedtext.partialStartOffset = -1;
                extractedtext.partialEndOffset = -1;
                updateExtractedText();
                if(!mX5WebTextEditor.isBatchEditing())
                    if(mX5WebTextEditor.isSelecting())
                        inputmethodmanager.updateSelection(mWebViewCallback.getView(), 0, extractedtext.text.length(), -1, -1);
                    else
                        inputmethodmanager.updateSelection(mWebViewCallback.getView(), i, j, -1, -1);
            }
        }
    }

    public void updateView(ViewManager.ChildView childview, int i, int j, int k, int l)
    {
        if(getWebViewCore() != null && childview != null)
            getWebViewCore().updateView(childview, i, j, k, l);
    }

    /**
     * Values returned by backForwardLoadType.
     */
    public static final int BACK_FORWARD_LOAD_FROM_PAGECACHE = 1;
    public static final int BACK_FORWARD_PREREAD = 2;
	public static final int RESTORE_FROM_LOCAL_CACHE = 1;


    public static final int BROWSER_VIRTUAL_FRAME = 9999;

    public static final int BROWSER_ST_BACKGROUND = 10;
    public static final int BROWSER_ST_FOREGROUND = 11;

    /**
     * Display states reported through setWebViewDispStatus; pausing uses IDLE and resuming uses
     * NOMAL_DISP.
     */
    public static final int       WEBVIEW_DISP_ST_IDLE         = 0; //空闲
    public static final int       WEBVIEW_DISP_ST_REFRESHING   = 1; //刷新
    public static final int       WEBVIEW_DISP_ST_NOMAL_DISP   = 2; //正常显示
    public static final int       WEBVIEW_DISP_ST_LOAD_NEW_URL = 9; //加载服务器上的新页面
    /**
     * Starts at normal display, so the first pause always counts as a change and is published.
     */
    private int                   mWebViewDispStatus           = WEBVIEW_DISP_ST_NOMAL_DISP;


    public static final String SCHEME_TEL = "tel:";
    public static final String SCHEME_SMS = "sms:";
    public static final String SCHEME_MAILTO = "mailto:";
    public static final String SCHEME_GEO = "geo:0,0?q=";
    public static final String SCHEME_WTAI = "wtai://wp/mc;";
    /**
     * Scroll position in view pixels; written only by setScroll and read under the same monitor.
     */
    private int mScrollX;
    private int mScrollY;

    int mContentHeight;
    int mContentWidth;
    final WebViewDatabase mDatabase;
    private int mBackgroundColor = -1;
    protected TagGroup mX5WebTextEditor;
    /**
     * -1 means let the hardware check decide, 2 forces hardware acceleration, and any other value
     * turns it off; see supportsHardwareAccel.
     */
    private static int mCmpTypeByUser = -1;
    private static boolean mIsHardwarRender = false;
    private SslCertificate mCertificate;
    private Compositor mCompositor;
    int mEmbTitleBarHeight;
    private String mPageThatNeedsToSlideTitleBarOffScreen;
    private int mYDistanceToSlideTitleOffScreen;
    private Point longPressPoint = new Point();
    /**
     * Static, so all views share the size set by the most recent constructor.
     */
    private static int mWindowWidth;
    private static int mWindowHeight;
    /**
     * Defaults used only until the constructor and onSizeChanged set real values.
     */
    private int mWidth = 400;
    private int mHeight = 756;
    private int mOrientation;
    private float mTrackballAccumulatedMoveX;
    private float mTrackballAccumulatedMoveY;
    private ListBoxInterface mListBoxListener;
    SelectionInterface mSelectionListener;
    static final int UPDATE_TEXTFIELD_TEXT_MSG_ID = 108;
    static final int UPDATE_TEXT_SELECTION_MSG_ID = 112;
    static final int REQUEST_KEYBOARD_WITH_SELECTION_MSG_ID = 128;
    static final String PTAG = "PluginTag";
    static final int SHOW_FULLSCREEN = 120;
    static final int SCREEN_ON = 131;
    static final int SCREEN_ON_2x = 132;
    static final int SHOW_FLASH = 130;
    static final int SET_SCROLLBAR_MODES = 129;
    static final int ON_SELELCTION_BEGIN = 134;
    public boolean mInSelectionMode;
    static final int ON_SELECTION_END = 136;
    static final int ON_SELECTION_FAILED = 137;
    static final int ON_SELECTION_CANCEL = 138;
    public boolean isTextFieldInLongPressStatus;
    static final int ON_SELECTION_CHANGE = 135;
    static final int ON_SELECTION_SCROLL = 139;
    static final int ON_SELECTION_UPDATE_RECT = 140;
    static final int SET_INPUT_METHOD_OFFSET_DISANCE = 160;
    Bitmap magnifierBitmap;
    private Point lastCaptureMagnifierBitmapPoint = new Point(0, 0);
    final WebViewCallback mWebViewCallback;

    private X5GLSurfaceView mGLSurfaceView;
    final ViewManager mViewManager;
    WebViewCore mWebViewCore;
    private FolderBuckets mX5SoftKeyboard;
    /**
     * Keyboard callback created per view and installed on the shared FolderBuckets singleton by
     * the constructor.
     */
    private FolderCluster mX5SoftKeyboardCallback = new SoftKeyboardCallback(this);
    final CallbackProxy mCallbackProxy;
    /**
     * Handler for this view's own UI-side messages, such as selection cancel, GL video creation
     * and the password choices.
     */
    final Handler mPrivateHandler = new PrivateHandler(this);
    private boolean mIsPaused;
    private boolean mIsDetached;
    private boolean mMoniterKeyboard;
    private Point mSimulatedPoint = new Point();
    private FolderCallback mBeanFactory = new FolderCallback();
    private int mFlingAcceleration;

    static final int REQUEST_KEYBOARD = 118;
    static final int RETURN_LABEL = 125;
    static final int MOVE_OUT_OF_PLUGIN = 110;
    static final int UPDATE_EXTRACTED_TEXT_AND_SELECTION = 113;
    private static final int NEVER_REMEMBER_PASSWORD = 2;
    static final int WEBCORE_INITIALIZED_MSG_ID = 107;
    static final int RECEIVE_MAGNIFIER_BITMAP = 171;
    static final int SNAPSHOT_WHOLE_PAGE_ASYNCHRONOUSLY_FINISHED = 172;
    static final int USER_SCALE_SAVED = 151;
    /**
     * Every live, undestroyed view; wrapped as synchronized for direct calls, and exit() iterates
     * over an array copy of it.
     */
    private static Set instanceSet = Collections.synchronizedSet(new HashSet());
    private static final String restorePolicyKey = "_#restorePolicyKey#_";
    private static final int RESUME_WEBKIT_DRAW = 7;
    private int mScreenState;
    public boolean isStatBackOrForward;
    public boolean isExitingFlash;
    long startTime = 0L;
    long firstLayoutTime = 0L;
    WebkitGestureListener mWebkitGestureListener;
    UILayer mUILayers[];
    UILayerListener mUILayerListener;
    WebkitGestureRecognizer mWebkitGestureRecognizer;
    private HTML5VideoViewProxy mHTML5VideoProxy;
    /**
     * Starts as an empty soft reference; onVisibilityChanged recycles whatever bitmap it holds
     * when the view is hidden.
     */
    private SoftReference mHardAccelerationBitmap = new SoftReference(null);
    PluginFullScreenHolder mFullScreenHolder;
    WebkitGestureRecognizer.IGestureRecognizeResultListener mWebkitGestureRecognizerListener = new GestureRecognizeResultListener(this);

    private static final String webSettingsKey = "_#webSettings#_";
    public static boolean sNightMode;
    /**
     * Same value as the literal 24 that pageDown and pageUp subtract from the page size.
     */
    private static final int PAGE_SCROLL_OVERLAP = 24;
    private static final int PRUNE_THRESOLD_MEM = 153600;
    /**
     * Static input-method values shared by every instance; the constructor replaces the extra
     * height with a density-scaled value.
     */
    static int mInputMethodViewTop = 0;
    static int mInputMethodExternHeight = 44;
    static boolean mUIFullScreenFlag = false;

    private static final int REMEMBER_PASSWORD = 1;

    /**
     * Each row is {manufacturer, model}, compared case-insensitively by isEnableJit; a match turns
     * the JIT flag off.
     */
    private static final String sJitBlackList[][] = {
        {
            "motorola", "XT800"
        }, {
            "Sony Ericsson", "X10i"
        }
    };

}
