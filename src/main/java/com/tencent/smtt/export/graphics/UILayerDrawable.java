/*
 * Content that a layer paints, with a copy method used when building composite-side layers.
 */
package com.tencent.smtt.export.graphics;

import android.graphics.Canvas;

public interface UILayerDrawable {
    public UILayerDrawable cloneDrawable();
    public void drawForUILayer(Canvas c);
}
