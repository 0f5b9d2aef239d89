/*
 * Java side of a native page renderer bound to one WebView and WebViewCore. Callers on any thread
 * post Messages. Until initInWebCoreThread runs, these are buffered, then replayed in order to a
 * WebRendering$EventHandler on the core thread. Queries made from other threads block on a monitor
 * for up to 1 s (1.5 s for a whole-page snapshot) while the handler fills the answer. On the core
 * thread they call native code directly. Render type 0 draws natively on demand; type 1 keeps an
 * offscreen frame bitmap. Gestures pass through a HighPriorityHandler and, in selection mode,
 * through a selection state machine that reports to the WebView's private handler.
 */
package com.tencent.smtt.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.tencent.smtt.graphics.UILayer;
import com.tencent.smtt.os.HighPriorityHandler;
import com.tencent.smtt.os.HighPriorityHandler$MessageSendable;
import com.tencent.smtt.os.NativeHighPriorityTimer;
import com.tencent.smtt.util.DebugLogger;
import com.tencent.smtt.util.SnapshotCallback;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

public final class WebRendering {
	/**
	 * Records which selection handle a drag moves. LATER decides on the first drag that succeeds,
	 * LEFT moves the start handle and RIGHT moves the end handle.
	 */
	static final int SELECT_DECIDE_WIDGET_LATER = 0;
	static final int SELECT_DECIDE_WIDGET_LEFT = 1;
	static final int SELECT_DECIDE_WIDGE_RIGHT = 2;
	private static final String LOGTAG = "WebRendering";

	public static final int RESIZE_VIEWPORT = 20;
	public static final int PAUSE = 21;
	public static final int DETACH_FROM_WINDOW = 22;
	public static final int PAINT_CONTENTS = 100;

	public static final int TRACKBALL_MOVE = 60;
	public static final int TRACKBALL_CLICK = 61;
	public static final int KEY_DOWN = 103;
	public static final int KEY_UP = 104;
	public static final int SCROLL_PAGE = 105;
	public static final int SET_EMB_TITLE_HEIGHT = 101;
	public static final int GESTURE_EVENT = 80;
	public static final int REQUEST_KEYBOARD_WITH_SELECTION_MSG_ID = 118;
	public static final int REQUEST_KEYBOARD = 128;
	public static final int ENTER_INTO_SELECTION_MODE = 130;
	public static final int LEAVE_SELECTION_MODE = 131;
	public static final int CLEAR_SELECTION_TEXT = 132;

	public static final int GET_SELECTION_TEXT = 134;
	public static final int HIDE_SMTT_CARET = 135;
	public static final int CLEAR_CURSOR = 311;
	public static final int CLEAR_LONG_PRESS_STATUS = 312;

	public static final int INVALIDATE_CONTENTS = 200;
	public static final int SHOW_IMAGE = 201;
	public static final int GET_FOCUS_CANDIDATE_TEXT_SELECTION = 210;
	public static final int GET_FOCUS_CANDIDATE_TEXT = 211;
	public static final int GET_FOCUS_CANDIDATE_TEXT_TYPE = 212;
	public static final int SAVE_PAGE_TO_DISK = 230;
	public static final int GET_MAGNIFIER_BMP = 231;
	public static final int SNAPSHOT_WHOLE_PAGE_SYNCHRONOUSLY = 220;
	public static final int SET_SCROLLBAR_MARGIN = 241;
	public static final int SET_START_LOADURL_TIME = 242;
	public static final int GET_HIT_TEST_RESULT = 243;
	public static final int GET_HIT_TEST_RESULT_FOR_PLUGIN = 244;
	public static final int SET_TEXT_SIZE = 245;
	public static final int SET_PIXEL_FORMAT = 250;
	public static final int SET_SCROLLBAR_ANIMATION_ENABLE = 252;
	public static final int SET_FRAME_RATE_CONTROL_ENABLE = 260;
	public static final int SCROLL_PAGE_TO = 270;
	public static final int SCROLL_PAGE_BY = 275;

	public static final int SET_PAGE_VISIBLE = 310;
	public static final int DESTROY = 140;
	public static final int SET_VISIBLE = 160;

	public static final int SURFACE_CHANGED = 301;
	public static final int SURFACE_CREATED = 302;
	public static final int SURFACE_DESTROYED = 303;
	public static final int SNAPSHOT_PAINT = 304;
	public static final int SNAPSHOT_PAGE_ASYNCHRONOUSLY = 305;

	public static final int REALTIME_MESSAGE = 170;
	public static final int COMPUTE_INPUT_Y_SCROLL_DISTANCE = 181;
	public static final int REQUEST_PAINT = 190;
	/**
	 * Pixels added to the input-method scroll distance when the UI is not full screen.
	 */
	public final static int mToolBarHeight = 38;

	private static final String IMTAG = "InputMethod";
	private static final String KTAG = "KeyEvent";
	private static int sMaximalVelocity;
	private static int sMinimalVelocity;
	private static final boolean sRecordMovementData = false;
	/**
	 * Static display metrics are read once by the first instance's init; a zero sScreenWidth means
	 * they have not been read yet.
	 */
	private static int sScreenWidth = 0;
	private static int sScreenHeight = 0;
	private static int sTargetDensityDpi = DisplayMetrics.DENSITY_DEFAULT;
	private static float sTargetDensity = 1.5f;
	/**
	 * Static, so across all instances only the very first bitmap-mode sendInvalidateRect requests
	 * a direct repaint.
	 */
	static boolean bInit = true;
	// Current Thread for double check
	Thread mOurThread;
	// Local reference of the owner WebView.
	WebView mWebView;
	WebViewCore mWebViewCore;
	final CallbackProxy mCallbackProxy;

	// Private handler for WebCore messages.
	WebRendering$EventHandler mEventHandler;
	// Message Queue for containing UI events that happen before WebCore is up
	// and running.
	private ArrayList mPendingMessages = new ArrayList();
	// set once destroyed; further messages are dropped
	private boolean mBlockMessages = false;
	Vector mMoveData;
	private boolean mRecordMovement;
	// Handler for HighPriority Messages
	HighPriorityHandler mHighPriorityHandler;
	/**
	 * Lets the high-priority handler ask whether the calling thread is the renderer's core thread.
	 */
	HighPriorityHandler$MessageSendable mHighPrioritySendable = new HighPriorityHandler$MessageSendable() {
		@Override
		public boolean isWebCoreThread() {
			return Thread.currentThread() == mOurThread;
		}
	};
	/**
	 * 0 draws natively straight to the caller's canvas; 1, chosen by renderToBitmap, renders into
	 * mFrameBitmap.
	 */
	int mRenderType = 0;
	private ViewManager$ChildView mChildView = null;
	private int mNativeClass = 0;

	private NativeHighPriorityTimer createHighPriorityTimer() {
		return new WebRendering$SyncNativeHighPriorityTimer(this, mHighPriorityHandler);
	}

	private int getSurfaceView() {
		return mWebViewCore.mGLSurfaceView.getNativePtr();
	}

	public WebRendering(WebViewCore $webViewCore, WebView webView) {
		this($webViewCore, webView, false);
	}

	public WebRendering(WebViewCore $webViewCore, WebView webView, boolean renderToBitmap) {
		mWebView = webView;
		mWebViewCore = $webViewCore;
		mCallbackProxy = mWebViewCore.getCallbackProxy();
		mFrameBitmap = null;
		if (renderToBitmap)
			mRenderType = 1;
		else
			mRenderType = 0;
		init();
	}

	/**
	 * Sets up the high-priority handler and static metrics. The initial size falls back to the
	 * screen size when the view is not measured yet; for example, a view width of 0 on a
	 * 720-pixel-wide screen gives 720.
	 */
	private void init() {
		Context mChromeContext = mWebView.mWebViewCallback.getContext();
		mHighPriorityHandler = new HighPriorityHandler(mHighPrioritySendable, REALTIME_MESSAGE);
		if (sScreenWidth == 0) {
			DisplayMetrics metrics = mChromeContext.getApplicationContext().getResources().getDisplayMetrics();
			sScreenWidth = metrics.widthPixels;
			sScreenHeight = metrics.heightPixels;
			sTargetDensityDpi = metrics.densityDpi;
			sTargetDensity = metrics.density;
			ViewConfiguration configuration = ViewConfiguration.get(mChromeContext);
			sMinimalVelocity = configuration.getScaledMinimumFlingVelocity();
			sMaximalVelocity = configuration.getScaledMaximumFlingVelocity();
		}
		mInitialWidth = mWebView.mWebViewCallback.getViewWidth();
		mInitialHeight = mWebView.mWebViewCallback.getViewHeight();

		if (mInitialWidth <= 0) {
			mInitialWidth = sScreenWidth;
		}

		if (mInitialHeight <= 0) {
			mInitialHeight = sScreenHeight;
		}
	}

	final void initInWebCoreThread() {
		// Must run on the thread whose looper the handler should use, since Handler binds to the
		// current thread. The flush holds this object's lock so no sendMessage can slip into the
		// list mid-drain. Nulling the list switches sendMessage to direct delivery, and buffered
		// messages keep their order.
		mEventHandler = new WebRendering$EventHandler(this);
		mOurThread = Thread.currentThread();
		// flush the messages queued before the handler existed
		synchronized (this) {
			Iterator it = mPendingMessages.iterator();
			while (it.hasNext()) {
				mEventHandler.sendMessage((Message) it.next());
			}
			mPendingMessages.clear();
			mPendingMessages = null;
		}
	}

	public final void paint() {
		// Only the bitmap render type draws here, with a null canvas and no paint.
		if (1 == mRenderType) {
			nativeDrawBitmap(null, null, false, false);
		}
	}

	public final void dirtySnapshot() {

	}

	private int mPosterX = 0;
	private int mPosterY = 0;
	private int mPosterW = 0;
	private int mPosterH = 0;

	/**
	 * Only stores the rectangle; nothing here reads it.
	 */
	public final void setRect(int x, int y, int w, int h) {
		mPosterX = x;
		mPosterY = y;
		mPosterW = w;
		mPosterH = h;

	}

	public final boolean requestPageBitmap() {

		return true;
	}

	public final boolean resetFrameBitmapIfNeeded(int w, int h) {

		return true;
	}

	public final Bitmap snapshotBitmap(int width, int height) {

		return null;
	}

	public final float snapshotScale(int width, int height) {

		return 1.0f;
	}

	public final void reset() {

	}

	/**
	 * Read and reset by the event handler's scroll-to and scroll-by cases under each Point's own
	 * monitor.
	 */
	Point mPendingScrollTo = new Point();
	Point mPendingScrollBy = new Point();
	Boolean mIsHandlingGestureEvent = false;
	boolean mInvalidateInHandleGestureEvent = false;
	boolean mVisible = true;

	private native boolean nativeDrawBitmapOnBuffer(int[] pixels, int w, int h,
			Paint mPaint, boolean drawCursor, boolean drawScrollBars);

	private native boolean nativeDrawBitmapWithMask(Canvas canvas, Paint mPaint,
			boolean drawCursor, boolean drawScrollBars);

	final native boolean nativeDrawBackForwardBitmap(Canvas canvas, int historyIndex);

	private native boolean nativePointInSelectionRegion(int x, int y);

	int mWidgetUse = 0;

	boolean mShouleScrollInSelectMode = false;
	boolean mShouldLeaveSelectedIfUp = false;
	boolean mInSelectionMode = false;
	public boolean mHasSelectionSth = false;
	boolean mIsSelectionFailed = false;
	/**
	 * Created on the first gesture in render type 0 and drained one entry per gesture message by
	 * the event handler.
	 */
	LinkedList mPendingGestures = null;

	public final boolean handleGestureEvent(AndroidGestureEvent gesEvent) {

		WebRendering$GestureData gData = new WebRendering$GestureData(gesEvent);
		AndroidGestureEvent$GestureType type = gesEvent.getType();
		// In full-screen mode every gesture except a tap is refused with false.
		if (mWebView.inFullScreenMode() && type != AndroidGestureEvent$GestureType.TapType)
			return false;
		// Render type 0 queues the gesture and returns at once; the handler merges and processes
		// the queue later.
		if (mRenderType == 0) {

			Message gestureMessage = Message.obtain(null, GESTURE_EVENT);
			if (mPendingGestures == null)
				mPendingGestures = new LinkedList();
			synchronized (mPendingGestures) {
				mPendingGestures.add(gData);
			}

			mHighPriorityHandler.sendRealtimeMessage(gestureMessage);
			return true;

		} else {
			Message gestureMessage = Message.obtain();
			gestureMessage.what = GESTURE_EVENT;
			gestureMessage.obj = gData;
			// Scroll updates, scroll ends and scale gestures are first given to the compositor
			// thread natively, before the core sees them.
			if (type == AndroidGestureEvent$GestureType.ScrollUpdateType
					|| type == AndroidGestureEvent$GestureType.ScrollEndType
					|| type == AndroidGestureEvent$GestureType.ScaleBeginType
					|| type == AndroidGestureEvent$GestureType.ScaleChangedType
					|| type == AndroidGestureEvent$GestureType.ScaleEndType) {
				this.nativeHandleGestureEventOnCompositorThread(gData.gesture);
			}

			// The message's monitor is held before sending, so the handler's notify cannot run
			// before wait releases it. Long presses, scroll updates and scroll begins wait up to 1
			// s for the handled flag. After a timeout, handled may still be false. A scroll begin
			// the core did not handle is then given to the compositor.
			synchronized (gestureMessage) {
				mHighPriorityHandler.sendRealtimeMessage(gestureMessage);
				if (type == AndroidGestureEvent$GestureType.LongPressType
						|| type == AndroidGestureEvent$GestureType.ScrollUpdateType
						|| type == AndroidGestureEvent$GestureType.ScrollBeginType) {
					try {
						gestureMessage.wait(1000);
					} catch (InterruptedException e) {
						if (DebugLogger.isEnabled()) {
							DebugLogger.debug(LOGTAG, "Can't get response from webcore thread");
						}
						return false;
					}
					if (type == AndroidGestureEvent$GestureType.ScrollBeginType && gData.handled == false) {
						this.nativeHandleGestureEventOnCompositorThread(gData.gesture);
					}
					return gData.handled;
				}
				return true;
			}
		}
	}

	/**
	 * Caller must hold the mPendingGestures lock. In each run of consecutive ScrollUpdate
	 * gestures, the deltas are added into the first one; in each run of ScaleChanged gestures, the
	 * factors are multiplied. The later entries are removed, and any other gesture ends a run. For
	 * example, scrolls (3,4) and (2,-1) become one (5,3), and scales 1.1 and 1.2 become 1.32.
	 */
	final void mergePendingGestures() {
		ListIterator it = mPendingGestures.listIterator();
		WebRendering$GestureData lastScroll = null;
		WebRendering$GestureData lastScale = null;

		while (it.hasNext()) {
			WebRendering$GestureData current = (WebRendering$GestureData) it.next();
			boolean scrollUpdate = current.gesture.getType() == AndroidGestureEvent$GestureType.ScrollUpdateType;
			boolean scrollScale = current.gesture.getType() == AndroidGestureEvent$GestureType.ScaleChangedType;
			if (scrollUpdate) {
				lastScale = null;
				if (lastScroll == null) {
					lastScroll = current;
				} else {
					lastScroll.gesture.setDeltaX(lastScroll.gesture.getDeltaX()
							+ current.gesture.getDeltaX());
					lastScroll.gesture.setDeltaY(lastScroll.gesture.getDeltaY()
							+ current.gesture.getDeltaY());
					it.remove();
				}
			} else if (scrollScale) {
				lastScroll = null;
				if (lastScale == null) {
					lastScale = current;
				} else {
					lastScale.gesture.setDeltaX(lastScale.gesture.getDeltaX()
							* current.gesture.getDeltaX());
					lastScale.gesture.setDeltaY(lastScale.gesture.getDeltaY()
							* current.gesture.getDeltaY());
					it.remove();
				}
			} else {
				lastScroll = null;
				lastScale = null;
			}
		}
	}

	private int mNewX = 0;
	private int mNewY = 0;

	private boolean mScrollUpdate = false;
	private boolean mScaleStart = false;

	private int mInitialWidth = 0;
	private int mInitialHeight = 0;

	public final void sendMessage(int what) {
		sendMessage(Message.obtain(null, what));
	}

	public final void sendMessage(int what, Object e) {
		sendMessage(Message.obtain(null, what, e));
	}

	public final void sendMessage(int what, int e, int e2) {
		sendMessage(Message.obtain(null, what, e, e2));
	}

	public final void sendMessage(int what, int e, int e2, Object e3) {
		sendMessage(Message.obtain(null, what, e, e2, e3));
	}

	public final void sendRealtimeMessage(Message msg) {
		mHighPriorityHandler.sendRealtimeMessage(msg);
	}

	public final void sendHighPriorityMessage(Message msg) {
		mHighPriorityHandler.sendMessage(msg);
	}

	public final void processPendingHighPriorityEvents() {
		mHighPriorityHandler.processPendingMessages();
	}

	/**
	 * Messages are dropped after destroy, buffered before initialization, and otherwise delivered
	 * to the event handler.
	 */
	public final void sendMessage(Message msg) {
		synchronized (this) {
			if (mBlockMessages)
				return;
			if (mPendingMessages != null) {
				mPendingMessages.add(msg);
			} else {
				mEventHandler.sendMessage(msg);
			}
		}
	}

	public final void sendMessageDelayed(int what, Object e, long delay) {
		sendMessageDelayed(Message.obtain(null, what, e), delay);
	}

	/**
	 * Unlike sendMessage, a message sent before initialization is dropped rather than buffered,
	 * because mEventHandler is still null.
	 */
	public final synchronized void sendMessageDelayed(Message msg, long delay) {
		if (mBlockMessages)
			return;
		if (mEventHandler != null)
			mEventHandler.sendMessageDelayed(msg, delay);
	}

	public final synchronized void sendMessageAtTime(Message msg, long time) {
		if (mBlockMessages)
			return;
		if (mEventHandler != null)
			mEventHandler.sendMessageAtTime(msg, time);
	}

	/**
	 * Before initialization, the message goes to index 0 of the buffer so the flush delivers it
	 * first.
	 */
	public final synchronized void sendMessageAtFrontOfQueue(Message msg) {
		synchronized (this) {
			if (mBlockMessages)
				return;
			if (mPendingMessages != null) {
				mPendingMessages.add(0, msg);
			} else {
				mEventHandler.sendMessageAtFrontOfQueue(msg);
			}
		}
	}

	public final synchronized boolean hasMessage(int what) {
		// && binds tighter than ?:, so the result is false after destroy or before initialization,
		// and otherwise reflects the handler's queue.
		return !mBlockMessages && mPendingMessages == null ? mEventHandler
				.hasMessages(what) : false;
	}

	/**
	 * Clears the high-priority queue and either the buffer or the handler queue, even after
	 * destroy.
	 */
	public final synchronized void removeMessages() {
		mHighPriorityHandler.removeAllMessages();
		if (mPendingMessages != null) {
			mPendingMessages.clear();
		} else {
			mEventHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Does nothing before initialization or after destroy, so buffered messages with this code
	 * survive.
	 */
	public final synchronized void removeMessages(int what) {
		if (mBlockMessages)
			return;
		if (mPendingMessages != null) {
		} else {
			mHighPriorityHandler.removeMessages(what);
			mEventHandler.removeMessages(what);
		}
	}

	public final void detachFromWindow() {
		sendMessage(Message.obtain(null, SET_PAGE_VISIBLE, 0, 0));
	}

	public final void attachFromWindow() {
		sendMessage(Message.obtain(null, SET_PAGE_VISIBLE, 1, 0));
	}

	public final void setPageVisible(boolean visible) {
		sendMessage(Message.obtain(null, SET_PAGE_VISIBLE, visible ? 1 : 0, 0));
	}

	public final void pause() {
		// The handler treats PAUSE as a request to rebuild the frame bitmap.
		sendMessage(PAUSE);
	}

	public static void onpause() {
	}

	public static void onresume() {
	}

	public final void destroy() {
		// Order matters: queues are cleared, DESTROY goes to the front, and only then is blocking
		// turned on. Blocking first would make sendMessageAtFrontOfQueue drop DESTROY.
		Message msg = Message.obtain(null, DESTROY);
		removeMessages();
		sendMessageAtFrontOfQueue(msg);
		// block the message queue after we enqueue the DESTROY message in
		// the front
		synchronized (this) {
			mBlockMessages = true;
		}
	}

	public final void resizeViewPort(int width, int height) {
		// On the core thread the viewport is resized directly and no repaint is requested;
		// otherwise the handler resizes and then repaints.
		if (Thread.currentThread() == mOurThread) {
			nativeResizeViewport(width, height);
		} else {
			sendMessage(Message.obtain(null, RESIZE_VIEWPORT, new int[] { width, height }));
		}
	}

	public final void computeInputYScrollDistance(int InputMethodViewTop,
			boolean UIFullScreenFlag) {
		// The distance is computed later on the core thread, and a non-zero result is sent to the
		// core as message 117.
		Message msg = Message.obtain(null, COMPUTE_INPUT_Y_SCROLL_DISTANCE);
		msg.getData().putInt("InputMethodViewTop", InputMethodViewTop);
		msg.getData().putBoolean("UIFullScreenFlag", UIFullScreenFlag);
		sendMessage(msg);
	}

	final void key(KeyEvent event, int keyCode, int unicodeChar, boolean isDown) {
		// Native code gets the key first. If it does not consume the key, Enter and unknown codes
		// are ignored. D-pad keys (UP through RIGHT) are posted to the WebView as message 110 on
		// key down only. Everything else goes to onUnhandledKeyEvent.
		if (!nativeKey(keyCode, unicodeChar, event.getRepeatCount(), event.isShiftPressed(),
				event.isAltPressed(), event.isSymPressed(), isDown)
				&& keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_UNKNOWN) {
			if (keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (mWebView != null && event.getAction() == KeyEvent.ACTION_DOWN) {
					Message.obtain(mWebView.mPrivateHandler, 110, Integer.valueOf(keyCode)).sendToTarget();
				}
			} else {
				mCallbackProxy.onUnhandledKeyEvent(event);
			}
		}
	}

	final public int getClientWidth() {
		return nativeGetClientWidth();
	}

	final public int getClientHeight() {
		return nativeGetClientHeight();
	}

	final public float GetContentToViewWidth() {
		return this.nativeGetContentToViewWidth();
	}

	final public float GetContentToViewHeight() {
		return this.nativeGetContentToViewHeight();
	}

	public final native boolean nativeCaptureToFile(String filename);

	public final native void nativeClearCursor();

	final public int contentToViewDimemsion(int dim) {
		return this.nativeContentToViewDimemsion(dim);
	}

	final public int contentToViewX(int vx) {
		return this.nativeContentToViewX(vx);
	}

	final public int contentToViewY(int vy) {
		return this.nativeContentToViewY(vy);
	}

	final public Rect contentToViewRect(Rect rect) {
		// Native code returns {x, y, width, height}, which becomes left, top, right, bottom; for
		// example, {10,20,30,40} gives Rect(10,20,40,60).
		int[] value = this.nativeContentToViewRect(rect.left, rect.top,
				rect.width(), rect.height());
		return new Rect(value[0], value[1], value[0] + value[2], value[1]
				+ value[3]);
	}

	/**
	 * Returns the type of the currently focused input node.
	 */
	public final int getInputNodeType() {
		int type = 0;
		// When the reply does not arrive within 1 s, the buffer stays empty, parseInt throws and
		// is caught, and 0 is returned.
		if (Thread.currentThread() == mOurThread) {
			type = nativeFocusCandidateType();
		} else {
			StringBuffer strBuffer = new StringBuffer();
			Message msg = Message.obtain(null, GET_FOCUS_CANDIDATE_TEXT_TYPE, strBuffer);
			synchronized (msg) {
				sendMessage(msg);
				try {
					msg.wait(1000);
				} catch (InterruptedException e) {
					if (DebugLogger.isEnabled()) {
						DebugLogger.debug("getFocusCandidateType", "can't get FocusCandidateType");
					}
					return type;
				}
			}
			try {
				type = Integer.parseInt(strBuffer.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return type;
	}

	/**
	 * Returns the text of the currently focused input node.
	 */
	public final String getInputNodeText() {
		return nativeGetInputNodeText();
	}

	public final int getFlingAcceleration() {
		WebView webView = this.mWebView;
		return webView != null ? webView.getFlingAcceleration() : 0;
	}

	public final String getFocusCandidateText() {
		// Off the core thread the text comes through the message buffer. It is empty if the
		// handler has not replied within 1 s.
		if (Thread.currentThread() == mOurThread) {
			return nativeFocusCandidateText();
		}
		StringBuffer strBuffer = new StringBuffer();
		Message msg = Message.obtain(null, GET_FOCUS_CANDIDATE_TEXT, strBuffer);
		synchronized (msg) {
			sendMessage(msg);
			try {
				msg.wait(1000);
			} catch (InterruptedException e) {
				if (DebugLogger.isEnabled()) {
					DebugLogger.debug("gettextselection", "can't get text");
				}
				return strBuffer.toString();
			}
		}
		return strBuffer.toString();
	}

	public final int[] getFocusCandidateTextSelection() {
		if (Thread.currentThread() == mOurThread) {
			return nativeFocusCandidateTextSelection();
		}
		// {-1, -1} is what callers get when the handler does not reply in time.
		int[] selection = new int[] { -1, -1 };
		Message msg = Message.obtain(null, GET_FOCUS_CANDIDATE_TEXT_SELECTION, selection);
		synchronized (msg) {
			sendMessage(msg);
			try {
				msg.wait(1000);
			} catch (InterruptedException e) {
				if (DebugLogger.isEnabled()) {
					DebugLogger.debug("gettextselection", "can't get text selection");
				}
			}
		}
		return selection;
	}

	public final int getFocusCandidateType() {
		// An empty or non-numeric buffer, as after a timeout, yields 0.
		int type = 0;
		if (Thread.currentThread() == mOurThread) {
			type = nativeFocusCandidateType();
		} else {
			StringBuffer strBuffer = new StringBuffer();
			Message msg = Message.obtain(null, GET_FOCUS_CANDIDATE_TEXT_TYPE, strBuffer);
			synchronized (msg) {
				sendMessage(msg);
				try {
					msg.wait(1000);
				} catch (InterruptedException e) {
					return type;
				}
			}
			try {
				type = Integer.parseInt(strBuffer.toString());
			} catch (NumberFormatException e) {
				type = 0;
			}
		}
		return type;
	}

	public final WebView$HitTestResult getHitTestResult() {
		// Checks run in a fixed order: button 10, image, text input 9, anchor 7, editable 9, then
		// text prefixes. An image is type 8 with ImageAnchorData when its href is non-empty, and
		// type 5 otherwise. The prefixes are stripped from the data: "tel:100" gives type 2 with
		// "100", "mailto:" gives type 4, and "geo:0,0?q=a%20b" gives type 3 with "a b". Anything
		// unmatched stays type 0 with null data.
		WebView$HitTestResult result = new WebView$HitTestResult(mWebView);
		result.setType(0);
		result.setData(null);
		String text = pressedNodeText();
		if (pressedNodeIsButton()) {
			result.setType(10);
		} else if (pressedNodeIsImage()) {
			String aHref = pressedNodeImageAHref();
			byte[] rawData = pressedNodeImageData();
			String picUrl = pressedNodeImageSrc();
			if (aHref != null && !aHref.isEmpty()) {
				result.setType(8);
				WebView$HitTestResult$ImageAnchorData data = new WebView$HitTestResult$ImageAnchorData(result);
				data.mPicUrl = picUrl;
				data.mAHref = aHref;
				data.mRawData = rawData;
				result.setData(data);
			} else {
				result.setType(5);
				WebView$HitTestResult$ImageData data = new WebView$HitTestResult$ImageData(result);
				data.mPicUrl = picUrl;
				data.mRawData = rawData;
				result.setData(data);
			}
		} else if (pressedNodeIsTextInput()) {
			result.setType(9);
		} else if (pressedNodeIsAnchor()) {
			result.setType(7);
			result.setData(mWebViewCore.mWebRendering.pressedNodeAnchor());
		} else if (pressedNodeIsEditable()) {
			result.setType(9);
		} else if (text != null) {
			if (text.startsWith("tel:")) {
				result.setType(2);
				result.setData(text.substring(4));
			} else if (text.startsWith("mailto:")) {
				result.setType(4);
				result.setData(text.substring(7));
			} else if (text.startsWith("geo:0,0?q=")) {
				result.setType(3);
				result.setData(URLDecoder.decode(text.substring(10)));
			}
		}
		return result;
	}

	public final native boolean nativeFocusedOnTextFieldNode();

	public final native Rect nativeFocusCandidateNodeBounds();

	public final native boolean nativeClickButtonFieldNode();

	private native boolean nativeSetSelectionAtPoint(int x, int y,
			Rect sStartRect, Rect sEndRect, int touchRadius);

	public final native void nativeClearSelection();

	public final native void nativeSetSelectionMode();

	final native void nativeHideSmttCaret();

	final native boolean nativeGetSpecialBitmap(Canvas canvas, int viewx,
			int viewy, int width, int height, float scale);

	private native boolean nativeMoveSelection(Rect rect, boolean mMoveStart,
			int touchX, int touchY, int touchRadius);

	final native boolean nativeDoFirstSelect(int x, int y, Rect newStart,
			Rect newEnd, int touchRadius, boolean byInputMethod, boolean isScreenTap);

	public final String getSelectionData() {
		// An interrupt returns an empty string. After a 1 s timeout with no reply, copyText is
		// whatever the SelectionData held, possibly null.
		if (Thread.currentThread() == mOurThread) {
			return nativeGetSelectionText();
		}
		WebRendering$SelectionData data = new WebRendering$SelectionData(this);
		Message msg = Message.obtain(null, GET_SELECTION_TEXT, data);
		synchronized (msg) {
			sendMessage(msg);
			try {
				msg.wait(1000);
			} catch (InterruptedException e) {
				if (DebugLogger.isEnabled()) {
					DebugLogger.debug("selectmode", "Can't get copy text");
				}
				return new String();
			}
		}
		return data.copyText;
	}

	final public void sendMsgToLeaveSelectionMode() {
		sendMessage(Message.obtain(null, LEAVE_SELECTION_MODE));
	}

	public final void sendMsgToIntoSelectionMode(Point mPoint,
			boolean mByInputMethod, boolean mFromInputMethod) {
		WebRendering$SelectionModeData data = new WebRendering$SelectionModeData(this);
		data.mPoint = mPoint;
		data.mByInputMethod = mByInputMethod;
		data.mFromInputMethod = mFromInputMethod;
		// Delayed by 10 ms through sendMessageDelayed, so the request is lost if sent before
		// initialization.
		sendMessageDelayed(Message.obtain(null,
				WebRendering.ENTER_INTO_SELECTION_MODE, data), 10);
	}

	public final void sendMsgToHideSmttCaret() {
		sendMessage(Message.obtain(null, WebRendering.HIDE_SMTT_CARET));
	}

	public final void sendMsgToClearSelectionText() {
		sendMessage(Message.obtain(null, WebRendering.CLEAR_SELECTION_TEXT));
	}

	public final boolean userSetFontable() {
		return nativeUserSetFontable();
	}

	// UISelection's Notify BEGIN
	private void notifyUISelectionBegin(Rect sStartRect, Rect sEndRect,
			int viewX, int viewY, short direction) {
		WebRendering$SelectionData data = new WebRendering$SelectionData(this);
		data.sLeft = sStartRect.left;
		data.sTop = sStartRect.top;
		data.sRight = sStartRect.right;
		data.sBottom = sStartRect.bottom;

		data.eLeft = sEndRect.left;
		data.eTop = sEndRect.top;
		data.eRight = sEndRect.right;
		data.eBottom = sEndRect.bottom;

		data.viewX = viewX;
		data.viewY = viewY;
		data.holdType = direction;

		if (null == mWebView)
			return;
		if (mInSelectionMode
				|| WebRendering.this.nativeSelectionStatus() > 0) {
			Message.obtain(mWebView.mPrivateHandler, GET_SELECTION_TEXT, data)
					.sendToTarget();
		}
	}

	final void notifyUISelectionChanged(Rect sStartRect, Rect sEndRect,
			int viewX, int viewY, short direction) {
		WebRendering$SelectionData data = new WebRendering$SelectionData(this);
		data.sLeft = sStartRect.left;
		data.sTop = sStartRect.top;
		data.sRight = sStartRect.right;
		data.sBottom = sStartRect.bottom;

		data.eLeft = sEndRect.left;
		data.eTop = sEndRect.top;
		data.eRight = sEndRect.right;
		data.eBottom = sEndRect.bottom;

		data.viewX = viewX;
		data.viewY = viewY;
		data.holdType = direction;

		if (null == mWebView)
			return;
		if (mInSelectionMode
				|| WebRendering.this.nativeSelectionStatus() > 0) {
			// A pending update of the same code is removed first so the UI queue holds only the
			// newest rectangles.
			mWebView.mPrivateHandler.removeMessages(HIDE_SMTT_CARET);
			Message.obtain(mWebView.mPrivateHandler, HIDE_SMTT_CARET, data)
					.sendToTarget();
		}
	}

	final void notifyUISelectionEnd() {
		if (mWebView == null)
			return;
		if (mInSelectionMode
				|| WebRendering.this.nativeSelectionStatus() > 0) {
			// Posted only while in selection mode or while the native status reports a selection.
			mWebView.mPrivateHandler.obtainMessage(136, 0, 0).sendToTarget();
		}// is not in select mode,do nothing

	}

	private void notifyUISelectionCancel() {
		if (mWebView == null)
			return;
		if (mInSelectionMode) {
			mWebView.mPrivateHandler.obtainMessage(138).sendToTarget();
		}
	}

	/*
	 * cancel long press;
	 */
	final public void cancelLongPressChecking() {
		mWebView.mPrivateHandler.obtainMessage(150).sendToTarget();
	}

	/**
	 * Sends the failed touch point as message 137, only while in selection mode and with a WebView
	 * attached.
	 */
	final void notifyUISelectionFailed(int viewX, int viewY) {
		WebRendering$SelectionData data = new WebRendering$SelectionData(this);

		data.viewX = viewX;
		data.viewY = viewY;

		if (mWebView != null && mInSelectionMode) {
			Message.obtain(mWebView.mPrivateHandler, 137, data).sendToTarget();
		}
	}

	private boolean snapshotQueryState() {
		return true;
	}

	private void registerUILayer(UILayer layer) {
		if (mWebView != null) {
			mWebView.mPrivateHandler.obtainMessage(180, 0, 0, layer).sendToTarget();
		}
	}

	private void updateFrameBitmap(Bitmap.Config config) {
		updateFrameBitmap(this.mWebView.mWebViewCallback.getViewWidth(),
				this.mWebView.mWebViewCallback.getViewHeight(), config);
	}

	// lets the event handler refresh the frame bitmap
	static void updateFrameBitmap(WebRendering rendering, Bitmap.Config config) {
		rendering.updateFrameBitmap(config);
	}

	// lets the event handler replace the frame bitmap
	static void updateFrameBitmap(WebRendering rendering, Bitmap bitmap) {
		rendering.updateFrameBitmap(bitmap);
	}

	private Bitmap mFrameBitmap = null;
	private int mOldWidth = 0;

	private void updateFrameBitmap(int width, int height, Bitmap.Config config) {
		// Only in render type 1 and with a positive size. A bitmap that cannot be allocated or
		// painted leaves the current frame unchanged, since updateFrameBitmap ignores null.
		if (1 == mRenderType) {
			if (width > 0 && height > 0) {
				Bitmap frameBitmap = null;
				Canvas canvas = null;
				try {
					frameBitmap = Bitmap.createBitmap(width, height, config);
				} catch (OutOfMemoryError oom) {

				}
				if (null != frameBitmap) {
					canvas = new Canvas(frameBitmap);
					if (!nativePaintContents(canvas, false, false)) {
						frameBitmap.recycle();
						frameBitmap = null;
					}
				}
				updateFrameBitmap(frameBitmap);
			}
		}
	}

	private void updateFrameBitmap(Bitmap newValue) {

		// A null or recycled bitmap is ignored. Otherwise the old frame is recycled and replaced
		// under this object's lock, the same lock drawBitmap uses.
		if (null != newValue && !newValue.isRecycled()) {
			synchronized (this) {

				if (null != mFrameBitmap && !mFrameBitmap.isRecycled()) {
					mFrameBitmap.recycle();
				}
				mFrameBitmap = newValue;
			}
		}
	}

	public final void clearFrameBitmap() {
		synchronized (this) {
			if (null != mFrameBitmap && !mFrameBitmap.isRecycled()) {
				mFrameBitmap.recycle();
			}
			mFrameBitmap = null;
		}
	}

	public final boolean drawBitmap(Canvas canvas, Paint mPaint,
												boolean drawCursor, boolean drawScrollBars) {
		// Returns false until initInWebCoreThread has run. Render type 1 draws the cached frame,
		// or nothing if there is none, and still returns true. Type 0 draws natively and does not
		// pass the Paint.
		if (null == mOurThread) {
			return false;
		}
		if (1 == mRenderType) {
			synchronized (this) {
				if (null != mFrameBitmap && !mFrameBitmap.isRecycled()) {
					canvas.drawBitmap(mFrameBitmap, new Matrix(), mPaint);
				}
			}
		} else {
			nativeDrawBitmap(canvas, null, drawCursor, drawScrollBars);
		}
		return true;
	}

	public final boolean paintContents(Canvas canvas) {
		Paint mPaint = new Paint();
		mPaint.setDither(true);
		mPaint.setFilterBitmap(true);
		boolean handled = false;

		// Render type 0 after initialization is done by drawBitmap. Otherwise a PAINT_CONTENTS
		// message jumps the queue and the caller waits up to 1 s. The return value only reports
		// that the wait was not interrupted; data.result is not read.
		if (1 != mRenderType) {
			handled = drawBitmap(canvas, mPaint, false, false);
		}
		if (!handled) {
			WebRendering$PaintContentsData data = new WebRendering$PaintContentsData(canvas, false, false);
			Message msg = Message.obtain();
			msg.what = PAINT_CONTENTS;
			msg.obj = data;
			synchronized (msg) {
				sendMessageAtFrontOfQueue(msg);
				try {
					msg.wait(1000);
				} catch (InterruptedException e) {
					return false;
				}

			}
		}
		return true;
	}

	public final boolean paintContents(Canvas canvas, int clearBits, int setBits) {
		Paint mPaint = new Paint();
		mPaint.setDither(true);
		mPaint.setFilterBitmap(true);
		// The draw filter clears clearBits and sets setBits on every paint while the handler
		// draws; it is removed after the wait.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(clearBits, setBits));
		WebRendering$PaintContentsData data = new WebRendering$PaintContentsData(canvas, false, false);
		Message msg = Message.obtain();
		msg.what = PAINT_CONTENTS;
		msg.obj = data;
		synchronized (msg) {
			sendMessageAtFrontOfQueue(msg);
			try {
				msg.wait(1000);
			} catch (InterruptedException e) {
				return false;
			}
		}
		canvas.setDrawFilter(null);
		return true;
	}

	public final void currentPageNotScalable() {
		if (null == mWebView)
			return;
		mWebView.mPrivateHandler.obtainMessage(161)
				.sendToTarget();
	}

	final native byte[] nativePressedImageData();

	private native String nativePressedImageAHref();

	private native String nativePressedImageSrc();

	public final String pressedNodeAnchor() {
		return nativePressedAnchor();
	}

	private native String nativePressedAnchor();

	public final boolean pressedNodeIsAnchor() {
		return nativePressedIsAnchor();
	}

	public final String pressedNodeText() {
		return nativePressedText();
	}

	public final String pressedNodeImageAHref() {
		return nativePressedImageAHref();
	}

	public final byte[] pressedNodeImageData() {
		return nativePressedImageData();
	}

	public final String pressedNodeImageSrc() {
		return nativePressedImageSrc();
	}

	public final boolean pressedNodeIsButton() {
		return nativePressedIsButton();
	}

	public final boolean pressedNodeIsEditable() {
		return nativePressedIsEditable();
	}

	public final boolean pressedNodeIsImage() {
		return nativePressedIsImage();
	}

	public final boolean pressedNodeIsTextInput() {
		return nativePressedIsTextInput();
	}

	final native void nativePressedImageShow();

	private native String nativePressedText();

	private native boolean nativePressedIsEditable();

	final native boolean nativePressedIsImage();

	final native boolean nativePressedIsAnchor();

	private native boolean nativePressedIsTextInput();

	private native boolean nativePressedIsButton();

	public final void requestFramePixles() {

		Message msg = Message.obtain();
		msg.what = SNAPSHOT_PAINT;
		// Goes straight to mEventHandler, skipping the buffer and the destroy check that
		// sendMessage applies, so it needs initialization to have run.
		mEventHandler.sendMessage(msg);
	}

	final native boolean nativeHandleGestureEvent(
			AndroidGestureEvent event);

	private native boolean nativeHandleGestureEventOnCompositorThread(
			AndroidGestureEvent event);

	public final native boolean nativeGetHistoryPageScrollPoint(Point offset,
			int historyIndex);

	public final native void nativeInvalidateContents();

	public final native String nativeFocusCandidateText();

	public final native int[] nativeFocusCandidateTextSelection();

	public final native int nativeFocusCandidateType();

	public final native String nativeGetInputNodeText();

	public final native int nativeGetInputYScrollDistance(
			int InputMethodViewTop);

	private native int nativeScrollYForInputMethod(int InputMethodViewTop);

	private native float nativeGetContentToViewWidth();

	private native float nativeGetContentToViewHeight();

	private native int nativeContentToViewDimemsion(int dim);

	private native int nativeContentToViewX(int vx);

	private native int nativeContentToViewY(int vy);

	private native int[] nativeContentToViewRect(int x, int y, int w, int h);

	private native int nativeGetClientWidth();

	private native int nativeGetClientHeight();

	public final native void nativeSetPageVisible(boolean isPageVisible);

	public final native String nativeGetSelectionText();

	final native void nativeGetSelectionStartEndRects(Rect sStart, Rect sEnd);

	final native void nativeGetSelectionTouchFixedRects(Rect tStart,
			Rect tEnd);

	private native boolean nativeUserSetFontable();

	public final native int nativeSelectionStatus();

	private native boolean nativeDrawBitmap(Canvas canvas, Paint mPaint,
			boolean drawCursor, boolean drawScrollBars);

	static native Bitmap nativeCreateNonEmptyBitmap(int width, int height,
			Bitmap.Config config, boolean erase);

	private native int[] nativeReadbackPixels();

	final native Bitmap nativeSnapshotPage(Bitmap.Config config,
			boolean needCallback, int viewWidth, int viewHeight);

	public final native boolean nativeIsFlingScroll();

	final native void nativeMoveCursor(int x, int y);

	final native void nativeClickCursor();

	final native boolean nativePaintContents(Canvas canvas,
			boolean drawCursor, boolean drawScrollBars);

	final native void nativeResizeViewport(int dx, int dy);

	final native void nativeSetFrameRateControlEnable(boolean enable);

	final native void nativeSetPixelFormat(int format);

	final native void nativeSetScrollBarAnimationEnable(boolean enable);

	final native void nativeSetScrollBarMarginAndWidth(int margin,
			int barWidth);

	final native void nativeSetStartLoadUrlTime(double time);

	final native int nativeSavePageToDisk(String filename);

	final native void nativeOnScrollTo(int dx, int dy, boolean top,
			boolean bottom);

	final native void nativeScrollTo(int x, int y, int scrollType);

	final native void nativeScrollBy(int dx, int dy, int scrollType);

	private native boolean nativeKey(int keycode, int unichar,
			int repeatcount, boolean isShift, boolean isAlt, boolean isSym,
			boolean isDown);

	final native void nativeSetEmbTitleHeight(int titleHeight);

	final native void nativeSetVisibility(boolean isVisible);

	private native void nativeSetUserScale(float newscale);

	private native void nativeSetIsVideoPlaying(boolean isPlaying);

	private native void nativeSetPaintflag(int flag);

	private native void nativeOnShortPress(int x, int y);

	public static native void nativeOnPause();

	public static native void nativeOnResume();

	public final void notifyUIUserDefinedScaleSaved() {
		if (null == mWebView)
			return;
		Message.obtain(mWebView.mPrivateHandler, 151)
				.sendToTarget();
	}

	final boolean HandleSelectionEvent(AndroidGestureEvent gesText,
			SelectionInterface iface) {
		// mSStart and mSEnd receive the current selection rectangles, while mSStartRect and
		// mSEndRect receive the touch areas used to hit-test the handles.
		int x = gesText.getX(), y = gesText.getY();

		Rect mSStartRect = new Rect();
		Rect mSEndRect = new Rect();
		Rect mSStart = new Rect();
		Rect mSEnd = new Rect();

		nativeGetSelectionStartEndRects(mSStart, mSEnd);
		nativeGetSelectionTouchFixedRects(mSStartRect, mSEndRect);

		switch (gesText.getType()) {
			case TapDownType:
				mShouleScrollInSelectMode = false;
				mShouldLeaveSelectedIfUp = false;
				mIsSelectionFailed = false;
				// With nothing selected yet, a tap-down starts a new selection at the point with a
				// radius of 20 and leaves the handle choice for later.
				if (!mHasSelectionSth) {
					nativeClearSelection();
					nativeSetSelectionMode();
					Rect newStart = new Rect();
					Rect newEnd = new Rect();
					if (!nativeSetSelectionAtPoint(x, y, newStart, newEnd, 20)) {
						mIsSelectionFailed = true;
						notifyUISelectionFailed(x, y);
						break;
					}
					notifyUISelectionBegin(mSStart, mSEnd, x, y, (short) -1);
					notifyUISelectionChanged(newStart, newEnd, x, y, (short) -1);
					mHasSelectionSth = true;
					mWidgetUse = SELECT_DECIDE_WIDGET_LATER;
					break;
				}
				// A point inside both handle areas defers the choice. Inside only the start area
				// it holds the start handle (direction 0), and inside only the end area the end
				// handle (direction 1).
				if (mSStartRect.contains(x, y) && mSEndRect.contains(x, y)) {
					mWidgetUse = SELECT_DECIDE_WIDGET_LATER;
					notifyUISelectionBegin(mSStart, mSEnd, x, y, (short) -1);
					break;
				}
				if (mSStartRect.contains(x, y)) {
					mWidgetUse = SELECT_DECIDE_WIDGET_LEFT;
					notifyUISelectionBegin(mSStart, mSEnd, x, y, (short) 0);
					break;
				}
				if (mSEndRect.contains(x, y)) {
					mWidgetUse = SELECT_DECIDE_WIDGE_RIGHT;
					notifyUISelectionBegin(mSStart, mSEnd, x, y, (short) 1);
					break;
				}
				// Touching inside the selected region makes later drags scroll while keeping the
				// selection. Touching outside it also scrolls, marks the selection to be dropped
				// on release, and returns the native result.
				if (nativePointInSelectionRegion(x, y)) {
					mShouleScrollInSelectMode = true;
					mShouldLeaveSelectedIfUp = false;
					break;
				}
				mShouleScrollInSelectMode = true;
				mShouldLeaveSelectedIfUp = true;
				return nativeHandleGestureEvent(gesText);
			case TapType:
			case LongPressType: {
				// Native status 2 or the drop-on-release flag clears the selection and leaves
				// selection mode, and status 2 also replays the touch as a short press. Otherwise
				// the UI gets the final rectangles.
				boolean hasSelectionRegion = nativeSelectionStatus() == 2;

				if (mShouldLeaveSelectedIfUp || hasSelectionRegion) {
					nativeClearSelection();
					this.notifyUISelectionCancel();
					mInSelectionMode = false;
					mHasSelectionSth = false;
					if (hasSelectionRegion) {
						this.nativeOnShortPress(x, y);
					}
				} else {
					this.notifyUISelectionUpdateRect(mSStart, mSEnd);
					this.notifyUISelectionEnd();
				}
				break;
			}
			case ScrollBeginType:

				if (mShouleScrollInSelectMode) {
					nativeHandleGestureEvent(gesText);
				}
				break;
			case ScrollUpdateType:
				if (mHasSelectionSth) {
					if (mShouleScrollInSelectMode) {
						notifyUISelectionChanged(mSStart, mSEnd, x, y, (short)-1);
						notifyUISelectionOnScroll();
						boolean scrollHandled = nativeHandleGestureEvent(gesText);
						// The drop-on-release flag stays set only if the native code also handled
						// this scroll.
						mShouldLeaveSelectedIfUp = mShouldLeaveSelectedIfUp && scrollHandled;
						return true;
					} else {
						this.nativeScrollScreenIfNeed(x, y);
						Rect start = new Rect();
						Rect end = new Rect();
						nativeGetSelectionStartEndRects(start, end);
						boolean moved = false;
						// 0 when the start handle moved, 1 when the end handle moved
						int how = -1;
						// With the handle undecided, the end handle is tried first and then the
						// start handle. The one that moves becomes the fixed choice for later
						// drags.
						switch (mWidgetUse) {
							case SELECT_DECIDE_WIDGET_LATER:
								moved = nativeMoveSelection(end, false, x, y, 20);
								if (moved == true) {
									mWidgetUse = SELECT_DECIDE_WIDGE_RIGHT;
									how = 1;
									break;
								} else {
									moved = nativeMoveSelection(start, true, x, y,
											20);
									if (moved == true) {
										mWidgetUse = SELECT_DECIDE_WIDGET_LEFT;
										how = 0;
									}
								}
								break;
							case SELECT_DECIDE_WIDGET_LEFT:
								moved = nativeMoveSelection(start, true, x, y, 20);
								how = 0;
								break;
							case SELECT_DECIDE_WIDGE_RIGHT:
								moved = nativeMoveSelection(end, false, x, y, 20);
								how = 1;
								break;
						}

						if (moved == true) {
							nativeGetSelectionStartEndRects(mSStart, mSEnd);
							notifyUISelectionChanged(mSStart, mSEnd, x, y,(short)how);
						}
						this.sendInvalidate(true);
					}

				}
				break;
			case ScrollEndType:
				// After a handle drag that did not fail, the final rectangles and the end notice
				// go to the UI; scroll-mode drags instead pass the end gesture to native code.
				if (mShouleScrollInSelectMode == false) {
					if (mIsSelectionFailed == false) {
						notifyUISelectionUpdateRect(mSStart, mSEnd);
						notifyUISelectionEnd();
					}
				}

				if (mShouleScrollInSelectMode) {
					nativeHandleGestureEvent(gesText);
				}
				break;
			case ScaleEndType:
				break;

			case ScaleBeginType:
			case ScaleChangedType:

			case DoubleTapType:
				break;

			default:
				nativeHandleGestureEvent(gesText);
				break;
		}
		return true;

	}

	public final void notifyReload() {
		mWebViewCore.sendMessage(102);
	}

	public final void recordUrlAndScale(String url, double Scale) {
		// The scale is stored per URL, updated or added. On the first save only, the WebView gets
		// message 151 and the manager records that it was saved.
		if (ScaleManager.getInstance().isUrlExist(url)) {
			ScaleManager.getInstance().updateScale(url, Scale);
		} else {
			ScaleManager.getInstance().addScale(url, Scale);
		}
		if (ScaleManager.isFirstSaved()) {
			if (mWebView != null) {
				Message.obtain(mWebView.mPrivateHandler, 151).sendToTarget();
			}
			ScaleManager.alreadySaved();
		}
	}

	public final double getScaleByUrl(String url) {
		return ScaleManager.getInstance().findScale(url);
	}

	public final void sendInvalidate(boolean nonBlock) {
		// During native gesture handling, the request is only recorded; the event handler repaints
		// once afterwards.
		if (mIsHandlingGestureEvent) {
			mInvalidateInHandleGestureEvent = true;
			return;
		}
		DebugLogger.traceInvalidate();
		if (null != mWebView) {
			mWebView.mWebViewCallback.reqRepaint(null, nonBlock);
		}
	}

	public final void sendInvalidateRect(int left, int top, int right, int bottom, boolean nonBlock) {
		// In render type 1, the first call made by any instance requests a repaint. Later calls
		// send message 130 to the core, or draw natively when there is no core.
		if (1 == mRenderType) {
			if (bInit) {
				bInit = false;
				mWebView.mWebViewCallback.reqRepaint(null, nonBlock);
			} else if (mWebViewCore != null) {
				mWebViewCore.sendMessage(130);
			} else {
				nativeDrawBitmap(null, null, false, false);
			}
		} else {
			sendInvalidate(nonBlock);
		}
	}

	private void notifyUISelectionOnScroll() {
		if (mWebView != null && mInSelectionMode) {
			Message.obtain(mWebView.mPrivateHandler, 139).sendToTarget();
		}
	}

	private void notifyUISelectionUpdateRect(Rect start, Rect end) {
		WebRendering$SelectionData data = new WebRendering$SelectionData(this);
		data.sLeft = start.left;
		data.sTop = start.top;
		data.sRight = start.right;
		data.sBottom = start.bottom;

		data.eLeft = end.left;
		data.eTop = end.top;
		data.eRight = end.right;
		data.eBottom = end.bottom;
		if (null == this.mWebView) {
			return;
		}
		if (this.mInSelectionMode
				|| WebRendering.this.nativeSelectionStatus() > 0) {
			Message.obtain(mWebView.mPrivateHandler, 140, data).sendToTarget();
		}// is not in select mode,do nothing
	}

	public final void sendMsgToInvalidateContents() {
		sendMessage(Message.obtain(null, INVALIDATE_CONTENTS));
	}

	public final void setUserScale(float newscale) {
		nativeSetUserScale(newscale);
	}

	private native void nativeScrollScreenIfNeed(int rx, int ry);

	public final void onContentsSizeChanged(int maxX, int maxY) {
		mCallbackProxy.onContentSizeChanged(maxX, maxY);
	}

	public final void onScrollChanged(int type, int newX, int newY, int oldX, int oldY) {
		// type must be a valid WebView$ScrollType ordinal; any other value makes values()[type]
		// throw ArrayIndexOutOfBoundsException.
		mCallbackProxy.onScrollChanged(WebView$ScrollType.values()[type], newX, newY, oldX, oldY);
	}

	public final void onScaleChanged(float oldScale, float newScale, boolean iSlarting) {
		mCallbackProxy.onScaleChanged(oldScale, newScale, iSlarting);
	}

	private void onScrollAnimationBeginJNI(int x, int y, int type) {
		// With a selection showing, the UI gets the same on-scroll notice as
		// notifyUISelectionOnScroll before the fling-begin callback.
		if (null != mWebView && mInSelectionMode) {
			if (mHasSelectionSth)
				Message.obtain(mWebView.mPrivateHandler, 139).sendToTarget();
		}
		if (null != mCallbackProxy) {
			mCallbackProxy.onFlingScrollBegin(x, y,
					WebView$ScrollType.values()[type]);
		}

	}

	private void onScrollAnimationEndJNI() {
		// Re-sends the current selection rectangles as codes 135 and 136, the same pair used for a
		// selection change and end, then reports the fling end.
		if (null != mWebView && mInSelectionMode) {
			if (mHasSelectionSth) {
				Rect sStart = new Rect();
				Rect sEnd = new Rect();
				nativeGetSelectionStartEndRects(sStart, sEnd);
				WebRendering$SelectionData data = new WebRendering$SelectionData(this);
				data.sLeft = sStart.left;
				data.sTop = sStart.top;
				data.sRight = sStart.right;
				data.sBottom = sStart.bottom;
				data.eLeft = sEnd.left;
				data.eTop = sEnd.top;
				data.eRight = sEnd.right;
				data.eBottom = sEnd.bottom;
				data.holdType = -1;
				Message.obtain(mWebView.mPrivateHandler,
						HIDE_SMTT_CARET, data).sendToTarget();
				Message.obtain(mWebView.mPrivateHandler, 136).sendToTarget();

			}
		}
		if (null != mCallbackProxy) {
			mCallbackProxy.onFlingScrollEnd();
		}
	}

	public final void onOverScroll(int type, int x, int y) {
		mCallbackProxy.onOverScroll(WebView$ScrollType.values()[type], x, y);
	}

	public final void setVisibility(boolean mViewVisible) {
		sendMessage(Message.obtain(null, SET_VISIBLE, mViewVisible ? 1 : 0, 0));
	}

	final void snapshotPageAsynchronously(SnapshotCallback callback, Bitmap.Config config,
			boolean wholePage, int width, int height) {
		if (Thread.currentThread() == mOurThread) {
			// On the core thread the snapshot runs inline. Otherwise the sizes, config ordinal and
			// whole-page flag travel in the message's Bundle, and the callback travels as msg.obj.
			nativeSnapshotPage(config, wholePage, width, height);
		} else {
			Message msg = Message.obtain(null, SNAPSHOT_PAGE_ASYNCHRONOUSLY, callback);
			msg.getData().putInt("width", width);
			msg.getData().putInt("height", height);
			msg.getData().putInt("config", config.ordinal());
			msg.getData().putBoolean("wholepage", wholePage);
			sendMessage(msg);
		}
	}

	/**
	 * Waits up to 1.5 seconds for the handler to store the bitmap in the array that msg.obj
	 * carries (the looper clears msg.obj once the message is handled). Returns null on interrupt,
	 * or if nothing has been stored.
	 */
	final Bitmap snapshotWholePageSynchronously(Bitmap.Config config) {
		if (Thread.currentThread() == mOurThread) {
			return nativeSnapshotPage(config, true, 0, 0);
		}
		Bitmap[] result = new Bitmap[1];
		Message msg = Message.obtain(null, SNAPSHOT_WHOLE_PAGE_SYNCHRONOUSLY, config.ordinal(), 0, result);
		// Holding the array's monitor before sending keeps the handler from storing and notifying
		// before this wait begins.
		synchronized (result) {
			sendMessage(msg);
			try {
				result.wait(1500);
			} catch (InterruptedException e) {
				return null;
			}
			return result[0];
		}
	}

	public final void setChildView(ViewManager$ChildView childView) {
		mChildView = childView;
	}
}
