/*
 * SurfaceView for the camera preview that tracks whether its surface exists and has been resized.
 * It passes surface creation and size changes on to an optional SurfaceListener set with
 * setCallback. initView registers the view as its own holder callback and asks for a push-buffer
 * surface.
 */
package com.tencent.smtt.mediaCapture;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MCPreview extends SurfaceView implements SurfaceHolder.Callback {
    Paint paint;
    int previewWidth  = 320;
    int previewHeight = 240;
    /**
     * Worked out once from the defaults (160, 120); later changes to the preview size do not
     * update it.
     */
    int centerX = previewWidth / 2;
    int centerY = previewHeight / 2;
    int offsetX = 0;
    int offsetY = 0;
    float scale = 1.0f;
    public SurfaceHolder holder;
    SurfaceListener callback;
    public boolean surfaceReady = false;
    public boolean sizeChanged = false;
	public MCPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
 
	public MCPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
 
	public MCPreview(Context context) {
		super(context);
		initView();
	}
	
	public final void setCallback(SurfaceListener callback)
	{
		this.callback = callback;
	}
	
	private void initView() {
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		paint = new Paint();
        paint.setAntiAlias(true);  
        paint.setFilterBitmap(true);  
        paint.setDither(true);
	}
 
	@Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
    {
		Log.d("debug", "surfaceChanged");
		sizeChanged = true;
		// move the callback over to the new holder
		try
		{
			this.holder.removeCallback(this);
		}
		catch (Exception e)
		{}
		this.holder = holder;
		this.holder.addCallback(this);
		this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        if (callback != null)
            callback.onSurfaceChanged(this.holder, format, w, h);
    }

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (callback != null)
			callback.onSurfaceCreated(holder);
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		sizeChanged = false;
	}
}
