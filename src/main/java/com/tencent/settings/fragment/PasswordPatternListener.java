/*
 * Drives the private-folder lock pattern screen through three modes held in the view's
 * passwordMode. Mode 0 sets a new pattern by asking for it twice, mode 1 checks a pattern to
 * unlock the folder, and mode 2 first checks the current pattern and then sets a new one twice.
 * Patterns become strings through LockPatternUtils and are stored and compared only as
 * StringUtils.hashText hashes under private_folder_password. The first entry of a new pattern is
 * kept in the view's pendingPassword. The view also holds the failure counters and the
 * inNewPasswordPhase flag, and the delayed reinput runnables reach titleView and patternView
 * through this listener.
 */
package com.tencent.settings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.folder.LockPatternListener;
import com.tencent.qlauncher.folder.LockPatternUtils;
import com.tencent.qlauncher.folder.LockPatternView;
import com.tencent.qlauncher.folder.PatternStatus;
import com.tencent.qube.asset.StringUtils;
import com.tencent.settings.SettingsManager;

import java.util.List;

final class PasswordPatternListener implements LockPatternListener {
    private final SettingPrivateFolderView view;
    /**
     * Package-visible so ReinputPasswordRunnable and ReinputPasswordDelayRunnable can reset the
     * title and clear the grid after their delay.
     */
    final TextView titleView;
    final LockPatternView patternView;
    private final TextView tipView;
    private final ImageView iconView;

    PasswordPatternListener(final SettingPrivateFolderView view,
            final TextView titleView, final LockPatternView patternView, final TextView tipView,
            final ImageView iconView) {
        this.view = view;
        this.titleView = titleView;
        this.patternView = patternView;
        this.tipView = tipView;
        this.iconView = iconView;
    }

    @Override
    public void onPatternStart() {
        titleView.setText(view.getContext().getString(R.string.start_setting_text));
        titleView.setTextColor(view.getResources().getColor(R.color.base_tab_title_color));
        // Page scrolling stays off while a pattern is being drawn. onPatternDetected turns it back
        // on as its first step, before any early return.
        view.settingsListener.setPageViewEnableScroll(false);
    }

    @Override
    public void onPatternDetected(final List pattern) {
        view.settingsListener.setPageViewEnableScroll(true);
        // A pattern of fewer than four cells is rejected in every mode before hashing or counting
        // failures. For example, a three-cell pattern shows the limit message in red and clears
        // the grid without touching failureCount.
        if (pattern.size() < 4) {
            titleView.setText(R.string.alert_password_limit);
            titleView.setTextColor(0xFFFF0000);
            patternView.clearPattern();
            return;
        }
        final String patternString = LockPatternUtils.patternToString(pattern);
        if (view.passwordMode == 0) {
            // The Correct display mode is set before the confirmation is checked, so it is applied
            // even when the second entry then mismatches.
            patternView.setDisplayMode(PatternStatus.Correct);
            // A non-null pendingPassword means this is the confirming second entry. Only when both
            // entries match is the hash saved.
            if (view.pendingPassword != null) {
                if (view.pendingPassword.equals(patternString)) {
                    // store the pattern
                    titleView.setText(R.string.done_setting_text);
                    titleView.setTextColor(view.getResources().getColor(R.color.base_tab_title_color));
                    SettingsManager.getInstance().launcherModule.putString("private_folder_password", StringUtils.hashText(patternString));
                } else {
                    titleView.setText(R.string.input_private_password_error);
                    titleView.setTextColor(0xFFFF0000);
                    // On a mismatch, pendingPassword is kept, so the next entry is compared with
                    // the first one again.
                    patternView.clearPattern();
                }
            } else {
                // need to reinput the pattern
                view.postDelayed(new ReinputPasswordRunnable(this), 800);
                view.pendingPassword = patternString;
            }
        } else if (view.passwordMode == 1) {
            // The stored value is a hash, so the drawn pattern is hashed before the comparison.
            final String pass = SettingsManager.getInstance().launcherModule.getString("private_folder_password");
            final String patternStringHash = StringUtils.hashText(patternString);
            if (patternStringHash.equals(pass)) {
                SettingPrivateFolderView.unlockPrivateFolder(view, true);
            } else {
                titleView.setText(R.string.input_private_password_error);
                titleView.setTextColor(0xFFFF0000);
                patternView.clearPattern();
                // After three wrong patterns, with failureCount reaching 3, the input is cleared
                // and the screen switches to mode 0 to set a fresh pattern, but only if recovery
                // auth info is stored. Without auth info the user can keep retrying.
                view.failureCount++;
                final String authInfo = SettingsManager.getInstance().launcherModule.getString("private_folder_auth_info");
                if (view.failureCount >= 3
                        && !TextUtils.isEmpty(authInfo)) {
                    view.clearPasswordInput();
                    SettingPrivateFolderView.switchPasswordMode(view, 0);
                }
            }
        } else if (view.passwordMode == 2) {
            final String password = SettingsManager.getInstance().launcherModule.getString("private_folder_password");
            // Mode 2 runs in two phases. While inNewPasswordPhase is false, the drawn pattern must
            // match the stored hash; after that, the new pattern is collected twice, as in mode 0.
            if (!view.inNewPasswordPhase) {
                if (StringUtils.hashText(patternString).equals(password)) {
                    titleView.setText(R.string.input_new_password);
                    patternView.clearPattern();
                    view.inNewPasswordPhase = true;
                } else {
                    view.oldPasswordFailures++;
                    final String authInfo = SettingsManager.getInstance().launcherModule.getString("private_folder_auth_info");
                    // Same threshold of three as mode 1, but counted in oldPasswordFailures. The
                    // error title and the cleared grid are applied after this possible switch
                    // call.
                    if (view.oldPasswordFailures >= 3
                            && !TextUtils.isEmpty(authInfo)) {
                        view.clearPasswordInput();
                        SettingPrivateFolderView.switchPasswordModeForModify(view, 0);
                    }
                    titleView.setText(R.string.input_private_password_error);
                    titleView.setTextColor(0xFFFF0000);
                    patternView.clearPattern();
                }
            } else {
                if (view.pendingPassword != null) {
                    if (view.pendingPassword.equals(patternString)) {
                        // store the pattern
                        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_220");
                        titleView.setText(R.string.input_modified_new_password);
                        titleView.setTextColor(view.getResources().getColor(R.color.base_tab_title_color));
                        patternView.clearPattern();
                        // The tip and icon, hidden when the reset started, are shown again now
                        // that the new pattern is saved.
                        tipView.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.VISIBLE);
                        SettingsManager.getInstance().launcherModule.putString("private_folder_password", StringUtils.hashText(patternString));
                        Toast.makeText(LauncherApp.getInstance(),
                                view.getContext().getString(R.string.set_password_success),
                                Toast.LENGTH_SHORT).show();
                        // Switching back to mode 1 means the next drawn pattern is checked for
                        // unlocking against the new hash.
                        view.passwordMode = 1;
                        if (view.settingsListener != null) {
                            String authInfo = SettingsManager.getInstance().launcherModule.getString("private_folder_auth_info", "");
                            Bundle extras = new Bundle();
                            // The extra is true when no recovery auth info is stored, telling the
                            // launcher that it still needs to be entered.
                            extras.putBoolean("private_folder_need_input_auth", TextUtils.isEmpty(authInfo));
                            view.settingsListener.notifyLauncherResultWithExtras(1, true, extras);
                        }
                    } else {
                        titleView.setText(R.string.input_private_password_error);
                        titleView.setTextColor(0xFFFF0000);
                        patternView.clearPattern();
                    }
                } else {
                    // need to reinput the pattern
                    view.pendingPassword = patternString;
                    // In this mode pendingPassword is set before the runnable is posted. Both
                    // happen in the same call, so the delayed runnable sees the same state either
                    // way.
                    view.postDelayed(new ReinputPasswordDelayRunnable(this), 800);
                }
            }
        }
    }
}
