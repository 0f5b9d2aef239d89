package com.tencent.qlauncher.search.model;

/**
 * One row of the search history: the text searched or the title picked, the kind of action
 * (1 web search, 2 app, 5 result opened by intent, ...) and, for those opened by intent, the
 * intent as a URI string.
 */
public final class SearchHistoryItem {
    public String content;
    public int type;
    public String intent;
}
