/*
 * Paints a web session's page onto a SurfaceView and forwards touch, key, input-method, size and
 * activation events to that session's web view. Each frame fills the surface with the theme
 * background and draws a centred loading drawable and caption. If the session reports pageReady,
 * the web view then paints its page over them; otherwise a greyed snapshot loaded from disk may be
 * drawn on top. Redraws go through requestDraw: when the web view exposes a core looper, message 1
 * is queued on a handler bound to it so forceDraw runs on that thread; otherwise forceDraw runs on
 * the caller's thread. Surface callbacks trigger draws and release the snapshot, and the static
 * drawLock is held around the direct draws they make.
 */
package com.tencent.qube.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.tencent.qlauncher.R;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.FloatButtonPrefs;
import com.tencent.qube.engine.webview.HolderManager;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.utils.QubeLog;
import com.tencent.smtt.export.interfaces.IX5WebView;

public class QubeWebView extends SurfaceView implements Handler.Callback, SurfaceHolder.Callback {
    /**
     * Static, so it is one lock shared by every instance; surfaceCreated and surfaceChanged hold
     * it around their direct forceDraw calls.
     */
    public static Object drawLock = new Object();
    private WebViewHolder webViewSession;
    private EditListener editListener = null;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Pixel sizes for the loading layout, read once in initViews; contentOffset is set equal to
     * textSize so the drawable sits one text line above centre.
     */
    int loadingWidth = 0, loadingHeight = 0, contentOffset = 0, textOffset = 0, textSize = 0, footerHeight = 0;

    private Rect loadingBounds;
    private Drawable loadingDrawable;
    private int textColor;
    private String loadingText;
    private Paint textPaint;
    private float textX, textY;
    /**
     * Bound to the web view's core looper in setWebViewSession, with this view as its callback;
     * while it is null, requestDraw paints immediately on the calling thread.
     */
    private Handler webCoreHandler = null;

    /**
     * Snapshot loaded lazily by drawRestoreBitmap; it is recycled when the live page is drawn,
     * when a session with a different id replaces the current one, or when the surface is
     * destroyed.
     */
    private Bitmap restoreBitmap = null;

    private ColorMatrixColorFilter grayFilter;
    private Runnable drawRunnable;
    /**
     * Set by surfaceDestroyed and cleared by DrawRunnable; while set, surfaceCreated delays its
     * follow-up draw by 150 ms.
     */
    private boolean destroyed;
    private int backgroundColor;

    /**
     * Called from both constructors. All painting goes through lockCanvas in forceDraw, so the
     * normal View draw pass and drawing cache are turned off, and the RGBX_8888 surface format has
     * no alpha channel.
     */
    private void initViews() {
        this.webViewSession = null;
        this.destroyed = false;
        this.grayFilter = null;
        this.drawRunnable = new DrawRunnable(this);

        this.surfaceHolder = getHolder();
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setFormat(PixelFormat.RGBX_8888);
        this.setWillNotDraw(true);
        this.setWillNotCacheDrawing(true);

        this.setClickable(true);
        this.setLongClickable(true);
        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
        this.requestFocus();
        this.setBackgroundColor(Color.TRANSPARENT);
        // Has to run before the next lines, which read the intrinsic size of the drawable it
        // loads.
        this.loadThemeResources();
        this.loadingText = this.getResources().getString(R.string.webview_loading);
        this.loadingWidth = this.loadingDrawable.getIntrinsicWidth();
        this.loadingHeight = this.loadingDrawable.getIntrinsicHeight();
        this.textOffset = this.getResources().getDimensionPixelSize(R.dimen.webview_loading_text_offset);
        this.textSize = this.getResources().getDimensionPixelSize(R.dimen.webview_loading_textSize);
        this.contentOffset = this.textSize;
        this.footerHeight = this.getResources().getDimensionPixelSize(R.dimen.browser_footer_height);

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize);
        // Centre alignment makes textX, half the view width, the midpoint of the caption.
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Chooses the night or day background, drawable and text colour; calling it again only affects
     * later frames, and loadingWidth and loadingHeight keep the sizes read in initViews.
     */
    public void loadThemeResources() {
        if (FloatButtonPrefs.isNightMode(this.getContext())) {
            backgroundColor = Color.BLACK;
            this.loadingDrawable = this.getResources().getDrawable(R.drawable.browser_night_webview_loading);
            this.textColor = this.getResources().getColor(R.color.webview_night_loading_textColor);
        } else {
            backgroundColor = Color.WHITE;
            this.loadingDrawable = this.getResources().getDrawable(R.drawable.browser_webview_loading);
            this.textColor = this.getResources().getColor(R.color.webview_loading_textColor);
        }
    }

    public void setEditListener(EditListener listener) {
        this.editListener = listener;
    }

    /**
     * Stores the session, binds a fresh handler to its web view's core looper when there is one,
     * and restarts input so the input method asks onCreateInputConnection again and connects to
     * the new web view.
     */
    public void setWebViewSession(WebViewHolder session) {
        // The snapshot is dropped only when one session replaces another with a different id;
        // switching to or from null keeps it.
        if (this.webViewSession != null && session != null) {
            if (this.webViewSession.getId() != session.getId()) {
                recycleRestoreBitmap();
            }
        }
        this.webViewSession = session;

        if (this.webViewSession != null && this.webViewSession.webView != null) {
            Looper looper = this.webViewSession.webView.getWebCoreLooper();
            if (looper != null)
                webCoreHandler = new Handler(looper, this);
            else
                QubeLog.d("QubeWebView", "webView.getWebCoreLooper() is null");
        }
        BrowserEngine.getInstance();
        ((InputMethodManager) BrowserEngine.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE)).restartInput(this);
    }

    /**
     * Gives the web view first sight of keys before the input method; with no web view, returning
     * false lets normal handling continue.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (this.webViewSession != null && this.webViewSession.webView != null) {
            return this.webViewSession.webView.onKeyPreIme(keyCode, event);
        }
        return false;
    }


    /**
     * caculate loading view rect
     */
    private void updateLoadingBounds() {
        if (this.loadingBounds == null) {
            this.loadingBounds = new Rect();
        }

        int w = this.getWidth();
        int h = this.getHeight();

        // Horizontally centred; for example w = 1080 and loadingWidth = 200 give x = 440.
        int x = (w - this.loadingWidth) / 2;
        // Bounds are rebuilt only when the centred left edge moves, so a change in height alone
        // with the same width keeps the old vertical position.
        if (this.loadingBounds.left != x) {
            int y = this.contentOffset + this.footerHeight;
            // Vertical centre raised by contentOffset plus footerHeight: h = 1920, loadingHeight =
            // 200, contentOffset = 40, footerHeight = 100 give y = 860 - 140 = 720.
            y = (h - this.loadingHeight) / 2 - y;
            this.loadingBounds.left = x;
            this.loadingBounds.top = y;
            this.loadingBounds.right = x + this.loadingWidth;
            this.loadingBounds.bottom = y + this.loadingHeight;
            this.textX = w >> 1;
            // Text baseline sits one text height plus textOffset below the drawable's bottom edge.
            this.textY = this.loadingBounds.bottom + this.textSize + this.textOffset;
        }
    }

    /**
     * Skips the frame when the view is not VISIBLE or the edit listener reports editing. Any
     * exception while drawing is logged and swallowed, and a locked canvas is always posted back
     * in the finally block.
     */
    public void forceDraw() {
        if (this.getVisibility() != VISIBLE) {
            QubeLog.a("QubeWebView", "forceDraw->INVISIBLE");
            return;
        }
        if (this.editListener != null && this.editListener.isEditing()) {
            QubeLog.a("QubeWebView", "forceDraw->isBrowserHeaderInEdit");
            return;
        }
        final SurfaceHolder sHolder = this.surfaceHolder;
        Canvas canvas = null;
        try {
            canvas = sHolder.lockCanvas();
            // lockCanvas returns null when the surface is not ready, so that case only logs.
            if (canvas != null) {
                canvas.drawColor(this.backgroundColor);

                // draw loading bitmap
                this.updateLoadingBounds();
                this.loadingDrawable.setBounds(this.loadingBounds);
                this.loadingDrawable.draw(canvas);
                this.textPaint.setColor(this.textColor);
                // The shared paint may still carry the grey filter set by drawRestoreBitmap during
                // the previous frame, which would tint the caption.
                this.textPaint.setColorFilter(null);
                canvas.drawText(this.loadingText, this.textX, this.textY, this.textPaint);

                // Once the live page paints over the loading layer, the snapshot is no longer
                // needed and its memory is released.
                if (this.webViewSession != null && this.webViewSession.webView != null && this.webViewSession.pageReady) {
                    this.webViewSession.webView.drawPage(canvas);
                    this.recycleRestoreBitmap();
                } else if (this.webViewSession != null){
                    // The session id doubles as the snapshot's file name.
                    this.drawRestoreBitmap(canvas, this.webViewSession.getId());
                }
            } else {
                QubeLog.a("QubeWebView", "forceDraw->canvas null");
            }
        } catch (Exception e) {
            QubeLog.d("QubeWebView", e.getMessage());
            QubeLog.logException("QubeWebView", e);
        } finally {
            if (canvas != null) {
                try {
                    sHolder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    QubeLog.d("QubeWebView", e.getMessage());
                    QubeLog.logException("QubeWebView", e);
                }
            }
        }
    }

    /**
     * Draws only when the session's state is 6. The file is named after the view id, for example
     * id 3 reads "3.jpg" from the bitmap directory, and is kept for reuse on later frames.
     */
    private void drawRestoreBitmap(Canvas canvas, int viewId) {
        if (canvas == null) return;
        if (this.webViewSession == null || this.webViewSession.getState() != 6) return;
        //draw restore bitmap
        String name = viewId + ".jpg";
        // If loading fails the field stays null, nothing is drawn over the loading layer, and the
        // load is tried again on the next frame.
        if (this.restoreBitmap == null || this.restoreBitmap.isRecycled()) {
            this.restoreBitmap = BitmapFileUtils.loadBitmap(BitmapFileUtils.getBitmapDir().getAbsolutePath(), name);
        }
        if (this.restoreBitmap != null) {
            if (this.grayFilter == null) {
                ColorMatrix desaturateColorMatrix = new ColorMatrix();
                // A saturation of 0 maps every colour to grey.
                desaturateColorMatrix.setSaturation(0);
                this.grayFilter = new ColorMatrixColorFilter(desaturateColorMatrix);
            }
            // Reuses textPaint to carry the filter; forceDraw clears it again before drawing text
            // on the next frame.
            this.textPaint.setColorFilter(this.grayFilter);
            QubeLog.c("====", "drawRestore");
            canvas.drawBitmap(this.restoreBitmap, 0, 0, this.textPaint);
        }
    }

    /**
     * On the core thread path, handleMessage drops other pending draw messages, so a burst of
     * requests leads to fewer draws.
     */
    public void requestDraw() {
        if (this.webCoreHandler != null) {
            this.webCoreHandler.sendEmptyMessage(1);
            return;
        }
        this.forceDraw();
    }

    /**
     * The edit listener sees every event first, then the web view decides whether it is consumed;
     * without a web view, plain SurfaceView handling applies.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (this.editListener != null) {
            this.editListener.onTouch(event);
        }
        if (this.webViewSession != null && this.webViewSession.webView != null) {
            return this.webViewSession.webView.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns null, meaning no input connection, when there is no web view or the web view throws.
     */
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        try {
            if (this.webViewSession != null && this.webViewSession.webView != null) {
                return this.webViewSession.webView.onCreateInputConnection(outAttrs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Acts only when a session with a web view is attached; the height passed on comes from
     * HolderManager for that session rather than h.
     */
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        if (this.webViewSession != null && this.webViewSession.webView != null) {
            ConfigManager.getInstance();
            int angle = ConfigManager.getOrientation();
            // Maps the Surface rotation constant to degrees, with ROTATION_270 sent as -90; any
            // other value is passed through unchanged.
            switch (angle) {
                case Surface.ROTATION_0:
                    angle = 0;
                    break;
                case Surface.ROTATION_90:
                    angle = 90;
                    break;
                case Surface.ROTATION_180:
                    angle = 180;
                    break;
                case Surface.ROTATION_270:
                    angle = -90;
                    break;
            }
            this.webViewSession.webView.setOrientation(angle);
            IX5WebView webView = this.webViewSession.webView;
            ConfigManager.getInstance().refresh();
            webView.onSizeChanged(w, HolderManager.getViewHeight(this.webViewSession), ow, oh);
        }
    }

    /**
     * Without a core-thread handler, the frame is drawn right away under drawLock; otherwise the
     * draw is queued to the core thread without taking the lock.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (this.webCoreHandler == null) {
            synchronized (drawLock) {
                this.forceDraw();
            }
        } else
            this.requestDraw();
    }

    /**
     * Paints at once, then posts DrawRunnable to the UI thread for a second draw through
     * requestDraw; after the surface has been destroyed once, that draw waits 150 ms.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        QubeLog.e("QubeWebView", "surfaceCreated");
        QubeLog.log(9, "QubeWebView", "surfaceCreated");
        synchronized (drawLock) {
            this.forceDraw();
        }
        if (this.destroyed) {
            this.postDelayed(this.drawRunnable, 150);
        } else {
            this.post(this.drawRunnable);
        }
    }

    /**
     * The snapshot is freed here and reloaded from disk by the next frame that needs it.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        QubeLog.b("QubeWebView", "surfaceDestroyed");
        QubeLog.log(9, "QubeWebView", "surfaceDestroyed");
        this.destroyed = true;
        this.recycleRestoreBitmap();
    }

    /**
     * Runs on the web core looper; returning false lets the handler's own handling run as well.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.webCoreHandler.removeMessages(1);
                this.forceDraw();
                break;
        }
        return false;
    }

    /**
     * Activation is passed to the web view as both a visibility change and a window focus change.
     */
    @TargetApi(11)
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        if (this.webViewSession != null && this.webViewSession.webView != null) {
            this.webViewSession.webView.onVisibilityChanged(activated);
            this.webViewSession.webView.onWindowFocusChanged(activated);
        }
    }

    public QubeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public QubeWebView(Context context) {
        super(context);
        this.initViews();
    }


    /**
     * The field is cleared only when the bitmap is recycled here; a bitmap already recycled
     * elsewhere stays referenced until drawRestoreBitmap sees isRecycled and loads it again.
     */
    private void recycleRestoreBitmap() {
        if (this.restoreBitmap != null && !this.restoreBitmap.isRecycled()) {
            this.restoreBitmap.recycle();
            this.restoreBitmap = null;
        }
    }

    /** Draws the page after the surface is made, through the web core thread when there is one. */
    private static final class DrawRunnable implements Runnable {
        private final QubeWebView view;

        DrawRunnable(QubeWebView view) {
            this.view = view;
        }

        public void run() {
            // Clearing the flag means the next surfaceCreated posts without delay unless
            // surfaceDestroyed runs again first.
            view.destroyed = false;
            view.requestDraw();
        }
    }
}
