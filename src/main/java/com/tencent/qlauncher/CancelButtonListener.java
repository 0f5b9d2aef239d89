package com.tencent.qlauncher;

import android.view.View;

/**
 * Cancel button of the manage-space screen: leaves it.
 */
final class CancelButtonListener implements View.OnClickListener {
    final ManageSpaceActivity activity;

    CancelButtonListener(ManageSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
