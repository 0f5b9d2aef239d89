/*
 * Delayed task posted by DialogDismissListener that hides the soft keyboard. It uses that
 * listener's private-folder view both as the Context source and as the view the keyboard is hidden
 * from.
 */
package com.tencent.settings.fragment;

import com.tencent.qlauncher.search.util.SearchUtils;

final class HideKeyboardRunnable implements Runnable {
    private final DialogDismissListener dismissListener;

    HideKeyboardRunnable(final DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void run() {
        SearchUtils.hideKeyboard(dismissListener.view.getContext(), dismissListener.view);
    }
}
