package com.tencent.qlauncher.home;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.folder.LockPatternListener;
import com.tencent.qlauncher.folder.LockPatternUtils;
import com.tencent.qlauncher.folder.LockPatternView;
import com.tencent.qlauncher.folder.PatternStatus;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.asset.StringUtils;
import com.tencent.settings.SettingsManager;

import java.util.List;

final class PasswordPatternListener implements LockPatternListener {
    final HomeScreenController owner;
    final QubeAlertDialogV2 dialog;
    final LockPatternView patternView;
    final TextView statusText;

    PasswordPatternListener(HomeScreenController owner, TextView statusText, LockPatternView patternView, QubeAlertDialogV2 dialog) {
        this.owner = owner;
        this.statusText = statusText;
        this.patternView = patternView;
        this.dialog = dialog;
    }

    @Override // com.tencent.qlauncher.folder.LockPatternListener
    public final void onPatternStart() {
        this.statusText.setText(this.owner.launcher.getString(R.string.start_setting_text));
        this.statusText.setTextColor(this.owner.launcher.getResources().getColor(R.color.base_tab_title_color));
    }

    @Override // com.tencent.qlauncher.folder.LockPatternListener
    public final void onPatternDetected(List pattern) {
        if (pattern.size() < 4) {
            this.statusText.setText(R.string.alert_password_limit);
            this.statusText.setTextColor(-65536);
            this.patternView.clearPattern();
            return;
        }
        String input = LockPatternUtils.patternToString(pattern);
        this.patternView.setDisplayMode(PatternStatus.Correct);
        if (this.owner.privatePasswordInput != null) {
            if (this.owner.privatePasswordInput.equals(input)) {
                this.statusText.setText(R.string.done_setting_text);
                this.statusText.setTextColor(this.owner.launcher.getResources().getColor(R.color.base_tab_title_color));
                SettingsManager.getInstance().launcherModule.putString("private_folder_password", StringUtils.hashText(input));
                this.dialog.dismiss();
                if (!(this.owner.privateFolderView == null || !this.owner.privateFolderView.isOpened())) {
                    this.owner.privateFolderView.updateLockIcon();
                }
                Toast.makeText(LauncherApp.getInstance(), this.owner.launcher.getString(R.string.set_password_success), Toast.LENGTH_SHORT).show();
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_219");
                if (TextUtils.isEmpty(SettingsManager.getInstance().launcherModule.getString("private_folder_auth_info", ""))) {
                    this.owner.showPrivateAuthDialog();
                    return;
                }
                return;
            }
            this.statusText.setText(R.string.input_private_password_error);
            this.statusText.setTextColor(-65536);
            this.patternView.clearPattern();
            return;
        }
        // 第一次输入，稍后提示再次输入
        this.owner.handler.postDelayed(new PasswordRetryRunnable(this), 800);
        this.owner.privatePasswordInput = input;
    }
}
