/*
 * Consumes the search key in the dialog by returning true for it, so search does not reach default
 * handling; every other key passes through.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener
{
    Launcher launcher;

    SearchKeyListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
