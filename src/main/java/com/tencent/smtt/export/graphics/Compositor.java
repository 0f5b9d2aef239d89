/*
 * Base for compositors that create layers, keep one root layer per LayerType and paint them onto a
 * Canvas. A subclass reports dirty areas to its CompositorClient through requestHostComposite. It
 * can also read the scroll position and title height from the client.
 */
package com.tencent.smtt.export.graphics;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.smtt.export.graphics.UILayer.LayerType;

/*
 * 从属于WebWiew，创建及管理UILayer，负责Composite
 */
public abstract class Compositor {
    public interface CompositorClient {
        public boolean requestHostComposite(Compositor c, Rect dirtyContentRect);
        
        public Point getScrollPosition();

        public int getEmbTitleHeight();

    }

    protected CompositorClient mCompositorClient;
    protected Compositor(CompositorClient c) {
        mCompositorClient = c;
    }

    public CompositorClient getCompositorClient() {
        return mCompositorClient;
    }

    public abstract UILayer createLayer(LayerType layerType); 
    
    /**
     * In CompositorSw, null bounds asks for a full composite, and isInvalidParent sends the
     * request straight to the client.
     */
    public abstract void schedualComposite(Rect bounds, boolean isInvalidParent);
    
    // invalidate指令，需立即刷新时，immediate=true
    public abstract void doComposite(Canvas c, boolean immediate);
    
    // one root per layer type
    public abstract UILayer obtainRootLayer(LayerType type);

}
