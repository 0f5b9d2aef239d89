package com.tencent.qlauncher.search.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * An empty or null query hides the frame. Otherwise the frame is shown and refreshed with the
 * captured mode.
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
            this.frame.setVisibility(View.GONE);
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
            this.frame.setVisibility(View.VISIBLE);
            SearchSuggestionsFrame.rebuildGroups(this.frame, this.mode);
        }
    }
}
