package com.tencent.qlauncher.preference;

import android.widget.HorizontalScrollView;

/**
 * Told each time a BaseHorizontalScrollView scrolls, with its new and old offsets.
 */
public interface ScrollChangeListener {
    void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldX, int oldY);
}
