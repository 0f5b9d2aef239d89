package com.tencent.qlauncher.home;

import com.tencent.qlauncher.animation.listener.AnimationListener;
import com.tencent.qube.display.DisplayHelper;

final class ClearAnimationListener implements AnimationListener {
    final HomeScreenController host;

    ClearAnimationListener(HomeScreenController homeScreenController) {
        this.host = homeScreenController;
    }

    public final void onAnimationStart() {
    }

    /**
     * When the feedback view's animation ends, the translucent navigation and status bars are
     * restored. Then the view is removed and the field cleared.
     */
    public final void onAnimationEnd() {
        DisplayHelper.getInstance();
        DisplayHelper.setTranslucentNavigationBar(this.host.launcher, true);
        DisplayHelper.getInstance();
        DisplayHelper.setTranslucentStatusBar(this.host.launcher, true);
        this.host.dragLayer.removeView(this.host.userFeedback);
        this.host.userFeedback = null;
    }
}
