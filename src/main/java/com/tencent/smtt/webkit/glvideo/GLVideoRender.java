/*
 * Draws the GLVideoView's layers on the GL render thread. Each frame clears to opaque black, then
 * draws the video layer and then the content layer over it while holding this object's lock.
 * onSurfaceCreated tells the view once that EGL is ready, and onSurfaceChanged records the size
 * that onDrawFrame checks.
 */
package com.tencent.smtt.webkit.glvideo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(8)
public class GLVideoRender
  implements IGLSurfaceView$Renderer
{
  private static String TAG = "[glvideo]";
  public int[] mTextures;
  private GLVideoView mGLVideoView = null;
  private int mHeight = 0;
  private boolean mIsEglReady = false;
  private int mWidth = 0;
  private boolean updateSurface = false;
  
  public GLVideoRender(GLVideoView videoView, Context context)
  {
    this.mTextures = new int[5];
    this.mGLVideoView = videoView;
  }
  
  public boolean isEglReady()
  {
    return this.mIsEglReady;
  }
  
  public void onDrawFrame(GL10 gl)
  {
    // A 1x1 surface is a placeholder; nothing is drawn on it
    if ((this.mWidth == 1) && (this.mHeight == 1)) {
      return;
    }
    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
    // 16640 is GL_COLOR_BUFFER_BIT (16384) plus GL_DEPTH_BUFFER_BIT (256), so both buffers are
    // cleared.
    GLES20.glClear(16640);
    synchronized (this)
    {
      if (this.mGLVideoView.mVideoLayer != null) {
        this.mGLVideoView.mVideoLayer.drawSelf();
      }
      if (this.mGLVideoView.mContentLayer != null) {
        this.mGLVideoView.mContentLayer.drawSelf();
      }
    }
    // Blocks until all queued GL commands have finished.
    GLES20.glFinish();
  }
  
  @SuppressLint({"NewApi"})
  public void onSurfaceChanged(GL10 gl, int width, int height)
  {
    GLES20.glViewport(0, 0, width, height);
    this.mWidth = width;
    this.mHeight = height;
  }
  
  public void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    // The flag makes onEglReady run only on the first surface creation, not when the surface is
    // created again.
    if (!this.mIsEglReady)
    {
      this.mGLVideoView.onEglReady();
      this.mIsEglReady = true;
    }
    synchronized (this)
    {
      this.updateSurface = false;
    }
  }
}
