/*
 * Software layer kept entirely in Java: each structural, visibility, bounds or picture change
 * marks the compositor's layer tree dirty and schedules a composite. Painting draws the picture
 * directly on a plain canvas, but on a hardware-accelerated canvas it draws a bitmap cache of the
 * picture that is held only weakly, so the cache may be dropped and rebuilt. Coordinate mapping
 * climbs the parent chain to the root layer, where scroll offsets are applied by layer type, and
 * each level then adds its own bounds origin.
 */
package com.tencent.smtt.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.smtt.webkit.CompositorSw;
import com.tencent.smtt.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class UILayerSw extends UILayer
{

    protected UILayer mParent;
    protected Vector mChildren = new Vector();
    protected boolean mVisible = true;
    protected Rect mBounds = new Rect();
    protected Picture mPicture;
    protected LayerType mLayerType;
    /**
     * Weak so the bitmap may be reclaimed; cleanup and onPaintLayer both treat an empty reference
     * as no cache.
     */
    protected WeakReference mCacheBitmap = new WeakReference(null);

    public UILayerSw(LayerType layerType, CompositorSw compositor) {
        super(compositor);
        mLayerType = layerType;
    }

    /**
     * Frees the cached bitmap's pixels; the next accelerated paint builds a new one.
     */
    public void cleanup() {
        Bitmap cache = (Bitmap)mCacheBitmap.get();
        if (cache != null) {
            cache.recycle();
            mCacheBitmap.clear();
        }
    }

    @Override
    public void addChild(UILayer child)
    {
        if (!(child instanceof UILayerSw)) {
            throw new RuntimeException("Can't add other type of layer to uilayerSw");
        }

        UILayerSw layerSw = (UILayerSw)child;
        layerSw.mParent = this;
        // Adding the same child twice stores it twice in mChildren.
        mChildren.add(child);    
        markLayerTreeDirty();
    }

    @Override
    public void removeChild(UILayer child)
    {
        if (!(child instanceof UILayerSw)) {
            throw new RuntimeException("Can't remove other type of layer to uilayerSw");
        }

        UILayerSw layerSw = (UILayerSw)child;
        mChildren.remove(child);
        layerSw.mParent = null;
        markLayerTreeDirty();
    }

    public Vector getChildren()
    {
        return mChildren;
    }

    /**
     * Needs a live CompositorSw: once getCompositor returns null, this call throws
     * NullPointerException.
     */
    protected void markLayerTreeDirty() {        
        ((CompositorSw)getCompositor()).markLayerTreeDirty();
        schedualPaint();
    }

    @Override
    public void schedualPaint() {
        ((CompositorSw)getCompositor()).schedualComposite(null, false);
    }

    @Override
    public void setVisible(boolean visible)
    {
        // Only a real change dirties the tree.
        if(mVisible!=visible) {
            mVisible=visible;
            markLayerTreeDirty();
        }
    }

    public boolean getIsVisible()
    {
        return mVisible;
    }

    @Override
    public void setBounds(Rect rect)
    {
        // Any change of position or size recycles the cache, which the next accelerated paint
        // rebuilds at the new size.
        if(!mBounds.equals(rect)) {
            mBounds.set(rect);
            cleanup();
            markLayerTreeDirty();
        }
    }

    public Rect getBounds()
    {
        return mBounds;
    }

    @Override
    public void setPicture(Picture pic)
    {
        // Stores pic itself, not a copy.
        mPicture = pic;
        // An existing cache is updated in place by clearing it and drawing pic.
        Bitmap cache = (Bitmap)mCacheBitmap.get();
        // With a null pic the existing cache keeps showing the previous picture.
        if ((cache != null) && (pic != null)) {
            // Color 0 clears every pixel to transparent before the redraw.
            cache.eraseColor(0);
            Canvas canvas = new Canvas(cache);
            canvas.drawPicture(pic);
        }
        markLayerTreeDirty();
    }

    @Override
    public Picture getPicture()
    {
        return mPicture;
    }

    @Override
    public String toString()
    {
        return mLayerType.toString();
    }

    @Override
    public LayerType getLayerType()
    {
        return mLayerType;
    }

    @Override
    public void mapLocalToAbsolute(Point pos)
    {
        // Non-root layers map through their parent, which applies the root's scroll and the
        // parent's origin. Example: root SCROLL at top 0 with scroll y 300 and title bar 50, child
        // at top 40: local y 10 becomes 10-350 = -340 in the root, then -340+40 = -300.
        if (mParent != null)
        {
            mParent.mapLocalToAbsolute(pos);
        }
        else
        {
            // The root layer needs a live compositor here.
            WebView webView = getCompositor().getWebView();
            switch (mLayerType)
            {
            case SCROLL:
                Point p = webView.getScrollPosition();    
                pos.x -= p.x;
                // Math.max keeps the vertical offset from going negative, so a negative scroll
                // plus title bar never moves points down.
                pos.y -= Math.max(
                    0,
                    webView.getEmbTitleBarHeight() + p.y);
                break;
            case SCROLL_X:
                pos.x -= webView.getScrollX();
                break;
            case SCROLL_Y:
                int scrollY = webView.getScrollY();
                pos.y -= Math.max(
                    0,
                    webView.getEmbTitleBarHeight() + scrollY);
                break;
            default:
                break;
            }
        }
        pos.x += mBounds.left;
        pos.y += mBounds.top;
    }

    @Override
    public void mapAbsoluteToLocal(Point pos)
    {
        // Inverse of mapLocalToAbsolute: the parent chain undoes the root scroll and the parents'
        // origins, then this layer's origin is subtracted.
        if (mParent != null)
        {
            mParent.mapAbsoluteToLocal(pos);
        }
        else
        {
            WebView webView = getCompositor().getWebView();

            switch (mLayerType)
            {
            case SCROLL:
                Point p = webView.getScrollPosition();    
                pos.x += p.x;
                pos.y += Math.max(
                    0,
                    webView.getEmbTitleBarHeight() + p.y);
                break;
            case SCROLL_X:
                pos.x += webView.getScrollX();
                break;
            case SCROLL_Y:
                int scrollY = webView.getScrollY();
                // Clamped the same way as in mapLocalToAbsolute, so both directions use the same
                // offset.
                pos.y += Math.max(
                    0,
                    webView.getEmbTitleBarHeight() + scrollY);
                break;
            default:
                break;
            }
        }
        pos.x -= mBounds.left;
        pos.y -= mBounds.top;
    }

    @Override
    public void onPaintLayer(Canvas canvas) {
        // on an accelerated canvas the layer is drawn through a cached bitmap
        if (GraphicsUtils.canvasIsHardwareAccelerated(canvas)) {
            Canvas tex_canvas = null;
            Bitmap cache = (Bitmap)mCacheBitmap.get();
            // The cache is built only when absent and bounds are non-empty, sized to the bounds
            // and drawn once here; later pictures reach it through setPicture.
            if ((cache == null) && (!mBounds.isEmpty())) {
                try {
                    cache = Bitmap.createBitmap(
                        mBounds.width(),
                        mBounds.height(),
                        Bitmap.Config.ARGB_8888);
                    tex_canvas = new Canvas(cache);
                    mCacheBitmap = new WeakReference(cache);
                    super.onPaintLayer(tex_canvas);
                  
                } catch (OutOfMemoryError e) {
                    // When the bitmap cannot be allocated, nothing is drawn on the accelerated
                    // canvas this time, and the next paint tries again.
                    cache = null;
                }
            }

            if (cache != null) {
                // Drawn at the canvas origin, without the mBounds offset.
                canvas.drawBitmap(cache, 0, 0, null);
            }
        } else {
            super.onPaintLayer(canvas);
        }
    }

}
