/*
 * Long-press handler that shows the view's userInfoView popup anchored at the item given at
 * construction.
 */
package com.tencent.settings.fragment;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    private final SettingVersionUpdateView view;
    private final View item;

    ItemLongClickListener(final SettingVersionUpdateView view,
            final View item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        view.userInfoView.showAt(item);
        // Returning true marks the long click as consumed, so no regular click follows it.
        return true;
    }
}
