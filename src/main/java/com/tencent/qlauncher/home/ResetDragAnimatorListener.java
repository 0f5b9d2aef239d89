/*
 * Once the animation ends, clears the DragLayer's drag state by calling clearDragState with null.
 */
package com.tencent.qlauncher.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ResetDragAnimatorListener extends AnimatorListenerAdapter {
    final DragLayer layer;

    ResetDragAnimatorListener(DragLayer aFilterImpl) {
        layer = aFilterImpl;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        layer.clearDragState(null);
    }
}
