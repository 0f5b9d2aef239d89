/*
 * Builds and shows the shortcut picker dialog for ShortcutPickerActivity: the list uses the
 * activity's adapter, a ShortcutPickListener with a reference to this dialog handles picks, and
 * the activity gets the cancel and dismiss callbacks.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class ShowShortcutPickerRunnable implements Runnable {
    final ShortcutPickerActivity activity;

    ShowShortcutPickerRunnable(ShortcutPickerActivity shortcutPickerActivity) {
        this.activity = shortcutPickerActivity;
    }

    public final void run() {
        QubeAlertDialogV2 qubeAlertDialogV2 = QubeAlertDialogV2.create(this.activity, 17, true);
        qubeAlertDialogV2.setTitle(R.string.title_select_shortcut);
        qubeAlertDialogV2.setListAdapter(this.activity.adapter, new ShortcutPickListener(this, qubeAlertDialogV2));
        // Both casts throw ClassCastException unless the activity implements OnCancelListener and
        // OnDismissListener.
        qubeAlertDialogV2.setCancelListener((DialogInterface.OnCancelListener) this.activity);
        qubeAlertDialogV2.setDismissListener((DialogInterface.OnDismissListener) this.activity);
        qubeAlertDialogV2.show();
    }
}
