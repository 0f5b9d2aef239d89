package com.tencent.qlauncher.home;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

/**
 * A row of the picker was chosen: the activity finishes with the create-shortcut intent for it,
 * which the launcher then starts to get the shortcut.
 */
final class ShortcutPickListener implements AdapterView.OnItemClickListener {
    final ShowShortcutPickerRunnable host;
    final QubeAlertDialogV2 dialog;

    ShortcutPickListener(ShowShortcutPickerRunnable host, QubeAlertDialogV2 dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ShortcutPickerActivity activity = this.host.activity;
        activity.setResult(Activity.RESULT_OK, activity.getShortcutIntent(position));
        activity.finish();
        this.dialog.dismiss();
    }
}
