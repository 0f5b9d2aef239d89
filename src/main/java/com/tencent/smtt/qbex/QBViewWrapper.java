/*
 * An AbsoluteLayout that creates a single full-size child surface when attached to a window: a
 * QBGLSurfaceView if ViewEnvironment reports GL enabled, otherwise a QBSurfaceView that gets a
 * back-reference to this wrapper. It removes that child on detach, so the next attach builds a new
 * one. Touch events and visibility changes are passed to the current child, while all three
 * invalidate overloads do nothing. The static getHost and prepareSurface are called by
 * QBSurfaceView.
 */
package com.tencent.smtt.qbex;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

public class QBViewWrapper extends AbsoluteLayout {
	protected ViewHost host = null;

	private QBSurfaceView surfaceView = null;
	private QBGLSurfaceView glSurfaceView = null;
	
	public QBViewWrapper(Context context) {
		this(context, null);
	}

	/**
	 * Both chained constructors drop the AttributeSet and the defStyle and always pass the
	 * webViewStyle default.
	 */
	private QBViewWrapper(Context context, AttributeSet attrs) {
		this(context, null, android.R.attr.webViewStyle);
	}

	private QBViewWrapper(Context context, AttributeSet attrs, int defStyle) {
		super(context, null, android.R.attr.webViewStyle);
		// Lets the layout's own onDraw run; ViewGroups skip drawing by default.
		setWillNotDraw(false);
		Log.d("InputMethod", "view wrapper init: " + context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		Context context = getContext();
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The GL choice comes from ViewEnvironment, not from ViewManager, which QBSurfaceView
		// checks.
		if (ViewEnvironment.getInstance().isGlEnabled()) {
			synchronized(this) {
				glSurfaceView = new QBGLSurfaceView(context);
				this.addView(glSurfaceView, 0, lp);
			}
		} else {
			synchronized(this) {
				surfaceView = new QBSurfaceView(context);
				this.addView(surfaceView, 0, lp);
				// Only the non-GL child gets the back-reference it needs for its key and trackball
				// forwarding.
				surfaceView.setViewWrapper(this);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The plain view is checked first. Nulling the field makes the next onAttachedToWindow
		// create a fresh child.
		if (surfaceView != null) {
			removeView(surfaceView);
			surfaceView = null;
		} else  if (glSurfaceView != null) {
			removeView(glSurfaceView);
			glSurfaceView = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void addView(View view) {
		// Inserting at index 0 puts the new child first in drawing order, beneath the existing
		// children.
		super.addView(view, 0);
	}

	/**
	 * None of the invalidate overloads calls super, so invalidating the wrapper itself schedules
	 * no redraw.
	 */
	@Override
	public void invalidate() {
	}

	@Override
	public void invalidate(Rect dirty) {
	}

	@Override
	public void invalidate(int l, int t, int r, int b) {
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch goes straight to the child's onTouchEvent; without a child the result is false.
		boolean result = false;
		SurfaceView view = null;
		if (surfaceView != null)
			view = surfaceView;
		else if (glSurfaceView != null) 
			view = glSurfaceView;
		if (view != null) 
			result = view.onTouchEvent(event);
		return result;
	}
	

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Always reports trackball events as unhandled.
		return false;
	}

	
	public static ViewHost getHost() {
		return null;
	}
	public static void prepareSurface(SurfaceHolder surfaceHolder) {
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void setVisibility(int visibility) {
		// The child's visibility is set before the wrapper's own.
		SurfaceView view = null;
		if (surfaceView != null)
			view = surfaceView;
		else if (glSurfaceView != null)
			view = glSurfaceView;
		if (view != null)
			view.setVisibility(visibility);
		super.setVisibility(visibility);
	}
}
