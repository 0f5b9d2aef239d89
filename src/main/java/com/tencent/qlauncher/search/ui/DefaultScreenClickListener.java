/*
 * Click handler for the default search screen. Any click opens its frame's clear-history
 * confirmation, whichever view was clicked.
 */
package com.tencent.qlauncher.search.ui;

import android.view.View;

final class DefaultScreenClickListener implements View.OnClickListener
{
    final SearchDefaultScreenFrame frame;
    
    DefaultScreenClickListener(final SearchDefaultScreenFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void onClick(final View v) {
        this.frame.showClearHistoryConfirm();
    }
}
