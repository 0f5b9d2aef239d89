/*
 * Reports whether a Canvas is hardware accelerated by calling Canvas.isHardwareAccelerated through
 * reflection, caching the looked-up Method in a static field so later calls skip the lookup.
 */
package com.tencent.smtt.graphics;

import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.Method;

public class GraphicsUtils {
    private static Method sMethodCanvasIsHardwareIsAccelerated = null;

    public static boolean canvasIsHardwareAccelerated(Canvas canvas) {
        boolean result = false;

        // Below Honeycomb the answer is false without any reflection.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return result;

        try {
            if (sMethodCanvasIsHardwareIsAccelerated == null) {
                 sMethodCanvasIsHardwareIsAccelerated = Canvas.class.getMethod("isHardwareAccelerated",(Class<?>[])null);
            }

            // Any failure in lookup or invoke, including a null canvas, is caught and leaves
            // result false.
            result = (Boolean) sMethodCanvasIsHardwareIsAccelerated.invoke(canvas,(Object[])null);
        }
        catch (Exception e) {
            // reflection failed: treat the canvas as not accelerated
        }

        return result;
    }

}
