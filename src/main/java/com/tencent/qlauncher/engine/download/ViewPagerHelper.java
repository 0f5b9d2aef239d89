package com.tencent.qlauncher.engine.download;

import com.tencent.qube.view.ViewPager;

/**
 * Puts the download manager's pager on its first page (the unfinished downloads) before the
 * intent may move it.
 */
final class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    static void setup(ViewPager pager) {
        pager.setCurrentPage(QubeDownloadManagerActivity.PAGE_DOWNLOADING, false);
    }
}
