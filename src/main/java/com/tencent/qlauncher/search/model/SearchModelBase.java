package com.tencent.qlauncher.search.model;

import android.content.Context;

import java.util.ArrayList;

/**
 * Base of the search models. Local models fill items from search(), URL completion from
 * loadCompletions(), and the server model answers requestSearch() later and hands its lists out
 * by category through getItemsByType(), remembering the last one in currentList. A model answers
 * only the calls it overrides; the others find nothing.
 */
public abstract class SearchModelBase {
    protected ArrayList items;
    protected ArrayList currentList;

    /** Searches synchronously; returns the number of matches. */
    public int search(Context context, SearchParam param, boolean hasMore) {
        return 0;
    }

    /** Starts an asynchronous search; the answer arrives on the model's handler. */
    public int requestSearch(Context context, SearchParam param) {
        return 0;
    }

    /** Fills items with completions of the keyword; returns their number. */
    public int loadCompletions(Context context, SearchParam param) {
        return 0;
    }

    public ArrayList getItems() {
        return items;
    }

    public ArrayList getItemsByType(int type) {
        return null;
    }
}
