/*
 * Sends an empty message with what 0 to the owner's handler, only when the refresh checker says a
 * refresh is needed.
 */
package com.tencent.qlauncher.preference;

final class RefreshRunnable implements Runnable {
    final UserFeedback owner;

    RefreshRunnable(UserFeedback userFeedback) {
        this.owner = userFeedback;
    }

    @Override
    public final void run() {
        if (this.owner.refreshChecker.needsRefresh()) {
            this.owner.handler.sendEmptyMessage(0);
        }
    }
}
