/*
 * Sets the pager to its own current page again, with false passed so the change is not animated.
 */
package com.tencent.qlauncher.widget.v2;

import com.tencent.qube.view.ViewPager;

final class PagerSetItemRunnable implements Runnable {
    final ViewPager pager;

    PagerSetItemRunnable(ViewPager vp) {
        this.pager = vp;
    }

    @Override
    public final void run() {
        this.pager.setCurrentPage(this.pager.getCurrentPage(), false);
    }
}
