package com.tencent.qlauncher.home;

final class RemoveViewAfterAnimRunnable implements Runnable {
    final RemoveViewAnimationListener host;

    RemoveViewAfterAnimRunnable(RemoveViewAnimationListener removeViewAnimationListener) {
        this.host = removeViewAnimationListener;
    }

    /**
     * Runs after the exit animation. desktopMenu is removed from the drag layer before access$1200
     * is called with null.
     */
    public final void run() {
        HomeScreenController.access$2300(this.host.host, this.host.position);
        this.host.host.dragLayer.removeView(this.host.host.desktopMenu);
        HomeScreenController.access$1200(this.host.host, null);
    }
}
