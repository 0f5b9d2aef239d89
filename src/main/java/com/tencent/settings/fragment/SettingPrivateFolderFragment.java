package com.tencent.settings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.folder.LockPatternView;

/**
 * Lock-pattern page for the private folder; its hint and reset controls depend on whether a
 * password is stored.
 */
public class SettingPrivateFolderFragment extends BaseSettingFragment {
    private final String secondTitleKey = "key_second_title";

    private LockPatternView lockPatternView;
    private TextView tabTitleView;

    String savedPassword;
    int hasPassword;
    boolean isLocked;

    private final int stateNone = 0;
    private final int stateSet = 1;
    private final int stateVerify = 2;

    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

            rootView = inflater.inflate(R.layout.launcher_screen_lock_dialog, container, false);
            tabTitleView = (TextView) rootView.findViewById(R.id.screenlock_tab_text);
            tabTitleView.setTag(secondTitleKey);
            tabTitleView.setOnClickListener(new PrivateFolderTitleClickListener(this));
            bindLockViews(rootView);

        return rootView;
    }

    private void bindLockViews(View root) {
        final TextView title = (TextView) root.findViewById(R.id.screenlock_info_text);
        final TextView resetTip = (TextView) root.findViewById(R.id.reset_password_view);
        final ImageView resetLine = (ImageView) root.findViewById(R.id.screenlock_reset_line);

        lockPatternView = (LockPatternView) root.findViewById(R.id.screenLock_view);
        LockPatternView lockView = lockPatternView;

        // Only a null value counts as no password here; SettingMainFragment also treats an empty
        // one as missing.
        hasPassword = getSettingsManager().launcherModule.getString("private_folder_password") == null ? 0 : 1;

        String titleTip = getString(R.string.input_current_password);
        title.setText(titleTip);
        // Without a password the reset controls are hidden and get no listener.
        if (hasPassword == 0) {
            resetLine.setVisibility(View.INVISIBLE);
            resetTip.setVisibility(View.INVISIBLE);
        } else {
            resetLine.setVisibility(View.VISIBLE);
            resetTip.setVisibility(View.VISIBLE);
            resetTip.setOnClickListener(new ResetPasswordClickListener(this, title, resetTip, resetLine));
        }

        lockView.setOnPatternListener(new LockPatternListener(this, title, lockView, resetTip, resetLine));
    }

    /**
     * Always sends result code 1 with false, whatever the argument.
     */
    private void closeWithResult(boolean showPrivateFilder) {
        getLauncher().notifyLauncherResult(1, false);
    }
}
