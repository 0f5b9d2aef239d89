/*
 * Closes a dialog that holds a text input: the soft keyboard is hidden for that input first, then
 * the dialog is dismissed.
 */
package com.tencent.qlauncher.home;

import android.view.View;
import android.widget.EditText;

import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class HideInputDismissClickListener implements View.OnClickListener {
    final HomeScreenController host;
    final EditText input;
    final QubeAlertDialogV2 dialog;

    HideInputDismissClickListener(HomeScreenController homeScreenController, EditText editText, QubeAlertDialogV2 qubeAlertDialogV2) {
        this.host = homeScreenController;
        this.input = editText;
        this.dialog = qubeAlertDialogV2;
    }

    public final void onClick(View view) {
        // Runs before dismissal, while the input still belongs to the showing dialog.
        SearchUtils.hideKeyboard(this.host.launcher, this.input);
        this.dialog.dismiss();
    }
}
