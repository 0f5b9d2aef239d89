/*
 * Posted 800 ms after the first entry when setting a pattern in mode 0. It retitles the screen to
 * ask for the pattern again and clears the grid for the confirming entry.
 */
package com.tencent.settings.fragment;

import com.tencent.qlauncher.R;

final class ReinputPasswordRunnable implements Runnable {
    private final PasswordPatternListener owner;

    ReinputPasswordRunnable(final PasswordPatternListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.titleView.setText(R.string.reinput_new_password);
        owner.patternView.clearPattern();
    }
}
