/*
 * Click handler that only dismisses the dialog it was built with; the fragment it also holds is
 * never touched in onClick.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class CancelDialogListener implements View.OnClickListener {
    final WallPaperListFragment fragment;
    final QubeAlertDialogV2 dialog;

    CancelDialogListener(WallPaperListFragment fragment, QubeAlertDialogV2 v) {
        this.fragment = fragment;
        this.dialog = v;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
