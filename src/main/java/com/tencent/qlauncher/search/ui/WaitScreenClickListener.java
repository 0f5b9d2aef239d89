/*
 * Click handler for hot-word views on the wait screen. Depending on the recommend-word manager's
 * domain type, it either searches the tapped word or stores it as the query and opens the matching
 * template, then hides the wait screen content.
 */
package com.tencent.qlauncher.search.ui;

import android.view.View;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.search.SearchMoreManager;
import com.tencent.qlauncher.search.SearchRecommendWordManager;

final class WaitScreenClickListener implements View.OnClickListener
{
    final SearchWaitScreenFrame frame;
    
    WaitScreenClickListener(final SearchWaitScreenFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void onClick(final View v) {
        final TextView viewText = (TextView)v;
        if (viewText != null) {
            final int domain = SearchRecommendWordManager.getInstance().reflectDomainType;
            // -1 searches the word with the chosen engine; any other value opens that template type
            // directly.
            if (-1 == domain) {
                this.frame.search(viewText.getText().toString());
            }
            else {
                // In the template branch the word is stored app-wide first, then the template
                // opens, then the search is reported.
                LauncherApp.getInstance().setQueryText(viewText.getText().toString());
                SearchMoreManager.getInstance().openByTemplateType(domain);
                SearchWaitScreenFrame.reportSearch(viewText.getText().toString());
            }
            // This runs after either branch, so the content hides however the word was handled.
            this.frame.setContentVisible(false);
        }
    }
}
