package com.tencent.qlauncher.home;

final class RemoveViewRunnable implements Runnable {
    final HomeScreenController host;
    final int position;

    RemoveViewRunnable(HomeScreenController homeScreenController, int i) {
        this.host = homeScreenController;
        this.position = i;
    }

    /**
     * Removes the desktop menu from the drag layer, then clears the field. These are
     * the same steps as RemoveViewAfterAnimRunnable.
     */
    public final void run() {
        this.host.onMenuRemoved(this.position);
        this.host.dragLayer.removeView(this.host.desktopMenu);
        this.host.desktopMenu = null;
    }
}
