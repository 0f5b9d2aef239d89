/*
 * Maps each grow frame's value v, running from 0 to 1, to scale 1 + 0.15 * v, so v=0.5 gives 1.075
 * and the end gives 1.15. It then invalidates the cell layout if one is set.
 */
package com.tencent.qlauncher.folder;

import android.animation.ValueAnimator;

/**
 * FolderIconAnimator放大动画监听器
 */
final class FolderScaleUpdateListener implements
        ValueAnimator.AnimatorUpdateListener {

    final FolderIconAnimator owner;

    FolderScaleUpdateListener(FolderIconAnimator owner) {
        this.owner = owner;
    }

    /**
     * 改变缩放比例
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        float value = ((Float) animation.getAnimatedValue())
                .floatValue();
        owner.scale = ((1.0F + 0.15F * value));
        if (owner.cellLayout != null)
            owner.cellLayout.invalidate();
    }
}
