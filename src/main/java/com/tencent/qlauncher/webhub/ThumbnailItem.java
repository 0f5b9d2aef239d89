package com.tencent.qlauncher.webhub;

import com.tencent.qlauncher.model.ItemInfo;

/**
 * One browser window as the web hub shows it: the window's id, title and page, and the cell of
 * the hub's grid its thumbnail sits in (container is the desktop container id the grid uses).
 * The rows of QubeBrowserDataProvider hold the same id, title and url. It is the item a thumbnail
 * drag carries.
 */
public class ThumbnailItem extends ItemInfo {
    private int id;
    private String title;
    private String url;
    /** True for the window the browser shows now; its thumbnail gets the highlighted frame. */
    public boolean current;

    private ThumbnailItem(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public static ThumbnailItem create(int id, String title, String url, long container, int cellX, int cellY) {
        ThumbnailItem item = new ThumbnailItem(id, title, url);
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        return item;
    }

    public final int getId() {
        return id;
    }

    /** Window ids start at 1; an item opened before its window exists has none. */
    public final boolean hasId() {
        return id > 0;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final boolean isCurrent() {
        return current;
    }
}
