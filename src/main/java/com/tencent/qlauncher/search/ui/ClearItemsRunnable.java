/*
 * Posted task that empties the suggestions frame's smartbox results once the controller's query no
 * longer matches networkKeyword, then asks the frame to refresh with code 4.
 */
package com.tencent.qlauncher.search.ui;

import qrom.component.log.QRomLog;

final class ClearItemsRunnable implements Runnable
{
    final SearchSuggestionsFrame frame;
    
    ClearItemsRunnable(final SearchSuggestionsFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void run() {
        // Clears only when the controller's query differs from lastQuery; networkKeyword must not be
        // null.
        if (!this.frame.networkKeyword.equals(this.frame.searchController.getQuery())) {
            QRomLog.d("SearchSuggestionsFrame", "Entering clear runnable...  now clear smartbox items.");
            // Clearing and posting happen while holding the frame's monitor, so any other code
            // synchronized on the frame sees both steps or neither.
            synchronized (this.frame) {
                this.frame.smartboxModel.clearResults();
                SearchSuggestionsFrame.postRefresh(this.frame, 4);
            }
        }
    }
}
