package com.tencent.qlauncher.home;

/** Told by {@link MultiViewGroup} when its guide pages have been gone through. */
public interface MultiViewListener {
    void onGuideFinished();
}
