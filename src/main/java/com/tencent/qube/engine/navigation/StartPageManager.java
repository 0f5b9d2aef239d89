package com.tencent.qube.engine.navigation;

import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.historybookmark.BookmarkItem;
import com.tencent.qube.engine.webview.WebViewHolder;
import com.tencent.qube.view.QubeWebViewContainer;
import com.tencent.smtt.navigation.LinkGroup;
import com.tencent.smtt.navigation.LinkItem;
import com.tencent.smtt.navigation.NavigationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The start page's data and its showing. The page is made of the user's bookmarks: the links at
 * the root are the favourites on top (four a line), each bookmark folder is a folder of the page
 * (three links a line). The folders come from the X5 core's navigation feed where it runs; here
 * the bookmarks are the one source.
 */
public class StartPageManager {
    /** The icon type of the folders handed to the page (their icons are built-in ones). */
    private static final int ICON_TYPE = 0;
    private static final int FAVORITES_PER_LINE = 4;
    private static final int LINKS_PER_LINE = 3;

    private ArrayList<NavigationItem> folders = new ArrayList<NavigationItem>();

    /** The start page is asked for (a start page address): its data is read and it is shown. */
    public void load() {
        prepareNavigation();
        show();
    }

    /** Shows the start page in the open browser screen with the data read last. */
    public void show() {
        QubeWebViewContainer container = BrowserEngine.getInstance().getContainer();
        if (container != null) {
            container.showNavigationStartPage(folders, ICON_TYPE);
        }
    }

    /** Reads the start page's data again. */
    public void prepareNavigation() {
        List<BookmarkItem> bookmarks = BrowserEngine.getInstance().getBookmarkManager().getBookmarks();
        List<LinkItem> favorites = new ArrayList<LinkItem>();
        ArrayList<NavigationItem> read = new ArrayList<NavigationItem>();
        for (BookmarkItem item : bookmarks) {
            if (item.type == 0 && item.parentId == 0) {
                favorites.add(new EngineItem(item.name, item.address));
            } else if (item.type != 0) {
                List<LinkItem> links = new ArrayList<LinkItem>();
                for (BookmarkItem child : bookmarks) {
                    if (child.type == 0 && child.parentId == item.id) {
                        links.add(new LinkItem(child.name, child.address));
                    }
                }
                if (!links.isEmpty()) {
                    read.add(new NavigationItem(0, item.name, String.valueOf(links.size()), null, false,
                            toLines(links, LINKS_PER_LINE)));
                }
            }
        }
        EngineSettings.favoriteFolder = new NavigationItem(0, "", "", null, true, toLines(favorites, FAVORITES_PER_LINE));
        folders = read;
    }

    /** Hands the data read to a start page already shown; a window showing a page is left alone. */
    public void showNavigation() {
        WebViewHolder holder = BrowserEngine.getInstance().getHolderManager().getCurrentHolder();
        if (holder != null && holder.isStartPageShown()) {
            show();
        }
    }

    private static List<LinkGroup> toLines(List<LinkItem> links, int perLine) {
        List<LinkGroup> lines = new ArrayList<LinkGroup>();
        for (int i = 0; i < links.size(); i += perLine) {
            lines.add(new LinkGroup(new ArrayList<LinkItem>(links.subList(i, Math.min(links.size(), i + perLine)))));
        }
        return lines;
    }
}
