/*
 * Callback interface that receives a ViewPagerV2 with its old and new page numbers.
 */
package com.tencent.qlauncher.widget.v2;

public interface ViewPagerV2Listener {
    void onPageChanged(ViewPagerV2 pagerV2, int oldPage, int newPage);
}
