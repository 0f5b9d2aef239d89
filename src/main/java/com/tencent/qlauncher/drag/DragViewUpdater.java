/*
 * On each animator frame, moves a DragView by the change in its target offset and adds that step
 * to the stored offset and the layout params, keeping updatePosition in step.
 */
package com.tencent.qlauncher.drag;

import android.animation.ValueAnimator;

import com.tencent.qlauncher.home.ConnStateCallback;

final class DragViewUpdater
        implements ValueAnimator.AnimatorUpdateListener {

	final DragView dragView;
    final int baseX;
    final float scale;
    final int width;
    final int height;

    DragViewUpdater(DragView dragView, int baseX, float scale, int width, int height) {
        this.dragView = dragView;
        this.baseX = baseX;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        // Target x offset at value v is v * baseX - (1 - scale) * width / 2, and subtracting the
        // stored offset leaves the step: baseX 10, scale 0.8, width 100 runs from -10 at v = 0 to
        // 0 at v = 1.
        int dx = (int) (value * baseX - (1.0F - this.scale) * this.width / 2.0F - dragView.animOffsetX);
        int dy = (int) (value * this.height - (1.0F - this.scale) * this.width / 2.0F - dragView.animOffsetY);
        dragView.animOffsetX += dx;
        dragView.animOffsetY += dy;
        if (dragView.getParent() == null) {
            animator.cancel();
        } else {
            ConnStateCallback params = dragView.layoutParams;
            params.x += dx;
            params.y += dy;
            dragView.dragLayer.requestLayout();
        }
    }
}
