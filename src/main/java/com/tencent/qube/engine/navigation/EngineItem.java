package com.tencent.qube.engine.navigation;

import com.tencent.smtt.navigation.LinkItem;

/** A tile of the start page's favourites: a link with a one-letter icon. */
public class EngineItem extends LinkItem {
    public EngineItem(String title, String url) {
        super(title, url);
    }

    /** The first letter of the title (of the address when there is no title). */
    public String getIcon() {
        String name = getTitle() != null && getTitle().length() > 0 ? getTitle() : getUrl();
        return name == null || name.length() == 0 ? "" : name.substring(0, 1).toUpperCase();
    }
}
