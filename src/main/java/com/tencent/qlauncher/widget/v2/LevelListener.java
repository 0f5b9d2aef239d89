package com.tencent.qlauncher.widget.v2;

/**
 * Follows a MemoryCircleDrawable: each frame of its level animation and the animation's end.
 */
public interface LevelListener {

    void onLevelChanged(MemoryCircleDrawable drawable);

    void onLevelAnimationEnd();
}
