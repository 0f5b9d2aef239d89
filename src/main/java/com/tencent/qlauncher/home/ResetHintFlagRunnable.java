/*
 * Clears swapHintBusy on the controller; HintAnimationCallback posts it 3000 ms after the hint
 * animation ends.
 */
package com.tencent.qlauncher.home;

final class ResetHintFlagRunnable implements Runnable {
    final HintAnimationCallback host;

    ResetHintFlagRunnable(HintAnimationCallback hintAnimationCallback) {
        this.host = hintAnimationCallback;
    }

    public final void run() {
        this.host.host.swapHintBusy = false;
    }
}
