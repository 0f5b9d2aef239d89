/*
 * Posted task that, when it runs, passes the type of the search item captured at construction to
 * selectActionType on the suggestions frame.
 */
package com.tencent.qlauncher.search.ui;

import com.tencent.qlauncher.search.model.SearchItem;

final class ShowResultRunnable implements Runnable
{
    final SearchSuggestionsFrame frame;
    final SearchItem item;
    
    ShowResultRunnable(final SearchSuggestionsFrame frame, final SearchItem item) {
        this.frame = frame;
        this.item = item;
    }
    
    @Override
    public final void run() {
        SearchSuggestionsFrame.selectActionType(this.frame, this.item.type);
    }
}
