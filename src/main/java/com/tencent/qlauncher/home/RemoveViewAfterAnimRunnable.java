package com.tencent.qlauncher.home;

final class RemoveViewAfterAnimRunnable implements Runnable {
    final RemoveViewAnimationListener host;

    RemoveViewAfterAnimRunnable(RemoveViewAnimationListener removeViewAnimationListener) {
        this.host = removeViewAnimationListener;
    }

    /**
     * Runs after the exit animation. desktopMenu is removed from the drag layer before the field
     * is called with null.
     */
    public final void run() {
        this.host.host.onMenuRemoved(this.host.position);
        this.host.host.dragLayer.removeView(this.host.host.desktopMenu);
        this.host.host.desktopMenu = null;
    }
}
