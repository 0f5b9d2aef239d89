/*
 * Hosts a map inside a ViewGroup and works only when its Context is a MapActivity. initialize
 * builds the engine, then the projection and gesture controller that both wrap it, then adds the
 * drawing surface, logo and zoom controls as children. Layout gives the surface a bitmap of the
 * view's size, passes that size to the engine and gesture controller, and places extra children
 * that carry MapView$LayoutParams. Key, touch and trackball events go to the overlays from last to
 * first, then to the gesture controller. onDetachedFromWindow releases everything and nulls the
 * fields, so the event handlers check for null first.
 */
package com.tencent.mapapi.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.tencent.mapapi.resource.SharedResources;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	
	private ImageView logoView;
	TagRepository gestureController;
	com.tencent.mapapi.engine.MapEngine mapEngine;
	private MapCanvasView canvasView;
	/**
	 * Raw list of Overlay objects. The event handlers lock on it and walk it from the end, so the
	 * overlay added last sees each event first.
	 */
	ArrayList overlays;
	private Projection mapProjection;
	private View.OnClickListener zoomInListener;
	private View.OnClickListener zoomOutListener;
	ZoomControls zoomControls;
	/**
	 * Cleared by hideZoomControls. While false, touches and layout neither show the controls nor
	 * schedule hiding them.
	 */
	private boolean zoomControlsVisible;
	private boolean zoomControlsEnabled;
	/**
	 * Message 1 is posted 3000 ms after a layout change or a touch-up and is removed at the start
	 * of every touch.
	 */
	Handler hideHandler;
	private static final String contextErrorMessage = "context must be instance of " + MapActivity.class.getName() + ".";
	/**
	 * Set in onSizeChanged to a fiftieth of the shorter side and used as the D-pad scroll
	 * distance.
	 */
	private int scrollStep;
	long lastActivityTime;
	private com.tencent.mapapi.engine.TaskScheduler refreshTimer;
	private com.tencent.mapapi.engine.ScheduledTask refreshTask;
	com.tencent.mapapi.engine.MapListener mapListener;
	int selectedIndex;
	int pendingIndex;

	/**
	 * All three constructors set the same defaults and then throw IllegalArgumentException for a
	 * non-MapActivity context before initialize runs.
	 */
	public MapView(Context context) {

		super(context);
		this.overlays = new ArrayList();
		this.selectedIndex = -1;
		this.pendingIndex = -1;
		this.zoomInListener = new ZoomInClickListener(this);
		this.zoomOutListener = new ZoomOutClickListener(this);
		this.zoomControlsVisible = true;
		this.zoomControlsEnabled = true;
		this.refreshTimer = null;
		this.refreshTask = null;
		this.mapListener = null;
		if (!(context instanceof MapActivity)) {

			throw new IllegalArgumentException(contextErrorMessage);
		} else {

			this.initialize();
			return;
		}
	}

	public MapView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.overlays = new ArrayList();
		this.selectedIndex = -1;
		this.pendingIndex = -1;
		this.zoomInListener = new ZoomInClickListener(this);
		this.zoomOutListener = new ZoomOutClickListener(this);
		this.zoomControlsVisible = true;
		this.zoomControlsEnabled = true;
		this.refreshTimer = null;
		this.refreshTask = null;
		this.mapListener = null;
		if (!(context instanceof MapActivity)) {

			throw new IllegalArgumentException(contextErrorMessage);
		} else {

			this.initialize();
			return;
		}
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		this.overlays = new ArrayList();
		this.selectedIndex = -1;
		this.pendingIndex = -1;
		this.zoomInListener = new ZoomInClickListener(this);
		this.zoomOutListener = new ZoomOutClickListener(this);
		this.zoomControlsVisible = true;
		this.zoomControlsEnabled = true;
		this.refreshTimer = null;
		this.refreshTask = null;
		this.mapListener = null;
		if (!(context instanceof MapActivity)) {

			throw new IllegalArgumentException(contextErrorMessage);
		} else {

			this.initialize();
			return;
		}
	}

	/**
	 * Order matters: DisplayInfo must be initialised before densityDpi is read for the logo, and
	 * the engine must exist before the projection and gesture controller that take it.
	 */
	private void initialize() {

		com.tencent.mapapi.engine.ContextHolder.context = this.getContext().getApplicationContext();
		com.tencent.mapapi.engine.DisplayInfo.init(this.getContext());
		this.mapEngine = new com.tencent.mapapi.engine.MapEngine(this);
		this.mapProjection = new com.tencent.mapapi.engine.EngineProjection(this.mapEngine);
		this.gestureController = new TagRepository(this, this.mapEngine);
		this.setFocusable(true);
		this.setClickable(true);
		this.canvasView = new MapCanvasView(this, this.getContext());
		// Children are added as canvas, then logo, then zoom controls, so they draw in that order
		// from bottom to top.
		this.addView(this.canvasView, new ViewGroup.LayoutParams(-1, -1));
		// For example, a densityDpi of 240 fails the first test and passes the second, giving
		// logo_middle.png; 320 gets logo_large.png.
		this.logoView = new ImageView(this.getContext());
		// Pick the logo size by screen density
		if (160 >= com.tencent.mapapi.engine.DisplayInfo.densityDpi)
			this.logoView.setImageBitmap(com.tencent.common.image.AssetImageLoader.loadBitmap(this.getContext(),
					"logo_small.png"));
		else if (240 >= com.tencent.mapapi.engine.DisplayInfo.densityDpi)
			this.logoView.setImageBitmap(com.tencent.common.image.AssetImageLoader.loadBitmap(this.getContext(),
					"logo_middle.png"));
		else
			this.logoView.setImageBitmap(com.tencent.common.image.AssetImageLoader.loadBitmap(this.getContext(),
					"logo_large.png"));
		this.addView(this.logoView, new ViewGroup.LayoutParams(-2, -2));
		this.zoomControls = new ZoomControls(this.getContext());
		this.addView(this.zoomControls, new ViewGroup.LayoutParams(-2, -2));
		this.zoomControls.setOnZoomInClickListener(this.zoomInListener);
		this.zoomControls.setOnZoomOutClickListener(this.zoomOutListener);
		this.zoomControls.setFocusable(true);
		this.hideHandler = new ZoomControlsHideHandler(this);
		// ViewGroups skip onDraw by default. This is needed because onDraw positions the children
		// anchored to geographic points.
		this.setWillNotDraw(false);
		this.refreshTimer = new com.tencent.mapapi.engine.TaskScheduler();
		this.refreshTask = new MapRefreshTask(this);
		this.refreshTimer.schedule(this.refreshTask, 256, 120000);
		this.mapListener = new MapViewListener(this);
	}

	public final int getZoomLevel() {

		return this.mapEngine.getZoomLevel();
	}

	public final TagRepository getGestureController() {

		return this.gestureController;
	}

	public final Projection getProjection() {

		return this.mapProjection;
	}

	public final List getOverlays() {

		return this.overlays;
	}

	/**
	 * Ignores its argument and leaves zoomControlsVisible as it is.
	 */
	public final void showZoomControls(boolean animated) {

		if (this.zoomControls != null) {

			this.zoomControls.show();
		}
	}

	public final void hideZoomControls(boolean animated) {

		this.zoomControlsVisible = false;
		if (this.zoomControls != null) {

			this.zoomControls.hide();
		}
	}

	// Lays out the view relative to the given point according to the gravity flags
	private static void alignChild(View view, int fixPointX, int fixPointY,
			int gravity) {

		// A measure spec of 0 is UNSPECIFIED, so the child takes its natural size. rW and rH are
		// then reused to hold the right and bottom edges. The right test runs before the left
		// test, and the bottom test before the top test; if neither test in a pair matches, the
		// child is centred on that axis. Example: with gravity 51, point (100,40) and size 30x20,
		// 51&5 is 1 and 51&3 is 3, so left is 100 and right is 130; 51&80 is 16 and 51&48 is 48,
		// so top is 40 and bottom is 60.
		view.measure(0, 0);
		int rW = view.getMeasuredWidth();
		int rH = view.getMeasuredHeight();
		int l;
		if ((gravity & 5) == 5) {

			l = fixPointX - rW;
			rW += l;
		} else if ((gravity & 3) == 3) {

			l = fixPointX;
			rW += fixPointX;
		} else {

			l = fixPointX - rW / 2;
			rW += l;
		}
		int t;
		if ((gravity & 80) == 80) {

			t = fixPointY - rH;
			rH += t;
		} else if ((gravity & 48) == 48) {

			t = fixPointY;
			rH += fixPointY;
		} else {

			t = fixPointY - rH / 2;
			rH += t;
		}
		view.layout(l, t, rW, rH);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

		// Invalidates each child whenever the parent draws it, so the children repaint on every
		// pass.
		child.invalidate();
		return super.drawChild(canvas, child, drawingTime);
	}

	/**
	 * The refresh timer is cancelled and pending hide messages are removed first, so neither can
	 * run against state that the rest of this method frees. Overlays are taken from index 0 one at
	 * a time, and a ManagedOverlay is stopped and cleared before release. Afterwards every field
	 * is null, so the event handlers return early.
	 */
	@Override
	protected void onDetachedFromWindow() {

		if (this.refreshTimer != null) {

			this.refreshTimer.cancel();
		}
		this.refreshTimer = null;
		this.refreshTask = null;
		com.tencent.mapapi.engine.ContextHolder.context = null;
		if (this.hideHandler != null)
			this.hideHandler.removeMessages(1);
		this.hideHandler = null;
		this.zoomInListener = null;
		this.zoomOutListener = null;
		if (this.canvasView != null) {

			if (!(canvasView.bitmap == null || canvasView.bitmap.isRecycled())) {
				canvasView.bitmap.recycle();
			}
			canvasView.bitmap = null;
			canvasView.canvas = null;
		}
		this.canvasView = null;
		while (this.overlays != null && !this.overlays.isEmpty()) {

			Overlay overlay = (Overlay) this.overlays.remove(0);
			if (overlay instanceof ManagedOverlay) {
				((ManagedOverlay) overlay).stop();
				((ManagedOverlay) overlay).clear();
			}
			overlay.release();
		}
		SharedResources.release();
		com.tencent.common.resource.ResourceRegistry.release();
		if (this.overlays != null) {

			this.overlays.clear();
		}
		this.overlays = null;
		if (this.mapProjection != null) {

			this.mapProjection.release();
		}
		this.mapProjection = null;
		if (this.mapEngine != null) {

			this.mapEngine.destroy();
		}
		this.mapEngine = null;
		if (this.gestureController != null) {

			this.gestureController.release();
		}
		this.gestureController = null;
		this.logoView = null;
		this.zoomControls = null;
	}

	/**
	 * Only children in layout mode 0 are placed here, on every draw, so they follow the map as it
	 * moves. Example: a geoPoint projecting to (200,300) with offset (0,-10) and gravity 51 puts
	 * the child's top-left corner at (200,290).
	 */
	@Override
	protected final void onDraw(Canvas canvas) {

		int i = 0;

		View childView;

		for (i = 0; i < this.getChildCount(); ++i) {

			childView = this.getChildAt(i);
			if (childView != this.canvasView && childView != this.logoView
					&& childView != this.zoomControls
					&& childView.getLayoutParams() instanceof MapView$LayoutParams) {

				MapView$LayoutParams lp = (MapView$LayoutParams) childView
						.getLayoutParams();
				// Mode 0: the child is anchored to a geographic point
				if (lp.layoutMode == 0 && lp.geoPoint != null
						&& this.mapProjection != null) {

					Point childPoint = this.mapProjection.toPixels(lp.geoPoint, null);
					MapView.alignChild(childView, childPoint.x + lp.offsetX,
							childPoint.y + lp.offsetY, lp.gravity);
				}
			}
		}
	}

	/**
	 * Every overlay sees the key whatever the others do; their results are ignored and super
	 * always decides the return value.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (this.overlays == null) {

			return super.onKeyDown(keyCode, event);
		}

		synchronized (this.overlays) {

			for (int i = this.overlays.size() - 1; i >= 0; --i) {

				Overlay overlay = (Overlay) this.overlays.get(i);
				overlay.onKeyDown(keyCode, event, this);
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (this.overlays == null || this.gestureController == null) {

			return super.onKeyUp(keyCode, event);
		}

		synchronized (this.overlays) {

			for (int i = this.overlays.size() - 1; i >= 0; --i) {

				Overlay overlay = (Overlay) this.overlays.get(i);
				overlay.onKeyUp(keyCode, event, this);
			}
		}

		// D-pad left and up pass +scrollStep to the gesture controller, right and down pass
		// -scrollStep, and each returns true. Other keys fall through to super.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			this.gestureController.scrollBy(this.scrollStep, 0);
			return true;
		}
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			this.gestureController.scrollBy(-this.scrollStep, 0);
			return true;
		case KeyEvent.KEYCODE_DPAD_UP: {
			this.gestureController.scrollBy(0, this.scrollStep);
			return true;
		}
		case KeyEvent.KEYCODE_DPAD_DOWN: {
			this.gestureController.scrollBy(0, -this.scrollStep);
			return true;
		}
		default:
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * The size-dependent work runs only when the bounds changed, but mode-1 children are placed on
	 * every call.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		if (changed) {

			final int w = right - left;
			final int h = bottom - top;

			if (this.canvasView != null) {

				int l = 0;
				canvasView.layout(l, 0, w, h);
				// The previous bitmap is recycled before a new one replaces it, so only one bitmap
				// of the view's size is held at a time.
				if (canvasView.bitmap != null) {

					if (!(canvasView.bitmap == null || canvasView.bitmap
							.isRecycled())) {
						canvasView.bitmap.recycle();
					}
					canvasView.canvas = null;
				}
				this.canvasView.bitmap = Bitmap.createBitmap(w, h,
						Bitmap.Config.RGB_565);
				this.canvasView.canvas = new Canvas(
						this.canvasView.bitmap);
			}

			if (this.mapEngine != null) {

				this.mapEngine.setViewSize(w, h);
			}
			if (this.gestureController != null) {

				gestureController.setViewSize(w, h);
			}
			if (this.logoView != null) {

				this.logoView.measure(0, 0);
				// Puts the logo 8 px in from the left and bottom edges. Example: with h=800 and a
				// 30 px tall logo, its top is 762 and its bottom is 792.
				int rH = h - 8;
				this.logoView.layout(8,
						rH - this.logoView.getMeasuredHeight(), this.logoView
								.getMeasuredWidth() + 8, rH);
			}
			if (this.zoomControlsEnabled && this.zoomControls != null) {

				this.zoomControls.measure(0, 0);
				int rW = this.zoomControls.getMeasuredWidth();
				// Centres the controls on the bottom edge. Example: w=480 and a width of 100 give
				// a left edge of 190.
				int l = (w - rW) / 2;
				this.zoomControls.layout(l, h
						- this.zoomControls.getMeasuredHeight(), l + rW, h);
			}
			if (this.zoomControlsEnabled && this.zoomControlsVisible) {

				this.lastActivityTime = System.currentTimeMillis();
				if (this.hideHandler != null) {

					this.hideHandler.sendEmptyMessageDelayed(1, 3000L);
				}
			}
		}
		for (int i = 0; i < this.getChildCount(); ++i) {

			View childView = this.getChildAt(i);
			if (childView != this.canvasView && childView != this.logoView
					&& childView != this.zoomControls
					&& childView.getLayoutParams() instanceof MapView$LayoutParams) {

				MapView$LayoutParams lp = (MapView$LayoutParams) childView
						.getLayoutParams();
				// Mode 1: the child is placed relative to the view's origin
				if (lp.layoutMode == 1) {

					MapView.alignChild(childView, lp.offsetX,
							lp.offsetY, lp.gravity);
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// Integer division: a 480x800 view gives 480/50 = 9, and a side shorter than 50 px gives
		// 0, so the D-pad would not scroll.
		final int size = w < h ? w : h;
		this.scrollStep = size / 50;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		event.setLocation(event.getX(), event.getY());

		// Returns true even after teardown, so events are still consumed once the fields are null.
		if (this.hideHandler == null || this.zoomControls == null
				|| this.overlays == null || this.gestureController == null) {

			return true;
		}

		this.hideHandler.removeMessages(1);
		// Action 0 is ACTION_DOWN, which brings the controls back. Action 1 is ACTION_UP, which
		// schedules hiding them in 3000 ms.
		if (event.getAction() == 0 && this.zoomControlsEnabled
				&& this.zoomControlsVisible && !this.zoomControls.isShown()) {

			this.zoomControls.show();
		}
		if (event.getAction() == 1 && this.zoomControlsEnabled
				&& this.zoomControlsVisible) {

			this.lastActivityTime = System.currentTimeMillis();
			this.hideHandler.sendEmptyMessageDelayed(1, 3000L);
		}
		synchronized (this.overlays) {

			for (int i = this.overlays.size() - 1; i >= 0; --i) {

				Overlay overlay = (Overlay) this.overlays.get(i);
				overlay.onTouchEvent(event, this);
			}
		}
		this.gestureController.handleTouchEvent(event);
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {

		if (this.overlays != null) {

			synchronized (this.overlays) {

				for (int i = this.overlays.size() - 1; i >= 0; --i) {

					Overlay overlay = (Overlay) this.overlays.get(i);
					overlay.onTrackballEvent(event, this);
				}
			}
		}
		if (this.gestureController != null) {

			// Passes the raw screen coordinates, truncated to int, as the scroll distance. The
			// method returns true whether or not anything handled the event.
			this.gestureController.scrollBy((int) event.getRawX(), (int) event.getRawY());
		}
		return true;
	}

}
