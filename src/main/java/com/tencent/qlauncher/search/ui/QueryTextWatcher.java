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
     * Runs after every edit, so each keystroke refreshes the header and suggestions and then
     * stores the query app-wide.
     */
    @Override
    public final void afterTextChanged(final Editable s) {
        final String query = this.frame.getInputText();
        this.frame.onTextChanged(query);
        LauncherApp.getInstance().setQueryText(query);
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
