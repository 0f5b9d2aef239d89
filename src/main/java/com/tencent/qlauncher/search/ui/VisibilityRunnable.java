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
            // The callback hears of a hide after it happens and of a show before it; it must not
            // be null.
            this.frame.callback.onVisibilityChanged(true);
        }
        else {
            this.frame.callback.onVisibilityChanged(false);
            this.frame.setVisibility(0);
            this.frame.refreshSuggestions(this.mode);
        }
    }
}
