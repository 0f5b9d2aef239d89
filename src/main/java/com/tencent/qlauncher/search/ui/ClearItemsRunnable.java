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
        // Clears only when the controller's query differs from lastQuery; lastQuery must not be
        // null.
        if (!this.frame.lastQuery.equals(this.frame.searchController.getQuery())) {
            QRomLog.d("SearchSuggestionsFrame", "Entering clear runnable...  now clear smartbox items.");
            // Locked on the frame so the clear cannot interleave with other code synchronized on
            // it.
            synchronized (this.frame) {
                this.frame.smartboxItems.clearItems();
                this.frame.clearSmartbox(4);
            }
        }
    }
}
