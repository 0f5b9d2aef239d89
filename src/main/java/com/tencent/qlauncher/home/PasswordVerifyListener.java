/*
 * Handles each finished pattern in the private-folder verify dialog. It turns the pattern into a
 * string, hashes it and compares the result with the hash stored under the folder password
 * setting. A match marks the pattern correct and hands control to the controller. A miss shows an
 * error and clears the grid for another try.
 */
package com.tencent.qlauncher.home;

import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.folder.LockPatternListener;
import com.tencent.qlauncher.folder.LockPatternUtils;
import com.tencent.qlauncher.folder.LockPatternView;
import com.tencent.qlauncher.folder.PatternStatus;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.asset.StringUtils;
import com.tencent.settings.SettingsManager;

import java.util.List;

/**
 * Checks the pattern drawn in the private folder's verify dialog against the stored hash. A match
 * opens the folder; a wrong pattern is cleared with an error text.
 */
final class PasswordVerifyListener implements LockPatternListener {
    final HomeScreenController owner;
    final TextView statusText;
    final LockPatternView patternView;
    final QubeAlertDialogV2 dialog;

    PasswordVerifyListener(HomeScreenController owner, TextView statusText, LockPatternView patternView, QubeAlertDialogV2 dialog) {
        this.owner = owner;
        this.statusText = statusText;
        this.patternView = patternView;
        this.dialog = dialog;
    }

    @Override
    public final void onPatternStart() {
        // Each new attempt replaces the previous prompt or error text with the input prompt.
        this.statusText.setText(R.string.input_current_password);
    }

    @Override
    public final void onPatternDetected(List pattern) {
        // Null when no password is stored, which makes every pattern count as wrong.
        String stored = SettingsManager.getInstance().launcherModule.getString("private_folder_password");
        String input = LockPatternUtils.patternToString(pattern);
        // Only hashes are compared; the raw pattern string is never stored.
        if (stored != null && stored.equals(StringUtils.hashText(input))) {
            this.patternView.setDisplayMode(PatternStatus.Correct);
            // The controller takes over from here; this listener does nothing more with the
            // dialog.
            this.owner.onPrivatePasswordVerified();
        } else {
            this.statusText.setText(R.string.input_private_password_error);
            // Sets the error text colour; the next attempt replaces the text but does not reset
            // this colour.
            this.statusText.setTextColor(-65536);
            // Clearing the grid lets the user draw again right away.
            this.patternView.clearPattern();
        }
    }
}
