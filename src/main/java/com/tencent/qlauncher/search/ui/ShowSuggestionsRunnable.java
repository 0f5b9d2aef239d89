package com.tencent.qlauncher.search.ui;

/**
 * Posted by the search view once it is inflated, to show the default suggestions.
 */
final class ShowSuggestionsRunnable implements Runnable
{
    final SearchView view;

    ShowSuggestionsRunnable(final SearchView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.showDefaultSuggestions();
    }
}
