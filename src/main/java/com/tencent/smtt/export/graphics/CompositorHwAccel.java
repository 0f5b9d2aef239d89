/*
 * Hardware-accelerated compositor whose constructor throws a RuntimeException right after storing
 * the client, so building one always fails. Its overrides do nothing, and the layer methods return
 * null.
 */
package com.tencent.smtt.export.graphics;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.tencent.smtt.export.graphics.UILayer.LayerType;

/*
 * 硬件加速处理
 */
public class CompositorHwAccel extends Compositor {

    public CompositorHwAccel(CompositorClient c) {
        super(c);
        
        throw new RuntimeException("Hardware accel is not implemented yet");
        
    }

    @Override
    public void schedualComposite(Rect bounds, boolean isInvalidParent) {
    }

    @Override
    public UILayer obtainRootLayer(LayerType type) {
        return null;
    }

    @Override
    public void doComposite(Canvas c, boolean immediate) {
    }

    @Override
    public UILayer createLayer(LayerType layerType) {
        return null;
    }

}
