package com.tencent.settings.fragment;

import android.content.Context;
import android.os.Handler;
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
 * Lock-pattern page for the private folder; its hint and reset controls depend on whether a
 * password is stored. PasswordPatternListener works by passwordMode: 0 sets the password (none
 * stored), 1 checks it to open the folder, 2 changes it (from the reset row). After three wrong
 * patterns the stored auth info can be typed instead, which deletes the password and opens the
 * folder.
 */
public class SettingPrivateFolderView extends BaseSettingView {
    private final String secondTitleKey = "key_second_title";

    private LockPatternView lockPatternView;
    private TextView tabTitleView;

    /** The first of the two entries of a new pattern, until the second one is compared with it. */
    String pendingPassword;
    int passwordMode;
    boolean isLocked;
    /** Mode 2: the current pattern was right and the new one is being entered. */
    boolean inNewPasswordPhase;
    int failureCount;
    int oldPasswordFailures;

    private final int stateNone = 0;
    private final int stateSet = 1;
    private final int stateVerify = 2;

    Handler handler = new Handler();

    public SettingPrivateFolderView(Context context) {
        super(context);
        setupHeader(3, R.string.private_folder_setting);

            View rootView = LayoutInflater.from(context).inflate(R.layout.launcher_screen_lock_dialog, null);
            tabTitleView = (TextView) rootView.findViewById(R.id.screenlock_tab_text);
            tabTitleView.setTag(secondTitleKey);
            tabTitleView.setOnClickListener(new PrivateFolderBackClickListener(this));
            bindLockViews(rootView);

        containerView.addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void bindLockViews(View root) {
        final TextView title = (TextView) root.findViewById(R.id.screenlock_info_text);
        final TextView resetTip = (TextView) root.findViewById(R.id.reset_password_view);
        final ImageView resetLine = (ImageView) root.findViewById(R.id.screenlock_reset_line);

        lockPatternView = (LockPatternView) root.findViewById(R.id.screenLock_view);
        LockPatternView lockView = lockPatternView;

        // Only a null value counts as no password here; SettingMainFragment also treats an empty
        // one as missing.
        passwordMode = SettingsManager.getInstance().launcherModule.getString("private_folder_password") == null ? 0 : 1;

        String titleTip = getContext().getString(passwordMode == 0 ? R.string.input_new_password : R.string.input_current_password);
        title.setText(titleTip);
        // Without a password the reset controls are hidden and get no listener.
        if (passwordMode == 0) {
            resetLine.setVisibility(View.INVISIBLE);
            resetTip.setVisibility(View.INVISIBLE);
        } else {
            resetLine.setVisibility(View.VISIBLE);
            resetTip.setVisibility(View.VISIBLE);
            resetTip.setOnClickListener(new ResetPasswordClickListener(this, title, resetTip, resetLine));
        }

        lockView.setOnPatternListener(new PasswordPatternListener(this, title, lockView, resetTip, resetLine));
    }

    /** Starts the pattern entry over: no pending pattern and no failures counted. */
    final void clearPasswordInput() {
        pendingPassword = null;
        failureCount = 0;
        oldPasswordFailures = 0;
        lockPatternView.clearPattern();
    }

    /** The pattern (or the auth info) was right: the launcher opens the private folder. */
    static void unlockPrivateFolder(SettingPrivateFolderView view, boolean showPrivateFilder) {
        view.closeWithResult(showPrivateFilder);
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

    /**
     * Always sends result code 1 with false, whatever the argument.
     */
    private void closeWithResult(boolean showPrivateFilder) {
        if (settingsListener != null) {
            settingsListener.notifyLauncherResult(1, false);
        }
    }
}
