/*
 * Abstract node of a layer tree owned by a Compositor. Subclasses supply visibility, bounds,
 * children, point mapping and paint scheduling. This class holds the compositor and the drawable
 * that onPaintLayer paints through. The Rect mapping methods are built on the point versions, so
 * subclasses implement only those.
 */
package com.tencent.smtt.export.graphics;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

// layer类型目前为WebCore定义，与在UI层消息的层次融合
// 目前UILayer和WebCore图层一一对应，不考虑层的合并
public abstract class UILayer {
    // 不同类型的UILayer按特定顺序合成
    public static enum LayerType {
        SCROLL, //同一个UILayerSw只会显示在一个TreeTree中
        FIXED,
        SCROLL_X,
        SCROLL_Y,
        WEBVIEW
    }
    /**
     * Roots are painted in this order, so later types show on top: WEBVIEW first, FIXED last.
     */
    public static LayerType[] sCompositeOrders = new LayerType[] { 
            LayerType.WEBVIEW, LayerType.SCROLL, LayerType.SCROLL_Y, 
            LayerType.SCROLL_X, LayerType.FIXED };
    
    /**
     * Volatile so a compositor set on one thread is seen by the composite thread.
     */
    private volatile Compositor mCompositor;
    public UILayer(Compositor c) {
        mCompositor = c;
    }

    public Compositor getCompositor() {
        return mCompositor;
    }

    protected void setCompositor(Compositor c) {
        mCompositor = c;
    }

    public abstract void setVisible(boolean vis);
    
    public abstract LayerType getLayerType();

    public abstract void mapLocalToAbsolute(Point p);
    public abstract void mapAbsoluteToLocal(Point p);

    public abstract void setBounds(Rect r);
    
    public abstract void addChild(UILayer child);

    public abstract void removeChild(UILayer child);
    
    protected UILayerDrawable mDrawable = null;
    public void setDrawable(UILayerDrawable drawable) {
        mDrawable = drawable;
    }
    public UILayerDrawable getDrawable() {
        return mDrawable;
    }

    /*
     * final 方法
     */
    public final void mapLocalToAbsolute(Rect r) {
        // Only the top-left corner is mapped and the rect is moved there, keeping its size. For
        // example, (5,5,15,15) with a mapping offset of +100 on x becomes (105,5,115,15).
        Point originalPoint = new Point(r.left, r.top);
        mapLocalToAbsolute(originalPoint);
        r.offsetTo(originalPoint.x, originalPoint.y);
    }

    public final void mapAbsoluteToLocal(Rect r) {
        Point originalPoint = new Point(r.left, r.top);
        mapAbsoluteToLocal(originalPoint);
        r.offsetTo(originalPoint.x, originalPoint.y);
    }

    // 执行UILayer的绘制：在本层中调用mDrawable的drawForUILayer
    // 可被子类override
    public void onPaintLayer(Canvas c) {
        // A layer with no drawable paints nothing.
        if (mDrawable!= null) {
            mDrawable.drawForUILayer(c);
        }
    }

    // 进行绘制的调度
    public abstract void schedualPaint();

}
