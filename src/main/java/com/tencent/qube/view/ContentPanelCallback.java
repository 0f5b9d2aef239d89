package com.tencent.qube.view;

/** The content panel's rows: a tap on the panel, then on the start page, bookmarks and history, or the web app market. */
public interface ContentPanelCallback {
    void onPanelClick();

    void onStartPageClick();

    void onBookmarkHistoryClick();

    void onHtml5MarketClick();
}
