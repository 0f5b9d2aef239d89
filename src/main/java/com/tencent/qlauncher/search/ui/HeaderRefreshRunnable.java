/*
 * Posted task that brings up the soft keyboard for the header's search input, using the header
 * frame's context.
 */
package com.tencent.qlauncher.search.ui;

import com.tencent.qlauncher.search.util.SearchUtils;

final class HeaderRefreshRunnable implements Runnable
{
    final SearchHeaderFrame frame;
    
    HeaderRefreshRunnable(final SearchHeaderFrame frame)
    {
        this.frame = frame;
    }
    
    @Override
    public final void run()
    {
        SearchUtils.showKeyboard(this.frame.context, this.frame.searchInput);
    }
}
