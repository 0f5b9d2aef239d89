/*
 * Posted task that runs the frame's suggestion update with the updateMode value the frame holds at
 * run time.
 */
package com.tencent.qlauncher.search.ui;

final class SuggestionsRefreshRunnable implements Runnable
{
    final SearchSuggestionsFrame frame;
    
    SuggestionsRefreshRunnable(final SearchSuggestionsFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void run() {
        SearchSuggestionsFrame.doUpdateSuggestions(this.frame, this.frame.updateMode);
    }
}
