package com.tencent.qlauncher.webhub;

import com.tencent.qlauncher.search.SearchBoxCallback;
import com.tencent.qlauncher.search.ui.SearchWaitScreenFrame;

/**
 * Listener of the web hub's search box, for its header and the suggestions in its panel: focusing
 * the box starts a search session, typing shows the panel while there is text and updates its
 * suggestions; the search button searches the query with the chosen engine. The hub has no wait
 * screen.
 */
final class SearchEventListener implements SearchBoxCallback {
    final HubSearchHeader header;

    SearchEventListener(HubSearchHeader header) {
        this.header = header;
    }

    @Override
    public void requestSuggestions(int mode, long delay) {
        // the header asks at once (no delay) only when its input takes focus with no text: a search
        // session starts; typed or cleared text asks with a delay
        WebHubSearchView searchView = header.getSearchView();
        if (delay == 0L && !searchView.isActive() && getQuery().length() == 0) {
            searchView.activate();
        }
        header.onWebInputStateUpdate();
        header.searchContentPanel.onQueryUpdated(getQuery(), false);
    }

    @Override
    public void filterSuggestions(String query) {
    }

    @Override
    public void submitSearch() {
        header.searchContentPanel.onSearchStarted();
    }

    @Override
    public String getQuery() {
        return header.getQueryText2();
    }

    @Override
    public void setQuery(String query, boolean submit) {
        header.setQuery(query, submit);
    }

    @Override
    public void showDefaultSuggestions() {
        requestSuggestions(1, 0L);
    }

    @Override
    public SearchWaitScreenFrame getWaitScreenFrame() {
        return null;
    }
}
