/*
 * Base for layers in a compositing tree: each holds a weak reference to its Compositor, and
 * subclasses supply children, visibility, bounds, picture and coordinate mapping. The Rect forms
 * of the mapping methods move only the rectangle's top-left corner through the Point form and keep
 * its size. Default painting draws the layer's picture when one is set. The static pair
 * getCompositeCount and getCompositeOrder give the order in which the four layer types are
 * composited.
 */
package com.tencent.smtt.graphics;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.smtt.webkit.Compositor;

import java.lang.ref.WeakReference;

public abstract class UILayer
{
    /**
     * Weak so a layer does not keep its compositor alive; getCompositor returns null once it is
     * collected. Volatile so a reference replaced by setCompositor is seen by other threads.
     */
    private volatile WeakReference mCompositor;

    public UILayer(Compositor compositor)
    {
        mCompositor = new WeakReference(compositor);
    }

    public abstract void addChild(UILayer child);
    public abstract void removeChild(UILayer child);
    public abstract void schedualPaint();
    public abstract void setVisible(boolean visible);
    public abstract void setBounds(Rect rect);
    public abstract void setPicture(Picture picture);
    public abstract Picture getPicture();

    protected void setCompositor(Compositor compositor)
    {
        mCompositor = new WeakReference(compositor);
    }

    public Compositor getCompositor()
    {
        return (Compositor)mCompositor.get();
    }

    public abstract LayerType getLayerType();

    public abstract void mapLocalToAbsolute(Point pos);

    public final void mapLocalToAbsolute(Rect bounds) {
        // Example: bounds (10,20)-(110,70) whose corner maps to (5,8) becomes (5,8)-(105,58).
        Point pos = new Point(bounds.left, bounds.top);
        mapLocalToAbsolute( pos);
        bounds.offsetTo(pos.x, pos.y);
    }

    public abstract void mapAbsoluteToLocal(Point pos);

    public final void mapAbsoluteToLocal(Rect bounds) {
        Point pos = new Point(bounds.left, bounds.top);
        mapAbsoluteToLocal( pos);
        bounds.offsetTo(pos.x, pos.y);
    }

    public void onPaintLayer(Canvas canvas) {
        Picture pic = getPicture();
        if (pic != null) {
            canvas.drawPicture(pic);
        }
    }

    public static int getCompositeCount()
    {
        return 4;
    }

    /**
     * Positions 0 to 3 give SCROLL, SCROLL_Y, SCROLL_X, FIXED; any other position falls back to
     * SCROLL.
     */
    public static LayerType getCompositeOrder(int pos)
    {
        switch (pos) {
        case 0:
            return LayerType.SCROLL;           
        case 1:
            return LayerType.SCROLL_Y;
        case 2:
            return LayerType.SCROLL_X;
        case 3:
            return LayerType.FIXED;
        default:
            break;
        }
        return LayerType.SCROLL;
    }

    /**
     * Declaration order fixes each ordinal, which UILayerHwAccel passes to native code and uses to
     * rebuild the type, so reordering changes what native code receives.
     */
    public enum LayerType
    {
        SCROLL,
        FIXED,
        SCROLL_X,
        SCROLL_Y,
    }

}
