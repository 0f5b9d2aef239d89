/*
 * When a drag animation ends, it runs the optional end action. It then either resets the layer's
 * drag state or clears it with null, as chosen by the flag given at construction.
 */
package com.tencent.qlauncher.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DragEndAnimatorListener extends AnimatorListenerAdapter {
    final DragLayer layer;
    final Runnable endAction;
    final boolean resetDragAfter;

    DragEndAnimatorListener(DragLayer dragLayer, Runnable runnable, boolean flag) {
        layer = dragLayer;
        endAction = runnable;
        resetDragAfter = flag;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The end action runs while the layer's drag state is still unchanged.
        if (endAction != null) {
            endAction.run();
        }
        if (resetDragAfter) {
            layer.resetDragState();
            return;
        } else {
            layer.clearDragState(null);
            return;
        }
    }
}
