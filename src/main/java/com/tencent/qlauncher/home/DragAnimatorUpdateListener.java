/*
 * Per-frame update for a drag-view animation on DragLayer. It maps the animator's fraction to
 * position, scale and alpha and writes them into the layer's shared dragLocation, dragScale and
 * dragAlpha fields. A width-by-height region is invalidated at the old position before the move
 * and at the new position after it, so both the vacated and the newly covered areas are redrawn.
 */
package com.tencent.qlauncher.home;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.Interpolator;

final class DragAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Interpolator scaleInterpolator;
    final float toScale;

    final float fromAlpha;

    final Interpolator moveInterpolator;
    final Rect toRect;
    final Rect fromRect;
    final float toAlpha;
    final DragLayer layer;
    final int width;
    final int height;

    DragAnimatorUpdateListener(DragLayer layer1, int i, int j, Interpolator interpolator,
            Interpolator interpolator1, Rect rect, Rect rect1, float f, float f1, float f2) {
        layer = layer1;
        width = i;
        height = j;
        scaleInterpolator = interpolator;
        moveInterpolator = interpolator1;
        fromRect = rect;
        toRect = rect1;
        toScale = f;
        toAlpha = f1;
        fromAlpha = f2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        float f = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        layer.invalidate(layer.dragLocation[0], layer.dragLocation[1], layer.dragLocation[0]
                + width, layer.dragLocation[1] + height);
        float f5;
        float f4;
        // A null interpolator falls back to the raw, linear fraction.
        if (scaleInterpolator == null) {
            f4 = f;
        } else {
            f4 = scaleInterpolator.getInterpolation(f);
        }
        if (moveInterpolator == null) {
            f5 = f;
        } else {
            f5 = moveInterpolator.getInterpolation(f);
        }
        // Example: fromRect.left 100, toRect.left 300 and f5 0.5 give 100 + round(200 * 0.5) =
        // 200.
        layer.dragLocation[0] = fromRect.left + Math.round((toRect.left - fromRect.left) * f5);
        layer.dragLocation[1] = fromRect.top + Math.round((toRect.top - fromRect.top) * f5);
        // Scale follows the raw fraction, not f4. It goes from 1 at f 0 to toScale at f 1, so
        // toScale 0.5 at f 0.5 gives 0.75.
        layer.dragScale = 1 - f + toScale * f;
        // Alpha blends from fromAlpha to toAlpha by the scale-interpolated f4.
        layer.dragAlpha = toAlpha * f4 + (1 - f4) * fromAlpha;
        layer.invalidate(layer.dragLocation[0], layer.dragLocation[1], layer.dragLocation[0]
                + width, layer.dragLocation[1] + height);
    }
}
