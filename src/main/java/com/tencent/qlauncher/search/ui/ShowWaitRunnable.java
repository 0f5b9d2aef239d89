/*
 * Posted task that rebuilds the frame's suggestion groups using the frame's actionType value read
 * when the task runs.
 */
package com.tencent.qlauncher.search.ui;

final class ShowWaitRunnable implements Runnable
{
    final SearchSuggestionsFrame frame;
    
    ShowWaitRunnable(final SearchSuggestionsFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void run() {
        SearchSuggestionsFrame.rebuildGroups(this.frame, this.frame.actionType);
    }
}
