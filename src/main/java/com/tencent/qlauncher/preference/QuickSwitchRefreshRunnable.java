/*
 * Refreshes quick switch 2 on the owner's adapter, so that refresh can be scheduled through a
 * handler.
 */
package com.tencent.qlauncher.preference;

final class QuickSwitchRefreshRunnable implements Runnable {

    final DesktopQuickSwitch owner;

    QuickSwitchRefreshRunnable(DesktopQuickSwitch owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.quickSwitchAdapter.refreshSwitch(2);
    }

}
