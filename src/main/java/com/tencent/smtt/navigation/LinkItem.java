package com.tencent.smtt.navigation;

/**
 * One link of the start page. Type 0 is a plain link, 4 a highlighted one, 5 an empty cell and 7
 * a group header (whose "more" link, when it has one, is shown at its right). Colour 1 means the
 * colour of the type; level 1 is the normal text size. State 8 marks a link that keeps its state.
 */
public class LinkItem {
    private final String title;
    private final String url;
    private int type;
    private int color = 1;
    private int level = 1;
    private int state;
    private String moreTitle;
    private String moreUrl;
    private int moreType;
    private int moreColor = 1;

    public LinkItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getLevel() {
        return level;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** A header's "more" link; null when it has none. */
    public String getMoreTitle() {
        return moreTitle;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public int getMoreType() {
        return moreType;
    }

    public int getMoreColor() {
        return moreColor;
    }
}
