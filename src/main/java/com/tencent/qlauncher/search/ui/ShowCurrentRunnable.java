/*
 * Posted task that rebuilds the frame's suggestion groups using the frame's updateMode value at
 * the moment the task runs, not when it was posted.
 */
package com.tencent.qlauncher.search.ui;

final class ShowCurrentRunnable implements Runnable
{
    final SearchSuggestionsFrame frame;
    
    ShowCurrentRunnable(final SearchSuggestionsFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void run() {
        SearchSuggestionsFrame.rebuildGroups(this.frame, this.frame.updateMode);
    }
}
