package com.tencent.qlauncher.search;

import com.tencent.qlauncher.search.ui.SearchWaitScreenFrame;

/**
 * What the search header and the suggestions ask of the search screen that holds them: the query
 * in the box, suggestions for it, and the search itself.
 */
public interface SearchBoxCallback {
    /** Asks for fresh suggestions after the given delay in milliseconds. */
    void requestSuggestions(int mode, long delay);

    void filterSuggestions(String query);

    /** Closes the suggestions and searches the query with the chosen engine. */
    void submitSearch();

    /** The trimmed query, never null. */
    String getQuery();

    void setQuery(String query, boolean submit);

    void showDefaultSuggestions();

    SearchWaitScreenFrame getWaitScreenFrame();
}
