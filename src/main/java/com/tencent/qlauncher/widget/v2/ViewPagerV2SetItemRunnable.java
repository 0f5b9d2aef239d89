/*
 * Applies ViewPagerV2's currentPage field again through setCurrentPage, with animation off.
 */
package com.tencent.qlauncher.widget.v2;

final class ViewPagerV2SetItemRunnable implements Runnable {
    final ViewPagerV2 pager;

    ViewPagerV2SetItemRunnable(ViewPagerV2 pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        this.pager.setCurrentPage(this.pager.currentPage, false);
    }
}
