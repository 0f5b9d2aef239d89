package com.tencent.qlauncher.animation.listener;

/**
 * Told when a view's own animation starts and when it ends.
 */
public interface AnimationListener {
    void onAnimationStart();

    void onAnimationEnd();
}
