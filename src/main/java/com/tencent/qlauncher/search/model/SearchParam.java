package com.tencent.qlauncher.search.model;

/**
 * One query handed to the search models: the keyword, the list mode the local models read (1 a
 * short list, 2 the full list) and the category the server search is narrowed to (0 all).
 */
public final class SearchParam {
    public String keyword;
    public int type;
    public int category;

    public SearchParam(String keyword, int type) {
        this(keyword, type, 0);
    }

    public SearchParam(String keyword, int type, int category) {
        this.keyword = keyword;
        this.type = type;
        this.category = category;
    }
}
