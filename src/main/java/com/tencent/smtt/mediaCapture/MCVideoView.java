/*
 * SurfaceView that also listens for camera frames and draws each one onto its own surface. A frame
 * is drawn only while the surface exists, as tracked by the holder callbacks. Each frame is turned
 * from landscape to portrait and stretched to the canvas. The average draw time per frame is
 * printed in the corner.
 */
package com.tencent.smtt.mediaCapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MCVideoView extends SurfaceView implements SurfaceHolder.Callback, CaptureListener {
    Paint paint;
    public SurfaceHolder holder;
    SurfaceListener callback;
    public boolean surfaceReady = false;
    public boolean sizeChanged = false;
    final int fpsTextX = 72;
	final int fpsTextY = 96;
	final int labelX   = 92;
	final int labelY   = 116;
    int viewWidth = 320;
    int viewHeight = 240;
    int centerX = viewWidth / 2;
    int centerY = viewHeight / 2;
    int offsetX = 0;
    int offsetY = 0;
    float scale = 1.0f;
    /**
     * Starts at 10 ms over 1 frame so the first average shown is 10 and the division never has a
     * zero count.
     */
    long totalFrameTime = 10;
    long frameCount = 1;
    
	public MCVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
 
	public MCVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
 
	public MCVideoView(Context context) {
		super(context);
		initView();
	}
	
	private void initView() {
		holder = getHolder();
		holder.addCallback(this);
		
		paint = new Paint();
        paint.setAntiAlias(true);  
        paint.setFilterBitmap(true);  
        paint.setDither(true);
	}
	
	@Override
	public void GetFrameData(int[] argb8888data, int width, int height) {
		if(surfaceReady){
			
			
			Bitmap bitmap = Bitmap.createBitmap(argb8888data, width, height, Bitmap.Config.ARGB_8888);
			if (bitmap != null) {
				
				long beginTime = System.currentTimeMillis();
				Canvas surfaceCanvas = holder.lockCanvas(null);
				if (surfaceCanvas != null) {

					Matrix mtx = new Matrix();
					float sX = surfaceCanvas.getWidth()  / (float) 240;
					float sY = surfaceCanvas.getHeight() / (float) 320;

					// Rotating 90° about (0,240) and then moving up 240 maps (x,y) to (240−y, x),
					// so a 320x240 frame becomes 240x320: (0,0) goes to (240,0) and (320,240) to
					// (0,320). The scale then stretches that to the canvas.
					mtx.postRotate(90, 0, 240);
					mtx.postTranslate(0, -240);
					mtx.postScale(sX, sY);
					surfaceCanvas.drawBitmap(bitmap, mtx, null);

					// average draw time per frame
					surfaceCanvas.drawText(Long.toString(totalFrameTime / frameCount), 0, 10, paint);
					
					holder.unlockCanvasAndPost(surfaceCanvas);

					// The time includes locking, drawing and posting. It is added after the text
					// is drawn, so each frame shows the average of the frames before it.
					totalFrameTime += System.currentTimeMillis() - beginTime;
					frameCount++;
					
				}
			}
		}
	}

	@Override
	public void OnStartCameraPreview() {
		
	}

	@Override
	public void OnStopCameraPreview() {
		
	}
 
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		Log.d("debug", "surfaceChanged");
		sizeChanged = true;
		// move the callback over to the new holder
		try {
			this.holder.removeCallback(this);
		} catch (Exception e) {
		}
		this.holder = holder;
		this.holder.addCallback(this);
		if (callback != null)
			callback.onSurfaceChanged(this.holder, format, w, h);
	}
 
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
	}
 
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		sizeChanged = false;
	}
}
