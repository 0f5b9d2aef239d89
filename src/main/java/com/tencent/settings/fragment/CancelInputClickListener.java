/*
 * Cancel action for a private-folder input dialog: it hides the soft keyboard for the input field
 * and then dismisses the dialog without reading what was typed.
 */
package com.tencent.settings.fragment;

import android.view.View;
import android.widget.EditText;

import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class CancelInputClickListener implements View.OnClickListener {
    private final SettingPrivateFolderView view;
    private final EditText input;
    private final QubeAlertDialogV2 dialog;

    CancelInputClickListener(final SettingPrivateFolderView view,
            final EditText input, final QubeAlertDialogV2 dialog) {
        this.view = view;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The private-folder view only supplies the Context here. The input field is the view the
        // keyboard is hidden from.
        SearchUtils.hideKeyboard(view.getContext(), input);
        dialog.dismiss();
    }
}
