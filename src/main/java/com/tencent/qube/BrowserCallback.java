package com.tencent.qube;

/**
 * What the browser's views ask of the browser screen (QubeBrowserActivity): the switch to the web
 * hub with its animation, closing the browser, and starting the engine once the start page shows.
 */
public interface BrowserCallback {
    void initAnimView();

    void animateBrowserSwitchToHub();

    boolean isAnimating();

    void finishBrowser();

    void onStartPageStart();
}
