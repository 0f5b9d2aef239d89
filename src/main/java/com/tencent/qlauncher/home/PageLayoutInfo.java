/*
 * Holds four public int edges, left, top, right and bottom, all starting at 0, plus the controller
 * passed in.
 */
package com.tencent.qlauncher.home;

public final class PageLayoutInfo {
    final HomeScreenController host;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public PageLayoutInfo(HomeScreenController homeScreenController) {
        this.host = homeScreenController;
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
    }
}
