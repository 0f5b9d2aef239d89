/*
 * Maps each shrink frame's value v to scale 1 + 0.15 * (1 - v), then invalidates the cell layout
 * if one is set.
 */
package com.tencent.qlauncher.folder;

import android.animation.ValueAnimator;

/**
 * FolderIconAnimator缩小还原动画监听器
 */
final class FolderScaleReverseUpdateListener implements
        ValueAnimator.AnimatorUpdateListener {

    final FolderIconAnimator owner;

    FolderScaleReverseUpdateListener(FolderIconAnimator ownerP) {
        owner = ownerP;
    }

    /**
     * 改变缩放比例
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // A value of v=0 gives 1.15 and v=1 gives 1.0. The overshoot interpolator pushes v above
        // 1, for example v=1.1 gives 0.985, a brief dip below normal size.
        owner.scale = ((1.0F + 0.15F * (1.0F - value)));
        if (owner.cellLayout != null) {
            owner.cellLayout.invalidate();
        }
    }
}
