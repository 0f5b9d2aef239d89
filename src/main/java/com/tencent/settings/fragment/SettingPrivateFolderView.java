package com.tencent.settings.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.folder.LockPatternView;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;

/**
 * Private folder page: a lock pattern that sets the password (mode 0, no password stored yet),
 * checks it to open the folder (mode 1) or changes it (mode 2, from the reset row).
 * PasswordPatternListener does the work for each mode; after three wrong patterns the stored auth
 * info can be typed instead, which deletes the password and opens the folder.
 */
public class SettingPrivateFolderView extends BaseSettingView {

    int passwordMode;
    /** The first of the two entries of a new pattern, until the second one is compared with it. */
    String pendingPassword;
    /** Mode 2: the current pattern was right and the new one is being entered. */
    boolean inNewPasswordPhase;
    int failureCount;
    int oldPasswordFailures;

    private LockPatternView patternView;

    public SettingPrivateFolderView(Context context) {
        this(context, null);
    }

    public SettingPrivateFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildViews();
    }

    private void buildViews() {
        setupHeader(3, R.string.private_folder_setting);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.launcher_screen_lock_dialog, null);
        containerView.addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView title = (TextView) root.findViewById(R.id.screenlock_info_text);
        TextView resetTip = (TextView) root.findViewById(R.id.reset_password_view);
        ImageView resetLine = (ImageView) root.findViewById(R.id.screenlock_reset_line);
        patternView = (LockPatternView) root.findViewById(R.id.screenLock_view);

        boolean hasPassword = SettingsManager.getInstance().launcherModule.getString("private_folder_password") != null;
        passwordMode = hasPassword ? 1 : 0;
        title.setText(hasPassword ? R.string.input_current_password : R.string.input_new_password);
        // The reset row is there only when there is a password to change.
        if (hasPassword) {
            resetLine.setVisibility(View.VISIBLE);
            resetTip.setVisibility(View.VISIBLE);
            resetTip.setOnClickListener(new ResetPasswordClickListener(this, title, resetTip, resetLine));
        } else {
            resetLine.setVisibility(View.INVISIBLE);
            resetTip.setVisibility(View.INVISIBLE);
        }
        patternView.setOnPatternListener(new PasswordPatternListener(this, title, patternView, resetTip, resetLine));
    }

    /** Starts the pattern entry over: no pending pattern and no failures counted. */
    final void clearPasswordInput() {
        pendingPassword = null;
        failureCount = 0;
        oldPasswordFailures = 0;
        patternView.clearPattern();
    }

    /** Tells the launcher to open the private folder and closes the settings. */
    static void unlockPrivateFolder(SettingPrivateFolderView view, boolean animation) {
        if (view.settingsListener != null) {
            view.settingsListener.notifyLauncherResult(1, animation);
        }
    }

    /** After three wrong patterns while opening the folder: ask for the auth info instead. */
    static void switchPasswordMode(SettingPrivateFolderView view, int mode) {
        view.passwordMode = mode;
        view.showAuthInfoDialog();
    }

    /** After three wrong current patterns while changing the password: ask for the auth info instead. */
    static void switchPasswordModeForModify(SettingPrivateFolderView view, int mode) {
        view.passwordMode = mode;
        view.inNewPasswordPhase = false;
        view.showAuthInfoDialog();
    }

    private void showAuthInfoDialog() {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 131, true);
        dialog.setTitle(R.string.private_folder_input_auth_info);
        dialog.setButtons(R.string.ok, R.string.cancel);
        EditText input = dialog.getInputView();
        dialog.setButtonListeners(new DeletePasswordClickListener(this, dialog, input), new CancelInputClickListener(this, input, dialog));
        dialog.setDismissListener(new DialogDismissListener(this));
        dialog.show();
        postDelayed(new ShowKeyboardRunnable(this, input), 100);
    }
}
