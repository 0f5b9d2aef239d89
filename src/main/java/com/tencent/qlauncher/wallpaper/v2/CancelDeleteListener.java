/*
 * Click handler that only dismisses the dialog it was built with; the activity it also holds is
 * never touched in onClick.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class CancelDeleteListener implements View.OnClickListener {
    final WallpaperDetailActivity activity;
    final QubeAlertDialogV2 dialog;

    CancelDeleteListener(WallpaperDetailActivity activity, QubeAlertDialogV2 v) {
        this.activity = activity;
        this.dialog = v;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
