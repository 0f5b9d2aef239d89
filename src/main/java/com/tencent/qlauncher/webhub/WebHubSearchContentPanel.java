/*
 * Connects a search-suggestions content view to the hub. attachView pulls the suggestions frame
 * out of the given content view and adds the content view as a child, and releaseView removes it
 * and releases the frame. Between those two calls, the query, selection and search callbacks drive
 * the frame. The HubSearchHeader passed to setController supplies the query text, focus target and
 * keyboard anchor, and each callback has a fallback for when it is absent.
 */
package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.SearchBoxCallback;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.search.ui.SearchDefaultScreenFrame;
import com.tencent.qlauncher.search.ui.SearchSuggestionsFrame;
import com.tencent.qube.utils.QubeLog;

/**
 * Frame that hosts an inflated suggestions content view and relays its callbacks to the
 * hub's search header. Every callback tolerates a missing controller or suggestions frame.
 */
public class WebHubSearchContentPanel extends FrameLayout {
    /**
     * Non-null only between an attachView whose content view held R.id.search_suggestions_layout
     * and the next releaseView.
     */
    private SearchSuggestionsFrame suggestionsFrame;
    HubSearchHeader controller;

    public WebHubSearchContentPanel(Context context) {
        super(context);
    }

    public WebHubSearchContentPanel(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    public WebHubSearchContentPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The framework setters mark the view clickable and long-clickable even with a null
        // listener, so touches on the panel are consumed here instead of reaching views behind it.
        setOnLongClickListener(null);
        setOnClickListener(null);
    }

    public final SearchDefaultScreenFrame getDefaultScreen() {
        return null;
    }

    /**
     * Focuses the header's search box first, then forwards the selection as a click on the given
     * row, passing no parent view and this panel as the clicked view.
     */
    public final void onItemSelected(final int position, final long id) {
        if (controller != null) {
            controller.focusSearch();
        }

        if (suggestionsFrame != null) {
            suggestionsFrame.onItemClick(null, this, position, id);
        }
    }

    public final void onQuerySubmitted(final String query) {
    }

    /**
     * The keyboard is hidden against the header's search view when a controller exists, otherwise
     * against this panel, before the engine search starts.
     */
    public final void onSearchStarted() {
        if (controller != null) {
            SearchUtils.hideKeyboard(getContext(), controller.getSearchView());
        } else {
            SearchUtils.hideKeyboard(getContext(), this);
        }
        if (suggestionsFrame != null) {
            suggestionsFrame.searchWithEngine();
        }
    }

    public final void onQueryUpdated(final String query, final boolean isBackspacing) {
        if (suggestionsFrame != null) {
            // Neither argument is passed on; the frame refreshes its suggestions through
            // updateSuggestions2 with fixed values.
            suggestionsFrame.updateSuggestions2(1, 500L);
        }
    }

    /**
     * Returns an empty string rather than null when no controller is set.
     */
    public final String getQueryText() {
        if (controller != null) {
            return controller.getQueryText2();
        } else {
            return "";
        }
    }

    /**
     * Clearing the field afterwards turns the frame-dependent callbacks into no-ops until the next
     * attachView, and a second call only logs and removes the view again.
     */
    public final void releaseView(View contentView) {
        QubeLog.d("WebHubSearchPanel", "release -> " + suggestionsFrame);
        if (contentView != null) {
            removeView(contentView);
        }
        if (suggestionsFrame != null) {
            suggestionsFrame.release();
            suggestionsFrame = null;
        }
    }

    public final void setController(HubSearchHeader controller) {
        this.controller = controller;
    }

    public final void attachView(View contentView, SearchBoxCallback hubStateListener) {
        if (contentView != null) {
            // This is a static flag on the class, so it affects every SearchSuggestionsFrame, and
            // nothing here resets it.
            SearchSuggestionsFrame.fromWebHub = true;
            suggestionsFrame = (SearchSuggestionsFrame) contentView.findViewById(R.id.search_suggestions_layout);
            // The content view is added only if it contains the suggestions frame; otherwise it is
            // neither kept nor added, and the field becomes null.
            if (suggestionsFrame != null) {
                suggestionsFrame.setSearchController(hubStateListener);
                addView(contentView);
            }
        }
    }
}
