/*
 * Scroll listener that hides the search page's soft keyboard when the user starts dragging the
 * list.
 */
package com.tencent.qlauncher.appstore.ui;

import android.widget.AbsListView;

final class SearchPageScrollListener implements AbsListView.OnScrollListener {
    final AppStoreSearchPage page;

    SearchPageScrollListener(AppStoreSearchPage page) {
        this.page = page;
    }

    @Override
    public final void onScroll(AbsListView absListview, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListview, int i) {
        // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, a scroll driven by the user's finger.
        if (i == 1)
            page.hideSoftInput();
    }
}
