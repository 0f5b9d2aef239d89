package com.tencent.qube.engine.historybookmark;

/**
 * One row of the bookmark table (a link, type 0, or a folder) or of the history table (always
 * type 0). parentId 0 is the root folder.
 */
public class BookmarkItem {
    public long id;
    public int type;
    public String name;
    public String address;
    public long parentId;
    public int position;
    public int order;
    /** Last visit of a history row, in ms. */
    public long date;
}
