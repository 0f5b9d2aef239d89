/*
 * Sets up an OpenGL ES 2.0 surface view holding a video layer and a content layer, drawn by a
 * GLVideoRender and placed on top in Z order. When the renderer first sees its surface it calls
 * onEglReady, which creates both layers' surfaces and asks the WebView to send a plugin draw
 * message. The surface getters return null when a layer is missing.
 */
package com.tencent.smtt.webkit.glvideo;

import android.content.Context;
import android.view.Surface;

import com.tencent.smtt.webkit.WebView;

public class GLVideoView
  extends IGLSurfaceView
{
  private static final String TAG = "VideoSurfaceView";
  private Context mContext = null;
  public GLVideoLayer mContentLayer = null;
  public GLVideoLayer mVideoLayer = null;
  public GLVideoLayer mVideoLayer2 = null;
  GLVideoRender mRenderer;
  private WebView mWebView = null;
  
  public GLVideoView(WebView webView, Context context)
  {
    super(context);
    this.mContext = context;
    this.mWebView = webView;
    setEGLContextClientVersion(2);
    setDebugFlags(3);
    setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    this.mVideoLayer = new GLVideoLayer(this, context, 1);
    this.mContentLayer = new GLVideoLayer(this, context, 2);
    this.mRenderer = new GLVideoRender(this, context);
    setRenderer(this.mRenderer);
    setRenderMode(0);
    getHolder().setFormat(-3);
    setZOrderOnTop(true);
  }
  
  public Surface getContentSurface()
  {
    if (this.mContentLayer != null) {
      return this.mContentLayer.getSurface();
    }
    return null;
  }
  
  public Surface getVideoSurface()
  {
    if (this.mVideoLayer != null) {
      return this.mVideoLayer.getSurface();
    }
    return null;
  }
  
  public boolean isEglReady()
  {
    return this.mRenderer.isEglReady();
  }
  
  public void onEglReady()
  {
    if (this.mVideoLayer != null) {
      this.mVideoLayer.createSurface();
    }
    if (this.mContentLayer != null) {
      this.mContentLayer.createSurface();
    }
    // Sent after both layer surfaces are created, so the WebView is told only once they exist.
    this.mWebView.sendPluginDrawMsg(this);
  }
}
