package com.tencent.qlauncher.webhub;

/**
 * What the web hub is doing now: a thumbnail leaving it by a drag, the grid closing the gap after
 * one, a window opening from it, and whether the browser is shown over it.
 */
final class HubState {
    private boolean removing;
    private boolean reflowing;
    private boolean launching;
    private boolean browserShown;

    /** A drag removal or the grid reflow after it runs: taps, close all and drags wait. */
    boolean isBusy() {
        return removing || reflowing;
    }

    /** A window is being opened from the hub. */
    boolean isOpening() {
        return launching;
    }

    boolean isBrowserShown() {
        return browserShown;
    }

    void setRemoving(boolean removing) {
        this.removing = removing;
    }

    void setReflowing(boolean reflowing) {
        this.reflowing = reflowing;
    }

    void setLaunching(boolean launching) {
        this.launching = launching;
    }

    void setBrowserShown(boolean browserShown) {
        this.browserShown = browserShown;
    }
}
