/*
 * A focusable SurfaceView that registers itself and its context with the ViewManager singleton at
 * construction and removes itself from ViewRegistry when detached or when its window becomes GONE.
 * Key-down, key-up, trackball and, when GL is enabled, pre-IME key events go to the QBViewWrapper
 * set through setViewWrapper. The surface format and the holder callback are set up only when the
 * view is attached to a window.
 */
package com.tencent.smtt.qbex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class QBSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private boolean ready;
	/**
	 * Must be set before key or trackball events arrive, because those handlers call it without a
	 * null check.
	 */
	private QBViewWrapper viewWrapper;

	public QBSurfaceView(Context context) {
		super(context);
		ready = false;
		viewWrapper = null;
		initView(context);
	}

	public QBSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ready = false;
		viewWrapper = null;
		initView(context);
	}

	/**
	 * setWillNotDraw(false) makes onDraw run; focus is requested at once so key events reach this
	 * view.
	 */
	private void initView(Context context) {
		setWillNotDraw(false);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		ready = true;
		ViewManager vm = ViewManager.getInstance();
		vm.setSurfaceView(this);
		vm.setContext(context);
	}

	public final void setViewWrapper(QBViewWrapper viewWrapper) {
		this.viewWrapper = viewWrapper;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * prepareSurface runs only once a wrapper has been set; before that the created surface is
	 * ignored.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (this.viewWrapper != null) {
			QBViewWrapper.prepareSurface(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * The result always comes from super, whatever the action.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
		} else {
			event.getAction();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		SurfaceHolder holder = getHolder();
	 // obtain SurfaceHolder
		holder.setFormat(PixelFormat.RGBX_8888);
	 // set format
		holder.addCallback(this);
	}

	@Override
	public boolean onCheckIsTextEditor() {
		// Reporting itself as a text editor lets the input method framework treat this view as an
		// editing target.
		return true;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// The labels are filled in, but the method returns null, so no InputConnection is
		// supplied.
		outAttrs.actionLabel = null;
		outAttrs.label = "Test text";
		QBViewWrapper.getHost();
		return null;
	}

	private boolean detached = false;
	@Override
	public void onDetachedFromWindow() {
		detached = true;
		ViewRegistry vr = ViewRegistry.getInstance();
		vr.remove(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		Log.d("QBViewWrapper", "SurfaceView onDraw");
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = this.viewWrapper.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		boolean result;
		// With GL enabled, the wrapper sees the event and super is still called, but true is
		// returned in every case, which consumes the event; otherwise super decides.
		if (ViewManager.getInstance().isGlEnabled()) {
			result = this.viewWrapper.onKeyPreIme(keyCode, event);
			super.onKeyPreIme(keyCode, event);
			result = true;
		} else {
			result = super.onKeyPreIme(keyCode, event);
		}
		return result;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = this.viewWrapper.onKeyUp(keyCode, event);
		return result;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		boolean result = this.viewWrapper.onTrackballEvent(event);
		return result;
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		// On GONE the view is marked hidden and dropped from the registry without calling super;
		// other visibility values only go to super.
		if (visibility == View.GONE) {
			hidden = true;
			ViewRegistry vr = ViewRegistry.getInstance();
			vr.remove(this);
		} else {
			super.onWindowVisibilityChanged(visibility);
		}
	}
	
	private boolean hidden = false;
}
