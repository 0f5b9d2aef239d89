package com.tencent.qlauncher.home;

/** Told by {@link MultiViewGroup} how its guide pages go; it also picks the short or the full guide. */
public interface MultiViewListener {
    void onGuideFinished();

    /** The guide snapped to this page. */
    void onPageChanged(int page);

    /** True for the short guide (the fallback images), false for the full one. */
    boolean isShortGuide();
}
