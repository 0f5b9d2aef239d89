package com.tencent.qlauncher.search.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.qlauncher.LauncherApp;

final class QueryTextWatcher implements TextWatcher
{
    final SearchHeaderFrame frame;
    
    QueryTextWatcher(final SearchHeaderFrame frame) {
        this.frame = frame;
    }
    
    /**
     * Runs after every edit, so each keystroke updates the suggestion list, refreshes suggestions
     * and stores the query app-wide, in that order.
     */
    @Override
    public final void afterTextChanged(final Editable s) {
        final String query = this.frame.getQueryText();
        this.frame.suggestions.updateQuery(query);
        this.frame.updateSuggestions(query);
        LauncherApp.getInstance().setQueryText(query);
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
