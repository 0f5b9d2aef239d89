package com.tencent.smtt.navigation;

import java.util.List;

/** The links of one line of the start page. */
public class LinkGroup {
    private final List<LinkItem> links;

    public LinkGroup(List<LinkItem> links) {
        this.links = links;
    }

    public List<LinkItem> getLinks() {
        return links;
    }
}
