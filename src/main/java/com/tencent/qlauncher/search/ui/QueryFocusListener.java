/*
 * Focus listener on the search input. When the field gains focus while empty, the header frame
 * refreshes the search; losing focus, or gaining it with text present, only logs.
 */
package com.tencent.qlauncher.search.ui;

import android.text.TextUtils;
import android.view.View;

import qrom.component.log.QRomLog;

final class QueryFocusListener implements View.OnFocusChangeListener
{
    final SearchHeaderFrame frame;
    
    QueryFocusListener(final SearchHeaderFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        QRomLog.d("SearchHeaderFrame", "Query focus change, now: " + hasFocus);
        if (hasFocus && TextUtils.isEmpty(this.frame.getInputText())) {
            this.frame.refreshSearch();
        }
    }
}
