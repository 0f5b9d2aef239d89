/*
 * Connects a SurfaceView to a native peer created in the constructor: surface created, changed and
 * destroyed callbacks are forwarded to it as message codes, and destroy releases it and stops the
 * forwarding. Static EGL state (display and an RGBA config) is shared by all instances and is set
 * up and torn down by initialize and uninitialize. Display events are turned into calls to
 * onNewContentDisplay, onVisibleContentDisplay and onValidContentDisplay. Two pending flags let a
 * "valid" event be held back and fired together with the next "new" or "visible" event.
 */
package com.tencent.smtt.opengl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class X5GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	static String TAG = X5GLSurfaceView.class.getSimpleName();
	private final static boolean LOG_EGL = true;
	private final static boolean LOG_THREADS = true;
	private final static int MESSAGE_SURFACE_CREATED = 0;
	private final static int MESSAGE_SURFACE_DESTROYED = 1;
	private final static int MESSAGE_SURFACE_CHANGED = 2;
	/**
	 * Static, so one EGL setup serves every instance; initialize sets all three fields, and
	 * uninitialize clears only the display.
	 */
	private static EGL10 sEgl;
	private static EGLDisplay sEglDisplay;
	private static EGLConfig sEglConfig;
	/**
	 * Handle returned by nativeCreate and passed to every native call; destroy resets it to 0.
	 */
	private int mNativePtr;
	private DisplayListener mDisplayListener = null;
	/**
	 * While either flag is set, a standalone valid event is suppressed, and the matching new or
	 * visible event fires onValidContentDisplay once and clears its flag.
	 */
	private boolean mNeedsSyncValidWithNew = false;
	private boolean mNeedsSyncValidWithVisible = false;

	/**
	 * Throws RuntimeException if there is no default display or EGL fails to initialize; otherwise
	 * picks a config with 8 bits per color and alpha channel, and no depth or stencil buffer.
	 */
	private static void initialize() {
		Log.w(TAG, "start() tid=" + Thread.currentThread().getId());

		/*
		 * Get to the default display.
		 */
		sEgl = (EGL10) EGLContext.getEGL();
		sEglDisplay = sEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

		if (sEglDisplay == EGL10.EGL_NO_DISPLAY) {
			throw new RuntimeException("eglGetDisplay failed");
		}

		/*
		 * We can now initialize EGL for that display
		 */
		int[] version = new int[2];
		if (!sEgl.eglInitialize(sEglDisplay, version)) {
			throw new RuntimeException("eglInitialize failed");
		}

		// red, green, blue, alpha, depth, stencil sizes
		sEglConfig = new EglConfigChooser(8, 8, 8, 8, 0, 0).chooseConfig(sEgl, sEglDisplay);
	}

	/**
	 * Terminating only a non-null display and then nulling it makes a second call do nothing.
	 */
	private static void uninitialize() {
		if (sEglDisplay != null) {
			sEgl.eglTerminate(sEglDisplay);
			sEglDisplay = null;
		}
	}

	public X5GLSurfaceView(Context context) {
		super(context);
		init();
	}

	public X5GLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private native int nativeCreate();

	private native void nativeDestroy(int ptr);

	private native void nativeSendMessage(int ptr, int message, boolean wait);

	/**
	 * The field is zeroed before the native release, so getNativePtr returns 0 from then on;
	 * removing the callback stops later surface events from reaching the released peer.
	 */
	public void destroy() {
		int ptr = mNativePtr;
		mNativePtr = 0;
		nativeDestroy(ptr);
		SurfaceHolder holder = getHolder();
		holder.removeCallback(this);
	}

	private void displayNewContent() {
		onNewContentDisplay();
		if (mNeedsSyncValidWithNew) {
			onValidContentDisplay();
			mNeedsSyncValidWithNew = false;
		}
	}

	/**
	 * Returns early while a sync is pending, so the valid event is delivered only alongside the
	 * new or visible event that clears the flag.
	 */
	private void displayValidContent() {
		if (mNeedsSyncValidWithNew || mNeedsSyncValidWithVisible) {
			return;
		}
		onValidContentDisplay();
	}

	private void displayVisibleContent() {
		onVisibleContentDisplay();
		if (mNeedsSyncValidWithVisible) {
			onValidContentDisplay();
			mNeedsSyncValidWithVisible = false;
		}
	}

	public int getNativePtr() {
		return mNativePtr;
	}

	private void init() {
		mNativePtr = nativeCreate();
		SurfaceHolder holder = getHolder();
		// TRANSLUCENT asks for a surface format with an alpha channel.
		holder.setFormat(PixelFormat.TRANSLUCENT);
		holder.addCallback(this);
	}

	public void needsSyncValidWithNew() {
		mNeedsSyncValidWithNew = true;
	}

	public void needsSyncValidWithVisible() {
		mNeedsSyncValidWithVisible = true;
	}

	protected void onNewContentDisplay() {
		if (mDisplayListener != null) {
			mDisplayListener.onNewContentDisplay();
		}
	}

	/**
	 * Bits 1, 2 and 4 mean valid, new and visible, handled in that order. Example: flags=3 with
	 * mNeedsSyncValidWithNew set gives no call for bit 1, because the flag is still set; bit 2
	 * then calls onNewContentDisplay, then onValidContentDisplay, and clears the flag, so the
	 * valid event fires exactly once.
	 */
	private void onSwapBuffers(int flags) {
		if ((flags & 1) != 0) {
			if (!mNeedsSyncValidWithNew && !mNeedsSyncValidWithVisible) {
				onValidContentDisplay();
			}
		}
		if ((flags & 2) != 0) {
			onNewContentDisplay();
			if (mNeedsSyncValidWithNew) {
				onValidContentDisplay();
				mNeedsSyncValidWithNew = false;
			}
		}
		if ((flags & 4) != 0) {
			onVisibleContentDisplay();
			if (mNeedsSyncValidWithVisible) {
				onValidContentDisplay();
				mNeedsSyncValidWithVisible = false;
			}
		}
	}

	public void onNewFrameDispaly() {
	}

	protected void onValidContentDisplay() {
		if (mDisplayListener != null) {
			mDisplayListener.onValidContentDisplay();
		}
	}

	/**
	 * Empty by default and, unlike the other two display hooks, it does not notify
	 * mDisplayListener.
	 */
	protected void onVisibleContentDisplay() {
	}

	public void setDisplayListener(DisplayListener displayListener) {
		mDisplayListener = displayListener;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		nativeSendMessage(mNativePtr, MESSAGE_SURFACE_CHANGED, false);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		nativeSendMessage(mNativePtr, MESSAGE_SURFACE_CREATED, false);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// This is the only message sent with wait set to true; the created and changed messages
		// pass false.
		nativeSendMessage(mNativePtr, MESSAGE_SURFACE_DESTROYED, true);
	}
}
