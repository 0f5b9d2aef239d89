package com.tencent.qube.view;

/** What the address bar asks of its screen: whether the page is loading, and that its match list opened. */
public interface HeaderCallback {
    boolean isPageLoading();

    void onMatchesShown();
}
