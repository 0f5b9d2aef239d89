/*
 * Hardware-accelerated layer whose tree is mirrored in native code: each change to children,
 * bounds, visibility or paint is forwarded to a native method, called directly when the caller
 * runs on the PrivateHandler's looper and otherwise posted to it as a message. That looper is the
 * compositor's composite looper, or the constructing thread's looper when no compositor is given.
 * Java-side fields such as children, parent, bounds and visibility change at once on the calling
 * thread, so they can run ahead of the native side until queued messages are handled. The picture
 * is guarded by the instance lock so painting and setPicture do not interleave.
 */
package com.tencent.smtt.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.smtt.webkit.Compositor;
import com.tencent.smtt.webkit.CompositorHwAccel;
import com.tencent.smtt.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class UILayerHwAccel extends UILayer
{

    protected UILayer mParent;
    protected Vector mChildren = new Vector();
    protected boolean mVisible = true;
    protected Rect mBounds = new Rect();
    protected Picture mPicture;
    protected LayerType mLayerType;
    /**
     * Ordinal of mLayerType; getLayerType rebuilds the type from it.
     */
    private int mNativeLayerType;
    /**
     * Nonzero means finalize must destroy the native counterpart; Java code in this class only
     * clears it.
     */
    private int mNativePtr;
    private Handler mHandler;

    /**
     * Reused by onPaintLayer(Bitmap), which rebinds it to each bitmap passed in.
     */
    private Canvas mCanvas;

    /**
     * Message codes read by PrivateHandler; each selects one native call.
     */
    protected static final int CONSTRUCT = 0;
    protected static final int ADD_CHILD = 1;
    protected static final int REMOVE_CHILD = 2;
    protected static final int SET_BOUNDS = 3;
    protected static final int SET_VISIBLE = 4;
    protected static final int SCHEDUAL_PAINT = 5;
    protected static final int DESTRUCT = 6;

    public UILayerHwAccel(LayerType layerType, CompositorHwAccel compositor)
    {
        super(compositor);
        this.mLayerType = layerType;
        this.mNativeLayerType = layerType.ordinal();

        this.mCanvas = new Canvas();

        // Without a compositor no native construct is issued, and the handler binds to the current
        // thread's looper.
        if(null != compositor)
        {
            this.mHandler = new PrivateHandler(compositor.getCompositeLooper(), this);
            // Native calls must run on the looper's thread; off it, construction is queued first,
            // so later queued messages are handled after it in order.
            if(checkThread())
            {
            	this.nativeConstruct(); 
            }
            else
            {
            	this.mHandler.sendEmptyMessage(CONSTRUCT);
            }
        }
        else
        {
            this.mHandler = new PrivateHandler(Looper.myLooper(), this);
        }
    }

    /**
     * True when the caller runs on the handler's looper thread, where native calls are made
     * directly.
     */
    private boolean checkThread()
    {
        return (Thread.currentThread() == mHandler.getLooper().getThread());
    }

    /**
     * Creates a FIXED layer with no compositor, so its handler uses the calling thread's looper
     * and no native construct is issued.
     */
    private static UILayerHwAccel createLayer()
    {
        return new UILayerHwAccel(LayerType.FIXED, null);
    }

    @Override
    protected void finalize() throws Throwable
    {
        // The pointer is copied and cleared first so destruction is requested once. Finalizers
        // normally run on the finalizer thread, so this is usually posted, with the pointer in
        // arg1, since the layer itself is being collected.
        if(0 != mNativePtr)
        {
        	int pt = mNativePtr;
        	mNativePtr = 0;
            if(checkThread())
            {
            	UILayerHwAccel.nativeDestruct(pt);
            }
            else
            {
            	mHandler.obtainMessage(DESTRUCT, pt, 0).sendToTarget();
            }
        }
        super.finalize();
    }

    @Override
    public void addChild(UILayer child)
    {
        // Only same-type children are accepted, because the native call takes a UILayerHwAccel.
        if(!(child instanceof UILayerHwAccel))
        {
            throw new RuntimeException("Can't add other type of layer to uilayerHwAccel");
        }

        UILayerHwAccel layerHwAccel = (UILayerHwAccel)child;
        // Parent and child list change immediately while the native link may follow via the queue;
        // adding the same child twice stores it twice.
        layerHwAccel.mParent = this;
        this.mChildren.add(layerHwAccel);
        if(checkThread())
        {
        	this.nativeAddChild((UILayerHwAccel)child);
        }
        else
        {
        	this.mHandler.obtainMessage(ADD_CHILD, layerHwAccel).sendToTarget();
        }
    }

    @Override
    public void removeChild(UILayer child)
    {
        if(!(child instanceof UILayerHwAccel))
        {
            throw new RuntimeException("Can't remove other type of layer to uilayerHwAccel");
        }

        UILayerHwAccel layerHwAccel = (UILayerHwAccel)child;
        // Vector.remove drops only the first occurrence of the child.
        this.mChildren.remove(layerHwAccel);
        layerHwAccel.mParent = null;
        if(checkThread())
        {
        	this.nativeRemoveChild((UILayerHwAccel)child);
        }
        else
        {
        	this.mHandler.obtainMessage(REMOVE_CHILD, layerHwAccel).sendToTarget();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public Vector getChildren()
    {
        return this.mChildren;
    }

    @Override
    public void schedualPaint()
    {
        if(checkThread())
        {
        	this.nativeSchedulePaint();
        }
        else
        {
        	this.mHandler.sendEmptyMessage(SCHEDUAL_PAINT);
        }
    }

    @Override
    public void setVisible(boolean visible)
    {
        // The field is set before the native call, so getIsVisible shows the new value even while
        // the native update is still queued.
        if(this.mVisible != visible) this.mVisible = visible;

        if(checkThread())
        {
        	this.nativeSetVisible(visible); 
        }
        else
        {
            // The boolean travels as arg1, 1 for true, and handleMessage decodes it the same way.
            this.mHandler.obtainMessage(SET_VISIBLE, (visible ? 1 : 0), 0).sendToTarget();
        }
    }

    public boolean getIsVisible()
    {
        return this.mVisible;
    }

    @Override
    public void setBounds(Rect rect)
    {
        // mBounds keeps its own copy; the caller's Rect is not stored.
        if(!this.mBounds.equals(rect)) this.mBounds.set(rect);

        if(checkThread())
        {
            // Native code receives left, top, width and height: bounds (10,20)-(110,70) send 10,
            // 20, 100, 50.
            this.nativeSetBounds(rect.left, rect.top, rect.width(), rect.height());
        }
        else
        {
        	// A copy is posted so later changes the caller makes to rect do not alter the queued
        	// update.
        	this.mHandler.obtainMessage(SET_BOUNDS, new Rect(rect)).sendToTarget();
        }
    }

    public Rect getBounds()
    {
        return this.mBounds;
    }

    @Override
    public void setPicture(Picture pic)
    {
        synchronized(this)
        {
            // Keeps a new Picture built from pic rather than pic itself, under the lock that
            // painting also holds.
            this.mPicture = new Picture(pic);
        }
    }

    public Picture getPicture()
    {
        synchronized(this)
        {
            return this.mPicture;
        }
    }

    @Override
    public String toString()
    {
        return getLayerType().toString();
    }

    @Override
    public LayerType getLayerType()
    {
        // Rebuilt from the stored ordinal, which yields the same value as mLayerType.
        return (LayerType)LayerType.values()[this.mNativeLayerType];
    }

    /**
     * Converts a point in this layer to view coordinates by subtracting the scroll offsets that
     * apply to this layer type, then adding the bounds origin; parents are not consulted. Example:
     * SCROLL, scroll y 300, title bar 50, bounds top 100, local y 10 gives 10-350+100 = -240.
     */
    public void mapLocalToAbsolute(Point pos)
    {
        Compositor compositor = getCompositor();

        // With no compositor, whether never set or already collected, only the bounds offset
        // applies.
        if (compositor != null)
        {
            WebView webView = compositor.getWebView();
            // FIXED takes no scroll; SCROLL subtracts both scroll axes plus the title bar height,
            // SCROLL_Y the vertical scroll plus title bar, SCROLL_X only the horizontal scroll.
            switch (mLayerType)
            {
            case SCROLL:
                Point p = webView.getScrollPosition();
                pos.x -= p.x;
                pos.y -= (webView.getEmbTitleBarHeight() + p.y);
                break;
            case SCROLL_X:
                pos.x -= webView.getScrollX();
                break;
            case SCROLL_Y:
                pos.y -= (webView.getScrollY() + webView.getEmbTitleBarHeight());
                break;
            default:
                break;
            }
        }
        pos.x += mBounds.left;
        pos.y += mBounds.top;
    }

    /**
     * Inverse of mapLocalToAbsolute: the same offsets are added back and the bounds origin
     * subtracted, so a round trip returns the starting point while scroll stays unchanged.
     */
    public void mapAbsoluteToLocal(Point pos)
    {
        Compositor compositor = getCompositor();
        
        if (compositor != null)
        {
            WebView webView = compositor.getWebView();
            switch (mLayerType)
            {
            case SCROLL:
                Point p = webView.getScrollPosition();
                pos.x += p.x;
                pos.y += (webView.getEmbTitleBarHeight() + p.y);
                break;
            case SCROLL_X:
                pos.x += webView.getScrollX();
                break;
            case SCROLL_Y:
                pos.y += webView.getScrollY();
                pos.y += webView.getEmbTitleBarHeight();
                break;
            default:
                break;
            }
        }
        pos.x -= mBounds.left;
        pos.y -= mBounds.top;
    }

    /**
     * Paints into bitmap through the shared mCanvas, which keeps pointing at that bitmap
     * afterwards.
     */
    public void onPaintLayer(Bitmap bitmap)
    {
        this.mCanvas.setBitmap(bitmap);
        onPaintLayer(this.mCanvas);
    }

    @Override
    public void onPaintLayer(Canvas canvas)
    {
        // Holding the lock stops setPicture from replacing mPicture during the draw.
        synchronized(this)
        {
            super.onPaintLayer(canvas);
        }
    }

    /// Native methods.

    static native void nativeDestruct(int pt);

    final native void nativeConstruct();

    final native void nativeAddChild(UILayerHwAccel paramUILayerHwAccel);

    final native void nativeRemoveChild(UILayerHwAccel paramUILayerHwAccel);

    final native void nativeSchedulePaint();

    final native void nativeSetVisible(boolean visible);

    final native void nativeSetBounds(int left, int top, int x, int y);

    /**
     * Static with only a weak layer reference, so queued messages do not keep the layer reachable
     * and its finalize can still run.
     */
    static class PrivateHandler extends Handler
    {
        WeakReference mLayer;

        PrivateHandler(Looper looper, UILayerHwAccel layer)
        {
            super(looper);
            mLayer = new WeakReference(layer);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // DESTRUCT is handled before the weak lookup because it is posted from finalize, when
            // the layer is already unreachable.
            if (msg.what == UILayerHwAccel.DESTRUCT)
            {
                UILayerHwAccel.nativeDestruct(msg.arg1);
                return;
            }

            UILayerHwAccel layerHwAccel = (UILayerHwAccel)mLayer.get();
            // Any other message for a collected layer is dropped.
            if (layerHwAccel == null)
            {
                return;
            }

            switch (msg.what)
            {
            case UILayerHwAccel.CONSTRUCT:
            {
                layerHwAccel.nativeConstruct();
                break;
            }
            case UILayerHwAccel.ADD_CHILD:
            {
                layerHwAccel.nativeAddChild((UILayerHwAccel)msg.obj);
                break;
            }
            case UILayerHwAccel.REMOVE_CHILD:
            {
                layerHwAccel.nativeRemoveChild((UILayerHwAccel)msg.obj);
                break;
            }
            case UILayerHwAccel.SET_BOUNDS:
            {
                Rect rect = (Rect)msg.obj;
                layerHwAccel.nativeSetBounds(rect.left, rect.top, rect.width(), rect.height());
                break;
            }
            case UILayerHwAccel.SET_VISIBLE:
            {
                layerHwAccel.nativeSetVisible(msg.arg1 == 1 ? true : false);
                break;
            }
            case UILayerHwAccel.SCHEDUAL_PAINT:
            {
                layerHwAccel.nativeSchedulePaint();
                break;
            }
            default:
            {
                break;
            }
            }
        }
    }
}
