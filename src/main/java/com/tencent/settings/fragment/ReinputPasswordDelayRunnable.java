/*
 * Posted 800 ms after the first new pattern in the change-pattern phase. It retitles the screen to
 * ask for the new pattern again and clears the grid.
 */
package com.tencent.settings.fragment;

import com.tencent.qlauncher.R;

final class ReinputPasswordDelayRunnable implements Runnable {
    private final PasswordPatternListener owner;

    ReinputPasswordDelayRunnable(final PasswordPatternListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.titleView.setText(R.string.reinput_new_password);
        owner.patternView.clearPattern();
    }
}
