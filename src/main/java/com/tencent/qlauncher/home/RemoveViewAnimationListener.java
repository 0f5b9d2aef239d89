/*
 * When the desktop menu's exit animation ends, posts RemoveViewAfterAnimRunnable to the drag layer
 * with the stored position; nothing is posted if desktopMenu is already null.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.animation.listener.AnimationListener;

final class RemoveViewAnimationListener implements AnimationListener {
    final HomeScreenController host;
    final int position;

    RemoveViewAnimationListener(HomeScreenController homeScreenController, int i) {
        this.host = homeScreenController;
        this.position = i;
    }

    public final void onAnimationStart() {
    }

    public final void onAnimationEnd() {
        if (this.host.desktopMenu != null) {
            // Posting defers the removal until after this animation callback returns.
            this.host.dragLayer.post(new RemoveViewAfterAnimRunnable(this));
        }
    }
}
