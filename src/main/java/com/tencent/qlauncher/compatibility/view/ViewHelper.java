package com.tencent.qlauncher.compatibility.view;

import android.os.Build;
import android.view.View;

/**
 * View property calls that work on every platform version (through NineOldAndroids), and the
 * clearing of what an animation left on a view.
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    /**
     * Stops the view's animation and puts back the properties animations change: full alpha, no
     * translation, scale 1 and no rotation.
     */
    public static void removeAnim(View view) {
        view.clearAnimation();
        com.nineoldandroids.view.ViewHelper.setAlpha(view, 1.0f);
        com.nineoldandroids.view.ViewHelper.setTranslationX(view, 0.0f);
        com.nineoldandroids.view.ViewHelper.setTranslationY(view, 0.0f);
        com.nineoldandroids.view.ViewHelper.setScaleX(view, 1.0f);
        com.nineoldandroids.view.ViewHelper.setScaleY(view, 1.0f);
        com.nineoldandroids.view.ViewHelper.setRotation(view, 0.0f);
    }

    public static void setAlpha(View view, float alpha) {
        com.nineoldandroids.view.ViewHelper.setAlpha(view, alpha);
    }

    /** Sets the scale in both directions. */
    public static void setScale(View view, float scale) {
        com.nineoldandroids.view.ViewHelper.setScaleX(view, scale);
        com.nineoldandroids.view.ViewHelper.setScaleY(view, scale);
    }

    public static void setX(View view, float x) {
        com.nineoldandroids.view.ViewHelper.setX(view, x);
    }

    public static void postInvalidateOnAnimation(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postInvalidateOnAnimation();
        } else {
            view.postInvalidate();
        }
    }
}
