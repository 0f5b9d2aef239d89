/*
 * Runs on the thread that owns the renderer and maps each message code sent by WebRendering onto
 * native rendering calls. Replies go back in three ways. Some cases fill an object the sender is
 * blocked on and then call notify on the message or result array. Some send a reply Message that
 * travels inside the request. Others post results to the WebView's private handler. The cases
 * share state with WebRendering: the pending gesture queue, the pending scroll points, the
 * selection-mode flags and the cached frame bitmap.
 */
package com.tencent.smtt.webkit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.tencent.smtt.util.SnapshotCallback;

class WebRendering$EventHandler extends Handler {
	final WebRendering rendering;

	WebRendering$EventHandler(WebRendering rendering) {
		this.rendering = rendering;
	}

	private int harrCount = 0;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200: {
			rendering.nativeInvalidateContents();
			break;
		}
		// Fills the caller's two-int array in place, then wakes the thread waiting in
		// getFocusCandidateTextSelection. The notify needs the message's monitor, which the caller
		// only releases once it is inside wait(), so the reply cannot be lost before the wait
		// starts.
		case 210: {
			int[] index = (int[]) msg.obj;
			int[] selection = rendering.nativeFocusCandidateTextSelection();
			index[0] = selection[0];
			index[1] = selection[1];
			synchronized (msg) {
				msg.notify();
			}
			break;
		}
		case 211: {
			StringBuffer strBuffer = (StringBuffer) msg.obj;
			String text = rendering.nativeFocusCandidateText();
			// A null native text becomes an empty string, so the waiting caller always reads a
			// string from the buffer.
			text = (null == text) ? "" : text;
			strBuffer.append(text);
			synchronized (msg) {
				msg.notify();
			}
			break;
		}
		case 212: {
			StringBuffer strBuffer = (StringBuffer) msg.obj;
			// The buffer is emptied first so it holds only the decimal form of the type;
			// getFocusCandidateType parses that text back to an int.
			strBuffer.delete(0, strBuffer.length());
			strBuffer.append(rendering.nativeFocusCandidateType());
			synchronized (msg) {
				msg.notify();
			}
			break;
		}
		case 201: {
			// The image is shown only when the pressed node is an image whose bytes have not been
			// fetched yet.
			if (rendering.nativePressedIsImage() == true
					&& rendering.nativePressedImageData() == null) {
				rendering.nativePressedImageShow();
			}
			break;
		}
		case 20: {
			int[] point = (int[]) msg.obj;
			int nW = point[0];
			int nH = point[1];
			// Negative sizes skip the native resize, but a repaint is still requested; for example
			// {-1, 600} only repaints.
			if (nW >= 0 && nH >= 0) {
				rendering.nativeResizeViewport(nW, nH);
			}
			rendering.mWebView.mWebViewCallback.reqRepaint(null, false);
			break;
		}
		case 21: {
			// Rebuilds the frame bitmap at the current view size in RGB_565; updateFrameBitmap
			// does nothing unless the render type is 1.
			WebRendering.updateFrameBitmap(rendering, Bitmap.Config.RGB_565);
			break;
		}
		case 250: {
			rendering.nativeSetPixelFormat(msg.arg1);
			break;
		}
		case 252: {
			// Only arg1 == 1 enables; any other value, including 0 or 2, disables.
			boolean enable = (msg.arg1 == 1);
			rendering.nativeSetScrollBarAnimationEnable(enable);
			break;
		}
		case 260: {
			boolean enable = (msg.arg1 == 1);
			rendering.nativeSetFrameRateControlEnable(enable);
			break;
		}
		case 241: {
			rendering.nativeSetScrollBarMarginAndWidth(msg.arg1, msg.arg2);
			break;
		}
		case 242: {
			// The start time comes from the Bundle key "time"; if the key is missing,
			// Bundle.getDouble returns 0.0.
			double time = msg.getData().getDouble("time");
			rendering.nativeSetStartLoadUrlTime(time);
			break;
		}
		case 230: {
			String filename = (String) msg.getData().get("filename");
			int ret = rendering.nativeSavePageToDisk(filename);
			Message reply = (Message) msg.obj;
			// arg1 is a success flag that is 1 only when the native code returned 0; arg2 carries
			// the raw code. For example, a return of -3 gives arg1 0 and arg2 -3.
			reply.arg1 = ret == 0 ? 1 : 0;
			reply.arg2 = ret;
			reply.sendToTarget();

			break;
		}
		case 231: {

			int viewx = msg.getData().getInt("viewx");
			int viewy = msg.getData().getInt("viewy");
			int height = msg.getData().getInt("height");
			int width = msg.getData().getInt("width");
			float scale = msg.getData().getFloat("scale");
			// Builds an ARGB_8888 bitmap of the requested size from Bundle values and draws the
			// native region into it with anti-alias and bitmap filtering turned off. If the native
			// draw fails, the bitmap is recycled and a null bitmap is posted as message 171.
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			if (bitmap.isRecycled())
				bitmap = null;

			if (bitmap != null) {
				bitmap.eraseColor(0xbcddfc);
			}
			WebView$PaintResult result = new WebView$PaintResult();
			if (bitmap != null) {
				Canvas canvas = new Canvas(bitmap);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)));
				boolean ret = rendering.nativeGetSpecialBitmap(canvas,
						viewx, viewy, width, height, scale);
				if (ret == false) {
					bitmap.recycle();
					bitmap = null;
				}
				canvas.setDrawFilter(null);

			}
			result.bitmap = bitmap;
			rendering.mWebView.mPrivateHandler.obtainMessage(
					171, result).sendToTarget();

			break;
		}
		case 243: {
			// The hit-test result is built here on the renderer thread and handed straight to the
			// callback proxy.
			rendering.mCallbackProxy.onHitTestResultFinished(rendering
					.getHitTestResult());
			break;
		}
		case 244: {
			// Same as the plain hit test, but the caller's Bundle is passed along with the result.
			rendering.mCallbackProxy.onHitTestResultForPluginFinished(
					rendering.getHitTestResult(), (Bundle) msg.obj);
			break;
		}

		case 220: {
			// arg1 is a Bitmap.Config ordinal. The bitmap is stored while holding the array's
			// monitor, and that monitor is the one snapshotWholePageSynchronously waits on.
			Bitmap.Config config = Bitmap.Config.values()[msg.arg1];
			Bitmap[] result = (Bitmap[]) msg.obj;
			Bitmap bm = rendering.nativeSnapshotPage(config, true, 0, 0);
			synchronized (result) {
				result[0] = bm;
				result.notify();
			}
			break;
		}
		case 305: {
			// The asynchronous snapshot reads its parameters from the Bundle. The "wholepage" flag
			// becomes the native needCallback argument, and the SnapshotCallback and bitmap are
			// posted together as message 172.
			int width = msg.getData().getInt("width");
			int height = msg.getData().getInt("height");
			int configInt = msg.getData().getInt("config");
			boolean needCallback = msg.getData().getBoolean(
					"wholepage");
			Bitmap.Config config = Bitmap.Config.values()[configInt];
			Bitmap bm = rendering.nativeSnapshotPage(config,
					needCallback, width, height);
			rendering.mWebView.mPrivateHandler.obtainMessage(172,
					new Object[] { (SnapshotCallback) msg.obj, bm })
					.sendToTarget();

			break;
		}

		case 100: {
			WebRendering$PaintContentsData data = (WebRendering$PaintContentsData) msg.obj;
			Canvas canvas = data.canvas;
			Bitmap frameBitmap = null;
			// In render type 1, painting goes into a view-sized RGB_565 bitmap instead of the
			// caller's canvas. If allocation fails or the view has no size, painting falls back to
			// the caller's canvas.
			if (1 == rendering.mRenderType) {
				int w = rendering.mWebView.mWebViewCallback.getViewWidth();
				int h = rendering.mWebView.mWebViewCallback
						.getViewHeight();
				if (w > 0 && h > 0) {
					try {
						frameBitmap = Bitmap.createBitmap(w, h,
								Bitmap.Config.RGB_565);
					} catch (OutOfMemoryError oom) {

					}
					if (null != frameBitmap) {
						canvas = new Canvas(frameBitmap);
					}
				}
			}
			data.result = rendering.nativePaintContents(canvas,
					data.drawCursor, data.drawScrollBars);
			// A successful offscreen paint is copied onto the caller's canvas and later kept as
			// the new frame bitmap. A failed one is recycled, so updateFrameBitmap receives null
			// and keeps the old frame.
			if (null != frameBitmap) {
				if (data.result) {
					data.canvas.drawBitmap(frameBitmap, 0, 0, null);
				} else {
					frameBitmap.recycle();
					frameBitmap = null;
				}
			}
			synchronized (msg) {
				msg.notify();
			}
			WebRendering.updateFrameBitmap(rendering, frameBitmap);

			break;
		}
		case 80: {
			WebRendering$GestureData gData = null;
			// In render type 0, the message is only a trigger and the gestures wait in
			// mPendingGestures. Queued triggers are removed, runs of scroll and scale updates are
			// merged, and one gesture is taken. If more remain, a new trigger is posted so each
			// gesture gets its own pass. In render type 1, the gesture travels in msg.obj.
			if (rendering.mRenderType == 0) {
				synchronized (rendering.mPendingGestures) {
					rendering.removeMessages(80);
					if (rendering.mPendingGestures.isEmpty()) {
						break;
					}
					rendering.mergePendingGestures();
					gData = (WebRendering$GestureData) rendering.mPendingGestures
							.removeFirst();
					if (!rendering.mPendingGestures.isEmpty()) {
						// still has message, send a message to handle
						rendering.sendRealtimeMessage(Message.obtain(
								null, 80));
					}
				}
			} else {
				gData = (WebRendering$GestureData) msg.obj;
			}

			// Selection mode routes gestures to the selection logic only when the WebView has a
			// selection listener; otherwise they go to the native gesture handler.
			if (rendering.mInSelectionMode
					&& rendering.mWebView.getSelectionListener() != null) {
				gData.handled = rendering.HandleSelectionEvent(
						gData.gesture,
						rendering.mWebView.getSelectionListener());
			} else {
				// While this flag is set, sendInvalidate only records the request, so any number
				// of invalidations during the native call collapse into the single repaint below.
				rendering.mIsHandlingGestureEvent = true;
				rendering.mInvalidateInHandleGestureEvent = false;
				gData.handled = rendering
						.nativeHandleGestureEvent(gData.gesture);
				rendering.mIsHandlingGestureEvent = false;
				if (rendering.mInvalidateInHandleGestureEvent) {
					rendering.mWebView.mWebViewCallback.reqRepaint(
							null, true);
				}
			}

			// A long press that nobody handled is passed to the WebView.
			if (!gData.handled
					&& gData.gesture.getType() == AndroidGestureEvent$GestureType.LongPressType) {
				rendering.mWebView.onLongPress(gData);
			}

			// Only render type 1 has a caller blocked in handleGestureEvent, waiting on this
			// message.
			if (1 == rendering.mRenderType) {
				synchronized (msg) {
					msg.notify();
				}
			}
			break;
		}
		case 60: {
			rendering.nativeMoveCursor(msg.arg1, msg.arg2);
			break;
		}
		case 61: {
			rendering.nativeClickCursor();
			break;
		}
		case 103: {
			rendering.key((KeyEvent) msg.obj, msg.arg1, msg.arg2, true);
			break;
		}

		case 104: {
			rendering.key((KeyEvent) msg.obj, msg.arg1, msg.arg2, false);
			break;
		}
		case 101: {
			rendering.nativeSetEmbTitleHeight(msg.arg1);
			break;
		}
		case 105: {
			// Forwards the scroll offsets and the top and bottom flags from the ScrollData.
			WebRendering$ScrollData data = (WebRendering$ScrollData) msg.obj;
			rendering.nativeOnScrollTo(data.dx, data.dy, data.top,
					data.bottom);
			break;
		}
		case 310: {
			boolean isPageVisible = (msg.arg1 == 1);
			rendering.nativeSetPageVisible(isPageVisible);
			break;
		}
		case 140: {
			// After this, mWebView and mWebViewCore are null; WebRendering.destroy also stops
			// further messages from being queued.
			rendering.clearFrameBitmap();
			rendering.mWebView = null;
			rendering.mWebViewCore = null;
			break;
		}
		case 160: {
			// The visibility is stored on the rendering, then sent to native code and to the
			// callback proxy.
			rendering.mVisible = (msg.arg1 == 1);
			rendering.nativeSetVisibility(rendering.mVisible);
			rendering.mCallbackProxy.onVisibilityChanged(rendering.mVisible);
			break;
		}
		case 311: {
			rendering.nativeClearCursor();
			break;
		}
		case 312: {
			// The cursor is cleared only when the pressed node is an anchor or an image.
			if (rendering.nativePressedIsAnchor() || rendering.nativePressedIsImage()) {
				rendering.nativeClearCursor();
			}
			break;
		}
		case 170: {
			// Drains the messages queued in the high-priority handler; gesture triggers are
			// delivered this way.
			rendering.mHighPriorityHandler.processPendingMessages();
			break;
		}
		case 132: {
			rendering.nativeClearSelection();
			break;
		}
		case 134: {
			WebRendering$SelectionData data = (WebRendering$SelectionData) msg.obj;
			// The selected text is stored in the shared SelectionData before notify;
			// getSelectionData returns its copyText.
			data.copyText = rendering.nativeGetSelectionText();
			synchronized (msg) {
				msg.notify();
			}
			break;
		}
		case 135: {
			rendering.nativeHideSmttCaret();
			break;
		}
		case 181: {
			int InputMethodViewTop = msg.getData().getInt("InputMethodViewTop");
			Log.v("scroll", "InputMethodViewTop=" + InputMethodViewTop);
			boolean UIFullScreenFlag = msg.getData().getBoolean(
					"UIFullScreenFlag");
			Log.v("scroll", "UIFullScreenFlag=" + UIFullScreenFlag);
			// The native scroll distance for the input method top is sent to the core as message
			// 117 only when it is non-zero. When the UI is not full screen, the toolbar height is
			// added first; for example, 120 becomes 158.
			int scrollY = rendering.nativeGetInputYScrollDistance(InputMethodViewTop);

			Log.v("scroll", "scrollY=" + scrollY);
			if (0 != scrollY) {
				if (!UIFullScreenFlag) {
					scrollY += WebRendering.mToolBarHeight;
					Log.v("scroll", "FullScreen scrollY=" + scrollY);
				}
				rendering.mWebViewCore.sendMessage(117, scrollY);
			}
			break;
		}
		case 270: {
			WebView$ScrollType scrollType = WebView$ScrollType.ScrollTypeProgram;
			int x, y;
			synchronized (rendering.mPendingScrollTo) {
				x = rendering.mPendingScrollTo.x;
				y = rendering.mPendingScrollTo.y;
				// Integer.MIN_VALUE in either coordinate means no scroll-to is pending. The point
				// is reset under its lock before scrolling, so a later message for the same
				// request finds nothing to do.
				if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE) {
					rendering.mPendingScrollTo.set(Integer.MIN_VALUE,
							Integer.MIN_VALUE);
					rendering.nativeScrollTo(x, y, scrollType.ordinal());
					rendering.mPendingScrollTo.x = rendering.mPendingScrollTo.y = Integer.MIN_VALUE;
				}
			}
			break;
		}
		case 275: {
			WebView$ScrollType scrollType = WebView$ScrollType.ScrollTypeProgram;
			int x, y;
			// The accumulated offset is read and reset to (0,0) under the Point's lock. The native
			// scroll then runs outside the lock, so a message with nothing pending scrolls by 0,0.
			synchronized (rendering.mPendingScrollBy) {
				x = rendering.mPendingScrollBy.x;
				y = rendering.mPendingScrollBy.y;
				rendering.mPendingScrollBy.set(0, 0);
			}
			rendering.nativeScrollBy(x, y, scrollType.ordinal());
			break;
		}
		case 190: {
			WebView$PaintRequestInternal paintRequest = (WebView$PaintRequestInternal) msg.obj;
			// Fills one result per request, in request order. A cached result is reused as it is.
			// Otherwise a bitmap is allocated (null on OutOfMemoryError) and the history page is
			// drawn into it. The bitmap is dropped to null if the native draw fails. The scroll
			// point is recorded even when there is no bitmap.
			WebView$PaintResult[] paintResults = new WebView$PaintResult[paintRequest.requests.length];
			Point scrollPoint = new Point();
			for (int i = 0; i < paintRequest.requests.length; i++) {
				WebView$PaintRequest request = paintRequest.requests[i];
				if (request.cacheResult != null) {
					paintResults[i] = request.cacheResult;
				} else {
					Bitmap bitmap = null;
					try {
						bitmap = Bitmap.createBitmap(request.width,
								request.height, request.config);
					} catch (OutOfMemoryError oom) {
					}
					rendering.nativeGetHistoryPageScrollPoint(scrollPoint,
							request.historyIndex);
					if (bitmap != null) {
						Canvas canvas = new Canvas(bitmap);
						canvas.setDrawFilter(request.drawFilter);
						if (!rendering.nativeDrawBackForwardBitmap(canvas,
								request.historyIndex)) {
							bitmap = null;
						}
						canvas.setDrawFilter(null);
					}
					WebView$PaintResult paintResult = new WebView$PaintResult();
					paintResult.bitmap = bitmap;
					paintResult.request = request;
					paintResult.scrollX = scrollPoint.x;
					paintResult.scrollY = scrollPoint.y;
					paintResults[i] = paintResult;
					// A bitmap drawn for history index 0 also becomes the frame bitmap, through a
					// copy so the result keeps its own bitmap.
					if (request.historyIndex == 0 && bitmap != null) {
						WebRendering.updateFrameBitmap(rendering, Bitmap
								.createBitmap(bitmap));
					}
				}
			}

			// The whole array goes back in the request's own reply Message.
			paintRequest.resultCallback.obj = paintResults;
			paintRequest.resultCallback.sendToTarget();
			break;
		}
		case 130: {
			WebRendering$SelectionModeData data = (WebRendering$SelectionModeData) msg.obj;
			Point mPoint = data.mPoint;
			boolean mByInputMethod = data.mByInputMethod;
			boolean mFromInputMethod = data.mFromInputMethod;
			// Enters selection mode with no selection yet and tries a first selection at the point
			// with a touch radius of 20. Success notifies the UI of the new rectangles and the
			// selection end, and leaves the handle choice for the first drag. Failure marks the
			// selection as failed, clears it and notifies the UI.
			rendering.mInSelectionMode = true;
			rendering.mHasSelectionSth = false;

			Rect sStartRectTemp = new Rect();
			Rect sEndRectTemp = new Rect();
			Rect sStartRect = new Rect();
			Rect sEndRect = new Rect();
			rendering.nativeGetSelectionStartEndRects(sStartRectTemp, sEndRectTemp);
			rendering.nativeGetSelectionTouchFixedRects(sStartRect, sEndRect);

			rendering.mShouleScrollInSelectMode = false;
			rendering.mShouldLeaveSelectedIfUp = false;
			rendering.mIsSelectionFailed = false;

			rendering.nativeClearSelection();
			rendering.nativeSetSelectionMode();

			Rect newStart = new Rect();
			Rect newEnd = new Rect();
			if (rendering.nativeDoFirstSelect(mPoint.x, mPoint.y, newStart, newEnd,
					20, mByInputMethod,
					mFromInputMethod)) {
				rendering.notifyUISelectionChanged(newStart, newEnd, mPoint.x,
						mPoint.y, (short) -1);
				rendering.notifyUISelectionEnd();
				rendering.mHasSelectionSth = true;
				rendering.mWidgetUse = WebRendering.SELECT_DECIDE_WIDGET_LATER;
			} else {
				rendering.mIsSelectionFailed = true;
				rendering.nativeClearSelection();
				rendering.notifyUISelectionFailed(mPoint.x, mPoint.y);
			}
			break;
		}
		case 131: {
			// A native selection status of 1 keeps selection mode and only hides the caret; any
			// other status leaves the mode and clears the selection.
			if (rendering.nativeSelectionStatus() != 1) {
				rendering.mInSelectionMode = false;
				rendering.mHasSelectionSth = false;
				rendering.nativeClearSelection();
			} else {
				rendering.nativeHideSmttCaret();
			}
			break;
		}
		case 245: {
			// msg.obj must be a non-null Integer. 0 maps to SMALLER, 2 to LARGER, and 1 or any
			// other value to NORMAL.
			int textSize = (Integer) msg.obj;
			WebSettings settings = rendering.mWebView.getSettings();
			WebSettings$TextSize tsize = WebSettings$TextSize.NORMAL;
			switch (textSize) {
			case 0:
				tsize = WebSettings$TextSize.SMALLER;
				break;
			case 1:
				tsize = WebSettings$TextSize.NORMAL;
				break;
			case 2:
				tsize = WebSettings$TextSize.LARGER;
				break;
			default:
				tsize = WebSettings$TextSize.NORMAL;
				break;
			}
			settings.setTextSize(tsize);
			break;
		}
		default:
			break;
		}
	}
}
