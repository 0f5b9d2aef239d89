package com.tencent.qlauncher.home;

import android.view.View;

/**
 * One view flown by DragLayer.animateViewsIntoPosition: where it is drawn now and where it lands.
 */
final class AnimatedItem {
    final View view;
    int currentX;
    int currentY;
    float scale = 1.0F;
    float drawScale = 1.0F;
    final int targetX;
    final int targetY;
    final float targetScale;

    AnimatedItem(View view, int targetX, int targetY, float targetScale) {
        this.view = view;
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetScale = targetScale;
    }
}
