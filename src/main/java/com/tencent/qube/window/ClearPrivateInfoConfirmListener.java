/*
 * Runs when the clear dialog's confirm button is pressed. It checks each of the three clearFlags
 * entries ticked in the list, clears history, all cookies or the cache of every open page
 * accordingly, and then closes the dialog.
 */
package com.tencent.qube.window;

import android.view.View;
import android.webkit.CookieManager;

import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.webview.WebViewHolder;

/** OK of the clear dialog: the ticked kinds go (0 history, 1 cookies, 2 the pages' cache). */
final class ClearPrivateInfoConfirmListener implements View.OnClickListener {
    private final QubeSettingWindow window;
    private final BrowserDialog dialog;

    ClearPrivateInfoConfirmListener(QubeSettingWindow window, BrowserDialog dialog) {
        this.window = window;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (window.clearFlags[0]) {
            BrowserEngine.getInstance().getBookmarkManager().clearHistory();
        }
        if (window.clearFlags[1]) {
            // With a null callback the removal reports nothing back, and the dialog closes without
            // waiting for it.
            CookieManager.getInstance().removeAllCookies(null);
        }
        if (window.clearFlags[2]) {
            for (WebViewHolder holder : BrowserEngine.getInstance().getHolderManager().getHolders()) {
                if (holder.webView != null) {
                    // Passing true also removes the cache files on disk.
                    holder.webView.clearCache(true);
                }
            }
        }
        dialog.dismiss();
    }
}
