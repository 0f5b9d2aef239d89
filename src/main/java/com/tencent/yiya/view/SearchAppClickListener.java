/*
 * On tap, marks the manager handled and sends a search message built from the app name and current
 * key, then replaces the view's text with the searching tip.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.SecretWordChecker;

public final class SearchAppClickListener extends BaseClickListener {

    public SearchAppClickListener(final YiyaManager manager, final String appName) {
        super(manager, appName);
    }

    public final void onClick(final View view) {
        if (isActive(view)) {
            this.manager.setHandled(true);
            // The text is read into the message before the view's label is overwritten; the cast
            // below requires the clicked view to be a TextView.
            this.manager.sendMessage(2, SecretWordChecker.createSearchMessage(this.text, this.manager.getCurrentKey()));
            ((TextView) view).setText(R.string.yiya_tips_search_app);
        }
    }
}
