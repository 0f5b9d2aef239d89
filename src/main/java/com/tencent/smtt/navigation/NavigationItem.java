package com.tencent.smtt.navigation;

import java.util.List;

/**
 * One folder of the start page: a title (with a description and an icon id) over lines of links.
 * Type 0 is a folder tile; type 3 a folder whose link states are reset when shown; 1, 2, 4 and 5
 * are other blocks that get no tile.
 */
public class NavigationItem {
    private final int type;
    private final String title;
    private final String description;
    private final String iconId;
    private final boolean expanded;
    private final List<LinkGroup> linkGroups;

    public NavigationItem(int type, String title, String description, String iconId, boolean expanded,
            List<LinkGroup> linkGroups) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.iconId = iconId;
        this.expanded = expanded;
        this.linkGroups = linkGroups;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconId() {
        return iconId;
    }

    /** The folder opens expanded. */
    public boolean isExpanded() {
        return expanded;
    }

    public List<LinkGroup> getLinkGroups() {
        return linkGroups;
    }
}
