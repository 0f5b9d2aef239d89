package com.tencent.qlauncher.home;

import com.tencent.qlauncher.R;

final class PasswordRetryRunnable implements Runnable {
    final PasswordPatternListener listener;
    PasswordRetryRunnable(PasswordPatternListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.statusText.setText(R.string.reinput_new_password);
        this.listener.patternView.clearPattern();
    }
}
