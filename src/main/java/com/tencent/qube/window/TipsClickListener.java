package com.tencent.qube.window;

import android.view.View;

/** A tap on the multi-window tip (or its close button) closes it. */
final class TipsClickListener implements View.OnClickListener {
    private final QubeMultiTipsWindow window;

    TipsClickListener(QubeMultiTipsWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
