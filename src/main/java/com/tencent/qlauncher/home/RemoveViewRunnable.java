package com.tencent.qlauncher.home;

final class RemoveViewRunnable implements Runnable {
    final HomeScreenController host;
    final int position;

    RemoveViewRunnable(HomeScreenController homeScreenController, int i) {
        this.host = homeScreenController;
        this.position = i;
    }

    /**
     * Removes the desktop menu from the drag layer, then calls access$1200 with null. These are
     * the same steps as RemoveViewAfterAnimRunnable.
     */
    public final void run() {
        HomeScreenController.access$2300(this.host, this.position);
        this.host.dragLayer.removeView(this.host.desktopMenu);
        HomeScreenController.access$1200(this.host, null);
    }
}
