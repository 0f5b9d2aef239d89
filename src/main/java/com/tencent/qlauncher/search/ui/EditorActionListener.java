/*
 * Keyboard action listener for the search input. The IME search key makes the header frame run
 * notifySearch, and every other action id is left untouched.
 */
package com.tencent.qlauncher.search.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener
{
    final SearchHeaderFrame frame;
    
    EditorActionListener(final SearchHeaderFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Returning true consumes the search action; other actions keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The search itself is left to the frame; this listener holds no state apart from the
            // frame reference.
            this.frame.notifySearch();
            return true;
        }
        return false;
    }
}
