package com.tencent.qlauncher.widget.v2;

/**
 * Told while a ViewPagerV2 scrolls: its scroll offset and the page nearest to it.
 */
public interface OnPageScrollListener {

    void onPageScrolled(ViewPagerV2 sender, int offsetX, int page);
}
