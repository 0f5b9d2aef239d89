package com.tencent.qlauncher.search.ui;

import android.text.TextUtils;

/**
 * An empty or null query hides the frame (8 is GONE). Otherwise the frame is shown (0 is VISIBLE)
 * and refreshed with the captured mode.
 */
final class VisibilityRunnable implements Runnable
{
    final SearchSuggestionsFrame frame;
    final String query;
    final int mode;
    
    VisibilityRunnable(final SearchSuggestionsFrame frame, final String query, final int mode) {
        this.frame = frame;
        this.query = query;
        this.mode = mode;
    }
    
    @Override
    public final void run() {
        if (TextUtils.isEmpty(this.query)) {
            this.frame.setVisibility(8);
            // The wait screen shows after the list hides and hides before it shows (the web hub's
            // panel has none).
            if (this.frame.waitScreen != null) {
                this.frame.waitScreen.setContentVisible(true);
            }
        }
        else {
            if (this.frame.waitScreen != null) {
                this.frame.waitScreen.setContentVisible(false);
            }
            this.frame.setVisibility(0);
            SearchSuggestionsFrame.rebuildGroups(this.frame, this.mode);
        }
    }
}
