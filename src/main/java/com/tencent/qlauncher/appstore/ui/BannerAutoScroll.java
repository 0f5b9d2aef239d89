/*
 * Runs one timer step for the banner pager: it advances one page, and scrollToPage wraps and
 * reschedules it.
 */
package com.tencent.qlauncher.appstore.ui;

final class BannerAutoScroll implements Runnable {
    final BannerPager pager;

    BannerAutoScroll(BannerPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        this.pager.scrollToPage(this.pager.getCurrentPage() + 1);
    }
}
