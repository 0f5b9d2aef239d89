/*
 * Checks and stores the private-folder auth info typed in a dialog: the text must be one to twenty
 * ASCII digits; a bad value shows a toast and leaves the dialog open, while a good one reports a
 * statistics event, hides the keyboard, dismisses the dialog and saves a hashed form.
 */
package com.tencent.qlauncher.home;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.asset.StringUtils;
import com.tencent.settings.SettingsManager;

final class PasswordConfirmClickListener implements View.OnClickListener {
    final HomeScreenController host;
    final QubeAlertDialogV2 dialog;
    final EditText input;

    PasswordConfirmClickListener(HomeScreenController homeScreenController, QubeAlertDialogV2 qubeAlertDialogV2, EditText editText) {
        this.host = homeScreenController;
        this.dialog = qubeAlertDialogV2;
        this.input = editText;
    }

    public final void onClick(final View view) {
        CharSequence text = this.dialog.getInputText();
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            text = "";
        }
        // A null input becomes an empty string, which the check below rejects.
        String authInfo = sb.append(text).toString();
        // Only 1 to 20 digits are accepted.
        if (!(authInfo.matches("[0-9]+") && authInfo.length() <= 20 && authInfo.length() > 0)) {
            Toast.makeText(this.host.launcher, R.string.private_folder_input_auth_info_wrong, Toast.LENGTH_SHORT).show();
        } else {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_354");
            SearchUtils.hideKeyboard(this.host.launcher, this.input);
            this.dialog.dismiss();
            // The value saved is StringUtils.hashText(authInfo), not the typed text.
            SettingsManager.getInstance().launcherModule.putString("private_folder_auth_info", StringUtils.hashText(authInfo));
        }
    }
}
