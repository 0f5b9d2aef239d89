/*
 * Connects the comparison list's scroll state to the activity's icon loader through setPauseWork;
 * onScroll is left empty.
 */
package com.tencent.qlauncher.theme.ui;

import android.widget.AbsListView;

final class IconCompareScrollListener implements AbsListView.OnScrollListener
{
    final IconCompareActivity activity;
    
    IconCompareScrollListener(final IconCompareActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        // Icon loading pauses during a fling and resumes on idle or touch scroll.
        if (scrollState == SCROLL_STATE_FLING) {
            this.activity.iconLoader.setPauseWork(true);
            return;
        }
        // Idle and touch scrolling both resume work, so decoding is held back only while the list
        // moves on its own.
        this.activity.iconLoader.setPauseWork(false);
    }
    
    @Override
    public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }
}
