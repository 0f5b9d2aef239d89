/*
 * Reports whether a Canvas is hardware accelerated by calling Canvas.isHardwareAccelerated through
 * reflection, using a Method looked up once in a static block. The answer is false before
 * Honeycomb, when the lookup failed, or when the call throws.
 */
package com.tencent.smtt.export.graphics;

import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.Method;

public class GraphicsUtils 
{
    public static boolean canvasIsHardwareAccelerated(Canvas c) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return false;
        if (sMethodCanvasIsHardwareIsAccelerated == null) return false;
        try {
            return (Boolean) sMethodCanvasIsHardwareIsAccelerated.invoke(c);    
        } catch (Exception e) {
            return false;
        }
    }
    
    private static Method sMethodCanvasIsHardwareIsAccelerated = null;
    static {
        try {
            sMethodCanvasIsHardwareIsAccelerated = Canvas.class.getMethod("isHardwareAccelerated", 
                    (Class[])null);
        } catch (Exception e) {
            sMethodCanvasIsHardwareIsAccelerated = null;
        }
    }
}
