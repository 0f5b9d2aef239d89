/*
 * Checks text typed into a dialog against the stored private-folder auth info and, on a match,
 * clears the stored pattern password and unlocks the folder. The typed text is hashed with
 * StringUtils.hashText and compared as a string with the value stored under
 * private_folder_auth_info. A mismatch clears the field and shows a failure toast, and the dialog
 * stays open for another try.
 */
package com.tencent.settings.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.asset.StringUtils;
import com.tencent.settings.SettingsManager;

final class DeletePasswordClickListener implements View.OnClickListener {
    private final SettingPrivateFolderView view;
    private final QubeAlertDialogV2 dialog;
    private final EditText input;

    DeletePasswordClickListener(final SettingPrivateFolderView view,
            final QubeAlertDialogV2 dialog, final EditText input) {
        this.view = view;
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        CharSequence pass = dialog.getInputText();
        // A null input is turned into an empty string so hashing always receives a string. It is
        // still hashed and compared rather than rejected.
        if (pass == null) {
            pass = "";
        }
        final String passHash = StringUtils.hashText(pass.toString());
        final String authInfo = SettingsManager.getInstance().launcherModule.getString("private_folder_auth_info", "");
        // The stored auth info defaults to an empty string when the key is missing.
        // TextUtils.equals compares the two strings by content.
        if (TextUtils.equals(passHash, authInfo)) {
            // the password had been deleted.
            SettingsManager.getInstance().launcherModule.putString("private_folder_password", null);
            Toast.makeText(LauncherApp.getInstance(),
                    view.getContext().getString(R.string.delete_password_success),
                    Toast.LENGTH_SHORT).show();
            // statistics
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_221");
            SearchUtils.hideKeyboard(view.getContext(), input);
            dialog.dismiss();
            // The unlock runs only after the keyboard is hidden and the dialog is dismissed.
            SettingPrivateFolderView.unlockPrivateFolder(view, true);
        } else {
            // Clearing the field lets the user retype from scratch while the dialog stays showing.
            input.setText("");
            Toast.makeText(LauncherApp.getInstance(),
                    R.string.private_folder_verify_auth_info_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
