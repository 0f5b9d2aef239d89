/*
 * Handles a button on a desktop layout dialog: it closes the dialog and then calls the static
 * setAutoArrange with the flag and the item view that were fixed when the listener was built.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.v2.SettingAreaItemViewV2;

final class DesktopLayoutClickListener implements android.view.View.OnClickListener {

    final SettingDesktopLayoutView desktopView;
    final QubeAlertDialogV2 dialog;
    /**
     * This flag is passed unchanged to setAutoArrange and is not read anywhere else.
     */
    final boolean animated;
    final SettingAreaItemViewV2 itemView;

    DesktopLayoutClickListener(SettingDesktopLayoutView desktopView, QubeAlertDialogV2 dialog, boolean animated, SettingAreaItemViewV2 itemView) {
        this.desktopView = desktopView;
        this.dialog = dialog;
        this.animated = animated;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before setAutoArrange runs with the item view captured at
        // construction.
        dialog.dismiss();
        SettingDesktopLayoutView.setAutoArrange(animated, itemView);
    }
}
