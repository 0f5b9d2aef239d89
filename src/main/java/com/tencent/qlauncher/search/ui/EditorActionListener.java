package com.tencent.qlauncher.search.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener
{
    final SearchHeaderFrame frame;
    
    EditorActionListener(final SearchHeaderFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH. Returning true consumes it; other actions keep their
        // default handling.
        if (actionId == 3) {
            this.frame.notifySearch();
            return true;
        }
        return false;
    }
}
